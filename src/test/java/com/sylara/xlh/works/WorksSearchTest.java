/*
 * Robolectric tests of the works keyword search, covering two paths. In the first, the results
 * screen opens the input screen, and a submitted keyword closes the input. The keyword then fills
 * the results list and is stored in the "work_keyword" preference as a ";"-terminated list.
 * Tapping a result starts the player in search mode. In the second, the input screen shows hot
 * words and saved history, and clearing the history resets what later searches store. The checks
 * on lists are wrapped in Host.waitFor, and every test ends with close().
 */
package com.sylara.xlh.works;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.sylara.xlh.Host;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.share.ShareVideoPlayingActivity;
import com.sylara.xlh.business.activitys.share.WorksHisSearchActivity;
import com.sylara.xlh.business.activitys.share.WorksSearchActivity;
import com.sylara.xlh.core.app.BaseApplication;
import com.sylara.xlh.core.util.SPUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WorksSearchTest {

    /**
     * Kept in a field so close() can tear the screen down. JUnit builds a new instance per test,
     * so this stays null in tests that never assign it.
     */
    private ActivityController<WorksSearchActivity> results;

    @After
    public void close() {
        // the bus is shared by all tests: a results screen left open would answer their searches
        if (results != null) {
            // Runs the screen through pause and stop before destroy, so all of its teardown hooks
            // run.
            results.pause().stop().destroy();
        }
        Works.settle();
    }

    /**
     * Builds a fresh input screen, types word and fires the keyboard's search action on its title
     * field.
     */
    private static WorksHisSearchActivity searchFor(String word) {
        WorksHisSearchActivity input = Robolectric.buildActivity(WorksHisSearchActivity.class).setup().get();
        EditText field = input.findViewById(R.id.et_toolbar_title);
        field.setText(word);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return input;
    }

    @Test
    public void aKeywordFindsWorksByTheirTextAndOpensThePlayerInSearchMode() {
        Works.loggedIn("1");
        // Clears the saved keywords so the later check can expect exactly "美甲;" and not an older
        // list.
        SPUtil.remove(BaseApplication.get(), "work_keyword");
        results = Robolectric.buildActivity(WorksSearchActivity.class).setup();
        WorksSearchActivity activity = results.get();
        activity.findViewById(R.id.et_toolbar_title).performClick();
        // getNextStartedActivity consumes this intent, so the later check only sees what the row
        // click starts.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WorksHisSearchActivity.class.getName(), next.getComponent().getClassName());

        // The input screen is built directly rather than from next, since Robolectric does not
        // launch started activities; the results screen must still receive the search.
        WorksHisSearchActivity input = searchFor("美甲");
        assertTrue(input.isFinishing());
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        Host.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("小林", Works.text(Works.row(list, 0), R.id.tv_name));
        assertEquals("美甲;", SPUtil.get(BaseApplication.get(), "work_keyword", ""));

        Works.row(list, 0).performClick();
        // Peeks so the wait leaves the intent in place for the next line to take.
        Host.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareVideoPlayingActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("search_video_next", player.getStringExtra("video_type"));
        assertEquals("美甲", player.getStringExtra("keyword"));
    }

    @Test
    public void historyShowsHotWordsAndClearedWordsStayCleared() {
        Works.loggedIn("1");
        // Seeds one saved keyword, so the history list must show one row.
        SPUtil.put(BaseApplication.get(), "work_keyword", "短发;");
        WorksHisSearchActivity input = Robolectric.buildActivity(WorksHisSearchActivity.class).setup().get();
        RecyclerView hot = input.findViewById(R.id.recyclerview_rot);
        Host.waitFor(() -> hot.getAdapter().getItemCount() == 3);
        RecyclerView history = input.findViewById(R.id.recyclerview);
        assertEquals(1, history.getAdapter().getItemCount());

        input.findViewById(R.id.iv_delete).performClick();
        // Deleting empties the history list at once, without any wait.
        assertEquals(0, history.getAdapter().getItemCount());
        EditText field = input.findViewById(R.id.et_toolbar_title);
        field.setText("编发");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The stored list starts again from the new word alone, so the cleared 短发 does not come
        // back.
        assertEquals("编发;", SPUtil.get(BaseApplication.get(), "work_keyword", ""));
    }
}
