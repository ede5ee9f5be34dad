/*
 * Holds the details of one work under a single data field. The work is described by DataBean,
 * which carries the author (UserBean), the cover, an optional video, a list of images
 * (VideoImagesBean), the collect state and counts, and three fields that are set locally. DataBean
 * and both nested beans implement Serializable, so a DataBean can travel through Java
 * serialization with its author and images. Every value is kept as a string and moved only by
 * plain getters and setters, which do no validation and no conversion.
 */
package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Desc : 作品详情（作为 "data" 传给播放页）
 */

public class WorkDetailsEntity extends BaseEntity {

    /**
     * Null until setData is called.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * One work. Flags and counts are strings, so checks compare text such as "1" or "0", and
     * counts must be parsed before they are changed.
     */
    public static class DataBean implements Serializable {
        private String id;
        /**
         * Being a String, the no-author case is the text "0", not a number, and a missing value is
         * null.
         */
        private String user_id;//0 表示没有作者
        private String video;//视频，为空表示图片作品
        private String video_play_url;
        private String img;//封面
        private String is_collect;//1 已收藏  0 未收藏
        private String collect_num;
        private String comment_num;
        /**
         * Set separately from user_id, so it can be null even when user_id names an author.
         */
        private UserBean user;
        /**
         * Null until set. For serialization to succeed, the list object put here must itself be
         * serializable, as ArrayList is.
         */
        private List<VideoImagesBean> video_images;
        private String video_type;//本地字段：下一条作品的请求类型
        private String person_type;//本地字段
        private String sub_type;//本地字段

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public String getVideo_play_url() {
            return video_play_url;
        }

        public void setVideo_play_url(String video_play_url) {
            this.video_play_url = video_play_url;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getIs_collect() {
            return is_collect;
        }

        /**
         * Changes only the flag. collect_num is a separate field and is not adjusted here.
         */
        public void setIs_collect(String is_collect) {
            this.is_collect = is_collect;
        }

        public String getCollect_num() {
            return collect_num;
        }

        public void setCollect_num(String collect_num) {
            this.collect_num = collect_num;
        }

        public String getComment_num() {
            return comment_num;
        }

        public void setComment_num(String comment_num) {
            this.comment_num = comment_num;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public List<VideoImagesBean> getVideo_images() {
            return video_images;
        }

        /**
         * Keeps the given list itself, without copying it.
         */
        public void setVideo_images(List<VideoImagesBean> video_images) {
            this.video_images = video_images;
        }

        public String getVideo_type() {
            return video_type;
        }

        public void setVideo_type(String video_type) {
            this.video_type = video_type;
        }

        public String getPerson_type() {
            return person_type;
        }

        public void setPerson_type(String person_type) {
            this.person_type = person_type;
        }

        public String getSub_type() {
            return sub_type;
        }

        public void setSub_type(String sub_type) {
            this.sub_type = sub_type;
        }

        /**
         * The work's author as shown with it. is_follow is text, like the other flags.
         */
        public static class UserBean implements Serializable {
            private String head_pic;
            private String nickname;
            private String is_follow;//1 已关注  0 未关注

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

            public String getIs_follow() {
                return is_follow;
            }

            public void setIs_follow(String is_follow) {
                this.is_follow = is_follow;
            }
        }

        /**
         * One image of the work, holding only its URL.
         */
        public static class VideoImagesBean implements Serializable {
            private String image_url;

            public String getImage_url() {
                return image_url;
            }

            public void setImage_url(String image_url) {
                this.image_url = image_url;
            }
        }
    }
}
