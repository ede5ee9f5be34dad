/*
 * Shows a paged, pull-to-refresh list of the user's own evaluations, loaded through
 * StoreRequest.evaluationList. page is the shared cursor: refresh resets it to 1, load-more raises
 * it, and a failed request lowers it again before getData reads it. Responses fill datta, which
 * the adapter draws as rows pairing the comment with the ordered goods. initData starts the first
 * load, while initUI wires the list, listeners and adapter that the response handler uses.
 */
package com.sylara.xlh.business.activitys.store;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sylara.xlh.R;
import com.sylara.xlh.business.entities.MyEvaluationEntity;
import com.sylara.xlh.business.requests.StoreRequest;
import com.sylara.xlh.component.recyclerview.BaseAdapter;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.component.recyclerview.LinearLayoutColorDivider;
import com.sylara.xlh.constant.UrlConst;
import com.sylara.xlh.core.app.BaseCompatActivity;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.ToastUtil;

import java.util.ArrayList;

public class WePostEvaluationActivity extends BaseCompatActivity implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Draws datta; getData passes the same list back through setList after each response.
     */
    BaseAdapter<MyEvaluationEntity.CommentsBean> baseAdapter;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    /**
     * Backing list for the adapter. Page 1 clears it and every page appends to it.
     */
    ArrayList<MyEvaluationEntity.CommentsBean> datta = new ArrayList<>();

    /**
     * One-based page number for evaluationList.
     */
    int page = 1;

    @Override
    public int getLayout() {
        return R.layout.activity_we_evaluation;
    }

    @Override
    public String initTitle() {
        return "我的评价";
    }

    @Override
    public void initData() {
        // Starts at page 1 with isLoad false. onSuccess needs baseAdapter and smartRefreshLayout,
        // which initUI sets, so initUI must run before the response arrives.
        getData(false);
    }

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Draws a view_line-colored divider of divider_space thickness between vertical rows.
        recyclerView.addItemDecoration(new LinearLayoutColorDivider(getResources(), R.color.view_line, R.dimen.divider_space, LinearLayoutManager.VERTICAL));

        baseAdapter = new BaseAdapter<MyEvaluationEntity.CommentsBean>(this, datta) {
            @Override
            protected void getView(BaseViewHolder holder, MyEvaluationEntity.CommentsBean entity, int i) {
                SimpleDraweeView sdv = (SimpleDraweeView) holder.getView(R.id.sdv);
                // Avatar and goods image URLs are UrlConst.baseUrl() joined directly to the path
                // from the response.
                sdv.setImageURI(UrlConst.baseUrl()+entity.getUser_img());
                holder.setText(R.id.tv_username, entity.getUsername());
                holder.setText(R.id.tv_time, entity.getAdd_time());
                holder.setText(R.id.tv_content, entity.getContent());

                SimpleDraweeView sdv_shop = (SimpleDraweeView) holder.getView(R.id.sdv_shop);
                // Goods details come from the nested order and its order_goods, so each comment
                // must carry an order with goods.
                sdv_shop.setImageURI(UrlConst.baseUrl()+entity.getOrder().getOrder_goods().getOriginal_img());
                holder.setText(R.id.tv_goodName, entity.getOrder().getOrder_goods().getGoods_name());
                holder.setText(R.id.tv_model, entity.getOrder().getOrder_goods().getSpec_key_name());
                holder.setText(R.id.tv_price, "￥" + entity.getOrder().getOrder_goods().getGoods_price());

                // zan_num "0", "1" and "2" each select a fixed rating label. Any other value sets
                // no label in this bind.
                String goods_rank = entity.getZan_num();
                if (goods_rank.equals("0")) {
                    holder.setText(R.id.tv_evaluation, "已差评");
                } else if (goods_rank.equals("1")) {
                    holder.setText(R.id.tv_evaluation, "已中评");
                } else if (goods_rank.equals("2")) {
                    holder.setText(R.id.tv_evaluation, "已好评");
                }


            }

            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_we_evaluation;
            }
        };
        recyclerView.setAdapter(baseAdapter);
        baseAdapter.setAnimationsLocked(true);
    }


    public void getData(boolean isLoad) {
        StoreRequest.evaluationList(this, page).compose(DoTransform.<MyEvaluationEntity>applyScheduler(this, isLoad)).compose(bindToLifecycle()).subscribe(new HttpSubscriber<MyEvaluationEntity>(this) {
            @Override
            protected void onSuccess(MyEvaluationEntity entity) {
                    // Only page 1 clears the list. This page has no empty view, so an empty first
                    // page just shows an empty list.
                    if(page==1){
                        datta.clear();
                    }
                    // With 10 rows shown and page 2 returning 10 more, the list holds 20 rows.
                    datta.addAll(entity.getComments());
                    baseAdapter.setList(datta);
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                    // Runs after both indicators stop. With pageCount 2, page 2 turns off
                    // load-more, while page 1 turns it back on.
                    if (page >= entity.getPageCount()) {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        smartRefreshLayout.setNoMoreData(false);
                    }

            }

            @Override
            protected void onFail(String msg) {
                // Shows the server or network message before resetting the indicators.
                ToastUtil.toastShortNegative(msg);
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // Undoes onLoadMore's increment so the next load-more asks for the same page
                // again.
                if (page > 1) {
                    page--;
                }
            }
        });
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Restarts at the first page. onSuccess then replaces the list and re-enables load-more if
        // more pages exist.
        page = 1;
        getData(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Raises the page before the request. onFail lowers it if the request fails.
        page++;
        getData(false);
    }
}
