/*
 * Holds one page of the bill list: the server time, a money total, a page count, the filter
 * options and the entries. It only stores what the response mapping puts in; nothing is parsed or
 * checked here. The one client-side value is the select flag on each filter option.
 */
package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

import java.util.List;
/**
 * Desc : 账单列表（米币明细），sta 为筛选类型
 */
public class AccountEntity extends BaseEntity {
    /**
     * now_time and money_all stay strings, exactly as received.
     */
    private String now_time;
    private String money_all;
    /**
     * 0 when the key is absent, because int fields default to 0.
     */
    private int pageCount;
    /**
     * Null when the key is absent, and empty when an empty array is sent; callers must handle both
     * before iterating.
     */
    private List<StaBean> sta;
    private List<DataBean> data;

    public String getNow_time() {
        return now_time;
    }

    public void setNow_time(String now_time) {
        this.now_time = now_time;
    }

    public String getMoney_all() {
        return money_all;
    }

    public void setMoney_all(String money_all) {
        this.money_all = money_all;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<StaBean> getSta() {
        return sta;
    }

    public void setSta(List<StaBean> sta) {
        this.sta = sta;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One filter option. select starts false and is flipped on the client to mark the chosen
     * option.
     */
    public static class StaBean {
        /**
         * Sent back as the filter value, so it stays a string.
         */
        private String type;
        private String name;
        private boolean select;//客户端选中状态

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    /**
     * One bill entry; every field, money included, is a raw string.
     */
    public static class DataBean {
        /**
         * id and type are passed on as string extras.
         */
        private String id;
        private String type;
        private String project;
        private String add_time;
        private String money;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getProject() {
            return project;
        }

        public void setProject(String project) {
            this.project = project;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}
