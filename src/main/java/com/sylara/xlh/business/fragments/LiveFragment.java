/*
 * Shows the live-course screen, with a banner and a paged list of live sessions, and starts
 * playback when a row is tapped. Two requests fill it: getData loads the banner and getLiveData
 * loads one page of sessions into recommentBeans, which the row adapter and the TimeThread both
 * hold. The page field is shared by onResume, onRefresh, onLoadMore and getLiveData, so it must be
 * set before getLiveData is called. A tap on a playable live row goes through checkLogin, then
 * liveLogin when needed, then startLive, which opens the audience screen.
 */
package com.sylara.xlh.business.fragments;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.AllLessonActivity;
import com.sylara.xlh.business.activitys.LiveDetailsActivity;
import com.sylara.xlh.business.activitys.LoginActivity;
import com.sylara.xlh.business.activitys.MyLiveListActivity;
import com.sylara.xlh.business.dialogs.LoadingFragment;
import com.sylara.xlh.business.entities.LiveBannerEntity;
import com.sylara.xlh.business.entities.LiveConfigEntity;
import com.sylara.xlh.business.entities.LiveListEntity;
import com.sylara.xlh.business.entities.RoomInfoEntity;
import com.sylara.xlh.business.requests.LiveRequest;
import com.sylara.xlh.business.util.TimeThread;
import com.sylara.xlh.component.recyclerview.BaseAdapter;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.component.view.Banner;
import com.sylara.xlh.constant.UrlConst;
import com.sylara.xlh.core.app.BaseCompatFragment;
import com.sylara.xlh.core.glide.ImageHelper;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.LogUtil;
import com.sylara.xlh.core.util.SPUtil;
import com.sylara.xlh.core.util.ToastUtil;
import com.sylara.xlh.live.xiaozhibo.audience.TCAudienceActivity;
import com.sylara.xlh.live.xiaozhibo.common.net.TCHTTPMgr;
import com.sylara.xlh.live.xiaozhibo.login.TCUserMgr;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONObject;

public class LiveFragment extends BaseCompatFragment implements OnRefreshListener, OnRefreshLoadMoreListener {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.recyclerview_tbtj)
    RecyclerView recyclerView_tbtj;
    /**
     * Started in onCreate and told to exit in onDestroy, so it lives for the whole fragment, not
     * just the view; it gets the adapter and list in onViewCreated.
     */
    private TimeThread timeThread;
    ArrayList<LiveBannerEntity.DataBean.BannerBean> bannerBeans = new ArrayList<>();
    /**
     * The adapter holds this same list instance, so getLiveData changes it in place (clear and
     * addAll) rather than replacing it; a new list would leave the adapter showing the old rows.
     */
    ArrayList<LiveListEntity.DataBean> recommentBeans = new ArrayList<>();
    BaseAdapter<LiveListEntity.DataBean> baseAdapter_tbtj;
    LoadingFragment loading;

    /**
     * One-based page number sent with the list request; 1 means the result replaces the list,
     * higher values append.
     */
    private int page = 1;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The thread is created here rather than in onViewCreated because onViewCreated calls
        // timeThread.setAdapter and would fail on a null field.
        timeThread = new TimeThread();
        timeThread.start();
        // Passing null only logs in to the live service ahead of time: liveLogin starts no
        // playback for null and shows no error or dialog change on failure.
        if(!TCUserMgr.getInstance().isLogin()){
            liveLogin(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Going back to page 1 makes the reload replace the list instead of appending the page
        // from before the pause.
        page=1;
        getLiveData(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        timeThread.exit();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        smartRefreshLayout.setEnableLoadMore(true);

        // Binds each session row: title, cover, teacher, price, a status badge chosen by
        // lvb_status, and a click handler that picks login, playback or details.
        baseAdapter_tbtj = new BaseAdapter<LiveListEntity.DataBean>(getContext(), recommentBeans) {
            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_live;
            }

            @Override
            protected void getView(BaseViewHolder holder, final LiveListEntity.DataBean entity, int position) {
                SimpleDraweeView draweeView = (SimpleDraweeView) holder.getView(R.id.sdv);
                TextView tvType = (TextView) holder.getView(R.id.tv_live_type);
                TextView tvTime = (TextView) holder.getView(R.id.tv_live_time);
                TextView tvCount = (TextView) holder.getView(R.id.tv_live_count);
                View llStatus = holder.getView(R.id.ll_live_status);
                ImageView ivRoad = (ImageView) holder.getView(R.id.iv_road);

                holder.setText(R.id.tv_title, entity.getTitle());
                draweeView.setImageURI(UrlConst.imageURL() + entity.getThumb());
                holder.setText(R.id.tv_teacher, "授课:" + entity.getAnchor().getNickname());

                // Only the exact text "0.00" counts as free; any other price text, including "0"
                // or "0.0", is shown with the currency sign.
                if ("0.00".equals(entity.getShop_price())) {
                    holder.setText(R.id.tv_price, "免费");
                } else {
                    holder.setText(R.id.tv_price, "￥" + entity.getShop_price());

                }
                // Status 1 is live, 0 is not yet started, and any other value is shown as ended.
                if (entity.lvb_status == 1) {
                    llStatus.setBackgroundColor(getContext().getResources().getColor(R.color.tv_fb4e44));
                    tvType.setText("直播中");
                    tvTime.setText("正在直播");
                    tvTime.setTextColor(getContext().getResources().getColor(R.color.tv_fb4e44));
                    ivRoad.setVisibility(View.VISIBLE);
                    AnimationDrawable animationDrawable = (AnimationDrawable) ivRoad.getDrawable();
                    animationDrawable.start();
                    // room_info is compared by its text form, so a room that prints as "null" gets
                    // no viewer count and keeps whatever the recycled row last showed.
                    if (!"null".equals(entity.room_info.toString())) {
                        // Converts room_info to JSON and parses it again to get a typed
                        // RoomInfoEntity.
                        RoomInfoEntity info = JSON.parseObject(JSON.toJSONString(entity.room_info), RoomInfoEntity.class);
                        tvCount.setText(entity.virtual_online_num + info.getAudienceCount() + "");
                    }

                } else if (entity.lvb_status == 0) {
                    // starts within the next five minutes: show a countdown
                    if (entity.start_time * 1000L - System.currentTimeMillis() > 0 && entity.start_time * 1000L - System.currentTimeMillis() < 60 * 5 * 1000) {
                        ivRoad.setVisibility(View.GONE);
                        llStatus.setBackgroundColor(getContext().getResources().getColor(R.color.colorGreen));
                        tvType.setText("马上开始");
                        // start_time is in seconds; for a session 200 seconds away, time is 200
                        // and the label reads 3分20秒. The five-minute check above works in
                        // milliseconds, so time stays between 0 and 300.
                        long time = entity.start_time - System.currentTimeMillis() / 1000;
                        tvTime.setText("倒计时：" + time / 60 + "分" + time % 60 + "秒");
                        tvTime.setTextColor(getContext().getResources().getColor(R.color.colorGreen));
                        tvCount.setText("0");
                    } else {
                        ivRoad.setVisibility(View.GONE);
                        llStatus.setBackgroundColor(getContext().getResources().getColor(R.color.tv_23a8ff));
                        tvType.setText("预告");
                        tvCount.setText("0");
                        // start_time is multiplied by 1000 because SimpleDateFormat expects
                        // milliseconds.
                        tvTime.setText("开始时间:" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(entity.start_time * 1000L));
                        tvTime.setTextColor(getResources().getColor(R.color.tv_666666));
                    }
                } else {
                    ivRoad.setVisibility(View.GONE);
                    llStatus.setBackgroundColor(getContext().getResources().getColor(R.color.colorGray4));
                    tvType.setText("结束");
                    tvCount.setText("0");
                    tvTime.setText("开始时间:" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(entity.start_time * 1000L));
                    tvTime.setTextColor(getResources().getColor(R.color.tv_666666));
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The login check reads the saved "is_login" flag, which is separate from
                        // the live-service login that TCUserMgr tracks.
                        boolean isLogin = (boolean) SPUtil.get(getActivity(), "is_login", false);

                        if (isLogin) {
                            // Only a session that is live and playable goes to playback; every
                            // other logged-in tap opens the details screen with the session id.
                            if (entity.is_can_play == 1 && entity.lvb_status == 1) {
                                checkLogin(entity);
                            } else {
                                Intent intent = new Intent(getActivity(), LiveDetailsActivity.class);
                                intent.putExtra("id", entity.getId());
                                startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent(getContext(), LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                });
            }
        };
        recyclerView_tbtj.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView_tbtj.setAdapter(baseAdapter_tbtj);
        baseAdapter_tbtj.setAnimationsLocked(false);
        // Hands the thread the same adapter and list that the row views use.
        timeThread.setAdapter(baseAdapter_tbtj, recommentBeans);

        // Both requests run when the view is created; onResume fires right after and requests the
        // session list a second time.
        getData(false);
        getLiveData(false);

    }

    public void getData(final boolean isShow) {
        LiveRequest.getLvbHome(getContext())
                .compose(DoTransform.applyScheduler(getActivity(), isShow))
                .compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<LiveBannerEntity>(getActivity()) {

                    @Override
                    protected void onSuccess(LiveBannerEntity response) {
                        // The callback below reads this field each time it is called, so it always
                        // uses the latest banner list.
                        bannerBeans = (ArrayList<LiveBannerEntity.DataBean.BannerBean>) response.getData().getBanner();
                        banner.setSize(bannerBeans.size(), new Banner.Callback() {
                            @Override
                            public void onItemView(ImageView parent, int position) {
                                LogUtil.i("mylog", UrlConst.baseUrl() + bannerBeans.get(position).getAd_code());
                                ImageHelper.display(getContext(), parent, UrlConst.baseUrl() + bannerBeans.get(position).getAd_code());
                            }

                            @Override
                            public void onItemClicked(ImageView parent, int position) {
                                // Banner taps only send logged-out users to login; a logged-in tap
                                // does nothing.
                                boolean isLogin = (boolean) SPUtil.get(getActivity(), "is_login", false);
                                if (!isLogin) {
                                    Intent intent = new Intent(getContext(), LoginActivity.class);
                                    startActivity(intent);
                                }
                            }
                        });
                        // Called after setSize so the banner already knows how many images it has.
                        banner.fly();
                        // Called on success and on failure, so a pull-to-refresh indicator always
                        // stops.
                        smartRefreshLayout.finishRefresh();
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtil.toastShortNegative(message);
                        smartRefreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * Shows a loading dialog, then plays at once if the live service is already logged in, or logs
     * in first.
     */
    private void checkLogin(final LiveListEntity.DataBean roomInfo){
        loading = new LoadingFragment();
        // Every playback outcome must remove this dialog: startLive removes it on both branches,
        // and liveLogin removes it on failure.
        getActivity().getSupportFragmentManager().beginTransaction().add(loading,"").commitAllowingStateLoss();
        if(TCUserMgr.getInstance().isLogin()){
            startLive(roomInfo);
        }
        else {
            liveLogin(roomInfo);
        }
    }
    /**
     * Gets the live configuration from the server, then logs TCUserMgr in with it; a non-null
     * roomInfo is played after a successful login.
     */
    private void liveLogin(final LiveListEntity.DataBean roomInfo){
        LiveRequest.getLvbConfig(getContext())
                .compose(DoTransform.applyScheduler(getActivity(), true))
                .compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<LiveConfigEntity>(getActivity()) {

                    @Override
                    protected void onSuccess(LiveConfigEntity response) {
                        TCUserMgr.getInstance().login(response, new TCHTTPMgr.Callback() {
                            @Override
                            public void onSuccess(JSONObject data) {
                                Log.d("111222","startLive");
                                if(roomInfo!=null){
                                    startLive(roomInfo);
                                }
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                Toast.makeText(getContext(),"直播登录失败",Toast.LENGTH_SHORT).show();
                                // The dialog is only removed for a non-null roomInfo, because the
                                // null call from onCreate never added one.
                                if(roomInfo!=null){
                                    getActivity().getSupportFragmentManager().beginTransaction().remove(loading).commitAllowingStateLoss();
                                }
                            }
                        });

                    }

                    @Override
                    protected void onFail(String message) {
                        // For the onCreate call (null roomInfo) a failed config request is ignored
                        // quietly.
                        if(roomInfo!=null){
                            ToastUtil.toastShortNegative(message);
                            getActivity().getSupportFragmentManager().beginTransaction().remove(loading).commitAllowingStateLoss();
                        }
                    }
                });
    }
    /**
     * Opens TCAudienceActivity with the room's play URL, first pusher, viewer count and title, or
     * shows a toast if room_info prints as "null".
     */
    private void startLive(LiveListEntity.DataBean roomInfo){
        String roomInfoJson=roomInfo.room_info.toString();
        Log.d("111222",roomInfoJson);
        if(!"null".equals(roomInfoJson)){
            RoomInfoEntity info= JSON.parseObject(JSON.toJSONString(roomInfo.room_info),RoomInfoEntity.class);
            Intent intent = new Intent(getActivity(), TCAudienceActivity.class);
            intent.putExtra("play_url", info.getMixedPlayURL());
            intent.putExtra("room_id",roomInfo.getId());
            // With an empty pusher list the pusher id, name and avatar path fall back to empty
            // text, so the avatar extra becomes just the image base URL.
            intent.putExtra("pusher_id",info.getPushers().size()>0?info.getPushers().get(0).getUserID():"");
            intent.putExtra("pusher_name", info.getPushers().size()>0?info.getPushers().get(0).getUserName():"");
            intent.putExtra("pusher_avatar", UrlConst.imageURL()
                    +(info.getPushers().size()>0?info.getPushers().get(0).getUserAvatar():""));
            intent.putExtra("heart_count", "0");
            // Same viewer figure as the row badge, built from the room's audience count and the
            // session's virtual_online_num.
            intent.putExtra("member_count", info.getAudienceCount() + roomInfo.virtual_online_num + "");
            intent.putExtra("group_id", info.getRoomID());
            intent.putExtra("file_id", "");
            intent.putExtra("cover_pic", "");
            intent.putExtra("timestamp", roomInfo.start_time);
            intent.putExtra("room_title", info.getRoomInfo().getTitle());
            startActivityForResult(intent, START_LIVE_PLAY);

            // The dialog is removed right after the launch call, so it is gone on both branches.
            getActivity().getSupportFragmentManager().beginTransaction().remove(loading).commitAllowingStateLoss();
        }
        else {
            Toast.makeText(getContext(),"直播未开始",Toast.LENGTH_SHORT).show();
            getActivity().getSupportFragmentManager().beginTransaction().remove(loading).commitAllowingStateLoss();
        }
    }
    /**
     * Request code passed to startActivityForResult when playback starts.
     */
    public static final int START_LIVE_PLAY = 100;
    /**
     * Loads page number page and either replaces the list (page 1) or appends to it, then stops
     * both the refresh and load-more indicators.
     */
    public void getLiveData(final boolean isShow) {
        LiveRequest.getLvbList(getContext(), page)
                .compose(DoTransform.applyScheduler(getActivity(), isShow))
                .compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<LiveListEntity>(getActivity()) {

                    @Override
                    protected void onSuccess(LiveListEntity response) {
                        // Clearing only on page 1 is what lets load-more append; for page 3 the
                        // new rows go after the existing ones.
                        if (page == 1) {
                            recommentBeans.clear();
                        }
                        recommentBeans.addAll((ArrayList<LiveListEntity.DataBean>) response.getData());
                        baseAdapter_tbtj.notifyDataSetChanged();
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();


                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtil.toastShortNegative(message);
                        // Undoes the load-more increment so the next attempt asks for the same
                        // page; for example, a failed page 3 sets page back to 2, while page 1
                        // stays 1.
                        if (page > 1) {
                            page = page - 1;
                        }
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }
                });
    }

    @OnClick(R.id.tv_all_lesson)
    public void allLesson() {
        startActivity(new Intent(getContext(), AllLessonActivity.class));
    }

    @OnClick(R.id.tv_trading_center)
    public void purchased() {
        // Purchased sessions need the saved login flag; without it the user goes to login.
        boolean isLogin = (boolean) SPUtil.get(getActivity(), "is_login", false);
        if (isLogin) {
            startActivity(new Intent(getContext(), MyLiveListActivity.class));
        } else {
            startActivity(new Intent(getContext(), LoginActivity.class));
        }

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resets to page 1 before both reloads so the session list is replaced, not appended to.
        page = 1;
        getData(false);
        getLiveData(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The increment is undone in getLiveData if the request fails.
        page = page + 1;
        getLiveData(false);
    }
}
