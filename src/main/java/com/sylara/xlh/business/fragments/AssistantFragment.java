/*
 * Loads a home list made of banners, active projects and a paged list of agents for the stored
 * location, with pull-to-refresh and load-more. lat and lng are read from SPUtil once in
 * onViewCreated. A page 1 result replaces the banner, the active items, the sign status and the
 * appointment flag in the adapter, and every page appends its agents to datas. The fragment
 * registers on YEventBuses in onViewCreated and unregisters in onDestroy, and a "login_" event
 * reloads page 1. An empty sign status on page 1 while a token is stored counts as an expired
 * login: a ReLogin event is posted and the stored login state is cleared.
 */
package com.sylara.xlh.business.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.LoginActivity;
import com.sylara.xlh.business.activitys.MsgActivity;
import com.sylara.xlh.business.adapters.AssistanAdapter;
import com.sylara.xlh.business.entities.AgentsEntity;
import com.sylara.xlh.business.entities.HomeEntity;
import com.sylara.xlh.business.requests.HomeRequest;
import com.sylara.xlh.core.app.BaseApplication;
import com.sylara.xlh.core.app.BaseCompatFragment;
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

public class AssistantFragment extends BaseCompatFragment implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener {
    /**
     * The reference is replaced wholesale by each page 1 result.
     */
    ArrayList<HomeEntity.BannerBean> bannerData = new ArrayList<>();
    ArrayList<AgentsEntity> datas = new ArrayList<>();
    AssistanAdapter assistanAdapter;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.iv_msg)
    ImageView iv_msg;
    ExceptionManager exceptionManager;
    int page = 1;
    /**
     * Filled in onViewCreated, where "0" is used if no location is stored; later changes to the
     * stored values are not picked up until the view is created again.
     */
    String lat = "";
    String lng = "";
    /**
     * Taken from the last page 1 result and passed on to the adapter.
     */
    String sign_status = "";

    @Override
    public boolean isLogin() {
        // Reads the stored flag, which is false if it was never saved.
        return (boolean) SPUtil.get(getContext(), "is_login", false);
    }


    @OnClick(R.id.iv_msg)
    public void msg() {

        // Login state is checked at click time, so a login finished elsewhere takes effect on the
        // next tap.
        if (isLogin()) {
            startActivity(new Intent(getContext(), MsgActivity.class));
        } else {
            startActivity(new Intent(getContext(), LoginActivity.class));

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_assistant, container, false);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Paired with the unregister call in onDestroy.
        YEventBuses.register(this);

        exceptionManager = new ExceptionManager(smartRefreshLayout, new DefaultExceptionListener(this));
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        assistanAdapter = new AssistanAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(assistanAdapter);
        lat = (String) SPUtil.get(getContext(), "lat", "0");
        lng = (String) SPUtil.get(getContext(), "lng", "0");
        getHome(true, page);
    }


    //获取首页item
    public void getHome(boolean isProgress, int page) {
        HomeRequest.getHome(getContext(), lat, lng, page).compose(DoTransform.applyScheduler(getActivity(), isProgress)).subscribe(new HttpSubscriber<HomeEntity>(getActivity()) {
            @Override
            protected void onSuccess(HomeEntity result) {

                if (page == 1) {
                    datas.clear();
                    // Empties the old list before the field is pointed at the new result list.
                    if (bannerData != null && bannerData.size() > 0) {
                        bannerData.clear();
                    }
                    // The cast requires getBanner to return an ArrayList at runtime; any other
                    // List type throws ClassCastException.
                    bannerData = (ArrayList<HomeEntity.BannerBean>) result.getBanner();
                    assistanAdapter.setBanner(bannerData);
                    assistanAdapter.setActiviyItem((ArrayList) result.getActive_project_list());
                    exceptionManager.hide();
                    sign_status = result.getSign_status();
                    String token = (String) SPUtil.get(getActivity(), "token", "");
                    // Example: if a token is stored and sign_status comes back empty, a ReLogin
                    // event carries the message, the "login" key is set to true, "is_login" is set
                    // to false and the token is cleared. With no stored token nothing happens, so
                    // users who are not logged in get no prompt.
                    if (TextUtil.isEmpty(sign_status) && !TextUtil.isEmpty(token)) {
                        YEventBuses.post(new YEventBuses.Event("ReLogin").setParams("登录已失效，请重新登录"));
                        SPUtil.put(BaseApplication.get(), "login", true);
                        SPUtil.put(BaseApplication.get(), "is_login", false);
                        SPUtil.put(BaseApplication.get(), "token", "");

                    }
                    assistanAdapter.setSingStatus(sign_status);
                    assistanAdapter.setIsAppoint(result.getIs_appoint());
                    // The empty view is shown only when both the banners and the agents are empty
                    // on page 1; banners alone keep the content visible, and active projects are
                    // not checked.
                    if (bannerData.size() < 1 && result.getAgents().size() < 1) {
                        exceptionManager.showEmpty();
                    } else {
                        exceptionManager.hide();
                    }
                }
                datas.addAll(result.getAgents());
                assistanAdapter.setDatas(datas);
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // Same rule as elsewhere: the no-more-data footer is shown once the page reaches
                // pageCount, otherwise load-more is re-enabled.
                if (page >= result.getPageCount()) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    smartRefreshLayout.setNoMoreData(false);
                }
            }

            @Override
            protected void onFail(String msg) {
                // Rolls back only if the field still equals the failed page, so the next pull-up
                // retries it; page 1 failures and requests overtaken by a refresh leave the field
                // unchanged.
                if (page > 1 && AssistantFragment.this.page == page) {
                    AssistantFragment.this.page = page - 1;
                }
                ToastUtil.toastShortNegative(msg);
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe
    public void onEventMainThread(YEventBuses.Event event) {
        // Any event keyed "login_" reloads page 1 without the progress display, dropping the
        // agents that were loaded.
        if (event.is("login_")) {
            LogUtil.i("mylog", "home 刷新");
            page = 1;
            getHome(false, page);
        }
    }

    @Override
    public void onDestroy() {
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
        // A click on the view with id iv reloads the first page with the progress display.
        if (v.getId() == R.id.iv) {
            page = 1;
            getHome(true, page);
        }
    }

}
