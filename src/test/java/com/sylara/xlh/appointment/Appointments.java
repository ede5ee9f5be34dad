package com.sylara.xlh.appointment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sylara.xlh.Host;
import com.sylara.xlh.R;
import com.sylara.xlh.core.app.BaseApplication;
import com.sylara.xlh.core.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.Db;

import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the appointment tests share: a new user of their own (signed with sign_status "3" unless
 * told otherwise), logged in, appointments stored for them, and ways to reach what a screen shows.
 */
final class Appointments {

    final BackendServer server = Host.pointAtServer();
    final Db db = server.db;
    final JsonObject user = new JsonObject();

    Appointments(String signStatus) {
        user.addProperty("mobile", "137" + System.nanoTime() % 100000000);
        user.addProperty("nickname", "预约测试");
        user.addProperty("head_pic", "/uploads/avatar.png");
        user.addProperty("sign_status", signStatus);
        db.insert("users", "user_id", user);
        SPUtil.put(BaseApplication.get(), "token", db.login(user));
        SPUtil.put(BaseApplication.get(), "is_login", true);
        SPUtil.put(BaseApplication.get(), "login", false);
    }

    Appointments() {
        this("3");
    }

    String id() {
        return Db.text(user, "user_id");
    }

    /**
     * An appointment of this user at shop 1 (剪发, 普通座位) in the given status.
     */
    JsonObject appointment(String status, String remark) {
        JsonObject a = new JsonObject();
        a.addProperty("user_id", id());
        a.addProperty("agent_id", "1");
        a.addProperty("project_id", "1");
        a.addProperty("seat_id", "1");
        a.addProperty("start_time", 1798596000L);
        a.addProperty("end_time", 1798603200L);
        a.addProperty("remark", remark);
        a.addProperty("status", status);
        a.addProperty("comment_store", "0");
        db.insert("appointments", "id", a);
        return a;
    }

    List<JsonObject> appointments() {
        return db.where("appointments", "user_id", id());
    }

    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /**
     * The rows a list shows, laid out tall enough for all of them.
     */
    static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(list.getChildAt(i));
        }
        return out;
    }

    /**
     * The text of view id in each row of the list that has one.
     */
    static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (View row : rows(list)) {
            View v = row.findViewById(id);
            if (v instanceof TextView) {
                out.add(((TextView) v).getText().toString());
            }
        }
        return out;
    }

    /**
     * The first row whose view id shows text.
     */
    static View row(RecyclerView list, int id, String text) {
        for (View row : rows(list)) {
            View v = row.findViewById(id);
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /**
     * Clicks a view once the main looper is idle (ButterKnife's click listeners take one click per
     * looper turn).
     */
    static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    static void click(View parent, int id) {
        click(parent.findViewById(id));
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * The view of page position of a screen's ViewPager (FragmentPagerAdapter's tag).
     */
    static View page(FragmentActivity activity, int position) {
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position);
        if (page == null || page.getView() == null) {
            throw new AssertionError("page " + position + " is not shown");
        }
        return page.getView();
    }

    static RecyclerView pageList(FragmentActivity activity, int position) {
        return page(activity, position).findViewById(R.id.recyclerview);
    }

    /**
     * Whether the latest dialog is showing and shows text (the loading dialog may come first).
     */
    static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null;
    }

    /**
     * Clicks the view showing text in the latest dialog.
     */
    static void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View found = find(dialog.getWindow().getDecorView(), text);
        if (found == null) {
            throw new AssertionError("the dialog shows no " + text);
        }
        click(found);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
