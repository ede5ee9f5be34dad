/*
 * Lists lecturers in a two-column grid with pull-to-refresh and paged loading. The page counter
 * and the data list are shared between getData and the refresh callbacks. onRefresh resets page to
 * 1 and onLoadMore advances it before fetching, and getData replaces the list when page is 1 and
 * appends otherwise. The toolbar back icon finishes the screen and the search icon opens
 * SearchLecturerActivity. Tapping a lecturer opens LecturerCourseActivity for that teacher.
 */
package com.sylara.xlh.business.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sylara.xlh.R;
import com.sylara.xlh.business.entities.AllTeacherEntity;
import com.sylara.xlh.business.requests.LectureRoomRequest;
import com.sylara.xlh.component.recyclerview.BaseAdapter;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.constant.UrlConst;
import com.sylara.xlh.core.app.ToolBaseCompatActivity;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.ToastUtil;

import java.util.ArrayList;

public class AllLecturerActivity extends ToolBaseCompatActivity implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    BaseAdapter<AllTeacherEntity.DataBean> baseAdapter;

    /**
     * Backing list handed to the adapter. getData changes it in place and passes it again through
     * setList.
     */
    ArrayList<AllTeacherEntity.DataBean> data = new ArrayList<>();
    /**
     * 1-based index of the last page requested. The rollback in onFail keeps it in step with what
     * was actually loaded.
     */
    int page = 1;

    @Override
    public int getLayout() {
        return R.layout.activity_all_lecturer;
    }

    @Override
    public String initTitle() {
        // No title is returned here, because initUI sets the toolbar text through setToolTitle
        // instead.
        return null;
    }

    @OnClick(R.id.iv_toolbar_left)
    public void back() {
        finish();
    }

    @OnClick(R.id.iv_toolbar_right)
    public void search() {
        startActivity(new Intent(this, SearchLecturerActivity.class));
    }

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        setToolTitle("全部讲师");
        setToolRightImage(R.mipmap.ic_shop_search);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,2);
        recyclerView.setLayoutManager(gridLayoutManager);
        baseAdapter = new BaseAdapter<AllTeacherEntity.DataBean>(this,data) {
            @Override
            protected void getView(BaseViewHolder viewHolder, AllTeacherEntity.DataBean entity, int position) {
                SimpleDraweeView sdv = (SimpleDraweeView) viewHolder.getView(R.id.sdv);
                sdv.setImageURI(UrlConst.baseUrl()+entity.getHead_img());
                viewHolder.setText(R.id.tv_nick,entity.getNickname());
                // The like count is shown with a fixed suffix character appended.
                viewHolder.setText(R.id.tv_zan_num,entity.getZan_num()+"赞");
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(AllLecturerActivity.this,LecturerCourseActivity.class);
                        // The teacher id is concatenated with an empty string so that it travels
                        // as a String extra.
                        intent.putExtra("id",entity.getTeacher_id()+"");
                        intent.putExtra("title",entity.getNickname());
                        startActivity(intent);
                    }
                });
            }

            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_lecturer;
            }
        };
        recyclerView.setAdapter(baseAdapter);
    }


    @Override
    public void initData() {
        // Only the first load shows the dialog. Refresh and load-more pass false and rely on the
        // refresh layout's header and footer instead.
        getData(true);
    }


    public void getData(boolean isShowDialog){
        LectureRoomRequest.allTeacher(page).compose(DoTransform.applyScheduler(this,isShowDialog)).compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<AllTeacherEntity>(this) {
                    @Override
                    protected void onSuccess(AllTeacherEntity entity) {
                        // Page 1 replaces the list, so a refresh drops stale items. Later pages
                        // append.
                        if (page == 1) {
                            data.clear();
                        }
                        data.addAll(entity.getData());
                        baseAdapter.setList(data);
                        // Reaching the last page disables further load-more; for example, page 3
                        // with a pageCount of 3 stops loading. An earlier page re-enables it,
                        // which a refresh needs after the end was reached before.
                        if (page >= entity.getPageCount()){
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }else{
                            smartRefreshLayout.setNoMoreData(false);
                        }
                        // Both finish calls run no matter which gesture started the request,
                        // closing whichever of the header or footer is active.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtil.toastShortNegative(msg);
                        // Undoes onLoadMore's increment so the next load-more asks for the same
                        // page again. For example, a failed page 2 returns page to 1, while a
                        // failed page 1 stays at 1.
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
        page = 1;
        getData(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The increment happens before the request, and onFail reverts it if the request fails.
        page++;
        getData(false);
    }
}
