/*
 * Holds the home screen payload: a page count, a sign_status string, banner entries, activity
 * items, an appointment-availability object and a list of AgentsEntity records. Per the field
 * note, an empty sign_status while a token is stored signals an expired session. BannerBean mixes
 * a private ad_code behind accessors with public type, type_id and ad_link fields that are read
 * directly. ActivityItem has no members.
 */
package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

import java.util.List;

/**
 * Desc : 助手首页（banner、活动、门店、签约状态）
 */
public class HomeEntity extends BaseEntity {
    /**
     * As an int this is 0 until set.
     */
    private int pageCount;
    /**
     * Empty while a token is stored means the session has expired.
     */
    private String sign_status;
    private List<BannerBean> banner;
    private List<ActivityItem> active_project_list;
    private IsAppoint is_appoint;
    /**
     * Elements are the separate AgentsEntity type, not a nested bean.
     */
    private List<AgentsEntity> agents;

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public String getSign_status() {
        return sign_status;
    }

    public void setSign_status(String sign_status) {
        this.sign_status = sign_status;
    }

    public List<BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public List<ActivityItem> getActive_project_list() {
        return active_project_list;
    }

    public void setActive_project_list(List<ActivityItem> active_project_list) {
        this.active_project_list = active_project_list;
    }

    public IsAppoint getIs_appoint() {
        return is_appoint;
    }

    public void setIs_appoint(IsAppoint is_appoint) {
        this.is_appoint = is_appoint;
    }

    public List<AgentsEntity> getAgents() {
        return agents;
    }

    public void setAgents(List<AgentsEntity> agents) {
        this.agents = agents;
    }

    /**
     * type is an int that defaults to 0, while type_id and ad_link are null until assigned. All
     * three are public fields with no setters.
     */
    public static class BannerBean {
        private String ad_code;
        public int type;
        public String type_id;
        public String ad_link;

        public String getAd_code() {
            return ad_code;
        }

        public void setAd_code(String ad_code) {
            this.ad_code = ad_code;
        }
    }

    /**
     * Only handed to the adapter as a list; no member is read yet.
     */
    public static class ActivityItem {
    }

    /**
     * status "1" means an appointment can be made, per the note; msg is a separate free-text
     * string.
     */
    public static class IsAppoint {
        private String status;//"1" 可预约
        private String msg;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
