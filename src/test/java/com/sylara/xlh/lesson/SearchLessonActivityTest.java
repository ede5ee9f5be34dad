/*
 * Tests the course search screen: results by title or lecturer, the keyword history stored under
 * kecheng_keyword, hot categories, clearing the history, and paging through results by dragging.
 * open starts the screen and waits for four hot categories. search types a keyword, presses the
 * keyboard's search key and waits until the result count matches and the list's parent shows the
 * matching visibility. history reads the stored keyword string, which is empty when nothing is
 * stored.
 */
package com.sylara.xlh.lesson;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sylara.xlh.Host;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.CourseDetailsActivity;
import com.sylara.xlh.business.activitys.LessonCateActivity;
import com.sylara.xlh.business.activitys.SearchLessonActivity;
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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchLessonActivityTest {

    private static SearchLessonActivity open() {
        SearchLessonActivity activity = Robolectric.buildActivity(SearchLessonActivity.class).setup().get();
        RecyclerView hot = activity.findViewById(R.id.recyclerview_rot);
        // Four hot categories come from the seed data; once they are shown, the screen's first
        // request has answered.
        Host.waitFor(() -> hot.getAdapter().getItemCount() == 4);
        return activity;
    }

    /** Types the keyword and presses the keyboard's search key; returns the result list. */
    private static RecyclerView search(SearchLessonActivity activity, String keyword, int results) {
        EditText field = activity.findViewById(R.id.et_toolbar_title);
        field.setText(keyword);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = activity.findViewById(R.id.recyclerview_jiegou);
        // The list's parent is INVISIBLE when a search finds nothing and VISIBLE otherwise. The
        // wait checks both the count and the visibility so it cannot pass on the previous search's
        // results.
        View refresh = (View) list.getParent();
        Host.waitFor(() -> list.getAdapter().getItemCount() == results
                && refresh.getVisibility() == (results == 0 ? View.INVISIBLE : View.VISIBLE));
        return list;
    }

    private static String history() {
        return (String) SPUtil.get(BaseApplication.get(), "kecheng_keyword", "");
    }

    @Test
    public void searchFindsByTitleOrLecturerAndKeepsEachKeywordOnce() {
        Lessons.loggedIn(0);
        // Clears the saved keywords so the history check starts from nothing.
        SPUtil.remove(BaseApplication.get(), "kecheng_keyword");
        SearchLessonActivity activity = open();
        // The keyword has spaces around it yet still matches the lecturer's four courses; the
        // history check below shows the spaces are not stored.
        RecyclerView results = search(activity, " 王静 ", 4);
        assertEquals(Arrays.asList("儿童情绪管理入门", "亲子沟通的十个方法", "早教游戏设计", "宝宝睡眠指导"), Lessons.titles(results));
        assertEquals(View.GONE, activity.findViewById(R.id.cl_hot).getVisibility());
        search(activity, "收纳", 1);
        search(activity, "王静", 4);
        // After three searches, one of them a repeat, the history holds each keyword once, each
        // ending in a semicolon.
        assertEquals("王静;收纳;", history());
        Lessons.layout(results);
        // The third result opens course 7.
        results.getChildAt(2).performClick();
        Intent course = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("7", course.getStringExtra("id"));

        // With no match there are zero rows and the list's parent goes INVISIBLE.
        search(activity, "没有这门课", 0);
    }

    @Test
    public void historyAndHotCategoriesSearchAndClearingForgetsTheOldKeywords() {
        Lessons.loggedIn(0);
        // Two keywords are stored before the screen opens, so the history list shows two rows.
        SPUtil.put(BaseApplication.get(), "kecheng_keyword", "王静;收纳;");
        SearchLessonActivity activity = open();
        RecyclerView hot = activity.findViewById(R.id.recyclerview_rot);
        Lessons.layout(hot);
        // The hot category at position 1 opens category 2 with its title.
        hot.getChildAt(1).performClick();
        Intent cate = shadowOf(activity).getNextStartedActivity();
        assertEquals(LessonCateActivity.class.getName(), cate.getComponent().getClassName());
        assertEquals("2", cate.getStringExtra("id"));
        assertEquals("营养健康", cate.getStringExtra("title"));

        RecyclerView history = activity.findViewById(R.id.recyclerview);
        Lessons.layout(history);
        assertEquals(2, history.getChildCount());
        activity.findViewById(R.id.iv_delete).performClick();
        // Idling the main looper lets the clear finish before the adapter and the stored string
        // are checked.
        Lessons.settle();
        assertEquals(0, history.getAdapter().getItemCount());
        assertEquals("", history());
        search(activity, "瑜伽", 1);
        assertEquals("瑜伽;", history());

        // A new screen reads the saved history; tapping its first row searches that keyword again
        // and finds one course.
        SearchLessonActivity again = open();
        RecyclerView saved = again.findViewById(R.id.recyclerview);
        Lessons.layout(saved);
        saved.getChildAt(0).performClick();
        RecyclerView results = again.findViewById(R.id.recyclerview_jiegou);
        Host.waitFor(() -> results.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("产后恢复瑜伽"), Lessons.titles(results));
    }

    @Test
    public void resultsPageOnPullUpAndReloadOnPullDown() {
        BackendServer server = Lessons.loggedIn(0);
        List<JsonObject> courses = server.db.table("courses");
        JsonObject seed = courses.get(0);
        // Adds 11 copies of the first course with a shared title prefix and no videos, so one
        // search matches 11 courses.
        for (int i = 1; i <= 11; i++) {
            JsonObject extra = seed.deepCopy();
            extra.addProperty("id", "t" + i);
            extra.addProperty("title", "翻页测试" + i);
            extra.add("videos", new JsonArray());
            courses.add(extra);
        }
        SearchLessonActivity activity = open();
        // Only 10 of the 11 matches arrive at first, so the first page holds 10.
        RecyclerView results = search(activity, "翻页测试", 10);
        View refresh = activity.findViewById(R.id.smartRefreshLayout);
        // A drag up of 1500 pixels loads the next page and adds the 11th match. After the last
        // course is removed, a drag down reloads from the first page, and the list holds 10 again
        // instead of keeping 11.
        Lessons.pull(refresh, -1500);
        Host.waitFor(() -> results.getAdapter().getItemCount() == 11);
        courses.remove(courses.size() - 1);
        Lessons.pull(refresh, 1500);
        Host.waitFor(() -> results.getAdapter().getItemCount() == 10);
    }
}
