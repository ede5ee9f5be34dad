/*
 * Stand-in for the Aliyun VOD upload SDK's VODUploadClient (not served by any registry; the Aliyun
 * video service cannot be had here): the calls the app makes on its upload client. The working
 * replacement is VODUploadClientImpl, which sends the file to the app's backend stand-in.
 */
package com.alibaba.sdk.android.vod.upload;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

public interface VODUploadClient {

    void init(VODUploadCallback callback);

    void addFile(String filePath, VodInfo vodInfo);

    void start();

    void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress);

    void resumeWithAuth(String uploadAuth);
}
