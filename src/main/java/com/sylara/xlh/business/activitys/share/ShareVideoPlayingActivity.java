/*
 * Plays a vertically paged feed of videos that starts with the one video passed in the intent and
 * grows one item at a time. initView reads the intent extras into fields, seeds urlList with the
 * starting video and gives that list to a VerticalViewPagerAdapter. Each of the "video_next",
 * "search_video_next" and "home_video_next" events asks the server for the next video. The request
 * uses current_id plus the fields for that kind of feed. Each success appends the result to
 * urlList, pushes the list to the adapter and moves current_id forward, so the next request
 * continues from the last video added.
 */
package com.sylara.xlh.business.activitys.share;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.sylara.xlh.R;
import com.sylara.xlh.business.adapters.VerticalViewPagerAdapter;
import com.sylara.xlh.business.entities.WorkDetailsEntity;
import com.sylara.xlh.business.requests.WorksRequest;
import com.sylara.xlh.business.widget.VerticalViewPager;
import com.sylara.xlh.core.app.BaseCompatActivity;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.LogUtil;
import com.sylara.xlh.core.util.ToastUtil;
import com.sylara.xlh.core.util.YEventBuses;

import java.util.ArrayList;
import java.util.List;

public class ShareVideoPlayingActivity extends BaseCompatActivity {

    @BindView(R.id.verticalViewPager)
    VerticalViewPager vvpBackPlay;
    /**
     * Shared with pagerAdapter through setUrlList and setData; created once in makeData and only
     * appended to afterwards.
     */
    private List<WorkDetailsEntity.DataBean> urlList;
    VerticalViewPagerAdapter pagerAdapter;
    WorkDetailsEntity entity;
    String type = "";//分类
    String cate_id = "";//分类id
    String order = "";//按什么排序
    /**
     * Starts as the passed-in video's id and becomes each fetched video's id in turn; every
     * next-video request sends it.
     */
    String current_id = "";//当前视频id
    /**
     * Sent as is with the category and search requests; nothing here changes it.
     */
    String event_type = "next";
    String video_type ="";
    /**
     * Filled from a video's owner only when person_type is "other"; otherwise it keeps its earlier
     * value, empty at first.
     */
    String user_id = "";
    String person_type = "";
    String sub_type = "";
    String keyword ="";

    /**
     * Nothing is fetched up front: the first video comes from the intent, and later ones are
     * requested when the events below arrive.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        // Expects the "data" extra to hold the starting WorkDetailsEntity; its DataBean is tagged
        // with video_type, person_type and sub_type before it becomes the first page.
        entity = (WorkDetailsEntity) getIntent().getSerializableExtra("data");
        video_type = getIntent().getStringExtra("video_type");
        entity.getData().setVideo_type(video_type);
        type = getIntent().getStringExtra("type");
        cate_id = getIntent().getStringExtra("cate_id");
        order = getIntent().getStringExtra("order");
        current_id = entity.getData().getId();
        keyword = getIntent().getStringExtra("keyword");
        LogUtil.i("mylog","current_id:"+current_id);
        person_type = getIntent().getStringExtra("person_type");
        sub_type = getIntent().getStringExtra("sub_type");
        // person_type is null when the extra is absent, hence the null check; only "other" copies
        // the video's owner id into user_id.
        if(person_type!=null && person_type.equals("other")){
            user_id = entity.getData().getUser_id();
        }
        entity.getData().setPerson_type(person_type);
        entity.getData().setSub_type(sub_type);
        // makeData has to run before setUrlList so the adapter receives the list that already
        // holds the first video.
        makeData();
        pagerAdapter = new VerticalViewPagerAdapter(getSupportFragmentManager());
        vvpBackPlay.setVertical(true);
        pagerAdapter.setUrlList(urlList);
        vvpBackPlay.setAdapter(pagerAdapter);
        // The listener only logs the selected position; new videos are requested from the events
        // handled in onEventMainThread, not from page changes.
        vvpBackPlay.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                //被选中
                LogUtil.i("mylog", "position" + i);

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

        });

    }

    /**
     * A fresh list containing only the starting video, so index 0 is always that video.
     */
    private void makeData() {
        urlList = new ArrayList<>();
        urlList.add(entity.getData());
    }


    @Override
    public int getLayout() {
        return R.layout.activity_share_video_playing;
    }

    @Override
    public String initTitle() {
        return null;
    }


    @Override
    public void onEventMainThread(YEventBuses.Event event) {
        super.onEventMainThread(event);
        // Category feed: type, cate_id and order from the intent choose the list, and current_id
        // with event_type says where to continue.
        if (event.is("video_next")) {
            //下一个视频
            WorksRequest.nextVideo(this, type, cate_id, order, current_id, event_type)
                    .compose(DoTransform.applyScheduler(this, false))
                    .compose(bindToLifecycle())
                    .subscribe(new HttpSubscriber<WorkDetailsEntity>(this) {
                        @Override
                        protected void onSuccess(WorkDetailsEntity entity) {
                            // The entity parameter shadows the field, so the starting video is
                            // untouched; updating current_id first makes the next event continue
                            // from this video.
                            current_id = entity.getData().getId();
                            //通知更新数据
                            entity.getData().setVideo_type(video_type);
                            // Appending keeps pages already shown at their positions; setData
                            // passes the same grown list back to the adapter.
                            urlList.add(entity.getData());
                            pagerAdapter.setData(urlList);
                        }

                        // Here a failure shows nothing, whereas the search branch shows a toast.
                        @Override
                        protected void onFail(String failMessage) {

                        }
                    });
        }else if(event.is("search_video_next")){
            // Search feed: continues from current_id within the results for keyword.
            WorksRequest.searchNextVideo(this, keyword, current_id, event_type)
                    .compose(DoTransform.applyScheduler(this, false))
                    .compose(bindToLifecycle())
                    .subscribe(new HttpSubscriber<WorkDetailsEntity>(this) {
                        @Override
                        protected void onSuccess(WorkDetailsEntity entity) {
                            current_id = entity.getData().getId();
                            keyword = keyword;
                            //通知更新数据
                            entity.getData().setVideo_type(video_type);
                            urlList.add(entity.getData());
                            pagerAdapter.setData(urlList);
                        }

                        @Override
                        protected void onFail(String failMessage) {
                            ToastUtil.toastShortNegative(failMessage);
                        }
                    });
        }else if (event.is("home_video_next")) {
            LogUtil.i("mylog","ddd:"+user_id+":"+current_id+":"+person_type+":"+sub_type);
            // Home feed: user_id, person_type and sub_type choose the list, and the request uses
            // the values held before this event.
            WorksRequest.homeNextVideo(this, user_id, current_id, person_type, sub_type)
                    .compose(DoTransform.applyScheduler(this, false))
                    .compose(bindToLifecycle())
                    .subscribe(new HttpSubscriber<WorkDetailsEntity>(this) {
                        @Override
                        protected void onSuccess(WorkDetailsEntity entity) {
                            current_id = entity.getData().getId();
                            // person_type and sub_type are replaced by the triggering event's
                            // first two params, so a home event can switch lists. user_id is
                            // refreshed only when the new type is "other" and otherwise keeps its
                            // previous value.
                            person_type = (String)event.getParams(0);
                            sub_type = (String)event.getParams(1);
                            if(person_type.equals("other")){
                                user_id = entity.getData().getUser_id();
                            }
                            //通知更新数据
                            entity.getData().setVideo_type(video_type);
                            // Only this branch also tags the fetched item with the person and sub
                            // type, as initView does for the first video.
                            entity.getData().setPerson_type(person_type);
                            entity.getData().setSub_type(sub_type);
                            urlList.add(entity.getData());
                            pagerAdapter.setData(urlList);
                        }

                        @Override
                        protected void onFail(String failMessage) {

                        }
                    });
        }
    }
}
