package com.sylara.xlh.works;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sylara.xlh.Host;
import com.sylara.xlh.core.app.BaseApplication;
import com.sylara.xlh.core.util.SPUtil;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the works tests share: the stand-in backend with its works tables as seeded (earlier tests'
 * follows, comments and works gone), and a user logged in.
 */
final class Works {

    private Works() {
    }

    static BackendServer loggedIn(String userId) {
        BackendServer server = Host.pointAtServer();
        JsonObject seed = new JsonParser().parse(new InputStreamReader(
                Works.class.getResourceAsStream("/stubdata/works.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        server.db.table("works_complain").clear();
        server.db.table("works_video_upload").clear();
        for (Map.Entry<String, JsonElement> table : seed.entrySet()) {
            server.db.table(table.getKey()).clear();
            for (JsonElement row : table.getValue().getAsJsonArray()) {
                server.db.table(table.getKey()).add(row.getAsJsonObject());
            }
        }
        SPUtil.put(BaseApplication.get(), "token", server.db.login(server.db.find("users", "user_id", userId)));
        SPUtil.put(BaseApplication.get(), "is_login", true);
        clicksEnabled();
        return server;
    }

    /**
     * ButterKnife turns clicks back on through a runnable on the main looper; one that an earlier
     * test left there is gone, so turn them on here.
     */
    static void clicksEnabled() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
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
