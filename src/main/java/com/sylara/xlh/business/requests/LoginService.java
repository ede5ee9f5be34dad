/*
 * Retrofit interface for the account endpoints used by LoginRequest: WeChat login and phone
 * binding, password and SMS login, registration, sending a code and the two password-reset steps.
 * The form methods are @POST with @FormUrlEncoded and send their @Field values in the body.
 * sendCode and forget are @GET and put their @Query values in the URL. Responses are converted
 * into the entity type inside each returned Observable.
 */
package com.sylara.xlh.business.requests;

import com.sylara.xlh.business.entities.LoginEntity;
import com.sylara.xlh.business.entities.WXEntity;
import com.sylara.xlh.core.app.BaseEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Package-private, so code outside this package reaches these endpoints only through classes in it
 * such as LoginRequest. The wechat path starts with a slash and resolves from the host root, while
 * the others are relative and resolve against the base URL's path. The two kinds reach the same
 * place only when the base URL has no path beyond the root. Arguments are bound by position, so
 * callers must keep each method's order; for example login takes app_key before temptime, while
 * forget takes app_key before code.
 */
interface LoginService {

    // 微信登录
    @POST("/api/Wxjihe/wechat")
    @FormUrlEncoded
    Observable<WXEntity> wxLogin(@Field("code") String code);

    // 绑定手机
    @POST("api/Wxjihe/bindmobile")
    @FormUrlEncoded
    Observable<WXEntity> bindMobile(@Field("mobile") String mobile,
                                    @Field("code") String code,
                                    @Field("openid") String openid,
                                    @Field("unionid") String unionid);

    // 登录
    @POST("api/login/baselogin")
    @FormUrlEncoded
    Observable<LoginEntity> login(@Field("mobile") String mobile,
                                  @Field("password") String password,
                                  @Field("app_key") String app_key,
                                  @Field("temptime") String temptime,
                                  @Field("sign") String sign,
                                  @Field("device_token") String device_token,
                                  @Field("wxlogin") String wxlogin);

    // 短信验证码登录
    @POST("api/login/loginbase_by_msg")
    @FormUrlEncoded
    Observable<LoginEntity> smsLogin(@Field("mobile") String mobile,
                                     @Field("code") String code,
                                     @Field("app_key") String app_key,
                                     @Field("temptime") String temptime,
                                     @Field("sign") String sign,
                                     @Field("device_token") String device_token);

    // 注册
    @POST("api/login/baseregiste")
    @FormUrlEncoded
    Observable<BaseEntity> reg(@Field("mobile") String mobile,
                               @Field("password") String password,
                               @Field("repassword") String repassword,
                               @Field("code") String code,
                               @Field("app_key") String app_key,
                               @Field("temptime") String temptime,
                               @Field("sign") String sign);

    // 获取验证码
    @GET("api/login/basesend_code")
    Observable<BaseEntity> sendCode(@Query("mobile") String mobile, @Query("scene") String scene);

    // 忘记密码第一步
    @GET("api/Login/repassword_baseone")
    Observable<LoginEntity> forget(@Query("mobile") String mobile,
                                   @Query("app_key") String app_key,
                                   @Query("code") String code,
                                   @Query("scene") String scene,
                                   @Query("temptime") String temptime,
                                   @Query("sign") String sign);

    // 忘记密码第二步
    @POST("api/login/repassword_basetwo")
    @FormUrlEncoded
    Observable<BaseEntity> forgetNext(@Field("access_token") String access_token,
                                      @Field("app_key") String app_key,
                                      @Field("user_id") String user_id,
                                      @Field("password") String password,
                                      @Field("repassword") String repassword,
                                      @Field("temptime") String temptime,
                                      @Field("sign") String sign);
}
