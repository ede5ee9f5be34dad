/*
 * Lists appointments for one tab, chosen by the "my_appointment" argument, with pull-to-refresh
 * and paged load-more. getData requests a page, rebuilds or extends appointDatas and hands it to
 * MyAppointmentAdapter. onRefresh, onLoadMore and bus events all reach it through the shared page
 * counter. In tab 2 a bottom bar lets the user pick appointments, with a select-all checkbox kept
 * in step with item choices through the "select" event, and pay() sends the choice to
 * MergePaymentsActivity. The fragment registers on the event bus when its view is created and
 * unregisters in onDestroy.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.MergePaymentsActivity;
import com.sylara.xlh.business.adapters.MyAppointmentAdapter;
import com.sylara.xlh.business.entities.AppointmentEntity;
import com.sylara.xlh.business.requests.MyAppointmentRequest;
import com.sylara.xlh.component.recyclerview.BaseAdapter;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.core.app.BaseCompatFragment;
import com.sylara.xlh.core.exception.DefaultExceptionListener;
import com.sylara.xlh.core.exception.ExceptionManager;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.LogUtil;
import com.sylara.xlh.core.util.ToastUtil;
import com.sylara.xlh.core.util.YEventBuses;

import java.util.ArrayList;

import org.feezu.liuli.timeselector.Utils.TextUtil;
import org.greenrobot.eventbus.Subscribe;

public class WeAppointmentFragment extends BaseCompatFragment implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener {
    //我的预约

    BaseAdapter<AppointmentEntity.DataBean.AppointBean> baseAdapter;
    /**
     * Adapter actually attached to the list; it is built with status so rows can depend on the
     * tab.
     */
    MyAppointmentAdapter myAppointmentAdapter;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    ExceptionManager exceptionManager;

    @BindView(R.id.rl_fukuang)
    RelativeLayout rl_fukuang;
    @BindView(R.id.checkbox)
    CheckBox checkBox;
    @BindView(R.id.tv_orderNum)
    TextView tv_orderNum;
    @BindView(R.id.tv_hebinfukuang)
    TextView tv_hebinfukuang;

    /**
     * Page to request next: refresh and reload events reset it to 1, load-more increments it, and
     * a failed later page steps it back.
     */
    int page = 1;//首次进来的时候应该设置为  1
    /**
     * Read from the arguments; 2 shows the merge-payment bar and adds server-account entries to
     * the list.
     */
    int status = 0; // 当前的状态
    /**
     * Set by the "select" event just before it unchecks the box in code, so the change listener
     * knows the uncheck did not come from the user and must not clear every item's selection.
     */
    boolean isAll = false; //代表全选的状态是如何的
    /**
     * One list reused across pages and passed to the adapter on each response; it is cleared only
     * when page 1 arrives.
     */
    ArrayList<AppointmentEntity.DataBean.AppointBean> appointDatas = new ArrayList<>(); //用于包装数据源

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_apponitment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getExtras();
        YEventBuses.register(this);
        // The merge-payment bar applies only to tab 2, so other tabs hide it completely.
        if (status==2)
        {
            rl_fukuang.setVisibility(View.VISIBLE);
        }
        else{
            rl_fukuang.setVisibility(View.GONE);
        }
        // Wraps the refresh layout so that the empty_order layout can replace it; it stays hidden
        // until a first page reports no data.
        exceptionManager = new ExceptionManager(smartRefreshLayout, new DefaultExceptionListener(this)) {
            @Override
            protected int getEmptyView() {

                return R.layout.empty_order;
            }

        };
        exceptionManager.hide();
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // status is read by getExtras above, so the adapter must be built after that call.
        myAppointmentAdapter = new MyAppointmentAdapter(getActivity(),status);

        recyclerView.setAdapter(myAppointmentAdapter);
        // Loads the first page at once; page is still 1 here.
        getData(true, page);


        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Example: the box is checked, the user clears one item, and the "select" event
                // sets isAll and calls setChecked(false); this branch then only recounts and
                // resets isAll, so the other items stay selected.
                if (isAll)//这时说明不是通过点击进来的  而是通过两个事件传递进来的 不用做任何的处理 原样退回来即可
                {
                    tv_orderNum.setText("合计："+myAppointmentAdapter.getSelect().size()+"个预约单");
                    isAll = false;
                 }
                else{
                    // A user tap selects or clears every item to match the box, then the total is
                    // recounted.
                    myAppointmentAdapter.isAllSelectOrCancel(isChecked);//设置全选
                    tv_orderNum.setText("合计："+myAppointmentAdapter.getSelect().size()+"个预约单");
                }
            }
        });

    }



    private void getExtras() {
        // Throws if the fragment has no arguments bundle; a missing key falls back to tab 0.
        status = getArguments().getInt("my_appointment", 0);
    }

    /**
     * The callbacks below read this page parameter, while the field page is what later load-more
     * steps build on.
     */
    public void getData(boolean isShow, int page) {
        boolean showDialog = false;
        // A blocking loading dialog appears only for the first page of tab 0; other tabs and pages
        // load behind the refresh indicator.
        if (status == 0 && page == 1) showDialog = true;

        MyAppointmentRequest.myAppointment(getContext(), status, page)
                .compose(DoTransform.applyScheduler(getActivity(), showDialog))
                .compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<AppointmentEntity>(getActivity()) {
                    @Override
                    protected void onSuccess(AppointmentEntity entity) {

                        // Only a first page decides the empty state and the checkbox, because
                        // later pages add to what is already shown.
                        if (page == 1) {
                            appointDatas.clear(); //清除原来的数据
                            int size1 = entity.getData().getAppoint().size();
                            int size2;
                            // Server-account entries count toward non-emptiness only in tab 2.
                            if (status ==2)
                            {
                                size2 = entity.getData().getServerAccount().size();
                            }
                            else{
                                size2 = 0;
                            }
                            // Example: tab 2 with no appointments but one server-account entry
                            // gives size1 0 and size2 1, so the list stays visible while the
                            // select-all box is hidden.
                            if (size1 < 1 && size2 < 1) {
                                exceptionManager.showEmpty();
                            } else {
                                exceptionManager.hide();
                            }

                            // INVISIBLE rather than GONE keeps the bar's layout unchanged when
                            // there is nothing to select.
                            if (size1<1)
                            {
                                checkBox.setVisibility(View.INVISIBLE);
                            }
                            else {
                                checkBox.setVisibility(View.VISIBLE);
                            }
                        }


                        // Both indicators are stopped, whichever gesture started the request.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();

                        // Server-account entries are tagged with type 2 and placed ahead of the
                        // appointments, so the adapter can tell the two kinds apart.
                        ArrayList<AppointmentEntity.DataBean.AppointBean> serverAccount = (ArrayList<AppointmentEntity.DataBean.AppointBean>) entity.getData().getServerAccount();
                        if (serverAccount!=null&&serverAccount.size()>0)
                        {
                            for (int i = 0; i <serverAccount.size(); i++) {

                                serverAccount.get(i).setType(2);


                            }
                            appointDatas.addAll(0, serverAccount);
                            LogUtil.i("mylog","正在收款数据");
                        }



                        // Appointments go after what is already in the list, so a later page
                        // appends to earlier ones.
                        appointDatas.addAll(entity.getData().getAppoint());
                        LogUtil.i("mylog","datas:"+appointDatas.size());
                        myAppointmentAdapter.setData(appointDatas);
                        // Example: with a page count of 3, page 3 marks the list complete and
                        // disables load-more, while page 2 keeps it enabled.
                        if (page >= entity.getPageCount()) {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            smartRefreshLayout.setNoMoreData(false);
                        }

                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtil.toastShortNegative(msg);

                        // Indicators are stopped here too. A failed load-more page is stepped back.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        // The step-back happens only while the field still holds the failed page;
                        // if a refresh or an event has since reset it to 1, it is left alone.
                        // Example: load-more moves page to 4, that request fails, page returns to
                        // 3, and the next load-more asks for 4 again.
                        if (page > 1 && WeAppointmentFragment.this.page == page) {
                            WeAppointmentFragment.this.page--;
                        }

                    }
                });
    }


    /**
     * Fills one row holder from an appointment: agent name and address, a fixed not-started label
     * and a "start~end" time range; the project name is set only when non-empty, otherwise that
     * view is left untouched.
     */
    public void showData(BaseViewHolder holder, AppointmentEntity.DataBean.AppointBean bean, int position) {

        holder.setText(R.id.tv_shopName, bean.getAgent().getName()); //店铺名字
        holder.setText(R.id.tv_waitStart, "还未开始");
        holder.setText(R.id.iv_address, bean.getAgent().getAddress());
        holder.setText(R.id.tv_time, bean.getStart_time() + "~" + bean.getEnd_time());
        String type = bean.getHair_project().getName();
        if (!TextUtil.isEmpty(type))
            holder.setText(R.id.tv_type, type);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1; //状态变化断  page也随之刷新到第一页
        getData(false, page);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advanced before the request; onFail in getData undoes this if the page cannot be loaded.
        page++;
        getData(false, page);
    }

    @Override
    public void onClick(View v) {

    }


    @OnClick(R.id.tv_hebinfukuang)
    public void pay() {
        //选择好的数据 发送到合并付款的页面

        ArrayList<AppointmentEntity.DataBean.AppointBean> select = myAppointmentAdapter.getSelects();

        // With nothing selected the user gets a prompt instead of navigation.
        if (select!=null&&select.size()>0)
        {
            Intent intent = new Intent(getActivity(),MergePaymentsActivity.class);
            intent.putExtra("wa_ids","");
            // The selection goes as the "data" extra, together with an empty "wa_ids" extra.
            intent.putExtra("data",myAppointmentAdapter.getSelect());
            getActivity().startActivity(intent);
        }
        else {
            ToastUtil.toastShortNegative("请先选择预约单");
        }
    }


    @Subscribe
    public void onEventMainThread(YEventBuses.Event event) {
        // Fired when item selection changes; see isAll for why the flag is set before unchecking.
        if (event.is("select")) {

            if (checkBox.isChecked())
            {
                isAll = true;   //说明不是通过左键点击进来的
            }
            else {
                isAll = false;
            }
            // If the box was already unchecked, its state does not change and the listener does
            // not run, so the next line alone updates the count.
            checkBox.setChecked(false);
            tv_orderNum.setText("合计："+myAppointmentAdapter.getSelect().size()+"个预约单");


        }
        else if (event.is("umeng_push")) {
            //更新数据

            int type = Integer.valueOf((String) event.getParams(0));
            // Push types 1 to 4 each reload the first page; any other type is ignored.
            switch (type) {
                case 1:
                    page = 1;
                    getData(false, page);
                    break;
                case 2:
                    page = 1;
                    getData(false, page);
                    break;
                case 3:
                    page = 1;
                    getData(false, page);
                    break;
                case 4:
                    page = 1;
                    getData(false, page);
                    break;
            }

        }

        else if (event.is("cancel")) {
            //取消成功

                if (status ==0)
                {
                    // 重新去做一次请求

                    page = 1;
                    LogUtil.i("mylog","取消成功重新请求");
                    // Only tab 0 reloads after a cancellation, and with status 0 and page 1 this
                    // request shows the blocking dialog.
                    getData(true, page);
                }




        }

        else if (event.is("cexiao")) {
            // Only tab 2, where server-account entries appear, reloads on this event.
            if (status ==2)
            {
                page = 1;
                getData(true, page);
            }

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onViewCreated, so the fragment stops receiving events
        // once destroyed.
        YEventBuses.unregister(this);
    }
}
