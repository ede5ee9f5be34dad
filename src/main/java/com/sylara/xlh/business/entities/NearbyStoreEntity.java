/*
 * Holds one page of nearby stores: pageCount and a list of AgentsBean, each with name, province,
 * city, district, address, distance, score, background image URL and coordinates. All store fields
 * are strings, so distance, score and latitude or longitude must be parsed before any arithmetic
 * or map use.
 */
package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

import java.util.List;

/**
 * Desc : 附近门店
 */
public class NearbyStoreEntity extends BaseEntity {
    private int pageCount;
    private List<AgentsBean> agents;

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<AgentsBean> getAgents() {
        return agents;
    }

    public void setAgents(List<AgentsBean> agents) {
        this.agents = agents;
    }

    public static class AgentsBean {
        private String name;
        /**
         * province, city, district and address are separate fields; nothing here joins them into
         * one line.
         */
        private String province;
        private String city;
        private String district;
        private String address;
        /**
         * A String; a value such as "1500" must be parsed before converting, e.g. to 1.5 km by
         * dividing by 1000.
         */
        private String juli;//距离（米）
        /**
         * Parsed with Float.parseFloat; "0" means not rated.
         */
        private String score;
        private String background_picture_url;
        /**
         * lat and lng are strings; Double.parseDouble turns, e.g., "31.23" into 31.23 before use
         * as a coordinate.
         */
        private String lat;
        private String lng;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getJuli() {
            return juli;
        }

        public void setJuli(String juli) {
            this.juli = juli;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getBackground_picture_url() {
            return background_picture_url;
        }

        public void setBackground_picture_url(String background_picture_url) {
            this.background_picture_url = background_picture_url;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }
    }
}
