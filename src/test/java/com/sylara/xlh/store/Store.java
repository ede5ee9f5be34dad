package com.sylara.xlh.store;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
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
 * What the store tests share: the stand-in backend with user 1 logged in (or nobody), taps, and
 * the texts a list shows.
 */
final class Store {

    private Store() {
    }

    static BackendServer loggedIn() {
        BackendServer server = Host.pointAtServer();
        SPUtil.put(BaseApplication.get(), "token", server.db.login(server.db.find("users", "user_id", "1")));
        SPUtil.put(BaseApplication.get(), "user_id", "1");
        SPUtil.put(BaseApplication.get(), "is_login", true);
        return server;
    }

    static BackendServer loggedOut() {
        BackendServer server = Host.pointAtServer();
        SPUtil.put(BaseApplication.get(), "token", "");
        SPUtil.put(BaseApplication.get(), "is_login", false);
        return server;
    }

    /**
     * A tap, then the main looper runs (which lets ButterKnife take the next tap).
     */
    static void click(View view) {
        Host.clicksEnabled();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The text of view id in each row the list shows, in order.
     */
    static List<String> texts(RecyclerView list, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) {
                out.add(text.getText().toString());
            }
        }
        return out;
    }
}
