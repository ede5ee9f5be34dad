/*
 * Shows a paged list of purchased courses with pull-to-refresh and load-more. The page field is
 * the single piece of shared state. onRefresh resets it to 1 and onLoadMore increments it, and
 * then both call getData. getData either replaces or appends results and uses the page count to
 * decide whether more can be loaded. On failure getData rolls back the increment so that the same
 * page is requested again.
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sylara.xlh.R;
import com.sylara.xlh.business.entities.BuyCourseEntity;
import com.sylara.xlh.business.requests.LectureRoomRequest;
import com.sylara.xlh.business.widget.CustomRoundAngleImageView;
import com.sylara.xlh.component.recyclerview.BaseAdapter;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.constant.UrlConst;
import com.sylara.xlh.core.app.BaseCompatActivity;
import com.sylara.xlh.core.glide.ImageHelper;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.ToastUtil;

import java.util.ArrayList;

public class PurchasedActivity extends BaseCompatActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    BaseAdapter<BuyCourseEntity.DataBean> baseAdapter;
    ArrayList<BuyCourseEntity.DataBean> data = new ArrayList<>();
    /**
     * Holds the 1-based page that getData requests next. It is changed before each request and
     * undone on a failed load-more.
     */
    int page = 1;

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        // The activity handles both gestures itself through onRefresh and onLoadMore.
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        baseAdapter = new BaseAdapter<BuyCourseEntity.DataBean>(this, data) {
            @Override
            protected void getView(BaseViewHolder holder, final BuyCourseEntity.DataBean entity, int position) {
                CustomRoundAngleImageView sdv = (CustomRoundAngleImageView) holder.getView(R.id.sdv);
                // The image address is built by joining the base URL with the course's head_img
                // path.
                ImageHelper.display(PurchasedActivity.this, sdv, UrlConst.baseUrl() + entity.getCourse().getHead_img());
                holder.setText(R.id.tv_title, entity.getCourse().getTitle());

                ArrayList<BuyCourseEntity.DataBean.CourseBean.CourseWithCateBean> course_with_cate = (ArrayList<BuyCourseEntity.DataBean.CourseBean.CourseWithCateBean>) entity.getCourse().getCourse_with_cate();
                // All three tags are hidden first, because a recycled holder may still show tags
                // from a previous course.
                holder.setVisibility(R.id.tv_tag1, View.GONE);
                holder.setVisibility(R.id.tv_tag2, View.GONE);
                holder.setVisibility(R.id.tv_tag3, View.GONE);
                // One category shows tag1; two show tag1 and tag2; three or more show only the
                // first three. For example, five categories display tags for indexes 0, 1 and 2
                // only.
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

                holder.setText(R.id.tv_shopName, entity.getCourse().getTeacher().getNickname());
                holder.setText(R.id.tv_time, entity.getCourse().getTime());
                // The rate is shown with a percent suffix, for example 95 becomes "95%" followed
                // by the label.
                holder.setText(R.id.tv_pingjia, entity.getCourse().getFavourable_rate() + "%好评");
                holder.setText(R.id.tv_price, "￥" + entity.getCourse().getShop_price());

                // Tapping a row opens CourseDetailsActivity for that course's id.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(PurchasedActivity.this, CourseDetailsActivity.class);
                        intent.putExtra("id", entity.getCourse().getId());
                        startActivity(intent);
                    }
                });


            }

            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_lesson2;
            }
        };

        recyclerView.setAdapter(baseAdapter);
        baseAdapter.setAnimationsLocked(true);

    }

    @Override
    public void initData() {
        // The first load shows a loading indicator; later refresh and load-more calls pass false.
        getData(true);
    }


    public void getData(boolean showLoading) {
        LectureRoomRequest.buyCourse(this, page)
                .compose(DoTransform.applyScheduler(this, showLoading))
                .compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<BuyCourseEntity>(this) {
                    @Override
                    protected void onSuccess(BuyCourseEntity entity) {
                        // Page 1 replaces the list and any later page appends to it, so a refresh
                        // discards older pages.
                        if (page == 1) {
                            data.clear();
                        }
                        data.addAll(entity.getData());
                        baseAdapter.setList(data);

                        // Load-more is closed once the current page reaches the server's page
                        // count. With a pageCount of 3, the third page ends it; a pageCount of 0
                        // ends it on page 1. Otherwise the no-more flag is reset.
                        if (page >= entity.getPageCount()) {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            smartRefreshLayout.setNoMoreData(false);
                        }
                        // Both finish calls run whichever gesture started the request, so neither
                        // indicator is left spinning.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtil.toastShortNegative(message);
                        // A failed load-more undoes the increment, so the next attempt requests
                        // the same page. Page 1 is never decremented.
                        if (page > 1) {
                            page--;
                        }
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }
                });
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // A refresh always starts again from the first page.
        page = 1;
        getData(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // The page is advanced before the request; onFail in getData restores it if the load
        // fails.
        page++;
        getData(false);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_purchased;
    }


    @Override
    public String initTitle() {
        return "我的课程";
    }
}
