/*
 * Opens a system chooser for one video as soon as the screen is first created. When the result
 * comes back, it turns the returned Uri into a file path off the main thread and passes that path
 * on. A file Uri is used directly as its path, and any other Uri's stream is copied into a new
 * cache file. Cancelling, an empty result, a missing chooser app and a copy error all end with
 * finish(); the last two also show a toast.
 */
package com.sylara.xlh.business.activitys.share;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.sylara.xlh.core.util.ToastUtil;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The video entry of the publish dialog. The camera is a device, so the video is one the user
 * chooses (ACTION_GET_CONTENT, video/*); its local path goes to PublishWorkActivity as "localPath"
 * with "work_type" 2, and this screen closes. A content Uri is first copied to the cache dir, so
 * that the path is a plain file.
 */
public class RecordingVideoActivity extends RxAppCompatActivity {

    /**
     * The request code onActivityResult matches; results for other codes are ignored.
     */
    static final int PICK_VIDEO = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on a fresh start: after recreation the pending result is still delivered, so
        // launching again would open a second chooser.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("video/*");
            // CATEGORY_OPENABLE limits results to Uris that can be opened as streams, which
            // localPath needs.
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            try {
                startActivityForResult(pick, PICK_VIDEO);
            } catch (ActivityNotFoundException e) {
                ToastUtil.toastShortNegative("没有可选择视频的应用");
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_VIDEO) {
            return;
        }
        // A cancelled pick, or a result without a Uri, just closes the screen.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            finish();
            return;
        }
        final Uri uri = data.getData();
        // Copying a large video can take time, so it runs on the io scheduler and the path is
        // delivered on the main thread.
        Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return localPath(uri);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<String>bindToLifecycle())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String path) {
                        // finish() right after startActivity takes this screen off the back stack,
                        // so pressing back from publishing skips it.
                        Intent intent = new Intent(RecordingVideoActivity.this, PublishWorkActivity.class);
                        intent.putExtra("localPath", path);
                        intent.putExtra("work_type", 2);
                        startActivity(intent);
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.toastShortNegative("视频读取失败");
                        finish();
                    }
                });
    }

    private String localPath(Uri uri) throws Exception {
        // A file Uri already names a readable path, so no copy is made.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The current time in the name gives each pick its own file; the .mp4 suffix is fixed,
        // whatever the source format.
        File file = new File(getCacheDir(), "video_" + System.currentTimeMillis() + ".mp4");
        // try-with-resources closes both streams even when a read or write throws; the exception
        // then reaches the error callback.
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies 8 KB at a time until read reports the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file.getAbsolutePath();
    }
}
