/*
 * Models one bill's detail. A single DataBean holds string amounts, times, a status and an order
 * number, plus a ServerAccountBean with per-appointment WorkerAppointBean rows and a DeductBean
 * list of deductions. Every value is a String or a nested reference set from outside, and none of
 * the classes compute, check or default anything, so absent parts stay null and numeric text must
 * be parsed by the reader. None of these nested types implement Serializable, so a populated
 * instance cannot go through Java object serialization.
 */
package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

import java.util.List;
/**
 * Desc : 账单详情
 */
public class BillDetailsEntity extends BaseEntity {
    /**
     * Null until set. Every nested getter is reached through it, so callers check it first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String zaitu_daozhang;
        /**
         * Amount fields such as this one, daozhang and fuwuyongjin are text and must be parsed
         * before they are added. For example, new BigDecimal("12.30").add(new BigDecimal("0.70"))
         * gives 13.00 without float rounding.
         */
        private String money;
        private String daozhang;
        /**
         * Compare with "0".equals(status), which also copes with a null status, rather than
         * status.equals("0").
         */
        private String status;//"0" 未到账
        private String yuji_time;
        private String daozhang_time;
        private String yuyue;
        private String pay_type;
        private String fuwuyongjin;
        private String order_num;
        private String phone;
        /**
         * A single object rather than a list. Its own money sits beside the worker_appoint rows
         * and is not derived from them by this class.
         */
        private ServerAccountBean server_account;
        /**
         * May be null or empty when there are no deductions, so iterate only after a null check.
         */
        private List<DeductBean> deduct;

        public String getZaitu_daozhang() {
            return zaitu_daozhang;
        }

        public void setZaitu_daozhang(String zaitu_daozhang) {
            this.zaitu_daozhang = zaitu_daozhang;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getDaozhang() {
            return daozhang;
        }

        public void setDaozhang(String daozhang) {
            this.daozhang = daozhang;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getYuji_time() {
            return yuji_time;
        }

        public void setYuji_time(String yuji_time) {
            this.yuji_time = yuji_time;
        }

        public String getDaozhang_time() {
            return daozhang_time;
        }

        public void setDaozhang_time(String daozhang_time) {
            this.daozhang_time = daozhang_time;
        }

        public String getYuyue() {
            return yuyue;
        }

        public void setYuyue(String yuyue) {
            this.yuyue = yuyue;
        }

        public String getPay_type() {
            return pay_type;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

        public String getFuwuyongjin() {
            return fuwuyongjin;
        }

        public void setFuwuyongjin(String fuwuyongjin) {
            this.fuwuyongjin = fuwuyongjin;
        }

        public String getOrder_num() {
            return order_num;
        }

        public void setOrder_num(String order_num) {
            this.order_num = order_num;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public ServerAccountBean getServer_account() {
            return server_account;
        }

        public void setServer_account(ServerAccountBean server_account) {
            this.server_account = server_account;
        }

        public List<DeductBean> getDeduct() {
            return deduct;
        }

        public void setDeduct(List<DeductBean> deduct) {
            this.deduct = deduct;
        }

        public static class ServerAccountBean {
            private String money;
            private List<WorkerAppointBean> worker_appoint;

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public List<WorkerAppointBean> getWorker_appoint() {
                return worker_appoint;
            }

            public void setWorker_appoint(List<WorkerAppointBean> worker_appoint) {
                this.worker_appoint = worker_appoint;
            }

            /**
             * One row per appointment. agent and hair_project are separate objects, so reading a
             * name takes two null-safe steps, e.g. row.getAgent() != null ?
             * row.getAgent().getName() : "".
             */
            public static class WorkerAppointBean {
                private String time_diff;
                private String seat_money;
                private AgentBean agent;
                private HairProjectBean hair_project;
                /**
                 * Kept as text like time_diff and seat_money. A count such as "3" must go through
                 * Integer.parseInt, which throws on null or non-digit text.
                 */
                private String appoint_num;

                public String getTime_diff() {
                    return time_diff;
                }

                public void setTime_diff(String time_diff) {
                    this.time_diff = time_diff;
                }

                public String getSeat_money() {
                    return seat_money;
                }

                public void setSeat_money(String seat_money) {
                    this.seat_money = seat_money;
                }

                public AgentBean getAgent() {
                    return agent;
                }

                public void setAgent(AgentBean agent) {
                    this.agent = agent;
                }

                public HairProjectBean getHair_project() {
                    return hair_project;
                }

                public void setHair_project(HairProjectBean hair_project) {
                    this.hair_project = hair_project;
                }

                public String getAppoint_num() {
                    return appoint_num;
                }

                public void setAppoint_num(String appoint_num) {
                    this.appoint_num = appoint_num;
                }

                /**
                 * AgentBean and HairProjectBean each carry only a name and have the same shape.
                 * They are still separate types, so one cannot be assigned where the other is
                 * expected.
                 */
                public static class AgentBean {
                    private String name;

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }
                }

                public static class HairProjectBean {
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

        /**
         * One deduction entry. This class does not link its order_num to the parent's order_num,
         * so matching the two is up to the reader.
         */
        public static class DeductBean {
            private String money;
            private String deduct_type;
            private String order_num;
            /**
             * An unparsed string, so formatting or sorting by time needs parsing first. Sorting
             * the strings directly only matches time order if every value uses the same
             * fixed-width format.
             */
            private String add_time;
            private String remark;

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getDeduct_type() {
                return deduct_type;
            }

            public void setDeduct_type(String deduct_type) {
                this.deduct_type = deduct_type;
            }

            public String getOrder_num() {
                return order_num;
            }

            public void setOrder_num(String order_num) {
                this.order_num = order_num;
            }

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }
        }
    }
}
