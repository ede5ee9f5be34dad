package com.sylara.xlh.lesson;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import com.sylara.xlh.business.activitys.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import java.io.FileOutputStream;
import java.time.Duration;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShotsScratch {
    static void shot(Class<? extends Activity> c, Intent i, String name) throws Exception {
        Activity a = Robolectric.buildActivity(c, i).setup().get();
        long end = System.currentTimeMillis() + 2500;
        while (System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(20); }
        View s = a.getWindow().getDecorView();
        s.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        s.layout(0, 0, 1080, 1920);
        Bitmap b = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        s.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("/tmp/lesson/shots/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    @Test
    public void shots() throws Exception {
        Lessons.loggedIn(200);
        shot(LectureActivity.class, new Intent(), "lecture");
        shot(CourseDetailsActivity.class, new Intent().putExtra("id", "3"), "details");
        shot(CourseDetailsActivity.class, new Intent().putExtra("id", "2"), "details_free");
        shot(AllLessonActivity.class, new Intent(), "all");
        shot(SearchLessonActivity.class, new Intent(), "search");
        shot(LecturerCourseActivity.class, new Intent().putExtra("id", "1").putExtra("title", "王静"), "lecturer");
        shot(AllLecturerActivity.class, new Intent(), "lecturers");
        shot(VIPActivity.class, new Intent(), "vip");
        CourseDetailsActivity d = Robolectric.buildActivity(CourseDetailsActivity.class, new Intent().putExtra("id", "1")).setup().get();
        for (int k = 0; k < 50; k++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(20); }
        d.findViewById(com.sylara.xlh.R.id.tv_pay).performClick();
        Lessons.payDialog();
        View s = Lessons.payDialog().getWindow().getDecorView();
        s.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        s.layout(0, 0, 1080, s.getMeasuredHeight());
        Bitmap b = Bitmap.createBitmap(1080, s.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        s.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("/tmp/lesson/shots/pay.png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
}
