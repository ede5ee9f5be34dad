/*
 * Shows the store the user has joined: a header with its name, intro, opening hours, address and
 * an image banner, followed by a paged list of store notices. initUI wires the refresh layout, the
 * empty-view overlay, the header and the adapter, and initData then loads page 1 through getData.
 * Pull-to-refresh resets the shared page counter to 1 and load-more increments it. Each response
 * either shows the empty view on status 3001, or fills the header (page 1 only) and appends that
 * page's notices. A failed request rolls back the increment. The right toolbar button asks for
 * camera permission and opens ScanActivity, closing this screen.
 */
package com.sylara.xlh.business.activitys;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.sylara.xlh.R;
import com.sylara.xlh.business.entities.JoinStoreEntity;
import com.sylara.xlh.business.requests.JoinShopRequest;
import com.sylara.xlh.component.recyclerview.BaseAdapter;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.component.recyclerview.LinearLayoutColorDivider;
import com.sylara.xlh.constant.UrlConst;
import com.sylara.xlh.core.app.ToolBaseCompatActivity;
import com.sylara.xlh.core.exception.DefaultExceptionListener;
import com.sylara.xlh.core.exception.ExceptionManager;
import com.sylara.xlh.core.glide.ImageHelper;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.LogUtil;
import com.sylara.xlh.core.util.ToastUtil;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;

import rx.functions.Action1;

/**
 * Only the SmartRefreshLayout callbacks, which take a RefreshLayout, change the page and reload;
 * the no-argument XRecyclerView callbacks have empty bodies.
 */
public class JoinStoresActivity extends ToolBaseCompatActivity implements XRecyclerView.LoadingListener, View.OnClickListener, OnRefreshListener, OnLoadMoreListener {


    /**
     * These header views are looked up in initHeadView rather than bound, so they stay null until
     * initUI has run; getData's success handler depends on that order.
     */
    TextView tv_shopName, tv_intro, tv_time, tv_address, tv_hint;
    Banner banner;
    ArrayList<JoinStoreEntity.DataBean.AgentImagesBean> images = new ArrayList<>();
    ArrayList<JoinStoreEntity.DataBean.NoticeBean> notices = new ArrayList<>();
    BaseAdapter<JoinStoreEntity.DataBean.NoticeBean> baseAdapter;
    /**
     * A 1-based page index: onRefresh sets it to 1, onLoadMore raises it before requesting, and
     * onFail lowers it again when it is above 1.
     */
    int page = 1;
    @BindView(R.id.recyclerview)
    XRecyclerView recyclerView;
    /**
     * This hint is shown only once the last page has been loaded, and hidden while more pages
     * remain.
     */
    @BindView(R.id.tv_)
    TextView tv_;
/**
 * The manager overlays its state views on smartRefreshLayout; it is created in initUI.
 */
ExceptionManager exceptionManager;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @OnClick(R.id.iv_toolbar_left)
    public void back() {
        finish();
    }

    @OnClick(R.id.iv_toolbar_right)
    public void RQCode() {//扫描
        RxPermissions rxPermissions = new RxPermissions(this);
        // The request emits a single Boolean once the user has granted or denied the camera
        // permission.
        rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {

                        if (aBoolean) {
                            Intent intent = new Intent(JoinStoresActivity.this, ScanActivity.class);
                            // The extra "type" is set to 2 for ScanActivity; what it means is
                            // decided there.
                            intent.putExtra("type", 2);
                            startActivity(intent);
                            // finish() takes this screen off the back stack, so backing out of the
                            // scanner does not return here.
                            finish();
                        } else {
                            // On denial the user only gets a toast and is not asked again.
                            ToastUtil.toastShortNegative("您还未开启访问摄像头权限，请到应用管理中开启");
                        }
                    }
                });
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRefresh() {


    }

    @Override
    public int getLayout() {
        return R.layout.activity_join_stores;
    }

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        setToolTitle("进入门店");
        setToolRightImage(R.mipmap.btn_flicking);
        tv_.setText("您最多可以加入一个门店\n点击右上角,扫一扫门店二维码更换门店");
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        // The anonymous subclass supplies this screen's own empty layout through getEmptyView.
        exceptionManager = new ExceptionManager(smartRefreshLayout,new DefaultExceptionListener(this)){
            @Override
            protected int getEmptyView() {
                return R.layout.exception_join_stores_empty;
            }
        };
        // The empty view stays up until the first successful response that is not status 3001
        // hides it.
        exceptionManager.showEmpty();
        initHeadView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // XRecyclerView's built-in load-more is off, because paging goes through
        // smartRefreshLayout's load-more instead.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.addItemDecoration(new LinearLayoutColorDivider(getResources(), R.color.view_line, R.dimen.divider_line, LinearLayoutManager.VERTICAL));
        // The adapter gets the same notices list that getData clears and fills, and each response
        // ends with setList.
        baseAdapter = new BaseAdapter<JoinStoreEntity.DataBean.NoticeBean>(this, notices) {
            @Override
            protected void getView(BaseViewHolder holder, JoinStoreEntity.DataBean.NoticeBean data, int position) {
                holder.setText(R.id.tv_title, data.getTitle());
                holder.setText(R.id.tv_time, data.getAdd_time());
                holder.setText(R.id.tv_content, data.getContent());
            }

            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_shop_notification;
            }
        };
        recyclerView.setAdapter(baseAdapter);
        recyclerView.setLoadingListener(this);
    }

    @Override
    public String initTitle() {
        return null;
    }

    @Override
    public void initData() {
        getData(true);
    }

    @Override
    public void onLoadMore() {

    }

    public void initHeadView() {
        // The header is inflated with no parent and added as a recycler header, so it scrolls
        // together with the notices.
        View headView = LayoutInflater.from(this).inflate(R.layout.recycler_item_shop_head, null);
        tv_shopName = headView.findViewById(R.id.tv_name);
        tv_hint=headView.findViewById(R.id.tv_hint);
        tv_hint.setVisibility(View.VISIBLE);
        banner = headView.findViewById(R.id.banner_shop_img);
        banner.setBannerStyle(2);
        banner.setIndicatorGravity(5);
        tv_intro = headView.findViewById(R.id.tv_intro);
        tv_time = headView.findViewById(R.id.tv_time);
        tv_address = headView.findViewById(R.id.tv_address);
        recyclerView.addHeaderView(headView);

    }
    /**
     * isPro is passed on to DoTransform.applyScheduler; initData passes true, and the refresh and
     * load-more callbacks pass false.
     */
    public void getData(final boolean isPro){
        // bindToLifecycle ties the subscription to the activity's lifecycle, so the callbacks
        // below stop once it is torn down.
        JoinShopRequest.getShop(this,page).compose(DoTransform.applyScheduler(this,isPro)).compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<JoinStoreEntity>(JoinStoresActivity.this) {
                    @Override
                    protected void onSuccess(JoinStoreEntity data) {
                        // On status 3001 the empty view is shown and the header and list are left
                        // as they are; the spinners are still stopped below.
                        if (data.getStatus()==3001){
                            exceptionManager.showEmpty();
                        }else {
                            exceptionManager.hide();
                            // The header and banner are refilled only on page 1. Clearing notices
                            // here makes a refresh replace the list instead of appending to it.
                            if (page == 1) {
                                notices.clear();
                                tv_shopName.setText(data.getData().getName());
                                tv_intro.setText(data.getData().getRemark());
                                // For example, open 09:00 and close 21:00 give "营业时间：09:00~21:00".
                                tv_time.setText("营业时间：" + data.getData().getOpen_time() + "~" + data.getData().getClose_time());
                                tv_address.setText(data.getData().getAddress());
                                images = (ArrayList<JoinStoreEntity.DataBean.AgentImagesBean>) data.getData().getAgent_images();
                                // The banner receives the AgentImagesBean objects themselves,
                                // which displayImage then gets back as path.
                                banner.setImages(images)
                                        .setImageLoader(new ImageLoader() {
                                            @Override
                                            public void displayImage(Context context, Object path, ImageView imageView) {
                                                // This cast holds because every element in images is
                                                // an AgentImagesBean.
                                                JoinStoreEntity.DataBean.AgentImagesBean agentImagesBean = (JoinStoreEntity.DataBean.AgentImagesBean) path;
                                                // image_url is relative and is appended to
                                                // UrlConst.baseUrl() to form the full address.
                                                ImageHelper.display(JoinStoresActivity.this, imageView, UrlConst.baseUrl() + agentImagesBean.getImage_url());
                                                LogUtil.i("mylog","dd"+UrlConst.baseUrl() + agentImagesBean.getImage_url());
                                            }
                                        }).start();
                            }
                            // On later pages this appends, so page 2's notices follow page 1's.
                            notices.addAll(data.getData().getNotice());
                            baseAdapter.setList(notices);
                            // Example with pageCount 3: at page 3 load-more is closed and tv_ is
                            // shown; at page 2 no-more-data is cleared and tv_ is hidden.
                            if (page >= data.getPageCount()){
                                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                tv_.setVisibility(View.VISIBLE);
                            }else {
                                smartRefreshLayout.setNoMoreData(false);
                                tv_.setVisibility(View.GONE);
                            }
                        }
                        // Both finish calls run on every success path, so whichever gesture
                        // started the request stops its spinner.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }

                    @Override
                    protected void onFail(String msg) {
                        // This undoes onLoadMore's increment so that the next load-more asks for
                        // the same page again; page 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                        ToastUtil.toastShortNegative(msg);
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }
                });
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to 1 makes the success handler clear the notices and rebuild the header.
        page=1;
        getData(false);

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is raised before the request is sent, and onFail lowers it again if the request
        // fails.
        page++;
        getData(false);

    }
}
