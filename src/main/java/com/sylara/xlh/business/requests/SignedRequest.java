/*
 * Wraps the signing-application endpoints of SignedService as Rx observables and attaches the
 * saved "token" preference to each call. Image upload is a two-stage chain: the picture is
 * compressed on the IO scheduler, then the compressed file is posted as a multipart body. The
 * other methods read the token when they are called and return the service observable unchanged,
 * so nothing is sent until a caller subscribes.
 */
package com.sylara.xlh.business.requests;

import android.content.Context;

import com.sylara.xlh.business.entities.AreaEntity;
import com.sylara.xlh.business.entities.ShareEntity;
import com.sylara.xlh.business.entities.UploadingEntity;
import com.sylara.xlh.core.app.BaseEntity;
import com.sylara.xlh.core.http.HttpManager;
import com.sylara.xlh.core.util.CompressUtil;
import com.sylara.xlh.core.util.SPUtil;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SignedRequest {
    /**
     * Created once, when the class loads, from the shared Retrofit instance, and reused by every
     * method below.
     */
    public static SignedService service = HttpManager.getRetrofit().create(SignedService.class);

    /**
     * Nothing runs until subscription. The argument is the original image path, and the upload
     * uses whatever path CompressUtil.compressSample returns.
     */
    public static Observable<UploadingEntity> uploadImgAndCompress(final Context context, String imgFile) {
        return Observable.just(imgFile)
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        return CompressUtil.compressSample(context, s);
                    }
                })
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<String, Observable<UploadingEntity>>() {
                    @Override
                    public Observable<UploadingEntity> call(String s) {
                        // The body is labelled image/jpeg, and OkHttp reads the file only when the
                        // request is written.
                        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), new File(s));
                        // The token is read here at subscription time, unlike the other methods,
                        // which read it when the observable is built.
                        String token = (String) SPUtil.get(context, "token", "");
                        return service.uploadImg(requestFile, token);
                    }
                });
    }

    /**
     * Arguments are forwarded after the token in the order SignedService.submit declares its form
     * fields. Every one is a String, so a swapped argument would still compile.
     */
    public static Observable<BaseEntity> submit(Context context, String workphoto, String real_name, String sex, String birthday, String working_age, String province
            , String city, String district, String idcard, String idcard_img_hand, String idcard_img_back, String idcard_img_front, String haircut, String perm, String dyehair) {
        String token = (String) SPUtil.get(context, "token", "");
        return service.submit(token, workphoto, real_name, sex, birthday, working_age, province
                , city, district, idcard, idcard_img_hand, idcard_img_back, idcard_img_front, haircut, perm, dyehair);
    }

    public static Observable<AreaEntity> getAddress(Context context) {
        String token = (String) SPUtil.get(context, "token", "");
        return service.getAddress(token);
    }

    public static Observable<BaseEntity> isApply(Context context) {
        String token = (String) SPUtil.get(context, "token", "");
        return service.isApply(token);
    }

    public static Observable<ShareEntity> weixinQRCode(Context context) {
        String token = (String) SPUtil.get(context, "token", "");
        return service.weixinQrCode(token);
    }
}
