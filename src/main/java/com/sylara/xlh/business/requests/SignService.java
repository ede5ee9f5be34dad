/*
 * Retrofit endpoints for the sign-in page, a sign-in and a reward claim. Each is a form-encoded
 * POST carrying access_token and returns an RxJava 1 Observable.
 */
package com.sylara.xlh.business.requests;

import com.sylara.xlh.business.entities.SignEntiy;
import com.sylara.xlh.business.entities.SignPageEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface SignService {

    @FormUrlEncoded
    @POST("/api/signin/index")
     Observable<SignPageEntity> signPage(@Field("access_token") String access_token);
    @FormUrlEncoded
    @POST("/api/signin/user_sianin")
     Observable<SignEntiy> doSign(@Field("access_token") String access_token,
                                                  @Field("last_time") String last_time,
                                                  @Field("sign_count") String sign_count);

    /**
     * Unlike the two paths above it, this one has no leading slash, so Retrofit appends it to the
     * base URL's path. The caller's id and name go out as reward_id and reward_name.
     */
    @FormUrlEncoded
    @POST("api/signin/receive")
    Observable<SignEntiy> getGoods(@Field("access_token") String access_token,
                                   @Field("reward_id") String reward_id,
                                   @Field("reward_name") String reward_name,
                                   @Field("receive_time") String receive_time);


}
