/*
 * Robolectric tests for the shop-service screen. Its list has a header row at index 0 with entry
 * buttons, followed by shop rows from the server. Most tests create a logged-in user through
 * Appointments. They tap entries or shops, capture the started intent and build the next activity
 * from it by hand. One test overrides the shop-details endpoint to fail. Another inserts a working
 * appointment or a shop membership straight into the Db before the screen loads.
 */
package com.sylara.xlh.appointment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;

import com.sylara.xlh.Host;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.AppointmentActivity;
import com.sylara.xlh.business.activitys.AssistantActivity;
import com.sylara.xlh.business.activitys.GoAppointmenActivity;
import com.sylara.xlh.business.activitys.HomeActivity;
import com.sylara.xlh.business.activitys.JoinStoresActivity;
import com.sylara.xlh.business.activitys.StoreDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Resp;

import static com.sylara.xlh.appointment.Appointments.click;
import static com.sylara.xlh.appointment.Appointments.dialogShows;
import static com.sylara.xlh.appointment.Appointments.row;
import static com.sylara.xlh.appointment.Appointments.rows;
import static com.sylara.xlh.appointment.Appointments.text;
import static com.sylara.xlh.appointment.Appointments.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop-service screen (job 7): its entries, its shops and a shop's details with booking there
 * and its map (job 2).
 */
@RunWith(RobolectricTestRunner.class)
public class AssistantTest {

    /**
     * The shop whose row opens details with id "2".
     */
    private static final String SHOP = "发之源沙龙（徐家汇店）";

    /**
     * Removes and returns the intent the activity started most recently, or null when it started
     * none.
     */
    private static Intent next(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theEntriesFollowTheSigningAndTheShopsOpenTheirDetails() {
        Appointments f = new Appointments();
        AssistantActivity assistant = Robolectric.buildActivity(AssistantActivity.class).setup().get();
        RecyclerView list = assistant.findViewById(R.id.recyclerview);
        Host.waitFor(() -> texts(list, R.id.tv_shopName).contains(SHOP));
        // Row 0 is the header that holds the entry buttons, not a shop.
        View head = rows(list).get(0);

        // With the default sign_status "3", one header entry opens my appointments and the other
        // opens booking.
        click(head, R.id.tv_yuye);
        assertEquals(AppointmentActivity.class.getName(), next(assistant).getComponent().getClassName());
        click(head, R.id.tv_yaoyuye);
        assertEquals(GoAppointmenActivity.class.getName(), next(assistant).getComponent().getClassName());

        click(row(list, R.id.tv_shopName, SHOP));
        Intent details = next(assistant);
        // The shop row passes its id as a string extra.
        assertEquals("2", details.getStringExtra("id"));
        StoreDetailsActivity store = Robolectric.buildActivity(StoreDetailsActivity.class, details).setup().get();
        View page = store.getWindow().getDecorView();
        // The details load from the server, so the name is waited for before the other fields are
        // read.
        Host.waitFor(() -> SHOP.equals(text(page, R.id.tv_name)));
        assertEquals("预约时间：10:00~22:00", text(page, R.id.tv_time));
        RecyclerView comments = store.findViewById(R.id.recyclerview);
        assertEquals("位置方便，客人多。", texts(comments, R.id.tv_content).get(0));

        // Tapping the address shows a dialog offering the map.
        click(page, R.id.tv_address);
        Host.waitFor(() -> dialogShows("在地图中查看"));
        click(page, R.id.tv_woyaoyuyue);
        Intent book = next(store);
        assertEquals(GoAppointmenActivity.class.getName(), book.getComponent().getClassName());
        GoAppointmenActivity go = Robolectric.buildActivity(GoAppointmenActivity.class, book).setup().get();
        assertEquals(SHOP, text(go.getWindow().getDecorView(), R.id.tv_shopName));
    }

    @Test
    public void whenTheShopDetailsFailTappingTheAddressAndThePhoneDoesNothing() {
        Appointments f = new Appointments();
        // The details endpoint is overridden to return a failure, whose message is expected as a
        // toast.
        f.server.on("/api/agent/agent_detail", req -> Resp.fail("门店详情暂不可用"));
        StoreDetailsActivity store = Robolectric.buildActivity(StoreDetailsActivity.class,
                new Intent().putExtra("id", "2")).setup().get();
        Host.waitFor(() -> "门店详情暂不可用".equals(Host.lastToast()));
        View page = store.getWindow().getDecorView();
        click(page, R.id.tv_address);
        click(page, R.id.iv_phone);
        // After the failed load both taps are ignored: the screen stays open and starts nothing.
        assertFalse(store.isFinishing());
        assertNull(next(store));
    }

    @Test
    public void aVisitorFromTheHomeTabSeesTheShopsWithNoReloginDialog() {
        // Only the server is set up; this test creates and logs in no user.
        Host.pointAtServer();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home, R.id.tv_yaoyuye);
        AssistantActivity assistant = Robolectric.buildActivity(AssistantActivity.class, next(home)).setup().get();
        RecyclerView list = assistant.findViewById(R.id.recyclerview);
        Host.waitFor(() -> texts(list, R.id.tv_shopName).contains(SHOP));
        // Loading the shops as a visitor raises no alert dialog at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void whileAnAppointmentIsWorkingNoNewOneCanBeMade() {
        // An appointment with status "1" is being worked, which blocks booking from the header.
        new Appointments().appointment("1", "正在工作");
        AssistantActivity assistant = Robolectric.buildActivity(AssistantActivity.class).setup().get();
        RecyclerView list = assistant.findViewById(R.id.recyclerview);
        Host.waitFor(() -> texts(list, R.id.tv_shopName).contains(SHOP));
        click(rows(list).get(0), R.id.tv_yaoyuye);
        assertEquals("您有正在进行的预约，请先结束工作", Host.lastToast());
        // Blocked booking starts no activity.
        assertNull(next(assistant));
    }

    @Test
    public void theJoinedShopShowsWithItsNotices() {
        Appointments f = new Appointments();
        AssistantActivity assistant = Robolectric.buildActivity(AssistantActivity.class).setup().get();
        RecyclerView list = assistant.findViewById(R.id.recyclerview);
        Host.waitFor(() -> texts(list, R.id.tv_shopName).contains(SHOP));
        click(rows(list).get(0), R.id.tv_mendian);
        Intent open = next(assistant);
        assertEquals(JoinStoresActivity.class.getName(), open.getComponent().getClassName());
        // The membership is added after the intent is captured but before the join screen is
        // built, so that screen's load finds it.
        JsonObject member = new JsonObject();
        member.addProperty("user_id", f.id());
        member.addProperty("agent_id", "1");
        f.db.table("agent_members").add(member);
        JoinStoresActivity joined = Robolectric.buildActivity(JoinStoresActivity.class, open).setup().get();
        RecyclerView notices = joined.findViewById(R.id.recyclerview);
        Host.waitFor(() -> texts(notices, R.id.tv_title).contains("春节营业时间调整"));
        // Membership is in agent 1, and the join screen shows that shop's name.
        assertEquals("悦美造型（人民广场店）", text(joined.getWindow().getDecorView(), R.id.tv_name));
    }
}
