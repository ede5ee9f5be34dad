package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

import java.util.List;

/**
 * Desc : 讲师信息（头像 + 介绍视频）
 */

public class TeacherEntity extends BaseEntity {

    public Data data;

    public static class Data {
        public String head_img;
        public TeacherVideo teachervideourl;//介绍视频，可为 null
    }

    /**
     * 视频点播信息，键名大写开头与接口一致
     */
    public static class TeacherVideo {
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
}
