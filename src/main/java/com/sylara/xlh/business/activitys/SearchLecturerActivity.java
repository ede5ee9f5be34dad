/*
 * Lets the user search lecturers by name, using a panel of earlier keywords and a paged grid of
 * results. Keywords persist in SPUtil under "jiangshi_keyword" as one semicolon-terminated string,
 * which is mirrored in key and split into keydata for the keyword grid. Submitting from the
 * keyboard, or tapping a saved keyword, swaps the keyword panel for the refresh layout and calls
 * searchWord. searchWord always reads the edit box text and the shared page field. Pull-to-refresh
 * resets page to 1 and load-more advances it, and the request callbacks replace or append results
 * and settle the refresh layout.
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
import com.sylara.xlh.component.recyclerview.LinearLayoutColorDivider;
import com.sylara.xlh.constant.UrlConst;
import com.sylara.xlh.core.app.BaseCompatActivity;
import com.sylara.xlh.core.exception.DefaultExceptionListener;
import com.sylara.xlh.core.exception.ExceptionManager;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.SPUtil;
import com.sylara.xlh.core.util.ToastUtil;

import java.util.ArrayList;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class SearchLecturerActivity extends BaseCompatActivity implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener {
    @BindView(R.id.cl_hot)
    ConstraintLayout cl_hot;
    @BindView(R.id.et_toolbar_title)
    EditText et_title;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerview_jiegou)
    RecyclerView recyclerView_jiegou;
    /**
     * Chooses which panel initUI shows first. The shown code never sets it, so the keyword panel
     * starts visible.
     */
    boolean isShow = false;
    ExceptionManager exceptionManager;
    BaseAdapter<String> baseAdapter;
    BaseAdapter<AllTeacherEntity.DataBean> resultAdapter;
    String[] keytag;
    /**
     * Page of the current request, starting at 1. searchWord's callbacks read it after the
     * response arrives, so every caller sets it before calling.
     */
    int page = 1;
    public static String search = "SEARCH";
    String keyword = "";
    /**
     * The persisted keyword string, kept equal to the stored value so that a new keyword is
     * appended to it rather than replacing the list.
     */
    String key = "";
    ArrayList<String> keydata = new ArrayList<>();
    ArrayList<AllTeacherEntity.DataBean> resultData = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_search_lecturer;
    }

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        et_title.setHint("请输入讲师名称");
        //读取已保存的搜索关键词
        key = (String) SPUtil.get(this, "jiangshi_keyword", "");
        if (!TextUtil.isEmpty(key)) {
            keytag = key.split(";");
            for (int i = 0; i < keytag.length; i++) {
                keydata.add(keytag[i]);
            }
        }
        // Saved keywords show three per row; the results grid below uses two.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new LinearLayoutColorDivider(getResources(), android.R.color.white, R.dimen.divider_space, LinearLayoutManager.VERTICAL));
        baseAdapter = new BaseAdapter<String>(this, keydata) {
            @Override
            protected void getView(BaseViewHolder holder, String entity, int position) {
                holder.setText(R.id.tv_keyword, entity);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a saved keyword fills the box and searches straight away from
                        // the first page.
                        et_title.setText(entity);
                        et_title.setSelection(entity.length());
                        cl_hot.setVisibility(View.GONE);
                        smartRefreshLayout.setVisibility(View.VISIBLE);
                        page = 1;
                        searchWord(true);
                    }
                });
            }

            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_search_keyword;
            }
        };
        baseAdapter.setAnimationsLocked(true);
        recyclerView.setAdapter(baseAdapter);
        // The exception manager overlays the refresh layout and shows the empty_search layout when
        // a search returns no rows.
        exceptionManager = new ExceptionManager(smartRefreshLayout, new DefaultExceptionListener(this)) {
            @Override
            protected int getEmptyView() {
                return R.layout.empty_search;
            }
        };
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        GridLayoutManager gridLayoutManagerjiegou = new GridLayoutManager(this, 2);
        recyclerView_jiegou.setLayoutManager(gridLayoutManagerjiegou);
        resultAdapter = new BaseAdapter<AllTeacherEntity.DataBean>(this, resultData) {
            @Override
            protected void getView(BaseViewHolder holder, AllTeacherEntity.DataBean entity, int position) {
                SimpleDraweeView simpleDraweeView = holder.getView(R.id.sdv);
                simpleDraweeView.setImageURI(UrlConst.baseUrl() + entity.getHead_img());
                holder.setText(R.id.tv_nick, entity.getNickname());
                holder.setText(R.id.tv_zan_num, entity.getZan_num() + "赞");
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(SearchLecturerActivity.this, LecturerCourseActivity.class);
                        intent.putExtra("id", entity.getTeacher_id() + "");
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

        recyclerView_jiegou.setAdapter(resultAdapter);


        et_title.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The trimmed text is read on every editor action, but only the search action acts
                // on it.
                keyword = et_title.getText().toString().trim();
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    if (!TextUtil.isEmpty(keyword)) {
                        cl_hot.setVisibility(View.GONE);
                        smartRefreshLayout.setVisibility(View.VISIBLE);
                        // isNewKeyword stays true only when the keyword matches no entry in keydata, so
                        // it is appended to the stored string only when new. keydata gets it too,
                        // but the grid is not redrawn, so it shows the keyword only after the
                        // screen is reopened.
                        boolean isNewKeyword = true;
                        for (int i = 0; i < keydata.size(); i++) {
                            if (keyword.equals(keydata.get(i))) {
                                isNewKeyword = false;
                            }
                        }
                        if (isNewKeyword) {
                            keydata.add(keyword);
                            key = key + keyword + ";";
                            SPUtil.put(SearchLecturerActivity.this, "jiangshi_keyword", key);
                        }
                        // The box is set back to the trimmed keyword because searchWord reads the
                        // box, so the request goes out without surrounding spaces.
                        et_title.setText(keyword);
                        et_title.setSelection(keyword.length());
                        page = 1;
                        searchWord(true);

                    } else {
                        // Blank input returns true, which consumes the action so nothing else
                        // happens. After a search, false is returned, leaving the default handling
                        // in place.
                        return true;
                    }
                    return false;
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

    @OnClick(R.id.iv_delete)
    public void delete() {
        //清空存储清单
        SPUtil.remove(this, "jiangshi_keyword");
        key = "";
        keydata.clear();
        // keydata is the same list the adapter was built with, so setList after clear redraws an
        // empty keyword grid.
        baseAdapter.setList(keydata);
    }

    @OnClick(R.id.iv_toolbar_left)
    public void back() {
        this.finish();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh and load-more pass false to searchWord. The keyword-tap and keyboard paths pass
        // true.
        page = 1;
        searchWord(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load-more advances the page before the request. onFail rolls it back, so a failed load
        // is retried on the same page.
        page++;
        searchWord(false);
    }

    @Override
    public void initData() {

    }

    @Override
    public String initTitle() {
        return null;
    }

    @Override
    public void onClick(View view) {

    }

    //搜索
    public void searchWord(boolean isShow) {
        // The query is whatever the edit box holds now, so refresh and load-more follow any edits
        // made since the last submitted search. isShow is only passed on to DoTransform.
        LectureRoomRequest.searchTeacher(et_title.getText().toString(), page).compose(DoTransform.<AllTeacherEntity>applyScheduler(this, isShow)).
                compose(this.<AllTeacherEntity>bindToLifecycle()).subscribe(new HttpSubscriber<AllTeacherEntity>(this) {
            @Override
            protected void onSuccess(AllTeacherEntity data) {
                // Page 1 replaces the list; later pages append to it.
                if (page == 1) {
                    resultData.clear();
                }
                resultData.addAll(data.getData());
                resultAdapter.setList(resultData);
                if (resultData == null || resultData.size() <= 0) {
                    exceptionManager.showEmpty();
                } else {
                    exceptionManager.hide();
                }
                // Example: with a page count of 3, loading page 3 marks the list as having no more
                // data. A later fresh search of a longer result re-enables load-more through
                // setNoMoreData(false).
                if (page >= data.getPageCount()) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    smartRefreshLayout.setNoMoreData(false);
                }
                // Both finish calls run whichever gesture started the request, so no spinner is
                // left running.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            protected void onFail(String errMsg) {
                ToastUtil.toastShortNegative(errMsg);
                // Only pages after the first are rolled back. A failed first page keeps page at 1
                // and leaves the old results shown.
                if (page > 1) {
                    page--;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
        });
    }
}
