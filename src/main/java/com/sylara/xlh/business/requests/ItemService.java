/*
 * Retrofit declarations for activity orders and their payment. All seven methods are form-encoded
 * POSTs that name each field explicitly. ItemRequest calls each one after reading the stored
 * token. The interface is public, so code in other packages can also reach it directly.
 */
package com.sylara.xlh.business.requests;

import com.sylara.xlh.business.entities.ActivityDetailEntity;
import com.sylara.xlh.business.entities.CoursePayEntity;
import com.sylara.xlh.business.entities.ItemOrderEntity;
import com.sylara.xlh.business.entities.OrderInfoEntity;
import com.sylara.xlh.business.entities.PayEntity;
import com.sylara.xlh.core.app.BaseEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Every path here starts with a slash, so each resolves from the host root of the Retrofit base
 * URL rather than from any path the base URL holds. Paging is sent as a String field, so callers
 * convert their int first.
 */
public interface ItemService {

    //申请活动订单列表
    @FormUrlEncoded
    @POST("/api/activity/order_list")
    Observable<ItemOrderEntity> itemOrder(@Field("access_token") String access_token,
                                          @Field("page") String page,@Field("order_status") String order_status);


    //申请活动订单详情接口
    @FormUrlEncoded
    @POST("/api/activity/order_info")
    Observable<OrderInfoEntity> orderInfo(@Field("access_token") String access_token,
                                          @Field("id") String id);

    //申请活动详情
    @FormUrlEncoded
    @POST("/api/activity/activity_info_api")
    Observable<ActivityDetailEntity> activityDetail(@Field("access_token") String access_token, @Field("id") String id);

    /**
     * 删除接口
     */
    @FormUrlEncoded
    @POST("/api/activity/delete_activity")
    Observable<BaseEntity> deleteActivity(@Field("access_token") String access_token, @Field("id") String id);

    //付款流程
    @FormUrlEncoded
    @POST("/api/activity/payment")
    Observable<CoursePayEntity> payItem(@Field("access_token") String access_token,
                                          @Field("project_id") String project_id,
                                          @Field("pay_points") String pay_points,
                                          @Field("activity_order_id") String activity_order_id);


    /**
     * Posts to the same payment path as payItem with the same first three fields. The two requests
     * differ only in their last field: shifu_id here, activity_order_id there.
     */
    @FormUrlEncoded
    @POST("/api/activity/payment")
    Observable<CoursePayEntity> payActivity(@Field("access_token") String access_token,
                                        @Field("project_id") String project_id,
                                        @Field("pay_points") String pay_points,
                                        @Field("shifu_id") String shifu_id);



    //支付
    @FormUrlEncoded
    @POST("/api/activity/pay")
    Observable<PayEntity> pay(@Field("code")String paytype, @Field("order_sn")String order_sn, @Field("access_token")String token);
}
