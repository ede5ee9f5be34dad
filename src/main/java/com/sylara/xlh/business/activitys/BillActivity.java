/*
 * Shows a paged list of bill rows with a header total and month label, fetched with
 * MineRequest.accountList into a RecyclerView inside a SmartRefreshLayout. Each request carries
 * two filters. The type comes from the TYPE extra or a "bill_sift" event. The month is written by
 * timeSelect into the launching intent as TIME_TYPE and START_TIME, where getData reads it. The
 * field page is shared by every path: refresh, a new month and a new type set it to 1, load-more
 * raises it and a failed load-more lowers it again. initUI builds the adapter and exceptionManager
 * that getData's callbacks use, so it has to run before initData.
 */
package com.sylara.xlh.business.activitys;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sylara.xlh.R;
import com.sylara.xlh.business.dialogs.BillScreeningDialog;
import com.sylara.xlh.business.entities.AccountEntity;
import com.sylara.xlh.business.requests.MineRequest;
import com.sylara.xlh.component.recyclerview.BaseAdapter;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.core.app.ToolBaseCompatActivity;
import com.sylara.xlh.core.exception.DefaultExceptionListener;
import com.sylara.xlh.core.exception.ExceptionManager;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.LogUtil;
import com.sylara.xlh.core.util.ToastUtil;
import com.sylara.xlh.core.util.YEventBuses;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.feezu.liuli.timeselector.TimeSelector;
import org.greenrobot.eventbus.Subscribe;

public class BillActivity extends ToolBaseCompatActivity implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener {


    ExceptionManager exceptionManager;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    int page = 1;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_jiner)
    TextView tv_jiner;
    @BindView(R.id.tv_type)
    TextView tv_type;

    int year;
    int month;
    int day;
    int hour;
    /**
     * Sent unchanged as the type filter until a TYPE extra in initData or a bill_sift event
     * replaces it.
     */
    String type = "10086";
    String updateTime="";
    BaseAdapter<AccountEntity.DataBean> beanBaseAdapter;
    /**
     * Rows shown by the adapter; a page-1 response replaces them and later pages append to them.
     */
    ArrayList<AccountEntity.DataBean> data = new ArrayList();
    /**
     * Filter options handed to BillScreeningDialog; filled from the first successful page-1
     * response only.
     */
    ArrayList<AccountEntity.StaBean> sta = new ArrayList();
    BillScreeningDialog billScreeningDialog;
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    Date date;
    private long start_time = 0;


    @OnClick(R.id.iv_toolbar_left)
    public void back(){
        finish();
    }
    @OnClick(R.id.tv_toolbar_right)
    public void sift(){
        billScreeningDialog = new BillScreeningDialog(this,sta);
        billScreeningDialog.show();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_bill;
    }

    @Override
    public String initTitle() {
        return null;
    }

    String startTimeStr = "";
    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        setToolTitle("账单");
        setToolRightText("筛选");
        // Shows empty_bill over the refresh layout when page 1 returns no rows; onSuccess switches
        // between that view and the list.
        exceptionManager = new ExceptionManager(smartRefreshLayout,
                new DefaultExceptionListener(this)) {
            @Override
            protected int getEmptyView(){
                return R.layout.empty_bill;
            }
        };
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        beanBaseAdapter = new BaseAdapter<AccountEntity.DataBean>(this, data) {
            @Override
            protected void getView(BaseViewHolder holder, final AccountEntity.DataBean entity, int position) {
                holder.setText(R.id.tv_name, entity.getProject());
                holder.setText(R.id.tv_time, entity.getAdd_time());
                holder.setText(R.id.tv_num, entity.getMoney());
                // The listener is set on every bind, so a recycled row opens the details for the
                // entry it now shows, passing that entry's id and type.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(BillActivity.this, BillingDetailsActivity.class);
                        intent.putExtra("id", entity.getId());
                        intent.putExtra("type", entity.getType());
                        startActivity(intent);
                    }
                });
            }

            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_bill;
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(beanBaseAdapter);
        year = calendar.get(Calendar.YEAR);
        month =  calendar.get(Calendar.MONTH)+1;
        day =  calendar.get(Calendar.DATE);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        // Bounds for the month picker: for year Y, month M and day D this gives "(Y-2)-M-D" to
        // "(Y+2)-12-12", with M and D not zero-padded because they are plain ints.
        startTimeStr = (year-2)+"-"+month+"-"+day;
        endTimeStr = (year+2)+"-12-12";
        updateTime = date2TimeStamp(year + "-" + month);
    }

    @Override
    public void initData() {
        // A TYPE extra overrides the default filter before the first load, which passes true for
        // showLoading.
        String type = getIntent().getStringExtra("TYPE");
        if (type != null) {
            this.type = type;
        }
        getData(true);
    }


    /**
     * 时间转时间戳
     */
    public static String date2TimeStamp(String date_str) {
        try {
            // Parses a "yyyy-MM" string as the first day of that month at midnight in the default
            // time zone and returns its epoch seconds as text; any parse failure is printed and
            // yields an empty string.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
            return String.valueOf(sdf.parse(date_str).getTime() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }



    /**
     * time_type and start_time are read from the launching intent on every call; the month picker
     * writes its month there. The subscription is bound to the activity lifecycle.
     */
    public void getData(final boolean showLoading) {
        Intent intent = getIntent();
        String time_type = intent.getStringExtra("TIME_TYPE");
        String start_time = intent.getStringExtra("START_TIME");
        // showLoading is handed to DoTransform.applyScheduler; initData, a new month and a new
        // filter pass true, while the pull gestures pass false.
        MineRequest.accountList(this, page, type, time_type, start_time)
                .compose(DoTransform.<AccountEntity>applyScheduler(this, showLoading))
                .compose(this.<AccountEntity>bindToLifecycle())
                .subscribe(new HttpSubscriber<AccountEntity>(this) {
                    @Override
                    protected void onSuccess(AccountEntity data) {
                        // Both are stopped because either a refresh or a load-more may have
                        // started this request.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        if (page == 1) {
                            tv_time.setText(data.getNow_time());
                            tv_jiner.setText("￥" + data.getMoney_all());
                            BillActivity.this.data.clear();
                            // sta is filled once, so later page-1 loads keep the options and
                            // selection the dialog already holds; the first option starts
                            // selected.
                            if (sta.size()<1){
                                sta.addAll(data.getSta());
                                sta.get(0).setSelect(true);
                            }
                            if (data.getData().size()>0){
                                exceptionManager.hide();
                            }else{
                                exceptionManager.showEmpty();
                            }
                        }
                        BillActivity.this.data.addAll(data.getData());
                        beanBaseAdapter.setList(BillActivity.this.data);
                        // With a pageCount of 3, page 3 ends load-more; on page 1 or 2
                        // setNoMoreData(false) re-enables it, which also undoes an earlier end
                        // after a refresh.
                        if (page >= data.getPageCount())
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        else
                            smartRefreshLayout.setNoMoreData(false);
                    }

                    @Override
                    protected void onFail(String msg) {
                        // On failure the current rows stay as they are. A failed load-more steps
                        // page back so the same page is asked for again, and the spinners stop.
                        if (page > 1) page--;
                        ToastUtil.toastShortNegative(msg);
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }
                });
    }
String endTimeStr = "";
    Calendar calendar = Calendar.getInstance();

    @RequiresApi(api = Build.VERSION_CODES.N)
    @OnClick(R.id.tv_time)
    public void timeSelect() {
        TimeSelector timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                // The picker result begins with "yyyy-MM": characters 0 to 3 are the year and 5 to
                // 6 the month, so a month of "07" is labelled 07月 while parseInt makes START_TIME
                // end in "-7-1".
                String substring = time.substring(0, 4);
                String s = time.substring(5, 7);
                tv_time.setText(substring+"年"+s+"月");
                updateTime = date2TimeStamp(substring + "-" + s);
                // The picked month goes where getData reads it, in the same "Y-M-1" form as
                // CommissionActivity's month list, and the list starts again from page 1.
                getIntent().putExtra("TIME_TYPE", "mymon");
                getIntent().putExtra("START_TIME", substring + "-" + Integer.parseInt(s) + "-1");
                page = 1;
                getData(true);
                // start_time only comes from parsing the full result with the yyyy-MM-dd HH:mm
                // pattern; if that fails it keeps its old value and the error is just printed.
                try {
                    date = format.parse(time);
                    start_time = date.getTime() / 1000;
                    LogUtil.i("mylog",start_time+"start——time");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, startTimeStr, endTimeStr);
        timeSelector.setIsLoop(true);
//设置模式：显示 YMD HM YMDHM Y M D H M YM HM等
        timeSelector.setMode(TimeSelector.MODE.YM);
        timeSelector.show();
    }

    /**
     * Depth-first search of a view tree for the first DatePicker, descending into nested groups in
     * child order; returns null for a null group or when none is found.
     */
    private DatePicker findDatePicker(ViewGroup group) {
        if (group != null) {
            for (int i = 0, j = group.getChildCount(); i < j; i++) {
                View child = group.getChildAt(i);
                if (child instanceof DatePicker) {
                    return (DatePicker) child;
                } else if (child instanceof ViewGroup) {
                    DatePicker result = findDatePicker((ViewGroup) child);
                    if (result != null)
                        return result;
                }
            }
        }
        return null;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh always restarts from page 1, passing false for showLoading.
        page = 1;
        getData(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // page is raised before the request; onFail lowers it again if this page fails, so the
        // next pull asks for the same page.
        page++;
        getData(false);
    }

    @Override
    public void onClick(View view) {
    }

    @Subscribe
    @Override
    public void onEventMainThread(YEventBuses.Event event) {
        super.onEventMainThread(event);
        // Param 0 is the new type sent to the server and param 1 the label shown in tv_type; the
        // list then restarts from page 1.
        if (event.is("bill_sift")) {
            type =(String) event.getParams(0);
            tv_type.setText((String)event.getParams(1));
            page = 1;
            getData(true);
            // The dialog opened by sift is dismissed 800 ms later through the refresh layout's
            // message queue rather than at once.
            smartRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    billScreeningDialog.dismiss();
                }
            },800);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
