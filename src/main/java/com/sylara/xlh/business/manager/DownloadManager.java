/*
 * Streams a file from the server to local storage. download builds a Retrofit service whose client
 * has no application interceptors and fetches on an io thread. It copies the body to disk while
 * posting byte counts to RxBus, then hands the file or a failure text to a Callback on the main
 * thread. downloadImage uses it to save a picture and have the media scanner index it.
 */
package com.sylara.xlh.business.manager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.sylara.xlh.business.entities.DownloadMsg;
import com.sylara.xlh.business.requests.StoreService;
import com.sylara.xlh.core.http.HttpManager;
import com.sylara.xlh.core.rxbus.RxBus;
import com.sylara.xlh.core.util.CacheUtil;
import com.sylara.xlh.core.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Desc : 文件下载（StoreService.downloadFile），下载进度以 DownloadMsg 经 RxBus 发出
 */
public class DownloadManager {

    /**
     * Called on the main thread: onDone gets the written file, and onFail gets a fixed message.
     */
    public interface Callback {
        void onDone(File file);

        void onFail(String msg);
    }

    /**
     * Downloads url (absolute, or a path on the server) into file on an io thread, posting a
     * DownloadMsg for each chunk, and answers on the main thread.
     */
    public static void download(String url, final File file, final Callback callback) {
        downloadService().downloadFile(url)
                .subscribeOn(Schedulers.io())
                .map(new Func1<ResponseBody, File>() {
                    @Override
                    public File call(ResponseBody body) {
                        try {
                            return save(body, file);
                        } catch (IOException e) {
                            // Wrapping lets a disk error travel the stream as onError, the same as
                            // a network error.
                            throw new RuntimeException(e);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<File>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every failure, network or disk, gives the same text, and the Throwable
                        // is dropped.
                        callback.onFail("下载失败");
                    }

                    @Override
                    public void onNext(File f) {
                        callback.onDone(f);
                    }
                });
    }

    /**
     * 下载不经过 LogInterceptor（它把响应体当文本读出再重建，二进制文件会被改掉）；其余同 HttpManager
     */
    private static StoreService downloadService() {
        Retrofit retrofit = HttpManager.getRetrofit();
        OkHttpClient.Builder client = ((OkHttpClient) retrofit.callFactory()).newBuilder();
        // The builder owns its own interceptor list, so clearing it removes every application
        // interceptor from this client only; HttpManager's client is left as it is.
        client.interceptors().clear();
        return retrofit.newBuilder().client(client.build()).build().create(StoreService.class);
    }

    private static File save(ResponseBody body, File file) throws IOException {
        long contentLen = body.contentLength();
        long currentLen = 0;
        // If the directory cannot be made, the FileOutputStream below throws, and download reports
        // a failure.
        file.getParentFile().mkdirs();
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                currentLen += n;
                // The dialog divides by contentLen: an unknown length (-1) is not posted.
                if (contentLen > 0) {
                    // For example, a 20000-byte body read in full 8192-byte chunks posts 8192,
                    // 16384 and 20000 of 20000; shorter reads just post more often.
                    RxBus.getDefault().post(new DownloadMsg(currentLen, contentLen));
                }
            }
        } finally {
            body.close();
        }
        return file;
    }

    /**
     * 保存图片到相册目录（Pictures）并通知媒体库
     */
    public static void downloadImage(final Activity activity, String url) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = CacheUtil.getCacheDirectory(activity, false);
        }
        // The millisecond timestamp makes each save a new file, and the .png name is used whatever
        // the image format.
        File file = new File(dir, "img_" + System.currentTimeMillis() + ".png");
        download(url, file, new Callback() {
            @Override
            public void onDone(File f) {
                // Asks the media scanner to index the new file so gallery apps can list it.
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(f)));
                ToastUtil.toastShortPositive("图片已保存");
            }

            @Override
            public void onFail(String msg) {
                ToastUtil.toastShortNegative(msg);
            }
        });
    }
}
