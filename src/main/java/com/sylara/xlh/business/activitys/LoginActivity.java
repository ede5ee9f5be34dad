/*
 * Runs the login screen: password login with a phone number, and WeChat login that either logs in
 * directly or sends the user on to bind a mobile number. The typed phone and password are checked
 * locally, Base64-encoded and sent through LoginRequest.login. On success, the session values are
 * written through SPUtil, a "login_" event is posted, and back_type decides where to go next. The
 * WeChat path starts in wxLogin(), comes back as a "WXLogin" or "BindMobile" event in
 * onEventMainThread, and ends in the same login call, using the encoded mobile and password the
 * server returned.
 */
package com.sylara.xlh.business.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.SPUtil;
import com.sylara.xlh.core.util.TextExtend;
import com.sylara.xlh.core.util.ToastUtil;
import com.sylara.xlh.core.util.YEventBuses;
import com.sylara.xlh.live.liveroom.MLVBLiveRoom;
import com.sylara.xlh.live.xiaozhibo.login.TCUserMgr;

import org.feezu.liuli.timeselector.Utils.TextUtil;

import java.util.UUID;

public class LoginActivity extends BaseCompatActivity implements View.OnClickListener {
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_passwd)
    EditText et_passwd;
    @BindView(R.id.tv_login)
    TextView tv_login;

    /**
     * phone starts with the saved number from initUI and is replaced by the trimmed input in
     * login(). The success callback saves this plain field, not the encoded value.
     */
    private String phone = "", passwd = "";
    /**
     * This flag is false when the screen opens, so the first tap on the eye icon reveals the
     * password; look() flips it together with the icon's selected state.
     */
    private boolean isOpenEye;

    private IWXAPI api;

    /**
     * A value of 1, which is also the default when the extra is missing, opens HomeActivity after
     * login. A value of 2 just closes this screen, and any other value leaves it open.
     */
    int back_type = 1;
    @BindView(R.id.iv_delete)
    ImageView mIvdelete;
    @BindView(R.id.iv_look)
    ImageView mIvLook;

    @Override
    public int getLayout() {
        return R.layout.activity_login;
    }

    @OnClick(R.id.iv_close)
    public void close() {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar(false);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        TCUserMgr.getInstance().logout(); //退出前一账号
        MLVBLiveRoom.sharedInstance(this).logout(); //退出前一账号
        // This handle is kept for wxLogin(), which uses it to send the WeChat auth request.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");

        // tv_login has no @OnClick, so this listener, routed through onClick, is the only thing
        // that starts login().
        tv_login.setOnClickListener(this);
        back_type = getIntent().getIntExtra("back_type", 1);

        phone = (String) SPUtil.get(this, "phone", "");
        et_phone.setText(phone);
        // The cursor moves to the end of a prefilled number; this step is skipped when no number
        // was saved.
        if (!TextUtil.isEmpty(phone)) {
            et_phone.setSelection(phone.length());
        }
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both fields run submitChange on every edit, so clearing either one removes the
                // button's selected state.
                submitChange();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_passwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                submitChange();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void submitChange() {
        // The selected state only changes how the button looks. login() still runs its own checks
        // if the button is tapped while a field is empty.
        if (et_phone.length() > 0 && et_passwd.length() > 0) {
            tv_login.setSelected(true);
        } else {
            tv_login.setSelected(false);
        }
    }

    @OnClick({R.id.tv_forget})
    public void forget() {
        Intent intent = new Intent(this, ForgetActivity.class);
        startActivity(intent);
    }

    @OnClick({R.id.tv_reg})
    public void reg() {
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivity(intent);
    }

    /**
     * The checks run in order and stop at the first failure, each with a negative toast: empty
     * phone, a phone that TextExtend.isMobile rejects, empty password, then length. For example, "
     * 12345 " trims to 5 characters and is rejected, while 6 to 16 characters pass.
     */
    public void login() {
        phone = et_phone.getText().toString().trim();
        passwd = et_passwd.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.toastShortNegative("请输入手机号码");
            return;
        }
        if (!TextExtend.isMobile(phone)) {
            ToastUtil.toastShortNegative("请输入正确的手机号码");
            return;
        }
        if (TextUtils.isEmpty(passwd)) {
            ToastUtil.toastShortNegative("请输入密码");
            return;
        }
        if (passwd.length() < 6 || passwd.length() > 16) {
            ToastUtil.toastShortNegative("请输入6~20位密码");
            return;
        }
        // getBytes() uses the platform's default charset before encoding. "0" fills the wxlogin
        // slot, which the WeChat paths fill from the server's reply instead.
        String phoneStr = Base64.encode(phone.getBytes());
        String passWord = Base64.encode(passwd.getBytes());
        login(phoneStr, passWord, "0");
    }

    private void login(String phoneStr, String passWord, String wxlogin) {
        // bindToLifecycle ties the request to the activity's lifecycle, so a reply that arrives
        // after the screen has gone does not reach these callbacks.
        LoginRequest.login(this, phoneStr, passWord, wxlogin)
                .compose(DoTransform.<LoginEntity>applyScheduler(this, true))
                .compose(this.<LoginEntity>bindToLifecycle())
                .subscribe(new HttpSubscriber<LoginEntity>(this) {
                    @Override
                    protected void onSuccess(LoginEntity entity) {
                        ToastUtil.toastShortPositive(entity.getMsg());
                        // Session values are saved before the event is posted, so listeners of
                        // "login_" can already read the new token and user id.
                        SPUtil.put(LoginActivity.this, "token", entity.getAccess_token());
                        SPUtil.put(LoginActivity.this, "user_id", entity.getUser_id());
                        SPUtil.put(LoginActivity.this, "nick", entity.getNickname());
                        SPUtil.put(LoginActivity.this, "is_login", true);
                        SPUtil.put(LoginActivity.this, "head_image", entity.getHead_pic());
                        SPUtil.put(BaseApplication.get(), "login", false);
                        // The number is saved under the same "phone" key that initUI reads, so the
                        // next visit prefills it.
                        SPUtil.put(BaseApplication.get(), "phone", phone);
                        YEventBuses.post(new YEventBuses.Event("login_"));

                        if (back_type == 1) {
                            Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                            // HomeActivity receives logout=2 along with the intent, and this
                            // screen then finishes so it is not left behind it.
                            intent.putExtra("logout", 2);
                            startActivity(intent);
                            finish();
                        } else if (back_type == 2) {
                            finish();
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtil.toastShortNegative(msg);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login:
                login();
                break;
        }
    }

    @OnClick(R.id.tv_smsLogin)
    public void smsLogin() {
        startActivity(new Intent(this, SmsLoginActivity.class));
        // forget and reg leave this screen underneath, but SMS login replaces it by finishing
        // here.
        finish();
    }

    @OnClick(R.id.iv_delete)
    public void delete() {
        // Setting empty text fires the phone watcher, so the login button is deselected as well.
        et_phone.setText("");
    }

    @OnClick(R.id.iv_look)
    public void look() {
        if (!isOpenEye) {
            mIvLook.setSelected(true);
            isOpenEye = true;
            // HideReturnsTransformationMethod shows the password as plain text;
            // PasswordTransformationMethod in the other branch masks it again.
            et_passwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mIvLook.setSelected(false);
            isOpenEye = false;
            et_passwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    public void onEventMainThread(YEventBuses.Event event) {
        // super runs first, so the base activity still handles every event before the two login
        // cases here.
        super.onEventMainThread(event);
        if (event.is("WXLogin")) {
            // A WXLogin event carries the WeChat auth code as its first parameter.
            wxLogin((String) event.getParams(0));
        } else if (event.is("BindMobile")) {
            // A BindMobile event carries a WXEntity whose mobile, password and wxlogin values go
            // into the same login call used for an already bound WeChat account.
            WXEntity entity = (WXEntity) event.getParams(0);
            String phoneStr = Base64.encode(entity.data.mobile.getBytes());
            String passWord = Base64.encode(entity.data.password.getBytes());
            login(phoneStr, passWord, entity.data.wxlogin);
        }
    }

    public void wxLogin(String code) {
        LoginRequest.wxLogin(code)
                .compose(DoTransform.<WXEntity>applyScheduler(this, true))
                .compose(this.<WXEntity>bindToLifecycle())
                .subscribe(new HttpSubscriber<WXEntity>(this) {
                    @Override
                    protected void onSuccess(WXEntity entity) {
                        // Status 0 sends the openid and unionid to BindMobileActivity instead of
                        // logging in. Any other status logs in at once with the returned mobile
                        // and password.
                        if (entity.data.status == 0) {
                            Intent intent = new Intent(LoginActivity.this, BindMobileActivity.class);
                            intent.putExtra("OPENID", entity.data.openid);
                            intent.putExtra("UNIONID", entity.data.unionid);
                            startActivity(intent);
                        } else {
                            String phoneStr = Base64.encode(entity.data.mobile.getBytes());
                            String passWord = Base64.encode(entity.data.password.getBytes());
                            login(phoneStr, passWord, entity.data.wxlogin);
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtil.toastShortNegative(msg);
                    }
                });
    }

    @OnClick(R.id.iv_wx)
    public void wxLogin() {
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // WXEntryActivity takes only the answer that brings this state back.
        req.state = UUID.randomUUID().toString();
        // The state is saved before sendReq, so it is already stored by the time the reply comes
        // back.
        SPUtil.put(this, "wx_state", req.state);
        api.sendReq(req);
    }
}
