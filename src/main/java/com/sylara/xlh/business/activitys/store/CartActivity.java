/*
 * Shows the signed-in user's store cart as a header list above a two-column grid of recommended
 * goods, both loaded from the server through StoreRequest. Each cart change (quantity, per-item or
 * select-all tick, delete) is sent to the server first, and only on success is it written into the
 * shared goods list. handle() then recomputes the checkout count, the total and the select-all box
 * from that list. The isManage flag switches the bottom button between checkout and delete, and
 * the isCheckAll flag stops select-all changes made by the code from reaching the server.
 * Pull-to-refresh, load-more and the "store_update" event reload the lists, with page counting
 * only the recommendation pages.
 */
package com.sylara.xlh.business.activitys.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sylara.xlh.R;
import com.sylara.xlh.business.dialogs.StoreBuyDialog;
import com.sylara.xlh.business.entities.RecommendGoodEntity;
import com.sylara.xlh.business.entities.StoreCartListEntity;
import com.sylara.xlh.business.entities.StoreDetailsEntity;
import com.sylara.xlh.business.requests.StoreRequest;
import com.sylara.xlh.business.widget.CustomRoundAngleImageView;
import com.sylara.xlh.business.widget.CustomTopRoundAngleImageView;
import com.sylara.xlh.component.recyclerview.BaseAdapter;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.component.recyclerview.LinearLayoutColorDivider;
import com.sylara.xlh.constant.UrlConst;
import com.sylara.xlh.core.app.BaseEntity;
import com.sylara.xlh.core.app.ToolBaseCompatActivity;
import com.sylara.xlh.core.exception.DefaultExceptionListener;
import com.sylara.xlh.core.exception.ExceptionManager;
import com.sylara.xlh.core.glide.ImageHelper;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.ToastUtil;
import com.sylara.xlh.core.util.YEventBuses;

import java.util.ArrayList;

public class CartActivity extends ToolBaseCompatActivity implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener{
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerview)
    XRecyclerView recyclerView;
    @BindView(R.id.rl_jiesuan)
    RelativeLayout rl_jiesuan;
    @BindView(R.id.cb_allSelect)
    CheckBox cb_all;
    @BindView(R.id.tv_totalNum)
    TextView tv_totalNum;
    @BindView(R.id.tv_jiesuan)
    TextView tv_jiesuan;
    /**
     * Vertical list inside the header view of recyclerView; it holds the cart lines, and the
     * recommendation grid scrolls beneath it.
     */
    RecyclerView recyclerViewHead;
    /**
     * Wraps the header list so an empty cart shows the empty_store layout in its place.
     */
    ExceptionManager exceptionManager;
    BaseAdapter<StoreCartListEntity.GoodsBean> goodAdapter;

    boolean isNull = true;
    /**
     * 页码
     */
    int page = 1;
    /**
     * Cart lines from the last cartList response; the header adapter, handle() and the select-all
     * callback all read and change this same list.
     */
    ArrayList<StoreCartListEntity.GoodsBean> goods = new ArrayList<>();
    /**
     * Recommended goods, cleared on page 1 and appended on later pages.
     */
    ArrayList<RecommendGoodEntity.GoodsBean> data = new ArrayList<>();
    BaseAdapter<RecommendGoodEntity.GoodsBean> baseAdapter;

    @OnClick(R.id.iv_toolbar_left)
    public void back(){
        finish();
    }

    /**
     * True while the bottom button checks out; false while it deletes.
     */
    boolean isManage = true;
    @OnClick(R.id.tv_toolbar_right)
    public void manage(){
        // Entering delete mode hides the total and relabels the button; leaving it restores the
        // labels.
        if (isManage){
            setToolRightText("完成");
            tv_totalNum.setVisibility(View.INVISIBLE);
            tv_jiesuan.setText("删除");
            isManage = false;
        }else {
            setToolRightText("管理");
            tv_totalNum.setVisibility(View.VISIBLE);
            tv_jiesuan.setText("结算(3)");
            isManage = true;
            // Needed on leaving delete mode, because handle() skips the count and total texts
            // while isManage is false.
            handle();
        }

    }

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        setToolTitle("购物车");
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        // Paging is left to SmartRefreshLayout's load-more, which calls onLoadMore.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.addItemDecoration(new LinearLayoutColorDivider(getResources(), R.color.view_line, R.dimen.divider_space, LinearLayoutManager.VERTICAL));
        // Must run before initRecyclerView, whose getData call uses goodAdapter and
        // exceptionManager created here.
        initHeadView();
        initRecyclerView();
        cb_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String select;
                if (isChecked){
                    select = "1";
                }else {
                    select = "0";
                }
                // A false flag means this change came from code (handle or getData); it is
                // swallowed once and the flag is reset, so no selectAll request is sent.
                if (!isCheckAll){
                    isCheckAll = true;
                    return;
                }
                isCheckAll = true;
                StoreRequest.selectAll(CartActivity.this,select)
                        .compose(DoTransform.applyScheduler(CartActivity.this,false))
                        .subscribe(new HttpSubscriber<BaseEntity>(CartActivity.this) {
                            @Override
                            protected void onSuccess(BaseEntity response) {
                                // Applies the new tick to every line only after the server accepts
                                // it, then rebinds and recomputes totals.
                                int num = goods.size();
                                if (num>0){
                                    for (int i = 0;i<num;i++){
                                        goods.get(i).setSelected(select);
                                    }
                                    goodAdapter.setList(goods);
                                    handle();
                                }
                            }

                            @Override
                            protected void onFail(String msg) {
                                ToastUtil.toastShortNegative(msg);
                            }
                        });

            }
        });
        tv_jiesuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checkout mode opens ConfirmOrderActivity; delete mode sends deleteCart, which
                // passes no item ids from this screen.
                if (isManage){
                    Intent intent = new Intent(CartActivity.this,ConfirmOrderActivity.class);
                    intent.putExtra("type",1);
                    startActivity(intent);
                }else {
                    StoreRequest.deleteCart(CartActivity.this)
                            .compose(DoTransform.applyScheduler(CartActivity.this,true))
                            .compose(bindToLifecycle())
                            .subscribe(new HttpSubscriber<BaseEntity>(CartActivity.this) {
                                @Override
                                protected void onSuccess(BaseEntity response) {
                                    ToastUtil.toastShortPositive(response.getMsg());
                                    // After a delete both lists reload from the first
                                    // recommendation page, so the cart count and title match the
                                    // server.
                                    page = 1;
                                    getData(false);
                                    getRecommendGoods(false);
                                }

                                @Override
                                protected void onFail(String msg) {
                                    ToastUtil.toastShortNegative(msg);
                                }
                            });
                }

            }
        });
    }

    public void initHeadView(){
        // The header layout carries its own RecyclerView for cart lines, separate from the outer
        // grid.
        View head = View.inflate(CartActivity.this,R.layout.reyceler_item_cart_null_head,null);
        recyclerViewHead = head.findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(CartActivity.this);
        recyclerViewHead.setLayoutManager(layoutManager);
        recyclerViewHead.addItemDecoration(new LinearLayoutColorDivider(getResources(), R.color.tv_color_fff, R.dimen.divider_space, LinearLayoutManager.VERTICAL));
        exceptionManager = new ExceptionManager(recyclerViewHead,new DefaultExceptionListener(CartActivity.this)){
            @Override
            protected int getEmptyView() {
                return R.layout.empty_store;
            }
        };
        goodAdapter = new BaseAdapter<StoreCartListEntity.GoodsBean>(CartActivity.this,goods) {
            @Override
            protected void getView(@NonNull final BaseViewHolder holder, @NonNull final StoreCartListEntity.GoodsBean entity, final int position) {
                CustomRoundAngleImageView splv = holder.getView(R.id.iv_shop_img);
                ImageHelper.display(CartActivity.this,splv,UrlConst.baseUrl()+entity.getOriginal_img());
                holder.setText(R.id.tv_shopName,entity.getGoods_name());
                holder.setText(R.id.tv_model,entity.getSpec_key_name());
                holder.setText(R.id.tv_price,"￥"+entity.getGoods_price());
                // A one-element array keeps the count in a final local; here it is only read once,
                // to set the initial quantity text.
                final int[] good_num = {entity.getGoods_num()};
                 TextView textView = holder.getView(R.id.tv_num);
                textView.setText(good_num[0]+"");
                final String id = entity.getId();
                holder.setOnClickListener(R.id.tv_model, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Loads the goods details, then opens StoreBuyDialog with the cart line id
                        // and the quantity now on screen.
                        StoreRequest.goodsInfo(CartActivity.this,entity.getId())
                                .compose(DoTransform.applyScheduler(CartActivity.this,true))
                                .subscribe(new HttpSubscriber<StoreDetailsEntity>(CartActivity.this) {
                                    @Override
                                    protected void onSuccess(StoreDetailsEntity response) {
                                        String goods_id = response.getGoods_spec().getDefault_info().getGoods_id();
                                        // Reads the quantity from the TextView, which the +/-
                                        // handlers update after each successful request.
                                        int num = Integer.valueOf(textView.getText().toString());
                                        new StoreBuyDialog(CartActivity.this,response,goods_id,id,num,3).show();
                                    }

                                    @Override
                                    protected void onFail(String msg) {
                                        ToastUtil.toastShortNegative(msg);
                                    }
                                });
                    }
                });
                holder.setOnClickListener(R.id.iv_jian, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int j;
                        // Decrement stops at 1: a count of 3 sends 2, but a count of 1 sends 1
                        // again.
                        if (entity.getGoods_num()>1){
                            j = entity.getGoods_num() - 1;
                        }else {
                            j = entity.getGoods_num();
                        }
                        final int finalI = j;
                        StoreRequest.updateCart(CartActivity.this,entity.getId(),"",j+"")
                                .compose(DoTransform.applyScheduler(CartActivity.this,true))
                                .compose(bindToLifecycle())
                                .subscribe(new HttpSubscriber<BaseEntity>(CartActivity.this) {
                                    @Override
                                    protected void onSuccess(BaseEntity response) {
                                        // The model and text change only on success, so a failed
                                        // request leaves the shown count as it was.
                                        entity.setGoods_num(finalI);
                                        holder.setText(R.id.tv_num,""+finalI);
                                        handle();
                                    }

                                    @Override
                                    protected void onFail(String msg) {
                                        ToastUtil.toastShortNegative(msg);
                                    }
                                });

                    }
                });
                holder.setOnClickListener(R.id.iv_jia, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Increment has no client-side limit; a count of 4 sends 5.
                        final int j = entity.getGoods_num() + 1;
                        StoreRequest.updateCart(CartActivity.this,""+entity.getId(),"",j+"")
                                .compose(DoTransform.applyScheduler(CartActivity.this,true))
                                .compose(bindToLifecycle())
                                .subscribe(new HttpSubscriber<BaseEntity>(CartActivity.this) {
                                    @Override
                                    protected void onSuccess(BaseEntity response) {
                                        entity.setGoods_num(j);
                                        holder.setText(R.id.tv_num,""+j);
                                        handle();
                                    }

                                    @Override
                                    protected void onFail(String msg) {
                                        ToastUtil.toastShortNegative(msg);
                                    }
                                });

                    }
                });
                CheckBox checkBox = holder.getView(R.id.cb_select);
                // Detaching the listener first keeps the setChecked calls below, made on bind or
                // rebind, from sending a selectOne request.
                checkBox.setOnCheckedChangeListener(null);
                if (entity.getSelected().equals("1")){
                    checkBox.setChecked(true);
                }else {
                    checkBox.setChecked(false);
                }
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        final String select;
                        if (isChecked){
                            select = "1";
                        }else {
                            select = "0";
                        }
                        StoreRequest.selectOne(CartActivity.this,entity.getId(),select)
                                .compose(DoTransform.applyScheduler(CartActivity.this,false))
                                .subscribe(new HttpSubscriber<BaseEntity>(CartActivity.this) {
                                    @Override
                                    protected void onSuccess(BaseEntity response) {
                                        // Uses the position captured at bind time to update the
                                        // matching line in goods.
                                        goods.get(position).setSelected(select);
                                        handle();
                                    }

                                    @Override
                                    protected void onFail(String msg) {
                                        ToastUtil.toastShortNegative(msg);
                                        // Rebinding from the unchanged model puts the checkbox
                                        // back to its server state after a failed request.
                                        goodAdapter.setList(goods);
                                    }
                                });
                    }
                });

            }

            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_checklist2;
            }
        };
        recyclerViewHead.setAdapter(goodAdapter);
        recyclerView.addHeaderView(head);
    }

    public void initRecyclerView(){
        // Two columns for the recommended goods; the cart header sits above them as the
        // XRecyclerView header.
        GridLayoutManager layoutManager = new GridLayoutManager(CartActivity.this,2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new LinearLayoutColorDivider(getResources(), R.color.tv_color_fff, R.dimen.divider_space, LinearLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new LinearLayoutColorDivider(getResources(), R.color.tv_color_fff, R.dimen.divider_space, LinearLayoutManager.HORIZONTAL));
        baseAdapter = new BaseAdapter<RecommendGoodEntity.GoodsBean>(CartActivity.this,data){
            @Override
            protected void getView(@NonNull BaseViewHolder holder, @NonNull final RecommendGoodEntity.GoodsBean entity, int position) {
                CustomTopRoundAngleImageView splv = holder.getView(R.id.sdv);
                ImageHelper.display(CartActivity.this, splv, UrlConst.baseUrl() + entity.getOriginal_img());
                holder.setText(R.id.tv_title,entity.getGoods_name());
                holder.setText(R.id.tv_price,"￥"+entity.getShop_price());
                holder.setText(R.id.tv_num,"售出"+entity.getSales_sum()+"件");
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(CartActivity.this,StoreGoodDetailsActivity.class);
                        intent.putExtra("goods_id",entity.getGoods_id());
                        startActivity(intent);
                        // The cart closes once the details screen opens.
                        finish();
                    }
                });

            }

            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_shop_good;
            }
        };
        recyclerView.setAdapter(baseAdapter);
        baseAdapter.setAnimationsLocked(true);
        // The first load shows the progress indicator (show = true); later reloads pass false.
        getData(true);
        getRecommendGoods(true);
    }

    public void getData(boolean show){
        StoreRequest.cartList(CartActivity.this)
                .compose(DoTransform.applyScheduler(CartActivity.this,show))
                .compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<StoreCartListEntity>(CartActivity.this) {
                    @Override
                    protected void onSuccess(StoreCartListEntity response) {
                        // Each response replaces the whole cart list.
                        goods.clear();
                        goods.addAll(response.getGoods());
                        if (goods.size()>0){
                            exceptionManager.hide();
                            rl_jiesuan.setVisibility(View.VISIBLE);
                            setToolRightText("管理");
                        }else {
                            // An empty cart shows the empty layout, hides the checkout bar and
                            // clears the toolbar's right text.
                            exceptionManager.showEmpty();
                            rl_jiesuan.setVisibility(View.GONE);
                            setToolRightText("");
                        }
                        qingdannum = goods.size();
                        // The title counts cart lines, not units, and replaces the title set in
                        // initUI.
                        setToolTitle("清单("+qingdannum+")");
                        if (goods.size()>0){
                            // Select-all holds only if no line has selected "0"; lines "1","0","1"
                            // give false.
                            boolean isSelectAll = true;
                            for (int i=0;i<goods.size();i++){
                                if (goods.get(i).getSelected().equals("0")){
                                    isSelectAll = false;
                                }
                            }
                            // Cleared so that, if setChecked below changes the box, its listener
                            // returns without calling selectAll.
                            isCheckAll = false;
                            cb_all.setChecked(isSelectAll);
                        }
                        goodAdapter.setList(goods);
                        handle();
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtil.toastShortNegative(msg);
                    }
                });
    }

    public void getRecommendGoods(boolean show){
        StoreRequest.recommendGood(page)
                .compose(DoTransform.applyScheduler(CartActivity.this,show))
                .compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<RecommendGoodEntity>(CartActivity.this) {
                    @Override
                    protected void onSuccess(RecommendGoodEntity response) {
                        // Page 1 replaces the recommendations; later pages append to them.
                        if (page == 1){
                            data.clear();
                        }
                        data.addAll(response.getGoods());
                        baseAdapter.setList(data);
                        // When the current page reaches pageCount (page 2 of 2, say), load-more is
                        // marked as having no more data; otherwise that mark is lifted.
                        if (page>=response.getPageCount()){
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }else {
                            smartRefreshLayout.setNoMoreData(false);
                        }
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtil.toastShortNegative(msg);
                        // Undoes the increment from onLoadMore so the next attempt asks for the
                        // same page; page 1 is never lowered.
                        if (page>1){
                            page--;
                        }
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }
                });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Refresh reloads the cart and restarts recommendations at page 1.
        page = 1;
        getData(false);
        getRecommendGoods(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // Only the recommendations are paged; the cart list always comes back whole.
        page++;
        getRecommendGoods(false);
    }

    @Override
    public void onEventMainThread(YEventBuses.Event event) {
        super.onEventMainThread(event);
        // "store_update" reloads like a refresh; "pay" closes the cart.
        if (event.is("store_update")){
            page = 1;
            getData(false);
            getRecommendGoods(false);
        }else if (event.is("pay")){
            finish();
        }
    }

    /**
     * Cart line count, as shown in the title.
     */
    int qingdannum = 0;//清单数量
    float jiesuanJiner = 0;
    int jiesuanNum = 0;//结算数量
    /**
     * Read by the select-all listener: false means the next change is made by code and must not
     * reach the server.
     */
    boolean isCheckAll = true;

    /**
     * Counts the selected lines and sums price times quantity over them. Lines ("12.5", 2) and
     * ("3", 1), both selected, give count 2 and total 28.0. It then syncs the select-all box and,
     * in checkout mode only, writes the button and total texts.
     */
    public void  handle(){
        jiesuanNum = 0;
        boolean isSelectAll = true;
        float total = 0;
        for (int i=0;i<goods.size();i++){
            if (goods.get(i).getSelected().equals("0")){
                isSelectAll = false;
            }else {
                jiesuanNum++;
                // Float.valueOf throws NumberFormatException if a price string is not numeric.
                total = total + (Float.valueOf(goods.get(i).getGoods_price())*goods.get(i).getGoods_num());
            }
        }
        // Only a change from checked to unchecked is marked as made by code; the setChecked below
        // then fires the listener, which swallows it.
        if (cb_all.isChecked() && !isSelectAll){
            isCheckAll = false;
        }else {
            isCheckAll = true;
        }
        cb_all.setChecked(isSelectAll);
        // In delete mode the button keeps its delete label and the total stays hidden.
        if (isManage){
            tv_jiesuan.setText("结算("+jiesuanNum+")");
            tv_totalNum.setText("合计：￥"+total);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_cart;
    }

    @Override
    public String initTitle() {
        return null;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

    }
}
