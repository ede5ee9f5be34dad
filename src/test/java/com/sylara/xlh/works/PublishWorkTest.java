/*
 * Robolectric tests for publishing works as user 1: a picture work chosen through the picker and a
 * video work chosen on the recording screen. Each path ends with a tag picked and publish tapped,
 * and the outcome is checked in the works table as a pending row. Video publishing is driven by
 * advancing the main looper's clock, because the app publishes some seconds after the upload
 * succeeds. One test steps the looper a task at a time so it can expire the first upload
 * credentials before the app reads them. A picture-less publish is checked to be refused without
 * touching the server.
 */
package com.sylara.xlh.works;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sylara.xlh.Host;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.share.PersonHomePageActivity;
import com.sylara.xlh.business.activitys.share.PublishWorkActivity;
import com.sylara.xlh.business.activitys.share.RecordingVideoActivity;
import com.sylara.xlh.business.fragments.WorksFragment;
import com.sylara.xlh.component.ipicker.IPickerActivity;
import com.sylara.xlh.core.app.BaseApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PublishWorkTest {

    @After
    public void settle() {
        Works.settle();
    }

    /**
     * Works awaiting review are the rows of the works table whose status is "0".
     */
    private static List<JsonObject> pending(BackendServer server) {
        return server.db.where("works", "status", "0");
    }

    /** Waits for the tags and picks the first one (美发). */
    private static void pickFirstTag(PublishWorkActivity activity) {
        RecyclerView tags = activity.findViewById(R.id.recyclerview_tag);
        // The tag list is ready once it holds three tags; row 0 is the first one.
        Host.waitFor(() -> tags.getAdapter().getItemCount() == 3);
        Works.row(tags, 0).performClick();
        // Settling after the tap lets ButterKnife re-enable clicks, so the next performClick is
        // not ignored.
        Works.settle();
    }

    @Test
    public void aPublishedPictureWorkShowsUnderMyPendingWorks() throws Exception {
        BackendServer server = Works.loggedIn("1");
        // The resource is copied to a real temp file so the picker's result can hand a file URI to
        // the upload.
        File picture = File.createTempFile("work", ".png");
        try (InputStream in = getClass().getResourceAsStream("/stubdata/uploads/works_img3.png")) {
            Files.copy(in, picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        PublishWorkActivity activity = Robolectric.buildActivity(PublishWorkActivity.class).setup().get();
        RecyclerView images = activity.findViewById(R.id.recyclerview);

        // the add cell opens the picker, which hands the chosen file back to be uploaded
        Works.row(images, 0).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(IPickerActivity.class.getName(), pick.getComponent().getClassName());
        // The picker starts an activity of its own; feeding that request a RESULT_OK with the file
        // URI hands the picture back.
        IPickerActivity picker = Robolectric.buildActivity(IPickerActivity.class, pick).setup().get();
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        // The image list grows from the add cell alone to 2 entries once the picture has been
        // uploaded.
        Host.waitFor(() -> images.getAdapter().getItemCount() == 2);
        Works.settle();

        pickFirstTag(activity);
        ((TextView) activity.findViewById(R.id.et_content)).setText("新做的发型");
        activity.findViewById(R.id.tv_toolbar_right).performClick();
        Host.waitFor(activity::isFinishing);
        assertEquals("发布成功，请等待审核", Host.lastToast());
        // The newest pending row is taken to be the last one in the table.
        JsonObject work = pending(server).get(pending(server).size() - 1);
        assertEquals("1", work.get("user_id").getAsString());
        assertEquals("新做的发型", work.get("remark").getAsString());
        assertEquals(1, work.getAsJsonArray("images").size());

        PersonHomePageActivity mine = Robolectric.buildActivity(PersonHomePageActivity.class).setup().get();
        TextView count = mine.findViewById(R.id.tv_fragment3);
        Host.waitFor(() -> count.getText().toString().equals("待审核1"));
        RecyclerView list = null;
        for (Fragment f : mine.getSupportFragmentManager().getFragments()) {
            // The pending tab's WorksFragment is the one whose "type" argument is "3"; the loop
            // keeps the last such match.
            if (f instanceof WorksFragment && "3".equals(f.getArguments().getString("type"))) {
                list = f.getView().findViewById(R.id.recyclerview);
            }
        }
        // An effectively final copy, since the lambda below cannot capture the reassigned
        // variable.
        RecyclerView pendingList = list;
        Host.waitFor(() -> pendingList.getAdapter().getItemCount() == 1);
    }

    @Test
    public void publishingWithoutPicturesIsRefused() {
        BackendServer server = Works.loggedIn("1");
        // Count taken before the screen opens, to show afterwards that no pending work was added.
        int before = pending(server).size();
        PublishWorkActivity activity = Robolectric.buildActivity(PublishWorkActivity.class).setup().get();
        pickFirstTag(activity);
        activity.findViewById(R.id.tv_toolbar_right).performClick();
        // refused on the spot, without asking the server
        assertEquals("请先上传图片", Host.lastToast());
        Works.settle();
        assertFalse(activity.isFinishing());
        assertEquals(before, pending(server).size());
    }

    /**
     * Chooses the video file on the recording screen, opens the publish screen it leads to, picks
     * the first tag there and taps publish.
     */
    private static PublishWorkActivity publish(File video) {
        // The recording screen asks for a video through ACTION_GET_CONTENT during setup; answering
        // with the file makes it finish and open the publish screen.
        RecordingVideoActivity recording = Robolectric.buildActivity(RecordingVideoActivity.class).setup().get();
        Intent choose = shadowOf(recording).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, choose.getAction());
        shadowOf(recording).receiveResult(choose, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        Host.waitFor(recording::isFinishing);
        Intent publish = shadowOf(recording).getNextStartedActivity();
        assertEquals(PublishWorkActivity.class.getName(), publish.getComponent().getClassName());
        // The fallback 0 is returned when the extra is absent, so the assertion also proves that
        // work_type was sent.
        assertEquals(2, publish.getIntExtra("work_type", 0));
        PublishWorkActivity activity = Robolectric.buildActivity(PublishWorkActivity.class, publish).setup().get();
        pickFirstTag(activity);
        activity.findViewById(R.id.tv_toolbar_right).performClick();
        return activity;
    }

    /**
     * Waits for the screen to close: the app publishes six seconds after the upload reports
     * success, so the clock moves on a second at a time while waiting.
     */
    private static void waitForPublishing(PublishWorkActivity activity) {
        Host.waitFor(() -> {
            // Each check moves the fake clock one second on, so the six-second delay passes after
            // about six checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return activity.isFinishing();
        });
    }

    @Test
    public void aChosenVideoIsUploadedThroughTheVodUploaderAndPublished() throws Exception {
        BackendServer server = Works.loggedIn("1");
        File video = File.createTempFile("clip", ".mp4");
        // The clip holds plain bytes rather than real video, which is enough to compare what the
        // server stored with what was sent.
        Files.write(video.toPath(), "a short clip".getBytes("UTF-8"));
        PublishWorkActivity activity = publish(video);
        waitForPublishing(activity);

        // The first upload row's video_id links it to the works row whose video field matches.
        JsonObject upload = server.db.table("works_video_upload").get(0);
        JsonObject work = server.db.find("works", "video", upload.get("video_id").getAsString());
        assertEquals("0", work.get("status").getAsString());
        assertEquals(upload.get("path").getAsString(), work.get("video_path").getAsString());
        // The stored path's first character is dropped, because server.url() already ends in a
        // slash, as the server.url() + "uploads/..." usage elsewhere shows.
        try (InputStream in = new URL(server.url() + upload.get("path").getAsString().substring(1)).openStream()) {
            assertArrayEquals(Files.readAllBytes(video.toPath()), readAll(in));
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUploadWhoseCredentialsExpireGoesOnWithNewOnesAndIsPublished() throws Exception {
        BackendServer server = Works.loggedIn("1");
        File video = File.createTempFile("clip", ".mp4");
        Files.write(video.toPath(), "a longer clip".getBytes("UTF-8"));
        PublishWorkActivity activity = publish(video);
        // the first credentials are issued, and expire before the app takes the answer in: the
        // main looper runs one task at a time until the server holds them
        List<JsonObject> uploads = server.db.table("works_video_upload");
        // At most 500 rounds: one queued main-looper task is run if there is one, otherwise the
        // test sleeps 10 ms, and it stops as soon as an upload row appears.
        for (int i = 0; i < 500 && uploads.isEmpty(); i++) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(10);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        // Per the comment above, setting issued to 0 makes the first credentials expired before
        // the app uses them.
        uploads.get(0).addProperty("issued", 0);
        waitForPublishing(activity);

        // Two upload rows: the expired one, whose path stays empty, and the renewed one, whose
        // path the work records.
        assertEquals(2, uploads.size());
        assertEquals("", uploads.get(0).get("path").getAsString());
        JsonObject work = server.db.find("works", "video", uploads.get(1).get("video_id").getAsString());
        assertEquals(uploads.get(1).get("path").getAsString(), work.get("video_path").getAsString());
        assertEquals("发布成功，请等待审核", Host.lastToast());
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        // The loop copies up to 1024 bytes per read and stops when read returns -1 at the end of
        // the stream.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
