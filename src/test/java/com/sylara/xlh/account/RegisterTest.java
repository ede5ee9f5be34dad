/*
 * Checks RegisterActivity's form rules, a wrong SMS code, and the refusal to send a code to a
 * mobile that is already registered. fill types the code and both passwords, sets the agreement
 * checkbox and taps submit, so each call sends the whole form again.
 */
package com.sylara.xlh.account;

import android.widget.CheckBox;

import com.sylara.xlh.Host;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends Screens {

    private void fill(RegisterActivity activity, String code, String passwd, String sure, boolean agree) {
        type(activity, R.id.et_code, code);
        type(activity, R.id.et_passwd, passwd);
        type(activity, R.id.et_surePasswd, sure);
        ((CheckBox) activity.findViewById(R.id.checkbox)).setChecked(agree);
        click(activity, R.id.tv_login);
    }

    @Test
    public void registerChecksItsFieldsAndTheCode() {
        BackendServer server = Host.pointAtServer();
        RegisterActivity activity = open(RegisterActivity.class);
        // Scene "1" picks the row logged for registration.
        String code = sendCode(server, activity, "13900000012", "1");

        // These three toasts are asserted without waiting, so they must come from checks made
        // before any request.
        fill(activity, code, "secret1", "secret2", true);
        assertEquals("两次密码不一致", Host.lastToast());
        fill(activity, code, "12345", "12345", true);
        assertEquals("请输入6-20位密码", Host.lastToast());
        fill(activity, code, "secret1", "secret1", false);
        assertEquals("请同意示例应用服务协议", Host.lastToast());

        // Any six-digit code other than the real one: "000000", or "111111" if the server sent
        // "000000".
        fill(activity, "000000".equals(code) ? "111111" : "000000", "secret1", "secret1", true);
        Host.waitFor(() -> "验证码错误".equals(Host.lastToast()));
        assertFalse(activity.isFinishing());
        // The wrong code must create no user for the mobile.
        assertNull(server.db.find("users", "mobile", "13900000012"));

        // a registered mobile gets no new code
        type(activity, R.id.et_phone, "13800000001");
        click(activity, R.id.tv_sendCode);
        Host.waitFor(() -> "该手机号已注册".equals(Host.lastToast()));
        // The send button stays enabled, so no countdown started for the refused mobile.
        assertTrue(activity.findViewById(R.id.tv_sendCode).isEnabled());
        // The code sent earlier for 13900000012 is still on the server.
        assertNotNull(code(server, "13900000012", "1"));
    }
}
