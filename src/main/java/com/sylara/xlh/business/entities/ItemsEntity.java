/*
 * Holds one store's bookable items as a three-level tree: the top object carries id, name and a
 * time string, each DataBean is one project with an int project_id and a list of seat types, and
 * each SeatNameBean under it is one seat type with an int id and a name. Values are only stored
 * and returned; nothing is checked or computed.
 */
package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Desc : 门店的预约项目及座位类型；扫码预约时整份作为 Serializable extra 传递
 */
public class ItemsEntity extends BaseEntity {
    private String id;
    private String name;
    private String time;//yyyy.MM.dd HH:mm
    private List<DataBean> data;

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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Implements Serializable, as does SeatNameBean. Neither declares a serialVersionUID, so the
     * JVM derives one from the class shape, and adding, removing or retyping a field changes it.
     */
    public static class DataBean implements Serializable {
        private String name;
        /**
         * Being a primitive int, it reads 0 until set and has no null state.
         */
        private int project_id;
        private List<SeatNameBean> seat_name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getProject_id() {
            return project_id;
        }

        public void setProject_id(int project_id) {
            this.project_id = project_id;
        }

        public List<SeatNameBean> getSeat_name() {
            return seat_name;
        }

        public void setSeat_name(List<SeatNameBean> seat_name) {
            this.seat_name = seat_name;
        }

        public static class SeatNameBean implements Serializable {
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
}
