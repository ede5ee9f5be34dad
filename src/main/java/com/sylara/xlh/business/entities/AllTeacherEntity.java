/*
 * Holds one page of teachers plus the page count. Each teacher gives an id, a nickname, a head
 * image and zan_num.
 */
package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

import java.util.List;
/**
 * Desc : 讲师列表
 */
public class AllTeacherEntity extends BaseEntity {
    /**
     * 0 when the key is absent.
     */
    private int pageCount;
    private List<DataBean> data;

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * teacher_id is an int, unlike the string ids in the other entities here, so a missing id
         * reads as 0 rather than null.
         */
        private int teacher_id;
        private String nickname;
        private String head_img;
        /**
         * zan_num stays a string, exactly as received.
         */
        private String zan_num;

        public int getTeacher_id() {
            return teacher_id;
        }

        public void setTeacher_id(int teacher_id) {
            this.teacher_id = teacher_id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public String getZan_num() {
            return zan_num;
        }

        public void setZan_num(String zan_num) {
            this.zan_num = zan_num;
        }
    }
}
