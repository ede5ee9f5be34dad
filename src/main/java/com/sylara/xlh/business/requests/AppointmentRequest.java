/*
 * Static helpers that wrap each appointment call of the Retrofit service. Each method forwards its
 * arguments unchanged to the matching AppointmentService method and returns that Observable for
 * the caller to subscribe to. Every method except items and lijiyuyue first reads the stored token
 * from SPUtil and sends it as access_token. All methods share one service instance.
 */
package com.sylara.xlh.business.requests;

import android.content.Context;

import com.sylara.xlh.business.entities.ItemsEntity;
import com.sylara.xlh.business.entities.ShopEntity;
import com.sylara.xlh.core.app.BaseEntity;
import com.sylara.xlh.core.http.HttpManager;
import com.sylara.xlh.core.util.LogUtil;
import com.sylara.xlh.core.util.SPUtil;

import rx.Observable;

public class AppointmentRequest {


    /**
     * Built once when the class initializes, from HttpManager's Retrofit instance. An exception
     * thrown there surfaces as an initialization error on the first use of this class.
     */
    public static AppointmentService yuyueService =
            HttpManager.getRetrofit().create(AppointmentService.class);


    /**
     * The token is read when this method runs, not on subscribe, so a later re-subscribe reuses
     * it.
     */
    public static Observable<ShopEntity> shoplist(Context context, String lng, String lat, int page, String keyword, String orders) {

        String token = (String) SPUtil.get(context, "token", "");
        LogUtil.i("mylog", "access_token:" + token);
        return yuyueService.shoplist(token, lng, lat, page, keyword, orders);

    }


    /**
     * Sends no token; only the id goes out, as a form field.
     */
    public static Observable<ItemsEntity> items(int id) {

        return yuyueService.items(id);
    }

    /**
     * start_time and end_time go out as long values in seconds.
     */
    public static Observable<BaseEntity> submit(Context context, int data_agent_id, int data_id, int data_seat_set_id, long start_time, long end_time, String data_remark) {

        String token = (String) SPUtil.get(context, "token", "");
        return yuyueService.submit(token, data_agent_id, data_id, data_seat_set_id, start_time, end_time, data_remark);

    }

    /**
     * Returns the same ItemsEntity type as items, but by a GET with the id as a query parameter.
     */
    public static Observable<ItemsEntity> lijiyuyue(int id) {

        return yuyueService.lijiyuyue(id);
    }


    /**
     * Unlike submit, every id and the start time travel as strings, and no end time is sent.
     */
    public static Observable<BaseEntity> lijiyuyueSubmit(Context context, String agent_id, String project_id,String seat_set_id, String check_start_time,String remark){
        String token = (String) SPUtil.get(context, "token", "");
        return yuyueService.lijiyuyueSubmit(token, agent_id,project_id,seat_set_id,check_start_time,remark);
    }



    /**
     * hint, panduan, startWork and endWork all have the same token-plus-id shape; only the
     * endpoint differs.
     */
    public static Observable<BaseEntity> hint(Context context,String id){
        String token = (String) SPUtil.get(context, "token", "");
        return yuyueService.hint(token,id);
    }

    public static Observable<BaseEntity> panduan(Context context,String id){
        String token = (String) SPUtil.get(context, "token", "");
        return yuyueService.panduan(token,id);
    }

    public static Observable<BaseEntity> startWork(Context context, String id) {
        String token = (String) SPUtil.get(context, "token", "");
        return yuyueService.startWork(token, id);
    }

    public static Observable<BaseEntity> endWork(Context context, String id) {
        String token = (String) SPUtil.get(context, "token", "");
        return yuyueService.endWork(token, id);
    }
}
