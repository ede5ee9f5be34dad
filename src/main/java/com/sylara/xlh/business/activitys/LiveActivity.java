/*
 * Shows the live-stream home screen: a banner carousel on top and a paged, pull-to-refresh list of
 * streams below. initUI builds the adapter that draws each stream's state (live, starting within
 * five minutes, scheduled, ended) and routes taps on it. initData starts a TimeThread given that
 * adapter and list, signs in to the live service if needed, and loads the banner and the first
 * page. The page field is shared by onResume, onRefresh, onLoadMore and getLiveData: it is moved
 * before a request and rolled back on failure. Tapping a playable live stream runs checkLogin,
 * then liveLogin if needed, then startLive, which shows a loading dialog and opens the audience
 * player.
 */
package com.sylara.xlh.business.activitys;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.sylara.xlh.R;
import com.sylara.xlh.business.dialogs.LoadingFragment;
import com.sylara.xlh.business.entities.LiveBannerEntity;
import com.sylara.xlh.business.entities.LiveConfigEntity;
import com.sylara.xlh.business.entities.LiveListEntity;
import com.sylara.xlh.business.entities.RoomInfoEntity;
import com.sylara.xlh.business.requests.LiveRequest;
import com.sylara.xlh.business.util.TimeThread;
import com.sylara.xlh.business.widget.CustomRoundAngleImageView;
import com.sylara.xlh.component.recyclerview.BaseAdapter;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.component.view.Banner;
import com.sylara.xlh.constant.UrlConst;
import com.sylara.xlh.core.app.ToolBaseCompatActivity;
import com.sylara.xlh.core.glide.ImageHelper;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.LogUtil;
import com.sylara.xlh.core.util.SPUtil;
import com.sylara.xlh.core.util.ShareUtil;
import com.sylara.xlh.core.util.ToastUtil;
import com.sylara.xlh.live.xiaozhibo.audience.TCAudienceActivity;
import com.sylara.xlh.live.xiaozhibo.common.net.TCHTTPMgr;
import com.sylara.xlh.live.xiaozhibo.login.TCUserMgr;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * description：直播首页
 */

public class LiveActivity extends ToolBaseCompatActivity implements OnRefreshListener, OnRefreshLoadMoreListener {
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.recyclerview_tbtj)
    RecyclerView recyclerView_tbtj;
    /**
     * Replaced on each banner response; the Banner callbacks read it by position, so positions
     * must stay below the size passed to setSize.
     */
    ArrayList<LiveBannerEntity.DataBean.BannerBean> bannerBeans = new ArrayList<>();
    /**
     * Backing list shared by the adapter and the TimeThread; it is only changed in place (clear
     * and addAll), so both keep seeing the same instance.
     */
    ArrayList<LiveListEntity.DataBean> recommentBeans = new ArrayList<>();
    BaseAdapter<LiveListEntity.DataBean> baseAdapter_tbtj;
    private TimeThread timeThread;
    /**
     * 1-based page number sent to getLvbList; set to 1 by resume and refresh, raised by load-more,
     * lowered again when a later page fails.
     */
    private int page = 1;

    @Override
    public void onCreate(@Nullable Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The counter goes back to 1 with the list, so the next load-more asks for page 2.
        page = 1;
        getLiveData(false);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_live;
    }

    @Override
    public String initTitle() {
        return "米蕊直播";
    }

    @OnClick(R.id.iv_toolbar_left)
    public void back() {
        finish();
    }

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        setToolTitle("米蕊直播");
        setToolRightImage(R.mipmap.ic_shop_user_black);

        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        smartRefreshLayout.setEnableLoadMore(true);

        baseAdapter_tbtj = new BaseAdapter<LiveListEntity.DataBean>(this, recommentBeans) {
            @Override
            protected void getView(final BaseViewHolder holder, final LiveListEntity.DataBean entity, int position) {
                CustomRoundAngleImageView sdv = holder.getView(R.id.sdv);
                TextView tv_live_type = holder.getView(R.id.tv_live_type);
                TextView tv_live_time = holder.getView(R.id.tv_live_time);
                TextView tv_live_count = holder.getView(R.id.tv_live_count);
                View ll_live_status = holder.getView(R.id.ll_live_status);
                ImageView iv_road = holder.getView(R.id.iv_road);

                //设置标题
                holder.setText(R.id.tv_title, entity.getTitle());
                //设置封面图
                ImageHelper.display(LiveActivity.this, sdv, UrlConst.imageURL() + entity.getThumb());
                //设置老师姓名
                holder.setText(R.id.tv_teacher, "授课:" + entity.getAnchor().getNickname());
                //设置价格
                if ("0.00".equals(entity.getShop_price())) {
                    holder.setText(R.id.tv_price, "免费");
                } else {
                    holder.setText(R.id.tv_price, "￥" + entity.getShop_price());
                }
                // lvb_status 1 means live and 0 means not started; any other value falls to the
                // ended branch.
                if (entity.lvb_status == 1) {//直播中
                    ll_live_status.setBackgroundColor(getResources().getColor(R.color.tv_fb4e44));
                    tv_live_type.setText("直播中");
                    tv_live_time.setText("正在直播");
                    tv_live_time.setTextColor(getResources().getColor(R.color.tv_fb4e44));
                    iv_road.setVisibility(View.VISIBLE);
                    // The cast requires iv_road's drawable in the item layout to be an
                    // AnimationDrawable, or it throws ClassCastException.
                    AnimationDrawable animationDrawable = (AnimationDrawable) iv_road.getDrawable();
                    animationDrawable.start();
                    // Room data counts as present unless its string form is "null". It is
                    // round-tripped through fastjson into RoomInfoEntity to read the audience
                    // count, which is added to the virtual count, e.g. 12 + 100 shows 112.
                    if (!"null".equals(entity.room_info.toString())) {
                        RoomInfoEntity roomInfoEntity = JSON.parseObject(JSON.toJSONString(entity.room_info), RoomInfoEntity.class);
                        tv_live_count.setText((entity.virtual_online_num + roomInfoEntity.getAudienceCount()) + "");
                    } else {
                        tv_live_count.setText(entity.virtual_online_num + "");
                    }
                } else if (entity.lvb_status == 0) {//未开始
                    // start_time is in seconds, so it is scaled to milliseconds. This branch needs
                    // the start to lie strictly between now and 300000 ms (five minutes) ahead,
                    // e.g. 120 s ahead gives 120000 ms, which is inside the window.
                    if ((entity.start_time * 1000L) - System.currentTimeMillis() > 0 && (entity.start_time * 1000L) - System.currentTimeMillis() < 300000) {
                        iv_road.setVisibility(View.GONE);
                        ll_live_status.setBackgroundColor(getResources().getColor(R.color.colorGreen));
                        tv_live_type.setText("马上开始");
                        // Whole seconds left, computed at bind time, e.g. 125 gives "倒计时：2分5秒".
                        long l = (entity.start_time - System.currentTimeMillis() / 1000);
                        tv_live_time.setText("倒计时：" + l / 60 + "分" + l % 60 + "秒");
                        tv_live_time.setTextColor(getResources().getColor(R.color.colorGreen));
                        tv_live_count.setText("0");
                    } else {
                        iv_road.setVisibility(View.GONE);
                        ll_live_status.setBackgroundColor(getResources().getColor(R.color.tv_23a8ff));
                        tv_live_type.setText("预告");
                        tv_live_count.setText("0");
                        // SimpleDateFormat uses the device's default time zone and locale.
                        tv_live_time.setText("开始时间:" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(entity.start_time * 1000L));
                        tv_live_time.setTextColor(getResources().getColor(R.color.tv_666666));
                    }
                } else {
                    iv_road.setVisibility(View.GONE);
                    ll_live_status.setBackgroundColor(getResources().getColor(R.color.colorGray4));
                    tv_live_type.setText("结束");
                    tv_live_count.setText("0");
                    tv_live_time.setText("开始时间:" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(entity.start_time * 1000L));
                    tv_live_time.setTextColor(getResources().getColor(R.color.tv_666666));
                }

                //分享
                holder.getView(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //详情页地址
                        String URL = "https://h5.example/#/pages/streaming/detail?id=" + entity.getId();
                        // The share card links to the stream's detail page by id, titled with the
                        // anchor's nickname and described by the stream title.
                        UMWeb web = new UMWeb(URL);
                        //分享标题
                        web.setTitle(entity.getAnchor().getNickname());
                        //封面图
                        web.setThumb(new UMImage(LiveActivity.this, UrlConst.baseUrl() + entity.getThumb()));
                        //分享描述
                        web.setDescription(entity.getTitle());
                        ShareUtil.shareBoard(LiveActivity.this, web, ShareUtil.Platform.ALL);

                    }
                });
                //item
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Login state comes from the is_login preference, defaulting to false;
                        // logged-out users are sent to LoginActivity.
                        boolean is_login = (boolean) SPUtil.get(LiveActivity.this, "is_login", false);
                        if (is_login) {
                            // Only items that are both playable (is_can_play 1) and live open the
                            // player; all others open the details page.
                            if (entity.is_can_play == 1 && entity.lvb_status == 1) {
                                checkLogin(entity);
                            } else {
                                Intent intent = new Intent(LiveActivity.this, LiveDetailsActivity.class);
                                intent.putExtra("id", entity.getId());
                                startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent(LiveActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                });
            }

            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_live;
            }
        };
        recyclerView_tbtj.setLayoutManager(new LinearLayoutManager(this));
        recyclerView_tbtj.setAdapter(baseAdapter_tbtj);
        baseAdapter_tbtj.setAnimationsLocked(false);
    }

    @Override
    public void initData() {
        // The thread gets the same adapter and list the RecyclerView uses; onDestroy stops it.
        timeThread = new TimeThread();
        timeThread.start();
        timeThread.setAdapter(baseAdapter_tbtj, recommentBeans);
        // Signs in to the live service ahead of time with no room, so nothing opens afterwards and
        // no loading dialog is removed.
        if (!TCUserMgr.getInstance().isLogin()) {
            liveLogin(null);
        }
        getData(false);
        getLiveData(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the thread started in initData so it does not keep running after the screen is
        // gone.
        timeThread.exit();
    }


    /**
     * Loads the banner. It finishes the refresh on success and on failure so the pull header
     * stops; getLiveData also finishes it, so the header closes when the first of the two requests
     * returns.
     */
    public void getData(boolean showLoading) {
        LiveRequest.getLvbHome(this)
                .compose(DoTransform.applyScheduler(this, showLoading))
                .compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<LiveBannerEntity>(this) {
                    @Override
                    protected void onSuccess(LiveBannerEntity entity) {
                        bannerBeans = (ArrayList<LiveBannerEntity.DataBean.BannerBean>) entity.getData().getBanner();
                        // setSize gets the new count first, then fly starts the carousel once the
                        // item callbacks are in place.
                        banner.setSize(bannerBeans.size(), new Banner.Callback() {
                            @Override
                            public void onItemView(ImageView imageView, int pos) {
                                LogUtil.i("mylog", UrlConst.baseUrl() + bannerBeans.get(pos).getAd_code());
                                ImageHelper.display(LiveActivity.this, imageView, UrlConst.baseUrl() + bannerBeans.get(pos).getAd_code());
                            }

                            @Override
                            public void onItemClicked(ImageView v, int pos) {
                                boolean is_login = (boolean) SPUtil.get(LiveActivity.this, "is_login", false);
                                // For a logged-in user a banner tap does nothing here; it only
                                // redirects logged-out users to login.
                                if (!is_login) {
                                    Intent intent = new Intent(LiveActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                }
                            }
                        });
                        banner.fly();
                        smartRefreshLayout.finishRefresh();
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtil.toastShortNegative(msg);
                        smartRefreshLayout.finishRefresh();
                    }
                });
    }


    /**
     * Loading dialog created by checkLogin and removed by startLive, or by liveLogin's failure
     * paths when a room was passed.
     */
    LoadingFragment loading;

    //点击条目
    private void checkLogin(LiveListEntity.DataBean data) {
        // Each tap creates a new dialog and replaces the reference. commitAllowingStateLoss lets
        // the add go through even after the state was saved.
        loading = new LoadingFragment();
        getSupportFragmentManager().beginTransaction().add(loading, "").commitAllowingStateLoss();
        if (TCUserMgr.getInstance().isLogin()) {
            startLive(data);
        } else {
            liveLogin(data);
        }
    }

    /**
     * Fetches the live config and passes it to TCUserMgr.login, and on success continues to
     * startLive when a room was given. Called with null from initData, it only signs in. Both
     * failure paths remove the dialog only for a non-null room, because only the checkLogin path
     * added one.
     */
    private void liveLogin(LiveListEntity.DataBean roomInfo) {
        LiveRequest.getLvbConfig(this)
                .compose(DoTransform.applyScheduler(this, true))
                .compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<LiveConfigEntity>(this) {
                    @Override
                    protected void onSuccess(LiveConfigEntity entity) {
                        TCUserMgr.getInstance().login(entity, new TCHTTPMgr.Callback() {
                            @Override
                            public void onSuccess(JSONObject data) {
                                Log.d("111222", "startLive");
                                if (roomInfo != null) {
                                    startLive(roomInfo);
                                }
                            }

                            @Override
                            public void onFailure(int code, final String msg) {
                                Toast.makeText(LiveActivity.this, "直播登录失败", Toast.LENGTH_SHORT).show();
                                if (roomInfo != null) {
                                    getSupportFragmentManager().beginTransaction().remove(loading).commitAllowingStateLoss();
                                }
                            }
                        });
                    }

                    @Override
                    protected void onFail(String msg) {
                        if (roomInfo != null) {
                            getSupportFragmentManager().beginTransaction().remove(loading).commitAllowingStateLoss();
                        }
                    }
                });
    }

    /**
     * Needs room_info whose string form is not "null"; otherwise it shows "直播未开始". Either way the
     * loading dialog is removed.
     */
    private void startLive(LiveListEntity.DataBean data) {
        String roomStr = data.room_info.toString();
        Log.d("111222", roomStr);
        if (!"null".equals(roomStr)) {
            RoomInfoEntity room_info = JSON.parseObject(JSON.toJSONString(data.room_info), RoomInfoEntity.class);

            Intent intent = new Intent(LiveActivity.this, TCAudienceActivity.class);
            intent.putExtra("liveId", data.getId());
            intent.putExtra("play_url", room_info.getMixedPlayURL());
            intent.putExtra("room_id", data.getId());
            // Pusher id, name and avatar come from the first pusher, with empty strings when the
            // list is empty; the avatar still gets the imageURL() prefix.
            intent.putExtra("pusher_id", room_info.getPushers().size() > 0 ? room_info.getPushers().get(0).getUserID() : "");
            intent.putExtra("pusher_name", room_info.getPushers().size() > 0 ? room_info.getPushers().get(0).getUserName() : "");
            intent.putExtra("pusher_avatar", UrlConst.imageURL() + (room_info.getPushers().size() > 0 ? room_info.getPushers().get(0).getUserAvatar() : ""));
            intent.putExtra("heart_count", "0");
            // The two ints add before the string is joined, so 12 audience plus 100 virtual gives
            // "112", not "12100".
            intent.putExtra("member_count", room_info.getAudienceCount() + data.virtual_online_num + "");
            intent.putExtra("group_id", room_info.getRoomID());
            intent.putExtra("file_id", "");
            intent.putExtra("cover_pic", "");
            intent.putExtra("timestamp", data.start_time);
            intent.putExtra("room_title", room_info.getRoomInfo().getTitle());
            // The player's result comes back under START_LIVE_PLAY.
            startActivityForResult(intent, START_LIVE_PLAY);

            getSupportFragmentManager().beginTransaction().remove(loading).commitAllowingStateLoss();

        } else {
            Toast.makeText(LiveActivity.this, "直播未开始", Toast.LENGTH_SHORT).show();
            getSupportFragmentManager().beginTransaction().remove(loading).commitAllowingStateLoss();
        }
    }

    public static final int START_LIVE_PLAY = 100;

    //获取直播列表
    public void getLiveData(boolean showLoading) {
        // Requests the page held in page. On success, page 1 replaces the list and later pages
        // append, then the adapter redraws everything.
        LiveRequest.getLvbList(this, page)
                .compose(DoTransform.applyScheduler(this, showLoading))
                .compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<LiveListEntity>(this) {
                    @Override
                    protected void onSuccess(LiveListEntity entity) {
                        // Clearing only on page 1 is what makes load-more append instead of
                        // replace.
                        if (page == 1) {
                            recommentBeans.clear();
                        }
                        recommentBeans.addAll((ArrayList<LiveListEntity.DataBean>) entity.getData());
                        baseAdapter_tbtj.notifyDataSetChanged();
                        smartRefreshLayout.finishRefresh();
                        // The same method serves refresh and load-more, so both indicators are
                        // finished.
                        smartRefreshLayout.finishLoadMore();
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtil.toastShortNegative(msg);
                        // Rolls back so the next load-more asks for the same page again, e.g. page
                        // 3 fails, page becomes 2, and the next pull asks for 3 again; page 1
                        // never drops below 1.
                        if (page > 1) {
                            page--;
                        }
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }
                });
    }

    //我的
    @OnClick(R.id.iv_toolbar_right)
    public void purchased() {
        // The "my" list opens only for logged-in users; others go to login.
        boolean is_login = (boolean) SPUtil.get(LiveActivity.this, "is_login", false);
        if (is_login) {
            startActivity(new Intent(LiveActivity.this, MyLiveListActivity.class));
        } else {
            startActivity(new Intent(LiveActivity.this, LoginActivity.class));
        }
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resets to page 1 and reloads the banner and list, so the list is replaced rather than
        // appended.
        page = 1;
        getData(false);
        getLiveData(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Raised before the request; getLiveData lowers it again if the request fails.
        page++;
        getLiveData(false);
    }
}
