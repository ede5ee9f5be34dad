/*
 * Registration screen: the user enters a phone number, an SMS code and a password twice, ticks an
 * agreement box, then submits. Sending a code checks the phone, calls LoginRequest.sendCode and on
 * success starts a 60-second countdown on the send button. Each tick writes the countdown's end
 * time to SPUtil under "time", and initcountDown reads it back when the screen is built, so a
 * countdown still running resumes. Text watchers on all four inputs keep the submit view's
 * selected state current, and reg() checks every field in order before calling LoginRequest.reg
 * and closing on success.
 */
package com.sylara.xlh.business.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylara.xlh.R;
import com.sylara.xlh.alipay.Base64;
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
 * Serves as its own click listener for the send, submit and protocol views, and as the single
 * TextWatcher shared by all four inputs.
 */
public class RegisterActivity extends BaseCompatActivity implements View.OnClickListener, TextWatcher {




    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_sendCode)
    TextView tv_sendCode;
    @BindView(R.id.et_passwd)
    EditText et_passwd;
    @BindView(R.id.et_surePasswd)
    EditText et_surePasswd;
    @BindView(R.id.checkbox)
    CheckBox checkBox;
    @BindView(R.id.tv_login)
    TextView tv_reg;
    @BindView(R.id.tv_protocol)
    TextView tv_protocol;


    /**
     * End of the running code countdown in epoch milliseconds, as read from SPUtil in
     * initcountDown; it is 0 when nothing has been stored yet.
     */
    private  long time = 0;
    /**
     * Trimmed input values captured by reg() each time it runs; only reg reads them.
     */
    private String phone = "";
    private String code = "";
    private String passwd = "";
    private String surePasswd = "";

    /**
     * Both the close icon and the close text finish the screen without sending anything.
     */
    @OnClick({R.id.iv_close,R.id.tv_close})
    public void close(){
        finish();
    }
    //倒计时
    private CountDown countDown;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar(false);
    }


    @Override
    public int getLayout() {
        return R.layout.activity_register;
    }



    /**
     * initcountDown hands tv_sendCode to CountDown and may start a countdown on it, so it runs
     * here alongside the other view setup.
     */
    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {



        tv_sendCode.setOnClickListener(this);
        tv_reg.setOnClickListener(this);
        tv_protocol.setOnClickListener(this);
        initcountDown();


        et_phone.addTextChangedListener(this);
        et_code.addTextChangedListener(this);
        et_passwd.addTextChangedListener(this);
        et_surePasswd.addTextChangedListener(this);
    }

    /**
     * Marks the submit view as selected only when all four inputs hold at least one character.
     * Lengths here are untrimmed, so a field of spaces counts as filled even though reg() rejects
     * it after trimming. The state is only visual: a click on tv_reg still calls reg(), which runs
     * its own checks.
     */
    private void checkSubmit(){
        if(et_phone.length()>0&& et_passwd.length()>0&& et_code.length()>0&& et_surePasswd.length()>0) {
            tv_reg.setSelected(true);
        } else {
            tv_reg.setSelected(false);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public String initTitle() {
        return null;
    }


    /**
     * 注册
     */
    public void reg(){
        // Checks run in a fixed order, and the first failure shows a toast and returns: phone
        // present, phone format via TextExtend.isMobile, code present, password present and 6 to
        // 16 characters, confirmation present and 6 to 16 characters, both equal, agreement
        // ticked. Values are trimmed first, so " abc123 " counts as six characters. A 17-character
        // password fails before the confirmation is checked.
        phone = et_phone.getText().toString().trim();
        code = et_code.getText().toString().trim();
        passwd = et_passwd.getText().toString().trim();
        surePasswd = et_surePasswd.getText().toString().trim();

        if(TextUtils.isEmpty(phone)){
            ToastUtil.toastShortNegative("请输入手机号码");
            return;
        }

        if(!TextExtend.isMobile(phone)){
            ToastUtil.toastShortNegative("请输入正确的手机号码");
            return;
        }
        if(TextUtils.isEmpty(code)){
            ToastUtil.toastShortNegative("请输入验证码");
            return;
        }
        if(TextUtils.isEmpty(passwd)){
            ToastUtil.toastShortNegative("请输入密码");
            return;
        }
        if(passwd.length() < 6 ||passwd.length()>16){
            ToastUtil.toastShortNegative("请输入6-20位密码");
            return;
        }
        if(TextUtils.isEmpty(surePasswd)){
            ToastUtil.toastShortNegative("请输入确认密码");
            return;
        }

        if(surePasswd.length() < 6 ||surePasswd.length()>16){
            ToastUtil.toastShortNegative("请输入6-20位确认密码");
            return;
        }

        if(!passwd.equals(surePasswd)){
            ToastUtil.toastShortNegative("两次密码不一致");
            return;
        }

        if(!checkBox.isChecked()) {
            ToastUtil.toastShortNegative("请同意示例应用服务协议");
            return;
        }


        // Phone and both passwords are passed through Base64.encode on their default-charset
        // bytes, while the code is sent as typed. On success the server message is shown and the
        // screen closes; on failure only the message is shown and the inputs stay.
        LoginRequest.reg(Base64.encode(phone.getBytes()),Base64.encode(passwd.getBytes()),Base64.encode(surePasswd.getBytes()), code ,"2")
                .compose(DoTransform.applyScheduler())
                .compose(this.<BaseEntity>bindToLifecycle())
                .subscribe(new HttpSubscriber<BaseEntity>(this){
            @Override
            protected void onSuccess(BaseEntity result) {
                ToastUtil.toastShortPositive(result.getMsg());
                finish();

            }

            @Override
            protected void onFail(String msg) {
                ToastUtil.toastShortNegative(msg);
            }
        });






    }

    /**
     * 发送验证码
     */
    public void sendCode(){
        // Uses a local phone value, so the phone field is left untouched; the same two phone
        // checks as reg() run first.
        String phone  = et_phone.getText().toString().trim();
        if(TextUtils.isEmpty(phone)){
            ToastUtil.toastShortNegative("请输入手机号码");
            return;
        }

        if(!TextExtend.isMobile(phone)){
            ToastUtil.toastShortNegative("请输入正确的手机号码");
            return;
        }
        // The button is disabled while the request is in flight, so taps cannot start more
        // requests; onSuccess and onFail both enable it again.
        tv_sendCode.setEnabled(false);

        LoginRequest.sendCode(Base64.encode(phone.getBytes()),"1")
                .compose(DoTransform.applyScheduler())
                .compose(this.<BaseEntity>bindToLifecycle())
                .subscribe(new HttpSubscriber<BaseEntity>(this){
            @Override
            protected void onSuccess(BaseEntity data) {
                tv_sendCode.setEnabled(true);
                ToastUtil.toastShortPositive(data.getMsg());

                // Starts a 60-second countdown on the send button. onStart deselects the button
                // and onFinish selects it again. Each tick stores now plus the seconds left: with
                // 45 seconds left at time T, the stored value is T + 45000.
                countDown.execute(tv_sendCode, 60, new CountDown.Callback() {
                    @Override
                    public void onStart() {
                        tv_sendCode.setSelected(false);
                    }

                    @Override
                    public void onCounting(TextView textView, long second, String s) {

                        SPUtil.put(RegisterActivity.this, "time", System.currentTimeMillis()+second*1000);
                        LogUtil.i("mylog", "set time:"+System.currentTimeMillis());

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
                ToastUtil.toastShortNegative(msg);
            }
        });

    }


    /**
     * 初始化倒计时
     */
    public void initcountDown(){
        // Sets CountDown's texts and target view before a countdown can be resumed further down in
        // this same call.
        countDown = new CountDown();
        countDown.setTextOnCounting("","重新发送");
        countDown.setTextOnFinished("发送验证码");
        countDown.setTv(tv_sendCode);

        // Resumes a countdown left running by an earlier visit: remaining seconds = (stored end −
        // now) / 1000, using integer division. An end 30,900 ms ahead gives 30. With the default
        // 0, or an end already past, the result is zero or negative and nothing starts.
        time  =(long) SPUtil.get(this,"time",0l);
        long curTime = System.currentTimeMillis();
        long residueTime = time-curTime;
        LogUtil.i("mylog", "time:"+time+"\ncurTime:"+curTime+"\nresidueTime"+residueTime);
        long duration = residueTime/1000;
        LogUtil.i("mylog", "duration:"+duration);
        if(duration>0){


            LogUtil.i("mylog", "执行");
                // The resumed countdown uses the same callbacks as sendCode, so it keeps updating
                // the stored end time and the button's selected state.
                countDown.execute(tv_sendCode, duration, new CountDown.Callback() {
                    @Override
                    public void onStart() {
                        tv_sendCode.setSelected(false);
                    }

                    @Override
                    public void onCounting(TextView textView, long second, String s) {
                        SPUtil.put(RegisterActivity.this, "time", System.currentTimeMillis()+second*1000);
                        LogUtil.i("mylog", "set time:"+System.currentTimeMillis());
                    }

                    @Override
                    public void onFinish() {
                        tv_sendCode.setSelected(true);
                    }
                });

        }
    }


    @Override
    public void onClick(View view) {
        // Handles only the views registered in initUI; the close views are wired separately
        // through @OnClick.
        switch (view.getId()){
            case R.id.tv_sendCode:
                sendCode();
                break;

            case R.id.tv_login:
                reg();
            break;

            case R.id.tv_protocol:
                // Opens WebActivity with the extra "type" set to 1 when tv_protocol is tapped.
                Intent intent=new Intent(RegisterActivity.this, WebActivity.class);
                intent.putExtra("type",1);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // countDown is still null if initUI never ran. The stored "time" value is not cleared
        // here, so a later RegisterActivity can resume from it in initcountDown.
        if(countDown!=null) {
            countDown.cancel();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit in any of the four inputs, so the submit view's state follows each
        // keystroke.
        checkSubmit();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
