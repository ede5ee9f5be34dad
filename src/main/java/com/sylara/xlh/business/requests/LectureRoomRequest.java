/*
 * Static wrappers over LectureRoomService for course and teacher data. Signed listing calls need
 * no token. Each builds a map holding app_key "2", a fresh timestamp and the same request values
 * it sends, passes the map to SignUtil.sign, and sends the result as sign. Calls tied to a user
 * read the token from SPUtil when called and attach no signature. teacherOne, searchCourseCate and
 * searchTeacher send neither.
 */
package com.sylara.xlh.business.requests;

import android.content.Context;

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
import com.sylara.xlh.core.http.HttpManager;
import com.sylara.xlh.core.util.SPUtil;
import com.sylara.xlh.core.util.SignUtil;
import com.sylara.xlh.core.util.TimeFormatUtil;

import java.util.HashMap;

import rx.Observable;

public class LectureRoomRequest {

    /**
     * Created once at class initialization and shared by every method.
     */
    public static LectureRoomService service =
            HttpManager.getRetrofit().create(LectureRoomService.class);

    public static Observable<LectureHomeEntity> getLectureHome() {

        // The timestamp is read once, and the same string is both signed and sent. Reading it
        // twice could sign one value and send another.
        String temptime = TimeFormatUtil.getTimestamp();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("app_key", "2");
        params.put("temptime", temptime);
        // Only app_key and temptime are signed here because they are the only fields sent besides
        // sign.
        String sign = SignUtil.sign(params);

        return service.getLectureHome(temptime, "2", sign);
    }

    //课程详情
    public static Observable<CourseDetailsEntity> courseDetails(Context context, String id) {
        String token = (String) SPUtil.get(context, "token", "");
        return service.courseInfo(token, id);
    }

    //所有课程
    public static Observable<AllCourseEntity> allCourse(int page, int type) {
        String temptime = TimeFormatUtil.getTimestamp();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("app_key", "2");
        params.put("temptime", temptime);
        params.put("page", "" + page);
        params.put("type", "" + type);
        String sign = SignUtil.sign(params);

        // Example: allCourse(3, 1) signs {app_key "2", temptime t, page "3", type "1"} and sends
        // page "3", type "1", temptime t, app_key "2" and the sign. The map entries must stay in
        // step with the fields sent.
        return service.allCourse("" + page, "" + type, temptime, "2", sign);
    }

    //线下课程
    public static Observable<OffCourseEntity> offCourse(int page, int type) {
        // Signs and sends exactly what allCourse does, to the same path; only the response type
        // differs.
        String temptime = TimeFormatUtil.getTimestamp();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("app_key", "2");
        params.put("temptime", temptime);
        params.put("page", "" + page);
        params.put("type", "" + type);
        String sign = SignUtil.sign(params);

        return service.offCourse("" + page, "" + type, temptime, "2", sign);
    }

    //全部讲师
    public static Observable<AllTeacherEntity> allTeacher(int page) {
        String temptime = TimeFormatUtil.getTimestamp();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("app_key", "2");
        params.put("temptime", temptime);
        params.put("page", "" + page);
        String sign = SignUtil.sign(params);

        return service.allTeacher("" + page, temptime, "2", sign);
    }

    //讲师课程
    public static Observable<AllCourseEntity> teacherCourse(String id, int i) {
        String temptime = TimeFormatUtil.getTimestamp();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        params.put("page", "" + i);
        params.put("app_key", "2");
        params.put("temptime", temptime);
        String sign = SignUtil.sign(params);
        // The second argument is the page number; it is signed and sent as page alongside id.
        return service.teacherCourse(id, "" + i, temptime, "2", sign);
    }
    //详细讲师信息
    public static Observable<TeacherEntity> teacherOne(String teacher_id) {
        // Sends only teacher_id, with no token and no signature.
        return service.teacherOne(teacher_id);
    }

    //已购买的课程
    public static Observable<BuyCourseEntity> buyCourse(Context context,int page) {
        String token = (String) SPUtil.get(context, "token", "");
        // Page is sent as a string, and unlike the listing calls, no signature is attached.
        return service.buyCourse(token,"" + page);
    }

    //课程分类
    public static Observable<AllCourseEntity> courseCate(String id,int page){
        String temptime = TimeFormatUtil.getTimestamp();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        params.put("page", "" + page);
        params.put("app_key", "2");
        params.put("temptime", temptime);
        String sign = SignUtil.sign(params);
        return service.courseCate(id, "" + page, temptime, "2", sign);
    }

    //课程点赞
    public static Observable<BaseEntity> courseZan(Context context,String id,String is_good){
        String token = (String) SPUtil.get(context, "token", "");
        return service.courseZan(token, id,is_good);
    }

    //搜索课程分类
    public static Observable<CourseCateEntity> searchCourseCate(){
        // Calls the no-argument GET overload of courseCate, not the signed one above.
        return service.courseCate();
    }

    //搜索课程
    public static Observable<AllCourseEntity> searchCourse(String keyword, int i) {
        String temptime = TimeFormatUtil.getTimestamp();
        HashMap<String, String> params = new HashMap<String, String>();
        // The keyword is signed exactly as passed. Any change made to it before sending must also
        // be made here, or the signature will not match.
        params.put("keyword", keyword);
        params.put("page", "" + i);
        params.put("app_key", "2");
        params.put("temptime", temptime);
        String sign = SignUtil.sign(params);
        return service.searchCourse(keyword,"" + i, temptime, "2", sign);
    }

    //唤醒 成长币  和 付款
    public static Observable<CoursePayEntity> wakePay(Context context,String id,String integral, String integral_money){
        String token = (String) SPUtil.get(context, "token", "");
        // The service takes id before the token, so this order differs from the method's own
        // argument order.
        return service.wakePay(id,token,integral,integral_money);
    }
    //支付
    public static Observable<PayEntity> pay(Context context,String paytype,String order_sn){
        String token = (String) SPUtil.get(context, "token", "");
        // The service order is code, order_sn, access_token, so paytype is sent as code.
        return service.pay(paytype, order_sn,token);
    }

    public static Observable<PlayVideoEntity> playVideo(Context context, String id){
        String token = (String) SPUtil.get(context, "token", "");
        return service.playVideo(token,id);
    }
    //搜索讲师
    public static Observable<AllTeacherEntity> searchTeacher(String keyword, int i) {
        // Unlike searchCourse, no timestamp or signature is added; only keyword and the page
        // string are sent.
        return service.searchTeacher(keyword,""+i);
    }
}
