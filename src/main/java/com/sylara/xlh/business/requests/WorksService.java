/*
 * Declares the Retrofit HTTP API for the sharing features: posting comments, complaints, follows
 * and likes, and loading work details and comment pages. It also covers uploading and publishing
 * images and videos, and loading feeds, profiles, fan and follow lists, tags, search results and
 * share links. Retrofit builds the implementation at runtime from the annotations. Each method
 * returns an RxJava Observable of the parsed response entity, and the request is sent only when
 * that Observable is subscribed. Every argument is a String, so callers must format page numbers,
 * ids and flags themselves.
 */
package com.sylara.xlh.business.requests;

import com.sylara.xlh.business.entities.CommentsEntity;
import com.sylara.xlh.business.entities.HotKeyEntity;
import com.sylara.xlh.business.entities.HtmlEntity;
import com.sylara.xlh.business.entities.MyFansEntivity;
import com.sylara.xlh.business.entities.OssEntitiy;
import com.sylara.xlh.business.entities.PersonPageEntity;
import com.sylara.xlh.business.entities.ReportEntity;
import com.sylara.xlh.business.entities.SearchWorkEntity;
import com.sylara.xlh.business.entities.ShareWorkEntity;
import com.sylara.xlh.business.entities.UploadingEntity;
import com.sylara.xlh.business.entities.WorkDetailsEntity;
import com.sylara.xlh.business.entities.WorksTagEntity;
import com.sylara.xlh.core.app.BaseEntity;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

public interface WorksService {

    /**
     * 发表评论
     */
    @FormUrlEncoded
    @POST("/api/video_share/comment")
    Observable<BaseEntity> comment(@Field("access_token") String accessToken, @Field("id") String id, @Field("content") String content);

    /**
     * 举报
     */
    @FormUrlEncoded
    @POST("/api/video_share/complain")
    Observable<BaseEntity> complain(@Field("access_token") String access_token,@Field("c_id") String c_id,
                                    @Field("from_id") String from_id,@Field("remark") String remark,
                                    @Field("imgs")String imgs,@Field("complain_type") String complain_type);

    /**
     * 关注/取关用户
     */
    @FormUrlEncoded
    @POST("/api/video_share/follow")
    Observable<BaseEntity> follow(@Field("access_token") String access_token, @Field("id") String id);

    /**
     * 获取作品详情
     */
    @FormUrlEncoded
    @POST("/api/video_share/info")
    Observable<WorkDetailsEntity> workDetails(@Field("access_token") String accessToken, @Field("id") String id);

    /**
     * 获取分享详情页评论
     */
    @FormUrlEncoded
    @POST("/api/video_share/get_comments")
    Observable<CommentsEntity> infoComments(@Field("id") String id, @Field("page") String page);

    /**
     * 喜欢
     */
    @FormUrlEncoded
    @POST("/api/video_share/collect")
    Observable<BaseEntity> collect(@Field("access_token") String accessToken, @Field("id") String id);

    /**
     * 上传图片到oss返回图片路径
     */
    @Multipart
    @POST("/api/video_share/upload_one_img")
    Observable<UploadingEntity> uploadImg(@Part("img\"; filename=\"image.jpg\"") RequestBody img,
                                          @Query("img_type") String i_type);



    /**
     * 发布图文数据上传到后台
     * @param is_recommend 0,不推荐到圈子,1,推荐到圈子
     */
    @FormUrlEncoded
    @POST("/api/video_share/upload_img")
    Observable<BaseEntity> publishImg(@Field("access_token") String access_token,
                                      @Field("imgs") String imgs,
                                      @Field("remark") String remark,
                                      @Field("cate_id_str") String cate_id_str,
                                      @Field("is_recommend") String is_recommend);

    /**
     * 发布视频上传到后台
     */
    @FormUrlEncoded
    @POST("/api/video_share/add_video")
    Observable<BaseEntity> publishVideo(@Field("access_token") String access_token,
                                      @Field("video_id") String video_id,
                                        @Field("cate_id_str") String cate_id_str,
                                      @Field("is_recommend") String is_recommend,
                                        @Field("remark") String remark);

    /**
     * 上传到OSS获取上传地址recordId
     */
    @FormUrlEncoded
    @POST("/api/video_share/get_promise")
    Observable<OssEntitiy> uploadVideo(@Field("video_name") String video_name);

    /**
     * 获取举报类型数据
     */
    @GET("/api/video_share/get_complain_cate")
    Observable<ReportEntity> reportType();

    /**
     * 分享作品页面请求
     */
    @FormUrlEncoded
    @POST("/api/video_share/index")
    Observable<ShareWorkEntity> home(@Field("type") String type,@Field("page") String page, @Field("cate_id") String cate_id
            , @Field("order") String order);

    /**
     * 获取我的页面数据
     */
    @FormUrlEncoded
    @POST("/api/video_share/my_info")
    Observable<PersonPageEntity> personsHome(@Field("access_token") String access_token,@Field("page") String page,@Field("type") String type);

    /**
     * 获取我的粉丝列表
     */
    @FormUrlEncoded
    @POST("/api/video_share/get_my_fans")
    Observable<MyFansEntivity> myFans(@Field("access_token") String access_token,@Field("page") String page);

    /**
     * 获取我的关注列表
     */
    @FormUrlEncoded
    @POST("/api/video_share/get_my_follow")
    Observable<MyFansEntivity> myAttention(@Field("access_token") String access_token,@Field("page") String page);

    /**
     * 获取他人页面数据
     */
    @FormUrlEncoded
    @POST("/api/video_share/user_info")
    Observable<PersonPageEntity> userHome(@Field("access_token") String access_token, @Field("id") String id,
                                          @Field("type") String type,@Field("page") String page);

    /**
     * 获得标签栏数据
     */
    @GET("/api/video_share/cate")
    Observable<WorksTagEntity> tag();

    /**
     * 搜索框下面的搜索词数据
     */
    @GET("/api/video_share/search_word")
    Observable<HotKeyEntity> hotWord();

    /**
     * 搜索第一次请求
     */
    @FormUrlEncoded
    @POST("/api/video_share/search")
    Observable<SearchWorkEntity> search(@Field("keyword") String keyword, @Field("page") String page);

    /**
     * 搜索滑动请求
     */
    @FormUrlEncoded
    @POST("/api/video_share/search_next")
    Observable<WorkDetailsEntity> searchNext(@Field("access_token") String accessToken, @Field("keyword") String keyword, @Field("current_id") String currentId,
                                      @Field("event_type") String eventType);

    /**
     * 分享页面下一条请求
     */
    @FormUrlEncoded
    @POST("/api/video_share/index_next")
    Observable<WorkDetailsEntity> nextVideo(@Field("access_token") String accessToken,@Field("type") String type,@Field("cate_id") String cate_id,
                                            @Field("order") String order,@Field("current_id") String currentId,
                                            @Field("event_type") String eventType);

    /**
     * 点击视频播放的请求
     */
    @FormUrlEncoded
    @POST("/api/video_share/next")
    Observable<WorkDetailsEntity> next(@Field("access_token") String accessToken, @Field("user_id") String userId, @Field("current_id") String currentId,
                                      @Field("video_type") String videoType, @Field("sub_type") String subType);

    /**
     * 获取分享网址
     */
    @FormUrlEncoded
    @POST("/api/video_share/html_url")
    Observable<HtmlEntity> shareHtml(@Field("id") String id);

}
