/*
 * Checks three lecturer screens: a lecturer's own page with its course list and intro video, the
 * grid of all lecturers, and the lecturer search with its saved keywords and pull-to-refresh. The
 * lecturer helper opens a lecturer page from the id and title extras and waits until its course
 * list has rows. Each test first logs user 1 in through Lessons.loggedIn, which also returns the
 * server whose tables the last test edits.
 */
package com.sylara.xlh.lesson;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dl7.player.media.IjkPlayerView;
import com.google.gson.JsonObject;
import com.sylara.xlh.Host;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.AllLecturerActivity;
import com.sylara.xlh.business.activitys.CourseDetailsActivity;
import com.sylara.xlh.business.activitys.LecturerCourseActivity;
import com.sylara.xlh.business.activitys.SearchLecturerActivity;
import com.sylara.xlh.core.app.BaseApplication;
import com.sylara.xlh.core.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LecturersTest {

    private static LecturerCourseActivity lecturer(String id, String name) {
        // The page reads the lecturer id and name from these two extras.
        Intent intent = new Intent().putExtra("id", id).putExtra("title", name);
        LecturerCourseActivity activity = Robolectric.buildActivity(LecturerCourseActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        Host.waitFor(() -> list.getAdapter().getItemCount() > 0);
        return activity;
    }

    @Test
    public void aLecturersPageListsTheirCoursesAndPlaysTheIntroVideo() {
        Lessons.loggedIn(0);
        LecturerCourseActivity activity = lecturer("1", "王静");
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        assertEquals(Arrays.asList("儿童情绪管理入门", "亲子沟通的十个方法", "早教游戏设计", "宝宝睡眠指导"), Lessons.titles(list));
        IjkPlayerView player = activity.findViewById(R.id.player_view);
        // The tap is repeated on each poll until the player reports playing, so a tap made before
        // the player is ready does not leave the test waiting on a stopped player.
        Host.waitFor(() -> {
            player.performClick();
            return player.isPlaying();
        });
        assertEquals(View.VISIBLE, player.getVisibility());
        // Layout is needed before getChildAt returns rows; child 2 is the third course, id 7 in
        // the seed data.
        Lessons.layout(list);
        list.getChildAt(2).performClick();
        Intent course = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("7", course.getStringExtra("id"));

        // Lecturer 2 has no intro video, so the player is hidden with GONE and a tap does not
        // start playback, while the course list still fills with four rows.
        LecturerCourseActivity noVideo = lecturer("2", "李明");
        IjkPlayerView hidden = noVideo.findViewById(R.id.player_view);
        Host.waitFor(() -> hidden.getVisibility() == View.GONE);
        assertEquals(4, ((RecyclerView) noVideo.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        hidden.performClick();
        assertFalse(hidden.isPlaying());
    }

    @Test
    public void allLecturersOpenTheirPagesAndTheSearch() {
        Lessons.loggedIn(0);
        AllLecturerActivity activity = Robolectric.buildActivity(AllLecturerActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerview);
        // Waits for exactly three lecturers.
        Host.waitFor(() -> grid.getAdapter().getItemCount() == 3);
        Lessons.layout(grid);
        View third = grid.getChildAt(2);
        assertEquals("陈芳", ((TextView) third.findViewById(R.id.tv_nick)).getText().toString());
        assertEquals("18赞", ((TextView) third.findViewById(R.id.tv_zan_num)).getText().toString());
        // The tap passes both the lecturer id and the nickname to the lecturer page.
        third.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(LecturerCourseActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("3", page.getStringExtra("id"));
        assertEquals("陈芳", page.getStringExtra("title"));
        activity.findViewById(R.id.iv_toolbar_right).performClick();
        assertEquals(SearchLecturerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lecturerSearchFindsByNameKeepsTheKeywordAndReloadsOnPullDown() {
        BackendServer server = Lessons.loggedIn(0);
        // Removing the stored keywords means the history assertion below sees only this test's
        // search.
        SPUtil.remove(BaseApplication.get(), "jiangshi_keyword");
        SearchLecturerActivity activity = Robolectric.buildActivity(SearchLecturerActivity.class).setup().get();
        EditText field = activity.findViewById(R.id.et_toolbar_title);
        field.setText("李");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = activity.findViewById(R.id.recyclerview_jiegou);
        Host.waitFor(() -> results.getAdapter().getItemCount() == 1);
        // Runs the same search a second time and waits for its loading dialog to close; the stored
        // history still holds the keyword once, followed by a semicolon.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Lessons.answered(activity);
        assertEquals("李;", SPUtil.get(BaseApplication.get(), "jiangshi_keyword", ""));
        Lessons.layout(results);
        results.getChildAt(0).performClick();
        assertEquals("2", shadowOf(activity).getNextStartedActivity().getStringExtra("id"));

        // A second teacher row is copied from row 1 with a new id and a nickname that contains the
        // searched character. The server's table list is edited in place, so the next request sees
        // the new row.
        List<JsonObject> teachers = server.db.table("course_teachers");
        JsonObject added = teachers.get(1).deepCopy();
        added.addProperty("teacher_id", "9");
        added.addProperty("nickname", "李华");
        teachers.add(added);
        // Dragging down 1500 pixels reloads the search, which now returns two matches; the hot
        // section stays hidden while results are shown.
        Lessons.pull(activity.findViewById(R.id.smartRefreshLayout), 1500);
        Host.waitFor(() -> results.getAdapter().getItemCount() == 2);
        assertTrue(activity.findViewById(R.id.cl_hot).getVisibility() == View.GONE);
    }
}
