/*
 * Robolectric tests for booking appointments and handling them afterwards. Each test creates its
 * own logged-in user through Appointments and then drives real activities. Started intents are
 * captured with getNextStartedActivity, and the next screen is built from the captured intent.
 * Some tests insert appointments straight into the Db. Results are checked in the stored rows'
 * status field, in each tab's list on the my-appointments screen, and in toasts.
 * pickProjectSeatAndTimes fixes the booked span at 10:00 to 12:00. That is why two of the tests
 * expect end minus start to be 7200 seconds.
 */
package com.sylara.xlh.appointment;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sylara.xlh.Host;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.AppointmentActivity;
import com.sylara.xlh.business.activitys.AppointmentStoresActivity;
import com.sylara.xlh.business.activitys.GoAppointmenActivity;
import com.sylara.xlh.business.activitys.MergePaymentsActivity;
import com.sylara.xlh.business.activitys.SearchShopActivity;
import com.sylara.xlh.business.activitys.StartAppointmentActivity;
import com.sylara.xlh.core.app.BaseApplication;
import com.sylara.xlh.core.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import backend.Db;

import static com.sylara.xlh.appointment.Appointments.click;
import static com.sylara.xlh.appointment.Appointments.clickInDialog;
import static com.sylara.xlh.appointment.Appointments.dialogShows;
import static com.sylara.xlh.appointment.Appointments.page;
import static com.sylara.xlh.appointment.Appointments.pageList;
import static com.sylara.xlh.appointment.Appointments.row;
import static com.sylara.xlh.appointment.Appointments.text;
import static com.sylara.xlh.appointment.Appointments.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Making an appointment (job 2), my appointments with cancelling and merged payment (job 1), and
 * starting and ending the work (job 3).
 */
@RunWith(RobolectricTestRunner.class)
public class AppointmentsTest {

    /**
     * The shop whose row is picked from the store list; booking and work screens are expected to
     * show this same name.
     */
    private static final String SHOP = "悦美造型（人民广场店）";

    /**
     * Sets the time selector's pickers to March 10 of next year at hour:00 and confirms.
     */
    private static void pickTime(int hour) {
        // Pickers are gathered in depth-first view order, and indices 0 to 4 are used as year,
        // month, day, hour and minute.
        List<NumberPicker> pickers = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), pickers);
        // Next year's March 10 lies after the current date on any day the test runs.
        pickers.get(0).setValue(Calendar.getInstance().get(Calendar.YEAR) + 1);
        pickers.get(1).setValue(3);
        pickers.get(2).setValue(10);
        pickers.get(3).setValue(hour);
        // Minute 0 makes a 10:00 start and a 12:00 end exactly 7200 seconds apart.
        pickers.get(4).setValue(0);
        clickInDialog("确定");
    }

    /**
     * Adds every NumberPicker under the view and does not search inside a NumberPicker's own
     * children.
     */
    private static void collect(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * A new activity on each call, so its lists are loaded again from the server and show the
     * latest statuses.
     */
    private static AppointmentActivity myAppointments() {
        return Robolectric.buildActivity(AppointmentActivity.class).setup().get();
    }

    @Test
    public void bookingAtAPickedShopShowsUnderToStartAndCancellingRemovesIt() {
        Appointments f = new Appointments();
        GoAppointmenActivity go = Robolectric.buildActivity(GoAppointmenActivity.class).setup().get();
        TextView submit = go.findViewById(R.id.tv_submit);
        // Submit stays disabled until shop, project, seat and times are all chosen.
        assertFalse(submit.isEnabled());

        click(go, R.id.ll_shop_mine_appointmen);
        // The shop row opens the store list through an intent, which is captured and built here by
        // hand.
        Intent next = shadowOf(go).getNextStartedActivity();
        AppointmentStoresActivity stores = Robolectric.buildActivity(AppointmentStoresActivity.class, next).setup().get();
        RecyclerView shops = stores.findViewById(R.id.recyclerview);
        // The list is waited for until all four of the server's shops are shown, before one is
        // tapped.
        Host.waitFor(() -> texts(shops, R.id.tv_shopName).size() == 4);
        click(row(shops, R.id.tv_shopName, SHOP));
        assertEquals(SHOP, text(go.getWindow().getDecorView(), R.id.tv_shopName));

        pickProjectSeatAndTimes(go);
        ((EditText) go.findViewById(R.id.et_notes)).setText("第一次预约");
        // The failure message joins both times and the last toast, so a still-disabled button
        // shows what was picked.
        assertTrue(text(go.getWindow().getDecorView(), R.id.tv_startTime) + " " + text(go.getWindow().getDecorView(), R.id.tv_endTime)
                + " " + Host.lastToast(), submit.isEnabled());
        click(submit);
        Host.waitFor(() -> f.appointments().size() == 1);
        JsonObject made = f.appointments().get(0);
        // A new booking is stored with status "0"; cancelling it below moves it to "4".
        assertEquals("0", Db.text(made, "status"));
        assertEquals(7200, made.get("end_time").getAsLong() - made.get("start_time").getAsLong());
        Host.waitFor(() -> "预约成功，请按时到店".equals(Host.lastToast()));

        AppointmentActivity mine = myAppointments();
        // Page 0 of the pager is the to-start tab.
        RecyclerView toStart = pageList(mine, 0);
        Host.waitFor(() -> texts(toStart, R.id.tv_beizhu).contains("第一次预约"));
        View item = row(toStart, R.id.tv_beizhu, "第一次预约");
        assertEquals("等待确认开始", text(item, R.id.tv_waitStart));
        click(item, R.id.tv_cancle);
        // The wait is for an AlertDialog in particular, since the latest dialog can be a different
        // kind shown first.
        Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Polls the row returned by f.appointments() until its status reads "4".
        Host.waitFor(() -> "4".equals(Db.text(made, "status")));
        // After cancelling, the same list must drop the row.
        Host.waitFor(() -> !texts(toStart, R.id.tv_beizhu).contains("第一次预约"));
        assertEquals("预约已取消", Host.lastToast());
    }

    /**
     * Picks the shop's first project and seat type, then a start at 10:00 and an end at 12:00.
     */
    private static void pickProjectSeatAndTimes(GoAppointmenActivity go) {
        // The project dialog is waited for, while the seat dialog below is confirmed right after
        // its tap.
        click(go, R.id.ll_items);
        Host.waitFor(() -> dialogShows("确定"));
        clickInDialog("确定");
        assertEquals("剪发", text(go.getWindow().getDecorView(), R.id.tv_items));
        click(go, R.id.rl_type);
        clickInDialog("确定");
        assertEquals("普通座位", text(go.getWindow().getDecorView(), R.id.tv_zuoweiType));
        click(go, R.id.ll_start_time);
        pickTime(10);
        click(go, R.id.ll_end_time);
        pickTime(12);
    }

    /**
     * A booking screen opened for a shop, with its first project, seat type and times picked.
     */
    private static GoAppointmenActivity bookingAtShop() {
        // Opening with "id" and "shopName" extras skips the store list, since the shop is already
        // set.
        GoAppointmenActivity go = Robolectric.buildActivity(GoAppointmenActivity.class,
                new Intent().putExtra("id", "2").putExtra("shopName", SHOP)).setup().get();
        pickProjectSeatAndTimes(go);
        return go;
    }

    @Test
    public void anEndBeforeTheStartIsRefusedAndAStartMovedPastTheEndClearsIt() {
        Appointments f = new Appointments();
        GoAppointmenActivity go = bookingAtShop();
        // Keeps the 12:00 end text so it can be checked as unchanged after the refused pick.
        String end = text(go.getWindow().getDecorView(), R.id.tv_endTime);
        click(go, R.id.ll_end_time);
        // 9:00 is before the 10:00 start, so it is refused with a toast and the end time stays as
        // it was.
        pickTime(9);
        assertEquals("结束时间请大于开始时间", Host.lastToast());
        assertEquals(end, text(go.getWindow().getDecorView(), R.id.tv_endTime));
        click(go, R.id.tv_submit);
        // The refused pick changed nothing: the stored booking still spans 7200 seconds.
        Host.waitFor(() -> f.appointments().size() == 1);
        JsonObject made = f.appointments().get(0);
        assertEquals(7200, made.get("end_time").getAsLong() - made.get("start_time").getAsLong());

        GoAppointmenActivity again = bookingAtShop();
        assertTrue(again.findViewById(R.id.tv_submit).isEnabled());
        click(again, R.id.ll_start_time);
        // 13:00 is after the 12:00 end, so the end time is cleared and submit is disabled again.
        pickTime(13);
        assertEquals("", text(again.getWindow().getDecorView(), R.id.tv_endTime));
        assertFalse(again.findViewById(R.id.tv_submit).isEnabled());
    }

    @Test
    public void withNoShopChosenTheProjectListAsksForAShop() {
        // A logged-in user with no shop chosen: the project tap asks for a shop, and the seat tap
        // asks for a project.
        new Appointments();
        GoAppointmenActivity go = Robolectric.buildActivity(GoAppointmenActivity.class).setup().get();
        click(go, R.id.ll_items);
        assertEquals("请选择预约门店", Host.lastToast());
        click(go, R.id.rl_type);
        assertEquals("请先选择预约项目", Host.lastToast());
    }

    @Test
    public void startThenEndMovesItThroughTheTabsAndItCanBeMergedForPayment() {
        Appointments f = new Appointments();
        // Inserted directly with status "0", so it is listed under to-start.
        JsonObject a = f.appointment("0", "开工测试");

        // Tab 0 starts the work and moves status to "1"; tab 1 ends it and moves status to "2".
        // The "status" extra sent equals the tab index.
        for (int tab = 0; tab < 2; tab++) {
            AppointmentActivity mine = myAppointments();
            RecyclerView list = pageList(mine, tab);
            Host.waitFor(() -> texts(list, R.id.tv_beizhu).contains("开工测试"));
            View item = row(list, R.id.tv_beizhu, "开工测试");
            assertEquals(tab == 0 ? "开始工作" : "结束工作", text(item, R.id.tv_startAppointment));
            click(item, R.id.tv_startAppointment);
            Intent next = shadowOf(mine).getNextStartedActivity();
            assertEquals(tab, next.getIntExtra("status", -1));
            StartAppointmentActivity work = Robolectric.buildActivity(StartAppointmentActivity.class, next).setup().get();
            assertEquals(SHOP, text(work.getWindow().getDecorView(), R.id.tv_shopName));
            click(work, R.id.tv_submit);
            String want = String.valueOf(tab + 1);
            Host.waitFor(() -> want.equals(Db.text(a, "status")));
            // The work screen finishes after its submit succeeds.
            Host.waitFor(work::isFinishing);
        }
        // Starting and ending set both check timestamps on the stored row.
        assertTrue(a.has("check_start_time") && a.has("check_end_time"));

        AppointmentActivity mine = myAppointments();
        RecyclerView toPay = pageList(mine, 2);
        Host.waitFor(() -> texts(toPay, R.id.tv_beizhu).contains("开工测试"));
        // After it is ended the appointment is listed under to-pay (page 2) and no longer under
        // to-start.
        assertFalse(texts(pageList(mine, 0), R.id.tv_beizhu).contains("开工测试"));
        View bar = page(mine, 2);
        // Merging with nothing selected only raises a toast.
        click(bar, R.id.tv_hebinfukuang);
        assertEquals("请先选择预约单", Host.lastToast());
        // Tapping the row selects it, and the bar's count shows one order.
        click(row(toPay, R.id.tv_beizhu, "开工测试"));
        assertEquals("合计：1个预约单", text(bar, R.id.tv_orderNum));
        click(bar, R.id.tv_hebinfukuang);
        Intent merge = shadowOf(mine).getNextStartedActivity();
        assertEquals(MergePaymentsActivity.class.getName(), merge.getComponent().getClassName());
        MergePaymentsActivity pay = Robolectric.buildActivity(MergePaymentsActivity.class, merge).setup().get();
        assertEquals("已生成1个预约单,请用户扫码付款", text(pay.getWindow().getDecorView(), R.id.tv_orderName));
    }

    @Test
    public void payingAtTheShopBeforeStartingAsksFirstThenShowsThePaymentCode() {
        Appointments f = new Appointments();
        // An appointment that has not been started is paid at the shop through its tv_ddqx button.
        f.appointment("0", "到店付款");
        AppointmentActivity mine = myAppointments();
        RecyclerView toStart = pageList(mine, 0);
        Host.waitFor(() -> texts(toStart, R.id.tv_beizhu).contains("到店付款"));
        click(row(toStart, R.id.tv_beizhu, "到店付款"), R.id.tv_ddqx);
        // A confirmation dialog comes first; the positive button then opens the work screen with
        // status 2.
        Host.waitFor(() -> dialogShows("该预约还没有开始工作，确定现在到店付款吗？"));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent next = shadowOf(mine).getNextStartedActivity();
        assertEquals(2, next.getIntExtra("status", -1));
        StartAppointmentActivity pay = Robolectric.buildActivity(StartAppointmentActivity.class, next).setup().get();
        assertEquals("请用户扫码付款", text(pay.getWindow().getDecorView(), R.id.tv_orderName));
        // In payment mode the work screen hides its submit button and shows the payment image.
        assertEquals(View.GONE, pay.findViewById(R.id.tv_submit).getVisibility());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.iv_paying).getVisibility());
    }

    @Test
    public void shopSearchFiltersTheStoresByKeyword() {
        new Appointments();
        // The stored keyword is cleared, so the store list starts unfiltered with four shops.
        SPUtil.remove(BaseApplication.get(), "keyword");
        AppointmentStoresActivity stores = Robolectric.buildActivity(AppointmentStoresActivity.class).setup().get();
        RecyclerView shops = stores.findViewById(R.id.recyclerview);
        Host.waitFor(() -> texts(shops, R.id.tv_shopName).size() == 4);

        click(stores, R.id.tv_toolbar_title);
        Intent next = shadowOf(stores).getNextStartedActivity();
        SearchShopActivity search = Robolectric.buildActivity(SearchShopActivity.class, next).setup().get();
        EditText input = search.findViewById(R.id.et_toolbar_title);
        // The surrounding spaces are trimmed; the stored keyword is the trimmed text followed by
        // ";".
        input.setText(" 悦美 ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search screen finishes as soon as the search action fires.
        assertTrue(search.isFinishing());
        assertEquals("悦美;", SPUtil.get(BaseApplication.get(), "keyword", ""));

        // The store screen built earlier, not a new one, narrows to the two shops whose names
        // start with the keyword.
        Host.waitFor(() -> texts(shops, R.id.tv_shopName).size() == 2);
        for (String name : texts(shops, R.id.tv_shopName)) {
            assertTrue(name, name.startsWith("悦美造型"));
        }
    }
}
