/*
 * Home screen. HomeRequest.getHome returns banners, active projects, a sign status, an appointment
 * flag and a page of agents, and all of these go to AssistanAdapter. Page 1 resets everything,
 * while later pages only append agents. Reloads come from pull-to-refresh, load-more, a click on
 * the view with id iv, and the "login_" bus event. A page-1 response with an empty sign status
 * while a token is stored is treated as an expired session. Toolbar icons open customer service,
 * messages or login, or close the screen.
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
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sylara.xlh.R;
import com.sylara.xlh.business.adapters.AssistanAdapter;
import com.sylara.xlh.business.entities.AgentsEntity;
import com.sylara.xlh.business.entities.HomeEntity;
import com.sylara.xlh.business.requests.HomeRequest;
import com.sylara.xlh.core.app.BaseApplication;
import com.sylara.xlh.core.app.BaseCompatActivity;
import com.sylara.xlh.core.exception.DefaultExceptionListener;
import com.sylara.xlh.core.exception.ExceptionManager;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.LogUtil;
import com.sylara.xlh.core.util.SPUtil;
import com.sylara.xlh.core.util.ToastUtil;
import com.sylara.xlh.core.util.YEventBuses;

import java.util.ArrayList;

import org.feezu.liuli.timeselector.Utils.TextUtil;
import org.greenrobot.eventbus.Subscribe;

/**
 * 首页
 */
public class AssistantActivity extends BaseCompatActivity implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener {
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.iv_msg)
    ImageView iv_msg;
    AssistanAdapter assistanAdapter;
    ExceptionManager exceptionManager;
    ArrayList<HomeEntity.BannerBean> bannerData = new ArrayList<HomeEntity.BannerBean>();
    ArrayList<AgentsEntity> datas = new ArrayList<AgentsEntity>();
    int page = 1;//分页
    String lat = "";
    String lng = "";
    String sign_status = "";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar setup runs after the base onCreate.
        initStatusBar(false);
    }

    @OnClick(R.id.iv_kefu)
    public void kefu() {


        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("type", 5);
        // The customer-service page address is read from the "kefu" preference, with an empty
        // default.
        intent.putExtra("url", (String) SPUtil.get(this, "kefu", ""));
        startActivity(intent);
    }

    @OnClick(R.id.iv_msg)
    public void msg() {
        // Messages need a login; without one the user is sent to LoginActivity instead.
        if (isLogin()) {
            startActivity(new Intent(this, MsgActivity.class));
        } else {
            startActivity(new Intent(this, LoginActivity.class));

        }
    }

    @OnClick(R.id.iv_return)
    public void returnOnClick() {
        finish();
    }


    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {

        // No empty-layout override here, unlike the store list, so the default empty view is used.
        exceptionManager = new ExceptionManager(smartRefreshLayout, new DefaultExceptionListener(this));

        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        assistanAdapter = new AssistanAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(assistanAdapter);
        // The location is read once here, with "0" as the default, and every later request reuses
        // it.
        lat = (String) SPUtil.get(this, "lat", "0");
        lng = (String) SPUtil.get(this, "lng", "0");
    }

    @Override
    public void initData() {
        getHome(true, page);
    }

    /**
     * The page parameter shadows the field. The callback keeps the page that was requested, so a
     * late response or failure can be compared with the current field.
     */
    public void getHome(boolean show, int page) {

        HomeRequest.getHome(this, lat, lng, page)
                .compose(DoTransform.applyScheduler(this, show))
                .subscribe(new HttpSubscriber<HomeEntity>(this) {
                    @Override
                    protected void onSuccess(HomeEntity homeEntity) {

                        // Checks the requested page, not the field, so a page-1 reply still resets
                        // the screen even if the field has moved on since.
                        if (page == 1) {
                            datas.clear();
                            if (bannerData != null && bannerData.size() > 0) {
                                bannerData.clear();
                            }
                            // The old banner list is emptied, then the field is pointed at the
                            // response's list, which is also what the adapter receives.
                            bannerData = ((ArrayList<HomeEntity.BannerBean>) homeEntity.getBanner());

                            assistanAdapter.setBanner(bannerData);

                            assistanAdapter.setActiviyItem((ArrayList) homeEntity.getActive_project_list());

                            exceptionManager.hide();
                            sign_status = homeEntity.getSign_status();

                            // a stored token without a sign status means the session is no longer valid
                            String token = (String) SPUtil.get(AssistantActivity.this, "token", "");
                            // With an empty sign status but a stored token, a ReLogin event is
                            // posted and the login flags and token are reset. Because the token is
                            // cleared, the next page-1 reply does not post it again.
                            if (TextUtil.isEmpty(sign_status) && !TextUtil.isEmpty(token)) {
                                YEventBuses.post(new YEventBuses.Event("ReLogin").setParams("登录已失效，请重新登录"));
                                SPUtil.put(BaseApplication.get(), "login", true);
                                SPUtil.put(BaseApplication.get(), "is_login", false);
                                SPUtil.put(BaseApplication.get(), "token", "");
                            }

                            assistanAdapter.setSingStatus(sign_status);

                            assistanAdapter.setIsAppoint(homeEntity.getIs_appoint());

                            // The screen counts as empty only when both banners and agents are
                            // missing on page 1; this decision overrides the hide() call above.
                            if (bannerData.size() < 1 && homeEntity.getAgents().size() < 1) {
                                exceptionManager.showEmpty();
                            } else {
                                exceptionManager.hide();
                            }

                        }
                        // Agents from every page are appended after the page-1 clear, and the
                        // whole list is handed to the adapter again.
                        datas.addAll(homeEntity.getAgents());

                        assistanAdapter.setDatas(datas);

                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        // For example, with a pageCount of 2, reaching page 2 stops load-more.
                        // Otherwise the no-more flag is reset so a refresh can load more again.
                        if (page >= homeEntity.getPageCount()) {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            smartRefreshLayout.setNoMoreData(false);
                        }
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        ToastUtil.toastShortNegative(errorMsg);
                        // The field is stepped back only if it still equals the failed page. If
                        // load-more to 2 fails, the field returns to 1, but if a refresh has
                        // already reset it to 1, a late failure for page 2 changes nothing.
                        if (page > 1 && AssistantActivity.this.page == page) {
                            AssistantActivity.this.page--;
                        }
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }
                });

    }

    @Override
    @Subscribe
    public void onEventMainThread(YEventBuses.Event event) {
        // A login change reloads from page 1 with no loading display.
        if (event.is("login_")) {
            LogUtil.i("mylog", "home 刷新");
            page = 1;
            getHome(false, page);
        }
    }

    @Override
    public void onDestroy() {
        // Event delivery stops before the base teardown runs.
        YEventBuses.unregister(this);
        super.onDestroy();

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

        page = 1;
        getHome(false, page);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++;
        getHome(false, page);
    }

    @Override
    public void onClick(View v) {
        // A click on the view with id iv reloads page 1 with the loading display shown.
        if (v.getId() == R.id.iv) {
            page = 1;
            getHome(true, page);
        }
    }

    public boolean isLogin() {
        // Reads the stored "is_login" flag, which counts as false when it was never set.
        return (boolean) SPUtil.get(this, "is_login", false);
    }


    @Override
    public int getLayout() {
        return R.layout.fragment_assistant;
    }

    @Override
    public String initTitle() {
        return null;
    }
}
