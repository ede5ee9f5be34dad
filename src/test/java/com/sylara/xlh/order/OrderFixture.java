package com.sylara.xlh.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sylara.xlh.Host;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.store.ConfirmOrderActivity;
import com.sylara.xlh.core.app.BaseApplication;
import com.sylara.xlh.core.util.SPUtil;

import com.google.gson.JsonParser;

import java.net.HttpURLConnection;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import backend.BackendServer;
import backend.Db;
import backend.OrderApi;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the order tests share: a new user of their own (so that no other test's cart or orders
 * meet theirs), logged in, and ways to reach the rows of a screen's lists.
 */
final class OrderFixture {

    final BackendServer server = Host.pointAtServer();
    final Db db = server.db;
    final JsonObject user = new JsonObject();

    String token;

    OrderFixture(int points) {
        user.addProperty("mobile", "139" + System.nanoTime() % 100000000);
        user.addProperty("nickname", "下单测试");
        user.addProperty("head_pic", "/uploads/avatar.png");
        user.addProperty("pay_points", String.valueOf(points));
        db.insert("users", "user_id", user);
        token = db.login(user);
        SPUtil.put(BaseApplication.get(), "token", token);
        SPUtil.put(BaseApplication.get(), "is_login", true);
    }

    String id() {
        return Db.text(user, "user_id");
    }

    JsonObject addCartLine(String goodsId, String itemId, int num, String selected) {
        JsonObject line = new JsonObject();
        line.addProperty("user_id", id());
        line.addProperty("goods_id", goodsId);
        line.addProperty("item_id", itemId);
        line.addProperty("goods_num", num);
        line.addProperty("selected", selected);
        db.insert("cart", "id", line);
        return line;
    }

    JsonObject addAddress() {
        JsonObject a = new JsonObject();
        a.addProperty("user_id", id());
        a.addProperty("consignee", "测试收货人");
        a.addProperty("mobile", "13900000000");
        a.addProperty("province", "310000");
        a.addProperty("city", "310100");
        a.addProperty("district", "310101");
        a.addProperty("address", "测试路 1 号");
        a.addProperty("is_default", "1");
        db.insert("addresses", "address_id", a);
        return a;
    }

    /**
     * Buys one goods (no spec) through the server's add_order, delivered to a new address (agentId
     * "0") or picked up at a store, and has the payment provider report it paid. Returns the order.
     */
    JsonObject paidOrder(String goodsId, String agentId) throws Exception {
        JsonObject address = addAddress();
        String goods = "[{\"goods_id\":\"" + goodsId + "\",\"goods_num\":1,\"spec_item_id\":\"\",\"agent_id\":\""
                + agentId + "\",\"integral\":0,\"coupon_id\":0,\"user_note\":\"\"}]";
        String form = "access_token=" + token + "&type=2&sale_id=&address_id=" + Db.text(address, "address_id")
                + "&goods=" + URLEncoder.encode(goods, "UTF-8");
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "api/order/add_order").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        String answer = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        JsonObject all = db.find("order_all", "id", new JsonParser().parse(answer).getAsJsonObject().get("order_id").getAsString());
        OrderApi.notifyPaid(db, Db.text(all, "order_all_sn"));
        return db.find("orders", "order_all_id", Db.text(all, "id"));
    }

    /**
     * The user's orders (one per goods), oldest first.
     */
    List<JsonObject> orders() {
        return db.where("orders", "user_id", id());
    }

    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    /**
     * Starts a screen (intent null: none); closeAll destroys it again.
     */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        OPEN.add(controller);
        return controller.get();
    }

    /**
     * Destroys the screens open() started, so that none of them is left listening to the event
     * bus (a stale screen's request could log the next test's user out).
     */
    static void closeAll() {
        for (int i = OPEN.size() - 1; i >= 0; i--) {
            try {
                OPEN.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                OPEN.get(i).destroy();
            }
        }
        OPEN.clear();
    }

    /**
     * Lays the screen out so that the lists bind their rows.
     */
    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /**
     * Drags a finger over the view at x 500: down at the first y, a move to each later y, 50 ms
     * apart, and up where the last move ended.
     */
    static void drag(View view, int... ys) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, MotionEvent.ACTION_MOVE, 500, ys[i], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * ys.length, MotionEvent.ACTION_UP, 500, ys[ys.length - 1], 0));
    }

    /**
     * Lets the main looper run for a while: ButterKnife's click listeners take the next click
     * only after it has run.
     */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * The bound view of row position of a list (laid out first).
     */
    static View row(Activity activity, RecyclerView list, int position) {
        layout(activity);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("row " + position + " is not bound");
        }
        return holder.itemView;
    }

    /**
     * The text of a TextView inside parent, or null when parent has none with that id.
     */
    static String text(View parent, int id) {
        TextView view = parent.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /**
     * The fragment of page position of a screen's ViewPager (FragmentPagerAdapter's tag).
     */
    static Fragment page(FragmentActivity activity, int position) {
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position);
    }

    /**
     * Picks the first delivery method (express) of the confirm-order screen's first row.
     */
    static void chooseExpress(ConfirmOrderActivity confirm) {
        RecyclerView list = confirm.findViewById(R.id.recyclerview);
        row(confirm, list, 0).findViewById(R.id.ll_peisong).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView choices = dialog.findViewById(R.id.recyclerview);
        layout(confirm);
        choices.measure(0, 0);
        choices.layout(0, 0, 1080, 600);
        choices.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("快递包邮", text(row(confirm, list, 0), R.id.tv_peisong));
    }
}
