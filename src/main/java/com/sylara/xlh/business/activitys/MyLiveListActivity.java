/*
 * Lists the live courses the user has bought, paged through pull-to-refresh and load-more. A
 * TimeThread runs from onCreate to onDestroy and is given the adapter and its list in initUI. Each
 * row shows a live, countdown, preview or ended state from lvb_status and start_time. A tap sends
 * logged-out users to LoginActivity and sends non-live or unplayable rooms to LiveDetailsActivity.
 * A playable live room goes through checkLogin, liveLogin if TCUserMgr is not logged in, and then
 * startLive, which opens TCAudienceActivity. initUI requests page 1 without a loading indicator,
 * and initData requests it again with one.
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

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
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
import com.sylara.xlh.constant.UrlConst;
import com.sylara.xlh.core.app.BaseCompatActivity;
import com.sylara.xlh.core.glide.ImageHelper;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.SPUtil;
import com.sylara.xlh.core.util.ToastUtil;
import com.sylara.xlh.live.xiaozhibo.audience.TCAudienceActivity;
import com.sylara.xlh.live.xiaozhibo.common.net.TCHTTPMgr;
import com.sylara.xlh.live.xiaozhibo.login.TCUserMgr;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONObject;

public class MyLiveListActivity extends BaseCompatActivity implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Assigned by MyLiveListActivity_ViewBinding from R.id.smartRefreshLayout.
     */
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView_tbtj;
    BaseAdapter<LiveListEntity.DataBean> baseAdapter_tbtj;
    ArrayList<LiveBannerEntity.DataBean.BannerBean> bannerBeans = new ArrayList<>();
    /**
     * Backs the adapter; getLiveData mutates it in place, and the same instance is handed to
     * timeThread.
     */
    ArrayList<LiveListEntity.DataBean> recommentBeans = new ArrayList<>();
    /**
     * Started in onCreate and stopped with exit() in onDestroy, so it runs for the activity's
     * whole life.
     */
    private TimeThread timeThread = new TimeThread();
    /**
     * Current page for getLiveData; a failed later page rolls it back by one.
     */
    private int page = 1;
    /**
     * Request code passed to startActivityForResult when opening TCAudienceActivity.
     */
    public static final int START_LIVE_PLAY = 100;
    /**
     * Added in checkLogin and removed by startLive on either branch, or by liveLogin's failure
     * callbacks.
     */
    LoadingFragment loading;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        timeThread.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        timeThread.exit();
    }

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        // Unlike the coupon list, load-more is enabled and this activity listens for it.
        smartRefreshLayout.setEnableLoadMore(true);
        baseAdapter_tbtj = new BaseAdapter<LiveListEntity.DataBean>(this, recommentBeans) {

            @Override
            protected void getView(BaseViewHolder holder, LiveListEntity.DataBean entity, int position) {
                CustomRoundAngleImageView sdv = (CustomRoundAngleImageView) holder.getView(R.id.sdv);
                TextView tvLiveType = (TextView) holder.getView(R.id.tv_live_type);
                TextView tvLiveTime = (TextView) holder.getView(R.id.tv_live_time);
                TextView tvLiveCount = (TextView) holder.getView(R.id.tv_live_count);
                View llLiveStatus = holder.getView(R.id.ll_live_status);
                ImageView ivRoad = (ImageView) holder.getView(R.id.iv_road);
                holder.setVisibility(R.id.iv_share, View.INVISIBLE);
                holder.setText(R.id.tv_title, entity.getTitle());
                ImageHelper.display(MyLiveListActivity.this, sdv, UrlConst.imageURL() + entity.getThumb());
                holder.setText(R.id.tv_teacher, "授课:" + entity.getAnchor().getNickname());
                // Only the exact string "0.00" shows "免费"; any other value, such as "19.90", shows
                // as "￥19.90".
                if ("0.00".equals(entity.getShop_price())) {
                    holder.setText(R.id.tv_price, "免费");
                } else {
                    holder.setText(R.id.tv_price, "￥" + entity.getShop_price());
                }
                // Status 1 shows the live state, 0 shows a countdown or preview, and any other
                // value shows the ended state.
                if (entity.lvb_status == 1) {
                    llLiveStatus.setBackgroundColor(getResources().getColor(R.color.tv_fb4e44));
                    tvLiveType.setText("直播中");
                    tvLiveTime.setText("正在直播");
                    tvLiveTime.setTextColor(getResources().getColor(R.color.tv_fb4e44));
                    ivRoad.setVisibility(View.VISIBLE);
                    ((AnimationDrawable) ivRoad.getDrawable()).start();
                    // A room_info whose string form is "null" means there is no room data, and the
                    // viewer count is shown as 0. Otherwise it is serialized to JSON and
                    // parsed into RoomInfoEntity.
                    if (!"null".equals(entity.room_info.toString())) {
                        // The shown viewer count adds the virtual count to the real audience, so
                        // 12 watching plus 100 virtual gives "112".
                        RoomInfoEntity roomInfoEntity = JSON.parseObject(JSON.toJSONString(entity.room_info), RoomInfoEntity.class);
                        tvLiveCount.setText((roomInfoEntity.getAudienceCount() + entity.virtual_online_num) + "");
                    } else {
                        tvLiveCount.setText("0");
                    }
                } else if (entity.lvb_status == 0) {
                    // starts within the next five minutes: show a countdown
                    if (entity.start_time * 1000L - System.currentTimeMillis() > 0 && entity.start_time * 1000L - System.currentTimeMillis() < 300000) {
                        // This branch runs when the start time is less than five minutes ahead.
                        ivRoad.setVisibility(View.GONE);
                        llLiveStatus.setBackgroundColor(getResources().getColor(R.color.colorGreen));
                        tvLiveType.setText("马上开始");
                        // Both sides are in seconds, so 185 seconds left gives "倒计时：3分5秒"; the
                        // text is computed when the row is bound and changes only when the row is
                        // bound again.
                        long time = entity.start_time - System.currentTimeMillis() / 1000;
                        tvLiveTime.setText("倒计时：" + time / 60 + "分" + time % 60 + "秒");
                        tvLiveTime.setTextColor(getResources().getColor(R.color.colorGreen));
                        tvLiveCount.setText("0");
                    } else {
                        // This branch covers a start time more than five minutes ahead, or one
                        // already passed while the status is still 0.
                        ivRoad.setVisibility(View.GONE);
                        llLiveStatus.setBackgroundColor(getResources().getColor(R.color.tv_23a8ff));
                        tvLiveType.setText("预告");
                        tvLiveCount.setText("0");
                        // DateFormat.format(Object) accepts a Number as epoch milliseconds, which
                        // is why the value is boxed into a Long.
                        tvLiveTime.setText("开始时间:" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(Long.valueOf(entity.start_time * 1000L)));
                        tvLiveTime.setTextColor(getResources().getColor(R.color.tv_666666));
                    }
                } else {
                    ivRoad.setVisibility(View.GONE);
                    llLiveStatus.setBackgroundColor(getResources().getColor(R.color.colorGray4));
                    tvLiveType.setText("结束");
                    tvLiveCount.setText("0");
                    tvLiveTime.setText("开始时间:" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(Long.valueOf(entity.start_time * 1000L)));
                    tvLiveTime.setTextColor(getResources().getColor(R.color.tv_666666));
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The login flag is read from preferences under "is_login", and a missing
                        // value counts as logged out.
                        if ((boolean) SPUtil.get(MyLiveListActivity.this, "is_login", false)) {
                            // The player opens only when the room is both playable and live; every
                            // other case shows the details page for the room id.
                            if (entity.is_can_play == 1 && entity.lvb_status == 1) {
                                checkLogin(entity);
                            } else {
                                Intent intent = new Intent(MyLiveListActivity.this, LiveDetailsActivity.class);
                                intent.putExtra("id", entity.getId());
                                startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent(MyLiveListActivity.this, LoginActivity.class);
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
        // timeThread gets the same list instance the adapter displays, so later changes to
        // recommentBeans are visible to it.
        timeThread.setAdapter(baseAdapter_tbtj, recommentBeans);
        getLiveData(false);

    }

    @Override
    public void initData() {
        getLiveData(true);
    }


    /**
     * Shows a LoadingFragment and then either starts the player at once, when TCUserMgr already
     * holds a login, or logs in first through liveLogin.
     */
    private void checkLogin(LiveListEntity.DataBean liveRoom) {
        loading = new LoadingFragment();
        // commitAllowingStateLoss lets the transaction go through even after the activity's state
        // has been saved, where commit() would throw.
        getSupportFragmentManager().beginTransaction().add(loading, "").commitAllowingStateLoss();
        if (TCUserMgr.getInstance().isLogin()) {
            startLive(liveRoom);
        } else {
            liveLogin(liveRoom);
        }
    }

    /**
     * Fetches the live config, logs in to TCUserMgr with it, and then starts the player on
     * success. A failed login shows a toast (TCUserMgr) and removes the loading view.
     */
    private void liveLogin(LiveListEntity.DataBean roomInfo) {
        LiveRequest.getLvbConfig(this)
                .compose(DoTransform.<LiveConfigEntity>applyScheduler(this, true))
                .compose(this.<LiveConfigEntity>bindToLifecycle())
                .subscribe(new HttpSubscriber<LiveConfigEntity>(this) {
                    @Override
                    protected void onSuccess(LiveConfigEntity liveConfigEntity) {
                        // The second-stage login uses the fetched config, and its callbacks
                        // continue the flow that checkLogin started.
                        TCUserMgr.getInstance().login(liveConfigEntity, new TCHTTPMgr.Callback() {
                            @Override
                            public void onSuccess(JSONObject response) {
                                Log.d("111222", "startLive");
                                // A null room leaves the loading view in place, because startLive
                                // is the step that removes it.
                                if (roomInfo != null)
                                    startLive(roomInfo);
                            }

                            @Override
                            public void onFailure(int code, final String msg) {
                                ToastUtil.toast("直播登录失败");
                                getSupportFragmentManager().beginTransaction().remove(loading).commitAllowingStateLoss();
                            }
                        });
                    }

                    @Override
                    protected void onFail(String message) {
                        // An HTTP failure here leaves no room to start, so only the loading view
                        // is removed.
                        getSupportFragmentManager().beginTransaction().remove(loading).commitAllowingStateLoss();
                    }
                });
    }

    /**
     * Converts room_info into RoomInfoEntity through a JSON round trip and passes its fields to
     * the player as extras. When there is no room data it shows a "not started" toast instead.
     */
    private void startLive(LiveListEntity.DataBean liveRoom) {
        String string = liveRoom.room_info.toString();
        Log.d("111222", string);
        if (!"null".equals(string)) {
            RoomInfoEntity roomInfoEntity = JSON.parseObject(JSON.toJSONString(liveRoom.room_info), RoomInfoEntity.class);
            Intent intent = new Intent(MyLiveListActivity.this, TCAudienceActivity.class);
            intent.putExtra("play_url", roomInfoEntity.getMixedPlayURL());
            intent.putExtra("room_id", liveRoom.getId());
            // Pusher extras come from the first pusher only, and fall back to "" when the list is
            // empty.
            intent.putExtra("pusher_id", roomInfoEntity.getPushers().size() > 0 ? roomInfoEntity.getPushers().get(0).getUserID() : "");
            intent.putExtra("pusher_name", roomInfoEntity.getPushers().size() > 0 ? roomInfoEntity.getPushers().get(0).getUserName() : "");
            intent.putExtra("pusher_avatar", UrlConst.imageURL() + (roomInfoEntity.getPushers().size() > 0 ? (roomInfoEntity.getPushers().get(0).getUserAvatar() + "") : ""));
            // The heart count always starts at "0", and the member count uses the same
            // real-plus-virtual sum shown in the list row.
            intent.putExtra("heart_count", 0 + "");
            intent.putExtra("member_count", (roomInfoEntity.getAudienceCount() + liveRoom.virtual_online_num) + "");
            intent.putExtra("group_id", roomInfoEntity.getRoomID());
            intent.putExtra("file_id", "");
            intent.putExtra("cover_pic", "");
            // start_time is passed unconverted, in seconds, since the rows multiply this same
            // field by 1000 to get milliseconds.
            intent.putExtra("timestamp", liveRoom.start_time);
            intent.putExtra("room_title", roomInfoEntity.getRoomInfo().getTitle());
            startActivityForResult(intent, START_LIVE_PLAY);
            // The loading view is removed right after the player is launched, so it is gone when
            // the user returns.
            getSupportFragmentManager().beginTransaction().remove(loading).commitAllowingStateLoss();
        } else {
            Toast.makeText(MyLiveListActivity.this, "直播未开始", Toast.LENGTH_SHORT).show();
            getSupportFragmentManager().beginTransaction().remove(loading).commitAllowingStateLoss();
        }
    }

    /**
     * Loads one page of purchased live rooms. isShow controls the loading display through
     * applyScheduler: initData passes true, while initUI, refresh and load-more pass false.
     */
    public void getLiveData(boolean isShow) {
        LiveRequest.getMyLvbList(this, page)
                .compose(DoTransform.<LiveListEntity>applyScheduler(this, isShow))
                .compose(this.<LiveListEntity>bindToLifecycle())
                .subscribe(new HttpSubscriber<LiveListEntity>(this) {
                    @Override
                    protected void onSuccess(LiveListEntity entity) {
                        // Page 1 replaces the list, and each later page is appended to it.
                        if (page == 1) {
                            recommentBeans.clear();
                        }
                        recommentBeans.addAll(entity.getData());
                        // The adapter already holds recommentBeans, so a change notification is
                        // enough and the list need not be handed over again.
                        baseAdapter_tbtj.notifyDataSetChanged();
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();

                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtil.toastShortNegative(message);
                        // Rolling back means the next load-more asks for the same page again; for
                        // example, a failed page 3 resets to 2, and the next attempt requests 3
                        // again. Page 1 is never lowered.
                        if (page > 1) {
                            page -= 1;
                        }
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }
                });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_purchased;
    }

    @Override
    public String initTitle() {
        return "已购买的直播";
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Resetting to 1 makes the success callback clear the list before adding the new rows.
        page = 1;
        getLiveData(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // The page advances before the request, and onFail undoes the step if the request fails.
        page += 1;
        getLiveData(false);
    }
}
