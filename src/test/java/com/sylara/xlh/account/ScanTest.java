/*
 * Feeds QR scan results straight into ScanActivity's completion callback and checks where each one
 * leads. A shop code is a JSON object with an id. With the type extra set to 2, the scan joins the
 * user to that shop on the server and opens JoinStoresActivity. Without the extra, it opens
 * GoAppointmenActivity for that shop. The first test logs in a fresh user so that the join row can
 * be found by that user's id.
 */
package com.sylara.xlh.account;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import com.sylara.xlh.Host;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.GoAppointmenActivity;
import com.sylara.xlh.business.activitys.JoinStoresActivity;
import com.sylara.xlh.business.activitys.ScanActivity;
import com.sylara.xlh.business.entities.ItemsEntity;
import com.sylara.xlh.core.app.BaseApplication;
import com.sylara.xlh.core.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import backend.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanTest extends Screens {

    /**
     * What the scanner view reports for a QR code holding text.
     */
    private static void scanned(ScanActivity activity, String text) {
        // Only the text and the QR_CODE format are set; raw bytes and result points are null.
        Result result = new Result(text, null, null, BarcodeFormat.QR_CODE);
        // ResultParser turns the text into the parsed result that the callback also receives. The
        // last argument is passed as null.
        activity.OnScannerCompletion(result, ResultParser.parseResult(result), null);
    }

    @Test
    public void aShopCodeJoinsTheShopAndOtherTextIsIgnored() {
        BackendServer server = Host.pointAtServer();
        JsonObject user = new JsonObject();
        user.addProperty("mobile", "13900000081");
        // The user has only a mobile. The join check later reads back the user_id that insert
        // filled in.
        server.db.insert("users", "user_id", user);
        SPUtil.put(BaseApplication.get(), "token", server.db.login(user));
        ScanActivity activity = open(ScanActivity.class,
                new Intent(BaseApplication.get(), ScanActivity.class).putExtra("type", 2));

        // Text that is not a shop code must leave the screen open and start nothing.
        scanned(activity, "https://example.com/not-a-shop");
        Host.waitFor(() -> true);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        scanned(activity, "{\"id\":2}");
        Host.waitFor(activity::isFinishing);
        assertEquals(JoinStoresActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The join is stored as an agent_members row for this user, with agent_id equal to the
        // scanned shop id.
        assertEquals("2", Db.text(server.db.find("agent_members", "user_id", Db.text(user, "user_id")), "agent_id"));
    }

    @Test
    public void aShopCodeOpensBookingAtThatShop() {
        Host.pointAtServer();
        ScanActivity activity = open(ScanActivity.class);
        scanned(activity, "{\"id\":3}");
        Host.waitFor(activity::isFinishing);
        Intent booking = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoAppointmenActivity.class.getName(), booking.getComponent().getClassName());
        // The booking screen receives the shop as an ItemsEntity under "data", carrying id 3.
        assertEquals("3", ((ItemsEntity) booking.getSerializableExtra("data")).getId());
    }

    @Test
    public void aShopWhoseFirstProjectHasNoSeatTypeOpensBookingWithOnlyTheProjectChosen() {
        Host.pointAtServer();
        ScanActivity activity = open(ScanActivity.class);
        scanned(activity, "{\"id\":4}");
        Host.waitFor(activity::isFinishing);
        // Opening the booking screen with the scan's intent shows shop 4's first project. That
        // project has no seat type, so the seat type text stays empty.
        GoAppointmenActivity booking = open(GoAppointmenActivity.class, shadowOf(activity).getNextStartedActivity());
        assertEquals("剪发", ((TextView) booking.findViewById(R.id.tv_items)).getText().toString());
        assertEquals("", ((TextView) booking.findViewById(R.id.tv_zuoweiType)).getText().toString());
    }
}
