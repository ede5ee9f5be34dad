/*
 * Drives a login screen that offers two routes, a phone number plus SMS code or a WeChat
 * authorisation, and both routes end by saving the session in SPUtil and opening HomeActivity. The
 * send-code button runs a CountDown whose end time is saved under "time" on every tick, so
 * initcountDown can resume the countdown when the screen is opened again. The WeChat route starts
 * in the no-argument wxLogin, returns through a "WXLogin" event carrying a code, and then either
 * opens BindMobileActivity or calls login. A "BindMobile" event also leads into login.
 */
package com.sylara.xlh.business.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.sylara.xlh.R;
import com.sylara.xlh.alipay.Base64;
import com.sylara.xlh.business.entities.LoginEntity;
import com.sylara.xlh.business.entities.WXEntity;
import com.sylara.xlh.business.requests.LoginRequest;
import com.sylara.xlh.core.app.BaseApplication;
import com.sylara.xlh.core.app.BaseCompatActivity;
import com.sylara.xlh.core.app.BaseEntity;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.CountDown;
import com.sylara.xlh.core.util.LogUtil;
import com.sylara.xlh.core.util.SPUtil;
import com.sylara.xlh.core.util.TextExtend;
import com.sylara.xlh.core.util.TextStringUtils;
import com.sylara.xlh.core.util.ToastUtil;
import com.sylara.xlh.core.util.YEventBuses;

import org.feezu.liuli.timeselector.Utils.TextUtil;

import java.util.UUID;

public class SmsLoginActivity extends BaseCompatActivity implements View.OnClickListener, TextWatcher {

    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_sendCode)
    TextView tv_sendCode;
    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.tv_xieyi)
    TextView tv_xieyi;
    /**
     * Created once in initUI by initcountDown and reused by every later send, so only one
     * countdown drives tv_sendCode.
     */
    private CountDown countDown;
    /**
     * Saved end time of the countdown in epoch milliseconds, read back from SPUtil in
     * initcountDown.
     */
    private long time = 0;
    /**
     * Last phone number read from et_phone by initUI, sendCode or regLogin; both login success
     * paths save this value under "phone".
     */
    private String phone = "";
    private String code = "";
    /**
     * WeChat SDK handle created in initUI; the no-argument wxLogin sends its auth request through
     * it.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar(false);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_sms_login;
    }

    @Override
    public String initTitle() {
        return null;
    }

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // The span range 0 to 18 covers exactly the 18-character lead-in text, so only that part
        // gets the grey colour and the agreement title after it keeps the view's own colour.
        TextStringUtils.setSpanTextView(tv_xieyi, "验证即登录，未注册自动创建账号并同意" + "《软件使用许可协议》", new TextStringUtils.SpanColorHolder(0, 18, getResources().getColor(R.color.tv_666666)));
        tv_sendCode.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        initcountDown();
        // Prefills the phone saved by an earlier successful login, which is an empty string on
        // first use.
        phone = (String) SPUtil.get(this, "phone", "");
        et_phone.setText(phone);
        // Puts the cursor after the restored number; it is skipped for an empty string.
        if (!TextUtil.isEmpty(phone))
            et_phone.setSelection(phone.length());
        // The watchers are attached after setText, so restoring the saved phone does not call
        // chectSubmit and tv_login stays unselected until the user edits a field.
        et_phone.addTextChangedListener(this);
        et_code.addTextChangedListener(this);
    }

    @Override
    public void initData() {

    }

    /**
     * Only changes the selected look of tv_login when both fields hold text; the button still
     * takes clicks when unselected, and regLogin runs its own checks.
     */
    private void chectSubmit() {
        if (et_phone.length() > 0 && et_code.length() > 0) {
            tv_login.setSelected(true);
        } else {
            tv_login.setSelected(false);
        }
    }

    /**
     * Validates the phone, then asks the server for an SMS code; the code field is read here but
     * is not sent.
     */
    public void sendCode() {
        phone = et_phone.getText().toString().trim();
        code = et_code.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.toastShortNegative("请输入手机号码");
            return;
        }
        if (!TextExtend.isMobile(phone)) {
            ToastUtil.toastShortNegative("请输入正确的手机号码");
            return;
        }
        // Blocks repeat taps while the request runs; both onSuccess and onFail re-enable the
        // button.
        tv_sendCode.setEnabled(false);
        // The phone goes out Base64-encoded; bindToLifecycle ties the request to this activity's
        // lifecycle so the callbacks do not run against a destroyed screen.
        LoginRequest.sendCode(Base64.encode(phone.getBytes()), "8").compose(DoTransform.applyLoading(this)).compose(bindToLifecycle()).subscribe(new HttpSubscriber<BaseEntity>(this) {
            @Override
            protected void onSuccess(BaseEntity baseEntity) {
                tv_sendCode.setEnabled(true);
                ToastUtil.toastLongPositive(baseEntity.getMsg());
                // Starts a 60-second countdown on the button, and it is unselected until onFinish.
                countDown.execute(tv_sendCode, 60, new CountDown.Callback() {
                    @Override
                    public void onStart() {
                        tv_sendCode.setSelected(false);
                    }

                    @Override
                    public void onCounting(TextView textView, long time, String text) {
                        // Saves the absolute end time on each tick: with 45 seconds left at a
                        // clock of 1,000,000 ms it stores 1,045,000, which initcountDown reads
                        // back as the deadline.
                        SPUtil.put(SmsLoginActivity.this, "time", System.currentTimeMillis() + time * 1000);
                        LogUtil.i("mylog", "set time:" + System.currentTimeMillis());
                    }

                    @Override
                    public void onFinish() {
                        tv_sendCode.setSelected(true);
                    }
                });
            }

            @Override
            protected void onFail(String errorMsg) {
                tv_sendCode.setEnabled(true);
                ToastUtil.toastShortNegative(errorMsg);
            }
        });
    }

    /**
     * Validates phone and code in that order, stopping at the first failure with a toast, and then
     * logs in by SMS.
     */
    public void regLogin() {
        phone = et_phone.getText().toString().trim();
        code = et_code.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.toastShortNegative("请输入手机号码");
            return;
        }
        if (!TextExtend.isMobile(phone)) {
            ToastUtil.toastShortNegative("请输入正确的手机号码");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.toastShortNegative("请输入验证码");
            return;
        }
        LoginRequest.smsLogin(this, Base64.encode(phone.getBytes()), code).compose(DoTransform.applyLoading(this)).compose(bindToLifecycle()).subscribe(new HttpSubscriber<LoginEntity>(this) {
            @Override
            protected void onSuccess(LoginEntity loginEntity) {
                ToastUtil.toastLongPositive(loginEntity.getMsg());
                // The token, user id and login flag are saved before HomeActivity starts so that
                // the next screen can read them.
                SPUtil.put(SmsLoginActivity.this, "token", loginEntity.getAccess_token());
                SPUtil.put(SmsLoginActivity.this, "user_id", loginEntity.getUser_id());
                SPUtil.put(SmsLoginActivity.this, "is_login", true);
                SPUtil.put(BaseApplication.get(), "login", false);
                SPUtil.put(BaseApplication.get(), "phone", phone);
                YEventBuses.post(new YEventBuses.Event("login_"));
                Intent intent = new Intent(SmsLoginActivity.this, HomeActivity.class);
                intent.putExtra("logout", 2);
                startActivity(intent);
                // Finishing removes this screen from the back stack once login succeeds.
                finish();
            }

            @Override
            protected void onFail(String errorMsg) {
                ToastUtil.toastShortNegative(errorMsg);
            }
        });
    }

    /**
     * Sets up the button texts and resumes any countdown still running from an earlier visit,
     * using the end time saved under "time".
     */
    public void initcountDown() {
        countDown = new CountDown();
        countDown.setTextOnCounting("", "重新发送");
        countDown.setTextOnFinished("发送验证码");
        countDown.setTv(tv_sendCode);
        // Defaults to 0 when nothing is saved, which makes residueTime negative, so no countdown
        // starts.
        time = (long) SPUtil.get(this, "time", (long)0);
        long curTime = System.currentTimeMillis();
        long residueTime = time - curTime;
        LogUtil.i("mylog", "time:" + time + "\ncurTime:" + curTime + "\nresidueTime" + residueTime);
        // Integer division drops the remainder: a deadline 35,800 ms away gives 35 seconds, and
        // anything under 1,000 ms gives 0.
        long duration = residueTime / 1000;
        LogUtil.i("mylog", "duration:" + duration);
        // Resumes only when at least one whole second remains; the callbacks match those in
        // sendCode, so the deadline stays saved while it counts.
        if (duration > 0) {
            LogUtil.i("mylog", "执行");
            countDown.execute(tv_sendCode, duration, new CountDown.Callback() {
                @Override
                public void onStart() {
                    tv_sendCode.setSelected(false);
                }

                @Override
                public void onCounting(TextView textView, long time, String text) {
                    SPUtil.put(SmsLoginActivity.this, "time", System.currentTimeMillis() + time * 1000);
                    LogUtil.i("mylog", "set time:" + System.currentTimeMillis());
                }

                @Override
                public void onFinish() {
                    tv_sendCode.setSelected(true);
                }
            });
        }
    }

    @OnClick(R.id.tv_accountLogin)
    public void toAccountLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        // Switching to account login closes this screen instead of stacking the two login screens.
        finish();
    }

    @OnClick(R.id.tv_xieyi)
    public void xieyi() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    @OnClick(R.id.iv_close)
    public void close() {
        finish();
    }

    @Override
    public void onClick(View view) {
        // Only tv_sendCode and tv_login are registered with this listener in initUI, so only those
        // two ids are handled.
        switch (view.getId()) {
            case R.id.tv_sendCode:
                sendCode();
                break;
            case R.id.tv_login:
                regLogin();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit of either field, so the login button look follows the current field
        // contents.
        chectSubmit();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @OnClick(R.id.iv_wx)
    public void wxLogin() {
        // Asks WeChat for user-info authorisation; the state value is saved under "wx_state"
        // before the request is sent.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // WXEntryActivity takes only the answer that brings this state back.
        req.state = UUID.randomUUID().toString();
        SPUtil.put(this, "wx_state", req.state);
        api.sendReq(req);
    }

    @OnClick(R.id.tv_reg)
    public void reg() {
        startActivity(new Intent(this, RegisterActivity.class));
    }

    @OnClick(R.id.iv_delete)
    public void delete() {
        et_phone.setText("");
    }

    @Override
    public void onEventMainThread(YEventBuses.Event event) {
        super.onEventMainThread(event);
        // A "WXLogin" event carries the authorisation code as its first parameter; a "BindMobile"
        // event carries a WXEntity whose mobile and password feed straight into login.
        if (event.is("WXLogin")) {
            Log.d("123321", "WXLogin");
            wxLogin((String) event.getParams(0));
        }else if (event.is("BindMobile")){
            WXEntity wxEntity = (WXEntity) event.getParams(0);
            login(Base64.encode(wxEntity.data.mobile.getBytes()), Base64.encode(wxEntity.data.password.getBytes()), wxEntity.data.wxlogin);
        }
    }


    /**
     * Exchanges a WeChat code with the server; a status of 0 opens BindMobileActivity with the
     * openid and unionid, and any other status logs in with the returned mobile and password.
     */
    public void wxLogin(String code) {
        LoginRequest.wxLogin(code).compose(DoTransform.applyScheduler(this, true)).compose(bindToLifecycle()).subscribe(new HttpSubscriber<WXEntity>(this) {
            @Override
            protected void onSuccess(WXEntity wxEntity) {
                if (wxEntity.data.status == 0) {
                    //未绑定
                    Intent intent = new Intent(SmsLoginActivity.this, BindMobileActivity.class);
                    intent.putExtra("OPENID", wxEntity.data.openid);
                    intent.putExtra("UNIONID", wxEntity.data.unionid);
                    startActivity(intent);

                } else {
                    //已绑定
                    String mobile = Base64.encode(wxEntity.data.mobile.getBytes());
                    String password = Base64.encode(wxEntity.data.password.getBytes());
                    login(mobile, password, wxEntity.data.wxlogin);
                }
            }

            @Override
            protected void onFail(String errorMsg) {
                ToastUtil.toastShortNegative(errorMsg);
            }
        });
    }

    /**
     * Logs in with already-encoded credentials and, on success, saves nickname and avatar in
     * addition to the fields saved by regLogin, then opens HomeActivity and closes this screen.
     */
    private void login(String mobile, String password, String wxlogin) {
        LoginRequest.login(this, mobile, password, wxlogin).compose(DoTransform.applyScheduler(this, true)).compose(bindToLifecycle()).subscribe(new HttpSubscriber<LoginEntity>(this) {
            @Override
            protected void onSuccess(LoginEntity loginEntity) {
                ToastUtil.toastShortPositive(loginEntity.getMsg());
                SPUtil.put(SmsLoginActivity.this, "token", loginEntity.getAccess_token());
                SPUtil.put(SmsLoginActivity.this, "user_id", loginEntity.getUser_id());
                SPUtil.put(SmsLoginActivity.this, "nick", loginEntity.getNickname());
                SPUtil.put(SmsLoginActivity.this, "is_login", true);
                SPUtil.put(SmsLoginActivity.this, "head_image", loginEntity.getHead_pic());
                SPUtil.put(BaseApplication.get(), "login", false);
                // Saves the phone field rather than the WeChat mobile, so this is whatever was
                // last read from et_phone.
                SPUtil.put(BaseApplication.get(), "phone", phone);
                YEventBuses.post(new YEventBuses.Event("login_"));
                Intent intent = new Intent(SmsLoginActivity.this, HomeActivity.class);
                intent.putExtra("logout", 2);
                startActivity(intent);
                finish();
            }

            @Override
            protected void onFail(String errorMsg) {
                ToastUtil.toastShortNegative(errorMsg);
            }
        });
    }
}
