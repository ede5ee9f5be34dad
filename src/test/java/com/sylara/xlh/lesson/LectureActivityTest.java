/*
 * Drives the lesson home screen under Robolectric and checks what it lists against the backend's
 * seed data and where each tap leads. The open helper starts the screen, waits for the recommended
 * list to fill, and lays out the whole window, so row can then read laid-out children by index.
 * Tests must call open before row or click. The click helper performs the tap, runs the main
 * looper's queue and takes the one intent that tap started, so each assertion sees only the intent
 * from its own tap.
 */
package com.sylara.xlh.lesson;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylara.xlh.Host;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.AllLecturerActivity;
import com.sylara.xlh.business.activitys.AllLessonActivity;
import com.sylara.xlh.business.activitys.CourseDetailsActivity;
import com.sylara.xlh.business.activitys.LectureActivity;
import com.sylara.xlh.business.activitys.LecturerCourseActivity;
import com.sylara.xlh.business.activitys.LessonCateActivity;
import com.sylara.xlh.business.activitys.LoginActivity;
import com.sylara.xlh.business.activitys.OffLessonActivity;
import com.sylara.xlh.business.activitys.PurchasedActivity;
import com.sylara.xlh.business.activitys.SearchLessonActivity;
import com.sylara.xlh.component.view.Banner;
import com.sylara.xlh.core.app.BaseApplication;
import com.sylara.xlh.core.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LectureActivityTest {

    /**
     * Set by open and read by row and click, so a test works on one screen at a time.
     */
    private LectureActivity activity;

    private LectureActivity open() {
        // setup() brings the activity to its resumed, visible state without waiting for the data
        // request to answer, so the wait below is needed.
        activity = Robolectric.buildActivity(LectureActivity.class).setup().get();
        RecyclerView recommended = activity.findViewById(R.id.recyclerview_tbtj);
        // Rows in the recommended list mean the home data has arrived; without this wait the
        // counts and texts below would read an empty screen.
        Host.waitFor(() -> recommended.getAdapter().getItemCount() > 0);
        // Measures the window 1080 wide and up to 20000 tall so every list on the long page lays
        // out all its rows; getChildAt in row would return null for a row that was never laid out.
        activity.getWindow().getDecorView().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        activity.getWindow().getDecorView().layout(0, 0, 1080, 20000);
        return activity;
    }

    /**
     * The child index equals the adapter position only because open laid everything out from the
     * top with no scrolling.
     */
    private View row(int list, int position) {
        return ((RecyclerView) activity.findViewById(list)).getChildAt(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Clicks a view and returns the screen it starts. */
    private Intent click(View view) {
        // The tap runs first and the queued main-looper work second, so the screen's start call
        // has happened and the next tap is accepted (see Lessons.settle).
        view.performClick();
        Lessons.settle();
        // getNextStartedActivity removes the intent it returns, so a later click reports only its
        // own screen; it returns null when the tap started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeListsTheSeededCoursesLecturersAndCategories() {
        Lessons.loggedIn(0);
        open();
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.recyclerview_tbtj)).getAdapter().getItemCount());
        View first = row(R.id.recyclerview_tbtj, 0);
        assertEquals("儿童情绪管理入门", text(first, R.id.tv_title));
        assertEquals("亲子教育", text(first, R.id.tv_tag1));
        assertEquals("营养健康", text(first, R.id.tv_tag2));
        // The first recommended row joins the lecturer name and the price with a slash, while the
        // second row's assertion shows the price part is not always present.
        assertEquals("王静/￥99.00元", text(first, R.id.tv_shopName));
        assertEquals("王静", text(row(R.id.recyclerview_tbtj, 1), R.id.tv_shopName));
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.recyclerview_level)).getAdapter().getItemCount());
        assertEquals("36赞", text(row(R.id.recyclerview_jiangshi, 0), R.id.tv_zan_num));
        assertEquals("亲子沟通的十个方法", text(row(R.id.recyclerview_ketang, 0), R.id.tv_title));
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recyclerview_free)).getAdapter().getItemCount());
        assertEquals("家政服务礼仪", text(row(R.id.recyclerview_new, 0), R.id.tv_title));
        assertEquals("2天/￥800元", text(row(R.id.recyclerview_next_month, 0), R.id.tv_time));
        // Two banner pages come from the seed data.
        assertEquals(2, ((Banner) activity.findViewById(R.id.banner)).getAdapter().getCount());
    }

    @Test
    public void everyEntryOpensItsScreen() {
        Lessons.loggedIn(0);
        open();
        // The category row at position 2 opens the category list with id 3 and the category title
        // as extras.
        Intent cate = click(row(R.id.recyclerview_level, 2));
        assertEquals(LessonCateActivity.class.getName(), cate.getComponent().getClassName());
        assertEquals("3", cate.getStringExtra("id"));
        assertEquals("家政技能", cate.getStringExtra("title"));
        assertEquals("1", click(row(R.id.recyclerview_tbtj, 0)).getStringExtra("id"));
        assertEquals("2", click(row(R.id.recyclerview_ketang, 0)).getStringExtra("id"));
        assertEquals("2", click(row(R.id.recyclerview_free, 0)).getStringExtra("id"));
        assertEquals("12", click(row(R.id.recyclerview_new, 0)).getStringExtra("id"));
        Intent lecturer = click(row(R.id.recyclerview_jiangshi, 0));
        assertEquals(LecturerCourseActivity.class.getName(), lecturer.getComponent().getClassName());
        assertEquals("1", lecturer.getStringExtra("id"));
        // The three 'all' links each pass a different TYPE (3, 4, 5); getIntExtra's default of 0
        // keeps a missing extra from passing.
        assertEquals(3, click(activity.findViewById(R.id.tv_all_free)).getIntExtra("TYPE", 0));
        assertEquals(4, click(activity.findViewById(R.id.tv_all_new)).getIntExtra("TYPE", 0));
        assertEquals(5, click(activity.findViewById(R.id.tv_all_kecheng)).getIntExtra("TYPE", 0));
        Intent all = click(activity.findViewById(R.id.tv_all_lesson));
        assertEquals(AllLessonActivity.class.getName(), all.getComponent().getClassName());
        assertEquals(1, all.getIntExtra("TYPE", 0));
        assertEquals(OffLessonActivity.class.getName(), click(activity.findViewById(R.id.tv_all_next_month)).getComponent().getClassName());
        assertEquals(AllLecturerActivity.class.getName(), click(activity.findViewById(R.id.tv_all_jianshi)).getComponent().getClassName());
        assertEquals(SearchLessonActivity.class.getName(), click(activity.findViewById(R.id.iv_search)).getComponent().getClassName());
        assertEquals(PurchasedActivity.class.getName(), click(activity.findViewById(R.id.tv_trading_center)).getComponent().getClassName());
        Banner banner = activity.findViewById(R.id.banner);
        // The banner's first child is its first page, which opens the details of course 1 for a
        // logged-in user.
        Intent course = click(banner.getChildAt(0));
        assertEquals(CourseDetailsActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("1", course.getStringExtra("id"));
        // The back icon finishes the screen instead of starting one.
        click(activity.findViewById(R.id.iv_return));
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void loggedOutCourseBannerAndPurchasedTapsGoToLogin() {
        Lessons.loggedIn(0);
        // Only the is_login flag is turned off and the token stored by loggedIn stays, so the
        // gating below follows the flag alone.
        SPUtil.put(BaseApplication.get(), "is_login", false);
        open();
        // With the flag off, a course row, the purchased link and a banner page each start the
        // login screen instead of their own.
        assertEquals(LoginActivity.class.getName(), click(row(R.id.recyclerview_tbtj, 0)).getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), click(activity.findViewById(R.id.tv_trading_center)).getComponent().getClassName());
        ImageView page = (ImageView) ((Banner) activity.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(LoginActivity.class.getName(), click(page).getComponent().getClassName());
        // Lecturer rows are not gated: a lecturer row still opens the lecturer's page.
        assertEquals(LecturerCourseActivity.class.getName(), click(row(R.id.recyclerview_jiangshi, 1)).getComponent().getClassName());
    }
}
