/*
 * Shows the user's messages page by page, with pull-to-refresh and load-more. The page field is
 * shared state: onRefresh resets it to 1, onLoadMore increments it, and getData sends it with each
 * request. The callbacks read it again to decide whether to replace or append the list.
 * ExceptionManager wraps the refresh layout and swaps in the empty-message layout when the first
 * page has no entries.
 */
package com.sylara.xlh.business.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sylara.xlh.R;
import com.sylara.xlh.business.entities.MsgEntivity;
import com.sylara.xlh.business.requests.HomeRequest;
import com.sylara.xlh.component.recyclerview.BaseAdapter;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.core.app.BaseCompatActivity;
import com.sylara.xlh.core.exception.DefaultExceptionListener;
import com.sylara.xlh.core.exception.ExceptionManager;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.ToastUtil;

import java.util.ArrayList;

public class MsgActivity extends BaseCompatActivity implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener {
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    BaseAdapter<MsgEntivity.DataBean> baseAdapter;
    /**
     * Accumulates all loaded pages; the adapter is given this same list again after each response.
     */
    ArrayList<MsgEntivity.DataBean> data = new ArrayList<>();
    /**
     * 1-based page number of the most recent request.
     */
    int page = 1;
    Intent intent;
    ExceptionManager exceptionManager;

    @Override
    public int getLayout() {
        return R.layout.activity_msg;
    }

    @Override
    public String initTitle() {
        return "消息";
    }

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        exceptionManager = new ExceptionManager(smartRefreshLayout, new DefaultExceptionListener(this)) {
            @Override
            protected int getEmptyView() {
                return R.layout.empty_msg;
            }
        };
        // The empty view shows before the first response arrives; the page-1 response then decides
        // whether it stays.
        exceptionManager.showEmpty();
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        baseAdapter = new BaseAdapter<MsgEntivity.DataBean>(this, data) {
            @Override
            protected void getView(BaseViewHolder holder, MsgEntivity.DataBean item, int position) {
                holder.setText(R.id.tv_titleType, item.getTitle());
                holder.setText(R.id.tv_time, item.getAdd_time());
                holder.setText(R.id.tv_title, item.getRemark());
                holder.setText(R.id.tv_danhao,item.getHint());
                String type = item.getType();
                ImageView iv_type = (ImageView) holder.getView(R.id.iv_type);
                // The icon depends on the type string: "1" and "3" share one icon and "5" and "6"
                // share another; any other value sets no image in this row.
                if (type.equals("1")||type.equals("3")) {
                    iv_type.setImageResource(R.mipmap.message_ic_yj);
                } else if (type.equals("2")) {
                    iv_type.setImageResource(R.mipmap.message_ic_kf);
                } else if (type.equals("3")) {
                    iv_type.setImageResource(R.mipmap.message_ic_yj);
                }else if (type.equals("4")) {
                    iv_type.setImageResource(R.mipmap.message_ic_xx);
                }else if (type.equals("5")) {
                    iv_type.setImageResource(R.mipmap.message_ic_xt);
                }else if (type.equals("6")) {
                    iv_type.setImageResource(R.mipmap.message_ic_xt);
                }

            }

            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_msg;
            }
        };
        recyclerView.setAdapter(baseAdapter);


    }

    @Override
    public void initData() {
        getData(true);
    }

    /**
     * shoLoading is passed to DoTransform.applyScheduler; the first load passes true, while
     * refresh and load-more pass false.
     */
    public void getData(boolean shoLoading) {
        HomeRequest.msg(this, page)
                .compose(DoTransform.applyScheduler(this, shoLoading))
                .compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<MsgEntivity>(this) {
                    @Override
                    protected void onSuccess(MsgEntivity bean) {
                        // Both finish calls run whichever gesture started the request, so the
                        // active indicator stops.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        // Only page 1 clears the list and toggles the empty view; later pages only
                        // append, so an empty later page keeps the existing entries.
                        if (page == 1) {
                            data.clear();
                            if (bean.getData().size() < 1) {
                                exceptionManager.showEmpty();
                            } else {
                                exceptionManager.hide();
                            }
                        }
                        data.addAll(bean.getData());
                        baseAdapter.setList(data);
                        // When the loaded page reaches the server's page count, load-more is
                        // turned off. For example, page 3 of 3 turns it off, while page 2 of 3
                        // turns it back on after an earlier no-more state.
                        if (page >= bean.getPageCount()) {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            smartRefreshLayout.setNoMoreData(false);
                        }

                    }

                    @Override
                    protected void onFail(String error) {
                        // Undoes onLoadMore's increment so the next load-more asks for the same
                        // page again; page 1 is never reduced.
                        if (page > 1) {
                            page--;
                        }
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        ToastUtil.toastShortNegative(error);
                    }
                });
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The increment happens before the request, which is why onFail has to roll it back.
        page++;
        getData(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to 1 makes onSuccess clear the list before adding the new entries.
        page = 1;
        getData(false);
    }

    @Override
    public void onClick(View v) {

    }
}
