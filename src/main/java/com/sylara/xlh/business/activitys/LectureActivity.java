/*
 * Builds a screen of course listings made of a banner and seven RecyclerView sections, each with
 * its own BaseAdapter, and fills them all from one network response. initUI sets up the layout
 * managers, adapters and click handlers. initData then calls getData, which subscribes to
 * LectureRoomRequest.getLectureHome and, on success, replaces each backing list field and hands it
 * to its adapter. getData needs initUI to have run first, because onSuccess calls setList on every
 * adapter. Pull-to-refresh runs the same getData, so all sections reload together. Taps on course
 * rows, on banner items and on the purchased button check the is_login preference and open
 * LoginActivity when it is false.
 */
package com.sylara.xlh.business.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.store.StoreGoodDetailsActivity;
import com.sylara.xlh.business.entities.LectureHomeEntity;
import com.sylara.xlh.business.requests.LectureRoomRequest;
import com.sylara.xlh.business.widget.CustomRoundAngleImageView;
import com.sylara.xlh.component.recyclerview.BaseAdapter;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.component.view.Banner;
import com.sylara.xlh.constant.UrlConst;
import com.sylara.xlh.core.app.BaseCompatActivity;
import com.sylara.xlh.core.glide.ImageHelper;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.LogUtil;
import com.sylara.xlh.core.util.SPUtil;
import com.sylara.xlh.core.util.ToastUtil;

import java.util.ArrayList;

/**
 * Implements OnRefreshListener itself so initUI can register this activity as the
 * SmartRefreshLayout's refresh callback.
 */
public class LectureActivity extends BaseCompatActivity  implements OnRefreshListener {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.recyclerview_level)
    RecyclerView recyclerView_level;
    //推荐
    @BindView(R.id.recyclerview_tbtj)
    RecyclerView recyclerView_tbtj;
    //课程大牛
    @BindView(R.id.recyclerview_jiangshi)
    RecyclerView recyclerView_jiangshi;

    @BindView(R.id.recyclerview_ketang)
    RecyclerView recyclerView_ketang;

    //免费试听
    @BindView(R.id.recyclerview_free)
    RecyclerView recyclerView_free;
    //最新发布
    @BindView(R.id.recyclerview_new)
    RecyclerView recyclerView_new;
    //线下活动
    @BindView(R.id.recyclerview_next_month)
    RecyclerView recyclerView_next_month;

    /**
     * Each adapter is created once in initUI and kept for the activity's life; getData only swaps
     * their contents through setList, so none of these may still be null when a response arrives.
     */
    BaseAdapter<LectureHomeEntity.DataBean.CourseCategoryBean> baseAdapter_level;
    BaseAdapter<LectureHomeEntity.DataBean.RecommentBean> baseAdapter_tbtj;
    BaseAdapter<LectureHomeEntity.DataBean.TeacherTopTenBean> baseAdapter_jiangshi;
    BaseAdapter<LectureHomeEntity.DataBean.CourseTopTenBean> baseAdapter_ketang;
    BaseAdapter<LectureHomeEntity.DataBean.FreeBean> baseAdapter_free;
    BaseAdapter<LectureHomeEntity.DataBean.FreeBean> baseAdapter_new;
    BaseAdapter<LectureHomeEntity.DataBean.OfflineBean> baseAdapter_next_month;


    /**
     * The backing lists start empty and are replaced wholesale, never appended to, on each
     * successful getData; the banner callbacks read bannerBeans at call time, so they index into
     * the latest banner list.
     */
    ArrayList<LectureHomeEntity.DataBean.BannerBean> bannerBeans = new ArrayList<>();
    //等级
    ArrayList<LectureHomeEntity.DataBean.CourseCategoryBean> categoryBeans = new ArrayList<>();
    //推荐
    ArrayList<LectureHomeEntity.DataBean.RecommentBean> recommentBeans = new ArrayList<>();
    //免费试听
    ArrayList<LectureHomeEntity.DataBean.FreeBean> freeBeans = new ArrayList<>();
    /**
     * Same FreeBean element type as freeBeans, but it feeds a different adapter and item layout.
     */
    ArrayList<LectureHomeEntity.DataBean.FreeBean> newBeans = new ArrayList<>();//最新发布
    ArrayList<LectureHomeEntity.DataBean.OfflineBean> nextMonthBeans = new ArrayList<>();
    ArrayList<LectureHomeEntity.DataBean.TeacherTopTenBean> teacherTopTenBeans = new ArrayList<>();
    ArrayList<LectureHomeEntity.DataBean.CourseTopTenBean> courseTopTenBeans = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.fragment_lecture;
    }
    @Override
    protected void onCreate(@Nullable Bundle state) {
        super.onCreate(state);
        initStatusBar(false);
    }
    @OnClick(R.id.finish)
    public void returnOnClick() {
        finish();
    }
    @Override
    public String initTitle() {
        return null;
    }
    @Override
    public void initUI(@Nullable Bundle state) {
        // With load-more switched off, a pull-down that triggers onRefresh is the only listener
        // path that reloads data after the first load.
        smartRefreshLayout.setOnRefreshListener(LectureActivity.this);
        smartRefreshLayout.setEnableLoadMore(false);
        // Four columns, so eight categories, for example, lay out as two rows of four.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        recyclerView_level.setLayoutManager(manager);
        // Only this adapter is built over an existing field list; the others start with null and
        // get their data solely from setList in getData.
        baseAdapter_level = new BaseAdapter<LectureHomeEntity.DataBean.CourseCategoryBean>(this, categoryBeans) {
            @Override
            protected void getView(BaseViewHolder holder, LectureHomeEntity.DataBean.CourseCategoryBean entity, int position) {
                SimpleDraweeView sdv = holder.getView(R.id.sdv);
                // Icon paths from the response are appended to UrlConst.baseUrl() to form the full
                // image address, as in every section below.
                sdv.setImageURI(UrlConst.baseUrl() + entity.getIcon_url());
                holder.setText(R.id.tv_name, entity.getName());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(LectureActivity.this, LessonCateActivity.class);
                        // The id is sent as a String by appending an empty string, and the
                        // category name also becomes the next screen's title extra.
                        intent.putExtra("id", entity.getId() + "");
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
        //推荐
        baseAdapter_tbtj = new BaseAdapter<LectureHomeEntity.DataBean.RecommentBean>(this, null) {
            @Override
            protected void getView(BaseViewHolder holder, LectureHomeEntity.DataBean.RecommentBean entity, int position) {
                CustomRoundAngleImageView customRoundAngleImageView = holder.getView(R.id.sdv);
                ImageHelper.display(LectureActivity.this,customRoundAngleImageView,  UrlConst.baseUrl() + entity.getHead_img());
                holder.setText(R.id.tv_title, entity.getTitle());
                // The cast requires getCourse_with_cate to return an ArrayList or null; any other
                // List type throws ClassCastException here.
                ArrayList<LectureHomeEntity.DataBean.RecommentBean.CourseWithCateBean> course_with_cate=(ArrayList<LectureHomeEntity.DataBean.RecommentBean.CourseWithCateBean>) entity.getCourse_with_cate();
                // At most three category tags are shown: size 1 fills tag1, size 2 fills tag1 and
                // tag2, and size 3 or more fills the first three. Any further entries are dropped.
                // Null or empty lists leave all three tags hidden.
                holder.setVisibility(R.id.tv_tag1,View.GONE);
                holder.setVisibility(R.id.tv_tag2,View.GONE);
                holder.setVisibility(R.id.tv_tag3,View.GONE);
                if (course_with_cate!=null&&course_with_cate.size()>0){
                    if (course_with_cate.size()==1){
                        holder.setVisibility(R.id.tv_tag1,View.VISIBLE);
                        holder.setText(R.id.tv_tag1,course_with_cate.get(0).getCate_name());
                    }
                    if (course_with_cate.size()==2){
                        holder.setVisibility(R.id.tv_tag1,View.VISIBLE);
                        holder.setText(R.id.tv_tag1,course_with_cate.get(0).getCate_name());
                        holder.setVisibility(R.id.tv_tag2,View.VISIBLE);
                        holder.setText(R.id.tv_tag2,course_with_cate.get(1).getCate_name());
                    }else if (course_with_cate.size()>2){
                        holder.setVisibility(R.id.tv_tag1,View.VISIBLE);
                        holder.setText(R.id.tv_tag1,course_with_cate.get(0).getCate_name());
                        holder.setVisibility(R.id.tv_tag2,View.VISIBLE);
                        holder.setText(R.id.tv_tag2,course_with_cate.get(1).getCate_name());
                        holder.setVisibility(R.id.tv_tag3,View.VISIBLE);
                        holder.setText(R.id.tv_tag3,course_with_cate.get(2).getCate_name());
                    }
                }
                // getShop_price must hold a parseable number: null throws NullPointerException and
                // non-numeric text throws NumberFormatException. With 0 or 0.00 only the nickname
                // is shown; with 99 the line reads nickname/￥99元.
                if (Float.parseFloat(entity.getShop_price())>0) {
                    holder.setText(R.id.tv_shopName, entity.getTeacher().getNickname() + "/￥" + entity.getShop_price() + "元");
                }else {
                    holder.setText(R.id.tv_shopName, entity.getTeacher().getNickname() );
                }
                // Duration and rating are joined into one line: time 45 and rate 98 give
                // 时长:45/好评度:98%, while tv_pingjia below shows 98%好评.
                holder.setText(R.id.tv_time,"时长:"+entity.getTime()+"/好评度:"+entity.getFavourable_rate()+"%");
                holder.setText(R.id.tv_pingjia, entity.getFavourable_rate() + "%好评");
                // tv_price always shows the raw price string, even when it parsed to zero, unlike
                // tv_shopName above.
                holder.setText(R.id.tv_price,"￥"+entity.getShop_price());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cast to boolean requires the stored is_login value to be a Boolean;
                        // when the key is absent, the default false sends the user to
                        // LoginActivity instead of the course details.
                        if ((boolean) SPUtil.get(LectureActivity.this,"is_login",false)){
                            Intent intent = new Intent(LectureActivity.this, CourseDetailsActivity.class);
                            // Unlike the category and teacher clicks, the id is passed as getId
                            // returns it, without conversion to String.
                            intent.putExtra("id", entity.getId());
                            startActivity(intent);
                        }else {
                            Intent intent = new Intent(LectureActivity.this, LoginActivity.class);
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
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        recyclerView_tbtj.setLayoutManager(linearLayoutManager2);
        recyclerView_tbtj.setAdapter(baseAdapter_tbtj);
        // This unlocked setting does not last: the block at the end of initUI sets every adapter,
        // this one included, to locked.
        baseAdapter_tbtj.setAnimationsLocked(false);
        //老师(大牛)
        GridLayoutManager manager1 = new GridLayoutManager(this, 2);
        recyclerView_jiangshi.setLayoutManager(manager1);
        baseAdapter_jiangshi = new BaseAdapter<LectureHomeEntity.DataBean.TeacherTopTenBean>(this, null) {
            @Override
            protected void getView(BaseViewHolder holder, LectureHomeEntity.DataBean.TeacherTopTenBean entity, int position) {
                SimpleDraweeView sdv = holder.getView(R.id.sdv);
                sdv.setImageURI(UrlConst.baseUrl() + entity.getHead_img());
                holder.setText(R.id.tv_nick, entity.getNickname());
                holder.setText(R.id.tv_zan_num, entity.getGood_num() + "赞");
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(LectureActivity.this, LecturerCourseActivity.class);
                        // Teacher screens are keyed by getTeacher_id, converted to String, rather
                        // than by a row id.
                        intent.putExtra("id", entity.getTeacher_id() + "");
                        intent.putExtra("title", entity.getNickname());
                        startActivity(intent);
                    }
                });
            }

            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_lecturer2;
            }
        };
        recyclerView_jiangshi.setAdapter(baseAdapter_jiangshi);
        baseAdapter_jiangshi.setAnimationsLocked(false);
        //课堂
        baseAdapter_ketang = new BaseAdapter<LectureHomeEntity.DataBean.CourseTopTenBean>(this, null) {
            @Override
            protected void getView(BaseViewHolder holder, LectureHomeEntity.DataBean.CourseTopTenBean entity, int position) {
                CustomRoundAngleImageView customRoundAngleImageView = holder.getView(R.id.sdv);
                ImageHelper.display(LectureActivity.this,customRoundAngleImageView,  UrlConst.baseUrl() + entity.getHead_img());
                holder.setText(R.id.tv_title, entity.getTitle());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same login gate as the recommended list: without a stored true is_login,
                        // the login screen opens instead.
                        if ((boolean) SPUtil.get(LectureActivity.this,"is_login",false)){
                            Intent intent = new Intent(LectureActivity.this, CourseDetailsActivity.class);
                            intent.putExtra("id", entity.getId());
                            startActivity(intent);
                        }else {
                            Intent intent = new Intent(LectureActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                });
            }

            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_lesson_free;
            }
        };
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        // Horizontal orientation turns this section into one sideways-scrolling row instead of a
        // vertical list.
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView_ketang.setLayoutManager(linearLayoutManager1);
        recyclerView_ketang.setAdapter(baseAdapter_ketang);
        //免费试听
        baseAdapter_free = new BaseAdapter<LectureHomeEntity.DataBean.FreeBean>(this, null) {
            @Override
            protected void getView(BaseViewHolder holder, LectureHomeEntity.DataBean.FreeBean entity, int position) {
                CustomRoundAngleImageView customRoundAngleImageView = holder.getView(R.id.sdv);
                ImageHelper.display(LectureActivity.this,customRoundAngleImageView,  UrlConst.baseUrl() + entity.getHead_img());
                holder.setText(R.id.tv_title, entity.getTitle());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ((boolean) SPUtil.get(LectureActivity.this,"is_login",false)){
                            Intent intent = new Intent(LectureActivity.this, CourseDetailsActivity.class);
                            intent.putExtra("id", entity.getId());
                            startActivity(intent);
                        }else {
                            Intent intent = new Intent(LectureActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                });
            }

            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_lesson_free;
            }
        };
        // The free-trial section is also a single horizontal row, matching the top-ten course
        // section.
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(this);
        linearLayoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView_free.setLayoutManager(linearLayoutManager3);
        recyclerView_free.setAdapter(baseAdapter_free);
        //最新发布
        baseAdapter_new = new BaseAdapter<LectureHomeEntity.DataBean.FreeBean>(this, null) {
            @Override
            protected void getView(BaseViewHolder holder, LectureHomeEntity.DataBean.FreeBean entity, int position) {
                CustomRoundAngleImageView customRoundAngleImageView = holder.getView(R.id.sdv);
                ImageHelper.display(LectureActivity.this,customRoundAngleImageView,  UrlConst.baseUrl() + entity.getHead_img());
                holder.setText(R.id.tv_title, entity.getTitle());
                // Reads the teacher field directly, so each FreeBean in the new-course list needs
                // a non-null teacher or binding throws.
                holder.setText(R.id.tv_shopName,entity.teacher.getNickname());
                // Time and price combine as time/￥price元; for example, 45 and 99 give 45/￥99元.
                holder.setText(R.id.tv_time,entity.getTime()+"/￥"+entity.getShop_price()+"元");
                // Buy count gets a 人买 suffix, so 12 shows as 12人买.
                holder.setText(R.id.tv_buynum,entity.getBuy_num() + "人买");
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ((boolean) SPUtil.get(LectureActivity.this,"is_login",false)){
                            Intent intent = new Intent(LectureActivity.this, CourseDetailsActivity.class);
                            intent.putExtra("id", entity.getId());
                            startActivity(intent);
                        }else {
                            Intent intent = new Intent(LectureActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                });
            }

            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_lesson_new;
            }
        };
        // Two-column grid for new courses; the offline section below uses the same item layout and
        // column count.
        GridLayoutManager manager2 = new GridLayoutManager(this, 2);
        recyclerView_new.setLayoutManager(manager2);
        recyclerView_new.setAdapter(baseAdapter_new);
        //下月课程(线下活动)
        baseAdapter_next_month = new BaseAdapter<LectureHomeEntity.DataBean.OfflineBean>(this, null) {
            @Override
            protected void getView(BaseViewHolder holder, LectureHomeEntity.DataBean.OfflineBean entity, int position) {
                CustomRoundAngleImageView customRoundAngleImageView = holder.getView(R.id.sdv);
                ImageHelper.display(LectureActivity.this,customRoundAngleImageView,  UrlConst.baseUrl() + entity.icon_url);
                holder.setText(R.id.tv_title, entity.title);
                holder.setText(R.id.tv_shopName,entity.teacher);
                holder.setText(R.id.tv_time,entity.duration_time+"/￥"+entity.money+"元");
                // INVISIBLE rather than GONE keeps the buy-count slot's space in the
                // recycler_item_lesson_new layout that this section shares with new courses.
                holder.getView(R.id.tv_buynum).setVisibility(View.INVISIBLE);
            }

            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_lesson_new;
            }
        };
        GridLayoutManager manager3 = new GridLayoutManager(this, 2);
        recyclerView_next_month.setLayoutManager(manager3);
        recyclerView_next_month.setAdapter(baseAdapter_next_month);


        // Runs last, so it overrides the earlier per-adapter settings: every adapter ends initUI
        // locked.
        baseAdapter_level.setAnimationsLocked(true);
        baseAdapter_tbtj.setAnimationsLocked(true);
        baseAdapter_jiangshi.setAnimationsLocked(true);
        baseAdapter_ketang.setAnimationsLocked(true);
        baseAdapter_free.setAnimationsLocked(true);
        baseAdapter_new.setAnimationsLocked(true);
        baseAdapter_next_month.setAnimationsLocked(true);
    }

    @Override
    public void initData() {

        // The first load passes true, while onRefresh passes false; the flag is only handed on to
        // DoTransform.applyScheduler.
        getData(true);
    }

    /**
     * Routes a banner tap by its type code. Types 1, 2 and 3 open a detail screen with the id,
     * under the key goods_id for 3 and id otherwise. Type 4 opens WebActivity with the link URL
     * and a type extra of 5. Any other code does nothing.
     */
    protected void bannerJump(int type,String id,String url){
        switch (type){
            case 1:
                Intent i = new Intent(this, CourseDetailsActivity.class);
                i.putExtra("id",id);
                startActivity(i);
                break;
            case 2:
                Intent i2 = new Intent(this, LiveDetailsActivity.class);
                i2.putExtra("id",id);
                startActivity(i2);
                break;
            case 3:
                Intent i3 = new Intent(this, StoreGoodDetailsActivity.class);
                i3.putExtra("goods_id",id);
                startActivity(i3);
                break;
            case 4:
                Intent i4 = new Intent(this, WebActivity.class);
                i4.putExtra("type",5);
                i4.putExtra("url",url);
                startActivity(i4);
                break;
        }
    }

    public   void getData(boolean isShow) {
        // The request goes through the scheduler transform and then bindToLifecycle, which ties
        // the subscription to this activity's lifecycle.
        LectureRoomRequest.getLectureHome()
                .compose(DoTransform.applyScheduler(LectureActivity.this, isShow))
                .compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<LectureHomeEntity>(LectureActivity.this) {
                    @Override
                    protected void onSuccess(LectureHomeEntity response) {
                        // Each cast in this method requires the response list to be an ArrayList;
                        // a null banner list would also throw at the size call just below.
                        bannerBeans = (ArrayList<LectureHomeEntity.DataBean.BannerBean>) response.getData().getBanner();
                        // setSize receives only the count now; the callbacks look up bannerBeans
                        // by position each time the banner asks for an image or reports a click.
                        banner.setSize(bannerBeans.size(), new Banner.Callback() {

                            @Override
                            public void onItemView(ImageView imageView, int position) {
                                LogUtil.i("mylog", UrlConst.baseUrl() + bannerBeans.get(position).getAd_code());
                                ImageHelper.display(LectureActivity.this,imageView,  UrlConst.baseUrl() + bannerBeans.get(position).getAd_code());
                            }

                            @Override
                            public void onItemClicked(ImageView imageView, int position) {
                                // Banner taps share the login gate used by the course rows.
                                if ((boolean) SPUtil.get(LectureActivity.this,"is_login",false)){
                                    // Passes the entry's type, type_id and ad_link; bannerJump
                                    // uses only the id or only the link, depending on the type.
                                    bannerJump(bannerBeans.get(position).type,bannerBeans.get(position).type_id,bannerBeans.get(position).ad_link);
                                }else {
                                    Intent intent = new Intent(LectureActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                }
                            }
                        });
                        // Called after setSize has registered the item count and callbacks.
                        banner.fly();
                         // Every section follows the same two steps: replace the field with the
                         // response list, then give that list to its adapter. Nothing is merged
                         // with earlier data.
                         categoryBeans = (ArrayList<LectureHomeEntity.DataBean.CourseCategoryBean>) response.getData().getCourse_category();
                        baseAdapter_level.setList(categoryBeans);
                        recommentBeans = (ArrayList<LectureHomeEntity.DataBean.RecommentBean>) response.getData().getRecomment();
                        baseAdapter_tbtj.setList(recommentBeans);

                        teacherTopTenBeans = (ArrayList<LectureHomeEntity.DataBean.TeacherTopTenBean>) response.getData().getTeacher_top_ten();
                        baseAdapter_jiangshi.setList(teacherTopTenBeans);
                        courseTopTenBeans = (ArrayList<LectureHomeEntity.DataBean.CourseTopTenBean>) response.getData().getCourse_top_ten();
                        baseAdapter_ketang.setList(courseTopTenBeans);

                        // is_free, new_course and course_off are read as public fields of the
                        // response data rather than through getters.
                        freeBeans = (ArrayList<LectureHomeEntity.DataBean.FreeBean>) response.getData().is_free;
                        baseAdapter_free.setList(freeBeans);

                        newBeans = (ArrayList<LectureHomeEntity.DataBean.FreeBean>) response.getData().new_course;
                        baseAdapter_new.setList(newBeans);

                        nextMonthBeans = (ArrayList<LectureHomeEntity.DataBean.OfflineBean>) response.getData().course_off;
                        baseAdapter_next_month.setList(nextMonthBeans);

                        // The refresh indicator is stopped only after every section and the banner
                        // have been handed their data.
                        smartRefreshLayout.finishRefresh();
                    }

                    @Override
                    protected void onFail(String message) {
                        // The failure path shows the message and stops the refresh, but leaves
                        // every list and the banner as they were.
                        ToastUtil.toastShortNegative(message);
                        smartRefreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * The see-all buttons open AllLessonActivity with TYPE 1, 3, 4 or 5, while the offline button
     * sends TYPE 2 to OffLessonActivity.
     */
    @OnClick(R.id.all_lesson)
    public void allLesson() {
        Intent intent = new Intent(this, AllLessonActivity.class);
        intent.putExtra("TYPE", 1);
        startActivity(intent);
    }
    @OnClick(R.id.all_free)
    public void allFree() {
        Intent intent = new Intent(this, AllLessonActivity.class);
        intent.putExtra("TYPE", 3);
        startActivity(intent);
    }
    @OnClick(R.id.all_new)
    public void allNew() {
        Intent intent = new Intent(this, AllLessonActivity.class);
        intent.putExtra("TYPE", 4);
        startActivity(intent);
    }
    @OnClick(R.id.all_unline)
    public void allUnline() {
        Intent intent = new Intent(this, OffLessonActivity.class);
        intent.putExtra("TYPE", 2);
        startActivity(intent);
    }
    @OnClick(R.id.all_kechang)
    public void allkechang() {
        Intent intent = new Intent(this, AllLessonActivity.class);
        intent.putExtra("TYPE", 5);
        startActivity(intent);
    }
    @OnClick(R.id.purchased)
    public void purchased() {

        // Purchased items need a login: when is_login is false or absent, the login screen opens
        // instead.
        if ((boolean) SPUtil.get(this,"is_login",false)){
            startActivity(new Intent(this, PurchasedActivity.class));
        }else {
            startActivity(new Intent(LectureActivity.this, LoginActivity.class));
        }



    }
    /**
     * Search and the all-teachers list open without any login check.
     */
    @OnClick(R.id.search)
    public void search() {
        startActivity(new Intent(this, SearchLessonActivity.class));
    }
    @OnClick(R.id.all_jiangshi)
    public void allJiangshi() {
        startActivity(new Intent(this, AllLecturerActivity.class));
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull-down reloads every section at once along the same path as the first load, with
        // false for the isShow flag.
        getData(false);
    }
}
