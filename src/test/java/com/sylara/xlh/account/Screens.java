package com.sylara.xlh.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.sylara.xlh.Host;
import com.sylara.xlh.R;

import backend.BackendServer;
import backend.Db;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the account tests share: opening screens (closed again after each test, so that no screen
 * of an earlier test still takes the app's events), tapping and typing, and reading the SMS code
 * the stand-in backend logged for a mobile.
 */
abstract class Screens {

    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        OPEN.add(controller);
        return controller;
    }

    static <T extends Activity> T open(Class<T> type) {
        return start(type, null).get();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return start(type, intent).get();
    }

    static void close(ActivityController<?> controller) {
        OPEN.remove(controller);
        controller.pause().stop().destroy();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : OPEN) {
            controller.pause().stop().destroy();
        }
        OPEN.clear();
    }

    /**
     * Taps a view, then lets the main looper run: ButterKnife ignores a second tap until a task it
     * posts has run.
     */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Taps the screen's send-code button and returns the code the server stored for mobile and scene.
     */
    static String sendCode(BackendServer server, Activity activity, String mobile, String scene) {
        type(activity, R.id.et_phone, mobile);
        View send = activity.findViewById(R.id.tv_sendCode);
        if (!send.isEnabled()) {
            // the last code's 60 s countdown is still running
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        }
        int shown = ShadowToast.shownToastCount();
        click(activity, R.id.tv_sendCode);
        Host.waitFor(() -> ShadowToast.shownToastCount() > shown && "验证码已发送".equals(Host.lastToast()));
        return code(server, mobile, scene);
    }

    static String code(BackendServer server, String mobile, String scene) {
        for (JsonObject row : server.db.where("sms_codes", "mobile", mobile)) {
            if (scene.equals(Db.text(row, "scene"))) {
                return Db.text(row, "code");
            }
        }
        return null;
    }
}
