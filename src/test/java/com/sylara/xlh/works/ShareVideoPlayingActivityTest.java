/*
 * Robolectric tests for the vertical work player, opened the way the feed opens it with the work's
 * details fetched from the server first. They check paging through works from the server, which
 * page fragment is playing, follow and collect taps and where they show up, sending a comment, and
 * what the share dialog and author avatar open. Pages are found by fragment tag, and the player's
 * playing state is read from a private field. The controller is torn down after each test so the
 * player stops answering events on the shared bus.
 */
package com.sylara.xlh.works;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylara.xlh.Host;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.share.HomePageActivity;
import com.sylara.xlh.business.activitys.share.MyAttentionActivity;
import com.sylara.xlh.business.activitys.share.ReportTypeActivity;
import com.sylara.xlh.business.activitys.share.ShareVideoPlayingActivity;
import com.sylara.xlh.business.entities.WorkDetailsEntity;
import com.sylara.xlh.business.fragments.ImageFragment;
import com.sylara.xlh.business.fragments.VideoFragment;
import com.sylara.xlh.business.requests.WorksRequest;
import com.sylara.xlh.business.widget.VerticalViewPager;
import com.sylara.xlh.core.app.BaseApplication;
import com.tencent.rtmp.TXVodPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareVideoPlayingActivityTest {

    private ActivityController<ShareVideoPlayingActivity> controller;

    @After
    public void close() {
        // the bus is shared by all tests: a player left open would answer their "next" events
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        Works.settle();
    }

    /** Opens work id as the feed (all kinds and categories, default order) opens it. */
    private ShareVideoPlayingActivity open(String id) {
        // The details are fetched and blocked on before launch, then passed as the "data" extra
        // together with the feed's type, category, order and video_type.
        WorkDetailsEntity work = WorksRequest.workDetails(BaseApplication.get(), id).toBlocking().first();
        Intent intent = new Intent(BaseApplication.get(), ShareVideoPlayingActivity.class)
                .putExtra("data", work).putExtra("type", "0").putExtra("cate_id", "0")
                .putExtra("order", "default").putExtra("video_type", "video_next");
        controller = Robolectric.buildActivity(ShareVideoPlayingActivity.class, intent).setup();
        return controller.get();
    }

    private static Fragment page(ShareVideoPlayingActivity activity, int position) {
        VerticalViewPager pager = activity.findViewById(R.id.verticalViewPager);
        // Finds a page's fragment by a tag made of the pager id and position; the result is null
        // until that page has been created.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + position);
    }

    private static boolean playing(Fragment video) throws Exception {
        Field player = VideoFragment.class.getDeclaredField("mVodPlayer");
        player.setAccessible(true);
        // Reads the private mVodPlayer field by reflection to ask whether that page is playing.
        return ((TXVodPlayer) player.get(video)).isPlaying();
    }

    @Test
    public void swipingShowsTheNextWorkOfTheFeedFromTheServer() throws Exception {
        BackendServer server = Works.loggedIn("1");
        ShareVideoPlayingActivity activity = open("3");
        VerticalViewPager pager = activity.findViewById(R.id.verticalViewPager);
        // the open page and the one below it each asked for the work after them (default order:
        // chosen works first, then most read)
        Host.waitFor(() -> pager.getAdapter().getCount() == 3);
        Fragment first = page(activity, 0);
        assertEquals("官方", Works.text(first.getView(), R.id.tv_name));
        assertTrue(playing(first));

        pager.setCurrentItem(1);
        // Moving to page 1 makes it ask for the work after it, so the count grows from 3 to 4.
        Host.waitFor(() -> pager.getAdapter().getCount() == 4);
        Fragment second = page(activity, 1);
        assertTrue(second instanceof VideoFragment);
        assertEquals("阿梅", Works.text(second.getView(), R.id.tv_name));
        // The video URL argument is the server's base URL plus the stored upload path.
        assertEquals(server.url() + "uploads/works_video1.mp4", second.getArguments().getString(VideoFragment.URL));
        assertTrue(playing(second));
        // Only the current page plays; moving on stops the first.
        assertFalse(playing(first));
        assertEquals("小林", Works.text(page(activity, 2).getView(), R.id.tv_name));

        // a picture work gets an image page with its pictures
        pager.setCurrentItem(2);
        // The pager steps to page 2 and then 3, and page 3 is created afterwards, hence the wait.
        pager.setCurrentItem(3);
        Host.waitFor(() -> page(activity, 3) != null && page(activity, 3).getView() != null);
        assertTrue(page(activity, 3) instanceof ImageFragment);
        RecyclerView images = page(activity, 3).getView().findViewById(R.id.recyclerview);
        // Work 4 is a picture work shown with its two images.
        assertEquals(2, images.getAdapter().getItemCount());
    }

    @Test
    public void followAndCollectInThePlayerAreStoredAndTheAuthorShowsInMyFollows() {
        BackendServer server = Works.loggedIn("1");
        ShareVideoPlayingActivity activity = open("1");
        Host.waitFor(() -> page(activity, 0) != null && page(activity, 0).getView() != null);
        ImageView follow = page(activity, 0).getView().findViewById(R.id.iv_guan_zhu);
        TextView collect = page(activity, 0).getView().findViewById(R.id.tv_shouchang);
        assertFalse(follow.isSelected());

        follow.performClick();
        Host.waitFor(follow::isSelected);
        assertEquals("关注成功", Host.lastToast());
        collect.performClick();
        Host.waitFor(collect::isSelected);
        // Collecting is stored as one works_collect row for work 1.
        assertEquals(1, server.db.where("works_collect", "work_id", "1").size());

        MyAttentionActivity follows = Robolectric.buildActivity(MyAttentionActivity.class).setup().get();
        RecyclerView list = follows.findViewById(R.id.recyclerview);
        Host.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("阿梅", Works.text(Works.row(list, 0), R.id.tv_name));

        // unfollowing there reloads the list from page 1: the author is gone
        Works.row(list, 0).findViewById(R.id.iv_attention).performClick();
        Host.waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(server.db.where("works_follow", "user_id", "1").isEmpty());
    }

    @Test
    public void aSentCommentAppearsInTheCommentList() {
        Works.loggedIn("1");
        ShareVideoPlayingActivity activity = open("1");
        Host.waitFor(() -> page(activity, 0) != null && page(activity, 0).getView() != null);
        TextView comments = page(activity, 0).getView().findViewById(R.id.tv_pingjia);
        // The count shows the 2 comments the work already has, matching the list opened below.
        assertEquals("2", comments.getText().toString());

        comments.performClick();
        // The comment dialog is found by its et_content view; its list loads the existing
        // comments.
        Dialog dialog = Host.dialogWith(R.id.et_content);
        RecyclerView list = dialog.findViewById(R.id.recyclerview);
        Host.waitFor(() -> list.getAdapter().getItemCount() == 2);
        ((EditText) dialog.findViewById(R.id.et_content)).setText("这个颜色好看");
        dialog.findViewById(R.id.tv_send).performClick();
        // A successful send closes the dialog.
        Host.waitFor(() -> !dialog.isShowing());
        assertEquals("评论成功", Host.lastToast());

        comments.performClick();
        Dialog again = Host.dialogWith(R.id.et_content);
        RecyclerView newList = again.findViewById(R.id.recyclerview);
        // Reopening builds a fresh list, now holding 3 entries with the new comment first under
        // user 1's name, 小林.
        Host.waitFor(() -> newList.getAdapter().getItemCount() == 3);
        assertEquals("这个颜色好看", Works.text(Works.row(newList, 0), R.id.tv_content));
        assertEquals("小林", Works.text(Works.row(newList, 0), R.id.tv_name));
    }

    @Test
    public void theShareDialogOpensAReportOfTheWorkAndTheAuthorOpensTheirPage() {
        Works.loggedIn("1");
        ShareVideoPlayingActivity activity = open("1");
        Host.waitFor(() -> page(activity, 0) != null && page(activity, 0).getView() != null);

        page(activity, 0).getView().findViewById(R.id.iv_other).performClick();
        // The share dialog's report entry starts the report-type screen with the work's id as
        // video_id and complain_type "1".
        Host.dialogWith(R.id.tv_jubao).findViewById(R.id.tv_jubao).performClick();
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportTypeActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("1", report.getStringExtra("video_id"));
        assertEquals("1", report.getStringExtra("complain_type"));

        // Settles so the next click is not swallowed while clicks are disabled.
        Works.settle();
        // Tapping the author avatar opens user 2's page and finishes the player.
        page(activity, 0).getView().findViewById(R.id.sdv).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("2", home.getStringExtra("id"));
        assertTrue(activity.isFinishing());
        assertNotNull(home);
    }
}
