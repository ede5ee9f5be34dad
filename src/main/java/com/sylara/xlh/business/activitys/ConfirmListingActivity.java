/*
 * Shows the goods of an appointment checklist with a store header and a total, then takes payment
 * through Alipay or WeChat Pay. initUI reads the store, goods and order parameters from the
 * starting intent and fills a header plus one row per selected item. The pay button asks for stock
 * confirmation and opens a PatternDialog. An "alipay" or "weixin" event then creates the order on
 * the server, using addOrder when type is 0 and lijijiesuanPay otherwise. The response fills the
 * static orderInfo and weixinBean. After that, payV2 runs the Alipay SDK on a worker thread and
 * reports back through mHandler, or weixiPay hands a request to the WeChat app.
 */
package com.sylara.xlh.business.activitys;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.sylara.xlh.R;
import com.sylara.xlh.alipay.AuthResult;
import com.sylara.xlh.alipay.PayResult;
import com.sylara.xlh.business.dialogs.PatternDialog;
import com.sylara.xlh.business.entities.AddOrderEntity;
import com.sylara.xlh.business.entities.BalanceEntity;
import com.sylara.xlh.business.requests.MyAppointmentRequest;
import com.sylara.xlh.business.widget.CustomRoundAngleImageView;
import com.sylara.xlh.component.recyclerview.BaseAdapter;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.constant.UrlConst;
import com.sylara.xlh.core.app.BaseCompatActivity;
import com.sylara.xlh.core.glide.ImageHelper;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.SPUtil;
import com.sylara.xlh.core.util.ToastUtil;
import com.sylara.xlh.core.util.YEventBuses;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Map;

/**
 * ---我的预约---确认清单
 */
public class ConfirmListingActivity extends BaseCompatActivity {

    /**
     * Message codes for mHandler: 1 carries an Alipay payment result and 2 carries an
     * authorization result.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Static, so the Alipay order string is shared across instances. It is written in onSuccess
     * and read by the payment thread in payV2.
     */
    public static String orderInfo = "";
    @BindView(R.id.recyclerview)
    XRecyclerView recyclerView;
    @BindView(R.id.tv_totalPrice)
    TextView tv_totalPrice;
    View viewHead;
    BaseAdapter<BalanceEntity.SelectedGoodsBean> beanBaseAdapter;
    ArrayList<BalanceEntity.SelectedGoodsBean> data = new ArrayList<>();
    /**
     * Null until an order response arrives, and weixiPay reads its fields, so weixiPay must run
     * only after onSuccess.
     */
    AddOrderEntity.PaymentParamsBean.WeixinBean weixinBean;
    BalanceEntity balanceEntity;
    String wa_id = "";
    String agent_id = "";
    /**
     * A value of 0 selects addOrder when paying. Any other value selects lijijiesuanPay, which
     * also sends goods_id, num and item_id.
     */
    int type = 0;
    String goods_id = "";
    String item_id = "";
    int num = 0;
    /**
     * Formats to two fixed decimals, so a subtotal of 25 prints as 25.00.
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.00");

    Intent intent;

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        // The "data" extra must carry a BalanceEntity, because the header and the item list use it
        // without a null check.
        agent_id = getIntent().getStringExtra("agent_id");
        wa_id = getIntent().getStringExtra("wa_id");
        balanceEntity = (BalanceEntity) getIntent().getSerializableExtra("data");
        type = getIntent().getIntExtra("type", 0);
        goods_id = getIntent().getStringExtra("goods_id");
        num = getIntent().getIntExtra("num", 0);
        item_id = getIntent().getStringExtra("item_id");

        // The list shows one fixed order, so pull-to-refresh and load-more are both turned off.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        // The header is added before the adapter is set, so it sits above the first goods row.
        initHeadView();
        data.addAll(balanceEntity.getSelected_goods());
        beanBaseAdapter = new BaseAdapter<BalanceEntity.SelectedGoodsBean>(this, data) {
            @Override
            protected void getView(BaseViewHolder viewHolder, BalanceEntity.SelectedGoodsBean item, int position) {
                CustomRoundAngleImageView view = (CustomRoundAngleImageView) viewHolder.getView(R.id.iv_good_img);
                ImageHelper.display(ConfirmListingActivity.this, view, UrlConst.baseUrl() + item.getOriginal_img());
                viewHolder.setText(R.id.tv_name, item.getGoods_name());
                viewHolder.setText(R.id.tv_model, item.getSpec_key_name());
                viewHolder.setText(R.id.tv_place, "￥" + item.getGoods_price());
                viewHolder.setText(R.id.tv_totalNum, "x" + item.getGoods_num());
                // Each row's subtotal is price times quantity, computed locally. For example,
                // price 12.5 and quantity 2 give 25.0, shown as "小计：￥25.00". The footer total
                // instead comes straight from getTotal_price.
                float totalPrice = Float.valueOf(item.getGoods_price()) * Float.valueOf(item.getGoods_num());
                viewHolder.setText(R.id.tv_xiaoji, "共" + item.getGoods_num() + "件商品" + " 小计：￥" + decimalFormat.format(totalPrice));
            }

            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_confirm_list;
            }
        };
        tv_totalPrice.setText("￥" + balanceEntity.getTotal_price());
        beanBaseAdapter.setAnimationsLocked(true);
        recyclerView.setAdapter(beanBaseAdapter);
    }

    public void initHeadView() {
        // Inflated with no parent, then attached through addHeaderView.
        viewHead = LayoutInflater.from(this).inflate(R.layout.recycler_item_confirm_list_head, null);
        TextView tv_sgopName = (TextView) viewHead.findViewById(R.id.tv_shopName);
        TextView tv_phone = (TextView) viewHead.findViewById(R.id.tv_phone);
        TextView tv_address = (TextView) viewHead.findViewById(R.id.tv_address);
        tv_sgopName.setText(balanceEntity.getAgent_info().getName());
        tv_phone.setText(balanceEntity.getAgent_info().getPhone());
        tv_address.setText(balanceEntity.getAgent_info().getAddress());
        recyclerView.addHeaderView(viewHead);
    }

    @OnClick(R.id.rl_hexiao)
    public void fukuang() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("请确认清单的商品门店库存充足");
        // Cancel only closes the dialog.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming opens the PatternDialog. Payment continues only when an alipay or
                // weixin event later reaches onEventMainThread.
                new PatternDialog(ConfirmListingActivity.this).show();
            }
        });
        builder.show();
    }

    @Override
    public void onEventMainThread(YEventBuses.Event event) {
        super.onEventMainThread(event);
        // Every event goes to the superclass first. Events with other names get no further
        // handling here.
        if (event.is("alipay") || event.is("weixin")) {
            if (type == 0) {
                // Both branches build the same pipeline: the scheduler transform with a progress
                // flag, a lifecycle binding so the response is dropped once the activity ends, and
                // identical success and failure handling.
                MyAppointmentRequest.addOrder(ConfirmListingActivity.this, agent_id, wa_id)
                        .compose(DoTransform.<AddOrderEntity>applyScheduler(ConfirmListingActivity.this, true))
                        .compose(bindToLifecycle())
                        .subscribe(new HttpSubscriber<AddOrderEntity>(ConfirmListingActivity.this) {
                            @Override
                            protected void onSuccess(AddOrderEntity data) {
                                // Both payment parameter sets are stored, and only the one
                                // matching the event name is used next.
                                orderInfo = data.getPayment_params().getAlipay();
                                weixinBean = data.getPayment_params().getWeixin();
                                if (event.is("alipay")) {
                                    payV2(tv_totalPrice);
                                } else {
                                    weixiPay();
                                }
                            }

                            // On failure the message is shown and no payment starts.
                            @Override
                            protected void onFail(String message) {
                                ToastUtil.toastShortNegative(message);
                            }
                        });
            } else {
                // num is sent as a string, so the default of 0, used when the extra is missing, is
                // sent as "0".
                MyAppointmentRequest.lijijiesuanPay(ConfirmListingActivity.this, goods_id, "" + num, wa_id, item_id, agent_id)
                        .compose(DoTransform.<AddOrderEntity>applyScheduler(ConfirmListingActivity.this, true))
                        .compose(bindToLifecycle())
                        .subscribe(new HttpSubscriber<AddOrderEntity>(ConfirmListingActivity.this) {
                            @Override
                            protected void onSuccess(AddOrderEntity data) {
                                orderInfo = data.getPayment_params().getAlipay();
                                weixinBean = data.getPayment_params().getWeixin();
                                if (event.is("alipay")) {
                                    payV2(tv_totalPrice);
                                } else {
                                    weixiPay();
                                }
                            }

                            @Override
                            protected void onFail(String message) {
                                ToastUtil.toastShortNegative(message);
                            }
                        });
            }
        }
    }

    public void payV2(View view) {
        // PayTask.payV2 blocks until the Alipay flow finishes, so it runs on its own thread. The
        // view argument is not read.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(ConfirmListingActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The result map goes back to the main thread through mHandler, since the toasts
                // and the activity start happen there.
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    // Only this status string decides which toast is shown.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.toastShortPositive("支付成功");
                    } else {
                        ToastUtil.toastShortNegative("支付失败");
                    }

                    // Whatever the status, the checklist screen opens with the same wa_id and
                    // agent_id, a "pay" event is posted and this screen finishes.
                    intent = new Intent(ConfirmListingActivity.this, MyChecklistActivity.class);
                    intent.putExtra("wa_id", wa_id);
                    intent.putExtra("agent_id", agent_id);
                    startActivity(intent);
                    YEventBuses.post(new YEventBuses.Event("pay"));
                    finish();
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code 为“200”则代表授权成功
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
     * 微信支付
     */
    public void weixiPay() {
        // The order ids, a flag and a pay_type of 1 are written to preferences before the request
        // is sent, so they stay readable after the app switches to WeChat or this activity
        // finishes.
        SPUtil.put(this, "tianzhuang", true);
        SPUtil.put(this, "wa_id", wa_id);
        SPUtil.put(this, "agent_id", agent_id);
        SPUtil.put(this, "pay_type", 1);
        IWXAPI api = WXAPIFactory.createWXAPI(ConfirmListingActivity.this, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
        // Without the WeChat app installed, no request is sent and only a toast is shown.
        if (api.isWXAppInstalled()) {
            PayReq req = new PayReq();
            req.appId = weixinBean.getAppid();
            req.partnerId = weixinBean.getPartnerid();
            req.prepayId = weixinBean.getPrepayid();
            // WeChat Pay expects this fixed package value. The other fields are copied from the
            // server's weixin parameters.
            req.packageValue = "Sign=WXPay";
            req.nonceStr = weixinBean.getNoncestr();
            req.timeStamp = weixinBean.getTimestamp();
            req.sign = weixinBean.getSign();
            api.sendReq(req);
        } else {
            ToastUtil.toastShortPositive("请先安装微信");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after the base teardown, so events no longer reach this activity once it is
        // destroyed.
        YEventBuses.unregister(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_confirm_isting;
    }

    @Override
    public void initData() {

    }

    @Override
    public String initTitle() {
        return "确认清单";
    }
}
