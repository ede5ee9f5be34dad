/*
 * Holds a share link for a work as a single DataBean with a url, remark, logo and a list of
 * category links, each wrapping one video category that has a name. Reaching a category name takes
 * three hops: getVideo_with_category_many(), then each entry's getVideo_category(), then
 * getName(). Any of those can be null, since nothing is initialized.
 */
package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

import java.util.List;

/**
 * Desc : 作品分享链接
 */
public class HtmlEntity extends BaseEntity {
    /**
     * A single object rather than a list; it is null until set.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String url;
        private String remark;
        private String logo;
        /**
         * Category links; null until set.
         */
        private List<VideoWithCategoryManyBean> video_with_category_many;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public List<VideoWithCategoryManyBean> getVideo_with_category_many() {
            return video_with_category_many;
        }

        public void setVideo_with_category_many(List<VideoWithCategoryManyBean> video_with_category_many) {
            this.video_with_category_many = video_with_category_many;
        }

        /**
         * Wrapper with one member; callers go through it to reach the category.
         */
        public static class VideoWithCategoryManyBean {
            private VideoCategoryBean video_category;

            public VideoCategoryBean getVideo_category() {
                return video_category;
            }

            public void setVideo_category(VideoCategoryBean video_category) {
                this.video_category = video_category;
            }

            public static class VideoCategoryBean {
                private String name;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}
