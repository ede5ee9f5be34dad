/*
 * Shows a paged, pull-to-refresh list of courses for one category, whose id and title arrive as
 * intent extras. initUI wires the refresh layout, an empty-state manager and an adapter over the
 * shared data list, and initData then requests the first page. Refresh resets page to 1 and
 * load-more increments it before calling getData. On success getData replaces or appends to data
 * and sets the no-more-data state from the response's page count. Tapping a row opens course
 * details if the login flag read at start-up was true, otherwise the login screen.
 */
package com.sylara.xlh.business.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sylara.xlh.R;
import com.sylara.xlh.business.entities.AllCourseEntity;
import com.sylara.xlh.business.requests.LectureRoomRequest;
import com.sylara.xlh.business.widget.CustomRoundAngleImageView;
import com.sylara.xlh.component.recyclerview.BaseAdapter;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.constant.UrlConst;
import com.sylara.xlh.core.app.ToolBaseCompatActivity;
import com.sylara.xlh.core.exception.DefaultExceptionListener;
import com.sylara.xlh.core.exception.ExceptionManager;
import com.sylara.xlh.core.glide.ImageHelper;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.SPUtil;
import com.sylara.xlh.core.util.ToastUtil;

import java.util.ArrayList;

/**
 * 全部课程分类
 */
public class LessonCateActivity extends ToolBaseCompatActivity implements OnRefreshListener, OnLoadMoreListener,
        View.OnClickListener {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    BaseAdapter<AllCourseEntity.DataBean> baseAdapter;
    Intent intent;
    /**
     * Backing list shared with the adapter; onSuccess clears it only when page is 1 and otherwise
     * appends to it.
     */
    ArrayList<AllCourseEntity.DataBean> data = new ArrayList<>();
    ExceptionManager exceptionManager;

    String title = "";
    String id = "";
    /**
     * 1-based page; onRefresh sets it to 1, onLoadMore raises it before the request, and onFail
     * steps a failed later page back.
     */
    int page = 1;//页数
    /**
     * Read once in initUI and not updated elsewhere here, so row taps use the value from when the
     * screen started.
     */
    boolean isLogin;

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        setToolTitle("全部课程");
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        // Replaces the fixed title set just above with the category title passed in the intent.
        setToolTitle(title);
        // Defaults to false when the key has never been stored.
        isLogin = (boolean) SPUtil.get(this, "is_login", false);

        // Swaps the refresh layout's content for the empty_search layout when showEmpty is called;
        // onSuccess calls hide or showEmpty.
        exceptionManager = new ExceptionManager(smartRefreshLayout, new DefaultExceptionListener(this)) {
            @Override
            protected int getEmptyView() {
                return R.layout.empty_search;
            }
        };

        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter is built over the same data list that onSuccess fills, and setList hands it
        // that list again after each load.
        baseAdapter = new BaseAdapter<AllCourseEntity.DataBean>(this, data) {
            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_lesson2;
            }

            @Override
            protected void getView(BaseViewHolder holder, AllCourseEntity.DataBean entity, int position) {
                CustomRoundAngleImageView imageView = (CustomRoundAngleImageView) holder.getView(R.id.sdv);
                ImageHelper.display(LessonCateActivity.this, imageView, UrlConst.baseUrl() + entity.getHead_img());
                holder.setText(R.id.tv_title, entity.getTitle());
                ArrayList<AllCourseEntity.DataBean.CourseWithCateBean> course_with_cate = (ArrayList<AllCourseEntity.DataBean.CourseWithCateBean>) entity.getCourse_with_cate();
                // All three tags are hidden first because holders are reused, so a row with fewer
                // categories would otherwise keep tags from an earlier row.
                holder.setVisibility(R.id.tv_tag1, View.GONE);
                holder.setVisibility(R.id.tv_tag2, View.GONE);
                holder.setVisibility(R.id.tv_tag3, View.GONE);
                // Shows at most three category names: a size of 1 shows tag1, 2 shows tag1 and
                // tag2, and 5 shows only the first three. The size-1 case is a separate if and the
                // second chain handles 2 or more, so no row sets a tag twice.
                if (course_with_cate != null && course_with_cate.size() > 0) {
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
                holder.setText(R.id.tv_shopName, entity.getTeacher().getNickname());
                holder.setText(R.id.tv_time, entity.getTime());
                // A rate of 98 shows as "98%好评".
                holder.setText(R.id.tv_pingjia, entity.getFavourable_rate() + "%好评");
                holder.setText(R.id.tv_price, "￥" + entity.getShop_price());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without login the course id is not passed on; the user goes to the login
                        // screen instead.
                        if (isLogin) {
                            Intent intent = new Intent(LessonCateActivity.this, CourseDetailsActivity.class);
                            intent.putExtra("id", entity.getId());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(LessonCateActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                });
            }
        };
        recyclerView.setAdapter(baseAdapter);
        baseAdapter.setAnimationsLocked(true);
    }

    @Override
    public void initData() {
        // Only this first load passes true to the scheduler transform; refresh and load-more pass
        // false.
        getData(true);
    }

    /**
     * 分类
     */
    public void getData(boolean isFirst) {
        // Requests the current category id and page; bindToLifecycle ties the subscription to the
        // activity's lifecycle.
        LectureRoomRequest.courseCate(id, page)
                .compose(DoTransform.applyScheduler(LessonCateActivity.this, isFirst))
                .compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<AllCourseEntity>(this) {
                    @Override
                    protected void onSuccess(AllCourseEntity entity) {
                        // Clearing on page 1 makes a refresh replace the list instead of appending
                        // to it.
                        if (page == 1) {
                            data.clear();
                        }
                        data.addAll(entity.getData());
                        baseAdapter.setList(data);
                        // An empty first page shows the empty layout; later empty pages leave
                        // earlier rows visible.
                        if (data != null && data.size() > 0) {
                            exceptionManager.hide();
                        } else {
                            exceptionManager.showEmpty();
                        }
                        // With a page count of 3, pages 1 and 2 keep load-more on, and page 3 ends
                        // it with the no-more-data footer. Calling setNoMoreData(false) lets
                        // load-more work again after a refresh that follows a finished list.
                        if (page >= entity.getPageCount()) {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            smartRefreshLayout.setNoMoreData(false);
                        }
                        // Both indicators are ended because this handler serves refresh and
                        // load-more alike.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }

                    @Override
                    protected void onFail(String msg) {
                        // The list is left as it was; a failed later page is stepped back so it
                        // is requested again, and the indicators are ended.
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
        // Resetting to 1 makes onSuccess clear the list before adding the fresh first page.
        page = 1;
        getData(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is raised before the request; onFail lowers it again so the same page is
        // requested next time.
        page++;
        getData(false);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_all_lesson;
    }

    @Override
    public String initTitle() {
        return null;
    }

    @Override
    public void onClick(View v) {

    }

    @OnClick(R.id.iv_toolbar_right)
    public void search() {

    }

    @OnClick(R.id.iv_toolbar_left)
    public void back() {
        // The toolbar's left icon closes the screen.
        finish();
    }
}
