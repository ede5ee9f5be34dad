package com.sylara.xlh.live;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sylara.xlh.Host;
import com.sylara.xlh.business.dialogs.LoadingFragment;
import com.sylara.xlh.core.app.BaseApplication;
import com.sylara.xlh.core.util.SPUtil;
import com.sylara.xlh.live.xiaozhibo.login.TCUserMgr;

import backend.BackendServer;

/**
 * What the live tests share: the stand-in backend as seeded, user 1 logged in with the given points,
 * and no live-service login yet.
 */
final class Lives {

    private Lives() {
    }

    static BackendServer loggedIn(int points) {
        BackendServer server = Host.pointAtServer();
        server.db.find("users", "user_id", "1").addProperty("pay_points", String.valueOf(points));
        SPUtil.put(BaseApplication.get(), "token", server.db.login(server.db.find("users", "user_id", "1")));
        SPUtil.put(BaseApplication.get(), "is_login", true);
        TCUserMgr.getInstance().logout();
        return server;
    }

    /** Stores user 1's paid order of the live, as buying it does. */
    static void bought(BackendServer server, String liveId) {
        JsonObject order = new JsonObject();
        order.addProperty("order_sn", "T" + liveId);
        order.addProperty("kind", "lvb");
        order.addProperty("user_id", "1");
        order.addProperty("item_id", liveId);
        order.addProperty("integral", "0");
        order.addProperty("order_price", "0.00");
        order.addProperty("paid", "1");
        server.db.insert("lesson_orders", "id", order);
    }

    /** Lays the list out and returns its row at position. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 20000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Whether the screen's own loading view (a LoadingFragment added without a tag) is up. */
    static boolean loading(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof LoadingFragment && "".equals(f.getTag())) {
                return true;
            }
        }
        return false;
    }
}
