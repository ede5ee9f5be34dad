/*
 * Builds the lecture home screen: a banner plus four lists (categories, recommended lessons, top
 * teachers, top courses), all filled from one home request. onViewCreated sets up pull-to-refresh,
 * creates one adapter per list, then calls getData. On success, getData replaces each backing list
 * field with the matching list from the response and hands it to that list's adapter. On success
 * or failure it ends the refresh animation. Pulling down to refresh reruns getData without the
 * progress indicator. Row taps and the header buttons open other activities. The course detail and
 * purchase entries first read the stored is_login flag and send a logged-out user to LoginActivity
 * instead.
 */
package com.sylara.xlh.business.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.AllLecturerActivity;
import com.sylara.xlh.business.activitys.AllLessonActivity;
import com.sylara.xlh.business.activitys.CourseDetailsActivity;
import com.sylara.xlh.business.activitys.LecturerCourseActivity;
import com.sylara.xlh.business.activitys.LessonCateActivity;
import com.sylara.xlh.business.activitys.LoginActivity;
import com.sylara.xlh.business.activitys.PurchasedActivity;
import com.sylara.xlh.business.activitys.SearchLessonActivity;
import com.sylara.xlh.business.entities.LectureHomeEntity;
import com.sylara.xlh.business.requests.LectureRoomRequest;
import com.sylara.xlh.component.recyclerview.BaseAdapter;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.component.view.Banner;
import com.sylara.xlh.constant.UrlConst;
import com.sylara.xlh.core.app.BaseCompatFragment;
import com.sylara.xlh.core.glide.ImageHelper;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.LogUtil;
import com.sylara.xlh.core.util.SPUtil;
import com.sylara.xlh.core.util.ToastUtil;

import java.util.ArrayList;

/**
 * Implements OnRefreshListener so the refresh layout can call onRefresh on this fragment directly.
 */
public class LectureFragment extends BaseCompatFragment implements OnRefreshListener {

    /**
     * These views are assigned by the binding class and set back to null by its unbind, so they
     * are usable only while the fragment's view exists.
     */
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.recyclerview_level)
    RecyclerView recyclerView_level;
    @BindView(R.id.recyclerview_tbtj)
    RecyclerView recyclerView_tbtj;
    @BindView(R.id.recyclerview_jiangshi)
    RecyclerView recyclerView_jiangshi;
    @BindView(R.id.recyclerview_ketang)
    RecyclerView recyclerView_ketang;

    /**
     * Backing lists, one per section. They start empty and are replaced wholesale by each
     * successful response, not appended to. The banner callbacks read bannerBeans when they run,
     * so they always see the latest list.
     */
    ArrayList<LectureHomeEntity.DataBean.BannerBean> bannerBeans = new ArrayList<>();
    ArrayList<LectureHomeEntity.DataBean.CourseCategoryBean> categoryBeans = new ArrayList<>();
    ArrayList<LectureHomeEntity.DataBean.RecommentBean> recommentBeans = new ArrayList<>();
    ArrayList<LectureHomeEntity.DataBean.TeacherTopTenBean> teacherTopTenBeans = new ArrayList<>();
    ArrayList<LectureHomeEntity.DataBean.CourseTopTenBean> courseTopTenBeans = new ArrayList<>();
    /**
     * One adapter per RecyclerView. Each is created once in onViewCreated and then fed new data
     * through setList on every load.
     */
    BaseAdapter<LectureHomeEntity.DataBean.CourseCategoryBean> baseAdapter_level;
    BaseAdapter<LectureHomeEntity.DataBean.RecommentBean> baseAdapter_tbtj;
    BaseAdapter<LectureHomeEntity.DataBean.TeacherTopTenBean> baseAdapter_jiangshi;
    BaseAdapter<LectureHomeEntity.DataBean.CourseTopTenBean> baseAdapter_ketang;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching it to container, because the fragment framework
        // adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_lecture, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        smartRefreshLayout.setOnRefreshListener(this);
        // Load-more is turned off because getData fetches every section in one call and takes no
        // page argument.
        smartRefreshLayout.setEnableLoadMore(false);

        // Categories scroll sideways in a single row.
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView_level.setLayoutManager(manager);
        // The category adapter is the only one given its list up front. The other three start with
        // null and receive data only through setList.
        baseAdapter_level = new BaseAdapter<LectureHomeEntity.DataBean.CourseCategoryBean>(getContext(), categoryBeans) {
            @Override
            protected void getView(BaseViewHolder holder, final LectureHomeEntity.DataBean.CourseCategoryBean entity, int position) {
                ((SimpleDraweeView)holder.getView(R.id.sdv)).setImageURI(UrlConst.baseUrl()+entity.getIcon_url());
                holder.setText(R.id.tv_name, entity.getName());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Intent intent = new Intent(getContext(), LessonCateActivity.class);
                        // The id is concatenated into a String extra, so for example an id of 12
                        // reaches LessonCateActivity as "12".
                        intent.putExtra("id", entity.getId()+"");
                        intent.putExtra("title", entity.getName());
                        startActivity(intent);
                    }
                });
            }

            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_level;
            }
        };
        baseAdapter_level.setAnimationsLocked(true);
        recyclerView_level.setAdapter(baseAdapter_level);

        // Recommended lessons. These rows share recycler_item_lesson with the top-course list and
        // are bound the same way.
        baseAdapter_tbtj = new BaseAdapter<LectureHomeEntity.DataBean.RecommentBean>(getContext(), null) {
            @Override
            protected void getView(BaseViewHolder holder, final LectureHomeEntity.DataBean.RecommentBean entity, int position) {
                ((SimpleDraweeView)holder.getView(R.id.sdv)).setImageURI(UrlConst.baseUrl()+entity.getHead_img());
                holder.setText(R.id.tv_title, entity.getTitle());
                ArrayList<LectureHomeEntity.DataBean.RecommentBean.CourseWithCateBean> course_with_cate = (ArrayList<LectureHomeEntity.DataBean.RecommentBean.CourseWithCateBean>) entity.getCourse_with_cate();
                // All three tags are hidden first because rows are recycled. A row that earlier
                // showed three tags would otherwise keep stale ones when rebound to a lesson with
                // fewer.
                holder.setVisibility(R.id.tv_tag1, View.GONE);
                holder.setVisibility(R.id.tv_tag2, View.GONE);
                holder.setVisibility(R.id.tv_tag3, View.GONE);
                // At most three category tags are shown, in order. One category fills tag1, two
                // fill tag1 and tag2, and three or more fill all three, so a lesson with four
                // categories drops the fourth. A null or empty list leaves all tags hidden.
                if(course_with_cate != null && course_with_cate.size() > 0){
                    if(course_with_cate.size() == 1){
                        holder.setVisibility(R.id.tv_tag1, View.VISIBLE);
                        holder.setText(R.id.tv_tag1, course_with_cate.get(0).getCate_name());
                    }
                    if(course_with_cate.size() == 2){
                        holder.setVisibility(R.id.tv_tag1, View.VISIBLE);
                        holder.setText(R.id.tv_tag1, course_with_cate.get(0).getCate_name());
                        holder.setVisibility(R.id.tv_tag2, View.VISIBLE);
                        holder.setText(R.id.tv_tag2, course_with_cate.get(1).getCate_name());

                    }else if(course_with_cate.size() > 2){
                        holder.setVisibility(R.id.tv_tag1, View.VISIBLE);
                        holder.setText(R.id.tv_tag1, course_with_cate.get(0).getCate_name());
                        holder.setVisibility(R.id.tv_tag2, View.VISIBLE);
                        holder.setText(R.id.tv_tag2, course_with_cate.get(1).getCate_name());
                        holder.setVisibility(R.id.tv_tag3, View.VISIBLE);
                        holder.setText(R.id.tv_tag3, course_with_cate.get(2).getCate_name());

                    }
                }
                // getTeacher() is dereferenced directly, so each recommended entry is expected to
                // carry a teacher.
                holder.setText(R.id.tv_shopName, entity.getTeacher().getNickname());
                holder.setText(R.id.tv_time, entity.getTime());
                // Rating and price are formatted inline. For example, a rate of 98 and a price of
                // 49 show "98%好评" and "￥49".
                holder.setText(R.id.tv_pingjia, entity.getFavourable_rate()+"%好评");
                holder.setText(R.id.tv_price, "￥"+entity.getShop_price());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // SPUtil.get returns the stored is_login value, or false when it was never
                        // stored. Logged-out users go to LoginActivity instead of the course.
                        if ((boolean) SPUtil.get(getActivity(), "is_login", false)) {
                            final Intent intent = new Intent(getContext(), CourseDetailsActivity.class);
                            intent.putExtra("id", entity.getId());
                            startActivity(intent);
                        }else{
                            final Intent intent = new Intent(getContext(), LoginActivity.class);
                            startActivity(intent);

                        }
                    }
                });
            }

            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_lesson;
            }
        };
        // Recommended lessons are laid out as a vertical list.
        recyclerView_tbtj.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView_tbtj.setAdapter(baseAdapter_tbtj);
        baseAdapter_tbtj.setAnimationsLocked(false);

        // Top teachers are laid out two per row, so ten teachers make five rows.
        GridLayoutManager gridManager = new GridLayoutManager(getContext(), 2);
        recyclerView_jiangshi.setLayoutManager(gridManager);
        baseAdapter_jiangshi = new BaseAdapter<LectureHomeEntity.DataBean.TeacherTopTenBean>(getContext(), null) {
            @Override
            protected void getView(BaseViewHolder holder, final LectureHomeEntity.DataBean.TeacherTopTenBean entity, int position) {
                ((SimpleDraweeView)holder.getView(R.id.sdv)).setImageURI(UrlConst.baseUrl()+entity.getHead_img());
                holder.setText(R.id.tv_nick,entity.getNickname());
                holder.setText(R.id.tv_zan_num,entity.getGood_num()+"赞");
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Intent intent = new Intent(getActivity(), LecturerCourseActivity.class);
                        // Passes the teacher id as a String extra, with the nickname as the title.
                        intent.putExtra("id", entity.getTeacher_id()+"");
                        intent.putExtra("title", entity.getNickname());
                        startActivity(intent);
                    }
                });
            }

            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_lecturer;
            }
        };
        recyclerView_jiangshi.setAdapter(baseAdapter_jiangshi);
        baseAdapter_jiangshi.setAnimationsLocked(false);

        // Top courses. Binding mirrors the recommended adapter but uses the CourseWithCateBeanX
        // tag type.
        baseAdapter_ketang = new BaseAdapter<LectureHomeEntity.DataBean.CourseTopTenBean>(getContext(), null) {
            @Override
            protected void getView(BaseViewHolder holder, final LectureHomeEntity.DataBean.CourseTopTenBean entity, int position) {
                ((SimpleDraweeView)holder.getView(R.id.sdv)).setImageURI(UrlConst.baseUrl()+entity.getHead_img());
                holder.setText(R.id.tv_title, entity.getTitle());
                ArrayList<LectureHomeEntity.DataBean.CourseTopTenBean.CourseWithCateBeanX> course_with_cate = (ArrayList<LectureHomeEntity.DataBean.CourseTopTenBean.CourseWithCateBeanX>) entity.getCourse_with_cate();
                // Hidden first for the same recycling reason as in the recommended list.
                holder.setVisibility(R.id.tv_tag1, View.GONE);
                holder.setVisibility(R.id.tv_tag2, View.GONE);
                holder.setVisibility(R.id.tv_tag3, View.GONE);
                if(course_with_cate != null && course_with_cate.size() > 0){
                    if(course_with_cate.size() == 1){
                        holder.setVisibility(R.id.tv_tag1, View.VISIBLE);
                        holder.setText(R.id.tv_tag1, course_with_cate.get(0).getCate_name());
                    }
                    if(course_with_cate.size() == 2){
                        holder.setVisibility(R.id.tv_tag1, View.VISIBLE);
                        holder.setText(R.id.tv_tag1, course_with_cate.get(0).getCate_name());
                        holder.setVisibility(R.id.tv_tag2, View.VISIBLE);
                        holder.setText(R.id.tv_tag2, course_with_cate.get(1).getCate_name());

                    }else if(course_with_cate.size() > 2){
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
                holder.setText(R.id.tv_pingjia, entity.getFavourable_rate()+"%好评");
                holder.setText(R.id.tv_price, "￥"+entity.getShop_price());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same login gate as for recommended lessons.
                        if ((boolean) SPUtil.get(getActivity(), "is_login", false)) {
                            final Intent intent = new Intent(getContext(), CourseDetailsActivity.class);
                            intent.putExtra("id", entity.getId());
                            startActivity(intent);
                        }else{
                            final Intent intent = new Intent(getContext(), LoginActivity.class);
                            startActivity(intent);

                        }
                    }
                });
            }

            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_lesson;
            }
        };
        recyclerView_ketang.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView_ketang.setAdapter(baseAdapter_ketang);

        // These calls run after the per-adapter calls above, so every adapter ends with animations
        // locked set to true.
        baseAdapter_level.setAnimationsLocked(true);
        baseAdapter_tbtj.setAnimationsLocked(true);
        baseAdapter_jiangshi.setAnimationsLocked(true);
        baseAdapter_ketang.setAnimationsLocked(true);
        // The first load shows the progress indicator. onRefresh passes false instead.
        getData(true);

    }

    /**
     * Fetches the whole home payload in one request. showIndicator is forwarded to
     * DoTransform.applyScheduler to choose whether a progress indicator appears during the
     * request.
     */
    public void getData(boolean showIndicator) {
        LectureRoomRequest.getLectureHome()
                .compose(DoTransform.applyScheduler(getActivity(), showIndicator))
                .compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<LectureHomeEntity>(getActivity()) {
                    @Override
                    protected void onSuccess(LectureHomeEntity entity) {
                        // The banner list is swapped before setSize, so the callbacks, which index
                        // the field by position, read from the new list.
                        bannerBeans = (ArrayList<LectureHomeEntity.DataBean.BannerBean>) entity.getData().getBanner();
                        // The banner gets the item count and a callback that loads each image from
                        // baseUrl plus that item's ad_code.
                        banner.setSize(bannerBeans.size(), new Banner.Callback() {
                            @Override
                            public void onItemView(ImageView view, final int position) {
                                LogUtil.i("mylog",UrlConst.baseUrl()+bannerBeans.get(position).getAd_code());
                                ImageHelper.display(getContext(), view, UrlConst.baseUrl()+bannerBeans.get(position).getAd_code());
                            }
                            @Override
                            public void onItemClicked(ImageView view, int position) {
                                if ((boolean) SPUtil.get(getActivity(), "is_login", false)) {
                                    // A logged-in tap opens the course whose id is ad_id. An ad_id
                                    // of "0" opens nothing.
                                    if(!bannerBeans.get(position).getAd_id().equals("0")){
                                        final Intent intent = new Intent(getContext(), CourseDetailsActivity.class);
                                        intent.putExtra("id", bannerBeans.get(position).getAd_id());
                                        startActivity(intent);
                                    }
                                }else{
                                    final Intent intent = new Intent(getContext(), LoginActivity.class);
                                    startActivity(intent);
                                }
                            }
                        });
                        banner.fly();

                        // Each section list is replaced by the response list and handed to its
                        // adapter.
                        categoryBeans = (ArrayList<LectureHomeEntity.DataBean.CourseCategoryBean>) entity.getData().getCourse_category();
                        baseAdapter_level.setList(categoryBeans);

                        recommentBeans = (ArrayList<LectureHomeEntity.DataBean.RecommentBean>) entity.getData().getRecomment();
                        baseAdapter_tbtj.setList(recommentBeans);

                        teacherTopTenBeans = (ArrayList<LectureHomeEntity.DataBean.TeacherTopTenBean>) entity.getData().getTeacher_top_ten();
                        baseAdapter_jiangshi.setList(teacherTopTenBeans);

                        courseTopTenBeans = (ArrayList<LectureHomeEntity.DataBean.CourseTopTenBean>) entity.getData().getCourse_top_ten();
                        baseAdapter_ketang.setList(courseTopTenBeans);

                        // finishRefresh is called on both success and failure, so the pull-down
                        // header stops spinning either way.
                        smartRefreshLayout.finishRefresh();
                    }

                    @Override
                    protected void onFail(String message) {
                        // Errors appear only as a toast. The previous lists and adapters are left
                        // as they were.
                        ToastUtil.toastShortNegative(message);
                        smartRefreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * Both the all-lessons and all-courses buttons open AllLessonActivity.
     */
    @OnClick(R.id.tv_all_lesson)
    public void allLesson(){
        startActivity(new Intent(getContext(), AllLessonActivity.class));
    }

    @OnClick(R.id.tv_trading_center)
    public void purchased(){
        // Purchases need a login. The flag defaults to false when it was never stored.
        if((boolean)SPUtil.get(getActivity(), "is_login", false)){
            startActivity(new Intent(getContext(), PurchasedActivity.class));
        }else{
            startActivity(new Intent(getContext(), LoginActivity.class));
        }
    }

    @OnClick(R.id.iv_search)
    public void search(){
        startActivity(new Intent(getContext(), SearchLessonActivity.class));
    }

    @OnClick(R.id.tv_all_jianshi)
    public void allJiangshi(){
        startActivity(new Intent(getContext(), AllLecturerActivity.class));
    }

    @OnClick(R.id.tv_all_kecheng)
    public void allkechang(){
        startActivity(new Intent(getContext(), AllLessonActivity.class));
    }

    /**
     * Pull-to-refresh reloads every section without the progress indicator.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getData(false);
    }

}
