/*
 * Carries one joined store: a page count, then a single DataBean with the store's name, remark,
 * opening and closing times, address, a list of image URLs and a list of notices. Unlike the
 * list-shaped entities beside it, data here is one object, not a list. The class only stores and
 * returns values; no getter validates or converts.
 */
package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

import java.util.List;

/**
 * Desc : 已加入的门店（status 3001 表示尚未加入门店）
 */
public class JoinStoreEntity extends BaseEntity {
    /**
     * An int field, so it reads 0 until set and is never null.
     */
    private int pageCount;
    /**
     * Null until set; getData returns whatever was last stored, so a response without store
     * details leaves it null.
     */
    private DataBean data;

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String name;
        private String remark;
        /**
         * Opening and closing times are kept as raw strings; no time format is parsed or checked
         * here.
         */
        private String open_time;
        private String close_time;
        private String address;
        /**
         * Each AgentImagesBean wraps only an image_url string, so the images are a list of URLs
         * one level deep.
         */
        private List<AgentImagesBean> agent_images;
        private List<NoticeBean> notice;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        public List<AgentImagesBean> getAgent_images() {
            return agent_images;
        }

        public void setAgent_images(List<AgentImagesBean> agent_images) {
            this.agent_images = agent_images;
        }

        public List<NoticeBean> getNotice() {
            return notice;
        }

        public void setNotice(List<NoticeBean> notice) {
            this.notice = notice;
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

        /**
         * One notice: title, add_time and content, all kept as unparsed strings.
         */
        public static class NoticeBean {
            private String title;
            private String add_time;
            private String content;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
