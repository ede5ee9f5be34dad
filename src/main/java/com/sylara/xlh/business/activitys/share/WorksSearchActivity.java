/*
 * Shows a two-column, paged grid of works matching a search keyword, and opens the video player
 * for a tapped item. The keyword arrives only through a "works_search" event on YEventBuses. The
 * hint field here does not take input and opens WorksHisSearchActivity instead. getData requests
 * the current page for the current keyword and fills datas, the list the adapter shows. onRefresh,
 * onLoadMore and the event handler all set page before calling getData, and onFail winds page back
 * after a failed load-more.
 */
package com.sylara.xlh.business.activitys.share;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sylara.xlh.R;
import com.sylara.xlh.business.entities.SearchWorkEntity;
import com.sylara.xlh.business.entities.WorkDetailsEntity;
import com.sylara.xlh.business.requests.WorksRequest;
import com.sylara.xlh.component.recyclerview.BaseAdapter;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.constant.UrlConst;
import com.sylara.xlh.core.app.BaseCompatActivity;
import com.sylara.xlh.core.exception.DefaultExceptionListener;
import com.sylara.xlh.core.exception.ExceptionManager;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.ToastUtil;
import com.sylara.xlh.core.util.YEventBuses;

import java.util.ArrayList;

public class WorksSearchActivity extends BaseCompatActivity implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener {
    @BindView(R.id.et_toolbar_title)
    EditText et_hint;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    /**
     * Shared with the adapter: getData clears it when page 1 arrives and appends every later page.
     */
    ArrayList<SearchWorkEntity.VideosBean> datas = new ArrayList<>();
    BaseAdapter<SearchWorkEntity.VideosBean> baseAdapter;
    /**
     * 1-based page number that is sent to the server as a string; its value is set before each
     * request, not after it.
     */
    int page = 1;
    /**
     * Stays empty until a "works_search" event arrives, so a pull-to-refresh before that searches
     * with an empty keyword.
     */
    String keyword = "";
    ExceptionManager exceptionManager;
    @Override
    public int getLayout() {
        return R.layout.activity_works_search;
    }

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        et_hint.setHint("搜索作者呢称或手机号码");
        // Because it can't take focus, a tap reaches the click listener below rather than opening
        // the keyboard, so the field works as a button.
        et_hint.setFocusable(false);
        et_hint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WorksSearchActivity.this,WorksHisSearchActivity.class);
                startActivity(intent);
            }
        });
        exceptionManager = new ExceptionManager(smartRefreshLayout, new DefaultExceptionListener(this)) {
            @Override
            protected int getEmptyView() {
                return R.layout.empty_search;
            }
        };
        // The empty-search layout stays over the list until a request returns at least one item.
        exceptionManager.showEmpty();
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        baseAdapter = new BaseAdapter<SearchWorkEntity.VideosBean>(this, datas) {
            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_production;
            }

            @Override
            protected void getView(BaseViewHolder holder, final SearchWorkEntity.VideosBean entity, int position) {
                ((SimpleDraweeView)holder.getView(R.id.sdv_cover)).setImageURI(entity.getImg());
                // INVISIBLE rather than GONE keeps the play icon's space, so every cell has the
                // same layout whether or not it has a video.
                if (!TextUtils.isEmpty(entity.getVideo())){
                    holder.setVisibility(R.id.iv_play, View.VISIBLE);
                }else {
                    holder.setVisibility(R.id.iv_play, View.INVISIBLE);
                }
                ((SimpleDraweeView)holder.getView(R.id.sdv_head)).setImageURI(UrlConst.baseUrl()+entity.getUser().getHead_pic());
                holder.setText(R.id.tv_name,entity.getUser().getNickname());
                holder.setText(R.id.tv_address,entity.getUser().getCity());
                holder.setText(R.id.tv_num,entity.getRead_num());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The full work details are fetched before the player opens. The keyword
                        // and "search_video_next" go with them so the player knows what the list
                        // came from. Inside onSuccess, entity is the fetched WorkDetailsEntity,
                        // not the grid item.
                        WorksRequest.workDetails(WorksSearchActivity.this,entity.getId())
                                .compose(DoTransform.<WorkDetailsEntity>applyScheduler(WorksSearchActivity.this, true))
                                .subscribe(new HttpSubscriber<WorkDetailsEntity>(WorksSearchActivity.this) {
                                    @Override
                                    protected void onSuccess(WorkDetailsEntity entity) {
                                        Intent intent = new Intent(WorksSearchActivity.this, ShareVideoPlayingActivity.class);
                                        intent.putExtra("data", entity);
                                        intent.putExtra("keyword",keyword);
                                        intent.putExtra("video_type","search_video_next");
                                        startActivity(intent);
                                    }

                                    @Override
                                    protected void onFail(String error) {
                                        ToastUtil.toastShortNegative(error);
                                    }
                                });
                    }
                });
            }
        };
        recyclerView.setAdapter(baseAdapter);
    }

    @Override
    public void onEventMainThread(YEventBuses.Event event) {
        super.onEventMainThread(event);
        // A new keyword restarts at page 1 and clears old results at once. Only this first load
        // shows the loading indicator.
        if (event.is("works_search")) {
            keyword = (String) event.getParams(0);
            page = 1;
            datas.clear();
            getData(true);
        }
    }

    /**
     * Loads one page for the current keyword and page. showLoading goes to applyScheduler; refresh
     * and load-more pass false.
     */
    public void getData(boolean showLoading) {
        WorksRequest.search(keyword, page + "")
                .compose(DoTransform.<SearchWorkEntity>applyScheduler(this, showLoading))
                .compose(this.<SearchWorkEntity>bindToLifecycle())
                .subscribe(new HttpSubscriber<SearchWorkEntity>(this) {
                    @Override
                    protected void onSuccess(SearchWorkEntity entity) {
                        // Page 1 replaces the list and later pages append to it. For example,
                        // after a refresh to page 1 the old items are dropped before the new ones
                        // are added.
                        if (page == 1) {
                            datas.clear();
                        }
                        datas.addAll(entity.getVideos());
                        baseAdapter.setList(datas);
                        // An empty result on page 1 brings back the empty-search view. An empty
                        // later page leaves the earlier items visible.
                        if (datas.size() > 0) {
                            exceptionManager.hide();
                        } else {
                            exceptionManager.showEmpty();
                        }
                        // Example: with pageCount 5, page 2 re-enables load-more and page 5 marks
                        // that no more data exists. A pageCount of 0 also counts as the end.
                        if (page >= entity.getPageCount()) {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            smartRefreshLayout.setNoMoreData(false);
                        }
                        // Both finish calls run whichever gesture started the request, so neither
                        // spinner is left running.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }

                    @Override
                    protected void onFail(String error) {
                        ToastUtil.toastShortNegative(error);
                        // This undoes the increment from onLoadMore so the next load-more retries
                        // the same page. For example, a failed load of page 3 sets page back to 2,
                        // while page 1 stays at 1.
                        if (page > 1) {
                            page--;
                        }
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }
                });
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

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The old items stay on screen during the request and are replaced only when page 1
        // succeeds.
        page = 1;
        getData(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // page is raised before the request, so on failure onFail must lower it again.
        page++;
        getData(false);
    }

    @OnClick(R.id.iv_toolbar_left)
    public void back() {
        finish();
    }
}
