/*
 * Shows a paged list of withdrawal records with pull-to-refresh, load-more and a status filter.
 * The fields page and status are shared state: refresh and a "jifeng" event reset page to 1, and
 * load-more increments it. getData sends both to MineRequest.withdrawRecord. A page-1 result
 * replaces the list and toggles the empty view, while later pages append. Tapping a row opens
 * ShowDetailActivity with the record id, and the toolbar's right text opens a WithdrawPopWindow.
 */
package com.sylara.xlh.business.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sylara.xlh.R;
import com.sylara.xlh.business.entities.WithdrawRecordEntity;
import com.sylara.xlh.business.requests.MineRequest;
import com.sylara.xlh.business.widget.WithdrawPopWindow;
import com.sylara.xlh.component.recyclerview.BaseAdapter;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.core.app.ToolBaseCompatActivity;
import com.sylara.xlh.core.exception.DefaultExceptionListener;
import com.sylara.xlh.core.exception.ExceptionManager;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.ToastUtil;
import com.sylara.xlh.core.util.YEventBuses;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * 提现记录
 */
public class WithdrawRecordActivity extends ToolBaseCompatActivity implements OnLoadMoreListener, OnRefreshListener, View.OnClickListener {
    /**
     * Toolbar right-hand text, which shows "全部" and is the anchor the filter popup drops down
     * from.
     */
    @BindView(R.id.tv_toolbar_right)
    TextView tv_all;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    /**
     * Created in initUI around smartRefreshLayout; getData shows its empty layout or hides it only
     * when a page-1 result arrives.
     */
    ExceptionManager exceptionManager;
    /**
     * Backing list that is owned by this activity and accumulates every loaded page; the same
     * instance is given to the adapter and passed again to setList after each load.
     */
    ArrayList<WithdrawRecordEntity.DataBean> data = new ArrayList<>();
    BaseAdapter<WithdrawRecordEntity.DataBean> baseAdapter;
    /**
     * 1-based number of the page most recently requested.
     */
    int page = 1;
    /**
     * Status string sent with every request until a "jifeng" event replaces it.
     */
    String status = "10086";

    @OnClick(R.id.iv_toolbar_left)
    public void back() {
        finish();
    }

    @OnClick(R.id.tv_toolbar_right)
    public void Sift() {
        WithdrawPopWindow withdrawPopWindow = new WithdrawPopWindow(this);
        // Offsets the popup by -100 horizontally and 5 vertically from the bottom-left of tv_all.
        withdrawPopWindow.showAsDropDown(tv_all, -100, 5);
    }

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        setToolTitle("提现记录");
        setToolRightText("全部");
        // The anonymous subclass exists only to supply a withdraw-specific empty layout.
        exceptionManager = new ExceptionManager(smartRefreshLayout, new DefaultExceptionListener(this)) {
            @Override
            protected int getEmptyView() {
                return R.layout.empty_withdraw_recored;
            }
        };
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        baseAdapter = new BaseAdapter<WithdrawRecordEntity.DataBean>(this, data) {
            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_withdraw_record;
            }

            @Override
            protected void getView(BaseViewHolder holder, WithdrawRecordEntity.DataBean entity, final int position) {
                holder.setText(R.id.tv_title, entity.getRemark());
                holder.setText(R.id.tv_time, entity.getCreate_time());
                holder.setText(R.id.tv_num, entity.getMoney());
                holder.setText(R.id.tv_status, entity.getType());
                // Integer.valueOf parses the status string, so a non-numeric value throws
                // NumberFormatException. Any value other than -1, 0, 1 or 2 leaves the status text
                // colour unchanged.
                switch (Integer.valueOf(entity.getStatus())) {
                    case -1:
                        holder.setTextColor(WithdrawRecordActivity.this, R.id.tv_status, R.color.tv_fb4e44);
                        break;
                    case 0:
                        holder.setTextColor(WithdrawRecordActivity.this, R.id.tv_status, R.color.tv_333333);
                        break;
                    case 1:
                        holder.setTextColor(WithdrawRecordActivity.this, R.id.tv_status, R.color.tv_59c04e);
                        break;
                    // Status 2 uses the same colour as status 1.
                    case 2:
                        holder.setTextColor(WithdrawRecordActivity.this, R.id.tv_status, R.color.tv_59c04e);
                        break;
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The record id is turned into a String by concatenation, so
                        // ShowDetailActivity receives it under "id" as a string extra.
                        Intent intent=new Intent(WithdrawRecordActivity.this,ShowDetailActivity.class);
                        intent.putExtra("id",""+entity.getId());
                        startActivity(intent);
                    }

                });
            }

        };
        recyclerView.setAdapter(baseAdapter);
    }

    @Override
    public void initData() {
        // The first load passes true to DoTransform.applyScheduler, while refresh and load-more
        // pass false.
        getData(true);
    }

    /**
     * Requests the current page for the current status. The shared page counter decides whether
     * the result replaces or extends the list.
     */
    public void getData(boolean isVisible) {
        MineRequest.withdrawRecord(this, page, status)
                .compose(DoTransform.applyScheduler(this, isVisible))
                .compose(this.bindToLifecycle())
                .subscribe(new HttpSubscriber<WithdrawRecordEntity>(this) {
                    @Override
                    protected void onSuccess(WithdrawRecordEntity entity) {
                        // Only a page-1 result clears the list and decides between the empty view
                        // and the list. Later pages append without touching the empty view.
                        if (page == 1) {
                            data.clear();
                            if (entity.getData().size() < 1) {
                                exceptionManager.showEmpty();
                            } else {
                                exceptionManager.hide();
                            }
                        }
                        data.addAll(entity.getData());
                        // The whole accumulated list is handed over after each append, not only
                        // the new rows.
                        baseAdapter.setList(data);
                        // Both spinners are stopped because the code does not track whether
                        // refresh or load-more started the request.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        // Example: with a pageCount of 3, page 3 disables further loading. Page 2
                        // instead calls setNoMoreData(false), which re-enables load-more after a
                        // refresh follows an exhausted list.
                        if (page >= entity.getPageCount()) {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            smartRefreshLayout.setNoMoreData(false);
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtil.toastShortNegative(message);
                        // A failed later page steps the counter back so the same page is requested again.
                        if (page > 1) {
                            page--;
                        }
                        // Both indicators are stopped here too, so a failed request never leaves a
                        // spinner running.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }
                });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // The page is advanced before the request; onFail steps it back if the request fails.
        page++;
        getData(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Resetting to 1 makes onSuccess clear the list and re-evaluate the empty view.
        page = 1;
        getData(false);
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_withdraw_record;
    }

    @Override
    public String initTitle() {
        // Returns null; the visible title is set with setToolTitle in initUI.
        return null;
    }

    @Subscribe
    @Override
    public void onEventMainThread(YEventBuses.Event event) {
        // The event's first parameter is cast to String and becomes the new status. The list
        // restarts at page 1 with the same visible-loading flag as the first load.
        if (event.is("jifeng")) {
            status = (String) event.getParams(0);
            page = 1;
            getData(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering after the base teardown stops bus events from reaching this destroyed
        // activity.
        YEventBuses.unregister(this);
    }
}
