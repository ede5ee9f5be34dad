/*
 * Tests buying a VIP plan with points, which the screen values at 100 points per yuan against the
 * chosen plan. When the points cover the plan, the plan is bought at once; otherwise the remaining
 * amount goes through the payment dialog and the order stays unpaid.
 */
package com.sylara.xlh.lesson;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sylara.xlh.Host;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.VIPActivity;
import com.sylara.xlh.core.app.BaseApplication;
import com.sylara.xlh.core.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import backend.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VIPActivityTest {

    @Test
    public void pointsBuyAPlanAtOnceAndTheRestGoesToPayment() {
        // With 5000 points, the screen offers 3000 of them for 30.0 yuan against the first plan,
        // so 100 points make one yuan.
        BackendServer server = Lessons.loggedIn(5000);
        SPUtil.put(BaseApplication.get(), "nick", "小林");
        VIPActivity activity = Robolectric.buildActivity(VIPActivity.class).setup().get();
        RecyclerView plans = activity.findViewById(R.id.recyclerview);
        Host.waitFor(() -> plans.getAdapter().getItemCount() == 2);
        TextView points = activity.findViewById(R.id.tv_user_jifeng);
        TextView validity = activity.findViewById(R.id.iv_class);
        assertEquals("小林", ((TextView) activity.findViewById(R.id.tv_nick)).getText().toString());
        assertEquals("使用米币\n已使用3000.0米币抵用30.0元", points.getText().toString());
        // The validity line stays INVISIBLE until a plan is bought.
        assertEquals(View.INVISIBLE, validity.getVisibility());

        points.performClick();
        Lessons.settle();
        // The points cover the plan, so paying completes without a payment dialog. 3000 of the
        // 5000 points are spent, leaving 2000, and the membership lasts 30 days of 86400 seconds
        // each.
        activity.findViewById(R.id.tv_pay).performClick();
        Host.waitFor(() -> validity.getVisibility() == View.VISIBLE);
        assertEquals("购买成功", Host.lastToast());
        assertTrue(validity.getText().toString().startsWith("有效期:"));
        JsonObject user = server.db.find("users", "user_id", "1");
        assertEquals("2000", Db.text(user, "pay_points"));
        JsonObject member = server.db.find("vip_members", "user_id", "1");
        assertEquals(30L * 86400, member.get("end_time").getAsLong() - member.get("start_time").getAsLong());

        Lessons.layout(plans);
        // The second plan takes the remaining 2000 points for 20.0 yuan; they do not cover it, so
        // paying opens the payment dialog.
        plans.getChildAt(1).findViewById(R.id.rl_vip1).performClick();
        assertEquals("使用米币\n已使用2000.0米币抵用20.0元", points.getText().toString());
        Lessons.settle();
        activity.findViewById(R.id.tv_pay).performClick();
        Lessons.payDialog().findViewById(R.id.weixin).performClick();
        // Choosing WeChat ends in the install toast. The new order for 278.00 stays unpaid, the
        // points stay at 2000, and the stored pay_type is 3.
        Host.waitFor(() -> "请先安装微信".equals(Host.lastToast()));
        JsonObject order = server.db.table("lesson_orders").get(1);
        assertEquals("278.00", Db.text(order, "order_price"));
        assertEquals("0", Db.text(order, "paid"));
        assertEquals("2000", Db.text(user, "pay_points"));
        assertEquals(3, SPUtil.get(BaseApplication.get(), "pay_type", 0));
    }

    @Test
    public void pointsNotWorthWholeYuanAreWorthTheirFractionToo() {
        // 2550 points are worth 25.5 yuan: the value is not rounded down to whole yuan.
        Lessons.loggedIn(2550);
        VIPActivity activity = Robolectric.buildActivity(VIPActivity.class).setup().get();
        RecyclerView plans = activity.findViewById(R.id.recyclerview);
        Host.waitFor(() -> plans.getAdapter().getItemCount() == 2);
        assertEquals("使用米币\n已使用2550.0米币抵用25.5元", ((TextView) activity.findViewById(R.id.tv_user_jifeng)).getText().toString());
    }
}
