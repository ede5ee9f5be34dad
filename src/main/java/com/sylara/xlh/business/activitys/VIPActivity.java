/*
 * Shows the user's VIP plans, lets them pick one and optionally spend points, then creates an
 * order and pays for it. vipList fetches the plans, stores the response in entity, preselects the
 * first plan and calls setJifen, which needs both that response and the chosen price; row clicks
 * change the choice and call setJifen again. buy sends the plan id and, if the points button is
 * selected, the points figures; a zero-priced order ends there, and any other order opens a dialog
 * that leads to pay, which uses the order_sn that buy stored. A successful Alipay result, a
 * zero-priced order and a ketang_pay event each reload the list.
 */
package com.sylara.xlh.business.activitys;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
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
import com.sylara.xlh.business.dialogs.PayDialog;
import com.sylara.xlh.business.entities.CoursePayEntity;
import com.sylara.xlh.business.entities.PayEntity;
import com.sylara.xlh.business.entities.VIPListEntity;
import com.sylara.xlh.business.requests.LiveRequest;
import com.sylara.xlh.business.requests.MineRequest;
import com.sylara.xlh.component.recyclerview.BaseAdapter;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.constant.UrlConst;
import com.sylara.xlh.core.app.ToolBaseCompatActivity;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.LogUtil;
import com.sylara.xlh.core.util.SPUtil;
import com.sylara.xlh.core.util.ToastUtil;
import com.sylara.xlh.core.util.YEventBuses;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

//VIP
public class VIPActivity extends ToolBaseCompatActivity {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    /**
     * Shows the plan validity range; it is bound to the view with ID iv_class.
     */
    @BindView(R.id.iv_class)
    TextView tvTime;
    @BindView(R.id.tv_user_jifeng)
    TextView tv_user_jifeng;
    @BindView(R.id.sdv_head)
    SimpleDraweeView sdv_head;
    BaseAdapter<VIPListEntity.Data> baseAdapter;
    /**
     * Rows shown by baseAdapter; this same list object is cleared and refilled, so the adapter
     * sees each update.
     */
    ArrayList<VIPListEntity.Data> arrayList = new ArrayList<>();
    /**
     * Meal ID and sale price of the selected plan, set on load and on row click; buy sends id and
     * setJifen reads price.
     */
    String id = "";
    /**
     * Points to spend and their worth in yuan, both computed by setJifen; buy sends them only when
     * the points button is selected.
     */
    float jinfeng = 0;
    float yuan;
    String price = "";
    /**
     * Order number from wakeVIPPay, read later by pay.
     */
    String order_sn = "";
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Alipay order string; pay sets it before payV2 reads it on its own thread.
     */
    public static String orderInfo = "";
    private VIPListEntity entity;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {

                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    Log.i("mylog", "dddddd" + resultStatus);
                    // Only 9000 counts as paid; on success the list is reloaded with false so the
                    // new validity range shows.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtil.toastShortPositive("支付成功");
                        vipList(false);
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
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
                        ToastUtil.toastShortNegative("授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()));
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
    public int getLayout() {
        return R.layout.activity_vip;
    }

    @Override
    public String initTitle() {
        return null;
    }

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        setToolTitle("VIP会员");


        // Nickname and avatar path come from preferences and default to empty strings.
        String nick = (String) SPUtil.get(VIPActivity.this, "nick", "");
        tvNick.setText(nick);

        String head_image = (String) SPUtil.get(VIPActivity.this, "head_image", "");
        // The stored avatar path is joined to the base URL; with no stored path, the base URL
        // alone is requested.
        head_image = UrlConst.baseUrl() + head_image;
        sdv_head.setImageURI(head_image);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        baseAdapter = new BaseAdapter<VIPListEntity.Data>(this, arrayList) {


            @Override
            protected void getView(BaseViewHolder holder, final VIPListEntity.Data entity, int position) {

                holder.setText(R.id.tv_year, "￥" + entity.getSale_price());
                holder.setText(R.id.tv_name1, "｜" + entity.getMeal_name());

                RelativeLayout tv_name1 = (RelativeLayout) holder.getView(R.id.rl_vip1);

                tv_name1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Clear every flag first so only the clicked plan stays selected after the
                        // redraw.
                        for (int i = 0; i < arrayList.size(); i++) {
                            arrayList.get(i).select = false;
                        }

                        entity.select = true;
                        baseAdapter.notifyDataSetChanged();
                        id = entity.getMeal_id() + "";

                        price = entity.getSale_price();

                        // Recompute the points discount for the newly chosen price.
                        setJifen();


                    }
                });


                // Both branches are needed because row views are recycled and may still carry
                // another row's selected state.
                if (entity.select) {
                    tv_name1.setSelected(true);
                } else {
                    tv_name1.setSelected(false);
                }

            }

            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_vip;
            }
        };

        baseAdapter.setAnimationsLocked(false);
        mRecyclerView.setAdapter(baseAdapter);

    }


    @Override
    public void initData() {
        vipList(true);
    }




    /**
     * Loads the plan list and account info. b is passed to DoTransform.applyScheduler; the first
     * load passes true and refreshes after payment pass false.
     */
    public void vipList(boolean b) {

        MineRequest.vipList(this)
                .compose(DoTransform.<VIPListEntity>applyScheduler(this, b))
                .compose(this.<VIPListEntity>bindToLifecycle())
                .subscribe(new HttpSubscriber<VIPListEntity>(this) {
                    @Override
                    protected void onSuccess(VIPListEntity entity) {
                        // Stored for setJifen, which reads myinfo from it.
                        VIPActivity.this.entity = entity;

                        // Refill the list object the adapter holds rather than replacing it.
                        arrayList.clear();
                        arrayList.addAll(entity.getData());


                        // A start_time of 0 hides the range; INVISIBLE keeps its space in the
                        // layout.
                        if (entity.meal_time_over.start_time != 0) {
                            tvTime.setVisibility(View.VISIBLE);
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");

                            // Times are in seconds. 1000L makes the product a long, so a value
                            // such as 2,000,000,000 becomes 2,000,000,000,000 ms instead of
                            // overflowing an int.
                            String date = formatter.format(new Date(entity.meal_time_over.start_time * 1000L));


                            String date2 = formatter.format(new Date(entity.meal_time_over.end_time * 1000L));
                            tvTime.setText("有效期:" + date + "至" + date2);
                        } else {
                            tvTime.setVisibility(View.INVISIBLE);
                        }


                        // After each load the first plan is preselected, replacing any earlier
                        // choice; addAll stored the same objects, so the flag set here shows in
                        // arrayList. With an empty list, id and price keep their earlier values
                        // and setJifen is not called.
                        if (entity.getData().size() > 0) {
                            id = entity.getData().get(0).getMeal_id() + "";
                            price = entity.getData().get(0).getSale_price();

                            entity.getData().get(0).select = true;

                            setJifen();
                        }

                        // Redraw once, after both the new rows and the first plan's flag are in
                        // place.
                        baseAdapter.notifyDataSetChanged();

                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtil.toastShortNegative(msg);

                    }
                });
    }


    /**
     * Works out the points discount for the selected plan. It reads this.entity and price, so it
     * may only run after vipList has stored a response and picked a plan. The fraction is kept:
     * 250 points at rate 100 give yuan 2.5. Non-numeric strings throw NumberFormatException.
     */
    private void setJifen() {
        yuan = (float) Integer.valueOf(entity.myinfo.pay_points) / Integer.valueOf(entity.myinfo.point_rate);

        // If the points cover the whole price, spend only what the price needs. For price "1.5" at
        // rate 100, that is 150 points and yuan 1.5. Otherwise all points are spent and yuan is
        // what they are worth.
        if (yuan >= Float.valueOf(price)) {
            jinfeng = Float.valueOf(price) * Integer.valueOf(entity.myinfo.point_rate);

            // A price too small to need a full point still uses one point: price 0.005 at rate 100
            // gives 0.5, which is raised to 1.
            if (jinfeng <= 1) {
                jinfeng = 1;
            }
            // The discount is capped at the price.
            yuan = Float.valueOf(price);


        } else {
            jinfeng = Integer.valueOf(entity.myinfo.pay_points);
        }

        // Both numbers are floats, so 150 points show as 150.0.
        tv_user_jifeng.setText("使用米币\n" + "已使用" + jinfeng + "米币抵用" + yuan + "元");


    }


    @OnClick(R.id.tv_user_jifeng)
    public void jifen() {

        // Toggles the points button; buy uses this selected state alone to decide whether to spend
        // points.
        if (tv_user_jifeng.isSelected()) {
            tv_user_jifeng.setSelected(false);
        } else {
            tv_user_jifeng.setSelected(true);
        }

    }

    @OnClick(R.id.tv_pay)
    public void buy() {


        String lll = "";
        String pppp = "";
        // Without points, both figures go as empty strings; with points, they go as float text,
        // for example 150.0 and 1.5.
        if (!tv_user_jifeng.isSelected()) {

            lll = "";
            pppp = "";
        } else {

            lll = jinfeng + "";
            pppp = yuan + "";
        }

        LogUtil.i("mylog", "lll:" + tv_user_jifeng.isSelected() + lll);

        // Creates the order for plan id; id stays empty until vipList has loaded at least one
        // plan.
        LiveRequest.wakeVIPPay(this, id, lll, pppp + "")
                .compose(DoTransform.<CoursePayEntity>applyScheduler(this, true))
                .compose(this.<CoursePayEntity>bindToLifecycle())
                .subscribe(new HttpSubscriber<CoursePayEntity>(this) {
                    @Override
                    protected void onSuccess(CoursePayEntity entity) {


                        // Only the exact string 0 counts as fully covered; any other text, such as
                        // 0.00, opens the payment dialog.
                        if (entity.getOrder_price().equals("0")) {
                            ToastUtil.toastShortPositive("购买成功");
                            vipList(false);
                        } else {
                            // Saved for pay, which the dialog's two choices call.
                            order_sn = entity.getOrder_sn();
                            PayDialog payDialog = new PayDialog(VIPActivity.this);

                            payDialog.setOnItemSelectListener(new PayDialog.OnItemSelectListener() {
                                @Override
                                public void close() {

                                }

                                @Override
                                public void weixin() {

                                    pay("weixin");
                                }

                                @Override
                                public void alipay() {
                                    pay("alipay");
                                }
                            });
                            payDialog.show();
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtil.toastShortNegative(msg);
                    }
                });
    }


    /**
     * Asks the server for payment parameters for order_sn on the chosen channel; alipay goes to
     * payV2 and any other code goes to weixiPay.
     */
    public void pay(final String code) {

        LiveRequest.payVIP(this, code, order_sn)
                .compose(DoTransform.<PayEntity>applyScheduler(this, true))
                .compose(this.<PayEntity>bindToLifecycle())
                .subscribe(new HttpSubscriber<PayEntity>(this) {
                    @Override
                    protected void onSuccess(PayEntity entity) {

                        if (code.equals("alipay")) {

                            // Passed through the static field because payV2 takes no arguments.
                            orderInfo = entity.getAli_payment_params();
                            payV2();
                        } else {

                            weixiPay(entity);
                        }

                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtil.toastShortNegative(msg);
                    }
                });


    }





    /**
     * 支付宝支付
     */
    public void payV2() {


        // PayTask.payV2 blocks until the payment screen finishes, so it runs on a new thread and
        // hands its result map to mHandler.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(VIPActivity.this);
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

    public void weixiPay(PayEntity entity) {
        LogUtil.i("mylog", "weixi_pay" + entity.toString());
        // Stores pay_type 3 in preferences before the payment request is sent.
        SPUtil.put(VIPActivity.this, "pay_type", 3);
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // If the app is not installed, only a toast is shown and no request is sent.
        if (api.isWXAppInstalled()) {


            // Every field except the fixed package value comes from the server's parameters; the
            // timestamp is turned into a string because PayReq holds it as text.
            PayReq request = new PayReq();
            request.appId = entity.getWeixin_payment_params().getAppid();

            request.partnerId = entity.getWeixin_payment_params().getPartnerid();
            request.prepayId = entity.getWeixin_payment_params().getPrepayid();
            request.packageValue = "Sign=WXPay";
            request.nonceStr = entity.getWeixin_payment_params().getNoncestr();


            request.timeStamp = entity.getWeixin_payment_params().getTimestamp() + "";
            request.sign = entity.getWeixin_payment_params().getSign();
            api.sendReq(request);
        } else {
            ToastUtil.toastShortPositive("请先安装微信");
        }


    }

    @Override
    public void onEventMainThread(YEventBuses.Event event) {
        super.onEventMainThread(event);

        // A ketang_pay event reloads the list after one second; posting on the RecyclerView runs
        // the reload on the main thread.
        if (event.is("ketang_pay")) {
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    vipList(false);
                }
            }, 1000);


        }
    }

    @OnClick(R.id.iv_toolbar_left)
    public void closeOnClick() {
        // The left toolbar icon closes this screen.
        finish();
    }
}
