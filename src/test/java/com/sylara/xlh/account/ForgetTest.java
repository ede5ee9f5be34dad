/*
 * Robolectric tests of the forgotten-password flow against the test backend. The screen first
 * takes a mobile and an SMS code. After the code is accepted, the same two fields take the new
 * password and its repeat. verified walks that first step. The first test checks that only the new
 * password then logs in; the second checks each refusal toast and that the stored password stays
 * as it was.
 */
package com.sylara.xlh.account;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.sylara.xlh.Host;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.ForgetActivity;
import com.sylara.xlh.business.activitys.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import backend.Db;

import static com.sylara.xlh.account.LoginTest.login;
import static com.sylara.xlh.account.LoginTest.sp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ForgetTest extends Screens {

    private static void user(BackendServer server, String mobile, String password) {
        // Inserts only when the mobile is missing, so an existing user keeps the password it
        // already has.
        if (server.db.find("users", "mobile", mobile) == null) {
            JsonObject user = new JsonObject();
            user.addProperty("mobile", mobile);
            user.addProperty("password", password);
            user.addProperty("nickname", "测试");
            server.db.insert("users", "user_id", user);
        }
    }

    private static ForgetActivity verified(BackendServer server, String mobile) {
        ForgetActivity activity = open(ForgetActivity.class);
        // sendCode returns the code issued for this mobile, so the test can type it back.
        String code = sendCode(server, activity, mobile, "2");
        type(activity, R.id.et_code, code);
        click(activity, R.id.tv_login);
        // The first step has passed once et_phone's hint turns to 设置新密码; from then on et_phone
        // holds the new password and et_code its repeat.
        Host.waitFor(() -> "设置新密码".equals(((EditText) activity.findViewById(R.id.et_phone)).getHint().toString()));
        return activity;
    }

    @Test
    public void newPasswordFromForgetLogsIn() {
        BackendServer server = Host.pointAtServer();
        user(server, "13900000051", "oldpass1");
        ForgetActivity activity = verified(server, "13900000051");
        type(activity, R.id.et_phone, "newpass1");
        type(activity, R.id.et_code, "newpass1");
        click(activity, R.id.tv_login);
        Host.waitFor(activity::isFinishing);
        assertEquals("密码设置成功", Host.lastToast());

        // The old password must now fail with 密码错误 before the new one is tried.
        login("13900000051", "oldpass1");
        Host.waitFor(() -> "密码错误".equals(Host.lastToast()));
        LoginActivity ok = login("13900000051", "newpass1");
        Host.waitFor(ok::isFinishing);
        assertEquals(Db.text(server.db.find("users", "mobile", "13900000051"), "user_id"), sp("user_id"));
    }

    @Test
    public void eachStepRefusesWhatDoesNotMatch() {
        BackendServer server = Host.pointAtServer();
        user(server, "13900000052", "oldpass1");
        ForgetActivity wrong = open(ForgetActivity.class);
        // an unknown mobile gets no code
        type(wrong, R.id.et_phone, "13900000059");
        click(wrong, R.id.tv_sendCode);
        Host.waitFor(() -> "该手机号未注册".equals(Host.lastToast()));

        String code = sendCode(server, wrong, "13900000052", "2");
        // Types a code sure to differ from the issued one: 654321 when the issued code is 123456,
        // otherwise 123456.
        type(wrong, R.id.et_code, code.equals("123456") ? "654321" : "123456");
        click(wrong, R.id.tv_login);
        Host.waitFor(() -> "验证码错误".equals(Host.lastToast()));
        // The button still reads 下一步, so the screen stayed on the verification step.
        assertEquals("下一步", ((android.widget.TextView) wrong.findViewById(R.id.tv_login)).getText().toString());

        ForgetActivity activity = verified(server, "13900000052");
        type(activity, R.id.et_phone, "newpass1");
        type(activity, R.id.et_code, "newpass2");
        click(activity, R.id.tv_login);
        // Both refusals are asserted right after the click, with no wait, so they come from checks
        // made before any request; "new" has 3 characters, under the minimum of 6.
        assertEquals("两次密码不一致", Host.lastToast());
        type(activity, R.id.et_code, "new");
        click(activity, R.id.tv_login);
        assertEquals("请输入6~16位新密码", Host.lastToast());
        assertFalse(activity.isFinishing());
        // After both refusals the backend still holds the old password.
        assertEquals("oldpass1", Db.text(server.db.find("users", "mobile", "13900000052"), "password"));
    }
}
