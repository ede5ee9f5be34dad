/*
 * Shows one video work: initView reads a serialized WorkDetailsEntity.DataBean and a URL from the
 * arguments. It fills the author, collect and comment views, creates a looping TXVodPlayer bound
 * to txvVideo, and posts the work's type fields on YEventBuses. loadData then starts playback, and
 * the visibility hint, onResume, onPause and onDestroy resume, pause and stop that same player.
 * The follow, collect and comment handlers first check the "is_login" preference and otherwise
 * open LoginActivity. Follow and collect send a request and flip isFollow or isCollect only when
 * it succeeds, so the selected state of each view changes only after the server accepts the
 * request.
 */
package com.sylara.xlh.business.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.ViewDragHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.LoginActivity;
import com.sylara.xlh.business.activitys.share.HomePageActivity;
import com.sylara.xlh.business.dialogs.EvaluateDialog;
import com.sylara.xlh.business.dialogs.WorkShareDialog;
import com.sylara.xlh.business.entities.HtmlEntity;
import com.sylara.xlh.business.entities.WorkDetailsEntity;
import com.sylara.xlh.business.requests.WorksRequest;
import com.sylara.xlh.constant.UrlConst;
import com.sylara.xlh.core.app.BaseEntity;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.SPUtil;
import com.sylara.xlh.core.util.ToastUtil;
import com.sylara.xlh.core.util.YEventBuses;

import java.lang.reflect.Field;

public class VideoFragment extends BaseFragment {
    @BindView(R.id.sdv)
    SimpleDraweeView sdv;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_shouchang)
    TextView tv_shouchang;
    @BindView(R.id.iv_guan_zhu)
    ImageView iv_guan_zhu;
    @BindView(R.id.txv_video)
    TXCloudVideoView txvVideo;
    @BindView(R.id.tv_pingjia)
    TextView tv_pingjia;
    @BindView(R.id.dl_back_play)
    DrawerLayout dlBackPlay;
    @BindView(R.id.iv_play_thun)
    ImageView ivPlayThun;

    /**
     * Argument key under which the caller passes the video address that initView stores in url.
     */
    public static final String URL = "URL";
    /**
     * Both id and video_id receive the work id in initView; id is used for sharing and comments,
     * video_id for collecting.
     */
    String id="";
    private TXVodPlayer mVodPlayer;
    private String url;
    private String video_id="";//视频id
    /**
     * The author's id; the value "0" hides the follow button and makes personPage do nothing for a
     * logged-in user.
     */
    String user_id="";//用户id
    WorkDetailsEntity.DataBean workDetailsEntity;
    /**
     * Local copies of the follow and collect flags; they drive the selected state of iv_guan_zhu
     * and tv_shouchang and are flipped only after a successful request.
     */
    private boolean isFollow=false;//关注
    private boolean isCollect=false;//收藏

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video;
    }

    @Override
    protected void initView() {
        // The "data" argument must be present, because every later line in initView dereferences
        // it.
        workDetailsEntity = (WorkDetailsEntity.DataBean) getArguments().getSerializable("data");
        sdv.setImageURI(UrlConst.baseUrl() + workDetailsEntity.getUser().getHead_pic());
        id=workDetailsEntity.getId();
        video_id=workDetailsEntity.getId();
        user_id=workDetailsEntity.getUser_id();
        // For author id "0" the follow button is removed from the layout, and personPage skips
        // such ids as well.
        if (user_id.equals("0")){
            iv_guan_zhu.setVisibility(View.GONE);
        }
        // Only "1" and "0" are handled; any other is_collect value leaves isCollect false and the
        // view's selection as the layout set it.
        if (workDetailsEntity.getIs_collect().equals("1")){
            isCollect=true;
            tv_shouchang.setSelected(isCollect);
        }else if (workDetailsEntity.getIs_collect().equals("0")){
            isCollect=false;
            tv_shouchang.setSelected(isCollect);
        }
        // Same two-value rule for the follow flag: any other is_follow value leaves isFollow false
        // and the icon unchanged.
        if (workDetailsEntity.getUser().getIs_follow().equals("1")){
            isFollow=true;
            iv_guan_zhu.setSelected(isFollow);
        }else if (workDetailsEntity.getUser().getIs_follow().equals("0")){
            isFollow=false;
            iv_guan_zhu.setSelected(isFollow);
        }
        tv_name.setText(workDetailsEntity.getUser().getNickname());//用户名
        tv_shouchang.setText(workDetailsEntity.getCollect_num());//收藏
        tv_pingjia.setText(workDetailsEntity.getComment_num());//评价
        // url is only stored here; playback starts later in loadData.
        url = getArguments().getString(URL);
        mVodPlayer = new TXVodPlayer(context);
        mVodPlayer.setPlayerView(txvVideo);
        // Looping restarts the video when it ends, so the player is only ever paused, resumed or
        // stopped by this class.
        mVodPlayer.setLoop(true);
        Glide.with(context)
                .load(workDetailsEntity.getImg())
                .into(ivPlayThun);

        // Broadcasts video_type, with person_type and sub_type as params, to YEventBuses
        // subscribers each time the view is set up.
        YEventBuses.post(new YEventBuses.Event(workDetailsEntity.getVideo_type()).setParams(workDetailsEntity.getPerson_type(), workDetailsEntity.getSub_type()));

    }
    @OnClick(R.id.iv_other)
    public void share() {

        // Fetches the share HTML for this work first; the share dialog opens only after it
        // arrives, receiving the id, "1" and that entity.
        WorksRequest.shareHtml(id)
                .compose(DoTransform.applyScheduler(getActivity(), true))
                .subscribe(new HttpSubscriber<HtmlEntity>(getActivity()) {
                    @Override
                    protected void onSuccess(HtmlEntity htmlEntity) {
                    new WorkShareDialog(getActivity(), id, "1", htmlEntity).show();

                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtil.toastShortPositive(msg);
                    }
                });


    }

    @OnClick({R.id.sdv, R.id.tv_name})
    public void personPage() {
        // "is_login" is read with default false, so a missing preference counts as logged out.
        if ((boolean)SPUtil.get(getActivity(),"is_login",false)){
            if (!user_id.equals("0")){
                Intent intent=new Intent(getActivity(), HomePageActivity.class);
                intent.putExtra("id",user_id);
                startActivity(intent);
                // Finishing the host activity after starting the profile means going back from the
                // profile does not return to this video.
                getActivity().finish();
            }
        }else{
            Intent intent=new Intent(getContext(), LoginActivity.class);
            // Every login redirect in this class passes back_type 2.
            intent.putExtra("back_type",2);
            startActivity(intent);
        }

    }

    @OnClick(R.id.iv_guan_zhu)
    public void guanZhu() {
        if ((boolean)SPUtil.get(getActivity(),"is_login",false)){
            WorksRequest.follow(getContext(), user_id)
                    .compose(DoTransform.applyScheduler(getActivity(), true))
                    .subscribe(new HttpSubscriber<BaseEntity>(getActivity()) {
                        @Override
                        protected void onSuccess(BaseEntity baseEntity) {
                            // Toggling only in onSuccess keeps the icon in step with the server; a
                            // failed request just shows the message and leaves isFollow as it was.
                            isFollow=!isFollow;
                            iv_guan_zhu.setSelected(isFollow);
                            ToastUtil.toastShortPositive(baseEntity.getMsg());
                        }

                        @Override
                        protected void onFail(String msg) {
                            ToastUtil.toastShortNegative(msg);
                        }
                    });
        }else{
            Intent intent=new Intent(getContext(), LoginActivity.class);
            intent.putExtra("back_type",2);
            startActivity(intent);
        }

    }

    @OnClick(R.id.tv_shouchang)
    public void shouchang() {
        if ((boolean)SPUtil.get(getActivity(),"is_login",false)){
            WorksRequest.collect(getContext(), video_id)
                    .compose(DoTransform.applyScheduler(getActivity(), true))
                    .subscribe(new HttpSubscriber<BaseEntity>(getActivity()) {
                        @Override
                        protected void onSuccess(BaseEntity baseEntity) {
                            // Same rule as following; note that the count text in tv_shouchang is
                            // not changed here, only its selected state.
                            isCollect=!isCollect;
                            tv_shouchang.setSelected(isCollect);
                            ToastUtil.toastShortPositive(baseEntity.getMsg());
                        }

                        @Override
                        protected void onFail(String msg) {
                            ToastUtil.toastShortNegative(msg);
                        }
                    });
        }else{
            Intent intent=new Intent(getContext(), LoginActivity.class);
            intent.putExtra("back_type",2);
            startActivity(intent);
        }

    }

    @OnClick(R.id.tv_pingjia)
    public void pingjia() {
        if ((boolean)SPUtil.get(getActivity(),"is_login",false)){
            // The comment dialog receives the work id.
            new EvaluateDialog(getActivity(),id).show();
        }else{
            Intent intent=new Intent(getContext(), LoginActivity.class);
            intent.putExtra("back_type",2);
            startActivity(intent);
        }

    }

    @Override
    protected void loadData() {
        // Depends on initView having created mVodPlayer and read url; if it ran before initView,
        // mVodPlayer would still be null.
        mVodPlayer.startPlay(url);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before initView has built the player, so a null player is skipped.
        if (mVodPlayer == null) {
            return;
        }
        if (isVisibleToUser) {
            mVodPlayer.resume();
        } else {
            mVodPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mVodPlayer != null) {
            mVodPlayer.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mVodPlayer != null) {
            mVodPlayer.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVodPlayer != null) {
            mVodPlayer.stopPlay(true); // true代表清除最后一帧画面
        }
        // The binding's unbind sets txvVideo to null, so it is checked before onDestroy releases
        // the view.
        if (txvVideo != null) {
            txvVideo.onDestroy();
        }
    }

    @OnClick(R.id.iv_back)
    public void ivBack() {
        // Back closes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    /**
     * 通过反射改变 右拽拽边界的范围
     * @param activity drawerLayout 所在的上下文
     * @param drawerLayout 要修改的抽屉布局
     * @param size 屏幕宽度的比例，为边界的范围值
     */
    private void setDrawerRightEdgeSize(Activity activity, DrawerLayout drawerLayout, float size) {
        // Null inputs return without changing anything.
        if (activity == null || drawerLayout == null) return;
        try {
            //获取右打开抽屉
            Field rightDraggerField = drawerLayout.getClass().getDeclaredField("mRightDragger");
            // mRightDragger is not public in DrawerLayout, so access must be opened before reading
            // it by reflection.
            rightDraggerField.setAccessible(true);
            ViewDragHelper rightDragger = (ViewDragHelper) rightDraggerField.get(drawerLayout);

            //需要去修改拽边界的范围
            Field edgeSizeField = rightDragger.getClass().getDeclaredField("mEdgeSize");
            edgeSizeField.setAccessible(true);
            int edgeSize = edgeSizeField.getInt(rightDragger);
            Point displaySize = new Point();
            //获取屏幕信息
            activity.getWindowManager().getDefaultDisplay().getSize(displaySize);
            // Example: size 0.5 on a 1080-pixel-wide display gives 540; Math.max keeps the current
            // mEdgeSize if that is larger, so the edge area can only grow.
            edgeSizeField.setInt(rightDragger, Math.max(edgeSize, (int) (displaySize.x * size)));
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
    }
}
