/*
 * Carries a list of course categories, each an integer id paired with a display name, on top of
 * whatever BaseEntity holds. It has no logic of its own, only getters and setters.
 */
package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

import java.util.List;

/**
 * Desc : 课程分类（搜索页热门分类）
 */
public class CourseCateEntity extends BaseEntity {
    /**
     * Stays null until setData is called, because the field has no initializer.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
