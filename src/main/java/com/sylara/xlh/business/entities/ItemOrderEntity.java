/*
 * Holds one page of project activity orders with a total page count. Each order carries an id, a
 * title, a status code with a separate display name, two amounts, a time range, a project id and a
 * points string. It also has an agent whose only content is a city with a name. The bean does not
 * keep order_status and order_status_name consistent with each other. Every value is stored and
 * returned unchanged.
 */
package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

import java.util.List;

/**
 * Desc : 项目活动订单列表
 */
public class ItemOrderEntity extends BaseEntity {
    /**
     * As an int this is 0 until set.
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
        private String id;
        private String title;
        /**
         * A string, so use equals for exact codes. Testing the after-payment range means parsing
         * first, for example Integer.parseInt("2") gives 2, which falls within 1 to 3.
         */
        private String order_status;//"0" 待付款 "1".."3" 已付款后的各状态
        /**
         * Display text delivered alongside the code; nothing derives it from order_status.
         */
        private String order_status_name;
        private AgentBean agent;
        /**
         * order_amount and total_amount are both strings; no relation between them is computed or
         * checked here.
         */
        private String order_amount;
        private String total_amount;
        private String start_time;
        private String end_time;
        /**
         * Project id as a string, separate from the order's own id.
         */
        private String project_id;
        /**
         * Points string, stored unparsed.
         */
        private String pay_points;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getOrder_status() {
            return order_status;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }

        public String getOrder_status_name() {
            return order_status_name;
        }

        public void setOrder_status_name(String order_status_name) {
            this.order_status_name = order_status_name;
        }

        public AgentBean getAgent() {
            return agent;
        }

        public void setAgent(AgentBean agent) {
            this.agent = agent;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public void setOrder_amount(String order_amount) {
            this.order_amount = order_amount;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public void setTotal_amount(String total_amount) {
            this.total_amount = total_amount;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getProject_id() {
            return project_id;
        }

        public void setProject_id(String project_id) {
            this.project_id = project_id;
        }

        public String getPay_points() {
            return pay_points;
        }

        public void setPay_points(String pay_points) {
            this.pay_points = pay_points;
        }

        /**
         * The city name is reached as getAgent().getCity().getName(), and any link in that chain
         * may be null.
         */
        public static class AgentBean {
            private CityBean city;

            public CityBean getCity() {
                return city;
            }

            public void setCity(CityBean city) {
                this.city = city;
            }

            public static class CityBean {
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
