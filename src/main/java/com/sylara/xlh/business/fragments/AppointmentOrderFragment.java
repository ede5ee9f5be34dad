/*
 * Shows a paged, pull-to-refresh list of appointment history records for one status, which is
 * chosen from the "type" argument. onViewCreated maps type to status, wires the refresh layout and
 * adapter, then loads page 1. A pull-down resets the page field to 1 and a pull-up increments it,
 * and both then call getDatas. On success, getDatas appends the results to the shared datas list,
 * clearing it first only for page 1, and hands the list to the adapter. On failure it rolls the
 * page counter back so the next pull-up asks for the same page again.
 */
package com.sylara.xlh.business.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sylara.xlh.R;
import com.sylara.xlh.business.adapters.HistoryAdapter;
import com.sylara.xlh.business.entities.HistoryEntity;
import com.sylara.xlh.business.requests.MyAppointmentRequest;
import com.sylara.xlh.core.app.BaseCompatFragment;
import com.sylara.xlh.core.exception.DefaultExceptionListener;
import com.sylara.xlh.core.exception.ExceptionManager;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.ToastUtil;

import java.util.ArrayList;

public class AppointmentOrderFragment extends BaseCompatFragment implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Replaces smartRefreshLayout's content with the empty layout when needed; it is created in
     * onViewCreated, so getDatas must not run before that.
     */
    ExceptionManager exceptionManager;

    HistoryAdapter historyAdapter;

    public final static String COMPLETE = "complete";
    public final static String CANCEL = "cancel";


    /**
     * One-based number of the last page requested; onLoadMore raises it before the request and
     * onFail lowers it again.
     */
    int page = 1;
    /**
     * Server-side filter derived from type in getExtras; it stays 0 when type is neither 0 nor 1.
     */
    int status = 0;
    int type = 0;
    /**
     * Accumulates records across pages; the adapter is handed this same list after every
     * successful load.
     */
    ArrayList<HistoryEntity.AppointBean> datas = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_appoint_order, container, false);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before getDatas because status is sent with the request.
        getExtras();
        // Anonymous subclass, so this screen gets its own empty-state layout.
        exceptionManager = new ExceptionManager(smartRefreshLayout, new DefaultExceptionListener(this)) {
            @Override
            protected int getEmptyView() {
                return R.layout.empty_lsjl;
            }
        };
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);

        historyAdapter = new HistoryAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(historyAdapter);
        // Only this first load passes true for isProgress; refresh and load-more pass false
        // because the refresh header or footer is already showing.
        getDatas(true, page);
    }

    private void getExtras() {
        // The fragment must be created with an arguments Bundle; a missing "type" reads as 0,
        // which gives status 3.
        type = getArguments().getInt("type");
        if (type == 0) {
            status = 3;
        } else if (type == 1) {
            status = 9;
        }
    }

    /**
     * The page parameter hides the field, so the callbacks below see the page this request was
     * made for, not the field's current value.
     */
    public void getDatas(boolean isProgress, int page) {
        MyAppointmentRequest.history(getActivity(), status, page).compose(DoTransform.applyScheduler(getActivity(), isProgress)).compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<HistoryEntity>(getActivity()) {
                    @Override
                    protected void onSuccess(HistoryEntity result) {
                        // Only a first-page result clears old records and decides between the
                        // empty view and the content; later pages only append.
                        if (page == 1) {
                            datas.clear();
                            if (result.getAppoint().size() < 1) {
                                exceptionManager.showEmpty();
                            } else {
                                exceptionManager.hide();
                            }
                        }
                        datas.addAll(result.getAppoint());
                        historyAdapter.setDatas(datas);
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        // Example: page 3 with pageCount 3 marks the footer as having no more
                        // data, while page 2 of 3 calls setNoMoreData(false) to re-enable
                        // load-more after an earlier end.
                        if (page >= result.getPageCount()) {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            smartRefreshLayout.setNoMoreData(false);
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtil.toastShortNegative(msg);
                        // Rolls back only if the field still equals this request's page. For
                        // example, a failed load of page 4 while the field is 4 sets it back to 3.
                        // If a refresh has since reset the field to 1, it is left alone, and a
                        // page 1 failure never decrements.
                        if (page > 1 && page == AppointmentOrderFragment.this.page) {
                            AppointmentOrderFragment.this.page--;
                        }
                        // Both finish calls are made so that whichever indicator is currently
                        // animating stops.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }
                });
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        getDatas(false, page);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incremented before the request; onFail undoes it if the request fails.
        page++;
        getDatas(false, page);
    }

    @Override
    public void onClick(View v) {
    }
}
