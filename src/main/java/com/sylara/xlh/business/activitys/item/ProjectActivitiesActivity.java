/*
 * Shows one project activity fetched by its id, lets the user offset the price with points, and
 * runs payment. initUI reads the id and calls getData, which fills the views and stores the price,
 * point value, project id and share fields. Tapping the join button calls payActivity, which
 * creates an order and keeps its order_sn. The pay dialog then calls pay with the chosen channel.
 * Alipay results come back through mHandler on the main thread. WeChat success comes back as a bus
 * event in onEventMainThread, and both paths finish the activity on success.
 */
package com.sylara.xlh.business.activitys.item;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.sylara.xlh.R;
import com.sylara.xlh.alipay.AuthResult;
import com.sylara.xlh.alipay.PayResult;
import com.sylara.xlh.business.dialogs.ItemShareDialog;
import com.sylara.xlh.business.dialogs.PayDialog;
import com.sylara.xlh.business.entities.ActivityDetailEntity;
import com.sylara.xlh.business.entities.CoursePayEntity;
import com.sylara.xlh.business.entities.PayEntity;
import com.sylara.xlh.business.requests.ItemRequest;
import com.sylara.xlh.constant.UrlConst;
import com.sylara.xlh.core.app.ToolBaseCompatActivity;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.LogUtil;
import com.sylara.xlh.core.util.SPUtil;
import com.sylara.xlh.core.util.ToastUtil;
import com.sylara.xlh.core.util.YEventBuses;

import java.util.Map;

//项目活动
public class ProjectActivitiesActivity extends ToolBaseCompatActivity {
    @BindView(R.id.sdv)
    SimpleDraweeView sdv;
    @BindView(R.id.tv_item_describe)
    TextView tv_describe;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_details)
    TextView tv_details;
    @BindView(R.id.tv_user_jifeng)
    TextView tv_jifeng;
    @BindView(R.id.tv_canyu)
    TextView tv_canyu;
    Intent intent;
    /**
     * Project id from the launching intent; it stays empty if no "id" extra was passed, and
     * getData sends whatever value it holds.
     */
    String id = "";
    /**
     * share_url, logo, title and content are only filled by getData's success callback and read by
     * share(), so a share tap before the data loads passes empty strings.
     */
    String share_url = "";
    String logo = "";
    String title = "";
    String content = "";

    @Override
    public int getLayout() {
        return R.layout.activity_project_activities;
    }

    @Override
    public void initData() {

    }


    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        // The id has to be read before getData, because the detail request is built from it.
        id = getIntent().getStringExtra("id");
        setToolTitle("项目活动");
        setToolRightImage(R.mipmap.ic_head_share);
        getData();
        // The points toggle starts off, matching the full price that getData writes on the button.
        tv_jifeng.setSelected(false);
    tv_jifeng.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each tap flips whether points are used; the button label is then recomputed from
            // jiner (price) and yuan (value of the user's points).
            tv_jifeng.setSelected(!tv_jifeng.isSelected());
            if (tv_jifeng.isSelected()){
                // For example, price 10 with points worth 2.5 shows "￥7.5". If the points are
                // worth more than the price, the label shows no amount.
                if (jiner >= yuan){
                    float ruan = jiner - yuan;
                    tv_canyu.setText("立即参与 ￥" + ruan);
                }else {
                    tv_canyu.setText("立即参与");
                }
            }else {
                // With points turned off, the button goes back to the full price.
                tv_canyu.setText("立即参与 ￥" + jiner);
            }
        }
    });
             tv_canyu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payActivity();
            }
        });

    }

    //项目活动详情
    public void getData(){
        // Loads the activity detail under the lifecycle binding, so the callback is dropped once
        // the activity is torn down.
        ItemRequest.activityDetail(this,id)
                .compose(DoTransform.applyScheduler(this,true))
                .compose(this.<ActivityDetailEntity>bindToLifecycle())
                .subscribe(new HttpSubscriber<ActivityDetailEntity>(this){
                    @Override
                    protected void onSuccess(ActivityDetailEntity entity) {
                        sdv.setImageURI(UrlConst.imageURL() + entity.getData().getImg_url());
                        tv_describe.setText(entity.getData().getTitle());
                        tv_address.setText("活动地区：" + entity.getData().getAgent().getCity().getName());
                        tv_time.setText("使用时间：" + entity.getData().getStart_time() + "~" +entity.getData().getEnd_time());
                        // project_id, pay_points and the price feed payActivity, so paying before
                        // this callback runs sends an empty project id.
                        project_id = entity.getData().getId();
                        pay_points = entity.getUser_info().getPay_points();
                        shifu_id = entity.getData().getShifu_id();
                        share_url = entity.getData().getShare_url();
                        logo = entity.getData().getShare_logo();
                        title = entity.getData().getTitle();
                        content = entity.getData().getContent();
                        Html.fromHtml(entity.getData().getContent());
                        tv_details.setText(Html.fromHtml(entity.getData().getContent()));
                        // Both values are parsed as integers, so non-numeric text throws
                        // NumberFormatException.
                        int son = Integer.parseInt(entity.getUser_info().getPay_points());
                        // The fraction is kept. For example, 250 points at rate 100 give yuan 2.5.
                        yuan = (float) son / Integer.parseInt((entity).getPoint_rate());
                        jiner = Float.parseFloat(entity.getData().getPrice());
                        // When the points cover the whole price, pay_points is cut to just the
                        // points needed. For example, price 2.0 at rate 100 becomes "200.0", and
                        // the label claims the full price.
                        if (yuan >= jiner){
                            pay_points = "" + jiner * Integer.parseInt(entity.getPoint_rate());
                            tv_jifeng.setText("使用米币 已使用" + pay_points + "米币抵用" + jiner + "元");
                        }else {
                            tv_jifeng.setText("使用米币 已使用" + son + "米币抵用" + yuan + "元");
                        }
                        // The button always starts at the full price, because the toggle is off
                        // after load.
                        tv_canyu.setText("立即参与 ￥" + jiner);
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtil.toastShortNegative(message);
                    }
                });
    }

    String order_sn = "";
    //立即支付
    public void payActivity(){
        // Sends the stored pay_points only while the toggle is selected; otherwise it sends "0",
        // so no points are applied.
        String da = "0";
        if (tv_jifeng.isSelected()){
            da = pay_points;
        }else {
            da = "0";
        }

        // Creates the order on the server; a payment dialog is shown only after it succeeds.
        ItemRequest.payItem(this,project_id,da,"0")
                .compose(DoTransform.applyScheduler(this,true))
                .compose(this.<CoursePayEntity>bindToLifecycle())
                .subscribe(new HttpSubscriber<CoursePayEntity>(this){
                    @Override
                    protected void onSuccess(CoursePayEntity entity) {
                        // pay() reads order_sn later, so a channel chosen in the dialog always
                        // pays the order created here.
                        order_sn = entity.getOrder_sn();
                        PayDialog payDialog = new PayDialog(ProjectActivitiesActivity.this);
                        payDialog.setOnItemSelectListener(new PayDialog.OnItemSelectListener() {
                            @Override
                            public void weixin() {
                                pay("weixin");
                            }

                            @Override
                            public void alipay() {
                                pay("alipay");
                            }
                            @Override
                            public void close() {
                            }
                        });
                        payDialog.show();
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtil.toastShortNegative(message);
                    }
                });
    }

    public void pay(String code){
        // code is "weixin" or "alipay", as passed from the dialog; it is sent with order_sn to
        // fetch channel-specific payment parameters.
        ItemRequest.pay(this,code,order_sn)
                .compose(DoTransform.applyScheduler(this,true))
                .compose(this.<PayEntity>bindToLifecycle())
                .subscribe(new HttpSubscriber<PayEntity>(this){
                    @Override
                    protected void onSuccess(PayEntity entity) {
                         // Any code other than "alipay" is treated as WeChat. Alipay's parameter
                         // string goes into the static orderInfo first, because payV2 reads it
                         // from there.
                         if (code.equals("alipay")){
                             orderInfo = entity.getAli_payment_params();
                             payV2();
                         }else {
                             weixiPay(entity);
                         }
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtil.toastShortNegative(message);
                    }
                });
    }

    /**
     * jiner is the activity price and yuan is the user's points divided by the point rate; both
     * stay 0 until getData succeeds.
     */
    float jiner = 0;
    float yuan = 0;
    String project_id = "";
    String pay_points = "";
    String shifu_id = "";

    /**
     * Values for Message.what that mHandler switches on.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    public static String orderInfo = "";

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
                    Log.i("mylog", "dddddd" + resultStatus);
                    // Only a "9000" status counts as paid and closes the screen; every other
                    // status gets a failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.toastShortPositive("支付成功 请到我的->项目订单查看");
                        finish();
                    } else {
                        // 判断resultStatus 为非9000则代表支付失败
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


    /**
     * 支付宝支付
     */
    public void payV2() {
        // PayTask.payV2 waits until the payment flow ends, so it runs on a new thread. Its result
        // map is posted to mHandler as an SDK_PAY_FLAG message.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(ProjectActivitiesActivity.this);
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

    /**
     * 微信支付
     */
    public void weixiPay(PayEntity payEntity) {
        LogUtil.i("mylog", "weixi_pay" + payEntity.toString());
        SPUtil.put(this, "pay_type", 5);
        IWXAPI api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true);
        api.registerApp("WX_APP_ID_PLACEHOLDER");
        // If WeChat is not installed, no request is sent and only a toast is shown.
        boolean wxApp = api.isWXAppInstalled();
        if (wxApp) {
            // The request is filled from the server's WeChat parameters. The timestamp is turned
            // into a String because PayReq holds it as text.
            PayReq req = new PayReq();
            req.appId = payEntity.getWeixin_payment_params().getAppid();
            req.partnerId = payEntity.getWeixin_payment_params().getPartnerid();
            req.prepayId = payEntity.getWeixin_payment_params().getPrepayid();
            req.packageValue = "Sign=WXPay";
            req.nonceStr = payEntity.getWeixin_payment_params().getNoncestr();
            req.timeStamp = payEntity.getWeixin_payment_params().getTimestamp() + "";
            req.sign = payEntity.getWeixin_payment_params().getSign();
            // sendReq returns no payment result here; this screen only closes when an
            // "activity_pay_success" event reaches onEventMainThread.
            api.sendReq(req);
        } else {
            ToastUtil.toastShortPositive("请先安装微信");
        }
    }
    @OnClick(R.id.iv_toolbar_left)
    public void back() {
        finish();
    }
    @OnClick(R.id.iv_toolbar_right)
    public void share(){
        // Uses the share fields saved by getData.
        ItemShareDialog itemShareDialog = new ItemShareDialog(this,share_url,logo,title,content);
        itemShareDialog.show();
    }

    @Override
    public void onEventMainThread(YEventBuses.Event event) {
        super.onEventMainThread(event);
        // Other events are left to the superclass call above.
        if (event.is("activity_pay_success")) {
            ToastUtil.toastShortPositive("支付成功 请到我的->项目订单查看");
            finish();
        }
    }

    @Override
    public String initTitle() {
        // The toolbar title is set in initUI through setToolTitle rather than here.
        return null;
    }
}
