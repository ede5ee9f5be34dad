/*
 * Retrofit interface describing the live, payment, VIP and agent endpoints. Each method is a @POST
 * with @FormUrlEncoded, so its @Field arguments travel as a URL-encoded form body under the quoted
 * field names. The response body is converted into the entity type wrapped by the returned
 * Observable. Every path begins with a slash, which Retrofit resolves from the host root of the
 * base URL rather than relative to any path the base URL carries. LiveRequest holds the proxy
 * created from this interface and supplies the token and signing fields.
 */
package com.sylara.xlh.business.requests;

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

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface LiveService {

    //开关配置
    @POST("/api/mall/switch_info")
    @FormUrlEncoded
    Observable<SwitchInfoEntity> switchInfo(@Field("type") String type);


    //    支付
    @POST("/api/lvb/pay")
    @FormUrlEncoded
    Observable<PayEntity> pay(
            @Field("code") String code,
            @Field("order_sn") String orderSn,
            @Field("access_token") String accessToken);

    //    支付
    @POST("/api/service_meal/pay")
    @FormUrlEncoded
    Observable<PayEntity> payVIP(
            @Field("code") String code,
            @Field("order_sn") String orderSn,
            @Field("access_token") String accessToken);

    // 小黄瓜支付
    @POST("/api/lvb/wake_up_pay_ment")
    @FormUrlEncoded
    Observable<CoursePayEntity> wakePay(@Field("id") String id, @Field("access_token") String token,
                                        @Field("integral") String integral, @Field("integral_money") String integralMoney);

    //小黄瓜VIP支付
    @POST("/api/service_meal/wake_up_pay_ment")
    @FormUrlEncoded
    Observable<CoursePayEntity> wakeVIPPay(@Field("id") String id, @Field("access_token") String token,
                                           @Field("integral") String integral, @Field("integral_money") String integralMoney);

    // 已购直播
    @POST("/api/lvb/have_bought")
    @FormUrlEncoded
    Observable<LiveListEntity> getMyLvbList(
            @Field("access_token") String accessToken,
            @Field("temptime") String temptime,
            @Field("app_key") String appKey,
            @Field("sign") String sign,
            @Field("page") int page);

    // IM接口
    @POST("/api/lvb/im_status")
    @FormUrlEncoded
    Observable<LiveIMEntity> getLvbIM(
            @Field("access_token") String accessToken,
            @Field("id") String id);

    // 直播间参数信息
    @POST("/api/lvb/defined_param")
    @FormUrlEncoded
    Observable<LiveConfigEntity> getLvbConfig(@Field("access_token") String accessToken);

    // 直播首页
    @POST("/api/lvb")
    @FormUrlEncoded
    Observable<LiveBannerEntity> getLvbHome(
            @Field("access_token") String accessToken,
            @Field("temptime") String temptime,
            @Field("app_key") String appKey,
            @Field("sign") String sign);

    // 所有直播列表
    @POST("/api/lvb/all_lvb")
    @FormUrlEncoded
    Observable<LiveListEntity> getLvbList(
            @Field("access_token") String accessToken,
            @Field("temptime") String temptime,
            @Field("app_key") String appKey,
            @Field("sign") String sign,
            @Field("page") int page);

    // 获取直播详情
    @POST("/api/lvb/lvb_info")
    @FormUrlEncoded
    Observable<LiveDetialEntity> getLvbDetial(
            @Field("access_token") String accessToken,
            @Field("id") String id);

    // 获取代理信息
    @POST("/api/service_meal/agent_info")
    @FormUrlEncoded
    Observable<ProxyEntity> getProxy(@Field("access_token") String accessToken);

    // 是否真VIP
    @POST("/api/user/vipinfo")
    @FormUrlEncoded
    Observable<ProxyEntity> getGrant(@Field("access_token") String accessToken);

    // 代理列表
    @POST("/api/service_meal/grant_list")
    @FormUrlEncoded
    Observable<ProxyListEntity> getProxyList(
            @Field("access_token") String accessToken,
            @Field("page") int page,
            @Field("mobile") String mobile);

    // 添加代理
    @POST("/api/service_meal/grant")
    @FormUrlEncoded
    Observable<BaseEntity> addProxy(@Field("access_token") String accessToken, @Field("mobile") String mobile);


    // 删除代理
    @POST("/api/service_meal/revoke")
    @FormUrlEncoded
    Observable<BaseEntity> removePoxy(@Field("access_token") String accessToken, @Field("mobile") String mobile);
}
