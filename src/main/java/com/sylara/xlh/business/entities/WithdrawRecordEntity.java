/*
 * Holds one page of withdrawal records as a plain mutable bean: a page count and a list of
 * records. Each record keeps every field as a string, read and written only through getters and
 * setters with no checks.
 */
package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

import java.util.List;

/**
 * Desc : 提现记录
 */

public class WithdrawRecordEntity extends BaseEntity {

    /**
     * A primitive int, so it reads 0 until a value is set.
     */
    private int pageCount;
    /**
     * Null until setData is called, so callers must check it before iterating.
     */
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

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show through
     * getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One withdrawal record. Every field, money and status included, is text and stays null when
     * unset, so callers parse it before any arithmetic or comparison.
     */
    public static class DataBean {
        private String id;
        private String remark;
        private String create_time;
        private String money;
        private String type;
        private String status;//整数字符串 -1..2

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
