/*
 * Runs a course search screen with three lists. One is a three-column grid of past keywords read
 * from preferences, one is a grid of hot course categories loaded from the server, and one is a
 * paged result list shown once a search runs. initUI builds all three adapters and switches
 * between the keyword/category panel (cl_hot) and the refresh layout that holds the results;
 * initData then fetches the categories. A search starts from the keyboard's search action or from
 * a tap on a past keyword. Pull-to-refresh and load-more reuse searchWord through the shared page
 * counter, which its callbacks read to decide whether to replace or append results.
 */
package com.sylara.xlh.business.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sylara.xlh.R;
import com.sylara.xlh.business.entities.AllCourseEntity;
import com.sylara.xlh.business.entities.CourseCateEntity;
import com.sylara.xlh.business.requests.LectureRoomRequest;
import com.sylara.xlh.business.widget.CustomRoundAngleImageView;
import com.sylara.xlh.component.recyclerview.BaseAdapter;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.component.recyclerview.LinearLayoutColorDivider;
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

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class SearchLessonActivity extends BaseCompatActivity implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener {
    /**
     * Wraps smartRefreshLayout; searchWord tells it whether to show the empty-search layout or
     * hide it.
     */
    ExceptionManager exceptionManager;
    @BindView(R.id.et_toolbar_title)
    EditText et_title;
    BaseAdapter<AllCourseEntity.DataBean> resultAdapter;
    BaseAdapter<CourseCateEntity.DataBean> hotAdapter;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.recyclerview_rot)
    RecyclerView recyclerView_rot;
    @BindView(R.id.recyclerview_jiegou)
    RecyclerView recyclerView_jiegou;
    /**
     * Adapter for the past-keyword grid, created with keydata and handed keydata again by
     * delete().
     */
    BaseAdapter<String> baseAdapter;
    /**
     * Chooses the starting panel in initUI: false shows the keyword/category panel, true shows the
     * results.
     */
    boolean isShow = false;
    /**
     * The 1-based result page sent with each search; reset to 1 for a new search or refresh,
     * raised by load-more and lowered again if that load fails.
     */
    int page = 1;
    /**
     * Trimmed text from the search box, read again on every editor action.
     */
    String keyword = "";
    /**
     * Past keywords as one preference string, each entry followed by ';', such as "java;art;".
     */
    String key = "";
    ArrayList<String> keydata = new ArrayList<>();
    ArrayList<CourseCateEntity.DataBean> hotData = new ArrayList<>();
    ArrayList<AllCourseEntity.DataBean> resultData = new ArrayList<>();
    String[] keytag;
    public static String search = "SEARCH";
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.cl_hot)
    ConstraintLayout cl_hot;
    boolean isLogin;

    @OnClick(R.id.iv_toolbar_left)
    public void back() {
        finish();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_search_lesson;
    }

    @Override
    public String initTitle() {
        return null;
    }

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        et_title.setHint("请输入关键字");
        key = (String) SPUtil.get(this, "kecheng_keyword", "");
        // split drops the trailing empty piece, so "java;art;" becomes ["java", "art"]; an empty
        // preference skips the loop and leaves the grid empty.
        if (!TextUtil.isEmpty(key)) {
            keytag = key.split(";");
            for (int i = 0; i < keytag.length; i++) {
                keydata.add(keytag[i]);
            }
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new LinearLayoutColorDivider(getResources(), android.R.color.white, R.dimen.divider_space, LinearLayoutManager.VERTICAL));
        baseAdapter = new BaseAdapter<String>(this, keydata) {

            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_search_keyword;
            }

            @Override
            protected void getView(BaseViewHolder holder, final String entity, final int position) {
                holder.setText(R.id.tv_keyword, entity);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tapped keyword goes into the box with the cursor at its end, the
                        // result panel replaces the keyword panel, and a fresh search starts from
                        // page 1; searchWord reads the box text, so setText must come first.
                        et_title.setText(entity);
                        et_title.setSelection(entity.length());
                        cl_hot.setVisibility(View.GONE);
                        smartRefreshLayout.setVisibility(View.VISIBLE);
                        page = 1;
                        searchWord(true);
                    }
                });
            }
        };
        baseAdapter.setAnimationsLocked(true);
        recyclerView.setAdapter(baseAdapter);

        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(this, 3);
        recyclerView_rot.setLayoutManager(gridLayoutManager1);
        recyclerView_rot.addItemDecoration(new LinearLayoutColorDivider(getResources(), R.color.white, R.dimen.divider_space, LinearLayoutManager.VERTICAL));
        hotAdapter = new BaseAdapter<CourseCateEntity.DataBean>(this, hotData) {

            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_search_keyword;
            }

            @Override
            protected void getView(BaseViewHolder holder, final CourseCateEntity.DataBean entity, int position) {
                holder.setText(R.id.tv_keyword, entity.getName());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A hot category opens LessonCateActivity rather than running a text
                        // search; its id is turned into a String by concatenating it with "".
                        Intent intent = new Intent(SearchLessonActivity.this, LessonCateActivity.class);
                        intent.putExtra("id", entity.getId() + "");
                        intent.putExtra("title", entity.getName());
                        startActivity(intent);
                    }
                });
            }
        };
        recyclerView_rot.setAdapter(hotAdapter);

        // The overridden getEmptyView supplies empty_search as the layout used when a search
        // returns nothing.
        exceptionManager = new ExceptionManager(smartRefreshLayout, new DefaultExceptionListener(this)) {
            @Override
            protected int getEmptyView() {
                return R.layout.empty_search;
            }
        };
        // The activity handles both pull-to-refresh and load-more itself, and each sets page and
        // then calls searchWord.
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        recyclerView_jiegou.setLayoutManager(new LinearLayoutManager(this));
        resultAdapter = new BaseAdapter<AllCourseEntity.DataBean>(this, resultData) {

            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_lesson2;
            }

            @Override
            protected void getView(BaseViewHolder holder, final AllCourseEntity.DataBean entity, int position) {
                CustomRoundAngleImageView imageView = (CustomRoundAngleImageView) holder.getView(R.id.sdv);
                ImageHelper.display(SearchLessonActivity.this, imageView, UrlConst.baseUrl() + entity.getHead_img());
                holder.setText(R.id.tv_title, entity.getTitle());
                ArrayList<AllCourseEntity.DataBean.CourseWithCateBean> course_with_cate = (ArrayList) entity.getCourse_with_cate();
                // All three tag views are hidden first because holders are reused, and a row with
                // fewer categories must not keep tags from an earlier row.
                holder.setVisibility(R.id.tv_tag1, View.GONE);
                holder.setVisibility(R.id.tv_tag2, View.GONE);
                holder.setVisibility(R.id.tv_tag3, View.GONE);
                // At most three category names are shown: size 1 fills tag1, size 2 fills tag1 and
                // tag2, and size 3 or more, such as 5, fills all three and ignores the rest.
                if (null != course_with_cate && course_with_cate.size() > 0) {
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
                // The rating is shown as the number followed by "%好评", and the price gets a "￥"
                // prefix.
                holder.setText(R.id.tv_pingjia, entity.getFavourable_rate() + "%好评");
                holder.setText(R.id.tv_price, "￥" + entity.getShop_price());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Login state is read from preferences on each tap; a logged-out user is
                        // sent to LoginActivity instead of the course details.
                        if ((boolean) SPUtil.get(SearchLessonActivity.this, "is_login", false)) {
                            Intent intent = new Intent(SearchLessonActivity.this, CourseDetailsActivity.class);
                            intent.putExtra("id", entity.getId());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(SearchLessonActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                });
            }
        };
        recyclerView_jiegou.setAdapter(resultAdapter);

        et_title.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The text is read and trimmed on every editor action, but only IME_ACTION_SEARCH
                // with non-empty text runs a search.
                keyword = et_title.getText().toString().trim();
                // Empty text returns true, which marks the action handled without searching; every
                // other path returns false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtil.isEmpty(keyword)) {
                        cl_hot.setVisibility(View.GONE);
                        smartRefreshLayout.setVisibility(View.VISIBLE);
                        boolean b = true;
                        // The duplicate check is exact and case-sensitive against keydata: with
                        // history ["java", "art"], typing "art" saves nothing, while "Art" is
                        // added as a new entry.
                        for (int i = 0; i < keydata.size(); i++) {
                            if (keyword.equals(keydata.get(i))) {
                                b = false;
                            }
                        }
                        if (b) {
                            // The list and the saved string both grow, so they stay in step, and
                            // the stored form keeps the trailing ';' that initUI splits on.
                            keydata.add(keyword);
                            key += keyword + ";";
                            SPUtil.put(SearchLessonActivity.this, "kecheng_keyword", key);
                        }
                        // Writing the trimmed text back strips surrounding spaces from the box
                        // before searchWord reads it.
                        et_title.setText(keyword);
                        et_title.setSelection(keyword.length());
                        page = 1;
                        searchWord(true);
                        return false;
                    } else
                        return true;
                }
                return false;
            }
        });
        if (!isShow) {
            cl_hot.setVisibility(View.VISIBLE);
            smartRefreshLayout.setVisibility(View.GONE);
        } else {
            cl_hot.setVisibility(View.GONE);
            smartRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        getData();
    }

    /**
     * Loads the hot categories and replaces the list rather than appending to it; on failure it
     * only shows a toast.
     */
    public void getData() {
        LectureRoomRequest.searchCourseCate()
                .compose(DoTransform.applyScheduler(this, true))
                .compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<CourseCateEntity>(this) {
                    @Override
                    protected void onSuccess(CourseCateEntity entity) {
                        hotData.clear();
                        hotData.addAll(entity.getData());
                        hotAdapter.setList(hotData);
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtil.toastShortNegative(message);
                    }
                });
    }

    @OnClick(R.id.iv_delete)
    public void delete() {
        // Clears the stored string, the in-memory string and the list, so the keyword grid empties at
        // once and later keywords are not saved after the deleted ones.
        SPUtil.remove(this, "kecheng_keyword");
        key = "";
        keydata.clear();
        baseAdapter.setList(keydata);
    }

    /**
     * Fetches one page for the current box text and page. The flag goes to
     * DoTransform.applyScheduler: searches the user starts pass true, while refresh and load-more
     * pass false.
     */
    public void searchWord(boolean isShow) {
        LectureRoomRequest.searchCourse(et_title.getText().toString(), page)
                .compose(DoTransform.applyScheduler(this, isShow))
                .compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<AllCourseEntity>(this) {
                    @Override
                    protected void onSuccess(AllCourseEntity entity) {
                        // Page 1 replaces the results and later pages append, so a load-more of
                        // page 2 adds its rows after those of page 1.
                        if (page == 1) {
                            resultData.clear();
                        }
                        resultData.addAll(entity.getData());
                        resultAdapter.setList(resultData);
                        // An empty list after the merge shows the empty_search layout; otherwise
                        // the empty state is hidden.
                        if (null == resultData || resultData.size() <= 0) {
                            exceptionManager.showEmpty();
                        } else {
                            exceptionManager.hide();
                        }
                        // Further load-more stops once the last page arrives: with 3 pages, page 3
                        // sets no-more-data, while page 2 turns it back off.
                        if (page >= entity.getPageCount())
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        else smartRefreshLayout.setNoMoreData(false);

                        // Both finish calls run, so whichever of refresh or load-more is in
                        // progress ends either way.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtil.toastShortNegative(message);
                        // A failed load-more rolls page back, so the next pull asks for the same
                        // page again; page 1 never drops below 1.
                        if (page > 1) page--;
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }
                });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        searchWord(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // page is raised before the request, and onFail undoes it if the request fails.
        page++;
        searchWord(false);
    }
}
