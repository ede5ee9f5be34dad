/*
 * Stand-in for the Aliyun VOD upload SDK's VodInfo (not served by any registry): the video's
 * title, file name and cover URL as the uploader describes it.
 */
package com.alibaba.sdk.android.vod.upload.model;

public class VodInfo {

    private String title;
    private String fileName;
    private String coverUrl;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getFileName() {
        return fileName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }
}
