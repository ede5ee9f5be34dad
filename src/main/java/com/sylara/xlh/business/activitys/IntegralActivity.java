/*
 * Shows a paged list of point records with pull-to-refresh and load-more. page and type are shared
 * state: refresh resets page to 1, load-more increments it, and a "jifeng" event sets type and
 * reloads from page 1, while getData sends both to MineRequest.integral. On page 1 the list is
 * replaced and the total is shown; later pages are appended to the same list the adapter holds.
 */
package com.sylara.xlh.business.activitys;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sylara.xlh.R;
import com.sylara.xlh.business.entities.IntegralEntity;
import com.sylara.xlh.business.requests.MineRequest;
import com.sylara.xlh.business.widget.JifengPopWindow;
import com.sylara.xlh.component.recyclerview.BaseAdapter;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.core.app.BaseCompatActivity;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.ToastUtil;
import com.sylara.xlh.core.util.YEventBuses;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class IntegralActivity extends BaseCompatActivity implements OnRefreshListener, OnLoadMoreListener {
    BaseAdapter<IntegralEntity.DataBean> baseAdapter;
    /**
     * The adapter is built on this list and setList receives it again, so clearing and appending
     * here is what the adapter shows.
     */
    ArrayList<IntegralEntity.DataBean> data = new ArrayList<>();
    int page = 1;
    /**
     * Starts as "10086", the value the jifeng handler maps to the first label; it is sent with
     * every request.
     */
    String type = "10086";

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        baseAdapter = new BaseAdapter<IntegralEntity.DataBean>(this, data) {
            @Override
            protected void getView(BaseViewHolder baseViewHolder, IntegralEntity.DataBean dataBean, int i) {
                baseViewHolder.setText(R.id.tv_title, dataBean.getDesc());
                baseViewHolder.setText(R.id.tv_num, dataBean.getPay_points());
                baseViewHolder.setText(R.id.tv_time, dataBean.getChange_time());
            }

            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_integral;
            }
        };
        recyclerView.setAdapter(baseAdapter);
    }

    @Override
    public void initData() {
        getData(true);
    }

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_all)
    TextView tv_all;

    public void getData(boolean show) {
        MineRequest.integral(this, page, type).compose(DoTransform.<IntegralEntity>applyScheduler(this, show))
                .compose(this.<IntegralEntity>bindToLifecycle())
                .subscribe(new HttpSubscriber<IntegralEntity>(this) {
                    @Override
                    protected void onSuccess(IntegralEntity integralEntity) {
                        // Only page 1 clears the list and updates the total, so a refresh replaces
                        // rows while later pages append.
                        if (page == 1) {
                            data.clear();
                            tv_num.setText(integralEntity.getPoints());
                        }
                        data.addAll(integralEntity.getData());
                        baseAdapter.setList(data);
                        // Both indicators are finished because the same callback serves refresh
                        // and load-more.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        // Example: with pageCount 3, loading page 3 turns off further load-more; a
                        // later refresh to page 1 with more pages turns it back on through
                        // setNoMoreData(false).
                        if (page >= integralEntity.getPageCount()) {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            smartRefreshLayout.setNoMoreData(false);
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtil.toastShortNegative(message);
                        // Rolls page back after a failed load-more so the next pull asks for the
                        // same page again instead of skipping it; page 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }
                });
    }

    @OnClick(R.id.tv_all)
    public void all() {
        new JifengPopWindow(this).showAsDropDown(tv_all, -80, 25);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Passes false to getData, while initData and a filter change pass true.
        page = 1;
        getData(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++;
        getData(false);
    }

    @Override
    @Subscribe
    public void onEventMainThread(YEventBuses.Event event) {
        // super runs first so the base activity's own event handling still applies.
        super.onEventMainThread(event);
        if (event.is("jifeng")) {
            type = (String) event.getParams(0);
            // Types other than "10086", "1" and "2" keep the previous label but still trigger a
            // reload.
            if (type.equals("10086"))
                tv_all.setText("全部");
            else if (type.equals("1"))
                tv_all.setText("获取");
            else if (type.equals("2"))
                tv_all.setText("使用");
            // A filter change restarts from page 1 so rows of the old type are cleared.
            page = 1;
            getData(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_integral;
    }

    @Override
    public String initTitle() {
        return "我的米币";
    }
}
