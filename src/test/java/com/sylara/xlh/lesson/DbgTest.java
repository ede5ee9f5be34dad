package com.sylara.xlh.lesson;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.sylara.xlh.Host;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.LessonCateActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DbgTest {
    @Test
    public void dbg() throws Exception {
        Lessons.loggedIn(0);
        for (String id : new String[]{"4", "99"}) {
        Intent intent = new Intent().putExtra("id", id).putExtra("title", "其他");
        LessonCateActivity activity = Robolectric.buildActivity(LessonCateActivity.class, intent).setup().get();
        View refresh = activity.findViewById(R.id.smartRefreshLayout);
        for (int i = 0; i < 30; i++) { Lessons.settle(); try { Thread.sleep(100);} catch (Exception e) {} }
        System.out.println("DBG n=" + ((RecyclerView) activity.findViewById(R.id.recyclerview)).getAdapter().getItemCount() + " vis=" + refresh.getVisibility() + " toast=" + Host.lastToast() + " parent=" + refresh.getParent());
        }
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(Host.server().url() + "api/course/get_course_by_cate").openConnection();
        c.setDoOutput(true); c.getOutputStream().write("id=99&page=1".getBytes());
        java.lang.reflect.Method rd = backend.BackendServer.class.getDeclaredMethod("read", java.io.InputStream.class); rd.setAccessible(true); System.out.println("DBG http " + new String((byte[]) rd.invoke(null, c.getInputStream()), "UTF-8"));
    }
}
