/*
 * Holds one page of store feedback records plus the total page count. Each record keeps a rating
 * string, the comment text, a name, start and end times, a project name and a seat name, all as
 * received. Nothing is parsed here; per the field note, callers turn the rating into a float.
 */
package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

import java.util.List;

/**
 * Desc : 反馈记录（对门店的评价）
 */
public class EvaluateEntity extends BaseEntity {
    /**
     * Total page count for paging through data; as an int it is 0 until set.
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

    /**
     * One feedback entry; every field is a String and is null until set.
     */
    public static class DataBean {
        /**
         * Star rating, parsed with Float.parseFloat (e.g. "4.0").
         */
        private String zan_num;
        private String content;
        private String name;
        /**
         * Start and end times are stored unparsed, so any ordering or formatting is left to the
         * reader.
         */
        private String start_time;
        private String end_time;
        private String project_name;
        private String seat_name;

        /**
         * Returns the raw string. Float.parseFloat("4.5") gives 4.5f, a null value makes
         * parseFloat throw NullPointerException, and a non-numeric value throws
         * NumberFormatException.
         */
        public String getZan_num() {
            return zan_num;
        }

        public void setZan_num(String zan_num) {
            this.zan_num = zan_num;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getProject_name() {
            return project_name;
        }

        public void setProject_name(String project_name) {
            this.project_name = project_name;
        }

        public String getSeat_name() {
            return seat_name;
        }

        public void setSeat_name(String seat_name) {
            this.seat_name = seat_name;
        }
    }
}
