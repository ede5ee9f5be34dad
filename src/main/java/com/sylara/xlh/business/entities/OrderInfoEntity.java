/*
 * Holds the detail of one project activity order, reached as a single DataBean through getData.
 * Every order field is a String, including the three amount fields, so any arithmetic needs
 * parsing first. The city name sits three levels down, under DataBean, AgentBean and CityBean, and
 * each level is null when its object was never set.
 */
package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

/**
 * Desc : 项目活动订单详情
 */
public class OrderInfoEntity extends BaseEntity {
    /**
     * Null until set, so callers check it before reading any order field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String title;
        private AgentBean agent;
        private String use_time;
        /**
         * Amounts are text, so "12.50" must go through new BigDecimal or Double.parseDouble before
         * it is compared or added; a null or non-numeric value makes those calls throw.
         */
        private String order_amount;
        private String total_amount;
        private String dikou;
        private String pay_time;
        private String order_sn;
        /**
         * Held as display text, so a status check must match these exact strings with equals, not
         * ==.
         */
        private String order_status_name;//待消费、已完成、已失效

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public AgentBean getAgent() {
            return agent;
        }

        public void setAgent(AgentBean agent) {
            this.agent = agent;
        }

        public String getUse_time() {
            return use_time;
        }

        public void setUse_time(String use_time) {
            this.use_time = use_time;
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

        public String getDikou() {
            return dikou;
        }

        public void setDikou(String dikou) {
            this.dikou = dikou;
        }

        public String getPay_time() {
            return pay_time;
        }

        public void setPay_time(String pay_time) {
            this.pay_time = pay_time;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public String getOrder_status_name() {
            return order_status_name;
        }

        public void setOrder_status_name(String order_status_name) {
            this.order_status_name = order_status_name;
        }

        public static class AgentBean {
            private CityBean city;

            /**
             * A null-safe read of the city name goes data, then agent, then city, then name,
             * checking each for null before calling the next getter.
             */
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
