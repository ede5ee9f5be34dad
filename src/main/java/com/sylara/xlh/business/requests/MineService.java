/*
 * Declares the Retrofit interface for the user's account screens: commission and integral records,
 * withdrawals, credit, rewards, profile reads and edits, configuration and service-meal plans.
 * Every method is a form-encoded POST whose first field is access_token. Each returns an RxJava 1
 * Observable parsed into the named entity. Callers supply the token and any paging, filter or
 * signing values themselves.
 */
package com.sylara.xlh.business.requests;

import com.sylara.xlh.business.entities.AccountEntity;
import com.sylara.xlh.business.entities.BillDetailsEntity;
import com.sylara.xlh.business.entities.ConfigEntity;
import com.sylara.xlh.business.entities.CreditEntity;
import com.sylara.xlh.business.entities.IntegralEntity;
import com.sylara.xlh.business.entities.LoginEntity;
import com.sylara.xlh.business.entities.MonthMoneyEntity;
import com.sylara.xlh.business.entities.RewardEntity;
import com.sylara.xlh.business.entities.RewardListEntity;
import com.sylara.xlh.business.entities.StoreBillDetailsEntity;
import com.sylara.xlh.business.entities.UserEntity;
import com.sylara.xlh.business.entities.VIPListEntity;
import com.sylara.xlh.business.entities.WithdrawDetailEntity;
import com.sylara.xlh.business.entities.WithdrawEntity;
import com.sylara.xlh.business.entities.WithdrawRecordEntity;
import com.sylara.xlh.core.app.BaseEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface MineService {

    /**
     * 易币详情
     */
    @FormUrlEncoded
    @POST("api/account/index")
    Observable<IntegralEntity> integral(@Field("access_token") String access_token,@Field("page") int page,
                                        @Field("type") String type);

    /**
     * 佣金记录
     */
    @FormUrlEncoded
    @POST("api/commission_user/index")
    Observable<AccountEntity> accountList(@Field("access_token") String access_token, @Field("page") int page,
                                          @Field("type") String type, @Field("timetype") String timetype,
                                          @Field("startTime") String startTime,@Field("qrjversion") String qrjversion);

    /**
     * 佣金记录详情
     */
    @FormUrlEncoded
    @POST("api/commission_user/get_by_id")
    Observable<BillDetailsEntity> billDetail(@Field("access_token") String access_token,
                                             @Field("id") String id);

    /**
     * 申请提现记录
     */
    @FormUrlEncoded
    @POST("api/withdrawals/index")
    Observable<WithdrawRecordEntity> withdrawRecord(@Field("access_token") String access_token,
                                                    @Field("page") int page,@Field("status") String status);
    /**
     * 申请提现 记录详情
     */
    @FormUrlEncoded
    @POST("api/withdrawals/detail")
    Observable<WithdrawDetailEntity> detail(@Field("access_token") String access_token,
                                            @Field("id") String id);

    /**
     * A leading slash makes Retrofit resolve this path from the base URL's host root, while paths
     * such as "api/account/index" are appended to the base URL's own path. The two forms reach the
     * same place only when the base URL has no path segment.
     */
    @FormUrlEncoded
    @POST("/api/credit/index")
    Observable<CreditEntity> credit(@Field("access_token") String access_token,
                                    @Field("page") int page);


    @FormUrlEncoded
    @POST(" /api/rewardpus/get_userisfreeze")
    Observable<RewardEntity> reward(@Field("access_token") String access_token
                                    );
    /**
     * Like reward above, this sends nothing but the token and sits under the same rewardpus path
     * segment.
     */
    @FormUrlEncoded
    @POST(" /api/rewardpus/get_rewardpus_list")
    Observable<RewardListEntity> rewardList(@Field("access_token") String access_token
    );


    @FormUrlEncoded
    @POST("api/user/index")
    Observable<LoginEntity> mine(@Field("access_token")String access_token);

    @FormUrlEncoded
    @POST("/api/user/center")
    Observable<UserEntity> userInfo(@Field("access_token")String access_token);

    /**
     * type and field go out unchanged as two form values, and nothing here restricts their
     * contents. The reply is only a BaseEntity, so no updated profile comes back from this call.
     */
    @FormUrlEncoded
    @POST("/api/user/change_info")
    Observable<BaseEntity> userSave(@Field("access_token")String access_token,
                                    @Field("type") String type,
                                    @Field("field") String field);

    @FormUrlEncoded
    @POST("/api/user/application_cash")
    Observable<WithdrawEntity>  withdrawInfo(@Field("access_token")String access_token
                                             );

    /**
     * startTime is sent exactly as given with no formatting applied, so callers must pass it in
     * the form the server reads.
     */
    @FormUrlEncoded
    @POST("/api/user/get_mymon_money")
    Observable<MonthMoneyEntity>  monthMoney(@Field("access_token")String access_token,
                                             @Field("startTime")String startTime);

    /**
     * All nine values, including the amount and bank details, travel as strings in one form body.
     * Nothing here validates them, so any check on money or card format has to happen in the
     * caller.
     */
    @FormUrlEncoded
    @POST("/api/user/submit_application_cash")
    Observable<BaseEntity>  applySubmit(@Field("access_token")String access_token,
                                         @Field("money")String money,
                                        @Field("bank_name")String bank_name,
                                        @Field("bank_card")String bank_card,
                                        @Field("realname")String realname,
                                        @Field("province")String province,
                                        @Field("city")String city,
                                        @Field("subordinate")String subordinate,
                                        @Field("type")String type);

    @FormUrlEncoded
    @POST("/api/index/Service")
    Observable<ConfigEntity>  config(@Field("access_token")String access_token);

    /**
     * Unlike the other methods here, this call carries temptime, app_key and sign. Callers compute
     * sign over the same values they send, as the signed methods in MyAppointmentRequest do with
     * SignUtil.
     */
    @FormUrlEncoded
    @POST("/api/service_meal/all_meal")
    Observable<VIPListEntity> vipList(@Field("access_token") String access_token,
                                      @Field("temptime") String temptime,
                                      @Field("app_key") String app_key,
                                      @Field("sign") String sign);

    /**
     * The result is a BaseEntity, so the outcome is read from its common fields rather than from a
     * dedicated type.
     */
    @FormUrlEncoded
    @POST("/api/service_meal/have_bought")
    Observable<BaseEntity> isBuyVIP(@Field("access_token") String access_token);

    /**
     * Takes the same token and id as billDetail but posts to the shop commission path and parses
     * the reply into StoreBillDetailsEntity.
     */
    @FormUrlEncoded
    @POST("/api/commission_user/get_shop_commission")
    Observable<StoreBillDetailsEntity>  storebillDetail(@Field("access_token") String access_token,
                                             @Field("id") String id);


}
