/*
 * Shows the user's commission summary and leads to the bill and withdrawal screens. getInfo loads
 * the withdrawal summary into five amount labels and keeps the response in withdrawEntity, which
 * withdraw later passes on. getInfo runs from initData and again on every onResume. Picking a
 * month in dateOnClick stores that month's first-day string in startTime, relabels the date view
 * and fetches the month's total through getMonthMoney. Each bill button starts BillActivity with
 * TIME_TYPE and START_TIME extras, and some also add a TYPE extra.
 */
package com.sylara.xlh.business.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylara.xlh.R;
import com.sylara.xlh.business.dialogs.DateMonthPickerDialog;
import com.sylara.xlh.business.entities.MonthMoneyEntity;
import com.sylara.xlh.business.entities.WithdrawEntity;
import com.sylara.xlh.business.requests.MineRequest;
import com.sylara.xlh.core.app.ToolBaseCompatActivity;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.TimeFormatUtil;
import com.sylara.xlh.core.util.ToastUtil;

import java.util.Date;

/**
 * ---个人中心---我的佣金
 */
public class CommissionActivity extends ToolBaseCompatActivity {

    @BindView(R.id.tv_jiner)
    TextView tv_jiner; // 可提现金额
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney; //累计获得佣金
    @BindView(R.id.tv_premon_money)
    TextView tvPremonMoney; // 上月获得佣金
    @BindView(R.id.tv_nowmonth_money)
    TextView tvNowMoney; // 本月获得佣金
    @BindView(R.id.tv_selectmonth)
    TextView tvSelectMonth; // 指定月份佣金
    @BindView(R.id.tv_date)
    TextView tvDate; //日期
    @BindView(R.id.tv_onload_money)
    TextView tvOnLoadMoney; //已处理

    /**
     * Null until the first successful getInfo response, and withdraw checks it before opening the
     * withdrawal screen.
     */
    WithdrawEntity withdrawEntity = null;

    private Date mDate;
    /**
     * Unix seconds (milliseconds / 1000) until a month is picked. It seeds the picker's current
     * date, and after a pick it holds the value TimeFormatUtil.toSeconds returns.
     */
    private long endTime = System.currentTimeMillis() / 1000L;
    /**
     * Empty until a month is picked. While it is empty, detialBill3 will not open the monthly
     * bill; once set, it is sent as START_TIME.
     */
    private String startTime = "";

    @OnClick(R.id.iv_toolbar_left)
    public void back() {
        finish();
    }

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        setToolTitle("我的佣金");
    }

    @Override
    public void initData() {
        getInfo();
        mDate = new Date();
        tvDate.setText("指定月份");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the amounts each time the screen comes back to the front, such as after
        // returning from the withdrawal screen.
        getInfo();
    }

    public void getInfo() {
        MineRequest.withdrawInfo(this)
                .compose(DoTransform.<WithdrawEntity>applyScheduler(this, true))
                .compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<WithdrawEntity>(this) {
                    @Override
                    protected void onSuccess(WithdrawEntity data) {
                        // Each amount is shown as a yuan sign followed by the raw field value,
                        // with no number formatting.
                        tv_jiner.setText("￥" + data.cantake_money);
                        tvOnLoadMoney.setText("￥" + data.onload_money);
                        tvPremonMoney.setText("￥" + data.premon_money);
                        tvNowMoney.setText("￥" + data.nowmon_money);
                        tvTotalMoney.setText("￥" + data.all_money);
                        // Stored only on success, so a failed request leaves withdrawEntity as it
                        // was, which is null on the first load.
                        withdrawEntity = data;
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtil.toastShortNegative(message);
                    }
                });
    }

    /**
     * 提现
     */
    @OnClick(R.id.tv_withdraw)
    public void withdraw() {
        // Handles a click that comes before any summary has loaded, with a toast asking the user
        // to reopen the page.
        if (withdrawEntity != null) {
            Intent intent = new Intent(this, WithdrawActivity.class);
            intent.putExtra("data", withdrawEntity);
            startActivity(intent);
        } else {
            ToastUtil.toastShortNegative("请重新打开该页面");
        }
    }

    /**
     * 日期选择
     */
    @OnClick(R.id.tv_date)
    public void dateOnClick() {
        // Opens the picker at the month held in endTime, which is the current time at first and
        // the last picked month afterwards. The earliest selectable month is year 1920, month 1.
        new DateMonthPickerDialog(this)
                .setCurrentDate(endTime)
                .setMinimalDate(1920, 1)
                .setCallback(new DateMonthPickerDialog.Callback() {
                    @Override
                    public void onSelected(int year, int month) {
                        // The month is not zero-padded here: year Y with month 3 gives "Y-3-1".
                        // That string is converted to seconds, sent to getMonthMoney and kept in
                        // startTime, while the label uses timeHandle and reads "Y-03".
                        endTime = TimeFormatUtil.toSeconds(year + "-" + month + "-" + 1);
                        tvDate.setText(year + "-" + timeHandle(month));
                        getMonthMoney(year + "-" + month + "-" + 1);
                        startTime = year + "-" + month + "-" + 1;
                    }
                }).show();
    }

    /**
     * Pads single-digit values with a leading zero, so 3 gives "03" and 12 gives "12".
     */
    public String timeHandle(int time) {
        return time < 10 ? "0" + time : time + "";
    }

    /**
     * 按月份获取我的佣金
     */
    public void getMonthMoney(String StartTime) {
        MineRequest.monthMoney(this, StartTime)
                .compose(DoTransform.<MonthMoneyEntity>applyScheduler(this, true))
                .compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<MonthMoneyEntity>(this) {
                    @Override
                    protected void onSuccess(MonthMoneyEntity data) {
                        // The monthly total sits one level down in the response, under
                        // data.data.money_all.
                        tvSelectMonth.setText("￥" + data.data.money_all);
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtil.toastShortNegative(message);
                    }
                });
    }

    /**
     * 这个月的详细账单
     */
    @OnClick(R.id.tv_nowmonth_detial)
    public void detialBill() {
        Intent intent = new Intent(this, BillActivity.class);
        intent.putExtra("TIME_TYPE", "nowmon");
        intent.putExtra("START_TIME", "");
        startActivity(intent);
    }

    /***
     * 上个月的详细账单
     */
    @OnClick(R.id.tv_premon_detial)
    public void detialBill2() {
        Intent intent = new Intent(this, BillActivity.class);
        intent.putExtra("TIME_TYPE", "premon");
        intent.putExtra("START_TIME", "");
        startActivity(intent);
    }

    /**
     * 按月份选择佣金
     */
    @OnClick(R.id.rl_month_detial)
    public void detialBill3() {
        // startTime starts as an empty string and is set only in onSelected, so this branch runs
        // until a month is chosen.
        if (startTime == null || startTime.equals("")) {
            ToastUtil.toastShortNegative("请选择月份");
        } else {
            Intent intent = new Intent(this, BillActivity.class);
            intent.putExtra("TIME_TYPE", "mymon");
            intent.putExtra("START_TIME", startTime);
            startActivity(intent);
        }
    }

    /**
     * 已处理
     */
    @OnClick(R.id.ll_onloadmoney)
    public void onloadOnClick() {
        Intent intent = new Intent(this, BillActivity.class);
        // Both whole-period bill screens use TIME_TYPE allmon with an empty START_TIME and differ
        // only in the TYPE extra.
        intent.putExtra("TIME_TYPE", "allmon");
        intent.putExtra("START_TIME", "");
        intent.putExtra("TYPE", "4");
        startActivity(intent);
    }

    /**
     * 累计获得佣金
     */
    @OnClick(R.id.ll_allmoney)
    public void allMoneyOnClick() {
        Intent intent = new Intent(this, BillActivity.class);
        intent.putExtra("TIME_TYPE", "allmon");
        intent.putExtra("START_TIME", "");
        intent.putExtra("TYPE", "10086");
        startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_commission;
    }

    @Override
    public String initTitle() {
        // Returns null because the title is set through setToolTitle in initUI.
        return null;
    }

}
