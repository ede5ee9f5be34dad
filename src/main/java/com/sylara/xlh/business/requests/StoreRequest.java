/*
 * Builds the store's HTTP calls as Rx observables over StoreService, covering coupons, catalogue,
 * cart, addresses, orders, evaluations, refunds and collections. Most methods read the saved
 * "token" preference and pass it as access_token; a few send no token, and groupBookingdetails
 * sends the saved user_id instead. Some calls (home, goodClass, details, comment, searchGoods,
 * guige, recommendGood, confirmOrder, deleteCart) also sign their parameters: each takes one
 * timestamp, puts it with app_key "2" and the request values into a map, and passes SignUtil.sign
 * of that map alongside the same values. Every method returns the service observable unchanged, so
 * no request is made until subscription.
 */
package com.sylara.xlh.business.requests;

import android.content.Context;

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
import com.sylara.xlh.core.http.HttpManager;
import com.sylara.xlh.core.util.SPUtil;
import com.sylara.xlh.core.util.SignUtil;
import com.sylara.xlh.core.util.TimeFormatUtil;

import java.util.HashMap;

import rx.Observable;

public class StoreRequest 
{
    /**
     * Built once at class load from the shared Retrofit instance; every method below calls through
     * it.
     */
    public static StoreService service = HttpManager.getRetrofit().create(StoreService.class);
    
    /**
     * coupon_id and coupon_type are forwarded as given, with the token last, matching the
     * parameter order of StoreService.couponGet.
     */
    public static Observable<BaseEntity> couponGet(Context context,String coupon_id,String coupon_type){
    	String access_token = (String) SPUtil.get(context, "token","");
    	return service.couponGet(coupon_id, coupon_type, access_token);
    }
    
    /**
     * page is passed on as an int, and no bounds are checked here.
     */
    public static Observable<CouponEntity> mycoupon(Context context,int page){
    	String access_token = (String) SPUtil.get(context, "token","");
    	return service.mycoupon(page, access_token);
    }
    
    public static Observable<CouponEntity> couponList(Context context,int page) {
		String access_token = (String) SPUtil.get(context, "token","");
		return service.couponlist(page, access_token);
	}

    /**
     * This is a public listing: no context is needed because no token or user id is sent.
     */
    public static Observable<GroupBookingEntity> secondSell(int page) {
        return service.secondSell(page);
    }
    
    /**
     * page and show_id come before the token in the service call.
     */
    public static Observable<LiveGoodsEntity> liveGoods(Context context,int page,String show_id) {
    	String access_token = (String) SPUtil.get(context, "token","");
    	return service.liveGoods(page,show_id, access_token);
    }

    public static Observable<GroupBookingEntity> groupBooking(int page) {
        return service.groupBooking(page);
    }

    /**
     * This is a signed request. The timestamp is fetched once, and the same string goes into both
     * the map and the call, so the sign covers the value actually sent; two separate getTimestamp
     * calls could differ. For page 3 the map holds page "3", app_key "2" and temptime, while the
     * service receives page as the int 3.
     */
    public static Observable<StoreHomeDataEntity> home(int page) {
        String time = TimeFormatUtil.getTimestamp();
        HashMap<String, String> maps = new HashMap<>();
        maps.put("app_key", "2");
        maps.put("temptime", time);
        maps.put("page", page + "");
        return service.home(time, "2", page, SignUtil.sign(maps));
    }

    /**
     * Same signing pattern as home, with cate_id added to both the map and the call.
     */
    public static Observable<StoreClassEntity> goodClass(String cate_id, int page) {
        String time = TimeFormatUtil.getTimestamp();
        HashMap<String, String> maps = new HashMap<>();
        maps.put("cate_id", cate_id);
        maps.put("app_key", "2");
        maps.put("temptime", time);
        maps.put("page", page + "");
        return service.goodClass(cate_id, time, "2", page, SignUtil.sign(maps));
    }

    public static Observable<SecondSellDetialEntity> secondSellDetails(Context context,String goods_id) {
        return service.secondSellDetails(goods_id);
    }

    /**
     * work_id and pink_id come from the caller; groupBookingdetails reads the user id from SPUtil.
     */
    public static Observable<GroupBookingOrderDetialEntity> groupBookingOrderDetails(Context context, String work_id,String pink_id) {
        // Only the two ids are sent, with no token and no user id.
        return service.groupbookingOrderDetails(work_id,pink_id);
    }

    /**
     * The user is identified by the saved user_id preference rather than by the token.
     */
    public static Observable<GroupBookingDetialEntity> groupBookingdetails(Context context,String goods_id) {
        String user_id = (String) SPUtil.get(context, "user_id", "");
        return service.groupbookingDetails(goods_id,user_id);
    }

    /**
     * Only the token is sent, and the result is a plain BaseEntity.
     */
    public static Observable<BaseEntity> share(Context context) {
        String access_token = (String) SPUtil.get(context, "token", "");
        return service.share(access_token);
    }

    /**
     * Unlike the other signed reads, the access token is one of the signed values as well as being
     * a parameter.
     */
    public static Observable<StoreDetailsEntity> details(Context context, String goods_id) {
        String access_token = (String) SPUtil.get(context, "token", "");
        String time = TimeFormatUtil.getTimestamp();
        HashMap<String, String> maps = new HashMap<>();
        maps.put("goods_id", goods_id);
        maps.put("app_key", "2");
        maps.put("temptime", time);
        maps.put("access_token", access_token);
        return service.details(access_token, goods_id, time, "2", SignUtil.sign(maps));
    }

    /**
     * Signed like home. This comment overload takes goods_id and page, while postEvaluation uses a
     * different four-argument overload.
     */
    public static Observable<CommentEntity> comment(String goods_id, int page) {
        String time = TimeFormatUtil.getTimestamp();
        HashMap<String, String> maps = new HashMap<>();
        maps.put("goods_id", goods_id);
        maps.put("app_key", "2");
        maps.put("temptime", time);
        maps.put("page", page + "");
        return service.comment(goods_id, time, "2", page, SignUtil.sign(maps));
    }

    /**
     * Signs keyword, orderby, page, app_key and temptime, which are the same five values passed to
     * the service alongside the sign.
     */
    public static Observable<SearchGoodsEntity> searchGoods(String keyword, String orderby, int page) {
        String time = TimeFormatUtil.getTimestamp();
        HashMap<String, String> maps = new HashMap<>();
        maps.put("keyword", keyword);
        maps.put("app_key", "2");
        maps.put("temptime", time);
        maps.put("page", page + "");
        maps.put("orderby", orderby);
        return service.searchGoods(keyword, orderby, time, "2", page, SignUtil.sign(maps));
    }

    /**
     * key and goods_id are both signed and sent, and the map keys mirror the argument names used
     * here.
     */
    public static Observable<SpecEntity> guige(String key, String goods_id) {
        String time = TimeFormatUtil.getTimestamp();
        HashMap<String, String> maps = new HashMap<>();
        maps.put("key", key);
        maps.put("app_key", "2");
        maps.put("temptime", time);
        maps.put("goods_id", goods_id);
        return service.guige(key, goods_id, time, "2", SignUtil.sign(maps));
    }

    /**
     * nums and key are forwarded as strings, with the token first, ahead of goods_id.
     */
    public static Observable<BaseEntity> addCart(Context context, String goods_id, String nums, String key) {
        String access_token = (String) SPUtil.get(context, "token", "");
        return service.addCart(access_token, goods_id, nums, key);
    }

    /**
     * id, item_id and goods_num are forwarded as strings in that order, after the token.
     */
    public static Observable<BaseEntity> updateCart(Context context, String id, String item_id, String goods_num) {
        String access_token = (String) SPUtil.get(context, "token", "");
        return service.updateCart(access_token, id, item_id, goods_num);
    }

    public static Observable<StoreCartListEntity> cartList(Context context) {
        String access_token = (String) SPUtil.get(context, "token", "");
        return service.cartList(access_token);
    }

    public static Observable<AddressEntity> address(Context context) {
        String access_token = (String) SPUtil.get(context, "token", "");
        return service.address(access_token);
    }

    /**
     * Address fields are passed by position. Their order must match StoreService.addAddress,
     * because every parameter is a String and a swap would still compile.
     */
    public static Observable<BaseEntity> addAddress(Context context, String consignee,String province,String city,String district,String mobile,String is_default,String address) {
        String access_token = (String) SPUtil.get(context, "token", "");
        return service.addAddress(access_token,consignee,province,city,district,mobile,is_default,address);
    }
    
    public static Observable<BaseEntity> deleteAddress(Context context, String id) {
        String access_token = (String) SPUtil.get(context, "token", "");
        return service.deleteAddress(access_token,id);
    }

    /**
     * Same field order as addAddress, with the address id inserted right after the token.
     */
    public static Observable<BaseEntity> updateAddress(Context context, String id,String consignee,String province,String city,String district,String mobile,String is_default,String address) {
        String access_token = (String) SPUtil.get(context, "token", "");
        return service.updateAddress(access_token,id,consignee,province,city,district,mobile,is_default,address);
    }
    
    /**
     * Signed like home, but the service receives page as a string built from page+"". For page 2,
     * both the map and the call carry "2".
     */
    public static Observable<RecommendGoodEntity> recommendGood(int page)
    {
    	String temptime = TimeFormatUtil.getTimestamp();
        HashMap<String, String> maps = new HashMap<>();
        maps.put("page",page+"");
        maps.put("app_key", "2");
        maps.put("temptime", temptime);
        return service.recommendGoods(temptime, "2",page+"",SignUtil.sign(maps));
    }
    
    /**
     * Returns the same entity type as details, but sends only goods_id and the token, unsigned.
     */
    public static Observable<StoreDetailsEntity> goodsInfo(Context context,String goods_id){
    	String access_token = (String) SPUtil.get(context, "token","");
    	return service.goodsInfo(goods_id, access_token);
    }
    
    /**
     * Forwards to service.select with one cart id and its selected flag.
     */
    public static Observable<BaseEntity> selectOne(Context context,String cart_id,String selected){
    	String access_token = (String) SPUtil.get(context, "token","");
    	return service.select(access_token, cart_id, selected);
    }
    
    /**
     * Sends only the token and is_selected, with no cart id, unlike selectOne.
     */
    public static Observable<BaseEntity> selectAll(Context context,String is_selected){
    	String access_token = (String) SPUtil.get(context, "token","");
    	return service.selectAll(access_token, is_selected);
    }
    
    /**
     * Signed over access_token, app_key and temptime only; no cart or goods ids are sent.
     */
    public static Observable<ConfirmOrderEntity> confirmOrder(Context context)
    {
    	String access_token = (String) SPUtil.get(context, "token","");
    	String temptime = TimeFormatUtil.getTimestamp();
        HashMap<String, String> maps = new HashMap<>();
        maps.put("access_token", access_token);
        maps.put("app_key", "2");
        maps.put("temptime", temptime);
    	return service.confirmOrder(access_token,temptime,"2",SignUtil.sign(maps));
    }
    
    /**
     * Returns the same ConfirmOrderEntity as confirmOrder, but from explicit goods and option
     * arguments and unsigned. The seven strings are forwarded after the token in their declared
     * order.
     */
    public static Observable<ConfirmOrderEntity> lijibuy(Context context,String goods_id,String nums,String key,String type,String sale_id,String work_id,String pink_id) {
		String access_token = (String) SPUtil.get(context, "token","");
		return service.lijibuy(access_token, goods_id, nums, key, type, sale_id, work_id, pink_id);
	}
    
    /**
     * Uses the same signed map as confirmOrder (token, app_key and temptime), with no ids naming
     * what to delete.
     */
    public static Observable<BaseEntity> deleteCart(Context context)
    {
    	String access_token = (String) SPUtil.get(context, "token","");
    	String temptime = TimeFormatUtil.getTimestamp();
        HashMap<String, String> maps = new HashMap<>();
        maps.put("access_token", access_token);
        maps.put("app_key", "2");
        maps.put("temptime", temptime);
    	return service.deleteCart(access_token,temptime,"2",SignUtil.sign(maps));
    }
    
    /**
     * goods is a single string passed through unchanged, so any combining of several goods into it
     * is done by the caller.
     */
    public static Observable<StoreGetPay> addOrder(Context context,String address_id,String type,String sale_id,String goods){
    	String access_token = (String) SPUtil.get(context, "token", "");
    	return service.addOrder(access_token, address_id, type, sale_id, goods);
    }
    
    /**
     * order and pay_type are forwarded after the token, and the PayEntity result is returned
     * unprocessed.
     */
    public static Observable<PayEntity> pay(Context context,String order,String pay_type){
    	String access_token = (String) SPUtil.get(context, "token","");
    	return service.pay(access_token, order, pay_type);
    }
    
    /**
     * goods_ids is one string, so any list of ids arrives already joined in it.
     */
    public static Observable<BaseEntity> collectCart(Context context,String goods_ids,String is_collect){
    	String access_token = (String) SPUtil.get(context, "token","");
    	return  service.collectCart(access_token, goods_ids, is_collect);
    }
    
    /**
     * status is forwarded as a string and page as an int, both after the token.
     */
    public static Observable<StoreMyOrderEntity> storeOrderf(Context context,String status,int page){
    	String access_token = (String) SPUtil.get(context, "token","");
    	return service.storeOrderf(access_token, status, page);
    }
    
    /**
     * order_num alone identifies the order; deleteOrder and confirmReceipt follow the same
     * pattern.
     */
    public static Observable<BaseEntity> cancelOrder(Context context,String order_num){
    	String access_token = (String) SPUtil.get(context, "token","");
    	return service.cancelOrder(access_token, order_num);
    }
    
    public static Observable<BaseEntity> deleteOrder(Context context,String order_num){
    	String access_token = (String) SPUtil.get(context, "token","");
    	return service.deleteOrder(access_token, order_num);
    }
    
    /**
     * Both order_num and order_all_id are sent, and neither is checked here.
     */
    public static Observable<StoreGoodDetailsEntity> orderAllInfo(Context context,String order_num,String order_all_id){
    	String access_token = (String) SPUtil.get(context, "token","");
    	return service.orderAllInfo(access_token, order_num, order_all_id);
    }
    
    /**
     * Calls the four-argument service.comment, not the signed one used by comment(), passing the
     * token, id, content and zan_num, all as strings.
     */
    public static Observable<BaseEntity> postEvaluation(Context context,String id,String content,String zan_num){
    	String access_token = (String) SPUtil.get(context, "token","");
    	return service.comment(access_token, id, content, zan_num);
    }
    
    public static Observable<MyEvaluationEntity> evaluationList(Context context,int page){
    	String access_token = (String) SPUtil.get(context, "token","");
    	return service.commentList(access_token, page);
    }
    
    public static Observable<BaseEntity> confirmReceipt(Context context,String order_num){
    	String access_token = (String) SPUtil.get(context, "token","");
    	return service.confirmReceipt(access_token, order_num);
    }
    
    /**
     * No token is sent. Results depend only on the coordinates, agent_id and page, with lat and
     * lng passed as strings.
     */
    public static Observable<NearbyStoreEntity> nearbyStores(String lat,String lng,String agent_id,int page){
    	return service.nearbyStores(lat,lng,agent_id,page);
    }
    
    /**
     * Takes no arguments and sends no token or signature.
     */
    public static Observable<HotKeyEntity> keyWords(){
    	return service.keywords();
    }
    
    /**
     * order_code is forwarded to returnGoods, while the two refund actions below call applyRefund
     * and cancelReturn.
     */
    public static Observable<RefundEntity> returnGoods(Context context,String order_code){
    	String access_token = (String) SPUtil.get(context, "token" , "");
    	return service.returnGoods(access_token, order_code);
    }
    
    public static Observable<BaseEntity> applyReturn(Context context,String order_num,String reason){
    	String access_token = (String) SPUtil.get(context, "token" , "");
    	return service.applyRefund(access_token, order_num, reason);
    }
    
    /**
     * return_num, not the order number, identifies what is cancelled.
     */
    public static Observable<BaseEntity> cancelRefund(Context context,String return_num){
    	String access_token = (String) SPUtil.get(context, "token" , "");
    	return service.cancelReturn(access_token, return_num);
    }
    
    public static Observable<CollectEntity> collect(Context context,int page){
    	String access_token = (String) SPUtil.get(context, "token" , "");
    	return service.collection(access_token, page);
    }
    
    /**
     * goods_ids is a single string passed through as it is.
     */
    public static Observable<BaseEntity> deleteCollection(Context context,String goods_ids){
    	String access_token = (String) SPUtil.get(context, "token" , "");
    	return service.deleteCollection(access_token, goods_ids);
    }
    
    /**
     * Sends no token. The literal "2" goes before version.
     */
    public static Observable<VersionEntity> checkVersion(String version){
    	return service.checkVersion("2",version);
    }
}
