/*
 * Shows a store home screen: a header with a banner, a coupon list and three horizontal rows
 * (group-buy, flash-sale and new goods), above a vertical list of hot goods loaded page by page.
 * onViewCreated hooks up the SmartRefreshLayout gestures, builds the header through initHeadView,
 * starts the first getData request and attaches the hot-goods adapter. getData fetches one page
 * from StoreRequest.home using the shared page field. Page 1 replaces every section's list, while
 * later pages only append hot goods. onRefresh and onLoadMore change page before calling getData,
 * and onFail steps it back so a failed page is requested again.
 */
package com.sylara.xlh.business.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.GroupBookingActivity;
import com.sylara.xlh.business.activitys.LoginActivity;
import com.sylara.xlh.business.activitys.SecondSellActivity;
import com.sylara.xlh.business.activitys.store.SecondSellDetailsActivity;
import com.sylara.xlh.business.activitys.store.StoreGoodDetailsActivity;
import com.sylara.xlh.business.activitys.store.StoreGoodGroupBookingDetailsActivity;
import com.sylara.xlh.business.entities.StoreHomeDataEntity;
import com.sylara.xlh.business.requests.StoreRequest;
import com.sylara.xlh.business.widget.CustomRoundAngleImageView;
import com.sylara.xlh.component.recyclerview.BaseAdapter;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.component.recyclerview.LinearLayoutColorDivider;
import com.sylara.xlh.constant.UrlConst;
import com.sylara.xlh.core.app.BaseCompatFragment;
import com.sylara.xlh.core.app.BaseEntity;
import com.sylara.xlh.core.glide.ImageHelper;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.SPUtil;
import com.sylara.xlh.core.util.ToastUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;

/**
 * Implements the refresh, load-more and click listeners itself, so the same instance is passed to
 * the SmartRefreshLayout and to the two "more" links in the header.
 */
public class NewStoreAllFragment extends BaseCompatFragment implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener {
    @BindView(R.id.recyclerview)
    XRecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Adapter for the coupon list inside the header. It is built in initHeadView and fed from
     * couponBeans on page 1.
     */
    BaseAdapter<StoreHomeDataEntity.Coupon> discountAdapter;
    ArrayList<StoreHomeDataEntity.Coupon> couponBeans = new ArrayList<>();//优惠券
    ArrayList<StoreHomeDataEntity.GroupBooking> groupBookingBeans = new ArrayList<>();//拼团
    ArrayList<StoreHomeDataEntity.SecondKill> secondKillGoodsBeans = new ArrayList<>();//秒杀
    ArrayList<StoreHomeDataEntity.HotGoodsBean> hotGoodsBeans = new ArrayList<>();//热销
    ArrayList<StoreHomeDataEntity.NewGoodsBean> newGoodsBeans = new ArrayList<>();//新品上市

    ArrayList<StoreHomeDataEntity.BannerBean> bannerBeans = new ArrayList<>();
    Banner banner;

    RecyclerView headRecyclerSeckill;    //抢购-RecyclerView
    BaseAdapter<StoreHomeDataEntity.SecondKill> headSkillAdapter;

    RecyclerView headRecyclerNew;    //新品上市-RecyclerView
    BaseAdapter<StoreHomeDataEntity.NewGoodsBean> headNewAdapter;

    RecyclerView headRecycler;
    BaseAdapter<StoreHomeDataEntity.GroupBooking> headAdapter;
    RecyclerView recyclerViewDiscount;
    BaseAdapter<StoreHomeDataEntity.HotGoodsBean> hotAdapter;
    /**
     * One-based page index of the hot-goods list, shared by onRefresh, onLoadMore and getData. The
     * value at request time decides whether a response replaces or appends data.
     */
    int page = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_newstore_all, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // SmartRefreshLayout owns both gestures. Pull refresh and load-more on the XRecyclerView
        // are switched off below so the two widgets do not both react.
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setLoadingMoreEnabled(false);
        // The header must be inflated before getData runs, because onSuccess writes into banner
        // and the header adapters that initHeadView creates.
        initHeadView();
        getData(true);
        hotAdapter = new BaseAdapter<StoreHomeDataEntity.HotGoodsBean>(getActivity(), hotGoodsBeans) {
            @Override
            protected void getView(BaseViewHolder holder, StoreHomeDataEntity.HotGoodsBean entity, int position) {
                CustomRoundAngleImageView imageView = holder.getView(R.id.sdv);
                // Image paths from the entity are relative, so the base URL is prefixed to each
                // one. The same pattern is used for every image on this screen.
                ImageHelper.display(getActivity(), imageView, UrlConst.baseUrl() + entity.getOriginal_img());
                holder.setText(R.id.tv_title, entity.getGoods_name());
                // Builds a sold-count label: sales_sum 25 gives "已售25件".
                holder.setText(R.id.tv_num, "已售" + entity.getSales_sum() + "件");
                holder.setText(R.id.tv_price, "￥" + entity.getShop_price());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), StoreGoodDetailsActivity.class);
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
        // The header added in initHeadView sits above these rows, so the whole screen scrolls as
        // one list.
        recyclerView.setAdapter(hotAdapter);
        hotAdapter.setAnimationsLocked(false);
    }

    public void initHeadView() {
        // Inflated with no parent because the XRecyclerView places it as a header view itself at
        // the end of this method.
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.recycler_item_newshop_all_head, null);
        headView.findViewById(R.id.tv_groupbooking_more).setOnClickListener(this);
        headView.findViewById(R.id.tv_secondsell_more).setOnClickListener(this);
        banner = headView.findViewById(R.id.banner);
        recyclerViewDiscount = headView.findViewById(R.id.recyclerview_discount);
        recyclerViewDiscount.setLayoutManager(new LinearLayoutManager(getActivity()));
        discountAdapter = new BaseAdapter<StoreHomeDataEntity.Coupon>(getActivity(), couponBeans) {
            @Override
            protected void getView(BaseViewHolder holder, StoreHomeDataEntity.Coupon entity, int position) {
                holder.setText(R.id.tv_money, entity.money + "");
                holder.setText(R.id.tv_title, entity.name);
                // Picks the subtitle by coupon type. For example, type 2 with condition 100 gives
                // "满100元即减". Types other than 1, 2 and 3 set no subtitle.
                switch (entity.type) {
                    case 1:
                        holder.setText(R.id.tv_title2, "新人福利");
                        break;
                    case 2:
                        holder.setText(R.id.tv_title2, "满" + entity.condition + "元即减");
                        break;
                    case 3:
                        holder.setText(R.id.tv_title2, "分享" + entity.share_num + "次商品，领福利");
                        break;
                }
                holder.getView(R.id.tv_get).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The login flag is read from stored preferences with a default of false,
                        // so a missing key counts as logged out and opens LoginActivity instead of
                        // claiming.
                        Boolean isLogined = (Boolean) SPUtil.get(getActivity(), "is_login", false);
                        if (isLogined) {
                            // The coupon type is sent as a string, for example type 3 becomes "3".
                            getCoupon(entity.id, entity.type + "");
                        } else {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                });
            }

            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_discount;
            }
        };
        recyclerViewDiscount.setAdapter(discountAdapter);
        discountAdapter.setAnimationsLocked(false);

        headRecycler = headView.findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        headRecycler.setLayoutManager(linearLayoutManager);
        // Dividers are added for both orientations in the header's white colour to space out the
        // horizontal cards. The same pair is repeated for the flash-sale and new-goods rows.
        headRecycler.addItemDecoration(new LinearLayoutColorDivider(getResources(), R.color.tv_color_fff, R.dimen.divider_space, LinearLayoutManager.HORIZONTAL));
        headRecycler.addItemDecoration(new LinearLayoutColorDivider(getResources(), R.color.tv_color_fff, R.dimen.divider_space, LinearLayoutManager.VERTICAL));
        headAdapter = new BaseAdapter<StoreHomeDataEntity.GroupBooking>(getActivity(), groupBookingBeans) {
            @Override
            protected void getView(BaseViewHolder holder, StoreHomeDataEntity.GroupBooking entity, int position) {
                CustomRoundAngleImageView imageView = holder.getView(R.id.sdv);
                ImageHelper.display(getActivity(), imageView, UrlConst.baseUrl() + entity.image);
                holder.setText(R.id.tv_title, entity.name);
                holder.setText(R.id.tv_price, "￥" + entity.group_work_price);
                holder.setText(R.id.tv_mennum, entity.count_number + "人拼");
                holder.setText(R.id.tv_nomal_price, "￥" + entity.original_price);
                TextView textView = holder.getView(R.id.tv_nomal_price);
                // Draws the original price struck through, next to the group-buy price.
                textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), StoreGoodGroupBookingDetailsActivity.class);
                        intent.putExtra("goods_id", entity.id);
                        startActivity(intent);
                    }
                });
            }

            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_newshop_good;
            }
        };
        headRecycler.setAdapter(headAdapter);
        headAdapter.setAnimationsLocked(false);

        headRecyclerSeckill = headView.findViewById(R.id.recyclerview_seckill);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity());
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        headRecyclerSeckill.setLayoutManager(linearLayoutManager2);
        headRecyclerSeckill.addItemDecoration(new LinearLayoutColorDivider(getResources(), R.color.tv_color_fff, R.dimen.divider_space, LinearLayoutManager.HORIZONTAL));
        headRecyclerSeckill.addItemDecoration(new LinearLayoutColorDivider(getResources(), R.color.tv_color_fff, R.dimen.divider_space, LinearLayoutManager.VERTICAL));
        headSkillAdapter = new BaseAdapter<StoreHomeDataEntity.SecondKill>(getActivity(), secondKillGoodsBeans) {
            @Override
            protected void getView(BaseViewHolder holder, StoreHomeDataEntity.SecondKill entity, int position) {
                CustomRoundAngleImageView imageView = holder.getView(R.id.sdv);
                ImageHelper.display(getActivity(), imageView, UrlConst.baseUrl() + entity.image);
                holder.setText(R.id.tv_title, entity.name);
                holder.setText(R.id.tv_price, "￥" + entity.price);
                // Flash-sale items reuse the group-buy card layout, so the people-count label that
                // only group-buy fills in is hidden here.
                holder.getView(R.id.tv_mennum).setVisibility(View.GONE);
                holder.setText(R.id.tv_nomal_price, "￥" + entity.original_price);
                TextView textView = holder.getView(R.id.tv_nomal_price);
                textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), SecondSellDetailsActivity.class);
                        intent.putExtra("goods_id", entity.id);
                        startActivity(intent);
                    }
                });
            }

            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_newshop_good;
            }
        };
        headRecyclerSeckill.setAdapter(headSkillAdapter);
        headSkillAdapter.setAnimationsLocked(false);

        headRecyclerNew = headView.findViewById(R.id.recyclerview_new);
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(getActivity());
        linearLayoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        headRecyclerNew.setLayoutManager(linearLayoutManager3);
        headRecyclerNew.addItemDecoration(new LinearLayoutColorDivider(getResources(), R.color.tv_color_fff, R.dimen.divider_space, LinearLayoutManager.HORIZONTAL));
        headRecyclerNew.addItemDecoration(new LinearLayoutColorDivider(getResources(), R.color.tv_color_fff, R.dimen.divider_space, LinearLayoutManager.VERTICAL));
        headNewAdapter = new BaseAdapter<StoreHomeDataEntity.NewGoodsBean>(getActivity(), newGoodsBeans) {
            @Override
            protected void getView(BaseViewHolder holder, StoreHomeDataEntity.NewGoodsBean entity, int position) {
                CustomRoundAngleImageView imageView = holder.getView(R.id.sdv);
                ImageHelper.display(getActivity(), imageView, UrlConst.baseUrl() + entity.getOriginal_img());
                holder.setText(R.id.tv_title, entity.getGoods_name());
                holder.setText(R.id.tv_price, "￥" + entity.getShop_price());
                // New goods also reuse the group-buy card layout but show no people count or
                // original price, so the count label is hidden.
                holder.getView(R.id.tv_mennum).setVisibility(View.GONE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), StoreGoodDetailsActivity.class);
                        intent.putExtra("goods_id", entity.getGoods_id());
                        startActivity(intent);
                    }
                });
            }

            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_newshop_good;
            }
        };
        headRecyclerNew.setAdapter(headNewAdapter);
        headNewAdapter.setAnimationsLocked(false);

        // Attaches the whole header to the main list. The header lists are filled later by
        // getData's page-1 branch.
        recyclerView.addHeaderView(headView);

    }

    /**
     * Claims one coupon. The result is only shown as a toast: the server message on success, or
     * the failure message. The coupon list is not reloaded afterwards.
     */
    public void getCoupon(String id, String type) {
        // The second applyScheduler argument is true here, while getData passes its isShow flag
        // through.
        StoreRequest.couponGet(getActivity(), id, type + "").compose(DoTransform.applyScheduler(getActivity(), true)).compose(bindToLifecycle()).subscribe(new HttpSubscriber<BaseEntity>(getActivity()) {
            @Override
            protected void onSuccess(BaseEntity data) {
                ToastUtil.toastShortNegative(data.getMsg());
            }

            @Override
            protected void onFail(String message) {
                ToastUtil.toastShortNegative(message);
            }
        });
    }

    /**
     * Requests the current page of the store home data and applies it to the banner, the header
     * sections and the hot list. isShow is true on first load and false for refresh and load-more.
     */
    public void getData(boolean isShow) {
        StoreRequest.home(page).compose(DoTransform.applyScheduler(getActivity(), isShow)).compose(bindToLifecycle()).subscribe(new HttpSubscriber<StoreHomeDataEntity>(getActivity()) {
            @Override
            protected void onSuccess(StoreHomeDataEntity data) {
                // The banner is given BannerBean objects, and the loader below casts each path
                // back to BannerBean. Anything else passed to setImages would fail that cast.
                NewStoreAllFragment.this.banner.setImages(data.getBanner());
                NewStoreAllFragment.this.banner.setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        StoreHomeDataEntity.BannerBean bannerBean = (StoreHomeDataEntity.BannerBean) path;
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        ImageHelper.displayRounded(context, imageView, UrlConst.baseUrl() + bannerBean.getAd_code());
                    }
                });
                // Started only after both the images and the loader are set, since the loader is
                // what turns each BannerBean into a picture.
                banner.start();
                NewStoreAllFragment.this.banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // The listener captures this response's data, so clicks resolve against
                        // the banner list of the most recent successful load.
                        if (data.getBanner() != null && data.getBanner().size() > 0) {
                            bannerJump(data.getBanner().get(position).type, data.getBanner().get(position).type_id, data.getBanner().get(position).ad_link);
                        }
                    }
                });
                // Page 1 replaces the section data; later pages append their hot goods.
                if (page == 1) {
                    couponBeans.clear();
                    // Each list in the response must be non-null here, because ArrayList.addAll
                    // throws on a null argument.
                    couponBeans.addAll(data.coupon_list);
                    groupBookingBeans.clear();
                    groupBookingBeans.addAll(data.group_work_list);
                    secondKillGoodsBeans.clear();
                    secondKillGoodsBeans.addAll(data.seckill_list);
                    hotGoodsBeans.clear();
                    hotGoodsBeans.addAll(data.getHot_goods());
                    newGoodsBeans.clear();
                    newGoodsBeans.addAll(data.getNew_goods());
                    headAdapter.setList(groupBookingBeans);
                    headSkillAdapter.setList(secondKillGoodsBeans);
                    headNewAdapter.setList(newGoodsBeans);
                    discountAdapter.setList(couponBeans);
                    hotAdapter.setList(hotGoodsBeans);
                } else {
                    // Only hot goods are paged. The other sections keep what page 1 delivered.
                    hotGoodsBeans.addAll(data.getHot_goods());
                    hotAdapter.setList(hotGoodsBeans);
                }
                // Example: with a page count of 3, loading page 3 marks the footer as having no
                // more data. Page 2 clears that state so load-more stays available.
                if (page >= data.getPageCount()) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    smartRefreshLayout.setNoMoreData(false);
                }
                // Both finish calls are made because this response may answer either a pull
                // refresh or a load-more, and the callback does not know which one started it.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            protected void onFail(String message) {
                // Undoes the increment from onLoadMore. If page 3 fails, page returns to 2, so the
                // next load-more asks for page 3 again. Page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Resetting to 1 makes onSuccess take the replace branch, which also refreshes the header
        // sections.
        page = 1;
        getData(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // Incremented before the request so getData asks for the next page. onFail reverts it on
        // error.
        page++;
        getData(false);
    }

    @Override
    public void onClick(View v) {
        // Only the two "more" links in the header are registered with this listener. Any other
        // view id falls through and does nothing.
        switch (v.getId()) {
            case R.id.tv_groupbooking_more:
                Intent intent = new Intent(getActivity(), GroupBookingActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_secondsell_more:
                Intent intent2 = new Intent(getActivity(), SecondSellActivity.class);
                startActivity(intent2);
                break;
        }
    }
}
