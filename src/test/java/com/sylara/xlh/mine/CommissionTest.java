/*
 * Exercises the commission screens against user 1's seeded ledger. It covers the summary screen's
 * totals and month picker, the bill list filtered by month and type, and the bill detail for a
 * service and a store commission. Each case logs in, opens a screen through MineScreens, and waits
 * for a value the backend sets before reading texts and started intents. Expectations that depend
 * on the month are computed from NOW, so the tests hold in any month.
 */
package com.sylara.xlh.mine;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.sylara.xlh.Host;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.BillActivity;
import com.sylara.xlh.business.activitys.BillingDetailsActivity;
import com.sylara.xlh.business.activitys.CommissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * User 1's seeded ledger: this month 36.00 credited and 12.50 in transit, last month 88.00 (service)
 * and 25.00 (store), two older credited rows (120.00, 30.00); withdrawals of 100.00 paid and 20.00
 * under review, 50.00 rejected.
 */
@RunWith(RobolectricTestRunner.class)
public class CommissionTest extends MineScreens {

    /**
     * Fixed to Asia/Shanghai so that the expected current month does not follow the test machine's
     * zone.
     */
    static final YearMonth NOW = YearMonth.now(ZoneId.of("Asia/Shanghai"));

    @Test
    public void commissionShowsTheLedgerAndAPickedMonthOpensItsBills() {
        login("1");
        CommissionActivity a = open(CommissionActivity.class, null);
        // From the seeded ledger, credited rows come to 36 + 88 + 25 + 120 + 30 = 299; less 100
        // paid and 20 under review, that gives 179.00. The 12.50 in transit and the rejected 50.00
        // are not counted. The total of 311.50 is 299 + 12.50; this month is 36 + 12.50 = 48.50
        // and last month is 88 + 25 = 113.00.
        Host.waitFor(() -> "￥179.00".equals(text(a, R.id.tv_jiner)));
        assertEquals("￥12.50", text(a, R.id.tv_onload_money));
        assertEquals("￥311.50", text(a, R.id.tv_total_money));
        assertEquals("￥48.50", text(a, R.id.tv_nowmonth_money));
        assertEquals("￥113.00", text(a, R.id.tv_premon_money));

        // Before any month is picked, the month detail row only shows a toast and starts nothing.
        click(a, R.id.rl_month_detial);
        assertEquals("请选择月份", Host.lastToast());
        click(a, R.id.tv_date);
        // Confirming the picker without turning it selects the current month, whose sum is 48.50.
        click(dialogWith(R.id.picker_month).findViewById(R.id.tvConfirm));
        Host.waitFor(() -> "￥48.50".equals(text(a, R.id.tv_selectmonth)));
        assertEquals(NOW.format(DateTimeFormatter.ofPattern("yyyy-MM")), text(a, R.id.tv_date));

        click(a, R.id.rl_month_detial);
        Intent bills = started(a, BillActivity.class);
        assertEquals("mymon", bills.getStringExtra("TIME_TYPE"));
        // START_TIME is an unpadded year-month-1, so month 3 of year Y gives Y-3-1.
        assertEquals(NOW.getYear() + "-" + NOW.getMonthValue() + "-1", bills.getStringExtra("START_TIME"));
        click(a, R.id.ll_onloadmoney);
        // The in-transit row (ll_onloadmoney) opens the bills with TYPE "4".
        assertEquals("4", started(a, BillActivity.class).getStringExtra("TYPE"));
    }

    @Test
    public void billsForAChosenMonthAndTypeListOnlyThose() {
        login("1");
        // An empty START_TIME with nowmon lists the current month: two rows, 36.00 and 12.50.
        Intent intent = new Intent().putExtra("TIME_TYPE", "nowmon").putExtra("START_TIME", "");
        BillActivity a = open(BillActivity.class, intent);
        rows(a, R.id.recyclerview, 2);
        assertEquals(NOW.format(DateTimeFormatter.ofPattern("yyyy年MM月")), text(a, R.id.tv_time));
        assertEquals("￥48.50", text(a, R.id.tv_jiner));

        YearMonth last = NOW.minusMonths(1);
        click(a, R.id.tv_time);
        Dialog picker = ShadowDialog.getLatestDialog();
        // collect gathers the dialog's NumberPickers in view order; the test takes the first as
        // the year and the second as the month.
        List<NumberPicker> wheels = new java.util.ArrayList<>();
        collect(picker.getWindow().getDecorView(), wheels);
        wheels.get(0).setValue(last.getYear());
        wheels.get(1).setValue(last.getMonthValue());
        // The confirm button is looked up by its text rather than by an id.
        click(withText(picker.getWindow().getDecorView(), "确定"));
        Host.waitFor(() -> "￥113.00".equals(text(a, R.id.tv_jiner)));
        List<View> rows = rows(a, R.id.recyclerview, 2);
        assertEquals("商品分销佣金", text(rows.get(0), R.id.tv_name));
        assertEquals("+88.00", text(rows.get(1), R.id.tv_num));
        assertEquals(last.format(DateTimeFormatter.ofPattern("yyyy年MM月")), text(a, R.id.tv_time));

        click(a, R.id.tv_toolbar_right);
        Dialog sift = dialogWith(R.id.gridview);
        GridView types = sift.findViewById(R.id.gridview);
        // Clicking the view the adapter builds for position 1 picks the second type, 服务佣金, which
        // keeps only the 88.00 service row.
        click(types.getAdapter().getView(1, null, types));
        assertEquals("服务佣金", text(a, R.id.tv_type));
        Host.waitFor(() -> "￥88.00".equals(text(a, R.id.tv_jiner)));
        rows = rows(a, R.id.recyclerview, 1);
        assertEquals("烫发服务佣金", text(rows.get(0), R.id.tv_name));
        // The sift dialog is expected to close within a second of the pick, so the looper is
        // advanced before the check.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(!sift.isShowing());

        click(rows.get(0));
        Intent detail = started(a, BillingDetailsActivity.class);
        // The service row passes its bill id and type "0" to the detail screen.
        assertEquals("3", detail.getStringExtra("id"));
        assertEquals("0", detail.getStringExtra("type"));
    }

    @Test
    public void billDetailShowsServiceAndStoreCommissions() {
        login("1");
        BillingDetailsActivity service = open(BillingDetailsActivity.class,
                new Intent().putExtra("id", "3").putExtra("type", "0"));
        // Service bill 3 (type 0) is the 88.00 credited last month.
        Host.waitFor(() -> "￥88.00".equals(text(service, R.id.tv_num)));
        assertEquals("到账佣金", text(service, R.id.tv_title));
        assertEquals("已到账", text(service, R.id.tv_status));
        assertEquals("到账时间", text(service, R.id.tv_time_type));
        assertEquals("悦美造型（人民广场店）", text(rows(service, R.id.recyclerview, 1).get(0), R.id.tv_yymd));
        assertEquals("迟到扣费", text(rows(service, R.id.recyclerview2, 1).get(0), R.id.tv_kf_type));

        BillingDetailsActivity store = open(BillingDetailsActivity.class,
                new Intent().putExtra("id", "2").putExtra("type", "1"));
        // Store bill 2 (type 1) is the 12.50 in transit, so its title and status say it is not yet
        // credited.
        Host.waitFor(() -> "￥12.50".equals(text(store, R.id.tv_num)));
        assertEquals("在途分销佣金", text(store, R.id.tv_title));
        assertEquals("未到账", text(store, R.id.tv_status));
        assertEquals("￥125.00", text(store, R.id.tv_isYuYue));
        assertEquals(View.GONE, store.findViewById(R.id.ll_fukdh).getVisibility());

        // an id of the other kind is not this user's service bill
        BillingDetailsActivity wrong = open(BillingDetailsActivity.class,
                new Intent().putExtra("id", "2").putExtra("type", "0"));
        Host.waitFor(() -> "账单不存在".equals(Host.lastToast()));
        // After the failed lookup nothing is filled in, so tv_num stays empty.
        assertEquals("", ((TextView) wrong.findViewById(R.id.tv_num)).getText().toString());
    }

    /**
     * Depth-first walk that adds NumberPickers in child order. It does not look inside a
     * NumberPicker, and it skips views that are neither a picker nor a group.
     */
    private static void collect(View root, List<NumberPicker> out) {
        if (root instanceof NumberPicker) {
            out.add((NumberPicker) root);
        } else if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                collect(((android.view.ViewGroup) root).getChildAt(i), out);
            }
        }
    }
}
