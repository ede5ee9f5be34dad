/*
 * Shows the user's paged list of collected store goods and lets them select and delete entries.
 * initUI wires the refresh layout, the row adapter and the bottom select-all box. initData then
 * calls getData for page 1, and pull-to-refresh or load-more adjust the shared page counter before
 * calling getData again. Each successful response either replaces or extends the shared data list
 * that the adapter renders. The toolbar right button flips isManage, which row binding reads to
 * show or hide the per-row checkboxes, and jiesuan joins the checked entries' collect ids, deletes
 * them remotely and reloads from page 1.
 */
package com.sylara.xlh.business.activitys.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sylara.xlh.R;
import com.sylara.xlh.business.entities.CollectEntity;
import com.sylara.xlh.business.requests.StoreRequest;
import com.sylara.xlh.business.widget.CustomRoundAngleImageView;
import com.sylara.xlh.component.recyclerview.BaseAdapter;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.constant.UrlConst;
import com.sylara.xlh.core.app.BaseEntity;
import com.sylara.xlh.core.app.ToolBaseCompatActivity;
import com.sylara.xlh.core.glide.ImageHelper;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.ToastUtil;

import java.util.ArrayList;

/**
 * 商城 - 收藏列表
 */
public class CollectListActivity extends ToolBaseCompatActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.cb_allSelect)
    CheckBox checkBox;
    @BindView(R.id.rl_jiesuan)
    RelativeLayout rl_jiesuan;                          //底部结算栏

    /**
     * 1-based number of the most recently requested page; refresh resets it, load-more increments
     * it before the request, and a failed later-page request rolls it back.
     */
    private int page = 1;

    /**
     * Accumulates every loaded page and is the same list the adapter was built with; check state
     * lives on these entries, so selections survive rows being re-bound.
     */
    ArrayList<CollectEntity.GoodsBeanX> data = new ArrayList<>();
    BaseAdapter<CollectEntity.GoodsBeanX> baseAdapter;
    /**
     * Read on every row bind and by wangcheng; a change only shows on screen after
     * notifyDataSetChanged re-binds the rows.
     */
    boolean isManage = true;     //true: 非管理状态(默认)  false: 管理状态



    @Override
    public int getLayout() {
        return R.layout.activity_collect;
    }

    @Override
    public String initTitle() {
        return null;
    }

    @Override
    public void initUI(@Nullable Bundle bundle) {
        setToolTitle("我的收藏");
        setToolRightText("管理");
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        baseAdapter = new BaseAdapter<CollectEntity.GoodsBeanX>(this, data) {

            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_collect_list;
            }

            @Override
            protected void getView(BaseViewHolder holder, CollectEntity.GoodsBeanX entity, int position) {
                CheckBox checkBox = holder.getView(R.id.cb_select);
                if (!isManage) {                          //管理状态 item左侧多选框出现
                    checkBox.setVisibility(View.VISIBLE);
                } else {                                 //非管理状态
                    checkBox.setVisibility(View.GONE);
                }
                // Holders are recycled, so the listener is detached first; otherwise setChecked
                // would fire the old listener and write this row's state into the entity
                // previously bound to the holder.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(entity.isCheck());
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        entity.setCheck(isChecked);                   //单个条目被点击时 更新item条目的选中状态
                    }
                });

                CustomRoundAngleImageView image_good = holder.getView(R.id.iv_img);          //商品图片
                ImageHelper.display(CollectListActivity.this, image_good, UrlConst.baseUrl() + entity.getGoods().getOriginal_img());
                holder.setText(R.id.tv_name, entity.getGoods().getGoods_name());     //商品名称
                holder.setText(R.id.tv_model, "已销售" + entity.getGoods().getSales_sum() + "件");       //已售数量
                holder.setText(R.id.tv_price, "￥" + entity.getGoods().getShop_price());   //商品价格
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(CollectListActivity.this, StoreGoodDetailsActivity.class);
                        // The detail screen receives the goods id under the extra key goods_id.
                        intent.putExtra("goods_id", entity.getGoods_id());
                        startActivity(intent);
                    }
                });
            }
        };
        recyclerView.setAdapter(baseAdapter);
        baseAdapter.setAnimationsLocked(true);

        // The bottom select-all box writes the same flag to every loaded entry, then re-binds all
        // rows so their checkboxes match; because row listeners are detached during bind, this
        // re-bind does not write anything back.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {                             //全选或全不选
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).setCheck(true);
                    }
                } else {
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).setCheck(false);
                    }
                }
                baseAdapter.notifyDataSetChanged();       //adapter数据更新后刷新布局
            }
        });
    }

    @Override
    public void initData() {
        // Only the first load shows the blocking loading indicator; pull-to-refresh and load-more
        // pass false.
        getData(true);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Back to page 1 so that onSuccess clears the list before adding the new results.
        page = 1;
        getData(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The counter advances before the request; onFail steps it back so the same page is
        // requested again next time.
        page++;
        getData(false);
    }

    public void getData(boolean isShowLoading) {
        StoreRequest.collect(this, page)
                .compose(DoTransform.applyScheduler(this, isShowLoading))
                .compose(this.<CollectEntity>bindToLifecycle())
                .subscribe(new HttpSubscriber<CollectEntity>(this) {
                    @Override
                    protected void onSuccess(CollectEntity entity) {
                        // Page 1 replaces the list and later pages append to it. With pageCount 3,
                        // loading page 3 marks the end of the data, while loading page 2
                        // re-enables load-more.
                        if (page == 1) {
                            data.clear();
                        }
                        data.addAll(entity.getGoods());
                        if (page >= entity.getPageCount()) {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            smartRefreshLayout.setNoMoreData(false);
                        }
                        // Both finish calls run in every outcome because the request may have come
                        // from either a refresh or a load-more gesture.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        baseAdapter.setList(data);
                    }

                    @Override
                    protected void onFail(String msg) {
                        // This undoes the increment from onLoadMore, so a failure on page 3
                        // returns the counter to 2; page 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        ToastUtil.toastShortNegative(msg);
                    }
                });
    }

    @OnClick(R.id.iv_toolbar_left)
    public void back() {
        this.finish();
    }

    @OnClick(R.id.tv_toolbar_right)
    public void wangcheng() {
        // Toggles between browsing and managing. Managing shows the bottom bar and the per-row
        // checkboxes, and the button text changes to the label for leaving that mode.
        if (isManage) {
            isManage = false;
            setToolRightText("完成");
            rl_jiesuan.setVisibility(View.VISIBLE);
        } else {
            isManage = true;
            setToolRightText("管理");
            rl_jiesuan.setVisibility(View.GONE);
        }
        baseAdapter.notifyDataSetChanged();   //刷新条目多选框的显示状态
    }

    @OnClick(R.id.cb_allSelect)
    public void allSelect() {

    }

    /**
     * 获取已选收藏的id，以逗号分隔
     */
    public String getcollectId() {
        // Example: checked entries with collect ids 5 and 9 build "5,9,", and the trailing comma
        // is then dropped to give "5,9"; with nothing checked the result stays empty.
        String ids = "";
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isCheck()) {
                ids = ids + data.get(i).getCollect_id() + ",";
            }
        }
        if (!TextUtils.isEmpty(ids)) {
            ids = ids.substring(0, ids.length() - 1);
        }
        return ids;
    }


    @OnClick(R.id.tv_jiesuan)
    public void jiesuan() {
        String id = getcollectId();
        // An empty result means no entry is checked, so no delete request is sent.
        if (TextUtils.isEmpty(id)) {
            ToastUtil.toastShortNegative("请选择");
            return;
        }
        StoreRequest.deleteCollection(this, id)
                .compose(DoTransform.applyScheduler(this, true))
                .compose(this.<BaseEntity>bindToLifecycle())
                .subscribe(new HttpSubscriber<BaseEntity>(this) {
                    @Override
                    protected void onSuccess(BaseEntity entity) {
                        ToastUtil.toastShortPositive(entity.getMsg());
                        // Reload from page 1 so the deleted entries drop out and paging starts
                        // over.
                        page = 1;
                        getData(false);
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtil.toastShortNegative(msg);
                    }
                });
    }
}
