/*
 * Static wrappers for activity orders, activity details, deletion and payment. Every method reads
 * the stored token from SPUtil when called and passes it, with its other arguments, to one shared
 * ItemService instance. The integer page is turned into a string before sending, since the service
 * declares page as a String field.
 */
package com.sylara.xlh.business.requests;

import android.content.Context;

import com.sylara.xlh.business.entities.ActivityDetailEntity;
import com.sylara.xlh.business.entities.CoursePayEntity;
import com.sylara.xlh.business.entities.ItemOrderEntity;
import com.sylara.xlh.business.entities.OrderInfoEntity;
import com.sylara.xlh.business.entities.PayEntity;
import com.sylara.xlh.core.app.BaseEntity;
import com.sylara.xlh.core.http.HttpManager;
import com.sylara.xlh.core.util.SPUtil;

import rx.Observable;

public class ItemRequest {

    /**
     * Created when the class initializes and shared by every method.
     */
    public static ItemService service =
            HttpManager.getRetrofit().create(ItemService.class);

    public static Observable<ItemOrderEntity> itemOrder(Context context, int page,String order_status) {
        String token = (String) SPUtil.get(context, "token", "");
        // Concatenating with "" turns page 2 into "2" for the string page field.
        return service.itemOrder(token, "" + page,order_status);
    }

    public static Observable<OrderInfoEntity> orderInfo(Context context, String id) {
        String token = (String) SPUtil.get(context, "token", "");

        return service.orderInfo(token, id);
    }

    public static Observable<ActivityDetailEntity> activityDetail(Context context, String id) {
        String token = (String) SPUtil.get(context, "token", "");

        return service.activityDetail(token, id);
    }


    public static Observable<BaseEntity> deleteActivity(Context context, String id) {
        String token = (String) SPUtil.get(context, "token", "");

        return service.deleteActivity(token, id);
    }


    /**
     * project_id, pay_points and activity_order_id are sent under their own names.
     */
    public static Observable<CoursePayEntity> payItem(Context context, String project_id, String pay_points, String activity_order_id){
        String token = (String) SPUtil.get(context, "token", "");
        return service.payItem(token,project_id,pay_points,activity_order_id);
    }


    /**
     * Uses the same payment path as payItem, but key is sent as pay_points and id as shifu_id, and
     * no activity_order_id is sent.
     */
    public static Observable<CoursePayEntity> payActivity(Context context, String project_id, String key, String id){
        String token = (String) SPUtil.get(context, "token", "");
        return service.payActivity(token,project_id,key,id);
    }


    public static Observable<PayEntity> pay(Context context, String paytype, String activityorder_sn) {

        String token = (String) SPUtil.get(context, "token", "");
        // The service's parameter order is code, order_sn, access_token. So paytype is sent as
        // code, activityorder_sn as order_sn, and the token goes last.
        return service.pay(paytype,activityorder_sn,token);
    }
}
