/*
 * Static entry points that build arguments for the WorksService proxy and return its Observable
 * without subscribing, so nothing is sent until a caller subscribes. Most methods that take a
 * Context read the saved token through SPUtil. workDetails, nextVideo and searchNextVideo send
 * that token only when the stored is_login flag is true, and send "" otherwise; the others read it
 * regardless. Methods without a Context pass no token. uploading uses its Context only to compress
 * an image before building the upload request.
 */
package com.sylara.xlh.business.requests;

import android.content.Context;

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
import com.sylara.xlh.core.http.HttpManager;
import com.sylara.xlh.core.util.CompressUtil;
import com.sylara.xlh.core.util.SPUtil;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class WorksRequest {
    /**
     * A shared proxy, created at class initialisation from HttpManager's Retrofit instance, that
     * every method calls through.
     */
    public static WorksService service = HttpManager.getRetrofit().create(WorksService.class);
    public static Observable<ShareWorkEntity> home(String type, String page, String cate_id, String order){
        return service.home(type,page,cate_id,order);
    }

    public static Observable<WorkDetailsEntity> workDetails(Context context,String id){
        // false is passed as the default for is_login. When the flag is not true, the token is
        // never read, so "" is sent even if a token is still stored.
        String token = (Boolean) SPUtil.get(context, "is_login", false) ? (String) SPUtil.get(context, "token", "") : "";
        return service.workDetails(token,id);
    }

    public static Observable<CommentsEntity> infoComments(String id,String page){
        return service.infoComments(id,page);
    }

    public static Observable<BaseEntity> comments(Context context,String id,String content){
        String token = (String) SPUtil.get(context, "token", "");
        return service.comment(token,id,content);
    }

    public static Observable<WorkDetailsEntity> nextVideo(Context context,String type,String cate_id,String order,String current_id, String event_type){
        String token = (Boolean) SPUtil.get(context, "is_login", false) ? (String) SPUtil.get(context, "token", "") : "";
        return service.nextVideo(token,type,cate_id,order,current_id,event_type);
    }

    public static Observable<WorkDetailsEntity> homeNextVideo(Context context,String userid,String current_id,String video_type,String sub_type){
        // Unlike nextVideo and searchNextVideo, this reads the token without checking is_login, so
        // whatever token is stored gets sent.
        String token = (String) SPUtil.get(context, "token", "");
        return service.next(token,userid,current_id,video_type,sub_type);
    }

    public static Observable<WorkDetailsEntity> searchNextVideo(Context context,String keyword,String current_id,String event_type){
        String token = (Boolean) SPUtil.get(context, "is_login", false) ? (String) SPUtil.get(context, "token", "") : "";
        return service.searchNext(token,keyword,current_id,event_type);
    }

    public static Observable<PersonPageEntity> personHome(Context context,String page,String type){
        String token = (String) SPUtil.get(context, "token", "");
        return service.personsHome(token,page,type);
    }

    public static Observable<PersonPageEntity> userHome(Context context,String userid,String type,String page){
        String token = (String) SPUtil.get(context, "token", "");
        return service.userHome(token,userid,type,page);
    }

    public static Observable<MyFansEntivity> myFans(Context context,int page){
        String token = (String) SPUtil.get(context, "token", "");
        // String concatenation turns the int page into text; for example, page 3 becomes "3"
        // before it reaches the service.
        return service.myFans(token,""+page);
    }

    public static Observable<MyFansEntivity> myAttention(Context context,int page){
        String token = (String) SPUtil.get(context, "token", "");
        return service.myAttention(token,""+page);
    }

    public static Observable<BaseEntity> follow(Context context,String id){
        String token = (String) SPUtil.get(context, "token", "");
        return service.follow(token,id);
    }

    public static Observable<BaseEntity> collect(Context context,String id){
        String token = (String) SPUtil.get(context, "token", "");
        return service.collect(token,id);
    }

    public static Observable<ReportEntity> reportType(){
        return service.reportType();
    }

    /**
     * imgs goes through as a single String; this method neither splits nor joins image values.
     */
    public static Observable<BaseEntity> complain(Context context,String c_id,String from_id,String remark,String imgs,String complain_type){
        String token = (String) SPUtil.get(context, "token", "");
        return service.complain(token,c_id,from_id,remark,imgs,complain_type);
    }

    public static Observable<SearchWorkEntity> search(String key,String page){
        return service.search(key,page);
    }

    public static Observable<HotKeyEntity> keyWord(){
        return service.hotWord();
    }

    public static Observable<BaseEntity> publishImg(Context context,String imgs,String remark,String cate_id_str,String is_recommend){
        String token = (String) SPUtil.get(context, "token", "");
        return service.publishImg(token,imgs,remark,cate_id_str,is_recommend);
    }
    public static Observable<WorksTagEntity> workTag(){
        return service.tag();
    }

    public static Observable<BaseEntity> publishVideo(Context context,String video_id,String cate_id_str,String is_recommend,String remark){
        String token = (String) SPUtil.get(context, "token", "");
        return service.publishVideo(token,video_id,cate_id_str,is_recommend,remark);
    }

    public static Observable<OssEntitiy> uploadingVideo(String video_name){
        return service.uploadVideo(video_name);
    }

    /**
     * path is captured when this is called, but compression waits until subscription.
     * subscribeOn(Schedulers.io()) moves the emission, the compression and the building of the
     * request onto an io thread, keeping that file work off the caller's thread. context and
     * img_type are final so the anonymous classes can capture them.
     */
    public static Observable<UploadingEntity> uploading(final Context context, String path, final String img_type){
                return Observable.just(path)
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        // compressSample returns a path String, and flatMap below treats that path
                        // as the file to upload.
                        return CompressUtil.compressSample(context,s);
                    }
                })
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<String, Observable<UploadingEntity>>() {
                    @Override
                    public Observable<UploadingEntity> call(String s) {
                        // The media type is always image/jpeg, whatever the source format. A
                        // file-backed RequestBody reads the file only when the body is written, so
                        // the compressed file must still exist at that moment.
                        RequestBody image = RequestBody.create(MediaType.parse("image/jpeg"), new File(s));
                        return service.uploadImg(image,img_type);
                    }
                });
    }
    /**
     * Sends only the id, and reads no token.
     */
    public static Observable<HtmlEntity> shareHtml( String id){
        return service.shareHtml(id);
    }
}
