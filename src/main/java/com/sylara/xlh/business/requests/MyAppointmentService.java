/*
 * Declares the Retrofit endpoints behind MyAppointmentRequest for appointments, comments,
 * warehouse goods, the cart and orders. GET methods send their values as @Query parameters, while
 * form-encoded POST methods put them in the request body. Each returns an RxJava 1 Observable of
 * the named entity. Some checkout and order methods also expect temptime, app_key and sign, which
 * the request class computes before calling.
 */
package com.sylara.xlh.business.requests;

import com.sylara.xlh.business.entities.AddOrderEntity;
import com.sylara.xlh.business.entities.AppointmentEntity;
import com.sylara.xlh.business.entities.BalanceEntity;
import com.sylara.xlh.business.entities.CartListEntity;
import com.sylara.xlh.business.entities.CheckEntity;
import com.sylara.xlh.business.entities.EvaluateEntity;
import com.sylara.xlh.business.entities.GoodDetailsEntity;
import com.sylara.xlh.business.entities.HistoryEntity;
import com.sylara.xlh.business.entities.MyOrderEntity;
import com.sylara.xlh.business.entities.PayingEntity;
import com.sylara.xlh.business.entities.SpecEntity;
import com.sylara.xlh.business.entities.TakeCodeEntity;
import com.sylara.xlh.business.entities.TakeGoodsEntity;
import com.sylara.xlh.core.app.BaseEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface MyAppointmentService {

    /**
     * status and page are ints, so they always appear in the query string; a null String query
     * value would instead be dropped by Retrofit.
     */
    @GET("/api/appoint/my_appoint")
    Observable<AppointmentEntity> myAppoint(@Query("access_token") String access_token,
                                            @Query("status") int status,
                                            @Query("page") int page);


    /**
     * Same shape as myAppoint, differing only in its path and in the HistoryEntity it parses.
     */
    @GET("/api/appoint/history")
    Observable<HistoryEntity> history(@Query("access_token") String access_token,
                                      @Query("status") int status,
                                      @Query("page") int page);
    /**
     * The float zan_num is turned into its string form for the body, so 5.0f goes out as "5.0".
     */
    @FormUrlEncoded
    @POST("/api/appoint/comment_store")
    Observable<BaseEntity> submitComment(@Field("access_token") String access_token,
                                         @Field("agent_id") String agent_id,
                                         @Field("wa_id") String wa_id,
                                         @Field("zan_num") float zan_num,
                                         @Field("content") String content);
    @FormUrlEncoded
    @POST("/api/appoint/comment_record")
    Observable<EvaluateEntity> evaluateList(@Field("access_token") String access_token);

    /**
     * This path lacks the leading slash, so Retrofit appends it to the base URL's path instead of
     * resolving it from the host root.
     */
    @GET("api/appoint/delete_appoint")
    Observable<BaseEntity> cancelAppoint(@Query("access_token") String access_token,
                                         @Query("id") String id);

    /**
     * Declared as GET, so the token and sa_id appear in the URL query rather than in a form body.
     */
    @GET("/api/appoint/my_paying")
    Observable<PayingEntity> paying(@Query("access_token") String access_token,
                                    @Query("sa_id") String sa_id);

    /**
     * deletePaying and deleteHistory send the same token and id fields; only the path differs.
     */
    @FormUrlEncoded
    @POST("/api/appoint/delete_paying")
    Observable<BaseEntity> deletePaying(@Field("access_token") String access_token,
                                        @Field("id") String id);

    @FormUrlEncoded
    @POST("/api/appoint/delete_history")
    Observable<BaseEntity> deleteHistory(@Field("access_token") String access_token,
                                         @Field("id") String id);


    //商品列表
    @FormUrlEncoded
    @POST("/api/depot_goods/index")
    Observable<TakeGoodsEntity> takeGoods(@Field("access_token") String access_token,
                                          @Field("agent_id") String agent_id,
                                          @Field("cate_id") String cate_id,
                                          @Field("page") int page,
                                          @Field("wa_id") String wa_id);

    /**
     * goodDetails and goodSpec both parse into GoodDetailsEntity, but goodSpec posts to the cart
     * path and adds agent_id.
     */
    @FormUrlEncoded
    @POST("/api/depot_goods/goods_info")
    Observable<GoodDetailsEntity> goodDetails(@Field("access_token") String access_token,
                                              @Field("id") String id);

    @FormUrlEncoded
    @POST("/api/depot_cart/goods_info")
    Observable<GoodDetailsEntity> goodSpec(@Field("access_token") String access_token,
                                           @Field("id") String id,
                                           @Field("agent_id") String agent_id);

    /**
     * The only method here with no access_token; key and goods_id are sent as query parameters.
     */
    @GET("/api/depot_spec_goods_price/get_price")
    Observable<SpecEntity> spec(@Query("key") String key,
                                @Query("goods_id") String id);

    /**
     * goods_num is a String, so the caller formats the quantity; nothing here checks that it is
     * numeric.
     */
    @FormUrlEncoded
    @POST("/api/depot_cart/add_cart")
    Observable<BaseEntity> addCart(@Field("access_token") String access_token,
                                   @Field("goods_id") String goods_id,
                                   @Field("goods_num") String goods_num,
                                   @Field("item_id") String item_id,
                                   @Field("agent_id") String agent_id,
                                   @Field("wa_id") String wa_id);

    @FormUrlEncoded
    @POST("/api/depot_cart/cart_list")
    Observable<CartListEntity> cartlist(@Field("access_token") String access_token,
                                        @Field("agent_id") String agent_id,
                                        @Field("wa_id") String wa_id);

    /**
     * checkGood targets one cart row by id, while checkAll below sends only selected and agent_id;
     * both parse into CheckEntity.
     */
    @FormUrlEncoded
    @POST("/api/depot_cart/selected")
    Observable<CheckEntity> checkGood(@Field("access_token") String access_token,
                                      @Field("agent_id") String agent_id,
                                      @Field("id") String id,
                                      @Field("selected") String selected);

    @FormUrlEncoded
    @POST("/api/depot_cart/select_all")
    Observable<CheckEntity> checkAll(@Field("access_token") String access_token,
                                      @Field("selected") String selected,
                                      @Field("agent_id") String agent_id);

    /**
     * Carries item_id and goods_num together, so a quantity update names both the row and the spec
     * item.
     */
    @FormUrlEncoded
    @POST("/api/depot_cart/update_cart")
    Observable<BaseEntity> updateCart(@Field("access_token") String access_token,
                                      @Field("id") String id,
                                      @Field("agent_id") String agent_id,
                                      @Field("item_id") String item_id,
                                      @Field("goods_num") String goods_num,
                                      @Field("wa_id") String wa_id);
    @FormUrlEncoded
    @POST("/api/depot_cart/balance")
    Observable<BalanceEntity> jiesuan(@Field("access_token") String access_token,
                                      @Field("agent_id") String agent_id,
                                      @Field("wa_id") String wa_id);

    /**
     * Sends no access_token; the sign over these values is the only credential in the request.
     */
    @FormUrlEncoded
    @POST("/api/depot_cart/balance_right")
    Observable<BalanceEntity> lijijiesuan(@Field("id") String id,
                                          @Field("goods_id") String goods_id,
                                          @Field("item_id") String item_id,
                                          @Field("goods_num") String goods_num,
                                          @Field("temptime") String temptime,
                                          @Field("app_key") String app_key,
                                          @Field("sign") String sign);
    /**
     * Parameters run token, id, sign, temptime, app_key, unlike addOrder and myPay where sign
     * comes last. Retrofit maps fields by annotation, so only the Java argument order matters to
     * callers.
     */
    @FormUrlEncoded
    @POST("/api/depot_cart/delete_cart")
    Observable<BaseEntity> deleteGoods(@Field("access_token") String access_token, @Field("id") String id,
                                       @Field("sign") String sign, @Field("temptime") String temptime,
                                       @Field("app_key") String app_key);
    //order
    @FormUrlEncoded
    @POST("/api/depot_order/add_order")
    Observable<AddOrderEntity> addOrder(@Field("access_token") String access_token,
                                        @Field("agent_id") String agent_id,@Field("wa_id") String wa_id,
                                        @Field("temptime") String temptime, @Field("app_key") String app_key,
                                        @Field("sign") String sign);

    /**
     * status is a String here, unlike the int status used by myAppoint and history.
     */
    @FormUrlEncoded
    @POST("/api/depot_order/index")
    Observable<MyOrderEntity> myOrder(@Field("access_token") String access_token,
                                      @Field("wa_id") String wa_id,
                                      @Field("agent_id") String agent_id,
                                      @Field("status") String status,
                                      @Field("page") int page);

    /**
     * Uses the same signed fields as addOrder, but the order id replaces agent_id and wa_id.
     */
    @FormUrlEncoded
    @POST("/api/depot_order/go_balance")
    Observable<AddOrderEntity> myPay(@Field("access_token") String access_token,
                                        @Field("id") String id,
                                        @Field("temptime") String temptime, @Field("app_key") String app_key,
                                        @Field("sign") String sign);
    /**
     * Checks out a single item by sending the goods, quantity, spec item and both ids with the
     * signature. The result uses the same AddOrderEntity as addOrder.
     */
    @FormUrlEncoded
    @POST("/api/depot_order/balance_right")
    Observable<AddOrderEntity> lijijiesuanPay(@Field("access_token") String access_token,
                                              @Field("goods_id") String goods_id,
                                              @Field("goods_num") String goods_num,
                                              @Field("wa_id") String wa_id,
                                              @Field("item_id") String item_id,
                                              @Field("agent_id") String agent_id,
                                              @Field("temptime") String temptime, @Field("app_key") String app_key,
                                              @Field("sign") String sign);

    /**
     * cancelOrder, deleteOrder and takeCode take only the token and order id and carry no
     * signature.
     */
    @FormUrlEncoded
    @POST("/api/depot_order/cancel_order")
    Observable<BaseEntity>  cancelOrder(@Field("access_token")String access_token,
                                        @Field("id")String id);


    @FormUrlEncoded
    @POST("/api/depot_order/delete_order")
    Observable<BaseEntity> deleteOrder(@Field("access_token") String access_token, @Field("id") String id);

    /**
     * Posts the order id and parses the reply into TakeCodeEntity.
     */
    @FormUrlEncoded
    @POST("/api/depot_order/get_use_goods_info")
    Observable<TakeCodeEntity>  takeCode(@Field("access_token") String access_token,
                                         @Field("id") String id);
}
