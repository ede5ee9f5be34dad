/*
 * Lists offline courses in pages, with pull-to-refresh and load-more, and opens
 * SearchLessonActivity from the toolbar search icon. getData requests the page held in the shared
 * page field, clears the list when that page is 1, appends the results and hands the list to the
 * adapter. The page count in the response decides whether load-more is closed. A failed load-more
 * rolls page back so that page is retried.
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
import com.sylara.xlh.business.entities.OffCourseEntity;
import com.sylara.xlh.business.entities.OffCourseEntity.DataBean;
import com.sylara.xlh.business.requests.LectureRoomRequest;
import com.sylara.xlh.business.widget.CustomRoundAngleImageView;
import com.sylara.xlh.component.recyclerview.BaseAdapter;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.constant.UrlConst;
import com.sylara.xlh.core.app.ToolBaseCompatActivity;
import com.sylara.xlh.core.glide.ImageHelper;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.SPUtil;
import com.sylara.xlh.core.util.ToastUtil;

import java.util.ArrayList;

public class OffLessonActivity extends ToolBaseCompatActivity implements OnRefreshListener, OnLoadMoreListener{

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Draws its rows from data; after each response setList receives that same list again.
     */
    BaseAdapter<DataBean> baseAdapter;
    /**
     * Shared by the request callback and the adapter; cleared for page 1 and appended to
     * otherwise.
     */
    ArrayList<DataBean> data = new ArrayList<>();
    /**
     * One-based; onLoadMore raises it before the request and onFail lowers it again.
     */
    int page = 1;
    boolean isLogin;
    Intent intent;

    @OnClick(R.id.iv_toolbar_left)
    public void back() {
        finish();
    }

    @OnClick(R.id.iv_toolbar_right)
    public void search() {
        // A new Intent is built on each click and overwrites the field.
        intent = new Intent(this, SearchLessonActivity.class);
        startActivity(intent);
    }

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        setToolTitle("线下课程");
        setToolRightImage(R.mipmap.ic_shop_search);
        isLogin = (boolean) SPUtil.get(this, "is_login", false);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        baseAdapter = new BaseAdapter<DataBean>(this, data) {
            @Override
            protected void getView(BaseViewHolder holder, DataBean dataBean, int position) {
                CustomRoundAngleImageView simpleDraweeView = holder.getView(R.id.sdv);
                ImageHelper.display(OffLessonActivity.this, simpleDraweeView, UrlConst.baseUrl() + dataBean.icon_url);
                holder.setText(R.id.tv_title, dataBean.title);
                holder.setText(R.id.tv_shopName, dataBean.teacher);
                holder.setText(R.id.tv_time, dataBean.duration_time);
                holder.setText(R.id.tv_price, "￥"+dataBean.money);
                // Only the exact string "0" hides the price; a value such as "0.00" is still shown
                // as "￥0.00".
                if("0".equals(dataBean.money)){
                    holder.getView(R.id.tv_price).setVisibility(View.GONE);
                }else{
                    // Set back to VISIBLE because a recycled holder may still be GONE from a free
                    // course.
                    holder.getView(R.id.tv_price).setVisibility(View.VISIBLE);
                }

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
        // Passes true for the dialog flag here; refresh and load-more pass false because the
        // refresh layout shows its own header or footer.
        getData(true);
    }

    public void getData(boolean flag) {
        // Sends the current page field, so callers must set page before calling.
        LectureRoomRequest.offCourse(page,2)
                .compose(DoTransform.applyScheduler(this, flag))
                .compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<OffCourseEntity>(OffLessonActivity.this) {
                    @Override
                    protected void onSuccess(OffCourseEntity data) {
                        // Page 1 replaces the list; any later page is appended to it.
                        if (page == 1) {
                            OffLessonActivity.this.data.clear();
                        }
                        OffLessonActivity.this.data.addAll(data.getData());
                        baseAdapter.setList(OffLessonActivity.this.data);
                        // Closes load-more with a no-more-data footer once the last page is
                        // reached. With a page count of 3, loading page 3 closes it, and a later
                        // refresh back to page 1 reopens it through setNoMoreData(false). A page
                        // count of 0 or 1 closes it on the first load.
                        if (page >= data.getPageCount())
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        else
                            smartRefreshLayout.setNoMoreData(false);
                        // Both are finished because this one callback ends whichever of refresh or
                        // load-more started the request.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }

                    @Override
                    protected void onFail(String error) {
                        ToastUtil.toastShortNegative(error);
                        // Undoes onLoadMore's increment: if page 4 fails, page goes back to 3 and
                        // the next load-more asks for 4 again.
                        if (page > 1) {
                            page--;
                        }
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }
                });
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reset before the request so the response replaces the list.
        page = 1;
        getData(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++;
        getData(false);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_all_lesson;
    }

    @Override
    public String initTitle() {
        // No title is supplied here; initUI sets the toolbar title through setToolTitle.
        return null;
    }
}
