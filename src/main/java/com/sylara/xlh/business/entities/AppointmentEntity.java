/*
 * Models one page of the user's appointments: a page count and a data object holding two lists of
 * the same AppointBean type, the appointments and the ones whose payment is being collected. Every
 * bean, down to the nested agent, project and seat, implements Serializable. That lets an
 * appointment go into an Intent extra alone or inside an ArrayList; adding a field of a
 * non-serializable type to any of them would make that throw. AppointBean also holds two
 * client-set values, type and select, next to the fields from the response.
 */
package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

import java.io.Serializable;
import java.util.List;
/**
 * Desc : 我的预约
 */
public class AppointmentEntity extends BaseEntity {
    /**
     * 0 when the key is missing, because int fields default to 0.
     */
    private int pageCount;
    /**
     * Unlike the other list responses here, data is a single object holding two lists, not a list
     * itself.
     */
    private DataBean data;

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Serializable, like the beans it holds.
     */
    public static class DataBean implements Serializable {
        /**
         * appoint and serverAccount share the AppointBean type, so the same code can handle either
         * list.
         */
        private List<AppointBean> appoint;
        private List<AppointBean> serverAccount;//正在收款

        public List<AppointBean> getAppoint() {
            return appoint;
        }

        public void setAppoint(List<AppointBean> appoint) {
            this.appoint = appoint;
        }

        public List<AppointBean> getServerAccount() {
            return serverAccount;
        }

        public void setServerAccount(List<AppointBean> serverAccount) {
            this.serverAccount = serverAccount;
        }

        /**
         * Passed between screens as a Serializable extra (alone or in an ArrayList).
         */
        public static class AppointBean implements Serializable {
            /**
             * id and sa_id are both kept as strings, exactly as received.
             */
            private String id;
            private String sa_id;
            /**
             * "0".."5", read through Integer.valueOf.
             */
            private String status;
            private String dailinghuo;//"1" 为待领货
            private String start_time;
            private String end_time;
            private String remark;
            private AgentBean agent;
            private HairProjectBean hair_project;
            private SeatBean seat;
            /**
             * Client-side: 2 marks a collecting-payment hint row.
             */
            private int type;
            private boolean select;//客户端选中状态

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getSa_id() {
                return sa_id;
            }

            public void setSa_id(String sa_id) {
                this.sa_id = sa_id;
            }

            /**
             * Returns the raw string. Integer.valueOf throws NumberFormatException on null or
             * non-digit text, so a missing status fails in the caller.
             */
            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getDailinghuo() {
                return dailinghuo;
            }

            public void setDailinghuo(String dailinghuo) {
                this.dailinghuo = dailinghuo;
            }

            /**
             * start_time and end_time are kept as sent; nothing here parses them.
             */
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

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            /**
             * agent, hair_project and seat are null when their keys are absent, so callers reading
             * a name must check first.
             */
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

            public SeatBean getSeat() {
                return seat;
            }

            public void setSeat(SeatBean seat) {
                this.seat = seat;
            }

            /**
             * 0 unless the client sets it, since int fields default to 0; 2 is the only value with
             * a stated meaning.
             */
            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            /**
             * False on a fresh bean. Because select is a plain field, it is serialized with the
             * bean, so a selection survives being passed through an extra.
             */
            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            /**
             * A separate type from the agent beans in the other entities; it also carries contact
             * fields.
             */
            public static class AgentBean implements Serializable {
                /**
                 * Read back with getStringExtra, so it stays a string.
                 */
                private String id;
                private String name;
                private String address;
                /**
                 * phone and headimg are raw strings with no format check here.
                 */
                private String phone;
                private String headimg;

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

                public String getAddress() {
                    return address;
                }

                public void setAddress(String address) {
                    this.address = address;
                }

                public String getPhone() {
                    return phone;
                }

                public void setPhone(String phone) {
                    this.phone = phone;
                }

                public String getHeadimg() {
                    return headimg;
                }

                public void setHeadimg(String headimg) {
                    this.headimg = headimg;
                }
            }

            /**
             * Only the project name is mapped.
             */
            public static class HairProjectBean implements Serializable {
                private String name;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }

            /**
             * Only the seat name is mapped.
             */
            public static class SeatBean implements Serializable {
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
