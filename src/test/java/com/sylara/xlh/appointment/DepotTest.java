/*
 * Drives the depot flow through real screens under Robolectric and checks both the UI and the rows
 * in f.db. Goods taken on the pickup screen become depot_cart rows. The checklist totals and
 * settles them, and the confirm screen turns them into a depot_orders row. Once that order is
 * marked paid, it shows on the to-pick page and opens the pickup code. Each test builds a new
 * Appointments fixture and seeds rows straight into f.db. It then polls with Host.waitFor, because
 * screens load their data asynchronously. cartLine and checklist are the shared seeding and launch
 * steps.
 */
package com.sylara.xlh.appointment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.google.gson.JsonObject;
import com.sylara.xlh.Host;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.ChecklistActivity;
import com.sylara.xlh.business.activitys.ConfirmListingActivity;
import com.sylara.xlh.business.activitys.MyChecklistActivity;
import com.sylara.xlh.business.activitys.TakeGoodCodeActivity;
import com.sylara.xlh.business.activitys.TakeGoodsActivity;
import com.sylara.xlh.core.app.BaseApplication;
import com.sylara.xlh.core.util.YEventBuses;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.AppointmentApi;
import backend.Db;

import static com.sylara.xlh.appointment.Appointments.click;
import static com.sylara.xlh.appointment.Appointments.clickInDialog;
import static com.sylara.xlh.appointment.Appointments.dialogShows;
import static com.sylara.xlh.appointment.Appointments.pageList;
import static com.sylara.xlh.appointment.Appointments.row;
import static com.sylara.xlh.appointment.Appointments.text;
import static com.sylara.xlh.appointment.Appointments.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Depot goods to the checklist, ordering and paying, my checklist orders and the pickup code (job 6).
 */
@RunWith(RobolectricTestRunner.class)
public class DepotTest {

    /**
     * Adds a depot_cart row for the fixture's user under agent 1. selected is the string "1" or
     * "0" and goods_num is an int. It returns the row object so a test can change its fields
     * afterwards, as the select and delete tests do.
     */
    private static JsonObject cartLine(Appointments f, String waId, String goodsId, String itemId, int num, String selected) {
        JsonObject c = new JsonObject();
        c.addProperty("user_id", f.id());
        c.addProperty("agent_id", "1");
        c.addProperty("wa_id", waId);
        c.addProperty("goods_id", goodsId);
        c.addProperty("item_id", itemId);
        c.addProperty("goods_num", num);
        c.addProperty("selected", selected);
        f.db.insert("depot_cart", "id", c);
        return c;
    }

    /**
     * Opens the checklist directly, with the same id "1" and wa_id extras that the pickup screen
     * is opened with. The cart-only tests can then skip the goods page.
     */
    private static ChecklistActivity checklist(String waId) {
        Intent i = new Intent(BaseApplication.get(), ChecklistActivity.class).putExtra("id", "1").putExtra("wa_id", waId);
        return Robolectric.buildActivity(ChecklistActivity.class, i).setup().get();
    }

    /**
     * Full path: choose a quantity, add to the checklist, settle, and pay. The Alipay attempt
     * fails, yet the unpaid order is still written and the cart emptied. The order is then marked
     * paid on the backend and reached through my orders.
     */
    @Test
    public void depotGoodsGoToTheChecklistThenToAnOrderThatIsPickedUpOncePaid() {
        Appointments f = new Appointments();
        // The appointment's id is the wa_id carried by every later intent and cart row, so the
        // cart and order are tied to this appointment.
        String wa = Db.text(f.appointment("1", "领货测试"), "id");
        Intent open = new Intent(BaseApplication.get(), TakeGoodsActivity.class).putExtra("id", "1").putExtra("wa_id", wa);
        TakeGoodsActivity take = Robolectric.buildActivity(TakeGoodsActivity.class, open).setup().get();
        // pageList reads the pager's pages, so it is only called after the ViewPager has its
        // adapter.
        Host.waitFor(() -> ((ViewPager) take.findViewById(R.id.viewPager)).getAdapter() != null);
        RecyclerView goods = pageList(take, 0);
        Host.waitFor(() -> texts(goods, R.id.tv_shopName).contains("修护洗发水"));
        // Only the matching product is offered on this page; the other product name must not
        // appear.
        assertFalse(texts(goods, R.id.tv_shopName).contains("植物染发膏"));

        click(row(goods, R.id.tv_shopName, "修护洗发水"), R.id.tv_take);
        Host.waitFor(() -> dialogShows("加入清单"));
        // The first tap, with no quantity chosen, is refused with a toast. Two taps on "＋" then
        // give a quantity of 2 before adding.
        clickInDialog("加入清单");
        assertEquals("请选择购买数量", Host.lastToast());
        clickInDialog("＋");
        clickInDialog("＋");
        clickInDialog("加入清单");
        // Exactly one cart line is written for the user, with item_id 101 and the appointment's
        // wa_id.
        Host.waitFor(() -> f.db.where("depot_cart", "user_id", f.id()).size() == 1);
        JsonObject line = f.db.where("depot_cart", "user_id", f.id()).get(0);
        assertEquals("101", Db.text(line, "item_id"));
        assertEquals(wa, Db.text(line, "wa_id"));
        // The badge counts lines, not units: one line of quantity 2 shows "1".
        Host.waitFor(() -> "1".equals(text(take.getWindow().getDecorView(), R.id.tv_goodNum)));

        click(take, R.id.iv_checklist);
        // The checklist is built from the intent the checklist icon started, so it gets the same
        // extras the app passes.
        ChecklistActivity list = Robolectric.buildActivity(ChecklistActivity.class, shadowOf(take).getNextStartedActivity()).setup().get();
        // "结算(1)" means one selected line. The total of ￥76.00 must match the confirm screen's
        // price and the order's goods_price below.
        Host.waitFor(() -> "结算(1)".equals(text(list.getWindow().getDecorView(), R.id.tv_jiesuan)));
        assertEquals("合计：￥76.00", text(list.getWindow().getDecorView(), R.id.tv_totalNum));
        click(list, R.id.tv_jiesuan);
        Host.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        ConfirmListingActivity confirm = Robolectric.buildActivity(ConfirmListingActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("￥76.00", text(confirm.getWindow().getDecorView(), R.id.tv_totalPrice));

        // Pay, confirm the dialog, then pick Alipay in the newest dialog; each step opens the next
        // dialog.
        click(confirm, R.id.tv_fukuang);
        clickInDialog("确定");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.alipay));
        // The order row exists with order_status "0" and price 76.00 and the cart is empty before
        // the payment-failed toast, so the order is created before payment is attempted.
        Host.waitFor(() -> f.db.where("depot_orders", "user_id", f.id()).size() == 1);
        JsonObject order = f.db.where("depot_orders", "user_id", f.id()).get(0);
        assertEquals("0", Db.text(order, "order_status"));
        assertEquals("76.00", Db.text(order, "goods_price"));
        assertTrue(f.db.where("depot_cart", "user_id", f.id()).isEmpty());
        Host.waitFor(() -> "支付失败".equals(Host.lastToast()));
        // After the failed payment the confirm screen moves on to MyChecklistActivity; its intent
        // is reused to open that screen.
        Intent mine = shadowOf(confirm).getNextStartedActivity();
        assertEquals(MyChecklistActivity.class.getName(), mine.getComponent().getClassName());

        // depotPaid marks the order paid in the backend data before my orders loads, so the order
        // lands on the to-pick page.
        assertTrue(AppointmentApi.depotPaid(f.db, Db.text(order, "order_id")));
        MyChecklistActivity orders = Robolectric.buildActivity(MyChecklistActivity.class, mine).setup().get();
        // Page index 2 is the to-pick page; aPickupWaitingOrderShowsOnItsAppointment expects the
        // same index as the "cur" extra.
        RecyclerView toPick = pageList(orders, 2);
        Host.waitFor(() -> texts(toPick, R.id.tv_status).contains("待领货"));
        click(row(toPick, R.id.tv_status, "待领货"), R.id.tv_fukuang);
        Intent code = shadowOf(orders).getNextStartedActivity();
        TakeGoodCodeActivity pickup = Robolectric.buildActivity(TakeGoodCodeActivity.class, code).setup().get();
        RecyclerView picked = pickup.findViewById(R.id.recyclerview);
        Host.waitFor(() -> texts(picked, R.id.tv_name).contains("修护洗发水"));
    }

    /**
     * Two selected lines make select-all checked. When one line is unselected elsewhere and the
     * list reloads, only that line changes, and the other line stays "1" in the data.
     */
    @Test
    public void reloadingTheChecklistLeavesTheOtherRowsSelected() throws Exception {
        Appointments f = new Appointments();
        String wa = Db.text(f.appointment("1", ""), "id");
        JsonObject first = cartLine(f, wa, "2", "", 1, "1");
        JsonObject second = cartLine(f, wa, "1", "102", 1, "1");
        ChecklistActivity list = checklist(wa);
        CheckBox all = list.findViewById(R.id.cb_allSelect);
        Host.waitFor(() -> "结算(2)".equals(text(list.getWindow().getDecorView(), R.id.tv_jiesuan)));
        assertTrue(all.isChecked());

        // another screen unselects one row, then the list reloads as MarqueDialog makes it
        second.addProperty("selected", "0");
        // The "cartupdate" event makes the open checklist reload from the server and pick up the
        // changed row.
        YEventBuses.post(new YEventBuses.Event("cartupdate"));
        Host.waitFor(() -> "结算(1)".equals(text(list.getWindow().getDecorView(), R.id.tv_jiesuan)));
        assertFalse(all.isChecked());
        // The pause and the trivial wait give any late write back to the rows time to land before
        // the first row is checked.
        Thread.sleep(500);
        Host.waitFor(() -> true);
        assertEquals("1", Db.text(first, "selected"));
    }

    /**
     * Edit mode turns settle into delete. Only this user's selected line goes; the unselected line
     * and another user's line remain.
     */
    @Test
    public void deletingRemovesTheSelectedRowsOnly() {
        Appointments f = new Appointments();
        // user 2's line comes first, so it takes row id "1", the shop's id
        JsonObject others = cartLine(f, "", "2", "", 1, "1");
        // The row is moved to user 2 after insertion, so it is not counted by the where() checks
        // on f.id().
        others.addProperty("user_id", "2");
        String wa = Db.text(f.appointment("1", ""), "id");
        cartLine(f, wa, "2", "", 1, "1");
        // This line is unselected with quantity 3. It is the one expected to survive, compared by
        // JsonObject equality below.
        JsonObject kept = cartLine(f, wa, "1", "101", 3, "0");
        ChecklistActivity list = checklist(wa);
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        Host.waitFor(() -> texts(rows, R.id.tv_shopName).size() == 2);
        // The toolbar's right action switches the bottom button from settle to "删除".
        click(list, R.id.tv_toolbar_right);
        assertEquals("删除", text(list.getWindow().getDecorView(), R.id.tv_jiesuan));
        click(list, R.id.tv_jiesuan);
        Host.waitFor(() -> f.db.where("depot_cart", "user_id", f.id()).size() == 1);
        List<JsonObject> left = f.db.where("depot_cart", "user_id", f.id());
        assertEquals(kept, left.get(0));
        // The list reloads to a single row named after the goods-1 product.
        Host.waitFor(() -> texts(rows, R.id.tv_shopName).equals(java.util.Collections.singletonList("修护洗发水")));
    }

    /**
     * An order with order_status "1" on an appointment makes that appointment's row on page 1 show
     * a pickup button. The button opens my orders at page 2.
     */
    @Test
    public void aPickupWaitingOrderShowsOnItsAppointment() {
        Appointments f = new Appointments();
        JsonObject a = f.appointment("1", "待领货的预约");
        JsonObject order = new JsonObject();
        order.addProperty("user_id", f.id());
        order.addProperty("agent_id", "1");
        order.addProperty("wa_id", Db.text(a, "id"));
        order.addProperty("order_status", "1");
        f.db.insert("depot_orders", "order_id", order);
        com.sylara.xlh.business.activitys.AppointmentActivity mine =
                Robolectric.buildActivity(com.sylara.xlh.business.activitys.AppointmentActivity.class).setup().get();
        RecyclerView toEnd = pageList(mine, 1);
        Host.waitFor(() -> texts(toEnd, R.id.tv_beizhu).contains("待领货的预约"));
        View item = row(toEnd, R.id.tv_beizhu, "待领货的预约");
        assertEquals(View.VISIBLE, item.findViewById(R.id.tv_linghuo).getVisibility());
        click(item, R.id.tv_linghuo);
        Intent next = shadowOf(mine).getNextStartedActivity();
        assertEquals(MyChecklistActivity.class.getName(), next.getComponent().getClassName());
        // "cur" 2 selects the same to-pick page index that the first test reads.
        assertEquals(2, next.getIntExtra("cur", 0));
    }
}
