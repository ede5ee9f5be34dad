/*
 * Shows a bottom dialog listing the goods of the live room identified by lvb_id, loaded page by
 * page into a RecyclerView inside a SmartRefreshLayout. The constructor builds the views, starts
 * the first request and sizes the window. Pull-to-refresh resets the page counter and load-more
 * advances it, and both call getData. Its callback merges the results into the shared data list
 * and settles the refresh layout. Tapping a row opens one of three goods detail screens chosen by
 * the item's type.
 */
package com.sylara.xlh.business.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.store.SecondSellDetailsActivity;
import com.sylara.xlh.business.activitys.store.StoreGoodDetailsActivity;
import com.sylara.xlh.business.activitys.store.StoreGoodGroupBookingDetailsActivity;
import com.sylara.xlh.business.entities.LiveGoodsEntity;
import com.sylara.xlh.business.requests.StoreRequest;
import com.sylara.xlh.component.recyclerview.BaseAdapter;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.constant.UrlConst;
import com.sylara.xlh.core.glide.ImageHelper;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.ToastUtil;
import com.sylara.xlh.live.xiaozhibo.audience.TCAudienceActivity;

import java.util.ArrayList;

public class LiveStoreDialog extends Dialog implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    private Context context;
    SmartRefreshLayout smartRefreshLayout;
    RecyclerView recyclerView;
    /**
     * Backing list given to the adapter when it is created and refilled by getData; page 1
     * replaces its contents, later pages append to it.
     */
    ArrayList<LiveGoodsEntity.Shop> data = new ArrayList<LiveGoodsEntity.Shop>();
    BaseAdapter<LiveGoodsEntity.Shop> baseAdapter;
    private Window window;
    String id = "1";
    /**
     * One-based number of the page last requested; onRefresh sets it to 1, onLoadMore increments
     * it, and a failed later page steps it back.
     */
    int page = 1;
   private String lvb_id;
    /**
     * The context is later cast to TCAudienceActivity for the network call, so any other kind of
     * context makes getData throw ClassCastException. initViews already starts the first request
     * before setHeight runs.
     */
    public LiveStoreDialog(@NonNull Context context,String lvb_id) {
        super(context, R.style.LiveBottomDialog);
        this.context = context;
        window=getWindow();
        this.lvb_id=lvb_id;
        initViews();
        setHeight();
    }

    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_store_live, null);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartRefreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        setContentView(view);
        // The layout params are read only after setContentView has attached the view, which is
        // what gives it non-null params here; the width is then forced to the full screen width in
        // pixels.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.LiveBottomDialog_Animation);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Each row shows the base URL plus the item's relative image path, the name, and the price
        // and original price, both prefixed with a yen sign.
        baseAdapter = new BaseAdapter<LiveGoodsEntity.Shop>(context, data) {
            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_livegoods;
            }

            @Override
            protected void getView(BaseViewHolder holder, final LiveGoodsEntity.Shop entity, int position) {
                CustomRoundAngleImageView sdv = (CustomRoundAngleImageView) holder.getView(R.id.sdv);
                ImageHelper.display(context, sdv, UrlConst.baseUrl() + entity.image);
                holder.setText(R.id.tv_title, entity.name);
                holder.setText(R.id.tv_price, "¥"+entity.price);
                holder.setText(R.id.tv_nomalprice, "¥"+entity.original_price);
                TextView tv_nomalprice = (TextView) holder.getView(R.id.tv_nomalprice);
                tv_nomalprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.getView(R.id.item_groupbooking).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the item id as "goods_id"; a type other than 1, 2 or 3 makes the
                        // tap do nothing.
                        switch (entity.type) {
                            case 1:
                                //普通商品
                                Intent intent1=new Intent(context, StoreGoodDetailsActivity.class);
                                intent1.putExtra("goods_id",entity.id);
                                context.startActivity(intent1);
                                break;
                            case 2:
                                //拼团
                                Intent intent = new Intent(context, StoreGoodGroupBookingDetailsActivity.class);
                                intent.putExtra("goods_id", entity.id);
                                context.startActivity(intent);
                                break;
                            case 3:
                                //秒杀
                                Intent intent2 = new Intent(context, SecondSellDetailsActivity.class);
                                intent2.putExtra("goods_id", entity.id);
                                context.startActivity(intent2);
                                break;
                        }
                    }
                });
            }
        };
        recyclerView.setAdapter(baseAdapter);
        baseAdapter.setAnimationsLocked(true);
        // The first page is requested during construction, without a progress indicator, so it is
        // already in flight before show() is called.
        getData(false);
    }

    private void setHeight() {
        Window window = getWindow();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams p = window.getAttributes();
        // The height is 90 percent of the screen height, truncated to int; a 1920 px screen gives
        // 1728 px.
        p.height = (int) (dm.heightPixels * 0.9);
        window.setAttributes(p);
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
        }
    }
    @Override
    public void show() {
        // The window is non-focusable while it appears and while the navigation flags are applied,
        // and becomes focusable again only after hideNavigationBar.
        focusNotAle(window);
        super.show();
        hideNavigationBar(window);
        clearFocusNotAle(window);
    }

    private void focusNotAle(Window window) {
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    private void clearFocusNotAle(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }
    public void hideNavigationBar(final Window window) {
        // Hides the bar once, then reapplies hiding flags on every system UI visibility change, so
        // the bar is hidden again after it is brought back.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                int uiOption=1799;
                // From KitKat on, immersive sticky, fullscreen and stable-layout flags replace the
                // fixed fallback value set above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    uiOption = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                }
                window.getDecorView().setSystemUiVisibility(uiOption);
            }
        });
    }



    public void getData(boolean showProgress) {
        StoreRequest.liveGoods(context, page, lvb_id)
                .compose(DoTransform.applyScheduler((TCAudienceActivity) context, showProgress))
                .subscribe(new HttpSubscriber<LiveGoodsEntity>((TCAudienceActivity) context) {
                    @Override
                    protected void onSuccess(LiveGoodsEntity entity) {
                        // Page 1 means a first load or a refresh, so old rows are dropped before
                        // the new ones are added.
                        if (page == 1) {
                            data.clear();
                        }
                        data.addAll(entity.data);
                        baseAdapter.setList(data);
                        // With pageCount 3, page 3 marks no more data and load-more stops, while
                        // page 2 keeps it enabled. Refresh and load-more are both finished because
                        // either may have started the call.
                        if (page >= entity.pageCount) {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            smartRefreshLayout.setNoMoreData(false);
                        }
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtil.toastShortNegative(msg);
                        // Rolls the counter back so the next load-more asks for the same page; a
                        // failed page 3 leaves page at 2, and the next load-more requests 3 again.
                        // Page 1 is never decremented.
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
        // Incremented before the request; onFail undoes it if the page cannot be fetched.
        page++;
        getData(false);
    }
}
