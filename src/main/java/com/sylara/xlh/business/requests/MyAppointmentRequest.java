/*
 * Wraps MyAppointmentService so screens can call the appointment, goods, cart and order endpoints
 * without handling the login token. Most methods read the token saved under "token" in SPUtil,
 * which is an empty string if absent, and forward it with the caller's arguments. The checkout and
 * order calls also add a timestamp, the fixed app_key "2" and a signature that SignUtil computes
 * from a map of the same values sent. Each method returns the Retrofit Observable as is, so no
 * request is made until a caller subscribes.
 */
package com.sylara.xlh.business.requests;

import android.content.Context;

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
import com.sylara.xlh.core.http.HttpManager;
import com.sylara.xlh.core.util.SPUtil;
import com.sylara.xlh.core.util.SignUtil;
import com.sylara.xlh.core.util.TimeFormatUtil;

import java.util.HashMap;

import rx.Observable;

public class MyAppointmentRequest {
    /**
     * Created once when the class loads, from whatever Retrofit HttpManager returns at that
     * moment, and shared by every method.
     */
    public static MyAppointmentService service= HttpManager.getRetrofit().create(MyAppointmentService.class);

    /**
     * The cast assumes the value stored under "token" is a String; a value of another type would
     * throw ClassCastException here.
     */
    public static Observable<AppointmentEntity> myAppointment(Context contex,int status,int page){
        String token= (String) SPUtil.get(contex,"token","");
       return service.myAppoint(token,status,page);
    }

    public static Observable<HistoryEntity> history(Context contex,int status,int page){

        String token= (String) SPUtil.get(contex,"token","");
        return service.history(token,status,page);
    }

    /**
     * zan_num goes out as a float form value, so a rating of 4.5 is sent as "4.5".
     */
    public static Observable<BaseEntity> submitComment(Context contex,String agent_id,String wa_id,float zan_num,String content){

        String token= (String) SPUtil.get(contex,"token","");
        return service.submitComment(token,agent_id,wa_id,zan_num,content);
    }

    public static Observable<EvaluateEntity> evaluateList(Context context){
        String token= (String) SPUtil.get(context,"token","");
        return service.evaluateList(token);
    }

    public static Observable<BaseEntity> cancelAppoint(Context context,String id){
        String token= (String) SPUtil.get(context,"token","");
        return service.cancelAppoint(token,id);
    }

    public static Observable<PayingEntity> paying(Context context,String sa_id){
        String token= (String) SPUtil.get(context,"token","");
        return service.paying(token,sa_id);
    }

    public static Observable<BaseEntity> deletePaying(Context context,String id){
        String token= (String) SPUtil.get(context,"token","");
        return service.deletePaying(token,id);
    }

    /**
     * This forwards to the service's deleteHistory endpoint.
     */
    public static Observable<BaseEntity> deleteDistory(Context context,String id){
        String token= (String) SPUtil.get(context,"token","");
        return service.deleteHistory(token,id);
    }

    //商品

    public static Observable<TakeGoodsEntity> takeGoods(Context context, String store_id, String cate_id, int page,String wa_id){
        // store_id is passed into the service's agent_id parameter, so it travels as the agent_id
        // form field.
        String token= (String) SPUtil.get(context,"token","");
        return service.takeGoods(token,store_id,cate_id,page,wa_id);
    }

    public static Observable<GoodDetailsEntity> goodDetails(Context context, String id){
        String token= (String) SPUtil.get(context,"token","");
        return service.goodDetails(token,id);
    }

    public static Observable<GoodDetailsEntity> goodSpce(Context context, String id,String agent_id){
        String token= (String) SPUtil.get(context,"token","");
        return service.goodSpec(token,id,agent_id);
    }

    /**
     * Needs no Context because the price lookup sends no token; key and goodId go out as query
     * parameters.
     */
    public static Observable<SpecEntity> spce(String key,String goodId){
        return service.spec(key,goodId);
    }

    public static Observable<BaseEntity> joinCart(Context context,String goods_id,String goods_num,String item_id,String agent_id,String wa_id){
        String token= (String) SPUtil.get(context,"token","");
        return service.addCart(token,goods_id,goods_num,item_id,agent_id,wa_id);
    }

    public static Observable<CartListEntity> cartlist(Context context,String agent_id,String wa_id){
        String token= (String) SPUtil.get(context,"token","");
        return service.cartlist(token,agent_id,wa_id);
    }

    public static Observable<CheckEntity> checkGood(Context context,String agent_id,String id,String selected){
        String token= (String) SPUtil.get(context,"token","");
        return service.checkGood(token,agent_id,id,selected);
    }

    public static Observable<CheckEntity> checkAll(Context context,String selected,String agent_id){
        String token= (String) SPUtil.get(context,"token","");
        return service.checkAll(token,selected,agent_id);
    }

    public static Observable<BaseEntity> updateCart(Context context,String id,String agent_id,String item_id,String goods_num,String wa_id){
        String token= (String) SPUtil.get(context,"token","");
        return service.updateCart(token,id,agent_id,item_id,goods_num,wa_id);
    }
    public static Observable<BalanceEntity> jiesuan(Context context,String agent_id,String wa_id){
        String token= (String) SPUtil.get(context,"token","");
        return service.jiesuan(token,agent_id,wa_id);
    }

    /**
     * Signs and sends without any access_token, so this call does not depend on the stored login.
     */
    public static Observable<BalanceEntity> lijijiesuan(
            String id,
            String goods_id,
            String item_id,
            String goods_num){
        // Read once so that the signed value and the temptime field sent are identical; two
        // getTimestamp calls could return two different values.
        String temptime = TimeFormatUtil.getTimestamp();

        // The map lists id, goods_id, item_id, goods_num, app_key and temptime, which are exactly
        // the fields passed to the service below with the signature.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("goods_id", goods_id);
        map.put("item_id", item_id);
        map.put("goods_num", goods_num);
        map.put("app_key", "2");
        map.put("temptime", temptime);
        String sign = SignUtil.sign(map);
        // app_key is given again as the literal "2". It must stay equal to the value put into the
        // map, or the signature will not cover what is sent.
        return service.lijijiesuan(id, goods_id, item_id, goods_num, temptime,
                "2", sign);
    }

    /**
     * Follows the same signing pattern with the token included: access_token, id, app_key and
     * temptime are signed, then sent with the signature.
     */
    public static Observable<BaseEntity> deleteGoods(Context context, String id) {
        String token = (String) SPUtil.get(context, "token", "");
        String temptime = TimeFormatUtil.getTimestamp();

        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", token);
        map.put("id", id);
        map.put("app_key", "2");
        map.put("temptime", temptime);
        String sign = SignUtil.sign(map);
        // deleteGoods takes sign before temptime, unlike addOrder and myPay, so the arguments must
        // follow its declared order.
        return service.deleteGoods(token, id, sign, temptime, "2");
    }
    /**
     * Signs access_token, agent_id and wa_id along with temptime and app_key, and sends each of
     * those five with the signature.
     */
    public static Observable<AddOrderEntity> addOrder(Context context,String agent_id,String wa_id){
        String token = (String) SPUtil.get(context, "token", "");
        String temptime = TimeFormatUtil.getTimestamp();

        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", token);
        map.put("agent_id", agent_id);
        map.put("wa_id", wa_id);
        map.put("temptime", temptime);
        map.put("app_key", "2");
        String sign = SignUtil.sign(map);
        return service.addOrder(token, agent_id,wa_id, temptime, "2", sign);
    }

    public static Observable<MyOrderEntity> myOrder(Context context,String wa_id,String agent_id,String status,int page) {
        String token = (String) SPUtil.get(context, "token", "");
        return service.myOrder(token,wa_id,agent_id,status,page);
    }
    /**
     * Signs only access_token, id, temptime and app_key, which are the four values sent alongside
     * the signature.
     */
    public static Observable<AddOrderEntity> myPay(Context context,String id){
        String token = (String) SPUtil.get(context, "token", "");
        String temptime = TimeFormatUtil.getTimestamp();

        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", token);
        map.put("id", id);
        map.put("temptime", temptime);
        map.put("app_key", "2");
        String sign = SignUtil.sign(map);
        return service.myPay(token, id, temptime, "2", sign);
    }

    /**
     * Eight values go into the map (token, goods_id, goods_num, wa_id, item_id, agent_id, temptime
     * and app_key), and the same eight are sent. Adding a field to the request needs a matching
     * map entry to keep the two sets equal.
     */
    public static Observable<AddOrderEntity> lijijiesuanPay(Context context,String goods_id,String goods_num,
                                                            String wa_id,String item_id,String agent_id){
        String token = (String) SPUtil.get(context, "token", "");
        String temptime = TimeFormatUtil.getTimestamp();

        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", token);
        map.put("goods_id", goods_id);
        map.put("goods_num", goods_num);
        map.put("wa_id", wa_id);
        map.put("item_id", item_id);
        map.put("agent_id", agent_id);
        map.put("temptime", temptime);
        map.put("app_key", "2");

        String sign = SignUtil.sign(map);
        return service.lijijiesuanPay(token, goods_id, goods_num, wa_id, item_id,
                agent_id,temptime, "2", sign);
    }

    /**
     * Cancel, delete and takeCode send only the token and id, with no signature.
     */
    public static Observable<BaseEntity> cancelOrder(Context context, String id) {
        String token = (String) SPUtil.get(context, "token", "");
        return service.cancelOrder(token, id);
    }

    public static Observable<BaseEntity> deleteOrder(Context context, String id) {
        String token = (String) SPUtil.get(context, "token", "");
        return service.deleteOrder(token, id);
    }

    public static Observable<TakeCodeEntity> takeCode(Context context, String id) {
        String token = (String) SPUtil.get(context, "token", "");
        return service.takeCode(token, id);
    }
}
