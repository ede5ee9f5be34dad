/*
 * Drives the password login screen under Robolectric against the BackendServer that
 * Host.pointAtServer returns, then checks both the server's rows and the preferences the app
 * saved. The login helper opens a fresh LoginActivity for each attempt, fills both fields and taps
 * the button without waiting, so each caller waits on a toast or on the screen finishing. The
 * first test registers its own mobile through RegisterActivity before logging in. The second
 * checks input rules that must stop a request, and the third uses the seeded mobile 13800000001.
 * sp is also imported by other tests to read raw preference values.
 */
package com.sylara.xlh.account;

import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.sylara.xlh.Host;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.HomeActivity;
import com.sylara.xlh.business.activitys.LoginActivity;
import com.sylara.xlh.business.activitys.RegisterActivity;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends Screens {

    static LoginActivity login(String mobile, String passwd) {
        LoginActivity activity = open(LoginActivity.class);
        type(activity, R.id.et_phone, mobile);
        type(activity, R.id.et_passwd, passwd);
        click(activity, R.id.tv_login);
        return activity;
    }

    /**
     * A stored setting as it was put, or null.
     */
    static Object sp(String key) {
        // getAll returns each value with the type it was put with, so callers compare against
        // Boolean true or a String rather than a parsed value. A missing key gives null.
        return BaseApplication.get().getSharedPreferences("qianjirui", Context.MODE_PRIVATE).getAll().get(key);
    }

    @Test
    public void registeredUserLogsInWithThatPasswordOnly() {
        BackendServer server = Host.pointAtServer();
        RegisterActivity register = open(RegisterActivity.class);
        // Scene "1" picks the code row logged for registration; sendCode waits for the sent toast
        // before reading it.
        String code = sendCode(server, register, "13900000021", "1");
        type(register, R.id.et_code, code);
        type(register, R.id.et_passwd, "secret1");
        type(register, R.id.et_surePasswd, "secret1");
        ((CheckBox) register.findViewById(R.id.checkbox)).setChecked(true);
        click(register, R.id.tv_login);
        // Waiting for the screen to finish makes sure the account exists before the login attempts
        // below.
        Host.waitFor(register::isFinishing);
        assertEquals("注册成功", Host.lastToast());

        LoginActivity wrong = login("13900000021", "secret2");
        // The failure is only visible as a toast, so the wait is on that text. The next two lines
        // then require is_login to stay false and the screen to stay open.
        Host.waitFor(() -> "密码错误".equals(Host.lastToast()));
        assertFalse((boolean) SPUtil.get(BaseApplication.get(), "is_login", false));
        assertFalse(wrong.isFinishing());

        // Set to true first, so that the later check that it is false shows the successful login
        // cleared it.
        SPUtil.put(BaseApplication.get(), "login", true);
        LoginActivity activity = login("13900000021", "secret1");
        Host.waitFor(activity::isFinishing);
        assertEquals("登录成功", Host.lastToast());
        JsonObject user = server.db.find("users", "mobile", "13900000021");
        assertEquals(Db.text(user, "user_id"), sp("user_id"));
        // The saved token must map back to this very user on the server, not merely be some valid
        // token.
        assertEquals(user, server.db.userByToken((String) sp("token")));
        assertEquals(Db.text(user, "nickname"), sp("nick"));
        assertEquals(true, sp("is_login"));
        assertEquals(false, sp("login"));
        assertEquals("13900000021", sp("phone"));
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // getIntExtra defaults to 0, so a missing logout extra fails the check instead of passing
        // it.
        assertEquals(2, home.getIntExtra("logout", 0));
    }

    @Test
    public void emptyOrShortFieldsAreCaughtBeforeAnyRequest() {
        BackendServer server = Host.pointAtServer();
        // Counted before any attempt. None of the five attempts below may add a session row.
        int sessions = server.db.table("tokens").size();
        login("", "123456");
        // Each toast is asserted right after the tap with no wait, which holds only if the check
        // runs inside the click handler before any request.
        assertEquals("请输入手机号码", Host.lastToast());
        // Ten digits, one fewer than the eleven-digit mobiles used elsewhere.
        login("1380000000", "123456");
        assertEquals("请输入正确的手机号码", Host.lastToast());
        login("13800000001", "");
        assertEquals("请输入密码", Host.lastToast());
        // Five characters, one short of the six-character password that succeeds in the last test.
        login("13800000001", "12345");
        assertEquals("请输入6~20位密码", Host.lastToast());
        login("13800000001", "12345678901234567");
        assertEquals("请输入6~20位密码", Host.lastToast());
        Host.waitFor(() -> true);
        // An unchanged count shows that no attempt reached a login on the server.
        assertEquals(sessions, server.db.table("tokens").size());
    }

    @Test
    public void backType2OnlyClosesTheScreenAndThePhoneIsPrefilled() {
        BackendServer server = Host.pointAtServer();
        // The saved phone is what the screen is expected to prefill into et_phone when it opens.
        SPUtil.put(BaseApplication.get(), "phone", "13800000001");
        Intent intent = new Intent(BaseApplication.get(), LoginActivity.class).putExtra("back_type", 2);
        LoginActivity activity = open(LoginActivity.class, intent);
        assertEquals("13800000001", ((EditText) activity.findViewById(R.id.et_phone)).getText().toString());
        type(activity, R.id.et_passwd, "123456");
        click(activity, R.id.tv_login);
        Host.waitFor(activity::isFinishing);
        // The seeded mobile 13800000001 with password 123456 belongs to user 1 on the server.
        assertEquals("1", sp("user_id"));
        // With back_type 2 the screen finishes without starting HomeActivity or any other screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
