/*
 * Form-encoded POST declarations behind HomeRequest, one per endpoint.
 */
package com.sylara.xlh.business.requests;

import com.sylara.xlh.business.entities.AppHomeEntity;
import com.sylara.xlh.business.entities.HomeEntity;
import com.sylara.xlh.business.entities.MsgEntivity;
import com.sylara.xlh.business.entities.ShopDetailEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

interface HomeService {

    /**
     * This path and getHome's have no leading slash, so they resolve against the base URL's own
     * path. detail and msg start with a slash and resolve from the host root instead.
     */
    @FormUrlEncoded
    @POST("api/index/mirui")
    Observable<AppHomeEntity> getAppHome(@Field("page") int page, @Field("lat") String latitude, @Field("lng") String longitude);

    /**
     * Field order here is token, lat, lng, page, matching the call in HomeRequest.getHome.
     */
    @FormUrlEncoded
    @POST("api/index/index")
    Observable<HomeEntity> getHome(@Field("access_token") String access_token, @Field("lat") String latitude, @Field("lng") String longitude, @Field("page") int page);
    //店铺详情
    @FormUrlEncoded
    @POST("/api/agent/agent_detail")
    Observable<ShopDetailEntity> detail(@Field("access_token") String access_token, @Field("agent_id") int agent_id, @Field("page") int page);

    //消息
    @FormUrlEncoded
    @POST("/api/information/index")
    Observable<MsgEntivity> msg(@Field("access_token") String access_token, @Field("page") int page);
}
