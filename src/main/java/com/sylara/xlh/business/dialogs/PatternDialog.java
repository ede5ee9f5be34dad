/*
 * A bottom payment sheet that reports the chosen method by posting an event on YEventBuses, not
 * through a callback. The WeChat choice first creates and registers a WeChat API client, then
 * posts its event only if the WeChat app is installed; otherwise it shows a toast. Each of the
 * three buttons dismisses the sheet, whether or not an event was posted.
 */
package com.sylara.xlh.business.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.sylara.xlh.R;
import com.sylara.xlh.core.util.ToastUtil;
import com.sylara.xlh.core.util.YEventBuses;

public class PatternDialog implements View.OnClickListener {
    Dialog dialog;
    Activity activity;

    public PatternDialog(Activity context) {
        this.activity = context;
        dialog = new Dialog(context, R.style.Dialog);
        dialog.setContentView(R.layout.dialog_pattern);
        dialog.setCancelable(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);
        initView();
    }

    public void initView() {
        dialog.findViewById(R.id.iv_close).setOnClickListener(this);
        dialog.findViewById(R.id.alipay).setOnClickListener(this);
        dialog.findViewById(R.id.weixin).setOnClickListener(this);
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dialog.dismiss();
                break;

            case R.id.alipay:
                YEventBuses.post(new YEventBuses.Event("alipay"));
                dialog.dismiss();
                break;

            case R.id.weixin:
                IWXAPI iwxapi;
                String wxAppId = "YOUR_WECHAT_APP_ID";
                // A new client is created and registered with the same id on every tap, just to
                // check whether the app is installed.
                iwxapi = WXAPIFactory.createWXAPI(activity, wxAppId, true);
                iwxapi.registerApp(wxAppId);
                if (iwxapi.isWXAppInstalled()) {
                    YEventBuses.post(new YEventBuses.Event("weixin"));
                } else {
                    ToastUtil.toastShortPositive("请先安装微信");
                }
                // The sheet closes in both branches, so when WeChat is missing the user has to
                // reopen it to pick another method.
                dialog.dismiss();
                break;
        }
    }
}
