/*
 * Holds one page of offline course records: an int page count and a list of DataBean rows whose
 * public String fields are read directly, since DataBean has no accessors.
 */
package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

import java.util.List;

/**
 * Desc : 线下课程
 */
public class OffCourseEntity extends BaseEntity {
    /**
     * This is a primitive int, so it reads as 0 when the value was never set.
     */
    private int pageCount;
    private List<DataBean> data;

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        public String icon_url;
        public String title;
        public String teacher;//讲师名
        public String duration_time;
        /**
         * Exactly "0" hides the price.
         */
        public String money;
    }
}
