/*
 * Declares the Retrofit endpoints for the signing application: an image upload, the application
 * form and its status, region data, a streamed download by full URL, and a share QR code. Each
 * method returns an Rx Observable of the parsed response.
 */
package com.sylara.xlh.business.requests;

import com.sylara.xlh.business.entities.AreaEntity;
import com.sylara.xlh.business.entities.ShareEntity;
import com.sylara.xlh.business.entities.UploadingEntity;
import com.sylara.xlh.core.app.BaseEntity;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface SignedService {

    /**
     * The part name carries its own filename clause, so Retrofit writes a Content-Disposition with
     * name "img" and filename "image.jpg". The leading slash resolves the path from the host root.
     */
    @Multipart
    @POST("/api/user/uplod_img")
    Observable<UploadingEntity> uploadImg(@Part("img\"; filename=\"image.jpg\"") RequestBody file, @Query("access_token") String access_token);

    /**
     * The token goes in the query string while every applicant field is sent form-encoded in the
     * body.
     */
    @FormUrlEncoded
    @POST("api/user/contract_application")
    Observable<BaseEntity> submit(@Query("access_token") String access_token, @Field("workphoto") String workphoto, @Field("real_name") String real_name
            , @Field("sex") String sex, @Field("birthday") String birthday, @Field("working_age") String working_age
            , @Field("province") String province, @Field("city") String city, @Field("district") String district
            , @Field("idcard") String idcard, @Field("idcard_img_hand") String idcard_img_hand, @Field("idcard_img_back") String idcard_img_back
            , @Field("idcard_img_front") String idcard_img_front, @Field("haircut") String haircut, @Field("perm") String perm
            , @Field("dyehair") String dyehair);

    @GET("api/user/get_all_reagion")
    Observable<AreaEntity> getAddress(@Query("access_token") String access_token);

    /**
     * This uses the same path as submit, but reads it with GET and sends only the token.
     */
    @GET("api/user/contract_application")
    Observable<BaseEntity> isApply(@Query("access_token") String access_token);

    @GET
    @Streaming
    Observable<ResponseBody> downloadImages(@Url String fileUrl);

    /**
     * Here the token travels as a form field, not as a query parameter as in the other methods.
     */
    @FormUrlEncoded
    @POST("/api/index/get_qrcode")
    Observable<ShareEntity> weixinQrCode(@Field("access_token") String access_token);
}
