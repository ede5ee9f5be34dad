/*
 * Shows a work feed split into one tab per category, plus header controls for filtering, sorting,
 * search, a personal page and publishing. onViewCreated registers on YEventBuses, wires the three
 * header texts and requests the feed. Each successful response is stored in shareWorkEntity and
 * rebuilds the tabs, one ProductionFragment per category. Header taps and the sort buttons
 * broadcast "type" and "sift" events through YEventBuses, and this fragment itself listens for
 * "sift" to update its sort label. Publishing asks for camera and microphone permissions and then
 * opens PublishWorksDialog if the user is logged in, otherwise LoginActivity.
 */
package com.sylara.xlh.business.fragments;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.LoginActivity;
import com.sylara.xlh.business.activitys.share.PersonHomePageActivity;
import com.sylara.xlh.business.activitys.share.PublishWorkActivity;
import com.sylara.xlh.business.activitys.share.RecordingVideoActivity;
import com.sylara.xlh.business.activitys.share.WorksSearchActivity;
import com.sylara.xlh.business.adapters.BasePagerAdapter;
import com.sylara.xlh.business.dialogs.PublishWorksDialog;
import com.sylara.xlh.business.entities.ShareWorkEntity;
import com.sylara.xlh.business.requests.WorksRequest;
import com.sylara.xlh.business.widget.WorkSiftWindow;
import com.sylara.xlh.core.app.BaseCompatFragment;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.SPUtil;
import com.sylara.xlh.core.util.ToastUtil;
import com.sylara.xlh.core.util.YEventBuses;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class ShareFragment extends BaseCompatFragment implements View.OnClickListener{


    @BindView(R.id.constrantLayout)
    ConstraintLayout constrantLayout;
    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.ll_sift)
    LinearLayout ll_sift;
    @BindView(R.id.viewPager1)
    ViewPager viewPager;

    //绘制头部三个点击文字
    @BindView(R.id.tv_jingxuan)
    TextView tv_jingxuan;
    @BindView(R.id.tv_hangjia)
    TextView tv_hangjia;
    @BindView(R.id.tv_user)
    TextView tv_user;
    @BindView(R.id.iv_add)
    ImageView iv_add;

    @BindView(R.id.tv_zonghe)
    TextView tv_zonghe;

    ArrayList<ShareWorkEntity.OrderTypeBean> siftData=new ArrayList<>();
    /**
     * Sent as the second argument of WorksRequest.home after being turned into a string, so page 1
     * goes out as "1".
     */
    int page=1;
    /**
     * Shared by every navigation method below; each one overwrites it before calling
     * startActivity, so it only holds the last intent started.
     */
    Intent intent;
    ShareWorkEntity shareWorkEntity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_share,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before any event is posted so onEventMainThread receives "sift". It is paired
        // with unregister in onDestroy.
        YEventBuses.register(this);
        tv_jingxuan.setOnClickListener(this);
        tv_hangjia.setOnClickListener(this);
        tv_user.setOnClickListener(this);
        getData(true);
    }

    public void getData(final boolean isResh){
        // The call sends "0", the page, "0" and "default". applyScheduler gets isResh as its
        // second argument, and bindToLifecycle ties the subscription to this fragment's lifecycle.
        WorksRequest.home("0",page+"","0","default")
                .compose(DoTransform.<ShareWorkEntity>applyScheduler(getActivity(),isResh))
                .compose(this.<ShareWorkEntity>bindToLifecycle())
                .subscribe(new HttpSubscriber<ShareWorkEntity>(getActivity()){
                    @Override
                    protected void onSuccess(final ShareWorkEntity entity) {
                        // leftSift and onClick read order_type and share_video_type from the last
                        // successful response. Until one arrives this field is null and those taps
                        // do nothing.
                        shareWorkEntity=entity;
                        // Titles follow the order of getCategory(), so tab position i matches
                        // category i. getItem relies on this when it reads the id at the same
                        // index.
                        ArrayList<String> titles=new ArrayList<String>();
                        for(int i=0;i<entity.getCategory().size();i++){
                            titles.add(entity.getCategory().get(i).getName());
                        }
                        //viewpager使用
                        BasePagerAdapter basePagerAdapter=new BasePagerAdapter(getActivity().getSupportFragmentManager(),getActivity(),titles);
                        basePagerAdapter.setItemFragment(new BasePagerAdapter.getItemFragment() {
                            @Override
                            public Fragment getItem(int position) {
                                // Each page gets its category id under the key "cate_id"; for
                                // example, the tab at position 2 receives
                                // getCategory().get(2).getId().
                                ProductionFragment productionFragment=new ProductionFragment();
                                Bundle bundle=new Bundle();
                                bundle.putString("cate_id",entity.getCategory().get(position).getId());
                                productionFragment.setArguments(bundle);
                                return productionFragment;
                            }
                        });
                        // The limit equals the number of tabs, so with 5 categories all 5 pages
                        // stay alive instead of being recreated while swiping.
                        viewPager.setOffscreenPageLimit(titles.size());
                        viewPager.setAdapter(basePagerAdapter);
                        // This runs after setAdapter so the tabs are filled from the adapter's
                        // page titles.
                        tabLayout.setupWithViewPager(viewPager);
                    }

                    @Override
                    protected void onFail(String msg) {
                        // On failure shareWorkEntity keeps whatever the last successful response
                        // stored, and the tabs are left unchanged.
                        ToastUtil.toastShortNegative(msg);
                    }
                });
    }

    @OnClick(R.id.iv_my_fans)
    public void myFans(){
        // The stored "is_login" flag defaults to false when absent, so a fresh install goes to
        // LoginActivity.
        if((Boolean)SPUtil.get(getActivity(),"is_login",false)){
            intent=new Intent(getActivity(),PersonHomePageActivity.class);
            startActivity(intent);
        }else{
            intent=new Intent(getContext(),LoginActivity.class);
            startActivity(intent);
        }
    }

    //搜索
    @OnClick(R.id.iv_search)
    public void search(){
        intent=new Intent(getActivity(),WorksSearchActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.iv_add)
    public void publish(){
        // timer(0) emits once right away; observeOn moves the permission request onto the main
        // thread before RxPermissions is used.
        Observable.timer(0,TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<Long, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Long aLong) {
                        // RxPermissions emits a single Boolean for both permissions together, true
                        // only when RECORD_AUDIO and CAMERA are both granted.
                        return new RxPermissions(getActivity()).request(
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.CAMERA
                        );
                    }
                })
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean callBack) {
                        // This runs once the permission request has finished, whatever its result;
                        // the stored login flag chooses between the dialog and LoginActivity.
                        if((Boolean)SPUtil.get(getActivity(),"is_login",false)){
                        final PublishWorksDialog publishWorksDialog=new PublishWorksDialog(getActivity());
                        // The dialog's video choice opens RecordingVideoActivity, the image choice
                        // opens PublishWorkActivity, and close does nothing.
                        publishWorksDialog.setOnItemSelectListener(new PublishWorksDialog.OnItemSelectListener() {
                            @Override
                            public void video() {
                                intent=new Intent(getActivity(),RecordingVideoActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void image() {
                                intent=new Intent(getActivity(),PublishWorkActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void close() {

                            }
                        });
                        publishWorksDialog.show();
                    }else{
                            intent=new Intent(getContext(),LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                });

    }

    @OnClick(R.id.ll_left_sift)
    public void leftSift(){
        if (shareWorkEntity == null) return;
        // The cast requires getOrder_type() to return an ArrayList instance. The window is shown
        // anchored to ll_sift.
        WorkSiftWindow workSiftWindow=new WorkSiftWindow(getActivity(),(ArrayList<ShareWorkEntity.OrderTypeBean>) shareWorkEntity.getOrder_type());
            workSiftWindow.show(ll_sift);
    }

    @OnClick(R.id.tv_pageview)
    public void rightSift(){
        // The "sift" event also reaches this fragment's onEventMainThread, which updates
        // tv_zonghe with param 1.
        YEventBuses.post(new YEventBuses.Event("sift").setParams("read_num", "浏览量"));
    }

    @Override
    public void onClick(View v) {
        if (shareWorkEntity == null) return;
        // Each case colours the tapped text tv_333333 and the other two tv_b4b4b4, then posts a
        // "type" event. tv_jingxuan, tv_hangjia and tv_user send the type at index 0, 1 and 2 of
        // share_video_type, so that list needs at least three entries.
        switch (v.getId()){
            case R.id.tv_jingxuan:
                tv_jingxuan.setTextColor(getResources().getColor(R.color.tv_333333));
                tv_hangjia.setTextColor(getResources().getColor(R.color.tv_b4b4b4));
                tv_user.setTextColor(getResources().getColor(R.color.tv_b4b4b4));
                YEventBuses.post(new YEventBuses.Event("type").setParams(shareWorkEntity.getShare_video_type().get(0).getType()));
                break;

            case R.id.tv_hangjia:
                tv_jingxuan.setTextColor(getResources().getColor(R.color.tv_b4b4b4));
                tv_hangjia.setTextColor(getResources().getColor(R.color.tv_333333));
                tv_user.setTextColor(getResources().getColor(R.color.tv_b4b4b4));
                YEventBuses.post(new YEventBuses.Event("type").setParams(shareWorkEntity.getShare_video_type().get(1).getType()));
                break;

            case R.id.tv_user:
                tv_jingxuan.setTextColor(getResources().getColor(R.color.tv_b4b4b4));
                tv_hangjia.setTextColor(getResources().getColor(R.color.tv_b4b4b4));
                tv_user.setTextColor(getResources().getColor(R.color.tv_333333));
                YEventBuses.post(new YEventBuses.Event("type").setParams(shareWorkEntity.getShare_video_type().get(2).getType()));
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(YEventBuses.Event event) {
        // Events with any other name, such as the "type" events posted by onClick, are ignored
        // here.
        if (event.is("sift")) {
            tv_zonghe.setText((String) event.getParams(1));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This undoes the registration made in onViewCreated, so the bus stops delivering to this
        // fragment once it is destroyed.
        YEventBuses.unregister(this);

    }
}
