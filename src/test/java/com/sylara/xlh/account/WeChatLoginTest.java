/*
 * Simulates WeChat answering a login request. wxResponse sends a SendAuth response through the
 * SDK's MMessageActV2 channel, and enter opens WXEntryActivity with the resulting intent. Each
 * round taps the WeChat button on LoginActivity first, because the response takes its state from
 * the wx_state preference when it is built. For an openid not yet bound, the login screen starts
 * BindMobileActivity. Binding with a correct SMS code logs in and finishes both screens. A second
 * round with the same WeChat code then logs in directly with a new token for the same user.
 */
package com.sylara.xlh.account;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.sylara.xlh.Host;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.BindMobileActivity;
import com.sylara.xlh.business.activitys.HomeActivity;
import com.sylara.xlh.business.activitys.LoginActivity;
import com.sylara.xlh.core.app.BaseApplication;
import com.sylara.xlh.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;
import backend.Db;

import static com.sylara.xlh.account.LoginTest.sp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest extends Screens {

    /**
     * The intent WeChat sends back after a login request, sent through the SDK's own channel.
     */
    private static Intent wxResponse(String code, int errCode) {
        Application app = BaseApplication.get();
        SendAuth.Resp resp = new SendAuth.Resp();
        // The test checks two outcomes: ERR_OK continues the login, and ERR_USER_CANCEL starts
        // nothing.
        resp.errCode = errCode;
        resp.code = code;
        // Read at build time, so the state matches what was stored by the time of the WeChat tap
        // that precedes each response.
        resp.state = (String) sp("wx_state");
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = bundle;
        args.content = "weixin://sendresp?appid=2";
        // send starts the target activity from the application context. Robolectric records that
        // start on the application, where the next line picks up the intent.
        MMessageActV2.send(app, args);
        return shadowOf(app).getNextStartedActivity();
    }

    private static void enter(String code, int errCode) {
        WXEntryActivity entry = open(WXEntryActivity.class, wxResponse(code, errCode));
        // The entry screen passes the response on and finishes at once.
        assertTrue(entry.isFinishing());
    }

    @Test
    public void unboundWeChatUserBindsAMobileThenLogsStraightIn() {
        BackendServer server = Host.pointAtServer();
        // Started through start so that its controller can be closed before the second round.
        ActivityController<LoginActivity> first = start(LoginActivity.class, null);
        LoginActivity login = first.get();
        click(login, R.id.iv_wx);

        enter("wx-code-61", BaseResp.ErrCode.ERR_USER_CANCEL);
        Host.waitFor(() -> true);
        // A cancelled response starts nothing from the login screen.
        assertNull(shadowOf(login).getNextStartedActivity());

        enter("wx-code-61", BaseResp.ErrCode.ERR_OK);
        // peekNextStartedActivity leaves the intent in place for the next line to take.
        Host.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent bind = shadowOf(login).getNextStartedActivity();
        assertEquals(BindMobileActivity.class.getName(), bind.getComponent().getClassName());
        // The openid travels to the bind screen as the OPENID extra.
        String openid = bind.getStringExtra("OPENID");
        assertTrue(openid.length() > 0);

        BindMobileActivity bindMobile = open(BindMobileActivity.class, bind);
        String code = sendCode(server, bindMobile, "13900000061", "8");
        // A wrong code first, which must fail, and then the real one.
        type(bindMobile, R.id.et_code, code.equals("123456") ? "654321" : "123456");
        click(bindMobile, R.id.tv_login);
        Host.waitFor(() -> "验证码错误".equals(Host.lastToast()));
        type(bindMobile, R.id.et_code, code);
        click(bindMobile, R.id.tv_login);
        // A successful bind also finishes the login screen underneath.
        Host.waitFor(login::isFinishing);
        assertTrue(bindMobile.isFinishing());
        JsonObject user = server.db.find("users", "mobile", "13900000061");
        // The bound user row keeps the openid from the bind screen.
        assertEquals(openid, Db.text(user, "wx_openid"));
        assertEquals(Db.text(user, "user_id"), sp("user_id"));
        assertEquals(user, server.db.userByToken((String) sp("token")));
        assertEquals(true, sp("is_login"));
        // Destroys the first login screen so it cannot react to the second round's response.
        close(first);

        // the same WeChat user, now bound, is logged in without the bind step
        ActivityController<LoginActivity> second = start(LoginActivity.class, null);
        click(second.get(), R.id.iv_wx);
        // The token from the first round, kept to show that the second round replaced it.
        String before = (String) sp("token");
        enter("wx-code-61", BaseResp.ErrCode.ERR_OK);
        Host.waitFor(second.get()::isFinishing);
        Intent home = shadowOf(second.get()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // A new token, which must still map to the same user.
        assertTrue(!before.equals(sp("token")));
        assertEquals(user, server.db.userByToken((String) sp("token")));
    }
}
