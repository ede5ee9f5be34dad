/*
 * Shows the goods of one category, given as cate_id in the fragment arguments, in a two-column
 * grid with pull-to-refresh and load-more. The adapter wraps goodsBeans and binds image, name,
 * price and sales count, and a row tap opens StoreGoodDetailsActivity with that row's goods_id.
 * getData fetches the current page: page 1 replaces the list, later pages append, and the adapter
 * is handed the same list each time. Refresh resets page to 1 and load-more increments it before
 * fetching.
 */
package com.sylara.xlh.business.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.store.StoreGoodDetailsActivity;
import com.sylara.xlh.business.entities.StoreClassEntity;
import com.sylara.xlh.business.requests.StoreRequest;
import com.sylara.xlh.business.widget.CustomTopRoundAngleImageView;
import com.sylara.xlh.component.recyclerview.BaseAdapter;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.component.recyclerview.LinearLayoutColorDivider;
import com.sylara.xlh.constant.UrlConst;
import com.sylara.xlh.core.app.BaseCompatFragment;
import com.sylara.xlh.core.glide.ImageHelper;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;

import java.util.ArrayList;

public class StoreOtherFragment extends BaseCompatFragment implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    BaseAdapter<StoreClassEntity.GoodsBean> beanBaseAdapter;
    /**
     * Backs the adapter from construction and is passed again through setList after each response;
     * it holds every page loaded so far.
     */
    ArrayList<StoreClassEntity.GoodsBean> goodsBeans = new ArrayList<>();
    /**
     * Category sent with each request; filled by getExtras and left empty when the argument is
     * missing.
     */
    String cate_id = "";
    int page = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_store_other, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);

        // Two items per row; the two transparent dividers below add the same spacing between
        // columns and between rows.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new LinearLayoutColorDivider(getResources(), R.color.transparent, R.dimen.divider_space, LinearLayoutManager.HORIZONTAL));
        recyclerView.addItemDecoration(new LinearLayoutColorDivider(getResources(), R.color.transparent, R.dimen.divider_space, LinearLayoutManager.VERTICAL));
        beanBaseAdapter = new BaseAdapter<StoreClassEntity.GoodsBean>(getActivity(), goodsBeans) {
            @Override
            protected void getView(BaseViewHolder viewHolder, final StoreClassEntity.GoodsBean entity, int position) {

                CustomTopRoundAngleImageView iv = viewHolder.getView(R.id.sdv);
                // The item's image path is appended to the base URL from UrlConst.
                ImageHelper.display(getActivity(), iv, UrlConst.baseUrl() + entity.getOriginal_img());
                viewHolder.setText(R.id.tv_title, entity.getGoods_name());
                viewHolder.setText(R.id.tv_price, "￥" + entity.getShop_price());
                viewHolder.setText(R.id.tv_num, "出售" + entity.getSales_sum() + "件");
                // A new listener is set on every bind and captures that bind's entity, so a
                // recycled row opens the goods it currently shows.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), StoreGoodDetailsActivity.class);
                        intent.putExtra("goods_id", entity.getGoods_id());
                        startActivity(intent);
                    }
                });

            }

            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_shop_good;
            }
        };
        recyclerView.setAdapter(beanBaseAdapter);
        beanBaseAdapter.setAnimationsLocked(true);
        // cate_id has to be read before getData, because the request sends it.
        getExtras();
        getData(true);
    }

    /**
     * 获取参数
     */
    private void getExtras() {
        Bundle bundle = getArguments();
        cate_id = bundle.getString("cate_id", "");
    }

    public void getData(boolean b) {
        // b is the flag passed to DoTransform.applyScheduler; only the first load from
        // onViewCreated passes true.
        StoreRequest.goodClass(cate_id, page).compose(DoTransform.applyScheduler(getActivity(), b)).compose(bindToLifecycle()).subscribe(new HttpSubscriber<StoreClassEntity>(getActivity()) {
            @Override
            protected void onSuccess(StoreClassEntity entity) {
                // A refresh clears the list before adding, while load-more appends. With pageCount
                // 3, pages 1 to 3 build one list holding all three pages' goods.
                if (page == 1) {
                    goodsBeans.clear();
                }
                goodsBeans.addAll(entity.getGoods());
                beanBaseAdapter.setList(goodsBeans);
                // On the last page, load-more is marked as having no more data; otherwise the flag
                // is cleared so load-more works again after a refresh.
                if (page >= entity.getPageCount()) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    smartRefreshLayout.setNoMoreData(false);
                }

                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }

            // On failure, the refresh and load-more indicators are stopped and a page advanced by
            // load-more is stepped back. The current list stays as it is.
            @Override
            protected void onFail(String tips) {
                if (page > 1) {
                    page--;
                }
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
        // page is advanced before the request, so getData asks for the next page.
        page++;
        getData(false);
    }
}
