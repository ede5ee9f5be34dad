/*
 * Shows one store's details: a header with a video player, an image banner, the store's info and
 * action buttons, above a paged list of customer comments loaded with HomeRequest.shopDetail. The
 * store id comes from the launching intent in initData, and getData fetches one page at a time.
 * Page 1 resets the comments and fills the header, and later pages only append comments.
 * SmartRefreshLayout pull and load-more callbacks move the shared page counter, which onFail rolls
 * back. Rotating to landscape hides everything but the player and parks the comments in a second
 * list until portrait restores them.
 */
package com.sylara.xlh.business.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.dl7.player.media.IjkPlayerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sylara.xlh.R;
import com.sylara.xlh.business.dialogs.MapDialog;
import com.sylara.xlh.business.entities.ShopDetailEntity;
import com.sylara.xlh.business.requests.HomeRequest;
import com.sylara.xlh.component.recyclerview.BaseAdapter;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.component.recyclerview.LinearLayoutColorDivider;
import com.sylara.xlh.constant.UrlConst;
import com.sylara.xlh.core.app.BaseCompatActivity;
import com.sylara.xlh.core.glide.ImageHelper;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.ToastUtil;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;

/**
 * 功能：门店详情
 */
public class StoreDetailsActivity extends BaseCompatActivity implements XRecyclerView.LoadingListener,
        OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerview)
    XRecyclerView recyclerView;
    @BindView(R.id.abl)
    View bar;
    /**
     * Adapter over commentData; the list object it holds is the one cleared, refilled and swapped
     * with commentData2.
     */
    BaseAdapter<ShopDetailEntity.CommentBean> beanBaseAdapter;
    String id = "";
    /**
     * Last page requested; pull-to-refresh resets it to 1 and each load-more adds 1 before
     * fetching.
     */
    int page = 1;
    IjkPlayerView ijkPlayerView;
    ShopDetailEntity.AgentBean agentBean;
    Banner banner;
    /**
     * Taken from the page-1 response only; until one arrives it stays empty, so the appoint button
     * falls through to the apply screen.
     */
    String sign_status = "";
    TextView tv_name, tv_appoint, tv_pengfei, tv_intro, tv_yuyue, tv_time, tv_address;
    ImageView iv_phone;
    RatingBar rb_pingjia;
    String VIDEO_URL = "";
    String VIDEO_HD_URL = "";
    ArrayList<ShopDetailEntity.AgentBean.AgentImagesBean> images = new ArrayList<>();
    ArrayList<ShopDetailEntity.CommentBean> commentData = new ArrayList<>();
    ArrayList<ShopDetailEntity.CommentBean> commentData2 = new ArrayList<>();
    /**
     * Direct children of the list header, kept so landscape mode can hide and show them all
     * together.
     */
    ArrayList<View> views = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_store_details;
    }

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        // initHeadView adds its header to recyclerView, so the bound views must already be in
        // place here.
        initHeadView();
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // XRecyclerView's own load-more stays off; paging goes through the SmartRefreshLayout
        // listeners set above.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLoadingListener(this);
        recyclerView.addItemDecoration(new LinearLayoutColorDivider(getResources(), R.color.view_line, R.dimen
                .divider_line, LinearLayoutManager.VERTICAL));
        beanBaseAdapter = new BaseAdapter<ShopDetailEntity.CommentBean>(this, commentData) {
            @Override
            protected void getView(BaseViewHolder holder, ShopDetailEntity.CommentBean bean, int pos) {
                SimpleDraweeView view = holder.getView(R.id.civ_userHead);
                view.setImageURI(UrlConst.baseUrl() + bean.getUser().getHead_pic());
                holder.setText(R.id.tv_nick, bean.getUser().getNickname());
                holder.setText(R.id.tv_time, bean.getAdd_time());
                // The parsed value drives both the stars and the label, e.g. "4.5" shows 4.5 stars
                // and "4.5分".
                float pingfeng = Float.valueOf(bean.getZan_num());
                holder.setRating(R.id.rb_pingfeng, pingfeng);
                holder.setText(R.id.tv_user_pingfeng, pingfeng + "分");
                holder.setText(R.id.tv_content, bean.getContent());
            }

            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_shop_evaluate;
            }
        };
        beanBaseAdapter.setAnimationsLocked(true);
        recyclerView.setAdapter(beanBaseAdapter);
    }

    public void initHeadView() {
        View headView = LayoutInflater.from(this).inflate(R.layout.recycler_shop_details_head, null);
        // The header root is cast to ViewGroup, so the header layout's root must be a container.
        for (int i = 0; i < ((ViewGroup) headView).getChildCount(); i++) {
            View view = ((ViewGroup) headView).getChildAt(i);
            views.add(view);
        }
        ijkPlayerView = headView.findViewById(R.id.player_view);
        banner = headView.findViewById(R.id.banner_shop_img);
        tv_name = headView.findViewById(R.id.tv_name);
        tv_appoint = headView.findViewById(R.id.tv_woyaoyuyue);
        rb_pingjia = headView.findViewById(R.id.rb_pingjia);
        tv_pengfei = headView.findViewById(R.id.tv_pengfei);
        tv_intro = headView.findViewById(R.id.tv_intro);
        tv_yuyue = headView.findViewById(R.id.tv_yuyue);
        tv_time = headView.findViewById(R.id.tv_time);
        tv_address = headView.findViewById(R.id.tv_address);
        iv_phone = headView.findViewById(R.id.iv_phone);
        tv_appoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status "3" opens the appointment screen with the store id and name and closes
                // this one. "1" only shows a notice, and any other value opens the apply screen.
                if (sign_status.equals("3")) {
                    Intent intent = new Intent(StoreDetailsActivity.this, GoAppointmenActivity.class);
                    intent.putExtra("id", agentBean.getId());
                    intent.putExtra("shopName", agentBean.getName());
                    startActivity(intent);
                    finish();
                } else if (sign_status.equals("1")) {
                    ToastUtil.toastShortNegative("审核中");
                } else {
                    startActivity(new Intent(StoreDetailsActivity.this, ApplyActivity.class));
                }
            }
        });
        tv_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (agentBean == null) {
                    return;
                }
                new MapDialog(StoreDetailsActivity.this, agentBean.getLat(), agentBean.getLng()).show();
            }
        });
        iv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (agentBean == null) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri uri = Uri.parse("tel:" + agentBean.getPhone());
                intent.setData(uri);
                startActivity(intent);
            }
        });
        // The player is initialised only after the header holding it is attached to the list.
        recyclerView.addHeaderView(headView);
        //初始化播放器
        ijkPlayerView.init();
    }

    @Override
    public void initData() {
        // getData parses this extra with Integer.parseInt, so it must be a decimal integer string.
        id = getIntent().getStringExtra("id");
        getData(true, page);
    }

    /**
     * The page argument shadows the field. Callbacks use the value this request was made for,
     * while the field may have moved on since.
     */
    public void getData(boolean load, int page) {
        HomeRequest.shopDetail(this, Integer.parseInt(id), page).compose(DoTransform.applyScheduler(this, load)).compose
                (bindToLifecycle()).subscribe(new HttpSubscriber<ShopDetailEntity>(this) {
            @Override
            protected void onSuccess(ShopDetailEntity entity) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // Page 1 replaces the comments and takes the sign status, and any other page
                // appends to what is already shown.
                if (page == 1) {
                    commentData.clear();
                    sign_status = entity.getSign_status();
                }
                commentData.addAll(entity.getComment());
                beanBaseAdapter.setList(commentData);
                // Replaced by every response, but only page 1 re-renders the header and restarts the
                // banner.
                agentBean = entity.getAgent();
                if (agentBean != null && page == 1) {
                    tv_name.setText(agentBean.getName());
                    float pingfeng = Float.valueOf(agentBean.getScore());
                    rb_pingjia.setRating(pingfeng);
                    tv_pengfei.setText(pingfeng + "分");
                    tv_intro.setText(agentBean.getRemark());//简介
                    tv_yuyue.setText("预         约：选择门店一键预约到店不用等");
                    tv_time.setText("预约时间：" + agentBean.getOpen_time() + "~" + agentBean.getClose_time());
                    tv_address.setText(agentBean.getAddress());
                    // The cast requires getAgent_images to return an ArrayList at runtime; any
                    // other List type throws ClassCastException here.
                    images = (ArrayList<ShopDetailEntity.AgentBean.AgentImagesBean>) agentBean.getAgent_images();
                    //轮播图
                    banner.setBannerStyle(2);
                    // The banner passes each element of images to displayImage as path, which is
                    // why it is cast back to the image bean.
                    banner.setImageLoader(new ImageLoader() {
                        @Override
                        public void displayImage(Context context, Object path, ImageView imageView) {
                            ShopDetailEntity.AgentBean.AgentImagesBean bean = (ShopDetailEntity.AgentBean
                                    .AgentImagesBean) path;
                            String url = UrlConst.baseUrl() + bean.getImage_url();
                            ImageHelper.display(context, imageView, url);
                        }
                    });
                    banner.setImages(images);
                    banner.isAutoPlay(true);
                    banner.setDelayTime(1500);
                    banner.start();
                    // The first banner image doubles as the player's thumbnail; with no images the
                    // thumbnail is left unchanged.
                    if (images.size() > 0) {
                        ImageHelper.display(StoreDetailsActivity.this, ijkPlayerView.mPlayerThumb, UrlConst
                                .baseUrl() + images.get(0).getImage_url());
                    }
                    // The video is set up only when the store has one with at least one play
                    // entry, and the first entry's URL is used.
                    if (agentBean.doorstorevideo != null && agentBean.doorstorevideo.PlayInfoList.PlayInfo.size() >
                            0) {
                        getVideo(agentBean.doorstorevideo.VideoBase.Title, agentBean.doorstorevideo.PlayInfoList
                                .PlayInfo.get(0).PlayURL);
                    }
                }
                // With pageCount 3, page 3 marks the end of the list. Page 2 clears any earlier
                // no-more flag so load-more works again.
                if (page >= entity.getPageCount()) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    smartRefreshLayout.setNoMoreData(false);
                }
            }

            @Override
            protected void onFail(String msg) {
                ToastUtil.toastShortNegative(msg);
                // Undoes the load-more increment only if no later request has moved the field. For
                // example, a failed page 3 sets it back to 2, so the next load-more asks for page
                // 3 again.
                if (page > 1 && StoreDetailsActivity.this.page == page) {
                    StoreDetailsActivity.this.page = page - 1;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        ijkPlayerView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ijkPlayerView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ijkPlayerView.onDestroy();
    }

    /**
     * 当 Activity 配置发生变化时将执行以下代码
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("mylog", "config" + newConfig.orientation);
        ijkPlayerView.configurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 切换为横屏
            bar.setVisibility(View.GONE);
            // Every header child is hidden first, then the player is shown again, so in landscape
            // only the player remains visible.
            for (int i = 0; i < views.size(); i++) {
                views.get(i).setVisibility(View.GONE);
            }
            ijkPlayerView.setVisibility(View.VISIBLE);
            // Comments move to commentData2 so the list shows only the header. Pulling is disabled
            // so no fetch can refill the list while it is parked.
            commentData2.addAll(commentData);
            commentData.clear();
            beanBaseAdapter.notifyDataSetChanged();
            smartRefreshLayout.setEnableRefresh(false);
            smartRefreshLayout.setEnableLoadMore(false);
            recyclerView.setPullRefreshEnabled(false);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 切换为竖屏
            bar.setVisibility(View.VISIBLE);
            for (int i = 0; i < views.size(); i++) {
                views.get(i).setVisibility(View.VISIBLE);
            }
            // Restores the parked comments and empties the holding list, so the next landscape
            // switch starts from the current comments.
            commentData.clear();
            commentData.addAll(commentData2);
            commentData2.clear();
            beanBaseAdapter.notifyDataSetChanged();
            smartRefreshLayout.setEnableRefresh(true);
            smartRefreshLayout.setEnableLoadMore(true);
            recyclerView.setPullRefreshEnabled(true);
        }
    }

    /**
     * Sets the title and plays url for both sources passed in. Danmaku is switched on in the chain
     * and then turned off and hidden, and a tap on the player starts playback.
     */
    public void getVideo(String title, String url) {
        //视频地址多倍视频
        ijkPlayerView.setTitle(title).enableDanmaku().setVideoSource(null, url, url, null, null).setMediaQuality
                (2);
        ijkPlayerView.enableDanmaku(false);
        ijkPlayerView.showOrHideDanmaku(false);
        ijkPlayerView.setHapticFeedbackEnabled(false);
        ijkPlayerView.setEnabled(true);
        ijkPlayerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ijkPlayerView.start();
            }
        });
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Refresh always reloads from page 1, which clears the current comments when it succeeds.
        page = 1;
        getData(false, page);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        page++;
        getData(false, page);
    }

    @Override
    public String initTitle() {
        return "门店详情";
    }
}
