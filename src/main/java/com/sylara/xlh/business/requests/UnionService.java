/*
 * Declares the labour-union endpoints for Retrofit. Each method posts a form whose first field is
 * access_token and decodes the reply into its declared entity type. UnionRequest supplies the
 * token.
 */
package com.sylara.xlh.business.requests;

import com.sylara.xlh.business.entities.UnionEnity;
import com.sylara.xlh.business.entities.UnionListEnity;
import com.sylara.xlh.business.entities.UnionMessageEnity;
import com.sylara.xlh.core.app.BaseEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface UnionService {

    /**
     * The only field is the token, so the request names nothing besides it.
     */
    @FormUrlEncoded
    @POST("/api/labourunion/get_mylabour_msg")
    Observable<UnionEnity> mylabour(@Field("access_token") String token);

    @FormUrlEncoded
    @POST("/api/labourunion/get_labourinfo")
    Observable<UnionListEnity> labour_info(@Field("access_token") String token);

    @FormUrlEncoded
    @POST("/api/labourunion/take_myidea")
    Observable<BaseEntity> editMessage(@Field("access_token") String access_token,
                                          @Field("lid") String lid,
                                          @Field("msg_id") String id,
                                          @Field("content") String content);

    @FormUrlEncoded
    @POST("/api/labourunion/edit_mylabour")
    Observable<BaseEntity> editLabour(@Field("access_token") String access_token,
                                          @Field("numberid") String id);

    @FormUrlEncoded
    @POST("/api/labourunion/labour_msg_re_list")
    Observable<UnionMessageEnity> message(@Field("access_token") String access_token,
                                          @Field("msg_id") String msgId);

    @FormUrlEncoded
    @POST("/api/labourunion/upd_labour_msg_re_is_read   ")
    Observable<BaseEntity> setRed(@Field("access_token") String access_token,
                                          @Field("msg_id") String id);

}
