/*
 * Drives one screen with two modes chosen by type. In mode 1 the user enters a phone number,
 * requests an SMS code and binds the number to the login identified by the openid and unionid
 * extras. In mode 2 the same two inputs take a new password and its confirmation. The send-code
 * button is tied to a CountDown whose end time is saved in shared preferences under "time", so a
 * running wait resumes when the screen is opened again. A tap on tv_login goes through login(),
 * which calls verify() or setPasswd() depending on type. Each network call shows a loading
 * transform and is bound to the activity lifecycle.
 */
package com.sylara.xlh.business.activitys;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylara.xlh.R;
import com.sylara.xlh.alipay.Base64;
import com.sylara.xlh.business.entities.WXEntity;
import com.sylara.xlh.business.requests.LoginRequest;
import com.sylara.xlh.core.app.BaseCompatActivity;
import com.sylara.xlh.core.app.BaseEntity;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.CountDown;
import com.sylara.xlh.core.util.LogUtil;
import com.sylara.xlh.core.util.SPUtil;
import com.sylara.xlh.core.util.TextExtend;
import com.sylara.xlh.core.util.ToastUtil;
import com.sylara.xlh.core.util.YEventBuses;

/**
 * 绑定手机号码
 */

public class BindMobileActivity extends BaseCompatActivity implements View.OnClickListener {
    @Override
    public int getLayout() {
        return R.layout.activity_bindmobile;
    }
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_sendCode)
    TextView tv_sendCode;
    @BindView(R.id.tv_login)
    TextView tv_login;

    private CountDown countDown;
    /**
     * Read by back() and login() to pick the mode.
     */
    int type = 1;//1  绑定手机号码   2  重新设置密码

    /**
     * End time of the resend wait in epoch milliseconds, as loaded from preferences; 0 means
     * nothing was stored.
     */
    private long time = 0;
    private String phone = "";
    private String code = "";
    /**
     * Sent to forgetNext() in setPasswd() as held here; it starts empty.
     */
    private String access_token = "";//忘记密码需要
    private String user_id = "";//忘记密码需要
    /**
     * openid and unionid are filled from intent extras in initData() and sent with the bind
     * request.
     */
    private String openid = "";//登陆需要
    private String unionid = "";//登陆需要

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar(false);
    }

    @OnClick(R.id.iv_close)
    public void back() {
        // In mode 1 the close button leaves the screen; in any other mode it returns the inputs to
        // the phone-and-code form instead of closing.
        if (type == 1) {
            type = 2;
            finish();
            return;
        }
        type = 1;
        et_phone.setText("");
        et_code.setText("");
        // Restores phone-style input, since mode 2 uses these same fields for passwords.
        et_phone.setInputType(InputType.TYPE_CLASS_PHONE);
        et_code.setInputType(InputType.TYPE_CLASS_PHONE);
        et_phone.setHint("手机号码");
        et_code.setHint("验证码");
        tv_sendCode.setVisibility(View.VISIBLE);
        tv_login.setText("下一步");
    }

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {

        tv_sendCode.setOnClickListener(this);
        // Needs tv_sendCode to be bound already, because the countdown is attached to it here.
        initcountDown();

    }

    @Override
    public String initTitle() {
        return null;
    }

    @Override
    public void initData() {
        openid = getIntent().getStringExtra("OPENID");
        unionid = getIntent().getStringExtra("UNIONID");
    }

    @OnClick(R.id.tv_login)
    public void login() {
        if (type == 1) {
            verify();
        } else {
            setPasswd();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_sendCode) {
            LogUtil.i("mylog", "发送验证码");
            sendCode();
        }
    }

    public void initcountDown() {
        countDown = new CountDown();
        countDown.setTextOnCounting("", "重新发送");
        countDown.setTextOnFinished("发送验证码");
        countDown.setTv(tv_sendCode);
        // resume a countdown that was still running when the screen was last left
        time = (long) SPUtil.get(this, "time", 0L);
        long curTime = System.currentTimeMillis();
        // Example: a stored end of 1000045500 and a current time of 1000000000 give residueTime
        // 45500 ms, so integer division makes duration 45 s. Less than one second left, or an end
        // time already past, gives 0 or less, and no countdown starts.
        long residueTime = time - curTime;
        LogUtil.i("mylog", "time:" + time + "\n" + "curTime:" + curTime + "\n" + "residueTime" + residueTime);
        long duration = residueTime / 1000;
        LogUtil.i("mylog", "duration:" + duration);
        if (duration > 0) {
            LogUtil.i("mylog", "执行");
            countDown.execute(tv_sendCode, duration, new CountDown.Callback() {
                @Override
                public void onStart() {
                    // The button stays unselected while counting and becomes selected again in
                    // onFinish().
                    tv_sendCode.setSelected(false);
                }

                @Override
                public void onCounting(TextView tv, long duration, String text) {
                    // Stores now plus the seconds still to count as the new end time, so leaving
                    // and reopening the screen resumes from the same point.
                    SPUtil.put(BindMobileActivity.this, "time", System.currentTimeMillis() + duration * 1000L);
                    LogUtil.i("mylog", "set time:" + System.currentTimeMillis());
                }

                @Override
                public void onFinish() {
                    tv_sendCode.setSelected(true);
                }
            });

        }

    }


    /**
     * 发送验证码
     */
    public void sendCode() {
        String phone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.toastShortNegative("请输入手机号码");
            return;
        }
        if (!TextExtend.isMobile(phone)) {
            ToastUtil.toastShortNegative("请输入正确的手机号码");
            return;
        }
        // Disabled while the request is in flight so repeated taps send no second request; both
        // callbacks enable it again.
        tv_sendCode.setEnabled(false);
        // The number is sent Base64-encoded together with the fixed "8" argument.
        LoginRequest.sendCode(Base64.encode(phone.getBytes()), "8")
                .compose(DoTransform.applyLoading(this))
                .compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<BaseEntity>(this) {
                    @Override
                    protected void onSuccess(BaseEntity t) {
                        tv_sendCode.setEnabled(true);
                        ToastUtil.toastShortPositive(t.getMsg());
                        // Starts a fresh 60-second wait that saves its end time on each tick, like
                        // the resumed one in initcountDown().
                        countDown.execute(tv_sendCode, 60, new CountDown.Callback() {
                            @Override
                            public void onStart() {
                                tv_sendCode.setSelected(false);
                            }

                            @Override
                            public void onCounting(TextView tv, long duration, String text) {
                                SPUtil.put(BindMobileActivity.this, "time", System.currentTimeMillis() + duration * 1000L);
                                LogUtil.i("mylog", "set time:" + System.currentTimeMillis());
                            }

                            @Override
                            public void onFinish() {
                                tv_sendCode.setSelected(true);
                            }
                        });
                    }

                    @Override
                    protected void onFail(String msg) {
                        tv_sendCode.setEnabled(true);
                        ToastUtil.toastShortPositive(msg);
                    }
                });
    }

    /**
     * 绑定手机号码
     */
    public void verify() {
        // Stores phone and code in the fields; only the phone is checked, and the code is sent as
        // typed.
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
        LoginRequest.bindMobilde(Base64.encode(phone.getBytes()), code, openid, unionid)
                .compose(DoTransform.applyLoading(this))
                .compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<WXEntity>(this) {
                    @Override
                    protected void onSuccess(WXEntity t) {
                        // Hands the returned WXEntity to listeners of the "BindMobile" event, then
                        // closes.
                        YEventBuses.post(new YEventBuses.Event("BindMobile").setParams(t));
                        finish();
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtil.toastShortNegative(msg);
                    }
                });
    }

    /**
     * 重新设置密码
     */
    public void setPasswd() {
        // In mode 2 the phone field holds the new password and the code field holds its
        // confirmation.
        String passwd = et_phone.getText().toString().trim();
        String passwd1 = et_code.getText().toString().trim();
        if (TextUtils.isEmpty(passwd)) {
            ToastUtil.toastShortNegative("请输入新密码");
            return;
        }
        // Both entries must be 6 to 16 characters after trimming; for example "abc12" (5) is
        // rejected and "abc123" (6) passes.
        if (!(passwd.length() >= 6 && passwd.length() <= 16)) {
            ToastUtil.toastShortNegative("请输入6~16位密码");
            return;
        }
        if (TextUtils.isEmpty(passwd1)) {
            ToastUtil.toastShortNegative("请输入确认新密码");
            return;
        }
        if (!(passwd1.length() >= 6 && passwd1.length() <= 16)) {
            ToastUtil.toastShortNegative("请输入6~16位新密码");
            return;
        }
        // Checked last, so a length error is reported before a mismatch.
        if (!passwd.equals(passwd1)) {
            ToastUtil.toastShortNegative("两次密码不一致");
            return;
        }
        // Both passwords are sent Base64-encoded, along with access_token and user_id.
        LoginRequest.forgetNext(access_token, Base64.encode(passwd.getBytes()), Base64.encode(passwd1.getBytes()), user_id)
                .compose(DoTransform.applyLoading(this))
                .compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<BaseEntity>(this) {
                    @Override
                    protected void onSuccess(BaseEntity t) {
                        ToastUtil.toastShortPositive(t.getMsg());
                        finish();
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtil.toastShortNegative(msg);
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // countDown is null only if initcountDown() never ran; otherwise the wait is cancelled
        // when the screen is destroyed.
        if (countDown != null) {
            countDown.cancel();
        }
    }
}
