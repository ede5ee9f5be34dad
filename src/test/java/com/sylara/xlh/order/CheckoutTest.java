/*
 * Checks buying from the cart: editing cart lines, confirming the order with delivery, points and
 * a coupon, paying, and where the order then appears. Each test seeds a user with a number of
 * points, plus an address and cart lines, through OrderFixture. Most then go from cart to confirm
 * order through checkout, and those with an amount left to pay go through PayDialog's Alipay
 * button, as payByAlipay does. PayTask.setPaidForTest decides whether the Alipay call answers
 * paid, and unpaid resets it after each test so one test's answer does not carry into the next.
 * Results are read from screen text, started intents and the fake server's rows.
 */
package com.sylara.xlh.order;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.sylara.xlh.Host;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.store.CartActivity;
import com.sylara.xlh.business.activitys.store.ConfirmOrderActivity;
import com.sylara.xlh.business.activitys.store.StoreOrderActivity;
import com.sylara.xlh.business.activitys.store.TradeSuccessActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Db;
import backend.OrderApi;

import static com.sylara.xlh.order.OrderFixture.row;
import static com.sylara.xlh.order.OrderFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Cart → confirm order → payment (job 1 and 2), and where the order then shows (job 3).
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    @After
    public void unpaid() {
        OrderFixture.closeAll();
        PayTask.setPaidForTest(false);
    }

    /**
     * Opens the cart, checks out, picks the first delivery method (express) and returns the
     * confirm-order screen with its rows loaded.
     */
    private ConfirmOrderActivity checkout(OrderFixture f) {
        CartActivity cart = OrderFixture.open(CartActivity.class, null);
        View jiesuan = cart.findViewById(R.id.tv_jiesuan);
        // A label starting with 结算(1 means the cart has loaded its selected count before the
        // click.
        Host.waitFor(() -> jiesuan.isShown() && text(cart.findViewById(R.id.rl_jiesuan), R.id.tv_jiesuan).startsWith("结算(1"));
        jiesuan.performClick();
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        // Type 1 tells the confirm screen it comes from the cart.
        assertEquals(1, next.getIntExtra("type", 0));
        ConfirmOrderActivity confirm = OrderFixture.open(ConfirmOrderActivity.class, next);
        RecyclerView list = confirm.findViewById(R.id.recyclerview);
        Host.waitFor(() -> list.getAdapter().getItemCount() == 1);
        return confirm;
    }

    @Test
    public void pointsPayingTheWholeTotalMakeTheOrderPaidAtOnceAndItShowsUnderToShip() {
        // 3900 points cover the comb's ￥39.00 exactly, at 100 points to the yuan.
        OrderFixture f = new OrderFixture(3900);
        f.addAddress();
        f.addCartLine("6", "", 1, "1");
        ConfirmOrderActivity confirm = checkout(f);
        RecyclerView list = confirm.findViewById(R.id.recyclerview);
        // A delivery method must be chosen before paying, as the test without one shows; ticking
        // the only row's points box then brings the total to ￥0.00.
        OrderFixture.chooseExpress(confirm);
        row(confirm, list, 0).findViewById(R.id.cb_user_jifeng).performClick();
        assertEquals("￥0.00", text(confirm.findViewById(android.R.id.content), R.id.tv_totalPrice));

        confirm.findViewById(R.id.tv_fukuang).performClick();
        // With nothing left to pay, no payment dialog is used: the screen finishes and opens trade
        // success directly.
        Host.waitFor(() -> confirm.isFinishing());
        Intent success = shadowOf(confirm).getNextStartedActivity();
        assertEquals(TradeSuccessActivity.class.getName(), success.getComponent().getClassName());
        TradeSuccessActivity done = OrderFixture.open(TradeSuccessActivity.class, success);
        assertEquals("实付￥0.00 米币抵用￥39.00", text(done.findViewById(android.R.id.content), R.id.tv_content));

        JsonObject order = f.orders().get(0);
        assertEquals("dfh", Db.text(order, "type_status"));
        // All the points are spent, and the cart is emptied on the server.
        assertEquals("0", Db.text(f.user, "pay_points"));
        assertTrue(f.db.where("cart", "user_id", f.id()).isEmpty());

        StoreOrderActivity orders = OrderFixture.open(StoreOrderActivity.class, null);
        // Page 2 is the to-ship tab and page 1 is the unpaid tab.
        RecyclerView toShip = OrderFixture.page(orders, 2).getView().findViewById(R.id.recyclerview);
        Host.waitFor(() -> toShip.getAdapter().getItemCount() == 1);
        assertEquals("待发货", text(row(orders, toShip, 0), R.id.tv_status));
        RecyclerView unpaid = OrderFixture.page(orders, 1).getView().findViewById(R.id.recyclerview);
        assertEquals(0, unpaid.getAdapter().getItemCount());
    }

    /**
     * Ticks the points box of the only row and pays with Alipay through PayDialog.
     */
    private ConfirmOrderActivity payByAlipay(OrderFixture f) {
        ConfirmOrderActivity confirm = checkout(f);
        OrderFixture.chooseExpress(confirm);
        RecyclerView list = confirm.findViewById(R.id.recyclerview);
        row(confirm, list, 0).findViewById(R.id.cb_user_jifeng).performClick();
        confirm.findViewById(R.id.tv_fukuang).performClick();
        // The latest dialog is PayDialog; its Alipay button starts the pay call.
        ShadowDialog.getLatestDialog().findViewById(R.id.alipay).performClick();
        Host.waitFor(() -> confirm.isFinishing());
        return confirm;
    }

    @Test
    public void aPaidAlipayAnswerShowsTheAmountAndPointsAndTheProvidersNoticeMakesTheOrderPaid() {
        PayTask.setPaidForTest(true);
        OrderFixture f = new OrderFixture(1000);
        f.addAddress();
        f.addCartLine("6", "", 1, "1");
        ConfirmOrderActivity confirm = payByAlipay(f);

        assertEquals("支付成功", Host.lastToast());
        Intent success = shadowOf(confirm).getNextStartedActivity();
        TradeSuccessActivity done = OrderFixture.open(TradeSuccessActivity.class, success);
        // 1000 points take ￥10.00 off the ￥39.00, leaving ￥29.00 to pay.
        assertEquals("实付￥29.00 米币抵用￥10.00", text(done.findViewById(android.R.id.content), R.id.tv_content));
        JsonObject order = f.orders().get(0);
        assertEquals("29.00", Db.text(order, "order_amount"));
        // A paid answer on the app side leaves the status empty. Only the provider's notice for
        // the merged order's sn sets dfh and the pay name.
        assertEquals("", Db.text(order, "type_status"));

        JsonObject all = f.db.find("order_all", "id", Db.text(order, "order_all_id"));
        OrderApi.notifyPaid(f.db, Db.text(all, "order_all_sn"));
        assertEquals("dfh", Db.text(order, "type_status"));
        assertEquals("支付宝", Db.text(all, "pay_name"));
    }

    @Test
    public void anUnpaidAlipayAnswerLeavesTheOrderUnpaidUntilItIsCancelledFromTheList() {
        OrderFixture f = new OrderFixture(1000);
        f.addAddress();
        f.addCartLine("6", "", 1, "1");
        ConfirmOrderActivity confirm = payByAlipay(f);

        // A failed payment still leaves an order, sends the user to the order list, and keeps the
        // points deducted.
        assertEquals("支付失败", Host.lastToast());
        Intent next = shadowOf(confirm).getNextStartedActivity();
        assertEquals(StoreOrderActivity.class.getName(), next.getComponent().getClassName());
        JsonObject order = f.orders().get(0);
        assertEquals("", Db.text(order, "type_status"));
        assertEquals("0", Db.text(f.user, "pay_points"));

        StoreOrderActivity orders = OrderFixture.open(StoreOrderActivity.class, next);
        RecyclerView unpaid = OrderFixture.page(orders, 1).getView().findViewById(R.id.recyclerview);
        RecyclerView all = OrderFixture.page(orders, 0).getView().findViewById(R.id.recyclerview);
        Host.waitFor(() -> unpaid.getAdapter().getItemCount() == 1 && all.getAdapter().getItemCount() == 1);
        // The unpaid order shows its ￥29.00 due. Cancelling removes it from the unpaid tab, marks
        // it zqx and gives back the 1000 points.
        View merged = row(orders, unpaid, 0);
        assertEquals("￥29.00", text(merged, R.id.tv_total_price));

        merged.findViewById(R.id.tv_cancle).performClick();
        Host.waitFor(() -> unpaid.getAdapter().getItemCount() == 0);
        Host.waitFor(() -> all.getAdapter().getItemCount() == 1 && "已取消".equals(text(row(orders, all, 0), R.id.tv_status)));
        assertEquals("zqx", Db.text(order, "type_status"));
        assertEquals("1000", Db.text(f.user, "pay_points"));
    }

    @Test
    public void payingWithoutADeliveryMethodGivesTheCodesToastAndCreatesNoOrder() {
        OrderFixture f = new OrderFixture(0);
        f.addAddress();
        f.addCartLine("6", "", 1, "1");
        ConfirmOrderActivity confirm = checkout(f);
        confirm.findViewById(R.id.tv_fukuang).performClick();
        // The toast comes straight from the click, and no order or screen follows.
        assertEquals("请选择配送方式", Host.lastToast());
        Host.waitFor(() -> true);
        assertTrue(f.orders().isEmpty());
        assertNull(shadowOf(confirm).getNextStartedActivity());
    }

    @Test
    public void cartRowsChangeQuantityAndSelectionAndDeleteTheSelectedOnTheServer() {
        OrderFixture f = new OrderFixture(0);
        JsonObject comb = f.addCartLine("6", "", 1, "1");
        JsonObject conditioner = f.addCartLine("2", "", 2, "1");
        CartActivity cart = OrderFixture.open(CartActivity.class, null);
        View bar = cart.findViewById(R.id.rl_jiesuan);
        Host.waitFor(() -> bar.isShown());
        // A comb at ￥39.0 plus two conditioners at ￥59.0 each makes ￥157.0; one more comb makes
        // ￥196.0.
        assertEquals("合计：￥157.0", text(bar, R.id.tv_totalNum));
        RecyclerView outer = cart.findViewById(R.id.recyclerview);
        RecyclerView lines = row(cart, outer, 0).findViewById(R.id.recyclerview);

        row(cart, lines, 0).findViewById(R.id.iv_jia).performClick();
        Host.waitFor(() -> "合计：￥196.0".equals(text(bar, R.id.tv_totalNum)));
        assertEquals(2, comb.get("goods_num").getAsInt());

        // Unticking the conditioner stores selected 0 and leaves the two combs, ￥78.0.
        row(cart, lines, 1).findViewById(R.id.cb_select).performClick();
        Host.waitFor(() -> "结算(1)".equals(text(bar, R.id.tv_jiesuan)));
        assertEquals("0", Db.text(conditioner, "selected"));
        assertEquals("合计：￥78.0", text(bar, R.id.tv_totalNum));

        // After the toolbar button, the bottom button deletes the selected lines, so only the
        // conditioner's row is left on the server.
        cart.findViewById(R.id.tv_toolbar_right).performClick();
        cart.findViewById(R.id.tv_jiesuan).performClick();
        Host.waitFor(() -> lines.getAdapter().getItemCount() == 1);
        assertEquals(java.util.Collections.singletonList(conditioner), f.db.where("cart", "user_id", f.id()));
    }

    @Test
    public void theSpecOfACartLineIsChangedThroughTheGoodsSheet() {
        OrderFixture f = new OrderFixture(0);
        JsonObject line = f.addCartLine("1", "103", 1, "1");
        CartActivity cart = OrderFixture.open(CartActivity.class, null);
        Host.waitFor(() -> cart.findViewById(R.id.rl_jiesuan).isShown());
        RecyclerView outer = cart.findViewById(R.id.recyclerview);
        RecyclerView lines = row(cart, outer, 0).findViewById(R.id.recyclerview);
        assertEquals("颜色:蓝色 容量:300ml", text(row(cart, lines, 0), R.id.tv_model));

        // Confirming the goods sheet changes the line to item 101, red 300ml, both on the server
        // and in the row.
        row(cart, lines, 0).findViewById(R.id.tv_model).performClick();
        Host.dialogWith(R.id.tv_qingdan).findViewById(R.id.tv_qingdan).performClick();
        Host.waitFor(() -> "颜色:红色 容量:300ml".equals(text(row(cart, lines, 0), R.id.tv_model)));
        assertEquals("101", Db.text(line, "item_id"));
    }

    @Test
    public void aChosenCouponComesOffTheTotalAndIsSpentByTheOrder() {
        OrderFixture f = new OrderFixture(0);
        f.addAddress();
        f.addCartLine("2", "", 2, "1");
        // The coupon is written straight into user_coupons. Its condition of 100 is met by two
        // conditioners at ￥118.00, and ￥20 comes off to give ￥98.00.
        JsonObject coupon = new JsonObject();
        coupon.addProperty("cid", "2");
        coupon.addProperty("user_id", f.id());
        coupon.addProperty("used", 0);
        coupon.addProperty("name", "满100减20");
        coupon.addProperty("money", 20);
        coupon.addProperty("condition", 100);
        coupon.addProperty("type", 2);
        coupon.addProperty("use_end_time", 1830297600L);
        f.db.insert("user_coupons", "id", coupon);
        ConfirmOrderActivity confirm = checkout(f);
        OrderFixture.chooseExpress(confirm);
        RecyclerView list = confirm.findViewById(R.id.recyclerview);
        row(confirm, list, 0).findViewById(R.id.ll_coupon).performClick();
        RecyclerView coupons = Host.dialogWith(R.id.recyclerview).findViewById(R.id.recyclerview);
        // The dialog's list is never laid out by a frame here. It is measured and laid out by
        // hand, since otherwise findViewHolderForAdapterPosition has no holder to return.
        coupons.measure(0, 0);
        coupons.layout(0, 0, 1080, 800);
        coupons.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_get).performClick();
        assertEquals("￥98.00", text(confirm.findViewById(android.R.id.content), R.id.tv_totalPrice));

        confirm.findViewById(R.id.tv_fukuang).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alipay).performClick();
        Host.waitFor(() -> confirm.isFinishing());
        JsonObject order = f.orders().get(0);
        assertEquals("20.00", Db.text(order, "coupon_price"));
        assertEquals("98.00", Db.text(order, "order_amount"));
        // Paying stores the coupon amount on the order and marks the coupon used.
        assertEquals(1, coupon.get("used").getAsInt());
    }

    @Test
    public void aReloadThatUnchecksSelectAllKeepsTheOtherLinesSelectedOnTheServer() {
        OrderFixture f = new OrderFixture(0);
        JsonObject comb = f.addCartLine("6", "", 1, "1");
        JsonObject conditioner = f.addCartLine("2", "", 1, "1");
        CartActivity cart = OrderFixture.open(CartActivity.class, null);
        View bar = cart.findViewById(R.id.rl_jiesuan);
        Host.waitFor(() -> bar.isShown() && "结算(2)".equals(text(bar, R.id.tv_jiesuan)));
        assertTrue(((CheckBox) cart.findViewById(R.id.cb_allSelect)).isChecked());

        // unselected elsewhere (another phone), then the cart is pulled down
        conditioner.addProperty("selected", "0");
        // Laying the screen out gives the refresh view a size so the drag can pull it down;
        // idleRequests then lets the reload's requests finish.
        OrderFixture.layout(cart);
        View refresh = cart.findViewById(R.id.smartRefreshLayout);
        OrderFixture.drag(refresh, 300, 600, 800);
        Host.idleRequests();
        // After the reload, select-all is unticked and the bar counts one line, yet the comb stays
        // selected on the server.
        assertEquals("1", Db.text(comb, "selected"));
        assertEquals("结算(1)", text(bar, R.id.tv_jiesuan));
        assertFalse(((CheckBox) cart.findViewById(R.id.cb_allSelect)).isChecked());
    }

    @Test
    public void untickingTheFirstOfTwoPointsRowsGivesBackOnlyItsOwnPoints() {
        OrderFixture f = new OrderFixture(10000);
        f.addAddress();
        f.addCartLine("6", "", 1, "1");
        f.addCartLine("2", "", 1, "1");
        CartActivity cart = OrderFixture.open(CartActivity.class, null);
        Host.waitFor(() -> "结算(2)".equals(text(cart.findViewById(R.id.rl_jiesuan), R.id.tv_jiesuan)));
        cart.findViewById(R.id.tv_jiesuan).performClick();
        ConfirmOrderActivity confirm = OrderFixture.open(ConfirmOrderActivity.class, shadowOf(cart).getNextStartedActivity());
        RecyclerView list = confirm.findViewById(R.id.recyclerview);
        Host.waitFor(() -> list.getAdapter().getItemCount() == 2);
        View footer = confirm.findViewById(android.R.id.content);

        // Of the 10000 points, the comb's row uses 3900, leaving 6100. The conditioner's row then
        // uses 5900, leaving 200 with 9800 used.
        row(confirm, list, 0).findViewById(R.id.cb_user_jifeng).performClick();
        row(confirm, list, 1).findViewById(R.id.cb_user_jifeng).performClick();
        assertEquals("可用200米币,已用9800米币", text(footer, R.id.tv_total_jifeng));
        // the comb's 3900 points come back on top of the 200 left, not the 6100 seen at the second tick
        row(confirm, list, 0).findViewById(R.id.cb_user_jifeng).performClick();
        assertEquals("可用4100米币,已用5900米币", text(footer, R.id.tv_total_jifeng));
        // With only the conditioner covered, the total is the comb's ￥39.00.
        assertEquals("￥39.00", text(footer, R.id.tv_totalPrice));
    }

    @Test
    public void pointsWorthPartOfAYuanTakeThatPartOffTheTotal() {
        // 1050 points take ￥10.50 off ￥39.00, leaving ￥28.50; no delivery method is needed to see
        // the total.
        OrderFixture f = new OrderFixture(1050);
        f.addAddress();
        f.addCartLine("6", "", 1, "1");
        ConfirmOrderActivity confirm = checkout(f);
        row(confirm, confirm.findViewById(R.id.recyclerview), 0).findViewById(R.id.cb_user_jifeng).performClick();
        assertEquals("￥28.50", text(confirm.findViewById(android.R.id.content), R.id.tv_totalPrice));
    }

    @Test
    public void aSingleGoodsOrderOfTwoPiecesShowsTheirSumInTheOrderList() {
        // 11800 points cover two conditioners at ￥59.00, so the order is paid at once. The list
        // still shows the goods sum of ￥118.00 and a count of two pieces.
        OrderFixture f = new OrderFixture(11800);
        f.addAddress();
        f.addCartLine("2", "", 2, "1");
        ConfirmOrderActivity confirm = checkout(f);
        OrderFixture.chooseExpress(confirm);
        row(confirm, confirm.findViewById(R.id.recyclerview), 0).findViewById(R.id.cb_user_jifeng).performClick();
        confirm.findViewById(R.id.tv_fukuang).performClick();
        Host.waitFor(() -> confirm.isFinishing());

        StoreOrderActivity orders = OrderFixture.open(StoreOrderActivity.class, null);
        RecyclerView toShip = OrderFixture.page(orders, 2).getView().findViewById(R.id.recyclerview);
        Host.waitFor(() -> toShip.getAdapter().getItemCount() == 1);
        View order = row(orders, toShip, 0);
        assertEquals("共2件商品 合计：", text(order, R.id.tv_num));
        assertEquals("￥118.00", text(order, R.id.tv_total_price));
    }
}
