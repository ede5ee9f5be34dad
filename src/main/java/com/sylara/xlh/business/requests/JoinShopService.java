/*
 * Two form-encoded POST declarations, each sending the access token plus one more field.
 */
package com.sylara.xlh.business.requests;

import com.sylara.xlh.business.entities.JoinStoreEntity;
import com.sylara.xlh.core.app.BaseEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Public. Both paths start with a slash, so they resolve from the base URL's host root.
 */
public interface JoinShopService {

    //加盟提交按钮
    @FormUrlEncoded
    @POST("/api/agent/join_agent")
    Observable<BaseEntity> joinShop(@Field("access_token") String access_token, @Field("id") String activity_id);


    //加盟列表
    @FormUrlEncoded
    @POST("/api/agent/join_agent_index")
    Observable<JoinStoreEntity> getShop(@Field("access_token") String access_token, @Field("page") int page);

}
