/*
 * Wraps the labour-union endpoints so callers pass a Context instead of a token. Each static
 * method reads the saved token through SPUtil under the key "token", with "" given as the default.
 * It then forwards the token and its other arguments to the matching UnionService call and returns
 * that Observable as is, so nothing is sent until someone subscribes.
 */
package com.sylara.xlh.business.requests;

import android.content.Context;

import com.sylara.xlh.business.entities.UnionEnity;
import com.sylara.xlh.business.entities.UnionListEnity;
import com.sylara.xlh.business.entities.UnionMessageEnity;
import com.sylara.xlh.core.app.BaseEntity;
import com.sylara.xlh.core.http.HttpManager;
import com.sylara.xlh.core.util.SPUtil;

import rx.Observable;

public class UnionRequest {
    /**
     * Built once when the class is first initialised, and shared by every method. If
     * HttpManager.getRetrofit() throws here, class initialisation fails.
     */
    public static UnionService service = HttpManager.getRetrofit().create(UnionService.class);
    public static Observable<BaseEntity> setRed(Context context,String msgId) {
        String token = (String) SPUtil.get(context, "token", "");
        return service.setRed(token,msgId);
    }
    public static Observable<UnionEnity> mylabour(Context context) {
        String token = (String) SPUtil.get(context, "token", "");
        return service.mylabour(token);
    }
    public static Observable<UnionListEnity> labourInfo(Context context) {
        String token = (String) SPUtil.get(context, "token", "");
        return service.labour_info(token);
    }
    public static Observable<BaseEntity> editMessage(Context context, String lid, String msgId, String content) {
        String token = (String) SPUtil.get(context, "token", "");
        return service.editMessage(token,lid,msgId,content);
    }
    public static Observable<BaseEntity> editLabour(Context context,String numberId) {
        String token = (String) SPUtil.get(context, "token", "");
        return service.editLabour(token,numberId);
    }
    public static Observable<UnionMessageEnity> message(Context context,String msgId) {
        String token = (String) SPUtil.get(context, "token", "");
        return service.message(token,msgId);
    }
}
