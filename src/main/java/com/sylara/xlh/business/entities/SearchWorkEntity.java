/*
 * Holds one page of work search results, where each VideosBean carries id, img, video, a read
 * count and its author as a nested UserBean. The video fields match PersonPageEntity.VideosBean,
 * but the types are separate, so one cannot be passed where the other is expected. Author data
 * sits one level down and is null when absent.
 */
package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

import java.util.List;

/**
 * Desc : 作品搜索结果
 */

public class SearchWorkEntity extends BaseEntity {

    private int pageCount;
    private List<VideosBean> videos;

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<VideosBean> getVideos() {
        return videos;
    }

    public void setVideos(List<VideosBean> videos) {
        this.videos = videos;
    }

    public static class VideosBean {
        private String id;
        private String img;
        private String video;
        /**
         * The count is text: Integer.parseInt("1024") gives 1024, while null or a value like "abc"
         * throws NumberFormatException.
         */
        private String read_num;
        /**
         * Check this for null before reading the author's head_pic, nickname or city.
         */
        private UserBean user;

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

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }
    }

    public static class UserBean {
        private String head_pic;
        private String nickname;
        /**
         * City is a plain String here, unlike OrderInfoEntity, where the city name sits inside its
         * own CityBean.
         */
        private String city;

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

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }
    }
}
