/*
 * Shows a paged list of stores for making an appointment. Rows come from
 * AppointmentRequest.shoplist, which is given the stored location, the current page, a keyword and
 * a sort order. Each response is added to datas, and the whole list is handed to StoresAdapter.
 * Pull-to-refresh resets page to 1, load-more moves it forward, and a failed request steps it
 * back. The "shopsift" and "search" bus events change the order or the keyword and restart from
 * page 1.
 */
package com.sylara.xlh.business.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sylara.xlh.R;
import com.sylara.xlh.business.adapters.StoresAdapter;
import com.sylara.xlh.business.entities.AgentsEntity;
import com.sylara.xlh.business.entities.ShopEntity;
import com.sylara.xlh.business.requests.AppointmentRequest;
import com.sylara.xlh.business.widget.MorePopWindow;
import com.sylara.xlh.component.recyclerview.BaseAdapter;
import com.sylara.xlh.core.app.BaseCompatActivity;
import com.sylara.xlh.core.exception.DefaultExceptionListener;
import com.sylara.xlh.core.exception.ExceptionManager;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.LogUtil;
import com.sylara.xlh.core.util.SPUtil;
import com.sylara.xlh.core.util.ToastUtil;
import com.sylara.xlh.core.util.YEventBuses;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * 预约，门店选择
 */

public class AppointmentStoresActivity extends BaseCompatActivity implements OnLoadMoreListener, OnRefreshListener, View.OnClickListener {
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerview)
    XRecyclerView recyclerView;
    @BindView(R.id.tv_toolbar_right)
    TextView tv_right;
    ExceptionManager exceptionManager;
    /**
     * Rows from every page loaded so far, including the marker rows with show type 3 and 2 placed
     * around the "often" items.
     */
    ArrayList<AgentsEntity> datas = new ArrayList<AgentsEntity>();
    StoresAdapter storesAdapter;
    /**
     * One-based page number. It is changed before each request and stepped back if the request
     * fails.
     */
    int page = 1;
    public String keyword = "";
    /**
     * Only the value "default" makes a response add the "often" block; a search sets this to "".
     */
    public String order = "default";
    public String lat = "";
    public String lng = "";
    MorePopWindow morePopWindow;
    BaseAdapter<AgentsEntity> baseAdapter;

    @Override
    public int getLayout() {
        return R.layout.activity_appointment_stores;
    }

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        // Same manager as elsewhere, but the empty state uses the empty_shop layout.
        exceptionManager = new ExceptionManager(smartRefreshLayout, new DefaultExceptionListener(this)) {
            @Override
            protected int getEmptyView() {
                return R.layout.empty_shop;
            }
        };
        // The empty state stays on screen until a response returns at least one row.
        exceptionManager.showEmpty();

        smartRefreshLayout.setOnLoadMoreListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // XRecyclerView's own load-more is turned off, so paging is driven only by
        // smartRefreshLayout's onLoadMore.
        recyclerView.setLoadingMoreEnabled(false);


        storesAdapter = new StoresAdapter(this);
        recyclerView.setAdapter(storesAdapter);


    }

    @Override
    public void initData() {
        // The popup must exist before the first request, because onSuccess calls showTv or
        // dismissTv on it.
        morePopWindow = new MorePopWindow(this);
        // The stored values are cast to String, and the location is read only here, once.
        lat = (String) SPUtil.get(this, "lat", "");
        lng = (String) SPUtil.get(this, "lng", "");
        getData(true);
    }

    public void getData(boolean show) {
        // show is passed to DoTransform: the first load and a search pass true, while refresh,
        // load-more and the sort event pass false. bindToLifecycle ties the subscription to this
        // activity.
        AppointmentRequest.shoplist(this, lng, lat, page, keyword, order)
                .compose(DoTransform.applyScheduler(this, show))
                .compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<ShopEntity>(this) {
                    @Override
                    protected void onSuccess(ShopEntity shopEntity) {
                        // Page 1 replaces the list and later pages append to it.
                        if (page == 1) {
                            datas.clear();
                        }
                        // Under the default order the rows are laid out as marker (type 3), the
                        // often items, marker (type 2), then the agents. For example, 2 often
                        // items and 5 agents on page 1 give 9 rows.
                        if (order.equals("default")) {
                            ArrayList<AgentsEntity> temp = (ArrayList<AgentsEntity>) shopEntity.getData().getOften();
                            if (temp != null&&temp.size()>0) {
                                LogUtil.i("mylog",">0");
                                AgentsEntity agentsEntity = new AgentsEntity();
                                agentsEntity.setShowType(3);
                                datas.add(agentsEntity);

                                datas.addAll(temp);

                                agentsEntity = new AgentsEntity();
                                agentsEntity.setShowType(2);
                                datas.add(agentsEntity);
                                morePopWindow.showTv();
                            }
                            LogUtil.i("mylog","order==");
                        } else {
                            morePopWindow.dismissTv();
                        }

                        datas.addAll(shopEntity.getData().getAgent());
                        storesAdapter.setData(datas);

                        // The empty state comes back whenever no rows are left, including marker
                        // rows.
                        if (datas.size() > 0){
                            exceptionManager.hide();
                        }
                        else {
                            exceptionManager.showEmpty();
                        }
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        // Reaching the last page stops load-more; for example, page 3 of a
                        // pageCount of 3 ends it. Otherwise the no-more flag is reset so that a
                        // refresh after reaching the end makes loading possible again.
                        if (page >= shopEntity.getPageCount()) {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            smartRefreshLayout.setNoMoreData(false);
                        }


                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        ToastUtil.toastShortNegative(errorMsg);
                        // The page is stepped back so the next load-more asks for the same page
                        // again, and it never goes below 1.
                        if (page > 1) {
                            page--;
                        }
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }
                });

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++;
        getData(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

        page = 1;
        getData(false);
    }

    @Subscribe
    @Override
    public void onEventMainThread(YEventBuses.Event event) {
        super.onEventMainThread(event);
        // Sort change: the new order is read from the first event parameter, and paging restarts
        // from an emptied list.
        if (event.is("shopsift")) {
            page = 1;
            order = ((String) event.getParams(0));
            datas.clear();
            getData(false);
        } else if (event.is("search")) {
            page = 1;
            keyword = (String) event.getParams(0);
            // Clearing order means search results skip the often block and dismiss the popup text.
            this.order = "";
            try {
                // The keyword is URL-decoded as UTF-8 before the request. The request runs only if
                // decoding succeeds, and UTF-8 is a charset every Java platform must support.
                keyword = URLDecoder.decode(keyword, "UTF-8");
                getData(true);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }
    }

    @OnClick(R.id.iv_toolbar_left)
    public void back() {
        finish();
    }

    @OnClick(R.id.tv_toolbar_title)
    public void search() {
        startActivity(new Intent(this, SearchShopActivity.class));
    }

    @OnClick(R.id.tv_toolbar_right)
    public void typeSelect() {
        // The popup is anchored to the right toolbar text.
        morePopWindow.show(tv_right);
    }


    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onClick(View v) {


    }

    @Override
    public String initTitle() {
        return null;
    }
}
