/*
 * Static wrappers that turn app-level calls about live sessions, payments and agents into
 * LiveService requests. Every method except switchInfo reads the saved login token through SPUtil
 * with the given Context. It then forwards the token and its own arguments to the matching
 * LiveService method and returns that Observable unchanged. getMyLvbList, getLvbHome and
 * getLvbList also build a signed parameter map from a fresh timestamp and the fixed app_key "2".
 * No state is kept here besides the shared service proxy.
 */
package com.sylara.xlh.business.requests;

import android.content.Context;

import com.sylara.xlh.business.entities.CoursePayEntity;
import com.sylara.xlh.business.entities.LiveBannerEntity;
import com.sylara.xlh.business.entities.LiveConfigEntity;
import com.sylara.xlh.business.entities.LiveDetialEntity;
import com.sylara.xlh.business.entities.LiveIMEntity;
import com.sylara.xlh.business.entities.LiveListEntity;
import com.sylara.xlh.business.entities.PayEntity;
import com.sylara.xlh.business.entities.ProxyEntity;
import com.sylara.xlh.business.entities.ProxyListEntity;
import com.sylara.xlh.business.entities.SwitchInfoEntity;
import com.sylara.xlh.core.app.BaseEntity;
import com.sylara.xlh.core.http.HttpManager;
import com.sylara.xlh.core.util.SPUtil;
import com.sylara.xlh.core.util.SignUtil;
import com.sylara.xlh.core.util.TimeFormatUtil;

import java.util.HashMap;

import rx.Observable;

public class LiveRequest {
    /**
     * Built once when the class is first initialised, so HttpManager.getRetrofit() must already
     * return a configured Retrofit by then; every method below uses this one proxy.
     */
    public static LiveService service = HttpManager.getRetrofit().create(LiveService.class);


    // 开关配置
    public static Observable<SwitchInfoEntity> switchInfo(Context context) {
        // The Context is not used and no token is sent; type is always "1".
        return service.switchInfo("1");
    }

    /**
     * 支付
     *
     * @param context
     * @param code
     * @param orderSn
     */
    public static Observable<PayEntity> pay(Context context, String code, String orderSn) {

        // The token is read on each call rather than cached in this class; the cast assumes the
        // value stored under "token" is a String, otherwise a ClassCastException is thrown.
        String token = (String) SPUtil.get(context, "token", "");

        // LiveService.pay takes code, order number and then the token, unlike most methods here,
        // which pass the token first.
        return service.pay(code, orderSn, token);
    }

    /**
     * 支付
     *
     * @param context
     * @param code
     * @param orderSn
     */
    public static Observable<PayEntity> payVIP(Context context, String code, String orderSn) {

        String token = (String) SPUtil.get(context, "token", "");

        return service.payVIP(code, orderSn, token);
    }

    //小黄瓜支付
    public static Observable<CoursePayEntity> wakePay(Context context, String id, String integral, String integralMoney) {
        String token = (String) SPUtil.get(context, "token", "");
        // The token goes second, between id and the two integral values, to match wakePay's
        // parameter order; the amounts are forwarded as strings without checks.
        return service.wakePay(id, token, integral, integralMoney);
    }

    // VIP小黄瓜支付
    public static Observable<CoursePayEntity> wakeVIPPay(Context context, String id, String integral, String integralMoney) {
        String token = (String) SPUtil.get(context, "token", "");
        return service.wakeVIPPay(id, token, integral, integralMoney);
    }

    //已购直播
    public static Observable<LiveListEntity> getMyLvbList(Context context, int page) {
        String token = (String) SPUtil.get(context, "token", "");

        HashMap<String, String> paramsMap = new HashMap<>();
        // One timestamp is taken and used both in the signed map and as the temptime field;
        // reading the clock twice could make the two differ, and the sign would then not match the
        // sent value.
        String temptime = TimeFormatUtil.getTimestamp();
        paramsMap.put("app_key", "2");
        paramsMap.put("temptime", temptime);
        // Only app_key and temptime are in the signed map; token and page are sent but not signed.
        // For page 3 the form carries access_token, temptime, app_key=2, sign and page=3.
        return service.getMyLvbList(token, temptime, "2", SignUtil.sign(paramsMap), page);
    }


    //IM
    public static Observable<LiveIMEntity> getLvbIM(Context context, String courseId) {
        String token = (String) SPUtil.get(context, "token", "");
        // courseId goes out in the form field named id.
        return service.getLvbIM(token, courseId);
    }

    //直播间参数信息
    public static Observable<LiveConfigEntity> getLvbConfig(Context context) {
        String token = (String) SPUtil.get(context, "token", "");
        return service.getLvbConfig(token);
    }

    // 直播首页
    public static Observable<LiveBannerEntity> getLvbHome(Context context) {
        String token = (String) SPUtil.get(context, "token", "");
        //签名
        String temptime = TimeFormatUtil.getTimestamp();
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("app_key", "2");
        paramsMap.put("temptime", temptime);
        // Signed the same way as getMyLvbList but with no page; the sign covers the app_key "2"
        // and the temptime sent with it.
        return service.getLvbHome(token, temptime, "2", SignUtil.sign(paramsMap));
    }

    //所有直播
    public static Observable<LiveListEntity> getLvbList(Context context, int page) {
        String token = (String) SPUtil.get(context, "token", "");

        HashMap<String, String> paramsMap = new HashMap<>();
        String temptime = TimeFormatUtil.getTimestamp();
        paramsMap.put("app_key", "2");
        paramsMap.put("temptime", temptime);
        return service.getLvbList(token, temptime, "2", SignUtil.sign(paramsMap), page);
    }

    // 直播详情
    public static Observable<LiveDetialEntity> getLiveDetails(Context context, String id) {
        String token = (String) SPUtil.get(context, "token", "");
        return service.getLvbDetial(token, id);
    }

    // 代理信息
    public static Observable<ProxyEntity> getProxy(Context context) {
        String accessToken = (String) SPUtil.get(context, "token", "");
        return service.getProxy(accessToken);
    }

    // 是否真VIP
    public static Observable<ProxyEntity> getGrant(Context context) {
        String accessToken = (String) SPUtil.get(context, "token", "");
        return service.getGrant(accessToken);
    }

    // 代理列表
    public static Observable<ProxyListEntity> getProxyList(Context context, int page, String keyword) {
        String accessToken = (String) SPUtil.get(context, "token", "");
        // keyword is sent as the mobile field; Retrofit omits a @Field whose value is null, so a
        // null keyword sends only access_token and page.
        return service.getProxyList(accessToken, page, keyword);
    }

    // 添加代理
    public static Observable<BaseEntity> addProxy(Context context, String mobile) {
        String accessToken = (String) SPUtil.get(context, "token", "");
        return service.addProxy(accessToken, mobile);
    }

    // 删除代理
    public static Observable<BaseEntity> removeProxy(Context context, String mobile) {
        String accessToken = (String) SPUtil.get(context, "token", "");
        // Calls LiveService.removePoxy with the same token and mobile fields that addProxy sends.
        return service.removePoxy(accessToken, mobile);
    }
}
