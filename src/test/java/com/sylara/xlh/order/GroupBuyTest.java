/*
 * Drives a group-buy purchase from start to finish against the test backend. A fixture user with
 * an address and a group_works row of its own opens the confirm-order screen. Paying stops at the
 * WeChat-missing toast, after which the backend is told the order is paid and the order details
 * screen and group details screen are opened in turn. The order row read back from the fixture's
 * db links the stages: its work_id, order_all_id, order_id and pink_id become the checks and
 * extras of the next step. The @After hook destroys every screen open() started, so none outlives
 * the test.
 */
package com.sylara.xlh.order;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.sylara.xlh.Host;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.store.ConfirmOrderActivity;
import com.sylara.xlh.business.activitys.store.GroupBookingOrderDetailsActivity;
import com.sylara.xlh.business.activitys.store.OrderDetailsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Db;
import backend.OrderApi;

import static com.sylara.xlh.order.OrderFixture.row;
import static com.sylara.xlh.order.OrderFixture.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A group-buy order and its group's details (job 6).
 */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyTest {

    @After
    public void close() {
        OrderFixture.closeAll();
    }

    @Test
    public void aGroupOrderGoesToWeChatAndOncePaidOpensAGroupShownInItsDetails() {
        OrderFixture f = new OrderFixture(0);
        f.addAddress();
        // a group buy of this test's own, so that the store's seeded groups stay as they are
        JsonObject work = new JsonObject();
        work.addProperty("goods_id", "4");
        work.addProperty("name", "轻薄气垫粉底 测试团");
        work.addProperty("image", "/uploads/goods4.png");
        work.addProperty("group_work_price", "149.00");
        work.addProperty("count_number", 3);
        work.addProperty("cashback", "10.00");
        work.addProperty("Spec", "盒");
        work.addProperty("item_id", "");
        // insert returns the new row's id, which the screen receives as work_id and the order must
        // carry afterwards.
        String workId = f.db.insert("group_works", "id", work);

        ConfirmOrderActivity confirm = OrderFixture.open(ConfirmOrderActivity.class, new Intent()
                .putExtra("type", 6).putExtra("goods_id", "4").putExtra("goods_num", "1").putExtra("item_id", "")
                .putExtra("work_id", workId).putExtra("pink_id", "0"));
        RecyclerView rows = confirm.findViewById(R.id.recyclerview);
        // The rows come from a server request, so the test polls until the adapter holds the
        // single goods line.
        Host.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        View line = row(confirm, rows, 0);
        // The row shows group_work_price from the row above, with no coupon line for a group buy.
        assertEquals("￥149.00", text(line, R.id.tv_place));
        assertEquals(View.GONE, line.findViewById(R.id.ll_coupon).getVisibility());
        OrderFixture.chooseExpress(confirm);
        // Robolectric has no WeChat app, so paying ends in the install-WeChat toast; the order has
        // been created by then, and it is still unpaid.
        confirm.findViewById(R.id.tv_fukuang).performClick();
        Host.waitFor(() -> "请先安装微信".equals(Host.lastToast()));
        JsonObject order = f.orders().get(0);
        assertEquals("", Db.text(order, "type_status"));
        assertEquals(workId, Db.text(order, "work_id"));

        // notifyPaid takes the sn of the order_all row, not of the order, so that row is looked up
        // through the order's order_all_id.
        JsonObject all = f.db.find("order_all", "id", Db.text(order, "order_all_id"));
        OrderApi.notifyPaid(f.db, Db.text(all, "order_all_sn"));
        OrderDetailsActivity details = OrderFixture.open(OrderDetailsActivity.class, new Intent().putExtra("type", 2).putExtra("order_id", Db.text(order, "order_id")));
        View content = details.findViewById(android.R.id.content);
        // tv_cancel turning into the group-details label shows the details have loaded a paid
        // group order.
        Host.waitFor(() -> "拼团详情".equals(text(content, R.id.tv_cancel)));
        assertEquals("拼团中", text(content, R.id.tv_status));

        details.findViewById(R.id.tv_cancel).performClick();
        // The click only records the intent in Robolectric, so the group screen is opened by hand
        // with that same intent.
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(Db.text(order, "pink_id"), next.getStringExtra("pink_id"));
        GroupBookingOrderDetailsActivity group = OrderFixture.open(GroupBookingOrderDetailsActivity.class, next);
        View page = group.findViewById(android.R.id.content);
        // 1/3 is this one paid order out of count_number 3, and 3 − 1 leaves the 2 shares named in
        // the next check.
        Host.waitFor(() -> "1/3".equals(text(page, R.id.tv_pecent2)));
        assertEquals("还差2份成团，请留意成团通知！", text(page, R.id.tv_excess_num));
        assertEquals("￥149.00", text(page, R.id.tv_price));
    }
}
