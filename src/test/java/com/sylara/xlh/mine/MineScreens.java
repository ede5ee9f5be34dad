package com.sylara.xlh.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sylara.xlh.Host;
import com.sylara.xlh.core.app.BaseApplication;
import com.sylara.xlh.core.util.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the mine tests share: the stand-in backend, a logged-in user, screens closed after each
 * test (so that none of them still takes the app's events), taps, typing and reading lists.
 */
abstract class MineScreens {

    BackendServer server;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void pointAtServer() {
        server = Host.pointAtServer();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
    }

    void login(String userId) {
        SPUtil.put(BaseApplication.get(), "token", server.db.login(server.db.find("users", "user_id", userId)));
        SPUtil.put(BaseApplication.get(), "is_login", true);
    }

    <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        frame(c.get());
        return c.get();
    }

    /** The intent the activity started last, which must be for type. */
    static Intent started(Activity a, Class<?> type) {
        Host.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Lets a frame pass and lays the screen out, so that lists have their rows. */
    static void frame(Activity a) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        layout(a.getWindow().getDecorView());
    }

    static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Waits until the list holds count items, then returns its laid-out rows. */
    static List<View> rows(Activity a, int listId, int count) {
        RecyclerView list = a.findViewById(listId);
        Host.waitFor(() -> list.getAdapter().getItemCount() == count);
        frame(a);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The latest dialog once it holds a view with this id, laid out. */
    static Dialog dialogWith(int id) {
        Dialog dialog = Host.dialogWith(id);
        layout(dialog.getWindow().getDecorView());
        return dialog;
    }

    /** The first view under root that shows exactly this text. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Drags a wheel picker up by rows items and lets it go still, so that it settles rows further on. */
    static void turn(View wheel, int rows) {
        float step = ReflectionHelpers.<Integer>getField(wheel, "itemHeight");
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 600, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, 600 - rows * step, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 5000, MotionEvent.ACTION_UP, 50, 600 - rows * step, 0));
    }

    /** Pulls the list down far enough to refresh it. */
    static void pull(View layout) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 120; y <= 700; y += 40) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 700, 0));
    }
}
