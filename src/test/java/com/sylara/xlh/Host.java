package com.sylara.xlh;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.sylara.xlh.core.app.BaseApplication;
import com.sylara.xlh.core.http.HttpManager;
import com.sylara.xlh.core.util.SPUtil;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;
import okhttp3.OkHttpClient;
import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests and the start share: the stand-in backend, started once on a free port, and the
 * app's base_url setting pointed at it.
 */
public final class Host {

    private static BackendServer server;

    private Host() {
    }

    public static synchronized BackendServer server() {
        if (server == null) {
            try {
                server = new BackendServer().start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /**
     * Points the app at the stand-in backend, back at its seed data; call before the first request.
     */
    public static BackendServer pointAtServer() {
        clicksEnabled();
        newEventBus();
        SPUtil.put(BaseApplication.get(), "base_url", server().url());
        // requests an earlier test's screens still wait for would answer this test with -2 (their
        // tokens are gone after the reset) and log it out
        ((OkHttpClient) HttpManager.getRetrofit().callFactory()).dispatcher().cancelAll();
        server().reset();
        return server();
    }

    /**
     * Runs the main looper until the condition holds (answers arrive on other threads), or fails
     * after ten seconds.
     */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                Thread.sleep(20);
            }
        } catch (AssertionError | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The text of the latest toast (ToastUtil's toasts carry it in their own view), or null.
     */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        TextView text = toast.getView() == null ? null : (TextView) toast.getView().findViewById(R.id.tv);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /**
     * ButterKnife ignores clicks until the main looper runs the runnable queued by the last click;
     * a test that ended before that leaves clicks off for the next one.
     */
    public static void clicksEnabled() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Screens an earlier test left open stay registered on the default bus; a new default bus
     * keeps their reactions (and requests with a stale token) out of this test.
     */
    private static void newEventBus() {
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The newest dialog that holds a view with this id, once there is one (a loading dialog may have
     * come after it).
     */
    public static Dialog dialogWith(int id) {
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0 && found[0] == null; i--) {
                if (shown.get(i).findViewById(id) != null) {
                    found[0] = shown.get(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Waits until no request has been out for a fifth of a second (a request starts on another
     * thread a moment after it is made) and the answers have been delivered.
     */
    public static void idleRequests() {
        int[] quiet = new int[1];
        waitFor(() -> {
            boolean idle = ((OkHttpClient) HttpManager.getRetrofit().callFactory()).dispatcher().runningCallsCount() == 0;
            quiet[0] = idle ? quiet[0] + 1 : 0;
            return quiet[0] >= 10;
        });
    }
}
