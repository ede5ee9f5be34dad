/*
 * Handles WeChat payment results. The intent received at creation or through onNewIntent goes to
 * IWXAPI.handleIntent, and onResp acts only on pay responses. It shows a success or failure toast,
 * then reads pay_type and related flags that were saved in SPUtil before the payment to decide
 * which YEventBuses events to post and which screen, if any, to open. The jump flags are reset to
 * false here, so each applies to one payment only. The activity finishes after every response.
 */
package com.sylara.xlh.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.sylara.xlh.business.activitys.MyChecklistActivity;
import com.sylara.xlh.business.activitys.store.StoreOrderActivity;
import com.sylara.xlh.business.activitys.store.TradeSuccessActivity;
import com.sylara.xlh.core.util.LogUtil;
import com.sylara.xlh.core.util.SPUtil;
import com.sylara.xlh.core.util.ToastUtil;
import com.sylara.xlh.core.util.YEventBuses;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI api;
    /**
     * These fields are filled from SPUtil in onResp. The local int type declared there shadows
     * this String field.
     */
    String type = "";
    String wa_id = "";
    String agent_id = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtil.i("mylog", "onPayFinish, errCode = " + resp.errCode);

        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            int code = resp.errCode;
            if (code == 0) {
                ToastUtil.toastShortPositive("支付成功");
            } else {
                ToastUtil.toastShortPositive("支付失败");
            }
            // Missing keys fall back to the defaults given in each call, so pay_type defaults to 1
            // and both jump flags default to false.
            boolean wa = (boolean) SPUtil.get(this, "tianzhuang", false);
            wa_id = (String) SPUtil.get(this, "wa_id", "");
            agent_id = (String) SPUtil.get(this, "agent_id", "");
            // For example, pay_type 2 with is_store_tiaozhuang true and errCode 0 opens
            // TradeSuccessActivity with the stored jiner and jifen and type 2, then posts pay and
            // store_join_goods.
            int type = (int) SPUtil.get(this, "pay_type", 1);
            if (type == 1) {
                // Without the jump flag, only a successful payment posts yifukuang, and no screen
                // opens.
                if (!wa) {
                    if (code == 0) {
                        YEventBuses.post(new YEventBuses.Event("yifukuang"));
                    }

                } else {
                    // The flag is cleared before navigating so that a later payment does not open
                    // MyChecklistActivity again unless the flag is set anew. This branch opens the
                    // checklist and posts pay whatever the result code.
                    SPUtil.put(this, "tianzhuang", false);
                    Intent intent = new Intent(this, MyChecklistActivity.class);
                    intent.putExtra("wa_id", wa_id);
                    intent.putExtra("agent_id", agent_id);
                    startActivity(intent);
                    YEventBuses.post(new YEventBuses.Event("pay"));
                }
            } else if (type == 2) {

                boolean is_tiaozhuang = (boolean) SPUtil.get(this, "is_store_tiaozhuang", false);
                if (!is_tiaozhuang) {
                    if (code == 0) {
                        YEventBuses.post(new YEventBuses.Event("yifukuang"));
                    }

                } else {
                    // The store jump flag is cleared the same way, so the next store payment falls
                    // back to posting yifukuang unless the flag is set again.
                    SPUtil.put(this, "is_store_tiaozhuang", false);
                    if (code == 0) {
                        String jiner = (String) SPUtil.get(this, "jiner", "0");
                        String jifen = (String) SPUtil.get(this, "jifen", "0");
                        Intent intent = new Intent(this, TradeSuccessActivity.class);
                        intent.putExtra("jiner", jiner);
                        intent.putExtra("jifen", jifen);
                        intent.putExtra("type", 2);
                        startActivity(intent);
                    } else {
                        // A failed store payment opens StoreOrderActivity instead. Both pay and
                        // store_join_goods are posted either way.
                        startActivity(new Intent(this, StoreOrderActivity.class));
                    }
                    YEventBuses.post(new YEventBuses.Event("pay"));
                    YEventBuses.post(new YEventBuses.Event("store_join_goods"));
                }

            } else if (code != 0) {
                // Types 3 to 5 only post their success events, so a failed or cancelled payment
                // posts nothing.
            } else if (type == 3) {
                // This branch is reached only when code is 0. A pay_type outside 1 to 5 posts
                // nothing at all.
                YEventBuses.post(new YEventBuses.Event("ketang_pay"));
            } else if (type == 4) {
                YEventBuses.post(new YEventBuses.Event("item_pay_success"));
            } else if (type == 5) {
                YEventBuses.post(new YEventBuses.Event("activity_pay_success"));
            }

        }
        // Finish also runs for responses that are not pay responses, which are otherwise ignored.
        finish();

    }
}
