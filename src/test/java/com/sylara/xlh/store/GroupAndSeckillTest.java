/*
 * Covers group buying and seckills. The group test reads the group list, opens an open group's
 * details to join it, and checks that goods without an open group offer to start one. The seckill
 * test builds list and details screens whose state and countdown come from the device clock
 * measured against the server's times. It then moves a seckill's end so that a running countdown
 * reaches its end while the screen is open. Screens are kept as controllers so that each can be
 * destroyed at the end, which stops their countdown threads.
 */
package com.sylara.xlh.store;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylara.xlh.Host;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.GroupBookingActivity;
import com.sylara.xlh.business.activitys.SecondSellActivity;
import com.sylara.xlh.business.activitys.store.ConfirmOrderActivity;
import com.sylara.xlh.business.activitys.store.SecondSellDetailsActivity;
import com.sylara.xlh.business.activitys.store.StoreGoodGroupBookingDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GroupAndSeckillTest {

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void anOpenGroupIsJoinedFromItsDetailsAndAFreshOneIsOpened() {
        Store.loggedIn();
        GroupBookingActivity groups = Robolectric.buildActivity(GroupBookingActivity.class).setup().get();
        RecyclerView list = groups.findViewById(R.id.recyclerview);
        Host.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The first group has no members and the second has 1 of 3.
        assertEquals(Arrays.asList("暂无人拼团", "1/3"), Store.texts(list, R.id.tv_noman));

        Store.click(list.getChildAt(1));
        Intent open = shadowOf(groups).getNextStartedActivity();
        StoreGoodGroupBookingDetailsActivity details =
                Robolectric.buildActivity(StoreGoodGroupBookingDetailsActivity.class, open).setup().get();
        LinearLayout heads = details.findViewById(R.id.ll_headimage);
        Host.waitFor(() -> heads.getChildCount() == 1);
        // Three needed minus one member present gives "还差2人成团".
        assertEquals("还差2人成团", text(details, R.id.tv_less));
        assertEquals("￥149.00", text(details, R.id.tv_totalPrice));
        assertEquals("立即参团", text(details, R.id.tv_buy));
        Store.click(details.findViewById(R.id.tv_buy));
        Intent join = shadowOf(details).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), join.getComponent().getClassName());
        // Joining sends type 6 with work_id and pink_id, identifying the group offer and the open
        // group being joined.
        assertEquals(6, join.getIntExtra("type", 0));
        assertEquals("4", join.getStringExtra("goods_id"));
        assertEquals("2", join.getStringExtra("work_id"));
        assertEquals("1", join.getStringExtra("pink_id"));

        StoreGoodGroupBookingDetailsActivity fresh = Robolectric.buildActivity(StoreGoodGroupBookingDetailsActivity.class,
                new Intent().putExtra("goods_id", "1")).setup().get();
        Host.waitFor(() -> text(fresh, R.id.tv_buy).equals("我要开团"));
        assertEquals(View.GONE, fresh.findViewById(R.id.ll_head).getVisibility());
    }

    @Test
    public void seckillsShowTheirStateFromTheClockAndARunningOneCountsDownAndBuys() {
        // Captured in seconds before the server starts, so the seconds elapsed since then can be
        // computed further down.
        long start = System.currentTimeMillis() / 1000;
        BackendServer server = Store.loggedIn();
        ActivityController<SecondSellActivity> sellsScreen = Robolectric.buildActivity(SecondSellActivity.class).setup();
        SecondSellActivity sells = sellsScreen.get();
        RecyclerView list = sells.findViewById(R.id.recyclerview);
        Host.waitFor(() -> list.getAdapter().getItemCount() == 3);
        java.util.List<String> states = Store.texts(list, R.id.tv_down_time);
        assertEquals("秒杀结束", states.get(0));
        // A running seckill shows HH:MM:SS with an hour of 01 or 02. The next wait passes only
        // when the text changes, which proves the countdown ticks.
        assertTrue(states.get(1), states.get(1).matches("秒杀倒计时 0[12]:\\d\\d:\\d\\d"));
        assertEquals("秒杀未开始", states.get(2));
        // A seckill that has not started keeps its buy button disabled.
        assertFalse(list.getChildAt(2).findViewById(R.id.tv_buy).isEnabled());
        Host.waitFor(() -> !Store.texts(list, R.id.tv_down_time).get(1).equals(states.get(1)));

        Store.click(list.getChildAt(1));
        ActivityController<SecondSellDetailsActivity> detailsScreen = Robolectric.buildActivity(SecondSellDetailsActivity.class,
                shadowOf(sells).getNextStartedActivity()).setup();
        SecondSellDetailsActivity details = detailsScreen.get();
        Host.waitFor(() -> text(details, R.id.tv_buy).equals("立即抢购"));
        String second = text(details, R.id.tv_second);
        // Seconds keep changing on the details screen too, so it runs its own countdown.
        Host.waitFor(() -> !text(details, R.id.tv_second).equals(second));
        assertEquals("￥19.90", text(details, R.id.tv_totalPrice));
        Store.click(details.findViewById(R.id.tv_buy));
        Intent buy = shadowOf(details).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(5, buy.getIntExtra("type", 0));
        assertEquals("6", buy.getStringExtra("goods_id"));
        // Seckill orders use type 5 and carry sale_id.
        assertEquals("1", buy.getStringExtra("sale_id"));

        ActivityController<SecondSellDetailsActivity> laterScreen = Robolectric.buildActivity(SecondSellDetailsActivity.class,
                new Intent().putExtra("goods_id", "2")).setup();
        SecondSellDetailsActivity later = laterScreen.get();
        Host.waitFor(() -> text(later, R.id.tv_buy).equals("秒杀未开始"));
        assertFalse(later.findViewById(R.id.tv_buy).isEnabled());
        assertNotEquals(View.VISIBLE, later.findViewById(R.id.ll_downtime).getVisibility());
        // at the end of the countdown the screen asks again and the seckill is over
        server.db.find("seckills", "id", "1").addProperty("end_in", System.currentTimeMillis() / 1000 - start + 5);
        ActivityController<SecondSellDetailsActivity> endingScreen = Robolectric.buildActivity(SecondSellDetailsActivity.class,
                new Intent().putExtra("goods_id", "1")).setup();
        Host.waitFor(() -> text(endingScreen.get(), R.id.tv_buy).equals("立即抢购"));
        // The first wait sees the seckill live; this one passes once the countdown runs out and
        // the screen has refreshed to the ended state.
        Host.waitFor(() -> text(endingScreen.get(), R.id.tv_buy).equals("秒杀结束"));
        assertFalse(endingScreen.get().findViewById(R.id.tv_buy).isEnabled());

        // closing the screens ends their countdown threads
        endingScreen.destroy();
        laterScreen.destroy();
        detailsScreen.destroy();
        sellsScreen.destroy();
    }
}
