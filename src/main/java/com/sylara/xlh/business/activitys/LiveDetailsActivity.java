/*
 * Shows one live broadcast fetched by the "id" intent extra, lets the user like or dislike it, buy
 * it with an optional points offset and pay through Alipay or WeChat, and opens the audience
 * player when the broadcast can play. initData calls getData, which fills the views, keeps the
 * response in entity and computes jinfeng and yuan. buy reads those values when the points toggle
 * is selected, stores the server's order_sn, and pay then hands off to payV2 or weixiPay. A
 * successful payment, or a "ketang_pay" event, calls getData again to refresh the bought state.
 * playOnClick checks entity's flags, then goes through checkLogin, liveLogin and startLive to
 * launch TCAudienceActivity.
 */
package com.sylara.xlh.business.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.sylara.xlh.R;
import com.sylara.xlh.alipay.AuthResult;
import com.sylara.xlh.alipay.PayResult;
import com.sylara.xlh.business.dialogs.LoadingFragment;
import com.sylara.xlh.business.dialogs.PayDialog;
import com.sylara.xlh.business.entities.CourseDetailsEntity;
import com.sylara.xlh.business.entities.CoursePayEntity;
import com.sylara.xlh.business.entities.LiveConfigEntity;
import com.sylara.xlh.business.entities.LiveDetialEntity;
import com.sylara.xlh.business.entities.PayEntity;
import com.sylara.xlh.business.entities.RoomInfoEntity;
import com.sylara.xlh.business.requests.LectureRoomRequest;
import com.sylara.xlh.business.requests.LiveRequest;
import com.sylara.xlh.component.recyclerview.BaseAdapter;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.constant.UrlConst;
import com.sylara.xlh.core.app.BaseEntity;
import com.sylara.xlh.core.app.ToolBaseCompatActivity;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.LogUtil;
import com.sylara.xlh.core.util.SPUtil;
import com.sylara.xlh.core.util.ToastUtil;
import com.sylara.xlh.core.util.YEventBuses;
import com.sylara.xlh.live.xiaozhibo.audience.TCAudienceActivity;
import com.sylara.xlh.live.xiaozhibo.common.net.TCHTTPMgr;
import com.sylara.xlh.live.xiaozhibo.login.TCUserMgr;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class LiveDetailsActivity extends ToolBaseCompatActivity {

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_jiner)
    TextView tv_jiner;
    @BindView(R.id.tv_shopName)
    TextView tv_shopName;
    @BindView(R.id.tv_haoping)
    TextView tv_haoping;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_goumai_num)
    TextView tv_goumai_num;
    @BindView(R.id.tv_details)
    TextView tv_details;
    /**
     * Bound to R.id.tv_price despite its name; it is hidden together with tv_jiner when the
     * broadcast is free or already bought.
     */
    @BindView(R.id.tv_price)
    TextView tv_jiner_hint;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.tv_zan_up)
    TextView tv_zan_up;
    @BindView(R.id.tv_zan_down)
    TextView tv_zan_down;
    @BindView(R.id.tv_user_jifeng)
    TextView tv_user_jifeng;
    /**
     * Despite its name this is a plain ImageView; getData loads the cover thumbnail into it with
     * Glide.
     */
    @BindView(R.id.player_view)
    ImageView ijkPlayerView;
    @BindView(R.id.ll_ligoumai)
    LinearLayout ll_ligoumai;
    @BindView(R.id.constrantLayout)
    ConstraintLayout constraintLayout;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.tv_tag1)
    TextView tv_tag1;
    @BindView(R.id.tv_tag2)
    TextView tv_tag2;
    @BindView(R.id.tv_tag3)
    TextView tv_tag3;
    /**
     * Clickable only for free or bought broadcasts, where its image is switched to ic_player; for
     * unbought paid ones it stays visible but not clickable.
     */
    @BindView(R.id.iv_nopay_hint)
    ImageView iv_nopay_hint;
    @BindView(R.id.tv_live_time)
    TextView tv_liveTime;
    /**
     * Click target of playOnClick; getData makes it visible only for a paid broadcast that is not
     * bought, and hides it otherwise.
     */
    @BindView(R.id.view_play)
    View view_play;

    /**
     * The adapter keeps a reference to courseOrderBeans, so changes to that list become the rows
     * of the horizontal avatar strip.
     */
    BaseAdapter<CourseDetailsEntity.DataBean.CourseOrderBean> baseAdapter;
    ArrayList<CourseDetailsEntity.DataBean.CourseOrderBean> courseOrderBeans = new ArrayList<>();


    /**
     * Sent with every details, like and order request; getStringExtra replaces this default with
     * null when the extra is absent.
     */
    String id = "";
    String VIDEO_URL = "";
    String VIDEO_HD_URL = "";
    /**
     * A float, so buy sends it in float form, for example "500.0" rather than "500".
     */
    float jinfeng = 0;//已使用的米币
    /**
     * Kept as the server string: compared exactly with "0.00" for the free case, and parsed with
     * Float.valueOf for the points cap.
     */
    String price = "";
    /**
     * Seeded from good_num on load; zan_down only counts dislikes made on this screen, starting
     * from 0.
     */
    int zan_up = 0;
    int zan_down = 0;
    /**
     * Set in buy's success callback before the payment dialog opens; pay sends it to the server.
     */
    String order_sn = "";
    String is_buy = "";
    /**
     * Currency amount the points cover, capped at price in getData and sent by buy as the "may"
     * value.
     */
    float yuan;
    /**
     * Static so the background thread in payV2 can read the Alipay parameters that pay stored here
     * just before starting it.
     */
    public static String orderInfo = "";
    Intent intent;

    @Override
    public int getLayout() {
        return R.layout.activity_live_details;
    }

    @Override
    public String initTitle() {
        return null;
    }

    @OnClick(R.id.ll_title_back)
    public void back() {
        finish();
    }

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        setToolTitle("直播详情");
        // Overwrites the "" default, possibly with null, before any request uses id.
        id = getIntent().getStringExtra("id");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Each row loads the buyer's head_pic prefixed with baseUrl; tapping any row reloads the
        // whole page with the loading indicator.
        baseAdapter = new BaseAdapter<CourseDetailsEntity.DataBean.CourseOrderBean>(this, courseOrderBeans) {
            @Override
            protected void getView(BaseViewHolder holder, CourseDetailsEntity.DataBean.CourseOrderBean item, int position) {
                SimpleDraweeView imageview = (SimpleDraweeView) holder.getView(R.id.sdv);
                imageview.setImageURI(UrlConst.baseUrl() + item.getUser().getHead_pic());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getData(true);
                    }
                });
            }

            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_goumai;
            }
        };
        recyclerView.setAdapter(baseAdapter);
        // The selected state is the only thing buy checks when deciding whether to send the points
        // values, so each tap flips whether points are used.
        tv_user_jifeng.setSelected(false);
        tv_user_jifeng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_user_jifeng.setSelected(!tv_user_jifeng.isSelected());
            }
        });
    }

    @Override
    public void initData() {
        getData(true);
    }

    /**
     * Loads the broadcast details. showLoading is passed to applyScheduler, and bindToLifecycle
     * ties the subscription to this activity's lifecycle. Besides filling the views, a successful
     * load updates entity, price, zan_up, is_buy, jinfeng and yuan, which buy and playOnClick read
     * later.
     */
    public void getData(boolean showLoading) {

        LiveRequest.getLiveDetails(this, id)
                .compose(DoTransform.applyScheduler(this, showLoading))
                .compose(this.bindToLifecycle())
                .subscribe(new HttpSubscriber<LiveDetialEntity>(this) {
                    @Override
                    protected void onSuccess(LiveDetialEntity model) {

                        // Stored before any view work, so playOnClick sees the newest flags even
                        // if a later parse in this callback throws.
                        entity = model;

                        //直播详情
                        tv_name.setText(model.getData().getTitle());
                        price = model.getData().getShop_price();
                        tv_jiner.setText("￥" + price);
                        tv_shopName.setText(model.getData().getAnchor().getNickname());
                        tv_haoping.setText(model.getData().getPoint_rate() + "%好评");
                        tv_time.setText(model.getData().getDuration_time() + "分钟");
                        tv_goumai_num.setText("已有" + model.getData().getBuy_num() + "人购买");
                        // start_time is in seconds; multiplying by 1000D gives the milliseconds
                        // DateFormat expects, for example 90 becomes 90000.0. The result is
                        // formatted in the device's default time zone.
                        String liveTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(model.getData().start_time * 1000D);
                        tv_liveTime.setText("开播时间:" + liveTime);
                        tv_details.setText(model.getData().getDesc());
                        Glide.with(LiveDetailsActivity.this).load(UrlConst.imageURL() + model.getData().getThumb()).into(ijkPlayerView);

                        // Exact string match, so only "0.00" counts as free; "0" or "0.0" would
                        // take the paid branch.
                        if (price.equals("0.00")) {
                            view_play.setVisibility(View.GONE);
                            tv_jiner_hint.setVisibility(View.GONE);
                            tv_jiner.setVisibility(View.GONE);
                            iv_nopay_hint.setClickable(true);
                            iv_nopay_hint.setImageDrawable(getResources().getDrawable(R.mipmap.ic_player));
                            // Integer.valueOf throws NumberFormatException if good_num is not an
                            // integer string.
                            zan_up = Integer.valueOf(model.getData().getGood_num());
                            tv_zan_up.setText(zan_up + "");
                            tv_zan_down.setText(zan_down + "");
                            ll_ligoumai.setVisibility(View.GONE);
                        } else {
                            is_buy = model.getIs_buy() + "";
                            // Same display as the free branch, except that the dislike count text
                            // is not reset here.
                            if (model.getIs_buy() == 1) {
                                view_play.setVisibility(View.GONE);
                                tv_jiner_hint.setVisibility(View.GONE);
                                tv_jiner.setVisibility(View.GONE);
                                iv_nopay_hint.setClickable(true);
                                iv_nopay_hint.setImageDrawable(getResources().getDrawable(R.mipmap.ic_player));
                                zan_up = Integer.valueOf(model.getData().getGood_num());
                                tv_zan_up.setText(zan_up + "");
                                ll_ligoumai.setVisibility(View.GONE);
                            } else {
                                view_play.setVisibility(View.VISIBLE);
                                iv_nopay_hint.setClickable(false);
                                iv_nopay_hint.setVisibility(View.VISIBLE);
                                ll_ligoumai.setVisibility(View.VISIBLE);
                            }
                        }

                        //用户积分
                        if (!"".equals(model.getMy_info().getPay_points())) {
                            // The quotient keeps its fraction: 250 points at a point_rate of 100
                            // give 2.5. pay_points and point_rate must be integer strings. When
                            // pay_points is empty, this block is skipped and jinfeng and yuan keep
                            // their earlier values.
                            yuan = (float) Integer.valueOf(model.getMy_info().getPay_points()) / Integer.valueOf(model.getData().getPoint_rate());
                            // Points cover the whole price, so they are capped at price ×
                            // point_rate. With price "5.00", rate 100 and 800 points, yuan is 8 ≥
                            // 5, so jinfeng becomes 500 and yuan becomes 5. With 250 points, yuan
                            // is 2.5 < 5, so all 250 points are used.
                            if (yuan >= Float.valueOf(price)) {
                                jinfeng = Float.valueOf(price) * Integer.valueOf(model.getData().getPoint_rate());
                                // Raises any result of 1 or below to 1, for example the 0 that a
                                // price of "0.00" produces, since the free case also reaches this
                                // block.
                                if (jinfeng <= 1) {
                                    jinfeng = 1;
                                }
                                yuan = Float.valueOf(price);
                            } else {
                                jinfeng = Integer.valueOf(model.getMy_info().getPay_points());
                            }
                            // Floats print with a decimal part, for example "500.0" points
                            // covering "5.0".
                            tv_user_jifeng.setText("使用米币\n已使用" + jinfeng + "米币抵用" + yuan + "元");
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtil.toastShortNegative(msg);
                    }
                });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Opens playback only if details have loaded and is_can_play and lvb_status are both 1, and
     * room_info is neither null nor the string "null". These flags are as of the last getData, not
     * live.
     */
    @OnClick(R.id.view_play)
    public void playOnClick() {
        if (entity != null) {
            Log.d("111222", entity.getData().toString() + "AAA");
        }
        if (entity != null && entity.getData().is_can_play == 1 && entity.getData().lvb_status == 1
                && entity.getData().room_info != null && !"null".equals(entity.getData().room_info.toString())) {
            checkLogin(entity);
        } else {
            ToastUtil.toast("直播未开始");
        }
    }

    //点赞
    @OnClick(R.id.tv_zan_up)
    public void zanUp() {
        // Sends "1" for a like and "0" for a dislike. The count goes up by one locally only after
        // the server accepts the request, and each tap sends its own request.
        LectureRoomRequest.courseZan(this, id, "1").
                compose(DoTransform.applyScheduler(this, true))
                .compose(this.<BaseEntity>bindToLifecycle())
                .subscribe(new HttpSubscriber<BaseEntity>(this) {
                    @Override
                    protected void onSuccess(BaseEntity model) {
                        zan_up++;
                        tv_zan_up.setText(zan_up + "");
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtil.toastShortNegative(msg);
                    }
                });

    }

    //点踩
    @OnClick(R.id.tv_zan_down)
    public void zanDown() {
        LectureRoomRequest.courseZan(this, id, "0").
                compose(DoTransform.applyScheduler(this, true))
                .compose(this.<BaseEntity>bindToLifecycle())
                .subscribe(new HttpSubscriber<BaseEntity>(this) {
                    @Override
                    protected void onSuccess(BaseEntity model) {
                        zan_down++;
                        tv_zan_down.setText(zan_down + "");
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtil.toastShortNegative(msg);
                    }
                });
    }

    //购买
    @OnClick(R.id.tv_jiner)
    public void buy() {

        // Both values stay empty strings when the points toggle is off, for example ("", ""), and
        // otherwise become strings such as ("500.0", "5.0").
        String jifeng = "";
        String may = "";

        if (tv_user_jifeng.isSelected()) {
            jifeng = jinfeng + "";
            may = yuan + "";
        } else {
            jifeng = "";
            may = "";
        }
        LogUtil.i("mylog", "lll:" + tv_user_jifeng.isSelected() + jifeng);

        LiveRequest.wakePay(this, id, jifeng, may + "")
                .compose(DoTransform.applyScheduler(this, true))
                .compose(this.bindToLifecycle())
                .subscribe(new HttpSubscriber<CoursePayEntity>(this) {
                    @Override
                    protected void onSuccess(CoursePayEntity model) {
                        // An order_price of exactly "0" means the points paid in full: no payment
                        // dialog opens, and the page reloads without the loading indicator.
                        if (model.getOrder_price().equals("0")) {//全额抵用
                            ToastUtil.toastShortPositive("购买成功");
                            getData(false);
                        } else {
                            // Must be saved before the dialog, because pay reads order_sn when the
                            // user picks a method.
                            order_sn = model.getOrder_sn();
                            PayDialog dialog = new PayDialog(LiveDetailsActivity.this);
                            dialog.setOnItemSelectListener(new PayDialog.OnItemSelectListener() {
                                @Override
                                public void alipay() {
                                    pay("alipay");
                                }

                                @Override
                                public void weixin() {
                                    pay("weixin");
                                }

                                @Override
                                public void close() {
                                }
                            });
                            dialog.show();
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtil.toastShortNegative(msg);
                    }
                });
    }

    /**
     * Asks the server for payment parameters for order_sn. Any type other than "alipay" goes to
     * the WeChat branch.
     */
    public void pay(String type) {

        LiveRequest.pay(this, type, order_sn)
                .compose(DoTransform.applyScheduler(this, true))
                .compose(this.bindToLifecycle())
                .subscribe(new HttpSubscriber<PayEntity>(this) {
                    @Override
                    protected void onSuccess(PayEntity model) {
                        if (type.equals("alipay")) {
                            // orderInfo has to be set before payV2 starts its thread, which reads
                            // it. tv_details is passed only to fill the View parameter, which
                            // payV2 does not use.
                            orderInfo = model.getAli_payment_params();
                            payV2(tv_details);
                        } else {
                            weixiPay(model);
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtil.toastShortNegative(msg);
                    }
                });

    }

    // 支付宝支付
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Created on the thread that constructs the activity, so handleMessage runs on the main looper
     * and can show toasts and call getData with results posted from the pay thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    Log.i("mylog", "dddddd" + resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.toastShortPositive("支付成功");
                        // Reloads quietly so the buy controls reflect the new purchase.
                        getData(false);
                    } else {
                        ToastUtil.toastShortNegative("支付失败");
                    }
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
                        ToastUtil.toastShortNegative("授权失败" +
                                String.format("authCode:%s", authResult.getAuthCode()));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 支付宝支付业务
     */
    public void payV2(View v) {

        // PayTask.payV2 blocks until the user finishes in Alipay, so it runs off the main thread.
        // Its second argument asks the SDK to show its own loading view.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(LiveDetailsActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                // The result map travels as msg.obj; the SDK_PAY_FLAG case casts it back to Map
                // and wraps it in PayResult.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        // Each call starts a new thread and does not wait for it; the result arrives only through
        // mHandler.
        payThread.start();
    }

    /**
     * 微信支付业务
     *
     * @param data
     */
    public void weixiPay(PayEntity data) {

        LogUtil.i("mylog", "weixi_pay" + data.toString());

        // Stores pay_type 3 in preferences before contacting WeChat; nothing in this file reads it
        // back.
        SPUtil.put(LiveDetailsActivity.this, "pay_type", 3);

        // The id registered here is fixed, while request.appId below comes from the server
        // response.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true);

        wxapi.registerApp("WX_APP_ID_PLACEHOLDER");
        if (wxapi.isWXAppInstalled()) {
            PayReq request = new PayReq();
            request.appId = data.getWeixin_payment_params().getAppid();
            request.partnerId = data.getWeixin_payment_params().getPartnerid();
            request.prepayId = data.getWeixin_payment_params().getPrepayid();
            // Fixed value required by the WeChat app-pay SDK; the timestamp is turned into a
            // string with + "".
            request.packageValue = "Sign=WXPay";
            request.nonceStr = data.getWeixin_payment_params().getNoncestr();
            request.timeStamp = data.getWeixin_payment_params().getTimestamp() + "";
            request.sign = data.getWeixin_payment_params().getSign();
            wxapi.sendReq(request);
        } else {
            ToastUtil.toastShortPositive("请先安装微信");
        }
    }


    //直播支付成功
    @Override
    public void onEventMainThread(YEventBuses.Event event) {
        super.onEventMainThread(event);
        if (event.is("ketang_pay")) {
            tv_details.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getData(false);
                }
            },1000);

        }
    }



    /**
     * Shared by the login callbacks so that each of them can remove the fragment it added; each
     * liveLogin call replaces it with a new one.
     */
    private LoadingFragment loading;

    /**
     * Skips the config request and login step when TCUserMgr already reports a logged-in user.
     */
    private void checkLogin(LiveDetialEntity data) {
        if (TCUserMgr.getInstance().isLogin()) {
            startLive(data);
        } else {
            liveLogin(data);
        }
    }

    /**
     * Adds a loading fragment with commitAllowingStateLoss, so no IllegalStateException occurs
     * after state is saved. It then fetches the live config and logs in with it. Each outcome
     * removes the loading fragment, and only a successful login with non-null data opens the
     * player.
     */
    private void liveLogin(final LiveDetialEntity data) {
        loading = new LoadingFragment();
        getSupportFragmentManager().beginTransaction().add(loading, "").commitAllowingStateLoss();
        LiveRequest.getLvbConfig(this).compose(DoTransform.applyScheduler(this, true))
                .compose(this.bindToLifecycle())
                .subscribe(new HttpSubscriber<LiveConfigEntity>(this) {
                    @Override
                    protected void onFail(String msg) {
                        ToastUtil.toast("直播登录失败");
                        getSupportFragmentManager().beginTransaction().remove(loading).commitAllowingStateLoss();
                    }

                    @Override
                    protected void onSuccess(LiveConfigEntity model) {
                        TCUserMgr.getInstance().login(model, new TCHTTPMgr.Callback() {
                            @Override
                            public void onSuccess(JSONObject object) {
                                Log.d("111222","startLive");
                                if (data != null) {
                                    startLive(data);
                                }
                                getSupportFragmentManager().beginTransaction().remove(loading).commitAllowingStateLoss();
                            }

                            @Override
                            public void onFailure(int code, final String msg) {
                                ToastUtil.toast("直播登录失败");
                                getSupportFragmentManager().beginTransaction().remove(loading).commitAllowingStateLoss();
                            }
                        });
                    }
                });
    }

    /**
     * Latest details response; it stays null until the first successful getData, which is why
     * playOnClick checks it.
     */
    private LiveDetialEntity entity = null;

    /**
     * Checks again for a "null" room_info, then converts the untyped room_info into RoomInfoEntity
     * by writing it out with fastjson and parsing it back. It then passes the room and first
     * pusher fields to TCAudienceActivity.
     */
    private void startLive(LiveDetialEntity data) {


        final String room_info = data.getData().room_info.toString();
        Log.d("111222",room_info);
        if (!"null".equals(room_info)) {
            RoomInfoEntity entity = JSON.parseObject(JSON.toJSONString(data.getData().room_info), RoomInfoEntity.class);


            Intent intent = new Intent(this, TCAudienceActivity.class);
            intent.putExtra("liveId", data.getData().id);
            intent.putExtra("play_url", entity.getMixedPlayURL());
            // With no pushers, the id and name become "", and the avatar is just the imageURL
            // prefix.
            intent.putExtra("pusher_id", (entity.getPushers().size() > 0 ? entity.getPushers().get(0).getUserID() : ""));
            intent.putExtra("pusher_name", (entity.getPushers().size() > 0 ? entity.getPushers().get(0).getUserName() : ""));
            intent.putExtra("pusher_avatar", UrlConst.imageURL() + (entity.getPushers().size() > 0 ? entity.getPushers().get(0).getUserAvatar() : ""));
            intent.putExtra("heart_count", "0");
            intent.putExtra("room_id", data.getData().id);
            // The shown count adds the real audience to virtual_online_num, for example 12 + 100
            // gives "112".
            intent.putExtra("member_count", (entity.getAudienceCount() + data.getData().virtual_online_num) + "");
            intent.putExtra("group_id", entity.getRoomID());
            intent.putExtra("file_id", "");
            intent.putExtra("cover_pic", "");
            intent.putExtra("timestamp", data.getData().start_time);
            intent.putExtra("room_title", entity.getRoomInfo().getTitle());
            startActivityForResult(intent, START_LIVE_PLAY);
        }else{
            ToastUtil.toast("直播参数为空");
        }


    }

    /**
     * Request code passed by startLive to startActivityForResult when it opens TCAudienceActivity.
     */
    public static final int START_LIVE_PLAY = 100;

}
