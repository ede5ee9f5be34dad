package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

import java.util.List;

/**
 * Desc : 门店详情（门店信息 + 评价分页）
 */

public class ShopDetailEntity extends BaseEntity {

    private String sign_status;//签约状态 1审核中 3已签约
    private int pageCount;
    private AgentBean agent;
    private List<CommentBean> comment;

    public String getSign_status() {
        return sign_status;
    }

    public void setSign_status(String sign_status) {
        this.sign_status = sign_status;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public AgentBean getAgent() {
        return agent;
    }

    public void setAgent(AgentBean agent) {
        this.agent = agent;
    }

    public List<CommentBean> getComment() {
        return comment;
    }

    public void setComment(List<CommentBean> comment) {
        this.comment = comment;
    }

    public static class AgentBean {
        private String id;
        private String name;
        private String score;//评分，数字字符串
        private String remark;//简介
        private String open_time;
        private String close_time;
        private String address;
        private String phone;
        private String lat;
        private String lng;
        private List<AgentImagesBean> agent_images;
        public Doorstorevideo doorstorevideo;//门店视频，可为 null

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getOpen_time() {
            return open_time;
        }

        public void setOpen_time(String open_time) {
            this.open_time = open_time;
        }

        public String getClose_time() {
            return close_time;
        }

        public void setClose_time(String close_time) {
            this.close_time = close_time;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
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

        public List<AgentImagesBean> getAgent_images() {
            return agent_images;
        }

        public void setAgent_images(List<AgentImagesBean> agent_images) {
            this.agent_images = agent_images;
        }

        public static class AgentImagesBean {
            private String image_url;

            public String getImage_url() {
                return image_url;
            }

            public void setImage_url(String image_url) {
                this.image_url = image_url;
            }
        }
    }

    /**
     * 视频点播信息，键名大写开头与接口一致
     */
    public static class Doorstorevideo {
        public VideoBase VideoBase;
        public PlayInfoList PlayInfoList;
    }

    public static class VideoBase {
        public String Title;
    }

    public static class PlayInfoList {
        public List<PlayInfo> PlayInfo;
    }

    public static class PlayInfo {
        public String PlayURL;
    }

    public static class CommentBean {
        private UserBean user;
        private String add_time;
        private String zan_num;//评分，数字字符串
        private String content;

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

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
    }

    public static class UserBean {
        private String head_pic;
        private String nickname;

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
    }
}
