/*
 * Robolectric tests for an author's page, the logged-in user's own page and the fans list, run as
 * user 1 against the backend seeded through Works.loggedIn. Each test opens a screen, waits with
 * Host.waitFor until loaded text or list counts appear, and only then asserts or taps. Follow taps
 * are checked twice, once on the button's selected state and once on the works_follow rows in
 * server.db. The @After step drains the main looper so queued work from one test does not run
 * inside the next.
 */
package com.sylara.xlh.works;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sylara.xlh.Host;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.share.HomePageActivity;
import com.sylara.xlh.business.activitys.share.MyFansActivity;
import com.sylara.xlh.business.activitys.share.PersonHomePageActivity;
import com.sylara.xlh.business.activitys.share.ShareVideoPlayingActivity;
import com.sylara.xlh.core.app.BaseApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomePagesTest {

    /**
     * Runs after every test, including failed ones, so tasks still queued on the main looper are
     * spent here rather than in the next test.
     */
    @After
    public void settle() {
        Works.settle();
    }

    @Test
    public void anAuthorsPageShowsTheirProfileAndWorksAndFollowsThem() {
        BackendServer server = Works.loggedIn("1");
        // The "id" extra picks whose page opens: user 1, who is logged in, views user 2's page.
        Intent intent = new Intent(BaseApplication.get(), HomePageActivity.class).putExtra("id", "2");
        HomePageActivity activity = Robolectric.buildActivity(HomePageActivity.class, intent).setup().get();
        TextView works = activity.findViewById(R.id.tv_fragment1);
        // The name and follow count are asserted only after this tab label shows its loaded value
        // of 2 works.
        Host.waitFor(() -> works.getText().toString().equals("作品2"));
        assertEquals("阿梅", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_guanzhu_num)).getText().toString());

        ViewPager pager = activity.findViewById(R.id.viewpager);
        // The works list lives inside the first ViewPager page, so it is looked up through that
        // page rather than on the activity.
        RecyclerView list = (RecyclerView) pager.getChildAt(0).findViewById(R.id.recyclerview);
        Host.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // a tap opens the player on that work, in "other" mode
        Works.row(list, 0).performClick();
        // The player may be started after an asynchronous step, so the test only peeks until an
        // intent is queued and then takes it off the queue.
        Host.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareVideoPlayingActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("home_video_next", player.getStringExtra("video_type"));
        assertEquals("other", player.getStringExtra("person_type"));
        assertEquals("video", player.getStringExtra("sub_type"));

        // Selected state on this button shows following; the test checks it flips and that exactly
        // one works_follow row for user 1 exists.
        View follow = activity.findViewById(R.id.iv_clockGuanzhu);
        assertFalse(follow.isSelected());
        follow.performClick();
        Host.waitFor(follow::isSelected);
        assertEquals(1, server.db.where("works_follow", "user_id", "1").size());
    }

    @Test
    public void myPageCountsMyWorksAndTheFansListFollowsBack() {
        Works.loggedIn("1");
        PersonHomePageActivity activity = Robolectric.buildActivity(PersonHomePageActivity.class).setup().get();
        TextView pending = activity.findViewById(R.id.tv_fragment3);
        // The pending-review label is the value awaited, and the other counters and the sign label
        // are read once it has arrived.
        Host.waitFor(() -> pending.getText().toString().equals("待审核0"));
        assertEquals("作品2", ((TextView) activity.findViewById(R.id.tv_fragment1)).getText().toString());
        assertEquals("收藏1", ((TextView) activity.findViewById(R.id.tv_fragment2)).getText().toString());
        assertEquals("签约会员", ((TextView) activity.findViewById(R.id.tv_sign)).getText().toString());
        TextView fans = activity.findViewById(R.id.tv_fans_num);
        assertEquals("1", fans.getText().toString());

        fans.performClick();
        // The fans screen is started right on the click, so no wait is needed; its intent is then
        // used to build MyFansActivity with the same extras.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyFansActivity.class.getName(), next.getComponent().getClassName());
        MyFansActivity fansScreen = Robolectric.buildActivity(MyFansActivity.class, next).setup().get();
        RecyclerView list = fansScreen.findViewById(R.id.recyclerview);
        Host.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("阿梅", Works.text(Works.row(list, 0), R.id.tv_name));
        View follow = Works.row(list, 0).findViewById(R.id.iv_attention);
        assertFalse(follow.isSelected());
        follow.performClick();
        // The row is looked up again on every check instead of keeping the view found above.
        Host.waitFor(() -> Works.row(list, 0).findViewById(R.id.iv_attention).isSelected());
        assertEquals("关注成功", Host.lastToast());
    }

    @Test
    public void aRefusedFollowLeavesTheFanUnfollowed() {
        BackendServer server = Works.loggedIn("1");
        // a fan whose account is gone: the server refuses to follow it
        JsonObject gone = new JsonObject();
        gone.addProperty("user_id", "99");
        gone.addProperty("follow_id", "1");
        server.db.table("works_follow").add(gone);
        MyFansActivity activity = Robolectric.buildActivity(MyFansActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        Host.waitFor(() -> list.getAdapter().getItemCount() == 2);

        Works.row(list, 1).findViewById(R.id.iv_attention).performClick();
        Host.waitFor(() -> "用户不存在".equals(Host.lastToast()));
        // After the refusal, row 1 stays unselected, row 0 is still laid out, and user 1 holds no
        // follow rows.
        assertFalse(Works.row(list, 1).findViewById(R.id.iv_attention).isSelected());
        assertNotNull(Works.row(list, 0));
        assertTrue(server.db.where("works_follow", "user_id", "1").isEmpty());
    }
}
