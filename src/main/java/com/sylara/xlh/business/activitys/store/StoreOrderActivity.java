/*
 * Shows the user's orders in five tabs, each a StoreOrderFragment given a status argument, and
 * starts payments requested through YEventBuses events named store_pay. For Alipay, the order
 * string is kept in the static orderInfo and PayTask runs on a new thread. Its result map comes
 * back through mHandler, which runs on the main thread and, on success, posts yifukuang and
 * switches to the third tab. For WeChat, the PayEntity's payment parameters are copied into a
 * PayReq and sent through IWXAPI.
 */
package com.sylara.xlh.business.activitys.store;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.sylara.xlh.R;
import com.sylara.xlh.alipay.AuthResult;
import com.sylara.xlh.alipay.PayResult;
import com.sylara.xlh.business.entities.PayEntity;
import com.sylara.xlh.business.fragments.StoreOrderFragment;
import com.sylara.xlh.core.app.BaseCompatActivity;
import com.sylara.xlh.core.util.LogUtil;
import com.sylara.xlh.core.util.SPUtil;
import com.sylara.xlh.core.util.ToastUtil;
import com.sylara.xlh.core.util.YEventBuses;
import com.xyz.library.TabLayout;

import java.util.Map;

/**
 * 我的订单
 */
public class StoreOrderActivity extends BaseCompatActivity {
    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    public int getLayout() {
        return R.layout.activity_store_order;
    }

    @Override
    public String initTitle() {
        return "我的订单";
    }

    Intent intent;

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        // A limit of four with five pages keeps every tab's fragment alive once created, so
        // switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Fragment fragment = new StoreOrderFragment();
                Bundle bundle = new Bundle();
                // Tab position maps to status as follows: 0→10086, 1→0, 2→1, 3→2, 4→3. getCount is
                // 5, so the default branch never runs; if it did, status would stay 0.
                int status = 0;
                switch (position) {
                    case 0:
                        status = 10086;
                        break;
                    case 1:
                        status = 0;
                        break;
                    case 2:
                        status = 1;
                        break;
                    case 3:
                        status = 2;
                        break;
                    case 4:
                        status = 3;
                        break;
                    default:
                }
                bundle.putInt("status",status);
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getCount() {
                return 5;
            }
        });
        tabLayout.setViewPager(viewPager);
    }

    @Override
    public void onEventMainThread(YEventBuses.Event event) {
        // The base class handling runs first; only store_pay is acted on here.
        super.onEventMainThread(event);
        if (event.is("store_pay")) {
            // Parameter 0 picks the channel: "alipay" means parameter 1 is the order string, and
            // any other value means parameter 1 is a PayEntity for WeChat.
            if (((String) event.getParams(0)).equals("alipay")) {
                orderInfo = (String) event.getParams(1);
                payV2(tabLayout);
            } else {
                PayEntity mData = (PayEntity) event.getParams(1);
                LogUtil.i("mylog", "dddd" + mData.toString());
                weixiPay(mData);
            }
        }
    }

    /**
     * Static; written just before payV2 starts its thread, which reads it from here.
     */
    public static String orderInfo = "";
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    public void payV2(View v) {
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on its own thread and hands
        // the result map to mHandler as an SDK_PAY_FLAG message.
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(StoreOrderActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.toastShortPositive("支付成功");

                        // On success, the tabs reload as after a WeChat payment and tab 2 (status 1)
                        // is shown.
                        YEventBuses.post(new YEventBuses.Event("yifukuang"));
                        viewPager.setCurrentItem(2);
                    } else {
                        ToastUtil.toastShortNegative("支付失败");
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        ToastUtil.toastShortNegative("\"授权成功\\n\" + String.format(\"authCode:%s\", authResult.getAuthCode())");
                    } else {
                        // 其他状态值则为授权失败
                        ToastUtil.toastShortNegative("授权失败" + String.format("authCode:%s", authResult.getAuthCode()));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void initData() {

    }

    public void getData() {

    }

    public void weixiPay(PayEntity data) {
        // pay_type is saved as 2 before the WeChat check, so it is written even when no request is
        // sent.
        SPUtil.put(this, "pay_type", 2);
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // Without WeChat installed, no request is made and the user is asked to install it.
        if (api.isWXAppInstalled()) {
            PayReq request = new PayReq();
            request.appId = data.getWeixin_payment_params().getAppid();
            request.partnerId = data.getWeixin_payment_params().getPartnerid();
            request.prepayId = data.getWeixin_payment_params().getPrepayid();
            // packageValue is a fixed "Sign=WXPay"; every other field comes from data's weixin
            // payment params.
            request.packageValue = "Sign=WXPay";
            request.nonceStr = data.getWeixin_payment_params().getNoncestr();
            // Appending "" turns the timestamp into the String that PayReq.timeStamp holds.
            request.timeStamp = data.getWeixin_payment_params().getTimestamp() + "";
            request.sign = data.getWeixin_payment_params().getSign();
            api.sendReq(request);
        } else {
            ToastUtil.toastShortPositive("请先安装微信");
        }

    }

}
