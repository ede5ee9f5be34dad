package com.sylara.xlh.works;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sylara.xlh.Host;
import com.sylara.xlh.core.app.BaseApplication;
import com.sylara.xlh.core.util.SPUtil;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the works tests share: the stand-in backend as seeded, and a user logged in.
 */
final class Works {

    private Works() {
    }

    static BackendServer loggedIn(String userId) {
        BackendServer server = Host.pointAtServer();
        SPUtil.put(BaseApplication.get(), "token", server.db.login(server.db.find("users", "user_id", userId)));
        SPUtil.put(BaseApplication.get(), "is_login", true);
        return server;
    }

    /** Runs what is left on the main looper (ButterKnife re-enables clicks through it). */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out and returns its row at position. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 20000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
