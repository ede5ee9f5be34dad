/*
 * Receives callbacks from the WeChat Open SDK. onCreate and onNewIntent hand the launching intent
 * to IWXAPI.handleIntent, which calls back onReq or onResp on this activity. A successful login
 * response whose state equals the value stored under wx_state in SPUtil has its auth code posted
 * as a WXLogin event on YEventBuses. Each callback finishes the activity, so it stays open only
 * long enough to relay one result.
 */
package com.sylara.xlh.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.sylara.xlh.core.util.SPUtil;
import com.sylara.xlh.core.util.YEventBuses;

import java.lang.ref.WeakReference;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private MyHandler handler;
    private static String TAG = "MicroMsg.WXEntryActivity";

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, "2", true);

        handler = new MyHandler(this);

        try {
            Intent intent = getIntent();
            // Exceptions from handleIntent are caught and printed so that a bad intent does not
            // crash onCreate. In that case no callback runs, so nothing calls finish and the
            // activity stays open.
            api.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent when this existing instance is reused
        // instead of a new one being created.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                goToGetMsg();
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                goToShowMsg((ShowMessageFromWX.Req) req);
                break;
            default:
                break;
        }
        // The activity finishes after dispatch whatever the request type, including types that
        // fall to default.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {

        // Any non-zero errCode, such as a cancel or denial, skips straight to finish without
        // posting an event.
        if (resp.errCode == 0) {//判断请求的回复码

            if (resp.errCode == 0 && resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {//如果当前请求为登录请求，微信的请求类型为登录类型
                SendAuth.Resp sendAuthResp = (SendAuth.Resp) resp; //强制转换成登录返回的消息
                String code = sendAuthResp.code;
                Log.d(TAG, "auth code received");
                // The code is posted only when the returned state equals the one saved under
                // wx_state. A missing or different state drops the code silently, and the activity
                // still finishes.
                if(sendAuthResp != null && SPUtil.get(this, "wx_state", "").equals(sendAuthResp.state)){
                    YEventBuses.post(new YEventBuses.Event("WXLogin").setParams(code));
                }
            }
        }
        finish();
    }


    private void goToGetMsg() {

    }

    private void goToShowMsg(ShowMessageFromWX.Req showReq) {

    }


    private static class MyHandler extends Handler {
        private final WeakReference<WXEntryActivity> wxEntryActivityWeakReference;

        public MyHandler(WXEntryActivity activity) {
            wxEntryActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

        }
    }

}
