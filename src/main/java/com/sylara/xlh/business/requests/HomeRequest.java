/*
 * Static wrappers over the home-screen Retrofit service. getAppHome sends no token. The other
 * three methods read the stored token from SPUtil when called and pass it as access_token.
 */
package com.sylara.xlh.business.requests;

import android.content.Context;

import com.sylara.xlh.business.entities.AppHomeEntity;
import com.sylara.xlh.business.entities.HomeEntity;
import com.sylara.xlh.business.entities.MsgEntivity;
import com.sylara.xlh.business.entities.ShopDetailEntity;
import com.sylara.xlh.core.http.HttpManager;
import com.sylara.xlh.core.util.SPUtil;

import rx.Observable;

public class HomeRequest {

    /**
     * Created once at class initialization and shared by all four methods.
     */
    public static HomeService homeService =
            HttpManager.getRetrofit().create(HomeService.class);

    public static Observable<AppHomeEntity> getAppHome(String lat, String lng) {
        // Always requests page 1. The service takes (page, lat, lng), so the call becomes (1, lat,
        // lng).
        return homeService.getAppHome(1, lat, lng);
    }

    public static Observable<HomeEntity> getHome(Context context, String lat, String lng, int page) {

        String token = (String) SPUtil.get(context, "token", "");
        return homeService.getHome(token, lat, lng, page);
    }


    public static Observable<ShopDetailEntity> shopDetail(Context context, int id, int page) {
        String token = (String) SPUtil.get(context, "token", "");
        // The id argument goes out as the agent_id field.
        return homeService.detail(token, id, page);
    }


    public static Observable<MsgEntivity> msg(Context context, int page) {

        String token = (String) SPUtil.get(context, "token", "");
        return homeService.msg(token, page);
    }
}
