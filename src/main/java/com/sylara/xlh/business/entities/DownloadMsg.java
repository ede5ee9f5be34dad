package com.sylara.xlh.business.entities;

/**
 * Desc : 下载进度，下载过程中经 RxBus 发出（不是接口返回）
 */
public class DownloadMsg {
    /**
     * Bytes received so far and the total length, both in bytes.
     */
    private long currentLen;
    private long contentLen;

    public DownloadMsg(long currentLen, long contentLen) {
        this.currentLen = currentLen;
        this.contentLen = contentLen;
    }

    public long getCurrentLen() {
        return currentLen;
    }

    public void setCurrentLen(long currentLen) {
        this.currentLen = currentLen;
    }

    public long getContentLen() {
        return contentLen;
    }

    public void setContentLen(long contentLen) {
        this.contentLen = contentLen;
    }
}
