/*
 * Holds the play data for a course video: optional episode URLs, a PlayInfoList wrapper around a
 * list of PlayInfoBean URLs, and a VideoBase title. Reaching a URL goes through data,
 * PlayInfoList, PlayInfo and a list index, and any step can be null or empty.
 */
package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

import java.util.List;

/**
 * Desc : 课程视频播放地址
 */
public class PlayVideoEntity extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * video_url_list2 is public with no accessor, while the other two fields are private behind
     * getters, so the two groups are read differently.
     */
    public static class DataBean {
        /**
         * Episode URLs; when empty the first PlayInfo entry is played.
         */
        public List<String> video_url_list2;
        private PlayInfoListBean PlayInfoList;
        private VideoBaseBean VideoBase;

        public PlayInfoListBean getPlayInfoList() {
            return PlayInfoList;
        }

        public void setPlayInfoList(PlayInfoListBean PlayInfoList) {
            this.PlayInfoList = PlayInfoList;
        }

        public VideoBaseBean getVideoBase() {
            return VideoBase;
        }

        public void setVideoBase(VideoBaseBean VideoBase) {
            this.VideoBase = VideoBase;
        }

        public static class PlayInfoListBean {
            private List<PlayInfoBean> PlayInfo;

            /**
             * Taking the first entry means checking this list for null and size() > 0 before
             * get(0); on an empty list get(0) throws IndexOutOfBoundsException.
             */
            public List<PlayInfoBean> getPlayInfo() {
                return PlayInfo;
            }

            public void setPlayInfo(List<PlayInfoBean> PlayInfo) {
                this.PlayInfo = PlayInfo;
            }

            public static class PlayInfoBean {
                private String PlayURL;

                public String getPlayURL() {
                    return PlayURL;
                }

                public void setPlayURL(String PlayURL) {
                    this.PlayURL = PlayURL;
                }
            }
        }

        public static class VideoBaseBean {
            private String Title;

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }
        }
    }
}
