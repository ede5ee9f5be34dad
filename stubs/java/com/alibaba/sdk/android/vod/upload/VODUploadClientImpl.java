/*
 * Stand-in for the Aliyun VOD upload SDK's VODUploadClientImpl (not served by any registry; the
 * Aliyun video service cannot be had here). A working replacement: it sends each added file, one
 * at a time, to the upload address the app's backend stand-in handed out with the video id (a URL
 * of that server, from /api/video_share/get_promise), as multipart part "file" with the upload
 * auth in field "auth", and reports through the VODUploadCallback on the main thread. The server
 * answers with the usual envelope; "code" UploadAuthExpired makes the upload wait for
 * resumeWithAuth.
 */
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class VODUploadClientImpl implements VODUploadClient {

    static final String AUTH_EXPIRED = "UploadAuthExpired";

    private final Handler main = new Handler(Looper.getMainLooper());
    private final OkHttpClient http = new OkHttpClient();
    private final List<UploadFileInfo> queue = new ArrayList<>();
    private VODUploadCallback callback;
    private UploadFileInfo current;
    private String uploadAuth;
    private String uploadAddress;

    public VODUploadClientImpl(Context context) {
    }

    @Override
    public void init(VODUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void addFile(String filePath, VodInfo vodInfo) {
        queue.add(new UploadFileInfo(filePath, vodInfo));
    }

    /** Starts the next file in the queue unless one is being sent. */
    @Override
    public void start() {
        if (current != null || queue.isEmpty()) {
            return;
        }
        current = queue.remove(0);
        uploadAuth = null;
        uploadAddress = null;
        callback.onUploadStarted(current);
        send(current, uploadAuth, uploadAddress);
    }

    @Override
    public void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress) {
        if (info == current) {
            this.uploadAuth = uploadAuth;
            this.uploadAddress = uploadAddress;
        }
    }

    /** Sends the file that waits after onUploadTokenExpired again, with the new auth. */
    @Override
    public void resumeWithAuth(String uploadAuth) {
        if (current != null) {
            this.uploadAuth = uploadAuth;
            send(current, uploadAuth, uploadAddress);
        }
    }

    private void send(final UploadFileInfo info, final String auth, final String address) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File file = new File(info.getFilePath());
                String code;
                String message;
                if (address == null || address.isEmpty()) {
                    code = "NoUploadAddress";
                    message = "no upload address";
                } else if (!file.isFile()) {
                    code = "FileNotExist";
                    message = "no such file: " + info.getFilePath();
                } else {
                    try {
                        String name = info.getVodInfo() != null && info.getVodInfo().getTitle() != null
                                ? info.getVodInfo().getTitle() : file.getName();
                        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                                .addFormDataPart("auth", auth == null ? "" : auth)
                                .addFormDataPart("file", name, RequestBody.create(MediaType.parse("video/mp4"), file))
                                .build();
                        try (Response response = http.newCall(new Request.Builder().url(address).post(body).build()).execute()) {
                            JsonObject json = new JsonParser().parse(response.body().string()).getAsJsonObject();
                            code = json.has("code") ? json.get("code").getAsString()
                                    : json.get("status").getAsInt() == 1 ? null : "UploadFailed";
                            message = json.has("msg") ? json.get("msg").getAsString() : "";
                        }
                    } catch (Exception e) {
                        code = "NetworkError";
                        message = String.valueOf(e.getMessage());
                    }
                }
                final String failCode = code;
                final String failMessage = message;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        report(info, file.length(), failCode, failMessage);
                    }
                });
            }
        }).start();
    }

    private void report(UploadFileInfo info, long size, String code, String message) {
        if (AUTH_EXPIRED.equals(code)) {
            callback.onUploadTokenExpired();
            return;
        }
        current = null;
        if (code == null) {
            callback.onUploadProgress(info, size, size);
            callback.onUploadSucceed(info);
        } else {
            callback.onUploadFailed(info, code, message);
        }
        start();
    }
}
