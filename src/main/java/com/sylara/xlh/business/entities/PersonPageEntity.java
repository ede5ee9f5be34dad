/*
 * Holds a personal home page: the profile in UserBean, one page of works in VideosBean, and an int
 * page count. Profile counters such as follow_num, fans_num and videos_count are Strings, not
 * numbers, so updating one locally means parsing it and formatting it back. The user and the video
 * list are null when absent, while pageCount falls back to 0.
 */
package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

import java.util.List;

/**
 * Desc : 个人主页
 */
public class PersonPageEntity extends BaseEntity {
    private int pageCount;
    /**
     * Null when the profile is absent; read it once and check it before reaching any counter or
     * flag.
     */
    private UserBean user;
    /**
     * The getter hands back this same list object, so a caller that changes it changes this entity
     * too.
     */
    private List<VideosBean> videos;

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public List<VideosBean> getVideos() {
        return videos;
    }

    public void setVideos(List<VideosBean> videos) {
        this.videos = videos;
    }

    public static class UserBean {
        private String head_pic;
        private String nickname;
        /**
         * A String flag, compared with equals rather than as a number.
         */
        private String is_sign;
        private String address;
        private String signature;
        private String follow_num;
        /**
         * The counter is stored as text: to add one locally, Integer.parseInt("12") gives 12, plus
         * one is 13, and String.valueOf writes "13" back. A null or non-numeric value makes
         * parseInt throw NumberFormatException.
         */
        private String fans_num;
        private String videos_count;
        private String videos_collect_count;
        private String videos_auditing_count;
        /**
         * Compared as a string, so "1".equals(is_follow) is the test, and it stays false when the
         * field is null.
         */
        private String is_follow;//"1" 已关注

        public String getHead_pic() {
            return head_pic;
        }

        public void setHead_pic(String head_pic) {
            this.head_pic = head_pic;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getIs_sign() {
            return is_sign;
        }

        public void setIs_sign(String is_sign) {
            this.is_sign = is_sign;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getFollow_num() {
            return follow_num;
        }

        public void setFollow_num(String follow_num) {
            this.follow_num = follow_num;
        }

        public String getFans_num() {
            return fans_num;
        }

        public void setFans_num(String fans_num) {
            this.fans_num = fans_num;
        }

        public String getVideos_count() {
            return videos_count;
        }

        public void setVideos_count(String videos_count) {
            this.videos_count = videos_count;
        }

        public String getVideos_collect_count() {
            return videos_collect_count;
        }

        public void setVideos_collect_count(String videos_collect_count) {
            this.videos_collect_count = videos_collect_count;
        }

        public String getVideos_auditing_count() {
            return videos_auditing_count;
        }

        public void setVideos_auditing_count(String videos_auditing_count) {
            this.videos_auditing_count = videos_auditing_count;
        }

        public String getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(String is_follow) {
            this.is_follow = is_follow;
        }
    }

    public static class VideosBean {
        private String id;
        private String img;
        /**
         * Test this with a null-and-empty check, not equals, since any non-empty value counts.
         */
        private String video;//非空表示视频作品
        /**
         * The read count is held as text and needs parsing before any numeric use.
         */
        private String read_num;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public String getRead_num() {
            return read_num;
        }

        public void setRead_num(String read_num) {
            this.read_num = read_num;
        }
    }
}
