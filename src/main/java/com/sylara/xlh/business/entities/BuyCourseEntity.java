/*
 * Represents one page of purchased courses: a page count plus a list of DataBean wrappers, each
 * holding one CourseBean.
 */
package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

import java.util.List;
/**
 * Desc : 已购课程
 */
public class BuyCourseEntity extends BaseEntity {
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
        private CourseBean course;

        public CourseBean getCourse() {
            return course;
        }

        public void setCourse(CourseBean course) {
            this.course = course;
        }

        /**
         * Declares nothing of its own, so every field and accessor comes from
         * AllCourseEntity.DataBean, and any change there changes this type too.
         */
        public static class CourseBean extends AllCourseEntity.DataBean {
        }
    }
}
