/*
 * Reads the stored login token from SPUtil and forwards it, with the caller's values, to
 * SignService. It returns the unsubscribed Observable for the sign-in page, a sign-in action or a
 * reward claim.
 */
package com.sylara.xlh.business.requests;

import android.content.Context;

import com.sylara.xlh.business.entities.SignEntiy;
import com.sylara.xlh.business.entities.SignPageEntity;
import com.sylara.xlh.core.http.HttpManager;
import com.sylara.xlh.core.util.SPUtil;

import rx.Observable;

public class SignRequest {
    public static SignService signService= HttpManager.getRetrofit().create(SignService.class);

    public static Observable<SignPageEntity> signPage(Context context){

        String token= (String) SPUtil.get(context,"token","");
        return signService.signPage(token);
    }

    public static Observable<SignEntiy> doSign(Context context,String last_time){

        String token= (String) SPUtil.get(context,"token","");
        // sign_count is always sent as the literal "1", and callers cannot change it.
        return signService.doSign(token,last_time,"1");
    }

    public static Observable<SignEntiy> getGoods(Context context,String id,String name,String receive_time){

        String token= (String) SPUtil.get(context,"token","");
        return signService.getGoods(token,id,name,receive_time);
    }
}
