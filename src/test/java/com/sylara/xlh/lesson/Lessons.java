package com.sylara.xlh.lesson;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.sylara.xlh.Host;
import com.sylara.xlh.core.app.BaseApplication;
import com.sylara.xlh.core.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the lesson tests share: the stand-in backend at its seed data with user 1 logged in with
 * the given points, and ways to look at lists and to drag them.
 */
final class Lessons {

    private Lessons() {
    }

    static BackendServer loggedIn(int points) {
        BackendServer server = Host.pointAtServer();
        server.db.find("users", "user_id", "1").addProperty("pay_points", String.valueOf(points));
        SPUtil.put(BaseApplication.get(), "token", server.db.login(server.db.find("users", "user_id", "1")));
        SPUtil.put(BaseApplication.get(), "is_login", true);
        return server;
    }

    /**
     * Lays the list out tall enough to hold every row.
     */
    static void layout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }

    /**
     * The tv_title texts of the list's rows.
     */
    static List<String> titles(RecyclerView list) {
        layout(list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(com.sylara.xlh.R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    /**
     * A finger drag of dy pixels over the refresh layout (down: refresh, up: load more), its list
     * scrolled to the start or the end first.
     */
    static void pull(View refresh, int dy) {
        RecyclerView list = (RecyclerView) ((android.view.ViewGroup) refresh).getChildAt(0);
        list.scrollToPosition(dy > 0 ? 0 : list.getAdapter().getItemCount() - 1);
        refresh.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        refresh.layout(0, 0, 1080, 1920);
        long t = SystemClock.uptimeMillis();
        float y = dy > 0 ? 100 : 1800;
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, y, 0));
        for (int i = 1; i <= 4; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 500, y + dy * i / 4f, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 500, y + dy, 0));
    }

    /**
     * Waits until the screen's request with a loading dialog has its answer.
     */
    static void answered(android.support.v4.app.FragmentActivity activity) {
        Host.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("loading") == null);
    }

    /**
     * Waits for the payment choice (PayDialog) to show.
     */
    static android.app.Dialog payDialog() {
        Host.waitFor(() -> {
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(com.sylara.xlh.R.id.alipay) != null;
        });
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    /**
     * Runs what is queued on the main looper (ButterKnife takes the next click only after that).
     */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
