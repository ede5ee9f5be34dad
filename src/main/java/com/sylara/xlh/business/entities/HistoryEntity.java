/*
 * Carries one page of appointment history and the page count. Each AppointBean bundles ids, a
 * status and cancel type, an evaluated flag, booked and checked time pairs, a remark, and four
 * nested beans for the agent, hair project, seat and server account. AppointBean and every nested
 * bean implement Serializable, because per its note the record travels to other screens as an
 * extra. HistoryEntity itself does not declare Serializable, so the unit passed on is a single
 * record, not the page. All values are strings kept as received.
 */
package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Desc : 预约历史记录
 */
public class HistoryEntity extends BaseEntity {
    /**
     * Total page count for paging through appoint; 0 until set.
     */
    private int pageCount;
    /**
     * One page of records; null until set.
     */
    private List<AppointBean> appoint;

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<AppointBean> getAppoint() {
        return appoint;
    }

    public void setAppoint(List<AppointBean> appoint) {
        this.appoint = appoint;
    }

    /**
     * Passed to the details and evaluation screens as a Serializable extra.
     */
    public static class AppointBean implements Serializable {
        /**
         * id and agent_id are separate strings, and neither is checked against the nested agent
         * object.
         */
        private String id;
        private String agent_id;
        /**
         * Only "3" and "4" are documented; these are strings, so compare them with equals.
         */
        private String status;//"3" 已完成 "4" 已取消
        /**
         * Stored as given; this code documents no values for it.
         */
        private String cancel_type;
        /**
         * Only "1" has a documented meaning here.
         */
        private String comment_store;//"1" 已评价
        /**
         * Two time pairs follow, the start/end pair and the check_start/check_end pair; all are
         * strings and no ordering between them is enforced.
         */
        private String start_time;
        private String end_time;
        private String check_start_time;
        private String check_end_time;
        private String remark;
        /**
         * Each nested type must stay Serializable, or serializing an AppointBean that holds a
         * non-null instance fails with NotSerializableException.
         */
        private AgentBean agent;
        private HairProjectBean hair_project;
        private SeatBean seat;
        private ServerAccountBean server_account;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAgent_id() {
            return agent_id;
        }

        public void setAgent_id(String agent_id) {
            this.agent_id = agent_id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCancel_type() {
            return cancel_type;
        }

        public void setCancel_type(String cancel_type) {
            this.cancel_type = cancel_type;
        }

        public String getComment_store() {
            return comment_store;
        }

        public void setComment_store(String comment_store) {
            this.comment_store = comment_store;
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

        public String getCheck_start_time() {
            return check_start_time;
        }

        public void setCheck_start_time(String check_start_time) {
            this.check_start_time = check_start_time;
        }

        public String getCheck_end_time() {
            return check_end_time;
        }

        public void setCheck_end_time(String check_end_time) {
            this.check_end_time = check_end_time;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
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

        public SeatBean getSeat() {
            return seat;
        }

        public void setSeat(SeatBean seat) {
            this.seat = seat;
        }

        public ServerAccountBean getServer_account() {
            return server_account;
        }

        public void setServer_account(ServerAccountBean server_account) {
            this.server_account = server_account;
        }

        /**
         * Agent contact details: name, address, phone, headimg and kefu_tell, each a plain string.
         */
        public static class AgentBean implements Serializable {
            private String name;
            private String address;
            private String phone;
            private String headimg;
            private String kefu_tell;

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

            public String getKefu_tell() {
                return kefu_tell;
            }

            public void setKefu_tell(String kefu_tell) {
                this.kefu_tell = kefu_tell;
            }
        }

        /**
         * Wraps only a project name.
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
         * Wraps only a seat name.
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

        /**
         * Holds only a pay_time string.
         */
        public static class ServerAccountBean implements Serializable {
            private String pay_time;

            public String getPay_time() {
                return pay_time;
            }

            public void setPay_time(String pay_time) {
                this.pay_time = pay_time;
            }
        }
    }
}
