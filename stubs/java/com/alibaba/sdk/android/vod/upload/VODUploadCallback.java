/*
 * Stand-in for the Aliyun VOD upload SDK's VODUploadCallback (not served by any registry): what an
 * upload reports, each method doing nothing unless overridden. VODUploadClientImpl calls them on
 * the main thread.
 */
package com.alibaba.sdk.android.vod.upload;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;

public abstract class VODUploadCallback {

    /** The file is about to be sent: the receiver hands its auth and address to the client now. */
    public void onUploadStarted(UploadFileInfo info) {
    }

    public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {
    }

    public void onUploadSucceed(UploadFileInfo info) {
    }

    public void onUploadFailed(UploadFileInfo info, String code, String message) {
    }

    /** The upload auth has expired; the upload waits for resumeWithAuth. */
    public void onUploadTokenExpired() {
    }

    public void onUploadRetry(String code, String message) {
    }

    public void onUploadRetryResume() {
    }
}
