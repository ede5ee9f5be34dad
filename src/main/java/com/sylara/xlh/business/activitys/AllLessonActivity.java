/*
 * Shows a paged, pull-to-refresh list of courses whose kind is chosen by the TYPE intent extra,
 * which defaults to 1. initUI sets the toolbar title and wires the refresh layout and a list
 * adapter over the shared data list, and initData then loads the first page. Refresh resets page
 * to 1 and load-more advances it; getData sends page and type to LectureRoomRequest.allCourse,
 * replacing the list for page 1 and appending for later pages. Tapping a row opens course details
 * when the login flag read in initUI is set, and otherwise opens the login screen.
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
import com.sylara.xlh.core.glide.ImageHelper;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.SPUtil;
import com.sylara.xlh.core.util.ToastUtil;

import java.util.ArrayList;

/**
 * Acts as its own refresh and load-more listener, so both gestures reach getData through the
 * shared page field.
 */
public class AllLessonActivity extends ToolBaseCompatActivity implements OnRefreshListener,OnLoadMoreListener {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    BaseAdapter<AllCourseEntity.DataBean> baseAdapter;

    /**
     * Backing list handed to the adapter and changed in place by onSuccess: page 1 results replace
     * its contents, later pages append to it.
     */
    ArrayList<AllCourseEntity.DataBean> data = new ArrayList<>();

    @OnClick(R.id.iv_toolbar_left)
    public void back(){
        finish();
    }

    @OnClick(R.id.iv_toolbar_right)
    public void search(){
        intent = new Intent(this,SearchLessonActivity.class);
        startActivity(intent);
    }

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        // A TYPE outside 1 to 5 matches no case, so no title is set here; getData reads the same
        // extra again for the request.
        int type = getIntent().getIntExtra("TYPE",1);
        switch (type){
            case 1:
                setToolTitle("全部课程");
                break;
            case 2:
                setToolTitle("线下课程");
                break;
            case 3:
                setToolTitle("免费课程");
                break;
            case 4:
                setToolTitle("最新课程");
                break;
            case 5:
                setToolTitle("热门课程");
                break;
        }

        setToolRightImage(R.mipmap.ic_shop_search);
        // Login state is read once here and is not re-read by this class afterwards, so every row
        // click uses this value.
        isLogin = (boolean) SPUtil.get(this,"is_login",false);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
       baseAdapter =  new BaseAdapter<AllCourseEntity.DataBean>(this,data) {
            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_lesson2;
            }

            @Override
            protected void getView(BaseViewHolder holder, final AllCourseEntity.DataBean entity, int position) {
                CustomRoundAngleImageView sdv = (CustomRoundAngleImageView) holder.getView(R.id.sdv);
                ImageHelper.display(AllLessonActivity.this,sdv, UrlConst.baseUrl()+entity.getHead_img());
                holder.setText(R.id.tv_title,entity.getTitle());
                ArrayList<AllCourseEntity.DataBean.CourseWithCateBean> cates = (ArrayList<AllCourseEntity.DataBean.CourseWithCateBean>) entity.getCourse_with_cate();
                // All three tags are hidden first because row views are reused, so a row with
                // fewer categories does not keep tags from an earlier binding.
                holder.setVisibility(R.id.tv_tag1,View.INVISIBLE);
                holder.setVisibility(R.id.tv_tag2,View.INVISIBLE);
                holder.setVisibility(R.id.tv_tag3,View.INVISIBLE);
                // Shows one tag per category, up to three: with five categories, tags 1 to 3 get
                // the first three names and the other two are not shown.
                if (cates!=null&&cates.size()>0){
                    if (cates.size()==1){
                        holder.setVisibility(R.id.tv_tag1,View.VISIBLE);
                        holder.setText(R.id.tv_tag1,cates.get(0).getCate_name());
                    }else if (cates.size()==2){
                        holder.setVisibility(R.id.tv_tag1,View.VISIBLE);
                        holder.setText(R.id.tv_tag1,cates.get(0).getCate_name());
                        holder.setVisibility(R.id.tv_tag2,View.VISIBLE);
                        holder.setText(R.id.tv_tag2,cates.get(1).getCate_name());
                    }else if (cates.size()>2){
                        holder.setVisibility(R.id.tv_tag1,View.VISIBLE);
                        holder.setText(R.id.tv_tag1,cates.get(0).getCate_name());
                        holder.setVisibility(R.id.tv_tag2,View.VISIBLE);
                        holder.setText(R.id.tv_tag2,cates.get(1).getCate_name());
                        holder.setVisibility(R.id.tv_tag3,View.VISIBLE);
                        holder.setText(R.id.tv_tag3,cates.get(2).getCate_name());
                    }

                }
                holder.setText(R.id.tv_shopName,entity.getTeacher().getNickname());
                holder.setText(R.id.tv_time,entity.getTime());
                holder.setText(R.id.tv_pingjia, entity.getFavourable_rate()+"%好评");
                // Only the exact string "0" hides the price; "0.00" or a null price still leaves
                // it visible. The text is set in both cases.
                if ("0".equals(entity.getShop_price())){
                    holder.getView(R.id.tv_price).setVisibility(View.GONE);
                }else {
                    holder.getView(R.id.tv_price).setVisibility(View.VISIBLE);
                }
                holder.setText(R.id.tv_price,"￥"+entity.getShop_price());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isLogin) {
                            Intent intent = new Intent(AllLessonActivity.this, CourseDetailsActivity.class);
                            intent.putExtra("id", entity.getId());
                            startActivity(intent);
                        }else {
                            Intent intent = new Intent(AllLessonActivity.this, LoginActivity.class);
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
    public String initTitle() {
        // Returns null; this class sets its title with setToolTitle in initUI instead.
        return null;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_all_lesson;
    }

    @Override
    public void initData() {
        // The first load passes true as the loading flag to DoTransform.applyScheduler, while the
        // refresh and load-more paths pass false.
        getData(true);
    }
    /**
     * 1-based page number: onRefresh resets it, onLoadMore raises it before the request, and
     * onFail rolls back a failed load-more.
     */
    int page = 1;
    boolean isLogin;
    Intent intent;

    public void getData(boolean loading) {
        int type = getIntent().getIntExtra("TYPE",1);
        // bindToLifecycle ends the subscription when the matching lifecycle event of this activity
        // arrives, so a late response is not delivered.
        LectureRoomRequest.allCourse(page,type)
                          .compose(DoTransform.applyScheduler(this,loading))
                        .compose(this.<AllCourseEntity>bindToLifecycle())
                          .subscribe(new HttpSubscriber<AllCourseEntity>(this) {
                              @Override
                              protected void onSuccess(AllCourseEntity response) {
                                  if (page == 1){
                                      data.clear();
                                  }
                                  data.addAll(response.getData());
                                  baseAdapter.setList(data);
                                  // page >= pageCount marks the last page: with pageCount 3,
                                  // loading page 3 turns off further load-more, while loading page
                                  // 2 turns it back on.
                                  if (page >= response.getPageCount()) {
                                      smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                  }else{
                                      smartRefreshLayout.setNoMoreData(false);
                                  }
                                  // Both finish calls are made because the request may have
                                  // started from either a refresh or a load-more gesture.
                                  smartRefreshLayout.finishRefresh();
                                  smartRefreshLayout.finishLoadMore();
                              }

                              @Override
                              protected void onFail(String msg) {
                                  ToastUtil.toastShortNegative(msg);
                                  // Undoes the increment from onLoadMore so the next attempt asks
                                  // for the same page: a failed page 3 sets page back to 2, and
                                  // the next load-more requests 3 again. Page 1 is never lowered.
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
        // Reset before the request so onSuccess clears the list instead of appending to it.
        page = 1;
        getData(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page ++;
        getData(false);
    }
}
