/*
 * Tests the live details screen: buying with points or with Alipay, likes, and starting the player
 * for lives that are free, bought, not yet on air, or whose live-service login is refused. open
 * starts the screen for a live id and waits until the name is shown. play taps the play hint and
 * waits for a started screen. The after hook resets PayTask's static paid flag, which would
 * otherwise carry into the next test.
 */
package com.sylara.xlh.live;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.sylara.xlh.Host;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.LiveDetailsActivity;
import com.sylara.xlh.business.activitys.MyLiveListActivity;
import com.sylara.xlh.live.xiaozhibo.audience.TCAudienceActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;

import backend.BackendServer;
import backend.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveDetailsActivityTest {

    private static LiveDetailsActivity open(String id) {
        Intent intent = new Intent().putExtra("id", id);
        LiveDetailsActivity activity = Robolectric.buildActivity(LiveDetailsActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tv_name);
        // A non-empty name means the details request has answered.
        Host.waitFor(() -> name.getText().length() > 0);
        return activity;
    }

    private static String text(LiveDetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps play and waits until the player screen is started; returns its intent. */
    private static Intent play(LiveDetailsActivity activity) {
        activity.findViewById(R.id.iv_nopay_hint).performClick();
        // peekNextStartedActivity leaves the intent in place, so the wait does not consume it
        // before the next line returns it.
        Host.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @After
    public void unpaid() {
        PayTask.setPaidForTest(false);
    }

    @Test
    public void pointsCoveringThePriceBuyTheLiveWhichThenPlaysAndIsListedAsBought() {
        // With 20000 points against a 99.00 price, 9900 points are offered for 99.0 yuan at 100
        // points per yuan, which covers the whole price.
        BackendServer server = Lives.loggedIn(20000);
        LiveDetailsActivity activity = open("101");
        View buyBar = activity.findViewById(R.id.ll_ligoumai);
        assertEquals(View.VISIBLE, buyBar.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_play).getVisibility());
        assertEquals("￥99.00", text(activity, R.id.tv_jiner));
        assertEquals("已有36人购买", text(activity, R.id.tv_goumai_num));
        assertEquals("使用米币\n已使用9900.0米币抵用99.0元", text(activity, R.id.tv_user_jifeng));

        // Paying with the points completes at once: the buy bar hides, the buyer count goes from
        // 36 to 37, and 20000 − 9900 leaves 10100 points.
        activity.findViewById(R.id.tv_user_jifeng).performClick();
        activity.findViewById(R.id.tv_pay).performClick();
        Host.waitFor(() -> buyBar.getVisibility() == View.GONE);
        assertEquals("购买成功", Host.lastToast());
        assertEquals("已有37人购买", text(activity, R.id.tv_goumai_num));
        assertEquals("18", text(activity, R.id.tv_zan_up));
        assertEquals("10100", Db.text(server.db.find("users", "user_id", "1"), "pay_points"));

        Intent player = play(activity);
        assertEquals(TCAudienceActivity.class.getName(), player.getComponent().getClassName());
        // The player screen gets the server URL plus live/101.flv as its play URL and the live id;
        // the loading view is gone by then.
        assertEquals(server.url() + "live/101.flv", player.getStringExtra("play_url"));
        assertEquals("101", player.getStringExtra("liveId"));
        assertFalse(Lives.loading(activity));

        // The bought live is now the one row of the purchased-lives list.
        MyLiveListActivity bought = Robolectric.buildActivity(MyLiveListActivity.class).setup().get();
        RecyclerView list = bought.findViewById(R.id.recyclerview);
        Host.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("门店经营实战：如何留住回头客", Lives.text(Lives.row(list, 0), R.id.tv_title));
    }

    @Test
    public void alipayAnsweringUnpaidLeavesTheLiveUnbought() {
        BackendServer server = Lives.loggedIn(0);
        LiveDetailsActivity activity = open("101");
        // With no points, the pay tap opens the payment dialog. Alipay then answers unpaid because
        // PayTask's paid flag is false, which gives the failure toast.
        activity.findViewById(R.id.tv_pay).performClick();
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.alipay) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.alipay).performClick();
        Host.waitFor(() -> "支付失败".equals(Host.lastToast()));

        // An order for 99.00 is stored but stays unpaid, so a reopened screen still shows the buy
        // bar.
        assertEquals("99.00", Db.text(server.db.table("lesson_orders").get(0), "order_price"));
        assertEquals("0", Db.text(server.db.table("lesson_orders").get(0), "paid"));
        assertEquals(View.VISIBLE, open("101").findViewById(R.id.ll_ligoumai).getVisibility());
    }

    @Test
    public void aFreeLiveOnAirPlaysWithoutBuyingAndTakesOneLike() {
        BackendServer server = Lives.loggedIn(0);
        LiveDetailsActivity activity = open("102");
        // Live 102 is free and on air, so the screen shows no buy bar.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_ligoumai).getVisibility());
        TextView up = activity.findViewById(R.id.tv_zan_up);
        assertEquals("42", up.getText().toString());
        // The first tap raises the likes from 42 to 43; the second tap only shows the
        // already-rated toast and leaves the count at 43.
        up.performClick();
        Host.waitFor(() -> "43".equals(up.getText().toString()));
        up.performClick();
        Host.waitFor(() -> "您已经评价过了".equals(Host.lastToast()));
        assertEquals("43", up.getText().toString());
        // The like is stored per user in course_zan under the live id, so a reopened screen also
        // reads 43.
        assertEquals("102", Db.text(server.db.where("course_zan", "user_id", "1").get(0), "id"));
        assertEquals("43", text(open("102"), R.id.tv_zan_up));

        Intent player = play(activity);
        assertFalse(Lives.loading(activity));
        // the details screen passes the start as a double
        TCAudienceActivity audience = Robolectric.buildActivity(TCAudienceActivity.class, player).setup().get();
        // start_time is in seconds, so it is multiplied by 1000 before formatting;
        // SimpleDateFormat uses the default time zone, so the assertion holds only if the screen
        // formats in the same zone.
        long start = server.db.find("lvb", "id", "102").get("start_time").getAsLong();
        assertEquals("开播时间:" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(start * 1000),
                ((TextView) audience.findViewById(R.id.tv_start_time)).getText().toString());
    }

    @Test
    public void aBoughtLiveNotOnAirDoesNotPlay() {
        BackendServer server = Lives.loggedIn(0);
        // Live 104 is marked bought but has not started, so the play tap shows the not-started
        // toast and starts nothing.
        Lives.bought(server, "104");
        LiveDetailsActivity activity = open("104");
        assertEquals(View.GONE, activity.findViewById(R.id.ll_ligoumai).getVisibility());
        activity.findViewById(R.id.iv_nopay_hint).performClick();
        assertEquals("直播未开始", Host.lastToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aRefusedLiveLoginRemovesTheLoadingView() {
        BackendServer server = Lives.loggedIn(0);
        // An sdkappid of 0 makes the live-service login get refused: the failure toast shows, the
        // loading view goes away, and nothing starts.
        server.db.table("lvb_config").get(0).addProperty("sdkappid", 0);
        LiveDetailsActivity activity = open("102");
        activity.findViewById(R.id.iv_nopay_hint).performClick();
        Host.waitFor(() -> "直播登录失败".equals(Host.lastToast()));
        Host.waitFor(() -> !Lives.loading(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void pointsNotWorthWholeYuanAreWorthTheirFractionToo() {
        Lives.loggedIn(9850);
        // 9850 points are worth 98.5 yuan, not rounded down to whole yuan.
        assertEquals("使用米币\n已使用9850.0米币抵用98.5元", text(open("101"), R.id.tv_user_jifeng));
    }
}
