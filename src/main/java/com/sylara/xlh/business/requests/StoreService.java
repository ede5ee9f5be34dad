/*
 * Declares the store's HTTP API as a Retrofit interface. Each method names an endpoint path, a
 * verb, the form fields to send and the response type to decode into. It returns an rx.Observable,
 * so no request goes out until someone subscribes. Each @FormUrlEncoded method sends its @Field
 * parameters as name=value pairs in the request body, and int pages are sent as their decimal
 * text. Paths start with a slash, so Retrofit resolves them against the host of its base URL and
 * drops any path that base URL has. The methods share no state, and the interface enforces no call
 * order of its own.
 */
package com.sylara.xlh.business.requests;

import com.sylara.xlh.business.entities.AddressEntity;
import com.sylara.xlh.business.entities.CollectEntity;
import com.sylara.xlh.business.entities.CommentEntity;
import com.sylara.xlh.business.entities.ConfirmOrderEntity;
import com.sylara.xlh.business.entities.CouponEntity;
import com.sylara.xlh.business.entities.GroupBookingDetialEntity;
import com.sylara.xlh.business.entities.GroupBookingEntity;
import com.sylara.xlh.business.entities.GroupBookingOrderDetialEntity;
import com.sylara.xlh.business.entities.HotKeyEntity;
import com.sylara.xlh.business.entities.LiveGoodsEntity;
import com.sylara.xlh.business.entities.MyEvaluationEntity;
import com.sylara.xlh.business.entities.NearbyStoreEntity;
import com.sylara.xlh.business.entities.PayEntity;
import com.sylara.xlh.business.entities.RecommendGoodEntity;
import com.sylara.xlh.business.entities.RefundEntity;
import com.sylara.xlh.business.entities.SearchGoodsEntity;
import com.sylara.xlh.business.entities.SecondSellDetialEntity;
import com.sylara.xlh.business.entities.SpecEntity;
import com.sylara.xlh.business.entities.StoreCartListEntity;
import com.sylara.xlh.business.entities.StoreClassEntity;
import com.sylara.xlh.business.entities.StoreDetailsEntity;
import com.sylara.xlh.business.entities.StoreGetPay;
import com.sylara.xlh.business.entities.StoreGoodDetailsEntity;
import com.sylara.xlh.business.entities.StoreHomeDataEntity;
import com.sylara.xlh.business.entities.StoreMyOrderEntity;
import com.sylara.xlh.business.entities.VersionEntity;
import com.sylara.xlh.core.app.BaseEntity;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Retrofit builds the implementation of this interface at runtime. Returning rx.Observable needs
 * an RxJava call adapter on that Retrofit instance, and each method must carry exactly one HTTP
 * verb annotation.
 */
public interface StoreService {
    /**
     * This is a signed listing: temptime, app_key and sign travel as plain fields next to the
     * page. The interface sends them exactly as given and computes none of them, so whatever rule
     * ties sign to the other values is applied by the caller.
     */
    @FormUrlEncoded
    @POST("/api/goods/index")
    Observable<StoreHomeDataEntity> home(@Field("temptime") String temptime,
                                         @Field("app_key") String app_key,
                                         @Field("page") int page,
                                         @Field("sign") String sign);

    /**
     * Sends only app_key and the version string, with no access_token or sign, so this call needs
     * no stored token.
     */
    @FormUrlEncoded
    @POST("/api/index/check_version")
    Observable<VersionEntity> checkVersion(@Field("app_key") String app_key,
                                           @Field("version") String version);

    /**
     * lat and lng go out as strings, so the caller chooses their text format and precision.
     * agent_id and page are sent alongside them.
     */
    @FormUrlEncoded
    @POST("/api/agent/get_agents_by_parent")
    Observable<NearbyStoreEntity> nearbyStores(@Field("lat") String lat,@Field("lng") String lng,
                                               @Field("agent_id") String agent_id,@Field("page") int page);

    /**
     * Unlike home, page is a String here, so the caller formats it; passing "2" sends page=2, just
     * as home's int 2 would.
     */
    @FormUrlEncoded
    @POST("/api/goods/get_recommend_goods")
    Observable<RecommendGoodEntity> recommendGoods(@Field("temptime") String temptime,
                                            @Field("app_key") String app_key,
                                            @Field("page") String page,
                                            @Field("sign") String sign);

    @GET
    @Streaming
    Observable<ResponseBody> downloadFile(@Url String fileUrl);

    /**
     * Sends keyword and orderby as given, together with the same signed, paged fields that home
     * uses.
     */
    @FormUrlEncoded
    @POST("/api/goods/search_goods")
    Observable<SearchGoodsEntity> searchGoods(@Field("keyword") String keyword,
                                               @Field("orderby") String orderby,
                                               @Field("temptime") String temptime,
                                               @Field("app_key") String app_key,
                                               @Field("page") int page,
                                               @Field("sign") String sign);

    @GET("/api/search_word/get_keywords")
    Observable<HotKeyEntity> keywords();

    /**
     * cate_id is sent next to the same signed, paged fields as home.
     */
    @FormUrlEncoded
    @POST("/api/goods/get_goods_by_category")
    Observable<StoreClassEntity> goodClass(@Field("cate_id") String cate_id,
                                            @Field("temptime") String temptime,
                                            @Field("app_key") String app_key,
                                            @Field("page") int page,
                                            @Field("sign") String sign);

    /**
     * The access_token and the signing trio are separate fields, so both kinds of value are sent
     * on this call.
     */
    @FormUrlEncoded
    @POST("/api/goods/goods_info")
    Observable<StoreDetailsEntity> details(@Field("access_token") String access_token,
                                            @Field("goods_id") String goods_id,
                                            @Field("temptime") String temptime,
                                            @Field("app_key") String app_key,
                                            @Field("sign") String sign);

    /**
     * Posts key and goods_id to the spec price path, signed in the same way as the listings.
     */
    @FormUrlEncoded
    @POST("/api/spec_goods_price/get_price")
    Observable<SpecEntity> guige(@Field("key") String key,
                                            @Field("goods_id") String goods_id,
                                            @Field("temptime") String temptime,
                                            @Field("app_key") String app_key,
                                            @Field("sign") String sign);

    /**
     * All four values, including goods_num, are Strings, so any numeric check is up to the caller.
     * This request carries the token but no sign.
     */
    @FormUrlEncoded
    @POST("/api/cart/add_cart")
    Observable<BaseEntity> addCart(@Field("access_token") String access_token,
                                            @Field("goods_id") String goods_id,
                                            @Field("goods_num") String goods_num,
                                            @Field("item_id") String item_id);

    /**
     * The only field sent is the token, so the request names nothing else.
     */
    @FormUrlEncoded
    @POST("/api/cart/cart_list")
    Observable<StoreCartListEntity> cartList(@Field("access_token") String access_token);

    /**
     * id names one cart row and selected carries the flag as text. selectAll sends the same flag
     * without an id.
     */
    @FormUrlEncoded
    @POST("/api/cart/selected")
    Observable<BaseEntity> select(@Field("access_token") String access_token,
                                           @Field("id") String id,
                                           @Field("selected") String selected);

    /**
     * Sends the same selected flag as select, but with no row id.
     */
    @FormUrlEncoded
    @POST("/api/cart/select_all")
    Observable<BaseEntity> selectAll(@Field("access_token") String access_token,
                                  @Field("selected") String selected);

    /**
     * Sends both the row id and item_id, so a quantity change also names the item. goods_num is
     * text, like the other cart quantities.
     */
    @FormUrlEncoded
    @POST("/api/cart/update_cart")
    Observable<BaseEntity> updateCart(@Field("access_token") String access_token,
                                  @Field("id") String id,
                                  @Field("item_id") String item_id,
                                  @Field("goods_num") String goods_num);

    /**
     * Carries no row id, only the token and the signing fields.
     */
    @FormUrlEncoded
    @POST("/api/cart/delete_cart")
    Observable<BaseEntity> deleteCart(@Field("access_token") String access_token,
                                      @Field("temptime") String temptime,
                                      @Field("app_key") String app_key,
                                      @Field("sign") String sign);

    /**
     * A POST that sends only the token, and whose reply decodes into the shared BaseEntity.
     */
    @FormUrlEncoded
    @POST("/api/coupon/share")
    Observable<BaseEntity> share(@Field("access_token") String access_token);

    /**
     * Shares ConfirmOrderEntity with lijibuy, so the cart path and the single-item path hand
     * callers the same response shape.
     */
    @FormUrlEncoded
    @POST("/api/cart/balance")
    Observable<ConfirmOrderEntity> confirmOrder(@Field("access_token") String access_token,
                                                @Field("temptime") String temptime,
                                                @Field("app_key") String app_key,
                                                @Field("sign") String sign);

    /**
     * Names one goods_id, goods_num and item_id instead of reading the cart. type, sale_id,
     * work_id and pink_id are all part of the signature, and Retrofit leaves out of the form any
     * field whose value is null.
     */
    @FormUrlEncoded
    @POST("/api/order/balance_now_confirm")
    Observable<ConfirmOrderEntity> lijibuy(@Field("access_token") String access_token,
                                           @Field("goods_id") String goods_id,
                                           @Field("goods_num") String goods_num,
                                           @Field("item_id") String item_id,
                                           @Field("type") String type,
                                           @Field("sale_id") String sale_id,
                                           @Field("work_id") String work_id,
                                           @Field("pink_id") String pink_id);

    @FormUrlEncoded
    @POST("/api/user_address/get_address_list")
    Observable<AddressEntity> address(@Field("access_token") String access_token);

    /**
     * goods is a single String field, so any set of goods reaches the server as one value built by
     * the caller. The reply decodes into StoreGetPay.
     */
    @FormUrlEncoded
    @POST("/api/order/add_order")
    Observable<StoreGetPay> addOrder(@Field("access_token") String access_token,@Field("address_id") String address_id,
                                     @Field("type") String type, @Field("sale_id") String sale_id,@Field("goods") String goods);

    /**
     * order_all_sn and code are sent as given, with no change beyond form URL encoding.
     */
    @FormUrlEncoded
    @POST("/api/order/pay")
    Observable<PayEntity> pay(@Field("access_token") String access_token,@Field("order_all_sn") String order_all_sn,
                              @Field("code") String code);

    /**
     * status is sent as text, and page as an int converted to its decimal form.
     */
    @FormUrlEncoded
    @POST("/api/order/order_list")
    Observable<StoreMyOrderEntity> storeOrderf(@Field("access_token") String access_token,
                                               @Field("status") String status,
                                               @Field("page") int page);

    /**
     * order_id and order_all_id are separate fields. Retrofit omits either one if it is null.
     */
    @FormUrlEncoded
    @POST("/api/order/order_info")
    Observable<StoreGoodDetailsEntity> orderAllInfo(@Field("access_token") String access_token,
                                                    @Field("order_id") String order_id,
                                                    @Field("order_all_id") String order_all_id);

    /**
     * Paged by an int like the listings, but identified by the token instead of the signing trio.
     */
    @FormUrlEncoded
    @POST("/api/goods/goods_collection")
    Observable<CollectEntity> collection(@Field("access_token") String access_token,
                                    @Field("page") int page);

    /**
     * collect_id is the value sent to name the entry to remove.
     */
    @FormUrlEncoded
    @POST("/api/goods/delete_goods_collection")
    Observable<BaseEntity> deleteCollection(@Field("access_token") String access_token,
                                         @Field("collect_id") String collect_id);

    /**
     * Overloads the next method. This one takes five parameters and is signed and paged, and Java
     * picks between the two by their parameter lists. Changing either list can make existing calls
     * bind to the other one.
     */
    @FormUrlEncoded
    @POST("/api/comment/get_comment_by_goods_id")
    Observable<CommentEntity> comment(@Field("goods_id") String goods_id,
                                    @Field("temptime") String temptime,
                                    @Field("app_key") String app_key,
                                      @Field("page") int page,
                                    @Field("sign") String sign);

    /**
     * A four-parameter overload that posts to the order comment path. zan_num is sent as text, and
     * the reply is only a BaseEntity.
     */
    @FormUrlEncoded
    @POST("/api/order/comment")
    Observable<BaseEntity> comment(@Field("access_token") String access_token,
                                      @Field("id") String id,
                                      @Field("content") String content,
                                      @Field("zan_num")String zan_num);

    /**
     * is_default is a String flag, and the call sends every field each time. Retrofit leaves a
     * null value out of the form rather than sending it empty.
     */
    @FormUrlEncoded
    @POST("/api/user_address/add_address")
    Observable<BaseEntity> addAddress(@Field("access_token") String access_token,
                                   @Field("consignee") String consignee,
                                   @Field("province") String province,
                                      @Field("city") String city,
                                      @Field("district") String district,
                                      @Field("mobile") String mobile,
                                      @Field("is_default") String is_default,
                                      @Field("address") String address);

    /**
     * Takes the same fields as addAddress, plus address_id.
     */
    @FormUrlEncoded
    @POST("/api/user_address/update_address")
    Observable<BaseEntity> updateAddress(@Field("access_token") String access_token,
                                      @Field("address_id") String address_id,
                                      @Field("consignee") String consignee,
                                      @Field("province") String province,
                                      @Field("city") String city,
                                      @Field("district") String district,
                                      @Field("mobile") String mobile,
                                      @Field("is_default") String is_default,
                                      @Field("address") String address);

    @FormUrlEncoded
    @POST("/api/user_address/delete_address")
    Observable<BaseEntity> deleteAddress(@Field("access_token") String access_token,
                                         @Field("address_id") String address_id);

    @FormUrlEncoded
    @POST("/api/goods/collect_goods")
    Observable<BaseEntity> collectCart(@Field("access_token") String access_token,
                                      @Field("id") String id,
                                       @Field("collect") String collect);

    /**
     * cancelOrder, confirmReceipt and deleteOrder all share one shape: the token plus an id, with
     * a BaseEntity reply.
     */
    @FormUrlEncoded
    @POST("/api/order/cancel_order_all")
    Observable<BaseEntity> cancelOrder(@Field("access_token") String access_token,
                                       @Field("id") String id);

    @FormUrlEncoded
    @POST("/api/order/confirm_receipt")
    Observable<BaseEntity> confirmReceipt(@Field("access_token") String access_token,
                                       @Field("id") String id);

    @FormUrlEncoded
    @POST("/api/order/delete_order")
    Observable<BaseEntity> deleteOrder(@Field("access_token") String access_token,
                                          @Field("id") String id);

    /**
     * reason is free text. Form encoding escapes characters such as & or = in it, so they cannot
     * split it into extra fields.
     */
    @FormUrlEncoded
    @POST("/api/order/apply_refund")
    Observable<BaseEntity> applyRefund(@Field("access_token") String access_token,
                                          @Field("order_id") String order_id,
                                       @Field("reason") String reason);

    /**
     * The identifier goes out under the name id here, whereas applyRefund uses order_id. Each
     * endpoint gets exactly the field names declared on it.
     */
    @FormUrlEncoded
    @POST("/api/return_goods/info")
    Observable<RefundEntity> returnGoods(@Field("access_token") String access_token,
                                          @Field("id") String id);

    @FormUrlEncoded
    @POST("/api/return_goods/cancel_return")
    Observable<BaseEntity> cancelReturn(@Field("access_token") String access_token,
                                          @Field("id") String id);

    /**
     * page comes first in the parameter list. Form fields are sent by name, so only Java callers
     * depend on this order.
     */
    @FormUrlEncoded
    @POST("/api/coupon/user_coupon")
    Observable<CouponEntity> mycoupon(@Field("page") int page,
                                       @Field("access_token") String access_token);

    @FormUrlEncoded
    @POST("/api/coupon/list")
    Observable<CouponEntity> couponlist(@Field("page") int page,
                                      @Field("access_token") String access_token);

    /**
     * coupon_type travels as text next to coupon_id, and with the token these make up the whole
     * request.
     */
    @FormUrlEncoded
    @POST("/api/coupon/get_coupon")
    Observable<BaseEntity> couponGet(@Field("coupon_id") String coupon_id,
                                     @Field("coupon_type") String coupon_type,
                                      @Field("access_token") String access_token);

    /**
     * The token is the last parameter here, after page and lvb_id, so callers must follow this
     * order.
     */
    @FormUrlEncoded
    @POST("/api/LvbGoods/list")
    Observable<LiveGoodsEntity> liveGoods(@Field("page") int page,
                                          @Field("lvb_id") String lvb_id,
                                    @Field("access_token") String access_token);

    /**
     * secondSell and groupBooking both decode into GroupBookingEntity, so a change to that entity
     * affects both lists.
     */
    @FormUrlEncoded
    @POST("/api/seckill/list")
    Observable<GroupBookingEntity> secondSell(@Field("page") int page);

    /**
     * Sends only seckill_id, with no token or signing fields.
     */
    @FormUrlEncoded
    @POST("/api/seckill/info")
    Observable<SecondSellDetialEntity> secondSellDetails(@Field("seckill_id") String seckill_id);

    @FormUrlEncoded
    @POST("/api/GroupWork/list")
    Observable<GroupBookingEntity> groupBooking(@Field("page") int page);

    /**
     * userid is sent as a field of its own rather than being taken from an access_token.
     */
    @FormUrlEncoded
    @POST("/api/GroupWork/info")
    Observable<GroupBookingDetialEntity> groupbookingDetails(@Field("work_id") String work_id,
                                                             @Field("userid") String userid);

    /**
     * Sends work_id with pink_id; lijibuy also carries these same two field names.
     */
    @FormUrlEncoded
    @POST("/api/GroupWork/pink_info")
    Observable<GroupBookingOrderDetialEntity> groupbookingOrderDetails(@Field("work_id") String work_id,
                                                                       @Field("pink_id") String pink_id);

    /** Declarations StoreRequest.goodsInfo/evaluationList call; the cart one mirrors /api/depot_cart/goods_info. */
    @FormUrlEncoded
    @POST("/api/cart/goods_info")
    Observable<StoreDetailsEntity> goodsInfo(@Field("id") String id, @Field("access_token") String access_token);

    /**
     * Identified by the token and paged by an int.
     */
    @FormUrlEncoded
    @POST("/api/comment/get_comment_by_user")
    Observable<MyEvaluationEntity> commentList(@Field("access_token") String access_token, @Field("page") int page);
}
