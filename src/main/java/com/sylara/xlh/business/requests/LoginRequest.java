/*
 * Static entry points for WeChat login, phone binding, password and SMS login, registration,
 * verification codes and the two-step password reset, each returning the LoginService call's
 * Observable. Login, SMS login, registration and both reset steps put every sent field except sign
 * into a HashMap, sign it with SignUtil, and send the same values alongside the sign. The
 * remaining calls forward their arguments unsigned. Nothing is stored here.
 */
package com.sylara.xlh.business.requests;

import android.content.Context;

import com.sylara.xlh.business.entities.LoginEntity;
import com.sylara.xlh.business.entities.WXEntity;
import com.sylara.xlh.core.app.BaseEntity;
import com.sylara.xlh.core.http.HttpManager;
import com.sylara.xlh.core.util.SPUtil;
import com.sylara.xlh.core.util.SignUtil;
import com.sylara.xlh.core.util.TimeFormatUtil;

import java.util.HashMap;

import rx.Observable;

public class LoginRequest {

    /**
     * Shared by every method below and created when the class is first initialised, so
     * HttpManager.getRetrofit() must be usable by then.
     */
    public static LoginService loginService = HttpManager.getRetrofit().create(LoginService.class);

    public static Observable<WXEntity> wxLogin(String code) {
        return loginService.wxLogin(code);
    }

    public static Observable<WXEntity> bindMobilde(String mobile, String code, String openid, String unionid) {
        return loginService.bindMobile(mobile, code, openid, unionid);
    }

    /**
     * 登录
     *
     * @param context
     * @param mobile
     * @param password
     */
    public static Observable<LoginEntity> login(Context context, String mobile, String password, String wxlogin) {

        //加密参数
        String temptime = TimeFormatUtil.getTimestamp();
        // The login calls read device_token rather than token; the value is both signed and sent.
        String device_token = (String) SPUtil.get(context, "device_token", "");

        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("mobile", mobile);
        paramsMap.put("password", password);
        paramsMap.put("app_key", "2");
        paramsMap.put("temptime", temptime);
        paramsMap.put("device_token", device_token);
        paramsMap.put("wxlogin", wxlogin);

        // Every value in the map is also sent as a field, and every sent field except sign is in
        // the map; keep the two lists in step when adding a field. The arguments follow
        // LoginService.login's order, with app_key before temptime.
        return loginService.login(mobile, password, "2", temptime, SignUtil.sign(paramsMap), device_token, wxlogin);
    }

    public static Observable<LoginEntity> smsLogin(Context context, String mobile, String code) {
        //加密参数
        String temptime = TimeFormatUtil.getTimestamp();
        String device_token = (String) SPUtil.get(context, "device_token", "");

        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("mobile", mobile);
        paramsMap.put("code", code);
        paramsMap.put("app_key", "2");
        paramsMap.put("temptime", temptime);
        paramsMap.put("device_token", device_token);

        return loginService.smsLogin(mobile, code, "2", temptime, SignUtil.sign(paramsMap), device_token);
    }


    public static Observable<BaseEntity> reg(String mobile, String password,
                                             String repassword, String code, String app_key) {
        String temptime = TimeFormatUtil.getTimestamp();
        HashMap<String, String> paramsMap = new HashMap<>();

        paramsMap.put("mobile", mobile);
        paramsMap.put("password", password);
        paramsMap.put("repassword", repassword);
        paramsMap.put("code", code);
        // app_key comes from the caller here instead of the fixed "2", and that same value is both
        // signed and sent.
        paramsMap.put("app_key", app_key);
        paramsMap.put("temptime", temptime);

        return loginService.reg(mobile, password, repassword, code, app_key,
                temptime, SignUtil.sign(paramsMap));
    }


    public static Observable<BaseEntity> sendCode(String mobile, String scene) {
        // Unsigned and without a timestamp; scene is whatever the caller passes, while forget
        // below always uses scene "2".
        return loginService.sendCode(mobile, scene);
    }

    public static Observable<LoginEntity> forget(String mobile, String code) {
        //加密参数
        String temptime = TimeFormatUtil.getTimestamp();
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("mobile", mobile);
        paramsMap.put("app_key", "2");
        paramsMap.put("code", code);
        paramsMap.put("scene", "2");
        paramsMap.put("temptime", temptime);

        // Sent as a GET, so these six values, sign included, travel in the query string; app_key
        // and scene are both the literal "2".
        return loginService.forget(mobile, "2", code, "2",
                temptime, SignUtil.sign(paramsMap));
    }

    public static Observable<BaseEntity> forgetNext(String accessToken, String password,
                                                    String repassword, String user_id) {
        String temptime = TimeFormatUtil.getTimestamp();
        HashMap<String, String> paramsMap = new HashMap<>();
        // access_token here is the caller's argument, not the stored token, and unlike in the live
        // and mine requests it is part of the signed map.
        paramsMap.put("access_token", accessToken);
        paramsMap.put("app_key", "2");
        paramsMap.put("user_id", user_id);
        paramsMap.put("password", password);
        paramsMap.put("repassword", repassword);
        paramsMap.put("temptime", temptime);
        return loginService.forgetNext(accessToken, "2", user_id, password,
                repassword, temptime, SignUtil.sign(paramsMap));
    }
}
