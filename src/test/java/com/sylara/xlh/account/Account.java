package com.sylara.xlh.account;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.sylara.xlh.Host;
import com.sylara.xlh.R;

import backend.BackendServer;
import backend.Db;

import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the account tests share: typing into a screen's fields and reading the SMS code the
 * stand-in backend logged for a mobile.
 */
final class Account {

    private Account() {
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
