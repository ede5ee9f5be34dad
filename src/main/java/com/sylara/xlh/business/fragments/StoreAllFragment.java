/*
 * Shows the store's all-goods tab as one scrolling list. A header at the top holds a banner and a
 * two-column grid of hot goods, and new goods are listed below it. SmartRefreshLayout drives
 * pull-to-refresh and load-more. Both gestures change the shared page counter and call getData,
 * whose success handler refills the three adapters in place. onViewCreated must build the header
 * before the first request, because onSuccess writes to banner and headAdapter. The request is
 * started before beanBaseAdapter is assigned, so it relies on the response arriving after
 * onViewCreated returns.
 */
package com.sylara.xlh.business.fragments;

import android.content.Context;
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
import android.widget.ImageView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.store.StoreGoodDetailsActivity;
import com.sylara.xlh.business.entities.StoreHomeDataEntity;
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
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;

/**
 * 全部商品
 */

public class StoreAllFragment extends BaseCompatFragment implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerview)
    XRecyclerView recyclerView;
    /**
     * These lists back the two adapters. getData clears or appends to them in place and then
     * passes them back through setList, so the adapters and the fragment always share the same
     * list objects.
     */
    ArrayList<StoreHomeDataEntity.HotGoodsBean> hotGoodsBeans = new ArrayList<>();
    ArrayList<StoreHomeDataEntity.NewGoodsBean> newGoodsBeans = new ArrayList<>();
    ArrayList<StoreHomeDataEntity.BannerBean> bannerBeans = new ArrayList<>();
    /**
     * Renders the new-goods rows below the header; assigned in onViewCreated.
     */
    BaseAdapter<StoreHomeDataEntity.NewGoodsBean> beanBaseAdapter;
    /**
     * Created in initHeadView; repopulated on every successful response, including load-more
     * pages.
     */
    Banner banner;
    BaseAdapter<StoreHomeDataEntity.HotGoodsBean> headAdapter;
    RecyclerView headRecycler;
    /**
     * Pages start at 1. onRefresh sets page back to 1, onLoadMore adds one before requesting, and
     * onFail steps it back after a failed load-more.
     */
    int page = 1;  //加载更多使用


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_store_all, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        // XRecyclerView's own pull-to-refresh and load-more are switched off because the
        // surrounding SmartRefreshLayout handles both gestures.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setLoadingMoreEnabled(false);
        initHeadView();
        // true is passed through to DoTransform.applyScheduler only for this first load; refresh
        // and load-more pass false.
        getData(true);
        beanBaseAdapter = new BaseAdapter<StoreHomeDataEntity.NewGoodsBean>(getActivity(), newGoodsBeans) {
            @Override
            protected void getView(BaseViewHolder holder, final StoreHomeDataEntity.NewGoodsBean entity, int position) {
                SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.getView(R.id.sdv);
                // Image paths in the response are relative, so the server base URL is prepended;
                // the hot-goods grid and the banner do the same.
                simpleDraweeView.setImageURI(UrlConst.baseUrl() + entity.getOriginal_img());
                holder.setText(R.id.tv_title, entity.getGoods_name());
                holder.setText(R.id.tv_num, "已售" + entity.getSales_sum() + "件");
                holder.setText(R.id.tv_price, "￥" + entity.getShop_price());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), StoreGoodDetailsActivity.class);
                        // The details screen receives the item through the "goods_id" extra;
                        // hot-goods cells and banner clicks use the same key.
                        intent.putExtra("goods_id", entity.getGoods_id());
                        startActivity(intent);
                    }
                });
            }

            @Override
            protected int setLayoutId() {
                return R.layout.recycyler_item_shop_good_new;
            }
        };
        recyclerView.setAdapter(beanBaseAdapter);
        beanBaseAdapter.setAnimationsLocked(true);
    }

    public void initHeadView() {
        // Inflated with no parent because it is not attached directly; addHeaderView below places
        // it above the new-goods rows, so the banner and grid scroll with the list.
        View head = LayoutInflater.from(getContext()).inflate(R.layout.recycler_item_shop_all_head, null);
        banner = (Banner) head.findViewById(R.id.banner);
        headRecycler = (RecyclerView) head.findViewById(R.id.recyclerview);
        // Hot goods are laid out in two columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        headRecycler.setLayoutManager(gridLayoutManager);
        // Adding the same divider in both orientations spaces the grid between its columns and
        // between its rows.
        headRecycler.addItemDecoration(new LinearLayoutColorDivider(getResources(), R.color.tv_color_fff, R.dimen.divider_space, LinearLayoutManager.HORIZONTAL));
        headRecycler.addItemDecoration(new LinearLayoutColorDivider(getResources(), R.color.tv_color_fff, R.dimen.divider_space, LinearLayoutManager.VERTICAL));
        headAdapter = new BaseAdapter<StoreHomeDataEntity.HotGoodsBean>(getActivity(), hotGoodsBeans) {
            @Override
            protected void getView(BaseViewHolder holder, final StoreHomeDataEntity.HotGoodsBean entity, int position) {
                CustomTopRoundAngleImageView imageView = (CustomTopRoundAngleImageView) holder.getView(R.id.sdv);
                ImageHelper.display(getActivity(), imageView, UrlConst.baseUrl() + entity.getOriginal_img());
                holder.setText(R.id.tv_title, entity.getGoods_name());
                holder.setText(R.id.tv_price, "￥" + entity.getShop_price());
                holder.setText(R.id.tv_num, "出售" + entity.getSales_sum() + "件");
                holder.itemView.setOnClickListener(new View.OnClickListener() {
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
        headRecycler.setAdapter(headAdapter);
        headAdapter.setAnimationsLocked(true);
        recyclerView.addHeaderView(head);
    }


    /**
     * bindToLifecycle ties the subscription to the fragment's lifecycle, so a response that
     * arrives after the fragment goes away does not reach these callbacks.
     */
    public void getData(boolean show) {
        StoreRequest.home(page).compose(DoTransform.applyScheduler(getActivity(), show)).compose(bindToLifecycle()).subscribe(new HttpSubscriber<StoreHomeDataEntity>(getActivity()) {
            @Override
            protected void onSuccess(final StoreHomeDataEntity entity) {
                // The banner is reset and restarted on every success, so a load-more response also
                // replaces the banner images.
                banner.setImages(entity.getBanner());
                banner.setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        // setImages was given BannerBean objects, so each path handed to the
                        // loader is one of them and is cast back to read its ad_code.
                        StoreHomeDataEntity.BannerBean bean = (StoreHomeDataEntity.BannerBean) path;
                        ImageHelper.display(context, imageView, UrlConst.baseUrl() + bean.getAd_code());
                    }
                });
                banner.start();
                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // A click opens goods details only when the banner list is non-empty and
                        // the clicked item's ad_id is not "0"; an item with ad_id "0" does
                        // nothing.
                        if (entity.getBanner() != null && entity.getBanner().size() > 0 && !entity.getBanner().get(position).getAd_id().equals("0")) {
                            Intent intent = new Intent(getActivity(), StoreGoodDetailsActivity.class);
                            intent.putExtra("goods_id", entity.getBanner().get(position).getAd_id());
                            startActivity(intent);
                        }
                    }
                });

                // Only page 1 replaces the hot goods and empties the new goods; later pages
                // append. For example, page 1 returning 10 new goods and page 2 returning 10 more
                // leaves 20 rows.
                if (page == 1) {
                    hotGoodsBeans.clear();
                    hotGoodsBeans.addAll(entity.getHot_goods());
                    headAdapter.setList(hotGoodsBeans);
                    newGoodsBeans.clear();
                }
                newGoodsBeans.addAll(entity.getNew_goods());
                beanBaseAdapter.setList(newGoodsBeans);
                // Once the last page is loaded, load-more is turned off. With pageCount 3, loading
                // page 3 shows the no-more-data state. A later refresh loads page 1 again, which
                // is below 3, so setNoMoreData(false) turns load-more back on.
                if (page >= entity.getPageCount()) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    smartRefreshLayout.setNoMoreData(false);
                }
                // Both finish calls run because either gesture may have started the request;
                // finishing the one that is not active is harmless to the other.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            protected void onFail(String msg) {
                // On a failed load-more, page steps back so the same page is requested next time.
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
        // A refresh starts again from the first page, which also clears the accumulated new-goods
        // list in onSuccess.
        page = 1;
        getData(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The counter is advanced before the request; if the request fails, onFail undoes this so
        // the same page is requested next time.
        page++;
        getData(false);
    }
}
