/*
 * Lists nearby stores page by page with pull-to-refresh and load-more, and opens a map dialog for
 * a tapped store. initUI builds the adapter over the shared data list, reads the saved lat/lng and
 * the agent_id extra, and starts the first load. onRefresh resets page to 1 and onLoadMore
 * increments it, and both then call getData. getData's callbacks replace or extend data depending
 * on page, stop both refresh animations, and turn load-more off after the last page. page is the
 * only paging state, so a failed load-more steps it back to retry the same page.
 */
package com.sylara.xlh.business.activitys.store;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sylara.xlh.R;
import com.sylara.xlh.business.dialogs.MapDialog;
import com.sylara.xlh.business.entities.NearbyStoreEntity;
import com.sylara.xlh.business.requests.StoreRequest;
import com.sylara.xlh.component.recyclerview.BaseAdapter;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.constant.UrlConst;
import com.sylara.xlh.core.app.BaseCompatActivity;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.SPUtil;
import com.sylara.xlh.core.util.ToastUtil;

import java.util.ArrayList;

import org.feezu.liuli.timeselector.Utils.TextUtil;

/**
 * 附近门店
 */
public class NearbyStoresActivity extends BaseCompatActivity implements OnRefreshListener,OnLoadMoreListener {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView  recyclerView;
    /**
     * Shared with the adapter; page 1 results replace its contents, later pages append to it.
     */
    ArrayList<NearbyStoreEntity.AgentsBean> data = new ArrayList<>();
    BaseAdapter<NearbyStoreEntity.AgentsBean> baseAdapter;
    /**
     * Replaced in initUI by the stored coordinates, which themselves default to "0".
     */
    String lat ="";
    String lng = "";
    private String  agent_id = "";
    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        baseAdapter = new BaseAdapter<NearbyStoreEntity.AgentsBean>(this, data) {

            @Override
            protected void getView(BaseViewHolder holder, @NonNull final NearbyStoreEntity.AgentsBean entity, int position) {
                SimpleDraweeView sdv_shopLogo = (SimpleDraweeView) holder.getView(R.id.sdv_shopLogo);            //门店logo
                sdv_shopLogo.setImageURI(UrlConst.baseUrl()+ entity.getBackground_picture_url());
                holder.setText(R.id.tv_shopName,entity.getName()); //门店名
                // Joins province, city, district and street with no separators, then adds the
                // distance in metres after a bar.
                holder.setText(R.id.tv_address,entity.getProvince()+
                        entity.getCity() +
                        entity.getDistrict() +
                        entity.getAddress()+
                        "|约" + entity.getJuli() + "米");


                // An empty score or a score of exactly 0 hides the bar and shows the no-score
                // text instead.
                String score = entity.getScore();
                // A non-empty score must parse as a float; for example "4.5" shows the bar at 4.5
                // and the text 4.5 with the score suffix.
                if(!TextUtil.isEmpty(score)) {
                    float anfloat = Float.parseFloat(score);
                    if (anfloat == 0) {
                        holder.setVisibility(R.id.ratingBar, View.GONE);
                        holder.setText(R.id.tv_pingfeng, "暂无评分");
                    } else {
                        holder.setVisibility(R.id.ratingBar, View.VISIBLE);
                        holder.setRating(R.id.ratingBar, anfloat);
                        holder.setText(R.id.tv_pingfeng, anfloat+"分");
                    }
                } else {
                    holder.setVisibility(R.id.ratingBar, View.GONE);
                    holder.setText(R.id.tv_pingfeng, "暂无评分");
                }

                // The listener is set again on each bind, so a recycled row opens the map for the
                // store it now shows.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new MapDialog(NearbyStoresActivity.this, entity.getLat(),entity.getLng()).show();
                    }
                });
            }

            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_shop;
            }

        };
        recyclerView.setAdapter( baseAdapter);
        baseAdapter.setAnimationsLocked(true);

        // The casts assume the saved values are strings.
        lat = (String) SPUtil.get(this,"lat","0");
        lng = (String) SPUtil.get(this,"lng","0");
        agent_id = getIntent().getStringExtra("agent_id");
        // The first load happens here, so initData is left empty.
        getData(true);
    }
    @Override
    public void initData() {

    }

    /**
     * Current page, starting at 1; changed only by onRefresh, onLoadMore and the failure rollback.
     */
    int page = 1;

    public void getData(boolean isShowLoading) {
        StoreRequest.nearbyStores(lat,lng,agent_id,page)
                .compose(DoTransform.applyScheduler(this, isShowLoading))
                .compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<NearbyStoreEntity>(this) {
                    @Override
                    protected void onSuccess(NearbyStoreEntity data) {
                        // On page 1 the list is cleared first, so a refresh doesn't duplicate
                        // rows.
                        if (page == 1) {
                            NearbyStoresActivity.this.data.clear();
                        }
                        NearbyStoresActivity.this.data.addAll(data.getAgents());
                        baseAdapter.setList(NearbyStoresActivity.this.data);
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        // With pageCount 3, loading page 3 shows the no-more-data footer; a later
                        // refresh back to page 1 re-enables loading through setNoMoreData(false).
                        if (page >= data.getPageCount()) {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            smartRefreshLayout.setNoMoreData(false);
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtil.toastShortNegative(message);
                        // A failed page 1 keeps page at 1; a failed load of page 3 returns page to
                        // 2, so the next load-more asks for page 3 again.
                        if (page > 1) {
                            page--;
                        }
                        // Both are finished because either a refresh or a load-more may be in
                        // progress.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }
                });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        getData(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++;
        getData(false);
    }
    @Override
    public String initTitle() {
        return "附近门店";
    }

    @Override
    public int getLayout() {
        return R.layout.activity_nearby_stores;
    }

}
