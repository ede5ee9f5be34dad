/*
 * Follows an order after payment through the store screens under Robolectric. It covers asking for
 * and withdrawing a refund, confirming receipt and posting an evaluation, and a pickup order's
 * pickup code, nearby stores and refund code. Each test seeds a paid order with
 * OrderFixture.paidOrder and moves it on where needed, with OrderApi.ship or by editing the order
 * row. It then opens screens with intents built here or started by earlier screens. Checks read
 * widget text and the order, refund and evaluation data in the fake server, and
 * OrderFixture.closeAll runs after each test.
 */
package com.sylara.xlh.order;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;
import com.sylara.xlh.Host;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.store.AlterationActivity;
import com.sylara.xlh.business.activitys.store.AlterationStatusActivity;
import com.sylara.xlh.business.activitys.store.EvaluationActivity;
import com.sylara.xlh.business.activitys.store.NearbyStoresActivity;
import com.sylara.xlh.business.activitys.store.OrderDetailsActivity;
import com.sylara.xlh.business.activitys.store.PostEvaluationActivity;
import com.sylara.xlh.business.activitys.store.QRcodeActivity;
import com.sylara.xlh.business.activitys.store.StoreOrderActivity;
import com.sylara.xlh.business.activitys.store.TradeSuccessActivity;
import com.sylara.xlh.business.activitys.store.WePostEvaluationActivity;
import com.sylara.xlh.core.app.BaseApplication;
import com.sylara.xlh.core.util.SPUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import backend.Db;
import backend.OrderApi;

import static com.sylara.xlh.order.OrderFixture.row;
import static com.sylara.xlh.order.OrderFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * After payment: order details and a refund (job 3 and 4), receipt and evaluation (job 3 and 5).
 */
@RunWith(RobolectricTestRunner.class)
public class AfterSaleTest {

    @After
    public void close() {
        OrderFixture.closeAll();
    }

    /**
     * Returns the activity's content root, so text can look up a field anywhere on the screen.
     */
    private static View content(android.app.Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void aRefundRequestedFromTheOrderDetailsMarksTheOrderAndCanBeWithdrawn() throws Exception {
        OrderFixture f = new OrderFixture(0);
        // Goods 6 comes to ￥39.00, as the refund screen shows. The second argument is "0" here and
        // "1" in the pickup tests.
        JsonObject order = f.paidOrder("6", "0");
        String orderId = Db.text(order, "order_id");
        // The details screen is opened with type 2 and the order id; the order is still waiting to
        // be shipped.
        OrderDetailsActivity details = OrderFixture.open(OrderDetailsActivity.class, new Intent().putExtra("type", 2).putExtra("order_id", orderId));
        RecyclerView goods = details.findViewById(R.id.recyclerview);
        Host.waitFor(() -> goods.getAdapter().getItemCount() == 1);
        assertEquals("待发货", text(content(details), R.id.tv_status));
        View line = row(details, goods, 0);
        assertEquals("退款", text(line, R.id.tv_tuikuang));

        line.findViewById(R.id.tv_tuikuang).performClick();
        // The refund screen is opened with the intent the details screen started.
        AlterationActivity apply = OrderFixture.open(AlterationActivity.class, shadowOf(details).getNextStartedActivity());
        assertEquals("￥39.00", text(content(apply), R.id.tv_jiner));
        ((EditText) apply.findViewById(R.id.et_beizhu)).setText("不想要了");
        apply.findViewById(R.id.tv_submit).performClick();
        Host.waitFor(() -> apply.isFinishing());
        // Submitting sets the order's refund status to 1 and stores a refund with the given reason
        // and type 0. It also closes the details screen, not only the refund form.
        assertEquals("1", Db.text(order, "order_refund_status"));
        JsonObject refund = f.db.find("refunds", "order_id", orderId);
        assertEquals("不想要了", Db.text(refund, "reason"));
        assertEquals("0", Db.text(refund, "refund_type"));
        assertTrue(details.isFinishing());

        // The status screen is opened straight from the order id. Withdrawing the request sets
        // both the refund's status and the order's refund status to -1.
        AlterationStatusActivity status = OrderFixture.open(AlterationStatusActivity.class, new Intent().putExtra("order_id", orderId));
        Host.waitFor(() -> "等待商家处理".equals(text(content(status), R.id.tv_status)));
        status.findViewById(R.id.tv_revocation).performClick();
        Host.waitFor(() -> status.isFinishing());
        assertEquals("-1", Db.text(refund, "status"));
        assertEquals("-1", Db.text(order, "order_refund_status"));
    }

    @Test
    public void aReceivedOrderMovesToTheRatingTabAndItsEvaluationShowsInMyEvaluations() throws Exception {
        OrderFixture f = new OrderFixture(0);
        JsonObject order = f.paidOrder("2", "0");
        // Shipping on the server puts the order in the to-receive tab, page 3.
        OrderApi.ship(f.db, Db.text(order, "order_id"));
        StoreOrderActivity orders = OrderFixture.open(StoreOrderActivity.class, null);
        RecyclerView toReceive = OrderFixture.page(orders, 3).getView().findViewById(R.id.recyclerview);
        // Both tab lists are taken up front, so the test can watch the order move from page 3 to
        // page 4.
        RecyclerView toRate = OrderFixture.page(orders, 4).getView().findViewById(R.id.recyclerview);
        Host.waitFor(() -> toReceive.getAdapter().getItemCount() == 1);
        assertEquals(0, toRate.getAdapter().getItemCount());
        View received = row(orders, toReceive, 0);
        assertEquals("确认收货", text(received, R.id.tv_pay));
        assertEquals(View.VISIBLE, received.findViewById(R.id.tv_pay).getVisibility());

        received.findViewById(R.id.tv_pay).performClick();
        // Confirming receipt reloads both tabs, sets the order's status to dpj and starts the
        // trade-success screen.
        Host.waitFor(() -> toRate.getAdapter().getItemCount() == 1 && toReceive.getAdapter().getItemCount() == 0);
        assertEquals("dpj", Db.text(order, "type_status"));
        assertEquals(TradeSuccessActivity.class.getName(), shadowOf(orders).getNextStartedActivity().getComponent().getClassName());

        row(orders, toRate, 0).findViewById(R.id.tv_pay).performClick();
        PostEvaluationActivity post = OrderFixture.open(PostEvaluationActivity.class, shadowOf(orders).getNextStartedActivity());
        post.findViewById(R.id.tv_toolbar_right).performClick();
        // Submitting before a rating level is picked is refused with a toast.
        assertEquals("请选择评价等级", Host.lastToast());
        OrderFixture.settle();
        post.findViewById(R.id.tv_hao).performClick();
        OrderFixture.settle();
        ((EditText) post.findViewById(R.id.et_evaluation)).setText("很好用，会回购");
        post.findViewById(R.id.tv_toolbar_right).performClick();
        Host.waitFor(() -> post.isFinishing());
        // The posted evaluation moves the order to ypj and empties the to-rate tab.
        assertEquals("ypj", Db.text(order, "type_status"));
        Host.waitFor(() -> toRate.getAdapter().getItemCount() == 0);

        // The same text then shows in my evaluations, marked as a good rating, with the goods
        // name.
        WePostEvaluationActivity mine = OrderFixture.open(WePostEvaluationActivity.class, null);
        RecyclerView comments = mine.findViewById(R.id.recyclerview);
        Host.waitFor(() -> comments.getAdapter().getItemCount() == 1);
        View comment = row(mine, comments, 0);
        assertEquals("很好用，会回购", text(comment, R.id.tv_content));
        assertEquals("已好评", text(comment, R.id.tv_evaluation));
        assertEquals("薄荷清爽护发素", text(comment, R.id.tv_goodName));

        // It also shows in the evaluation list of goods 2, the goods of this order.
        EvaluationActivity ofGoods = OrderFixture.open(EvaluationActivity.class, new Intent().putExtra("goods_id", "2"));
        RecyclerView all = ofGoods.findViewById(R.id.recyclerview);
        Host.waitFor(() -> all.getAdapter().getItemCount() > 0);
        assertEquals("很好用，会回购", text(row(ofGoods, all, 0), R.id.tv_pingjia));
    }

    @Test
    public void aShippedPickupOrderShowsItsPickupCodeAndTheNearbyStoresByDistance() throws Exception {
        OrderFixture f = new OrderFixture(0);
        // "1" makes this a store-pickup order. After shipping, its action is the pickup code
        // instead of confirming receipt.
        JsonObject order = f.paidOrder("6", "1");
        OrderApi.ship(f.db, Db.text(order, "order_id"));
        StoreOrderActivity orders = OrderFixture.open(StoreOrderActivity.class, null);
        RecyclerView toReceive = OrderFixture.page(orders, 3).getView().findViewById(R.id.recyclerview);
        Host.waitFor(() -> toReceive.getAdapter().getItemCount() == 1);
        View pickup = row(orders, toReceive, 0);
        assertEquals("门店自提", text(pickup, R.id.tv_ziti));
        assertEquals("领货码", text(pickup, R.id.tv_pay));
        pickup.findViewById(R.id.tv_pay).performClick();
        QRcodeActivity code = OrderFixture.open(QRcodeActivity.class, shadowOf(orders).getNextStartedActivity());
        RecyclerView goods = code.findViewById(R.id.recyclerview);
        // The code screen lists two rows; row 1 holds the comb at ￥39.0, with one decimal unlike
        // the order screens.
        Host.waitFor(() -> goods.getAdapter().getItemCount() == 2);
        View line = row(code, goods, 1);
        assertEquals("檀木宽齿梳", text(line, R.id.tv_name));
        assertEquals("￥39.0", text(line, R.id.tv_totalPrice));

        // Location is stored in preferences as strings before the details screen opens. With these
        // coordinates, the first nearby store is agent 2, at about 0 m.
        SPUtil.put(BaseApplication.get(), "lat", "31.1950");
        SPUtil.put(BaseApplication.get(), "lng", "121.4370");
        OrderDetailsActivity details = OrderFixture.open(OrderDetailsActivity.class,
                new Intent().putExtra("type", 2).putExtra("order_id", Db.text(order, "order_id")));
        RecyclerView rows = details.findViewById(R.id.recyclerview);
        Host.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        row(details, rows, 0).findViewById(R.id.tv_fjmd).performClick();
        NearbyStoresActivity stores = OrderFixture.open(NearbyStoresActivity.class, shadowOf(details).getNextStartedActivity());
        RecyclerView list = stores.findViewById(R.id.recyclerview);
        Host.waitFor(() -> list.getAdapter().getItemCount() > 1);
        assertEquals(Db.text(f.db.find("agents", "id", "2"), "name"), text(row(stores, list, 0), R.id.tv_shopName));
        assertTrue(text(row(stores, list, 0), R.id.tv_address).endsWith("|约0米"));
    }

    /**
     * Runs with Robolectric's native graphics, so the code image can actually be rendered into the
     * drawee.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aReceivedPickupOrdersRefundCodeIsDrawnUnderItsTitle() throws Exception {
        OrderFixture f = new OrderFixture(0);
        JsonObject order = f.paidOrder("6", "1");
        OrderApi.ship(f.db, Db.text(order, "order_id"));
        // Setting the status to dpj directly marks the pickup order received without going through
        // the screens.
        order.addProperty("type_status", "dpj");
        OrderDetailsActivity details = OrderFixture.open(OrderDetailsActivity.class,
                new Intent().putExtra("type", 2).putExtra("order_id", Db.text(order, "order_id")));
        RecyclerView rows = details.findViewById(R.id.recyclerview);
        Host.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        View line = row(details, rows, 0);
        // For a received pickup order, the line's refund button becomes the refund code, which
        // opens a code screen with the same title.
        assertEquals("退款码", text(line, R.id.tv_tuikuang));
        line.findViewById(R.id.tv_tuikuang).performClick();
        QRcodeActivity code = OrderFixture.open(QRcodeActivity.class, shadowOf(details).getNextStartedActivity());
        assertEquals("退款码", ((Toolbar) code.findViewById(R.id.toolbar)).getTitle().toString());
        SimpleDraweeView image = code.findViewById(R.id.sdv_code_img);
        // Polls until the drawee has an image, laying the screen out on each try.
        Host.waitFor(() -> {
            OrderFixture.layout(code);
            // no frame is drawn here, so the drawee is told that it shows
            image.getTopLevelDrawable().setVisible(true, false);
            return image.getHierarchy().hasImage();
        });
    }
}
