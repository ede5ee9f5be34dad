/*
 * Runs a two-step password reset on one form. In step 1 (type 1) the user enters a phone number
 * and SMS code; sendCode requests the code and starts a 60-second resend countdown, and verify
 * checks both. On success verify keeps the returned token and user id and turns the same two
 * fields into new-password and confirm fields (type 2). login dispatches by type to verify or
 * setPasswd, and back either closes the screen or returns to step 1. The countdown's end time is
 * saved under "time", so reopening resumes it.
 */
package com.sylara.xlh.business.activitys;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylara.xlh.R;
import com.sylara.xlh.alipay.Base64;
import com.sylara.xlh.business.entities.LoginEntity;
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

/**
 * des: 忘记密码
 */
public class ForgetActivity extends BaseCompatActivity implements View.OnClickListener {

    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.tv_sendCode)
    TextView tv_sendCode;

    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_login)
    TextView tv_login;


    private CountDown countDown;
    /**
     * Absolute end time of the resend countdown in epoch milliseconds, read back from preferences;
     * it is 0 when none was stored.
     */
    private long time = 0;
    private String phone = "";
    private String code = "";

    /**
     * Token and user id returned by verify; setPasswd sends both, and back keeps them when
     * returning to step 1.
     */
    private String access_token = "";
    private String user_id = "";

    /**
     * 1 表示验证验证码
     * 2 表示设置新密码
     */
    int type = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar(false);
    }

    @OnClick(R.id.iv_close)
    public void back() {
        // In step 1 back leaves the screen. In step 2 it restores the step-1 form: cleared fields,
        // phone input types, the original hints, the send-code button and the 下一步 label.
        if (type == 1) {
            type = 2;
            finish();
        } else {
            type = 1;
            et_phone.setText("");
            et_code.setText("");
            et_phone.setInputType(EditorInfo.TYPE_CLASS_PHONE);
            et_code.setInputType(EditorInfo.TYPE_CLASS_PHONE);
            et_phone.setHint("手机号码");
            et_code.setHint("验证码");
            tv_sendCode.setVisibility(View.VISIBLE);
            tv_login.setText("下一步");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_forget;
    }

    @Override
    public void initData() {

    }

    @Override
    public String initTitle() {
        return null;
    }

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        tv_sendCode.setOnClickListener(this);
        // Called from initUI, so a countdown still running from an earlier visit shows on the
        // button as soon as the form appears.
        initcountDown();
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sendCode:
                LogUtil.i( "mylog", "发送验证码");
                sendCode();
                break;


        }
    }

    /**
     * 初始化倒计时
     */
    public void initcountDown() {
        countDown = new CountDown();
        countDown.setTextOnCounting("", "重新发送");
        countDown.setTextOnFinished("发送验证码");
        countDown.setTv(tv_sendCode);
        // The default is a long (0l), so the boxed value unboxes through the long cast; with
        // nothing stored, residueTime is negative and no countdown starts.
        time = (long) SPUtil.get(this, "time", 0l);
        long currentTimeMillis = System.currentTimeMillis();
        long residueTime = time - currentTimeMillis;

        LogUtil.i("mylog", "time:" + time + "\ncurTime:" + currentTimeMillis + "\nresidueTime" + residueTime);
        // Integer division drops the fraction: an end time 45,900 ms ahead gives 45 seconds, while
        // less than 1,000 ms left gives 0 and skips the countdown.
        final long duration = residueTime / 1000;
        LogUtil.i("mylog", "duration:" + duration);
        if (duration > 0) {
            LogUtil.i("mylog", "执行");
            countDown.execute(tv_sendCode, duration, new CountDown.Callback() {
                @Override
                public void onStart() {
                    tv_sendCode.setSelected(false);
                }

                @Override
                public void onCounting(TextView tv, long seconds, String tag) {
                    // Each tick rewrites the end time as now plus the seconds left, so the stored
                    // value keeps tracking the countdown if the screen closes mid-count.
                    SPUtil.put(ForgetActivity.this, "time", System.currentTimeMillis() + seconds * 1000);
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
     *
     */
    public void sendCode() {


        // The number is read into a local, so the phone field is only set by verify.
        String phone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.toastShortNegative("请输入手机号码");
            return;
        }
        if (!TextExtend.isMobile(phone)) {
            ToastUtil.toastShortNegative("请输入正确的手机号码");
            return;
        }
        // The button is disabled while the request is in flight so repeated taps do not send
        // several codes; both callbacks enable it again.
        tv_sendCode.setEnabled(false);
        // The phone number is sent as Base64 of its bytes, as in verify.
        LoginRequest.sendCode(Base64.encode(phone.getBytes()), "2").compose(DoTransform.<BaseEntity>applyLoading(this)).compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<BaseEntity>(this) {
                    @Override
                    protected void onSuccess(BaseEntity bean) {
                        tv_sendCode.setEnabled(true);
                        ToastUtil.toastShortPositive(bean.getMsg());
                        // The 60-second countdown starts only after the server accepts the
                        // request, and its ticks save the end time the same way as in
                        // initcountDown.
                        countDown.execute(tv_sendCode, 60, new CountDown.Callback() {
                            @Override
                            public void onStart() {
                                tv_sendCode.setSelected(false);
                            }

                            @Override
                            public void onCounting(TextView tv, long seconds, String tag) {
                                SPUtil.put(ForgetActivity.this, "time", System.currentTimeMillis() + seconds * 1000);
                                LogUtil.i( "mylog", "set time:" + System.currentTimeMillis());
                            }

                            @Override
                            public void onFinish() {
                                tv_sendCode.setSelected(true);
                            }
                        });
                    }

                    @Override
                    protected void onFail(String message) {
                        tv_sendCode.setEnabled(true);
                        ToastUtil.toastShortPositive(message);
                    }
                });

    }


    /**
     * 验证手机号和验证码是否正确
     */
    public void verify() {
        // Only the phone is validated here; the code goes to the server as typed, after trimming.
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

        LoginRequest.forget(Base64.encode(phone.getBytes()), code).compose(DoTransform.<LoginEntity>applyLoading(this)).compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<LoginEntity>(this) {
                    @Override
                    protected void onSuccess(LoginEntity bean) {
                        ToastUtil.toastShortPositive(bean.getMsg());
                        access_token = bean.getAccess_token();
                        // The token is kept both in the field for setPasswd and in preferences
                        // under "token".
                        SPUtil.put(ForgetActivity.this, "token", access_token);
                        user_id= bean.getUser_id();
                        et_code.setText("");
                        et_phone.setText("");
                        // From here et_phone holds the new password and et_code the confirmation;
                        // the password input variation masks both.
                        et_phone.setInputType(EditorInfo.TYPE_TEXT_VARIATION_PASSWORD|EditorInfo.TYPE_CLASS_TEXT);
                        et_code.setInputType(EditorInfo.TYPE_TEXT_VARIATION_PASSWORD|EditorInfo.TYPE_CLASS_TEXT);
                        et_code.setHint("确认新密码");
                        et_phone.setHint("设置新密码");
                        et_code.clearFocus();
                        et_phone.requestFocus();

                        tv_sendCode.setVisibility(View.GONE);
                        tv_login.setText("确认");
                        // Set last, so login calls setPasswd only once the form has been switched.
                        type = 2;

                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtil.toastShortNegative(message);
                    }
                });

    }


    /**
     * 设置密码
     */
    public void setPasswd() {
        String newpawd = et_phone.getText().toString().trim();
        String conpawd = et_code.getText().toString().trim();
        if (TextUtils.isEmpty(newpawd)) {
            ToastUtil.toastShortNegative("请输入新密码");
            return;
        }
        // Length is checked after trimming: 6 to 16 characters pass, so "abc12" (5) fails and a
        // 16-character password passes.
        if (newpawd.length() < 6 || newpawd.length() > 16) {
            ToastUtil.toastShortNegative("请输入6~16位密码");
            return;
        }
        if (TextUtils.isEmpty(conpawd)) {
            ToastUtil.toastShortNegative("请输入确认新密码");
            return;
        }
        if (conpawd.length() < 6 || conpawd.length() > 16) {
            ToastUtil.toastShortNegative("请输入6~16位新密码");
            return;
        }

        // This runs after both length checks, so a mismatch is reported only when each entry is
        // valid on its own.
        if (!newpawd.equals(conpawd)) {
            ToastUtil.toastShortNegative("两次密码不一致");
            return;
        }

        // Both passwords are sent Base64-encoded, together with the token and user id from verify.
        LoginRequest.forgetNext(access_token,Base64.encode(newpawd.getBytes()),Base64.encode(conpawd.getBytes()),user_id).compose(DoTransform.<BaseEntity>applyLoading(this)).compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<BaseEntity>(this) {
                    @Override
                    protected void onSuccess(BaseEntity bean) {
                        ToastUtil.toastShortPositive(bean.getMsg());
                       finish();
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtil.toastShortNegative(message);
                    }
                });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks; the end time they last saved stays in preferences, so
        // the next visit resumes from it.
        if (countDown != null) {
            countDown.cancel();
        }
    }
}
