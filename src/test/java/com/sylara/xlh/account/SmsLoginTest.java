/*
 * Drives SmsLoginActivity against the BackendServer from Host.pointAtServer, using codes sent
 * under scene "8". A correct code logs in, and for a mobile the server does not know, it creates
 * the user. The test then checks the same preferences as a password login through LoginTest.sp. A
 * missing code is caught on the device, and a wrong code leaves no user and no token.
 */
package com.sylara.xlh.account;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.sylara.xlh.Host;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.HomeActivity;
import com.sylara.xlh.business.activitys.SmsLoginActivity;
import com.sylara.xlh.core.app.BaseApplication;
import com.sylara.xlh.core.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import backend.Db;

import static com.sylara.xlh.account.LoginTest.sp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest extends Screens {

    @Test
    public void smsCodeLogsInAndCreatesAnUnknownMobile() {
        BackendServer server = Host.pointAtServer();
        // as after an expired session: HttpSubscriber set "login" and waits for a new login
        SPUtil.put(BaseApplication.get(), "login", true);
        SmsLoginActivity activity = open(SmsLoginActivity.class);
        String code = sendCode(server, activity, "13900000041", "8");
        type(activity, R.id.et_code, code);
        click(activity, R.id.tv_login);
        Host.waitFor(activity::isFinishing);

        // This mobile had no user before, so the row shows the login created it.
        JsonObject user = server.db.find("users", "mobile", "13900000041");
        assertNotNull(user);
        assertEquals(Db.text(user, "user_id"), sp("user_id"));
        // The saved token must map back to the new user on the server.
        assertEquals(user, server.db.userByToken((String) sp("token")));
        assertEquals(true, sp("is_login"));
        // The login must clear the flag that was set to true above.
        assertEquals(false, sp("login"));
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The same extra as after a password login: 2.
        assertEquals(2, home.getIntExtra("logout", 0));
    }

    @Test
    public void aMissingOrWrongCodeLogsNobodyIn() {
        BackendServer server = Host.pointAtServer();
        SmsLoginActivity activity = open(SmsLoginActivity.class);
        String code = sendCode(server, activity, "13900000042", "8");
        // With the code left empty, the tap is caught before any request, so the toast is asserted
        // without waiting.
        click(activity, R.id.tv_login);
        assertEquals("请输入验证码", Host.lastToast());

        // Any six digits except the real code.
        type(activity, R.id.et_code, code.equals("123456") ? "654321" : "123456");
        click(activity, R.id.tv_login);
        Host.waitFor(() -> "验证码错误".equals(Host.lastToast()));
        assertFalse(activity.isFinishing());
        assertNull(server.db.find("users", "mobile", "13900000042"));
        // Robolectric starts each test with a fresh app, so a null token means the failed attempt
        // saved none.
        assertNull(sp("token"));
    }
}
