/*
 * Tests the live list screen: five seeded lives with their status, price and countdown texts, the
 * banner, where a tap or the share icon leads, and paging. The second test checks that after a
 * pause and resume the page-1 reload replaces the list, so the next load-more adds page 2 only
 * once. The third test empties the live-service config so the login that a playable live needs
 * fails, then checks that the loading view goes away and no screen starts.
 */
package com.sylara.xlh.live;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sylara.xlh.Host;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.LiveActivity;
import com.sylara.xlh.business.activitys.LiveDetailsActivity;
import com.sylara.xlh.business.activitys.MyLiveListActivity;
import com.sylara.xlh.component.view.Banner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {

    @Test
    public void listShowsSeededLivesByStatusAndATapOpensTheDetails() {
        Lives.loggedIn(0);
        LiveActivity activity = Robolectric.buildActivity(LiveActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview_tbtj);
        // Five lives and two banner pages come from the seed data; the banner adapter can still be
        // null while its request is pending, so the wait checks for null first.
        Host.waitFor(() -> list.getAdapter().getItemCount() == 5);
        Banner banner = activity.findViewById(R.id.banner);
        Host.waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2);

        View live = Lives.row(list, 0);
        assertEquals("门店经营实战：如何留住回头客", Lives.text(live, R.id.tv_title));
        assertEquals("授课:周老师", Lives.text(live, R.id.tv_teacher));
        // Row 0 is on air and costs 99.00, row 1 is free, row 2 shows a countdown, and rows 3 and
        // 4 show the preview and ended labels.
        assertEquals("直播中", Lives.text(live, R.id.tv_live_type));
        assertEquals("62", Lives.text(live, R.id.tv_live_count));
        assertEquals("￥99.00", Lives.text(live, R.id.tv_price));
        assertEquals("免费", Lives.text(Lives.row(list, 1), R.id.tv_price));
        assertTrue(Lives.text(Lives.row(list, 2), R.id.tv_live_time).startsWith("倒计时："));
        assertEquals("预告", Lives.text(Lives.row(list, 3), R.id.tv_live_type));
        assertEquals("结束", Lives.text(Lives.row(list, 4), R.id.tv_live_type));

        // not bought, so not playable: the details open
        live.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("id"));

        // The share icon starts a chooser whose wrapped EXTRA_INTENT carries text ending in the
        // detail link for live 101.
        live.findViewById(R.id.iv_share).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("detail?id=101"));
        activity.findViewById(R.id.iv_toolbar_right).performClick();
        assertEquals(MyLiveListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loadingMoreAfterReturningToTheScreenAddsNoDuplicates() {
        Lives.loggedIn(0);
        ActivityController<LiveActivity> controller = Robolectric.buildActivity(LiveActivity.class).setup();
        LiveActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.recyclerview_tbtj);
        SmartRefreshLayout refresh = activity.findViewById(R.id.smartRefreshLayout);
        // opening loads page 1 twice (initData, onResume)
        Host.idleRequests();
        activity.onLoadMore(refresh);
        Host.waitFor(() -> list.getAdapter().getItemCount() == 7);

        // Resuming reloads page 1, which replaces the 7 rows with 5 instead of adding to them.
        controller.pause().resume();
        Host.idleRequests();
        assertEquals(5, list.getAdapter().getItemCount());
        activity.onLoadMore(refresh);
        Host.waitFor(() -> list.getAdapter().getItemCount() == 7);
        // Seven distinct titles mean no row was added twice by the second load-more.
        Set<String> titles = new HashSet<>();
        for (int i = 0; i < 7; i++) {
            titles.add(Lives.text(Lives.row(list, i), R.id.tv_title));
        }
        assertEquals(7, titles.size());
    }

    @Test
    public void aFailedLiveLoginRemovesTheLoadingView() {
        backend.BackendServer server = Lives.loggedIn(0);
        // Without any live-service config, the login that a playable live needs cannot succeed.
        server.db.table("lvb_config").clear();
        LiveActivity activity = Robolectric.buildActivity(LiveActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview_tbtj);
        Host.waitFor(() -> list.getAdapter().getItemCount() == 5);

        // the free live is playable: the tap logs in to the live service first, which fails
        Lives.row(list, 1).performClick();
        // Runs the pending fragment transaction so the loading view is attached when it is
        // checked. Once the login fails the view is removed, and no screen is started.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(Lives.loading(activity));
        Host.waitFor(() -> !Lives.loading(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
