/*
 * Drives the home screen: on view creation it shows or hides the live entry from a stored flag,
 * registers for bus events and loads home data for the stored latitude and longitude. getHome
 * fills the city text, the category list `items`, the live host `lvb_host` and the banner, and
 * pull-to-refresh simply calls it again. The click handlers read `items` and `lvb_host`, so before
 * the first successful load they return early. A tap on the live image goes through checkLogin,
 * which shows `loading` and then calls startLive directly or after liveLogin. The success and
 * failure paths remove that dialog again.
 */
package com.sylara.xlh.business.fragments;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.AssistantActivity;
import com.sylara.xlh.business.activitys.ImageActivity;
import com.sylara.xlh.business.activitys.LectureActivity;
import com.sylara.xlh.business.activitys.LiveActivity;
import com.sylara.xlh.business.activitys.LiveDetailsActivity;
import com.sylara.xlh.business.activitys.LoginActivity;
import com.sylara.xlh.business.activitys.ScanActivity;
import com.sylara.xlh.business.activitys.UnionActivity;
import com.sylara.xlh.business.adapters.AssistanAdapter;
import com.sylara.xlh.business.dialogs.LoadingFragment;
import com.sylara.xlh.business.entities.AppHomeEntity;
import com.sylara.xlh.business.entities.LiveConfigEntity;
import com.sylara.xlh.business.entities.LiveListEntity;
import com.sylara.xlh.business.entities.RoomInfoEntity;
import com.sylara.xlh.business.requests.HomeRequest;
import com.sylara.xlh.business.requests.LiveRequest;
import com.sylara.xlh.component.view.Banner;
import com.sylara.xlh.constant.UrlConst;
import com.sylara.xlh.core.app.BaseCompatFragment;
import com.sylara.xlh.core.exception.ExceptionManager;
import com.sylara.xlh.core.glide.ImageHelper;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.LogUtil;
import com.sylara.xlh.core.util.SPUtil;
import com.sylara.xlh.core.util.ToastUtil;
import com.sylara.xlh.core.util.YEventBuses;
import com.sylara.xlh.live.xiaozhibo.audience.TCAudienceActivity;
import com.sylara.xlh.live.xiaozhibo.common.net.TCHTTPMgr;
import com.sylara.xlh.live.xiaozhibo.login.TCUserMgr;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import rx.functions.Action1;

public class HomeFragment extends BaseCompatFragment implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener
{
    /**
     * Request code handed to startActivityForResult when the audience screen is opened from
     * startLive.
     */
    public static final int START_LIVE_PLAY = 100;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    /**
     * Categories from the latest successful home response; null until then, which is why jameng,
     * jinfu and xueli return early on null.
     */
    List<AppHomeEntity.ClassItem> items;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.iv_live)
    ImageView ivLive;
    @BindView(R.id.rl_live_title)
    View mLiveTitle;
    ExceptionManager exceptionManager;
    AssistanAdapter assistanAdapter;
    /**
     * Assigned only when a response carries a non-null host, so a refresh without one keeps the
     * previous host.
     */
    public LiveListEntity.DataBean lvb_host;
    /**
     * Single list that the banner callbacks index into by position; it is refilled in place on
     * every refresh rather than replaced.
     */
    ArrayList<AppHomeEntity.Banner> bannerData = new ArrayList<AppHomeEntity.Banner>();
    /**
     * Dialog added in checkLogin; the later login and start paths remove it through this field.
     */
    LoadingFragment loading;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // The stored flag defaults to 1, so the live title and image stay visible unless a value
        // other than 1 has been saved.
        if ((int) SPUtil.get(getContext(), "lvbenable", 1) == 1)
        {
            mLiveTitle.setVisibility(View.VISIBLE);
            ivLive.setVisibility(View.VISIBLE);
        } else
        {
            mLiveTitle.setVisibility(View.GONE);
            ivLive.setVisibility(View.GONE);
        }

        // Registered for the fragment's whole life and unregistered in onDestroy, not when the
        // view goes away.
        YEventBuses.register(this);
        smartRefreshLayout.setOnRefreshListener(this);
        // Only pull-to-refresh is used; onLoadMore is empty, so load-more stays off.
        smartRefreshLayout.setEnableLoadMore(false);

        getHome(false);

    }

    /**
     * Coordinates are stored as strings and default to "0". isLoading is passed to applyScheduler,
     * and the refresh paths in this class pass false.
     */
    public void getHome(boolean isLoading)
    {
        HomeRequest.getAppHome((String) SPUtil.get(getActivity(), "lat", "0"), (String) SPUtil.get(getActivity(), "lng", "0"))
                .compose(DoTransform.applyScheduler(getActivity(), isLoading))
                .subscribe(new HttpSubscriber<AppHomeEntity>(getActivity()){
            @Override
            protected void onSuccess(AppHomeEntity appHomeEntity)
            {
                mTvLocation.setText(appHomeEntity.data.content.city);
                // Replaced wholesale on each success, so the category taps always search the
                // newest list.
                items = appHomeEntity.data.classes;
                //预先设置好直播房间


                if (appHomeEntity.data.lvb_host != null) {
                    lvb_host = appHomeEntity.data.lvb_host;
                    ImageHelper.display(getActivity(), ivLive, UrlConst.baseUrl() + appHomeEntity.data.lvb_host.getThumb());
                }


                // Rotation stops before the list is rebuilt and restarts with fly only after
                // setSize has the new count.
                banner.stop();
                // After the clear and addAll the list holds only this response's banners; e.g. 3
                // old and 2 new leave size 2, and setSize receives 2.
                if (bannerData != null && bannerData.size() > 0)
                {
                    bannerData.clear();
                }
                bannerData.addAll(appHomeEntity.data.banner);
                banner.setSize(bannerData.size(), new Banner.Callback()
                {
                    @Override
                    public void onItemView(ImageView view, int position)
                    {
                        Log.d("111222111", UrlConst.baseUrl() + bannerData.get(position).ad_code);
                        // Each page's image URL is the base URL followed by that entry's ad_code.
                        ImageHelper.display(HomeFragment.this, view, UrlConst.baseUrl() + bannerData.get(position).ad_code);
                    }

                    @Override
                    public void onItemClicked(ImageView view, int position)
                    {
                        // The tapped entry's type, type_id and ad_link are passed to bannerJump.
                        bannerJump(bannerData.get(position).type, bannerData.get(position).type_id, bannerData.get(position).ad_link);
                    }
                });
                banner.fly();

                // The refresh header is finished here and also in onFail after the message.
                smartRefreshLayout.finishRefresh();


            }

            @Override
            protected void onFail(String msg)
            {
                ToastUtil.toastShortNegative(msg);
                // The failure path also ends the refresh so the pull header does not keep
                // spinning.
                smartRefreshLayout.finishRefresh();
            }


        });

    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    /**
     * Handles bus events; a "login_" event is only logged and triggers no reload.
     */
    @Subscribe
    public void onEventMainThread(YEventBuses.Event event)
    {
        if (event.is("login_"))
        {
            LogUtil.i("mylog", "home 刷新");
        }
    }

    @Override
    public void onDestroy()
    {
        YEventBuses.unregister(this);
        super.onDestroy();

    }


    /**
     * A pull-down reloads everything without the loading indicator.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout)
    {
        getHome(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout)
    {

    }

    @OnClick(R.id.iv_scan)
    public void scanOnClick()
    {

        // Camera permission is requested on every tap. When granted, ScanActivity opens with extra
        // "type" set to 2; when refused, a toast is shown and nothing opens.
        new RxPermissions(getActivity())
                .request(Manifest.permission.CAMERA).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if(aBoolean){
                    Intent intent=new Intent(getActivity(),ScanActivity.class);
                    intent.putExtra("type",2);
                    startActivity(intent);
                }else{
                    ToastUtil.toastShortNegative("您还未开启访问摄像头权限，请到应用管理中开启");
                }
            }
        });

    }

    @OnClick(R.id.tv_more)
    public void moreOnClick()
    {
        startActivity(new Intent(getActivity(), LiveActivity.class));
    }

    @OnClick(R.id.tv_shengqin)
    public void unionOnClick()
    {

        // Uses the stored login flag from isLogin; without it the user is sent to LoginActivity.
        if (isLogin())
        {
            startActivity(new Intent(getActivity(), UnionActivity.class));
        } else
        {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }

    }

    @OnClick(R.id.tv_yuye)
    public void studyOnClick()
    {
        startActivity(new Intent(getActivity(), LectureActivity.class));
    }

    @OnClick(R.id.tv_yaoyuye)
    public void mendian()
    {
        startActivity(new Intent(getActivity(), AssistantActivity.class));

    }


    @OnClick(R.id.tv_tuiguangma)
    public void jameng()
    {
        // Scans every category and keeps the images of the last one whose name equals the fixed
        // literal. If none matches, jiamen stays "" and ImageActivity receives the bare base URL.
        if (items == null)
        {
            return;
        }
        String jiamen = "";
        for (int i = 0; i < items.size(); i++)
        {
            if ("加盟合作".equals(items.get(i).name))
            {
                jiamen = items.get(i).images;
            }
        }
        Intent intent = new Intent(getActivity(), ImageActivity.class);
        intent.putExtra("IMG", UrlConst.baseUrl() + jiamen);
        startActivity(intent);
    }

    @OnClick(R.id.tv_mendian)
    public void jinfu()
    {
        // Same lookup as jameng with a different category name; the last match wins and no match
        // yields the base URL alone.
        if (items == null)
        {
            return;
        }
        String jiamen = "";
        for (int i = 0; i < items.size(); i++)
        {
            if ("MIRUI金服".equals(items.get(i).name))
            {
                jiamen = items.get(i).images;
            }
        }
        Intent intent = new Intent(getActivity(), ImageActivity.class);
        intent.putExtra("IMG", UrlConst.baseUrl() + jiamen);
        startActivity(intent);
    }

    @OnClick(R.id.tv_qiangdan)
    public void xueli()
    {
        // Same lookup again, for a third category name.
        if (items == null)
        {
            return;
        }
        String jiamen = "";
        for (int i = 0; i < items.size(); i++)
        {
            if ("学历提升".equals(items.get(i).name))
            {
                jiamen = items.get(i).images;
            }
        }
        Intent intent = new Intent(getActivity(), ImageActivity.class);
        intent.putExtra("IMG", UrlConst.baseUrl() + jiamen);
        startActivity(intent);
    }


    @Override
    public boolean isLogin()
    {
        // Login state is the stored "is_login" boolean, defaulting to false when nothing is
        // stored.
        return (boolean) SPUtil.get(getContext(), "is_login", false);
    }

    @OnClick(R.id.iv_live)
    public void liveOnClick()
    {
        // Does nothing until a home response has supplied a host. For a logged-in user with
        // is_can_play == 1 and lvb_status == 1, playback starts through checkLogin. Any other
        // combination, such as lvb_status 0, opens LiveDetailsActivity with the host id.
        if (lvb_host == null) {
            return;
        }
        if ((boolean) SPUtil.get(getContext(), "is_login", false))
        {
            if (lvb_host.is_can_play == 1 && lvb_host.lvb_status == 1)
            {
                checkLogin(lvb_host);
            } else
            {
                Intent intent = new Intent(getActivity(), LiveDetailsActivity.class);
                intent.putExtra("id", lvb_host.getId());
                startActivity(intent);
            }
        } else
        {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }


    @Override
    public void onClick(View view)
    {

    }

    /**
     * Shows the loading dialog, then starts playback directly if TCUserMgr already reports a
     * login, otherwise logs in first through liveLogin.
     */
    private void checkLogin(LiveListEntity.DataBean data)
    {
        loading = new LoadingFragment();
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state, where a plain commit would throw.
        getActivity().getSupportFragmentManager().beginTransaction().add(loading, "").commitAllowingStateLoss();

        boolean isLogin = TCUserMgr.getInstance().isLogin();
        if (isLogin)
        {
            //开启直播
            startLive(data);
        } else
        {
            liveLogin(data);
        }

    }

    private void liveLogin(final LiveListEntity.DataBean item)
    {
        // Fetches the live configuration with the indicator on, bound to this fragment's
        // lifecycle, then uses it to log in through TCUserMgr. startLive runs only after that
        // login succeeds and only for a non-null item.
        LiveRequest.getLvbConfig(getActivity()).compose(DoTransform.<LiveConfigEntity>applyScheduler(getActivity(), true)).compose(this.<LiveConfigEntity>bindToLifecycle()).subscribe(new HttpSubscriber<LiveConfigEntity>(getActivity())
        {
            @Override
            protected void onSuccess(LiveConfigEntity liveConfigEntity)
            {
                //登录
                TCUserMgr.getInstance().login(liveConfigEntity, new TCHTTPMgr.Callback()
                {
                    @Override
                    public void onSuccess(JSONObject data)
                    {
                        Log.d("111222", "startLive");
                        if (item != null) {
                            startLive(item);
                        }

                    }

                    @Override
                    public void onFailure(int code, final String msg)
                    {

                        Toast.makeText(getActivity(), "直播登录失败", Toast.LENGTH_SHORT).show();
                        // A failed live login drops the dialog added in checkLogin.
                        getActivity().getSupportFragmentManager().beginTransaction().remove(loading).commitAllowingStateLoss();
                    }
                });
            }


            @Override
            protected void onFail(String msg)
            {
                // A failed configuration request also removes the dialog, without showing a toast.
                getActivity().getSupportFragmentManager().beginTransaction().remove(loading).commitAllowingStateLoss();
            }
        });
    }

    private void startLive(LiveListEntity.DataBean dataBean)
    {

        // room_info's string form "null" means there is no room yet; the user gets a toast, the
        // dialog is removed and nothing is launched.
        String roomInfo = dataBean.room_info.toString();
        Log.d("111222", roomInfo);
        if ("null".equals(roomInfo)) {
            Toast.makeText(getActivity(), "直播未开始", Toast.LENGTH_SHORT).show();
            getActivity().getSupportFragmentManager().beginTransaction().remove(loading).commitAllowingStateLoss();
            return;
        }
        // Converts room_info to RoomInfoEntity by serialising it to JSON and parsing it back with
        // fastjson.
        RoomInfoEntity info = JSON.parseObject(JSON.toJSONString(dataBean.room_info), RoomInfoEntity.class);

        Intent intent = new Intent(getActivity(), TCAudienceActivity.class);
        intent.putExtra("liveId", dataBean.getId());
        intent.putExtra("play_url", info.getMixedPlayURL());
        intent.putExtra("room_id", dataBean.getId());
        // Pusher id, name and avatar come from the first pusher, or empty strings when the list is
        // empty.
        intent.putExtra("pusher_id", info.getPushers().size() > 0 ? info.getPushers().get(0).getUserID() : "");
        intent.putExtra("pusher_name", info.getPushers().size() > 0 ? info.getPushers().get(0).getUserName() : "");
        // The image URL prefix is added even when the avatar is empty.
        intent.putExtra("pusher_avatar", UrlConst.imageURL() + (info.getPushers().size() > 0 ? info.getPushers().get(0).getUserAvatar() : ""));
        intent.putExtra("heart_count", "0");
        // The shown count adds virtual_online_num to the real audience; e.g. 12 viewers plus 30
        // gives "42".
        intent.putExtra("member_count", "" + (info.getAudienceCount() + dataBean.virtual_online_num));
        intent.putExtra("group_id", info.getRoomID());
        intent.putExtra("file_id", "");
        intent.putExtra("cover_pic", "");
        intent.putExtra("timestamp", dataBean.start_time);
        intent.putExtra("room_title", info.getRoomInfo().getTitle());

        startActivityForResult(intent, START_LIVE_PLAY);
        // The dialog is removed right after the audience screen has been launched.
        getActivity().getSupportFragmentManager().beginTransaction().remove(loading).commitAllowingStateLoss();

    }

}
