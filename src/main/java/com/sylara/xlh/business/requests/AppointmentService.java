/*
 * Retrofit declarations for the appointment endpoints, mapping each Java parameter to the query or
 * form field named in its annotation. The interface is package-private, and AppointmentRequest in
 * the same package wraps every method. Paths with a leading slash resolve from the host root of
 * the base URL. The one without, used by lijiyuyue, resolves against the base URL's own path.
 */
package com.sylara.xlh.business.requests;

import com.sylara.xlh.business.entities.ItemsEntity;
import com.sylara.xlh.business.entities.ShopEntity;
import com.sylara.xlh.core.app.BaseEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

interface AppointmentService {


    /**
     * The only method with query parameters. Note the parameter bindings: lng arrives in the
     * parameter named lang and is sent as lng, and keyword arrives in the parameter named nums and
     * is sent as keyword.
     */
    @GET("/api/appoint/get_agent")
    Observable<ShopEntity> shoplist(@Query("access_token") String access_token, @Query("lng") String lang, @Query("lat") String lat, @Query("page") int page, @Query("keyword") String nums, @Query("order") String order);


    /**
     * Carries no access_token, only the id field.
     */
    @FormUrlEncoded
    @POST("/api/appoint/get_project")
    Observable<ItemsEntity> items(@Field("id") int id);


    //立即预约的提交按钮
    @FormUrlEncoded
    @POST("/api/appoint/bespeak")
    Observable<BaseEntity> submit(@Field("access_token") String access_token, @Field("agent_id") int data_agent_id, @Field("project_id") int data_id, @Field("seat_set_id") int data_seat_set_id, @Field("start_time") long current_date_start_millis, @Field("end_time") long current_date_end_millis, @Field("remark") String data_remark);


    //预约门店的立即预约
    @GET("api/agent/get_agent_by_id")
    Observable<ItemsEntity> lijiyuyue(@Query("id") int id);

    //预约门店的提交
    @FormUrlEncoded
    @POST("/api/appoint/bespeak_rightnow")
    Observable<BaseEntity> lijiyuyueSubmit(@Field("access_token") String access_token, @Field("agent_id") String agent_id,@Field("project_id") String project_id,@Field("seat_set_id") String seat_set_id,@Field("check_start_time") String check_start_time,@Field("remark") String remark);




    //弹出成功提示框
    @FormUrlEncoded
    @POST("/api/appoint/delete_appoint_click")
    Observable<BaseEntity> hint(@Field("access_token") String access_token,@Field("id") String id);

    //判断是否需要展示提示弹出框
    @FormUrlEncoded
    @POST("/api/appoint/delete_appoint_store")
    Observable<BaseEntity> panduan(@Field("access_token") String access_token, @Field("id") String id);

    //开始工作、结束工作（StartAppointmentActivity）
    @FormUrlEncoded
    @POST("/api/appoint/start_work")
    Observable<BaseEntity> startWork(@Field("access_token") String access_token, @Field("id") String id);

    /**
     * Same fields as startWork; only the path differs.
     */
    @FormUrlEncoded
    @POST("/api/appoint/end_work")
    Observable<BaseEntity> endWork(@Field("access_token") String access_token, @Field("id") String id);
}
