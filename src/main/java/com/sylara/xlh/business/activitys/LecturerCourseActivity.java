/*
 * Shows a lecturer's courses in a paged, pull-to-refresh list, with the lecturer's video player
 * above it when a video exists. initUI reads the lecturer id and title from the launching intent
 * and sets up the refresh layout, the list adapter and the player. initData then sends two
 * independent requests, one for a page of courses and one for the teacher record. The page field
 * is shared by the refresh and load-more callbacks and the course request. The player follows the
 * activity lifecycle, and landscape leaves only the player showing.
 */
package com.sylara.xlh.business.activitys;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.dl7.player.media.IjkPlayerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sylara.xlh.R;
import com.sylara.xlh.business.entities.AllCourseEntity;
import com.sylara.xlh.business.entities.TeacherEntity;
import com.sylara.xlh.business.requests.LectureRoomRequest;
import com.sylara.xlh.business.widget.CustomRoundAngleImageView;
import com.sylara.xlh.component.recyclerview.BaseAdapter;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.constant.UrlConst;
import com.sylara.xlh.core.app.BaseCompatActivity;
import com.sylara.xlh.core.exception.DefaultExceptionListener;
import com.sylara.xlh.core.exception.ExceptionManager;
import com.sylara.xlh.core.glide.ImageHelper;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.SPUtil;
import com.sylara.xlh.core.util.ToastUtil;

import java.util.ArrayList;

public class LecturerCourseActivity extends BaseCompatActivity implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener {
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    BaseAdapter<AllCourseEntity.DataBean> baseAdapter;
    @BindView(R.id.player_view)
    IjkPlayerView ijkPlayerView;
    /**
     * This is the backing list handed to the adapter. Page 1 results replace its contents, and
     * later pages are appended.
     */
    ArrayList<AllCourseEntity.DataBean> data = new ArrayList<>();
    ExceptionManager exceptionManager;
    String title = "";
    String id = "";
    /**
     * The 1-based page for the next course request. Refresh resets it, load-more increments it,
     * and a failed later page rolls it back.
     */
    int page = 1;
    /**
     * Read once from preferences in initUI. The row click handler uses this value to choose
     * between course details and login.
     */
    boolean isLogin;
    @BindView(R.id.abl)
    View bar;

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        // The lecturer id is used by both requests. If the extra is absent, getStringExtra returns
        // null, replacing the empty default.
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        setTitle(title);
        isLogin = (boolean) SPUtil.get(this,"is_login",false);
        // The manager is tied to the refresh layout, and empty_search is supplied as its empty
        // view. When that view is shown is decided inside ExceptionManager.
        exceptionManager = new ExceptionManager(smartRefreshLayout, new DefaultExceptionListener(LecturerCourseActivity.this)) {
            @Override
            protected int getEmptyView() {
                return R.layout.empty_search;
            }
        };
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        baseAdapter = new BaseAdapter<AllCourseEntity.DataBean>(LecturerCourseActivity.this, data) {
            @Override
            protected void getView(BaseViewHolder holder, AllCourseEntity.DataBean entity, int position) {
                CustomRoundAngleImageView sdv = (CustomRoundAngleImageView) holder.getView(R.id.sdv);
                ImageHelper.display(LecturerCourseActivity.this, sdv, UrlConst.baseUrl() + entity.getHead_img());
                holder.setText(R.id.tv_title, entity.getTitle());
                // The cast throws ClassCastException unless the entity returns an ArrayList. Only
                // its size and first three items are read.
                ArrayList<AllCourseEntity.DataBean.CourseWithCateBean> course_with_cate = (ArrayList<AllCourseEntity.DataBean.CourseWithCateBean>) entity.getCourse_with_cate();
                // All three tags are hidden first because row holders are recycled. Without this,
                // a row could keep tags from the item it showed before.
                holder.setVisibility(R.id.tv_tag1, View.GONE);
                holder.setVisibility(R.id.tv_tag2, View.GONE);
                holder.setVisibility(R.id.tv_tag3, View.GONE);
                if (course_with_cate!=null && course_with_cate.size() > 0) {
                    // Up to three category names are shown in order. One item fills tag1, two fill
                    // tag1 and tag2, and three or more fill all three. For example, five
                    // categories show the first three and ignore the other two.
                    if (course_with_cate.size() == 1) {
                        holder.setVisibility(R.id.tv_tag1, View.VISIBLE);
                        holder.setText(R.id.tv_tag1, course_with_cate.get(0).getCate_name());
                    }
                    if (course_with_cate.size() == 2) {
                        holder.setVisibility(R.id.tv_tag1, View.VISIBLE);
                        holder.setText(R.id.tv_tag1, course_with_cate.get(0).getCate_name());
                        holder.setVisibility(R.id.tv_tag2, View.VISIBLE);
                        holder.setText(R.id.tv_tag2, course_with_cate.get(1).getCate_name());
                    } else if (course_with_cate.size() > 2) {
                        holder.setVisibility(R.id.tv_tag1, View.VISIBLE);
                        holder.setText(R.id.tv_tag1, course_with_cate.get(0).getCate_name());
                        holder.setVisibility(R.id.tv_tag2, View.VISIBLE);
                        holder.setText(R.id.tv_tag2, course_with_cate.get(1).getCate_name());
                        holder.setVisibility(R.id.tv_tag3, View.VISIBLE);
                        holder.setText(R.id.tv_tag3, course_with_cate.get(2).getCate_name());
                    }
                }
                // getTeacher must return non-null here, or binding the row throws.
                holder.setText(R.id.tv_shopName, entity.getTeacher().getNickname());
                holder.setText(R.id.tv_time, entity.getTime());
                // The rate is printed with a fixed text suffix and the price with a currency sign
                // prefix, neither formatted further.
                holder.setText(R.id.tv_pingjia, entity.getFavourable_rate() + "%好评");
                holder.setText(R.id.tv_price, "￥" + entity.getShop_price());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A logged-in user opens course details with this row's course id, and
                        // anyone else is sent to the login screen.
                        if (isLogin){
                            Intent intent = new Intent(LecturerCourseActivity.this, CourseDetailsActivity.class);
                            intent.putExtra("id",entity.getId());
                            startActivity(intent);
                        }else {
                            Intent intent = new Intent(LecturerCourseActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                });
            }

            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_lesson2;
            }
        };
        recyclerView.setAdapter(baseAdapter);
        // The player is initialised here but gets a source only once the teacher request succeeds
        // and calls getVideo.
        ijkPlayerView.init();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_lecturer_course;
    }

    @Override
    public void initData() {
        // The course request is made with the dialog flag true and the teacher request with it
        // false. Both go out at once and complete independently.
        getData(true);
        getTeacherData(false);
    }

    @Override
    public String initTitle() {
        return null;
    }

    public void getData(boolean isShowDialog) {
        // The request uses the current page. bindToLifecycle ties the subscription to the
        // activity's lifecycle, so a late response is not delivered after the screen is gone.
        LectureRoomRequest.teacherCourse(id, page).compose(DoTransform.applyScheduler(this, isShowDialog)).compose(bindToLifecycle()).subscribe(new HttpSubscriber<AllCourseEntity>(this) {
            @Override
            protected void onSuccess(AllCourseEntity httpResponseEntity) {
                // Page 1 means a first load or a refresh, so old rows are dropped before the new
                // ones are appended.
                if (page == 1) {
                    data.clear();
                }
                data.addAll(httpResponseEntity.getData());
                baseAdapter.setList(data);

                // With page 3 of pageCount 3, the footer switches to no-more-data. With page 2 of
                // 3 the flag is reset, so load-more works again after a refresh.
                if (page >= httpResponseEntity.getPageCount()) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    smartRefreshLayout.setNoMoreData(false);
                }
                // Both finish calls run whichever gesture started the request, because one method
                // serves refresh, load-more and the first load.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            protected void onFail(String message) {
                ToastUtil.toastShortNegative(message);
                // A failed load-more undoes the increment from onLoadMore, so the next attempt
                // asks for the same page. Page 1 is never reduced.
                if (page > 1) {
                    page--;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
        });
    }

    public void getTeacherData(boolean isShowDialog) {

        LectureRoomRequest.teacherOne(id).compose(DoTransform.applyScheduler(LecturerCourseActivity.this, isShowDialog)).compose(bindToLifecycle()).subscribe(new HttpSubscriber<TeacherEntity>(LecturerCourseActivity.this) {
            @Override
            protected void onSuccess(TeacherEntity httpResponseEntity) {
                // The thumbnail is set from the teacher's head image even when there is no video,
                // before the visibility decision below.
                ImageHelper.display(LecturerCourseActivity.this, ijkPlayerView.mPlayerThumb, UrlConst.baseUrl() + httpResponseEntity.data.head_img);
                // The player is shown only when a video record exists and its play list is
                // non-empty. PlayInfoList must be non-null whenever teachervideourl is set, or
                // this throws. Only the first entry's URL is used.
                if (httpResponseEntity.data.teachervideourl != null && httpResponseEntity.data.teachervideourl.PlayInfoList.PlayInfo.size() > 0) {
                    ijkPlayerView.setVisibility(View.VISIBLE);
                    getVideo(httpResponseEntity.data.teachervideourl.VideoBase.Title, httpResponseEntity.data.teachervideourl.PlayInfoList.PlayInfo.get(0).PlayURL);
                } else {
                    ijkPlayerView.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onFail(String message) {
                ToastUtil.toastShortNegative(message);
            }
        });

    }

    public void getVideo(String title, String path) {
        // The same URL fills two source slots, with null in the others. enableDanmaku in this
        // chain is followed by calls that disable and hide it.
        ijkPlayerView.setTitle(title).enableDanmaku().setVideoSource(null, path, path, null, null).setMediaQuality(2);
        //弹幕
        ijkPlayerView.enableDanmaku(false);
        ijkPlayerView.showOrHideDanmaku(false);
        //触屏效果
        ijkPlayerView.setHapticFeedbackEnabled(false);

        ijkPlayerView.setEnabled(true);
        // Tapping the player view calls start.
        ijkPlayerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ijkPlayerView.start();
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
        // The player is destroyed before super.onDestroy, so it is released while the activity is
        // still intact.
        ijkPlayerView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The player handles the new configuration first. Landscape then hides the list and the
        // bar and disables both gestures, so no pull-to-refresh can fire over a full-screen
        // player. Portrait restores all four, and other orientation values change nothing.
        ijkPlayerView.configurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            recyclerView.setVisibility(View.GONE);
            bar.setVisibility(View.GONE);
            smartRefreshLayout.setEnableLoadMore(false);
            smartRefreshLayout.setEnableRefresh(false);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            recyclerView.setVisibility(View.VISIBLE);
            bar.setVisibility(View.VISIBLE);
            smartRefreshLayout.setEnableLoadMore(true);
            smartRefreshLayout.setEnableRefresh(true);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        getData(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incremented before the request. getData's onFail reverts it if the request fails.
        page++;
        getData(false);
    }

    @Override
    public void onClick(View view) {

    }
}
