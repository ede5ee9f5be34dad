/*
 * Describes the detail of one project activity: the activity with its agent's city, the current
 * user's points balance and a points rate. Numbers such as price, pay_points and point_rate arrive
 * as strings and are parsed by callers, so bad text fails there, not here. Reading the city name
 * means walking data, agent, city and name, and each step can be null when its key is missing.
 */
package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;
/**
 * Desc : 项目活动详情
 */
public class ActivityDetailEntity extends BaseEntity {
    /**
     * Null if the response has no data object; every getter chain starts here.
     */
    private DataBean data;
    /**
     * Only pay_points is mapped from user_info.
     */
    private UserInfoBean user_info;
    /**
     * Parsed as an int by the caller; it divides, so it must not be "0".
     */
    private String point_rate;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

    public String getPoint_rate() {
        return point_rate;
    }

    public void setPoint_rate(String point_rate) {
        this.point_rate = point_rate;
    }

    /**
     * The activity itself; its ids, times and share fields are raw strings.
     */
    public static class DataBean {
        private String id;
        private String title;
        private String img_url;
        /**
         * Only the agent's city is mapped, and from that city only its name.
         */
        private AgentBean agent;
        /**
         * start_time and end_time are kept as sent; nothing here parses them.
         */
        private String start_time;
        private String end_time;
        /**
         * shifu_id is a string id, like id.
         */
        private String shifu_id;
        /**
         * share_url and share_logo are plain strings; nothing here checks that they are URLs.
         */
        private String share_url;
        private String share_logo;
        private String content;//HTML
        /**
         * Parsed with Float.parseFloat.
         */
        private String price;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public AgentBean getAgent() {
            return agent;
        }

        public void setAgent(AgentBean agent) {
            this.agent = agent;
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

        public String getShifu_id() {
            return shifu_id;
        }

        public void setShifu_id(String shifu_id) {
            this.shifu_id = shifu_id;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public String getShare_logo() {
            return share_logo;
        }

        public void setShare_logo(String share_logo) {
            this.share_logo = share_logo;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }

    /**
     * A wrapper whose one field leads to CityBean. Callers must check both agent and city for null
     * before reading the name.
     */
    public static class AgentBean {
        private CityBean city;

        public CityBean getCity() {
            return city;
        }

        public void setCity(CityBean city) {
            this.city = city;
        }
    }

    public static class CityBean {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Holds pay_points from user_info as a string.
     */
    public static class UserInfoBean {
        /**
         * Parsed with Integer.parseInt.
         */
        private String pay_points;

        public String getPay_points() {
            return pay_points;
        }

        public void setPay_points(String pay_points) {
            this.pay_points = pay_points;
        }
    }
}
