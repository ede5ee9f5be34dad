/*
 * Exercises project activities and their activity_orders: the points discount on the join button,
 * paying through the Alipay dialog, the order list's tabs, deleting and paging.
 * PayTask.setPaidForTest decides whether the payment SDK reports success. The @After hook turns it
 * back off and destroys the opened screens so the next test starts unpaid with nothing listening.
 * Orders either come from the screen itself or are written straight into activity_orders by
 * unpaidOrder. OrderApi.notifyPaid then plays the payment provider's report, which is what moves
 * order_status from 0 to 1.
 */
package com.sylara.xlh.order;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.sylara.xlh.Host;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.item.ItemOrderActivity;
import com.sylara.xlh.business.activitys.item.OrderDetailsActivity;
import com.sylara.xlh.business.activitys.item.ProjectActivitiesActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.Db;
import backend.OrderApi;

import static com.sylara.xlh.order.OrderFixture.row;
import static com.sylara.xlh.order.OrderFixture.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Project activities and their orders (job 7).
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectOrderTest {

    /**
     * Runs after every test so a paid-for-test switch or a live screen cannot reach the next test.
     */
    @After
    public void unpaid() {
        OrderFixture.closeAll();
        PayTask.setPaidForTest(false);
    }

    /**
     * Writes an unpaid order for project 1 at 99.00 with no points and returns it. The tests read
     * the server's later changes straight off the returned object, as with order_status after
     * notifyPaid. order_sn is set on that same object after the insert, because it is "AOT"
     * followed by the id the insert returns; an id of 7, for example, gives AOT7.
     */
    private JsonObject unpaidOrder(OrderFixture f) {
        JsonObject o = new JsonObject();
        o.addProperty("user_id", f.id());
        o.addProperty("project_id", "1");
        o.addProperty("order_status", "0");
        o.addProperty("total_amount", "99.00");
        o.addProperty("pay_points", "0");
        o.addProperty("dikou", "0.00");
        o.addProperty("order_amount", "99.00");
        o.addProperty("deleted", "0");
        o.addProperty("order_sn", "AOT" + f.db.insert("activity_orders", "id", o));
        return o;
    }

    @Test
    public void pointsNotWorthWholeYuanTakeTheirFractionOffThePriceToo() {
        // With 2050 points the price drops by 20.50: 99.0 − 20.5 shows as 78.5, so the fraction of
        // a yuan comes off too.
        new OrderFixture(2050);
        ProjectActivitiesActivity project = OrderFixture.open(ProjectActivitiesActivity.class, new Intent().putExtra("id", "1"));
        View join = project.findViewById(R.id.tv_canyu);
        // The full price must be showing before the points toggle is clicked, or the click would
        // act on an unloaded activity.
        Host.waitFor(() -> "立即参与 ￥99.0".equals(text(join.getRootView(), R.id.tv_canyu)));
        project.findViewById(R.id.tv_user_jifeng).performClick();
        assertEquals("立即参与 ￥78.5", text(join.getRootView(), R.id.tv_canyu));
    }

    @Test
    public void joiningWithPointsMakesAnOrderThatIsToUseOnceThePaymentIsReported() {
        PayTask.setPaidForTest(true);
        // 2000 points take 20 off 99, giving the 79.0 and 79.00 checked below and the ￥20.00
        // points line in the details.
        OrderFixture f = new OrderFixture(2000);
        ProjectActivitiesActivity project = OrderFixture.open(ProjectActivitiesActivity.class, new Intent().putExtra("id", "1"));
        View join = project.findViewById(R.id.tv_canyu);
        Host.waitFor(() -> "立即参与 ￥99.0".equals(text(join.getRootView(), R.id.tv_canyu)));
        project.findViewById(R.id.tv_user_jifeng).performClick();
        assertEquals("立即参与 ￥79.0", text(join.getRootView(), R.id.tv_canyu));
        join.performClick();
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.alipay) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.alipay).performClick();
        // With the SDK reporting success the screen finishes itself and toasts the success
        // message.
        Host.waitFor(() -> project.isFinishing());
        assertEquals("支付成功 请到我的->项目订单查看", Host.lastToast());

        JsonObject order = f.db.where("activity_orders", "user_id", f.id()).get(0);
        assertEquals("79.00", Db.text(order, "order_amount"));
        // The client's success alone leaves the order at status 0; only the provider's report,
        // played next, sets it to 1 and spends all 2000 points.
        assertEquals("0", Db.text(order, "order_status"));
        OrderApi.notifyPaid(f.db, Db.text(order, "order_sn"));
        assertEquals("1", Db.text(order, "order_status"));
        assertEquals("0", Db.text(f.user, "pay_points"));

        OrderDetailsActivity details = OrderFixture.open(OrderDetailsActivity.class, new Intent().putExtra("id", Db.text(order, "id")));
        View content = details.findViewById(android.R.id.content);
        Host.waitFor(() -> Db.text(order, "order_sn").equals(text(content, R.id.tv_ddbh)));
        assertEquals("￥79.00", text(content, R.id.tv_fk_jiner));
        assertEquals("￥20.00", text(content, R.id.tv_jfdk));
        assertEquals(View.GONE, details.findViewById(R.id.tv_sy_time).getVisibility());
    }

    @Test
    public void anOrderPaidFromTheListReloadsTheTabsAndShowsUnderToUse() {
        PayTask.setPaidForTest(true);
        OrderFixture f = new OrderFixture(0);
        JsonObject order = unpaidOrder(f);
        ItemOrderActivity orders = OrderFixture.open(ItemOrderActivity.class, null);
        // Tab pages are fragments found by the FragmentPagerAdapter tag; page 1 holds the orders
        // to pay and page 2 those to use.
        RecyclerView toPay = OrderFixture.page(orders, 1).getView().findViewById(R.id.recyclerview);
        RecyclerView toUse = OrderFixture.page(orders, 2).getView().findViewById(R.id.recyclerview);
        Host.waitFor(() -> toPay.getAdapter().getItemCount() == 1);
        assertEquals(0, toUse.getAdapter().getItemCount());
        row(orders, toPay, 0).findViewById(R.id.tv_fukuang).performClick();
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.alipay) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.alipay).performClick();
        Host.waitFor(() -> "支付成功".equals(Host.lastToast()));
        // The order is marked paid after the client's success toast, so the reload that follows
        // finds it under the to-use tab.
        OrderApi.notifyPaid(f.db, Db.text(order, "order_sn"));

        // Lets delayed main-looper work such as the tab reload run before polling the lists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Host.waitFor(() -> toUse.getAdapter().getItemCount() == 1 && toPay.getAdapter().getItemCount() == 0);
        // After paying, the pager has moved to page 2.
        assertEquals(2, ((android.support.v4.view.ViewPager) orders.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals("待消费", text(row(orders, toUse, 0), R.id.tv_status));
    }

    @Test
    public void aDeletedOrderLeavesTheList() {
        OrderFixture f = new OrderFixture(0);
        // Status 2 is set on the stored row before the list loads, so the row offers the delete
        // button instead of pay.
        unpaidOrder(f).addProperty("order_status", "2");
        ItemOrderActivity orders = OrderFixture.open(ItemOrderActivity.class, null);
        RecyclerView all = OrderFixture.page(orders, 0).getView().findViewById(R.id.recyclerview);
        Host.waitFor(() -> all.getAdapter().getItemCount() == 1);
        View used = row(orders, all, 0);
        assertEquals("删除订单", text(used, R.id.tv_user));
        used.findViewById(R.id.tv_user).performClick();
        Host.waitFor(() -> "删除成功".equals(Host.lastToast()));
        Host.waitFor(() -> all.getAdapter().getItemCount() == 0);
    }

    @Test
    public void theListLoadsAnotherPageWhileMorePagesExist() {
        OrderFixture f = new OrderFixture(0);
        // Eleven orders make the first page of 10 leave exactly one for a second page.
        for (int i = 0; i < 11; i++) {
            unpaidOrder(f);
        }
        ItemOrderActivity orders = OrderFixture.open(ItemOrderActivity.class, null);
        View page = OrderFixture.page(orders, 0).getView();
        RecyclerView all = page.findViewById(R.id.recyclerview);
        Host.waitFor(() -> all.getAdapter().getItemCount() == 10);
        OrderFixture.layout(orders);
        // The list is scrolled to its end, and an upward drag from y 1200 to 700 on the refresh
        // layout then triggers loading more.
        all.scrollBy(0, 10000);
        View refresh = page.findViewById(R.id.smartRefreshLayout);
        OrderFixture.drag(refresh, 1200, 900, 700);
        Host.waitFor(() -> all.getAdapter().getItemCount() == 11);
    }
}
