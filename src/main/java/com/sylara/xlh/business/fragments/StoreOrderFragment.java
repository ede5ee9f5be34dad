/*
 * Shows a paged, pull-to-refresh list of store orders for one status taken from the fragment
 * arguments. onViewCreated reads the status, builds the adapter with it and loads page 1. Refresh
 * resets page to 1 and load-more increments it, and both then call getData, which merges the
 * response into the shared datas list and hands that list to the adapter. Rows from order_all are
 * tagged type 1 and rows from order type 2. Matching event-bus messages reload from page 1; the
 * fragment registers on the bus in onViewCreated and unregisters in onDestroy.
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
import com.sylara.xlh.business.adapters.StoreOrderAdapter;
import com.sylara.xlh.business.entities.PublicOrderEntity;
import com.sylara.xlh.business.entities.StoreMyOrderEntity;
import com.sylara.xlh.business.requests.StoreRequest;
import com.sylara.xlh.component.recyclerview.LinearLayoutColorDivider;
import com.sylara.xlh.core.app.BaseCompatFragment;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.LogUtil;
import com.sylara.xlh.core.util.ToastUtil;
import com.sylara.xlh.core.util.YEventBuses;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class StoreOrderFragment extends BaseCompatFragment implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    StoreOrderAdapter baseAdapter;
    /**
     * Accumulated rows across pages; cleared only when a page-1 response succeeds, so a failed
     * refresh leaves the old rows shown.
     */
    ArrayList<PublicOrderEntity> datas = new ArrayList<>();
    /**
     * Page being requested, starting at 1; load-more raises it before the request and onFail
     * lowers it again.
     */
    int page = 1;
    /**
     * Status filter from the arguments, default 0; it is sent as a string in the request, passed
     * to the adapter, and decides which bus events trigger a reload.
     */
    int status = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_store_order, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        YEventBuses.register(this);
        //初始化
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        //设置排布
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new LinearLayoutColorDivider(getResources(), R.color.view_line, R.dimen.divider_space, LinearLayoutManager.VERTICAL));
        // Must run before the adapter and the first request, since both use status; it expects an
        // arguments bundle to be set.
        getExtras();
        baseAdapter = new StoreOrderAdapter(getActivity(), status);
        recyclerView.setAdapter(baseAdapter);
        getData(true);

    }

    /**
     * 获取数据
     */
    public void getData(boolean isShow) {
        // isShow is passed to DoTransform.applyScheduler; the first load passes true, while
        // refresh and load-more pass false.
        StoreRequest.storeOrderf(getActivity(), status + "", page).compose(DoTransform.applyScheduler(getActivity(), isShow)).compose(bindToLifecycle()).subscribe(new HttpSubscriber<StoreMyOrderEntity>(getActivity()) {
            @Override
            protected void onSuccess(StoreMyOrderEntity entity) {
                // A page-1 response rebuilds the list with order_all rows first, then order rows:
                // 2 order_all and 3 order items give [A1, A2, O1, O2, O3]. Inserting at index 0
                // into the just-cleared list is the same as appending.
                if (page == 1) {
                    datas.clear();
                    if (entity.getOrder_all().size() > 0) {
                        ArrayList<PublicOrderEntity> entityArrayList = new ArrayList();
                        entityArrayList.addAll(entity.getOrder_all());
                        for (int i = 0; i < entityArrayList.size(); i++) {
                            entityArrayList.get(i).setType(1);

                        }
                        datas.addAll(0, entityArrayList);
                    }
                }

                for (int i = 0; i < entity.getOrder().size(); i++) {
                    entity.getOrder().get(i).setType(2);

                }
                datas.addAll(entity.getOrder());
                // Later pages append order rows first and then order_all rows, the latter only
                // when status is 0, whereas page 1 takes order_all for any status. Page 2 under
                // status 0 with 3 order and 1 order_all items appends three type-2 rows, then one
                // type-1 row.
                if (page > 1) {
                    if (status == 0) {
                        for (int i = 0; i < entity.getOrder_all().size(); i++) {
                            entity.getOrder_all().get(i).setType(1);

                        }
                        datas.addAll(entity.getOrder_all());
                    }
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // Once the last page is reached, load-more shows no more data; otherwise the flag
                // is cleared, which re-enables load-more after a refresh. With pageCount 2, page 1
                // keeps load-more on and page 2 turns it off.
                if (page >= entity.getPageCount()) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    smartRefreshLayout.setNoMoreData(false);

                }

                baseAdapter.setData(datas);
            }

            @Override
            protected void onFail(String tips) {
                // Steps back a failed load-more so that the next one asks for the same page; page
                // 1 stays at 1, and datas is left untouched.
                if (page > 1) {
                    page--;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                ToastUtil.toastShortNegative(tips);
            }
        });
    }

    /**
     * 获取参数
     */
    private void getExtras() {
        Bundle bundle = getArguments();
        status = bundle.getInt("status", 0);
    }

    /**
     * 刷新
     *
     * @param refreshlayout
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        page = 1;
        getData(false);
    }

    /**
     * 上啦
     *
     * @param refreshlayout
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        page++;
        getData(false);
    }


    @Subscribe
    public void onEventMainThread(YEventBuses.Event paramEvent) {
        LogUtil.i("mylog", "status+=" + status);
        // The groups are checked in turn, and the first event that matches reloads once. A payment
        // ("yifukuang") moves an order from tab 0 to tab 1.
        if (status == 3 || status == 10086) {
            if (paramEvent.is("yipingjia") || paramEvent.is("delete_cancel")) {
                page = 1;
                getData(false);
                return;
            }
            if (paramEvent.is("umeng_push")) {
                page = 1;
                getData(false);
                return;
            }
        }
        // With status 10086 all three groups apply, so a yifukuang event is caught here and the
        // third group is never reached for it.
        if (status == 0 || status == 10086) {
            if (paramEvent.is("store_order_cancel") || paramEvent.is("yifukuang")) {
                page = 1;
                getData(false);
                return;
            }
        }
        // Status 1 or 2 reloads on querenshouhuo, yifukuang or umeng_push. Status 3 gets here only
        // for querenshouhuo or yifukuang, because umeng_push has already returned in the first
        // group.
        if (status == 1 || status == 2 || status == 3 || status == 10086) {
            if (paramEvent.is("querenshouhuo") || paramEvent.is("yifukuang")) {
                page = 1;
                getData(false);
            } else if (paramEvent.is("umeng_push")) {
                page = 1;
                getData(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the bus joined in onViewCreated, so events stop reaching a destroyed
        // fragment.
        YEventBuses.unregister(this);
    }

}
