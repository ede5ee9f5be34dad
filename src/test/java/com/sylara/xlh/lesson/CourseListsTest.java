/*
 * Opens the course list screens under Robolectric against the seeded BackendServer and checks
 * which courses each one shows and where a row click leads. Expected titles come from the server's
 * own Db through ids, so the checks follow the seed rather than fixed strings. The paging tests
 * drive the SmartRefreshLayout with Lessons.pull: in these tests a negative drag loads the next
 * page and a positive one refreshes back to the first. They wait on adapter counts because each
 * load answers asynchronously.
 */
package com.sylara.xlh.lesson;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sylara.xlh.Host;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.AllLessonActivity;
import com.sylara.xlh.business.activitys.CourseDetailsActivity;
import com.sylara.xlh.business.activitys.LessonCateActivity;
import com.sylara.xlh.business.activitys.OffLessonActivity;
import com.sylara.xlh.business.activitys.SearchLessonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.Resp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CourseListsTest {

    @Test
    public void aCategoryShowsOnlyItsCourses() {
        Lessons.loggedIn(0);
        Intent intent = new Intent().putExtra("id", "4").putExtra("title", "产后护理");
        LessonCateActivity activity = Robolectric.buildActivity(LessonCateActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        Host.waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals("产后护理", ((TextView) activity.findViewById(R.id.tv_toolbar_title)).getText().toString());
        // Category 4 must list exactly courses 4, 6, 7 and 11 in that order; any course from
        // another category would change the list.
        assertEquals(ids("4", "6", "7", "11"), Lessons.titles(list));
        View row = list.getChildAt(0);
        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("4", next.getStringExtra("id"));
    }

    @Test
    public void aCategoryWithoutCoursesShowsTheEmptyPage() {
        Lessons.loggedIn(0);
        Intent intent = new Intent().putExtra("id", "99").putExtra("title", "其他");
        LessonCateActivity activity = Robolectric.buildActivity(LessonCateActivity.class, intent).setup().get();
        // The refresh layout is the RecyclerView's parent; with no courses in category 99 the
        // screen hides it (INVISIBLE) in favour of the empty page.
        View refresh = (View) activity.findViewById(R.id.recyclerview).getParent();
        Host.waitFor(() -> refresh.getVisibility() == View.INVISIBLE);
    }

    @Test
    public void typeListsFilterAndPageThroughTheCourses() {
        Lessons.loggedIn(0);
        AllLessonActivity free = Robolectric.buildActivity(AllLessonActivity.class,
                new Intent().putExtra("TYPE", 3)).setup().get();
        RecyclerView freeList = free.findViewById(R.id.recyclerview);
        Host.waitFor(() -> freeList.getAdapter().getItemCount() > 0);
        assertEquals("免费课程", ((TextView) free.findViewById(R.id.tv_toolbar_title)).getText().toString());
        assertEquals(ids("2", "5"), Lessons.titles(freeList));
        free.findViewById(R.id.iv_toolbar_right).performClick();
        assertEquals(SearchLessonActivity.class.getName(), shadowOf(free).getNextStartedActivity().getComponent().getClassName());

        AllLessonActivity all = Robolectric.buildActivity(AllLessonActivity.class).setup().get();
        RecyclerView list = all.findViewById(R.id.recyclerview);
        // The first page holds 10 courses; loading more adds the remaining 2 for 12, a further
        // pull adds nothing, and a refresh drops back to the 10 of page one.
        Host.waitFor(() -> list.getAdapter().getItemCount() == 10);
        Lessons.pull(all.findViewById(R.id.smartRefreshLayout), -1500);
        Host.waitFor(() -> list.getAdapter().getItemCount() == 12);
        Lessons.pull(all.findViewById(R.id.smartRefreshLayout), -1500);
        // settle lets the second, empty load-more finish so the count of 12 is checked after it
        // rather than before.
        Lessons.settle();
        assertEquals(12, list.getAdapter().getItemCount());
        Lessons.pull(all.findViewById(R.id.smartRefreshLayout), 1500);
        Host.waitFor(() -> list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgainSoNoCourseIsSkipped() {
        BackendServer server = Lessons.loggedIn(0);
        AllLessonActivity all = Robolectric.buildActivity(AllLessonActivity.class).setup().get();
        RecyclerView list = all.findViewById(R.id.recyclerview);
        View refresh = all.findViewById(R.id.smartRefreshLayout);
        Host.waitFor(() -> list.getAdapter().getItemCount() == 10);
        // Replaces the all_course route so the next load-more fails with this message.
        server.on("/api/course/all_course", req -> Resp.fail("课程暂不可用"));
        Lessons.pull(refresh, -1500);
        Host.waitFor(() -> "课程暂不可用".equals(Host.lastToast()));
        // the seed again, the list's route as it was
        Lessons.loggedIn(0);
        Lessons.settle();
        Lessons.pull(refresh, -1500);
        // If the failed page had been counted as loaded, the retry would ask for the page after it
        // and the list would not reach 12.
        Host.waitFor(() -> list.getAdapter().getItemCount() == 12);
    }

    @Test
    public void offlineCoursesShowTheirOwnRowsAndHideAZeroPrice() {
        Lessons.loggedIn(0);
        OffLessonActivity activity = Robolectric.buildActivity(OffLessonActivity.class,
                new Intent().putExtra("TYPE", 2)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        Host.waitFor(() -> list.getAdapter().getItemCount() == 3);
        // Lays out the list so the rows are bound before getChildAt reads them.
        Lessons.layout(list);
        assertEquals("育婴师线下实操班", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("￥800", ((TextView) list.getChildAt(0).findViewById(R.id.tv_price)).getText().toString());
        // The second offline row's price view is GONE rather than showing a zero price.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.tv_price).getVisibility());
    }

    /** The seeded titles of these course ids. */
    private static List<String> ids(String... ids) {
        // Looks each id up in the running server's courses table, keeping argument order so the
        // result compares directly with Lessons.titles.
        List<String> titles = new ArrayList<>();
        for (String id : ids) {
            titles.add(backend.Db.text(Host.server().db.find("courses", "id", id), "title"));
        }
        return titles;
    }
}
