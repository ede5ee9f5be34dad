/*
 * Retrofit declarations for the lecture room: course and teacher listings, course details, likes,
 * purchases, payment and video playback. Signed listing methods carry temptime, app_key and sign
 * fields that LectureRoomRequest computes, while user-specific ones carry access_token instead.
 * Every method but the category list is a form-encoded POST. That list is a GET with no
 * parameters, since Retrofit rejects a form-encoded method that has no @Field.
 */
package com.sylara.xlh.business.requests;

import com.sylara.xlh.business.entities.AllCourseEntity;
import com.sylara.xlh.business.entities.AllTeacherEntity;
import com.sylara.xlh.business.entities.BuyCourseEntity;
import com.sylara.xlh.business.entities.CourseCateEntity;
import com.sylara.xlh.business.entities.CourseDetailsEntity;
import com.sylara.xlh.business.entities.CoursePayEntity;
import com.sylara.xlh.business.entities.LectureHomeEntity;
import com.sylara.xlh.business.entities.OffCourseEntity;
import com.sylara.xlh.business.entities.PayEntity;
import com.sylara.xlh.business.entities.PlayVideoEntity;
import com.sylara.xlh.business.entities.TeacherEntity;
import com.sylara.xlh.core.app.BaseEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

/**
 * There are two methods named courseCate, and Java picks between them by argument count. The
 * five-field POST sends an id with page and signature fields; the no-argument GET sends nothing.
 * allCourse and offCourse post identical fields to the same path and differ only in the type the
 * response is read into. getLvbHome reads into the same type as getLectureHome but posts only
 * access_token to its own path. Every path starts with a slash and resolves from the base URL's
 * host root, except the category-course path. That one has no slash and resolves against the base
 * URL's own path.
 */
public interface LectureRoomService {

    /**
     * 讲堂界面
     *
     * @param temptime 当前时间戳
     * @param app_key  应用标识
     * @param sign     签名：规则根据其他参数生成字符串
     */
    @FormUrlEncoded
    @POST("/api/course/index")
    Observable<LectureHomeEntity> getLectureHome(@Field("temptime") String temptime, @Field("app_key") String app_key,
                                         @Field("sign") String sign);

    //课程详情
    @FormUrlEncoded
    @POST("/api/course/course_info")
    Observable<CourseDetailsEntity> courseInfo(@Field("access_token") String access_token, @Field("id") String id);

    //讲堂所有课程
    @FormUrlEncoded
    @POST("/api/course/all_course")
    Observable<AllCourseEntity> allCourse(@Field("page") String page,
                                          @Field("type") String type,
                                          @Field("temptime") String temptime,
                                          @Field("app_key") String app_key,
                                          @Field("sign") String sign);
    //线下课程
    @FormUrlEncoded
    @POST("/api/course/all_course")
    Observable<OffCourseEntity> offCourse(@Field("page") String page,
                                          @Field("type") String type,
                                          @Field("temptime") String temptime,
                                          @Field("app_key") String app_key,
                                          @Field("sign") String sign);

    //讲堂所有讲师
    @FormUrlEncoded
    @POST("/api/course/all_teacher")
    Observable<AllTeacherEntity> allTeacher(@Field("page") String page,
                                            @Field("temptime") String temptime,
                                            @Field("app_key") String app_key,
                                            @Field("sign") String sign);

    //讲师课程
    @FormUrlEncoded
    @POST("/api/course/course_teacher")
    Observable<AllCourseEntity> teacherCourse(@Field("id") String id,
                                              @Field("page") String page,
                                              @Field("temptime") String temptime,
                                              @Field("app_key") String app_key,
                                              @Field("sign") String sign);

    /**
     * Sends only teacher_id, with no token, timestamp or signature, unlike the signed allTeacher
     * and teacherCourse listings above it. Its response is read into TeacherEntity rather than the
     * AllTeacherEntity used by the teacher lists and searchTeacher.
     */
    @FormUrlEncoded
    @POST("/api/course/get_teacher_one")
    Observable<TeacherEntity> teacherOne(@Field("teacher_id") String teacher_id);

    //已购买的课程
    @FormUrlEncoded
    @POST("/api/course/have_bought")
    Observable<BuyCourseEntity> buyCourse(@Field("access_token") String access_token,@Field("page") String page);

    //课程分类
    @FormUrlEncoded
    @POST("api/course/get_course_by_cate")
    Observable<AllCourseEntity> courseCate(@Field("id") String id, @Field("page") String page, @Field("temptime") String temptime, @Field("app_key") String app_key, @Field("sign") String sign);
    //课程点赞
    @FormUrlEncoded
    @POST("/api/course/zan")
    Observable<BaseEntity> courseZan(@Field("access_token") String access_token,@Field("id") String id,@Field("is_good") String is_good);

    //搜索课程分类
    @GET("/api/course/all_cate")
    Observable<CourseCateEntity> courseCate();

    //搜索课程
    @FormUrlEncoded
    @POST("/api/course/search")
    Observable<AllCourseEntity> searchCourse(@Field("keyword") String keyword,
                                              @Field("page") String page,
                                              @Field("temptime") String temptime,
                                              @Field("app_key") String app_key,
                                              @Field("sign") String sign);

    //唤醒 成长币  和 付款
    @FormUrlEncoded
    @POST("/api/course/wake_up_pay_ment")
    Observable<CoursePayEntity> wakePay(@Field("id") String id,
                                        @Field("access_token") String access_token,
                                        @Field("integral") String integral,
                                        @Field("integral_money") String integral_money);

    //支付
    @FormUrlEncoded
    @POST("/api/course/pay")
    Observable<PayEntity> pay(@Field("code")String paytype, @Field("order_sn")String goods, @Field("access_token")String token);



    //讲堂直播回放
    @FormUrlEncoded
    @POST("/api/lvb")
    Observable<LectureHomeEntity> getLvbHome(@Field("access_token") String access_token);

    //播放视频
    @FormUrlEncoded
    @POST("/api/course/video")
    Observable<PlayVideoEntity> playVideo(@Field("access_token") String access_token,@Field("id") String id);

    //搜索讲师
    @FormUrlEncoded
    @POST("/api/course/search_teacher")
    Observable<AllTeacherEntity> searchTeacher(@Field("keyword") String keyword,
                                            @Field("page") String page);
}
