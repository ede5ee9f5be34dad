/*
 * Drives CourseDetailsActivity under Robolectric against the in-process BackendServer, then checks
 * both the screen and the server's Db rows after buying with points, a failed Alipay payment, a
 * zero point rate, free playback, likes and sharing. Each test seeds and logs in through
 * Lessons.loggedIn and opens the screen through open, which waits for the course to load.
 * Asynchronous results are polled with Host.waitFor rather than assumed to arrive in a fixed
 * order, and the After hook resets the PayTask test flag between tests.
 */
package com.sylara.xlh.lesson;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dl7.player.media.IjkPlayerView;
import com.google.gson.JsonObject;
import com.sylara.xlh.Host;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.CourseDetailsActivity;
import com.sylara.xlh.business.activitys.PurchasedActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import backend.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CourseDetailsActivityTest {

    /**
     * Puts the course id in the "id" extra and runs the full setup, returning only once tv_name
     * has text, so assertions on views filled from the course response never race the load.
     */
    private static CourseDetailsActivity open(String id) {
        Intent intent = new Intent().putExtra("id", id);
        CourseDetailsActivity activity = Robolectric.buildActivity(CourseDetailsActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tv_name);
        Host.waitFor(() -> name.getText().length() > 0);
        return activity;
    }

    private static int shown(View v) {
        return v.getVisibility();
    }

    /**
     * Runs after every test; putting the flag back to false keeps the unpaid Alipay answer as the
     * starting state the unpaid-payment test relies on.
     */
    @After
    public void unpaid() {
        PayTask.setPaidForTest(false);
    }

    @Test
    public void pointsCoveringThePriceBuyAtOnceThenTheCourseShowsBoughtAndPurchased() {
        BackendServer server = Lessons.loggedIn(200);
        CourseDetailsActivity activity = open("3");
        View buyBar = activity.findViewById(R.id.ll_ligoumai);
        assertEquals(View.VISIBLE, shown(activity.findViewById(R.id.view_play)));
        assertEquals(View.VISIBLE, shown(buyBar));
        TextView points = activity.findViewById(R.id.tv_user_jifeng);
        // The 150 points shown, worth 1.5 yuan, are what the balance check below subtracts,
        // leaving pay_points at 50.
        assertEquals("使用米币\n已使用150.0米币抵用1.5元", points.getText().toString());

        points.performClick();
        activity.findViewById(R.id.tv_pay).performClick();
        // Waiting on the buy bar going GONE, rather than on the toast, ensures the order
        // round-trip finished before the Db is read.
        Host.waitFor(() -> buyBar.getVisibility() == View.GONE);
        assertEquals("购买成功", Host.lastToast());
        assertEquals(View.GONE, shown(activity.findViewById(R.id.view_play)));
        assertEquals("50", Db.text(server.db.find("users", "user_id", "1"), "pay_points"));
        // Index 3 is the fourth points_log row for user 1, the one this purchase adds, recording
        // the 150 spent as -150.
        assertEquals("-150", Db.text(server.db.where("points_log", "user_id", "1").get(3), "pay_points"));
        // With the price covered by points no Alipay choice may appear: either no dialog was shown
        // or the latest one lacks the alipay button.
        assertTrue(ShadowDialog.getLatestDialog() == null || ShadowDialog.getLatestDialog().findViewById(R.id.alipay) == null);
        IjkPlayerView player = activity.findViewById(R.id.player_view);
        // Clicks inside the poll and repeats until the player reports playing, since the video may
        // not be ready on the first click.
        Host.waitFor(() -> {
            player.performClick();
            return player.isPlaying();
        });

        PurchasedActivity purchased = Robolectric.buildActivity(PurchasedActivity.class).setup().get();
        RecyclerView list = purchased.findViewById(R.id.recyclerview);
        Host.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Robolectric does not lay out views by itself; measuring and laying out makes the
        // RecyclerView bind rows so getChildAt(0) is not null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("家庭收纳整理课", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        list.getChildAt(0).performClick();
        assertEquals("3", shadowOf(purchased).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void alipayAnsweringUnpaidLeavesTheCourseUnbought() {
        BackendServer server = Lessons.loggedIn(0);
        CourseDetailsActivity activity = open("1");
        activity.findViewById(R.id.tv_pay).performClick();
        Lessons.payDialog().findViewById(R.id.alipay).performClick();
        Host.waitFor(() -> "支付失败".equals(Host.lastToast()));

        assertEquals(View.VISIBLE, shown(activity.findViewById(R.id.ll_ligoumai)));
        JsonObject order = server.db.table("lesson_orders").get(0);
        assertEquals("99.00", Db.text(order, "order_price"));
        assertEquals("0", Db.text(order, "paid"));
        // A freshly opened screen still shows the buy bar, so the unpaid order (paid "0", price
        // 99.00) does not count as a purchase.
        assertEquals(View.VISIBLE, shown(open("1").findViewById(R.id.ll_ligoumai)));
    }

    @Test
    public void aPointRateOfZeroLeavesThePointsLineAndTheScreenUp() {
        BackendServer server = Lessons.loggedIn(500);
        // The seed is edited before open, so the screen loads course 1 with point_rate "0" and a
        // paid order by user 2, giving the buyers list one entry.
        JsonObject course = server.db.find("courses", "id", "1");
        course.addProperty("point_rate", "0");
        JsonObject otherBuyer = new JsonObject();
        otherBuyer.addProperty("kind", "course");
        otherBuyer.addProperty("user_id", "2");
        otherBuyer.addProperty("item_id", "1");
        otherBuyer.addProperty("paid", "1");
        server.db.table("lesson_orders").add(otherBuyer);
        CourseDetailsActivity activity = open("1");
        RecyclerView buyers = activity.findViewById(R.id.recyclerview);
        // Once the buyers list has loaded, a null toast means no error was raised, and the points
        // line carries no discount text.
        Host.waitFor(() -> buyers.getAdapter().getItemCount() == 1);
        assertEquals(null, Host.lastToast());
        assertEquals("使用米币", ((TextView) activity.findViewById(R.id.tv_user_jifeng)).getText().toString());
    }

    @Test
    public void freeCoursePlaysItsEpisodesTakesOneLikeAndShares() {
        BackendServer server = Lessons.loggedIn(0);
        CourseDetailsActivity activity = open("2");
        assertEquals(View.GONE, shown(activity.findViewById(R.id.ll_ligoumai)));
        RecyclerView episodes = activity.findViewById(R.id.recyclerview_collect);
        Host.waitFor(() -> episodes.getAdapter().getItemCount() == 3);
        episodes.measure(0, 0);
        episodes.layout(0, 0, 1080, 200);
        TextView second = episodes.getChildAt(1).findViewById(R.id.tv_title);
        assertEquals("第2集", second.getText().toString());
        second.performClick();
        assertTrue(((IjkPlayerView) activity.findViewById(R.id.player_view)).isPlaying());
        // Laying out again rebinds the rows after the click so their selected state reflects the
        // episode now playing.
        episodes.measure(0, 0);
        episodes.layout(0, 0, 1080, 200);
        assertTrue(episodes.getChildAt(1).findViewById(R.id.tv_title).isSelected());
        assertFalse(episodes.getChildAt(0).findViewById(R.id.tv_title).isSelected());

        TextView up = activity.findViewById(R.id.tv_zan_up);
        assertEquals("12", up.getText().toString());
        up.performClick();
        Host.waitFor(() -> "13".equals(up.getText().toString()));
        assertEquals("13", Db.text(server.db.find("courses", "id", "2"), "good_num"));
        up.performClick();
        Host.waitFor(() -> "您已经评价过了".equals(Host.lastToast()));
        assertEquals("13", up.getText().toString());
        assertEquals(1, server.db.where("course_zan", "user_id", "1").size());

        activity.findViewById(R.id.iv_share).performClick();
        // Share starts a chooser; the wrapped send intent is in EXTRA_INTENT and its text ends
        // with the detail link for course 2.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("detail/index?id=2"));
    }

    @Test
    public void pointsNotWorthWholeYuanAreWorthTheirFractionToo() {
        Lessons.loggedIn(120);
        CourseDetailsActivity activity = open("3");
        // 120 points convert at the same 100-per-yuan rate as 150 to 1.5, giving 1.2 yuan, so a
        // fraction of a yuan is not dropped.
        assertEquals("使用米币\n已使用120.0米币抵用1.2元", ((TextView) activity.findViewById(R.id.tv_user_jifeng)).getText().toString());
    }
}
