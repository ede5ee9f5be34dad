/*
 * Logs in as seeded user 2 and checks that the share button on the promo code screen offers a link
 * to that user's code image. The link must serve a PNG from the server.
 */
package com.sylara.xlh.account;

import android.content.Intent;

import com.sylara.xlh.Host;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.PromoCodeActivity;
import com.sylara.xlh.core.app.BaseApplication;
import com.sylara.xlh.core.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PromoCodeTest extends Screens {

    @Test
    public void sharesTheUsersOwnCodeImage() throws IOException {
        BackendServer server = Host.pointAtServer();
        // Creates a session for seeded user 2 directly on the server and stores its token, without
        // going through a login screen.
        SPUtil.put(BaseApplication.get(), "token", server.db.login(server.db.find("users", "user_id", "2")));
        PromoCodeActivity activity = open(PromoCodeActivity.class);
        // tapped until the answer with the share image has arrived
        String[] shared = new String[1];
        Host.waitFor(() -> {
            click(activity, R.id.tv_share);
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            // This tap started no chooser, so the wait tries another tap on its next pass.
            if (chooser == null) {
                return false;
            }
            // The chooser wraps the real share intent in EXTRA_INTENT, and the link is that
            // intent's EXTRA_TEXT.
            shared[0] = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
            return shared[0].contains("/uploads/");
        });
        // The file name ends with the user's id, which is 2 here.
        assertTrue(shared[0], shared[0].startsWith(server.url()) && shared[0].endsWith("_promo_2.png"));
        HttpURLConnection connection = (HttpURLConnection) new URL(shared[0]).openConnection();
        assertEquals(200, connection.getResponseCode());
        assertEquals("image/png", connection.getContentType());
    }
}
