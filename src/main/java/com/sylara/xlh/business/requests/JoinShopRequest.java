/*
 * Two static wrappers that read the stored token when called and send it with a store id or a page
 * to the shared JoinShopService.
 */
package com.sylara.xlh.business.requests;

import android.content.Context;

import com.sylara.xlh.business.entities.JoinStoreEntity;
import com.sylara.xlh.core.app.BaseEntity;
import com.sylara.xlh.core.http.HttpManager;
import com.sylara.xlh.core.util.SPUtil;

import rx.Observable;

public class JoinShopRequest {

    public static JoinShopService service =
            HttpManager.getRetrofit().create(JoinShopService.class);

    //加盟申请提交按钮
    public static Observable<BaseEntity> joinShop(Context context,String activity_id){
        String token = (String) SPUtil.get(context, "token", "");

        // activity_id is sent under the field name id.
        return service.joinShop(token,activity_id);
    }

    //加盟列表
    public static Observable<JoinStoreEntity> getShop(Context context, int page){
        String token = (String) SPUtil.get(context, "token", "");
        // page goes out as an int field, not a string.
        return service.getShop(token,page);
    }
}
