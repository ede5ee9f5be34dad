/*
 * Holds a points balance, a page count and one page of points-change entries. Each entry has a
 * description, a points string and a change time; nothing is parsed or summed here.
 */
package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

import java.util.List;

/**
 * Desc : 米币明细
 */
public class IntegralEntity extends BaseEntity {
    /**
     * Balance string, independent of the listed entries; the bean does not check it against their
     * total.
     */
    private String points;
    /**
     * As an int this is 0 until set.
     */
    private int pageCount;
    private List<DataBean> data;

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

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
        private String desc;
        /**
         * Points change as a string, kept with any sign or formatting as received.
         */
        private String pay_points;
        private String change_time;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getPay_points() {
            return pay_points;
        }

        public void setPay_points(String pay_points) {
            this.pay_points = pay_points;
        }

        public String getChange_time() {
            return change_time;
        }

        public void setChange_time(String change_time) {
            this.change_time = change_time;
        }
    }
}
