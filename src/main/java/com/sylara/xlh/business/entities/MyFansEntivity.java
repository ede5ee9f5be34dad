/*
 * Holds one page of follow relations: pageCount and a list of FansBean. Each FansBean holds two
 * nested user beans, users_fans and users_follow, with the same head_pic, nickname, addr and
 * user_id strings; only users_fans adds is_follow. The two classes are separate types despite
 * matching fields, so code handling either list must pick the right getter and expect the other to
 * be null if it was never set.
 */
package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

import java.util.List;

/**
 * Desc : 我的粉丝 / 我的关注（两者都放在 fans 中）
 */
public class MyFansEntivity extends BaseEntity {
    private int pageCount;
    private List<FansBean> fans;

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<FansBean> getFans() {
        return fans;
    }

    public void setFans(List<FansBean> fans) {
        this.fans = fans;
    }

    /**
     * Both nested beans are plain fields that stay null until set; nothing here enforces that
     * exactly one is present.
     */
    public static class FansBean {
        private UsersFansBean users_fans;
        private UsersFollowBean users_follow;

        public UsersFansBean getUsers_fans() {
            return users_fans;
        }

        public void setUsers_fans(UsersFansBean users_fans) {
            this.users_fans = users_fans;
        }

        public UsersFollowBean getUsers_follow() {
            return users_follow;
        }

        public void setUsers_follow(UsersFollowBean users_follow) {
            this.users_follow = users_follow;
        }

        public static class UsersFansBean {
            private String head_pic;
            private String nickname;
            private String addr;
            private String user_id;
            /**
             * is_follow is a String, so a check such as "1".equals(getIs_follow()) is needed; ==
             * would compare references, and with a null value the reversed form
             * getIs_follow().equals("1") throws.
             */
            private String is_follow;//"1" 已关注

            public String getHead_pic() {
                return head_pic;
            }

            public void setHead_pic(String head_pic) {
                this.head_pic = head_pic;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getAddr() {
                return addr;
            }

            public void setAddr(String addr) {
                this.addr = addr;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getIs_follow() {
                return is_follow;
            }

            public void setIs_follow(String is_follow) {
                this.is_follow = is_follow;
            }
        }

        /**
         * Same four fields as UsersFansBean without is_follow; the classes share no parent, so a
         * change to one is not seen by the other.
         */
        public static class UsersFollowBean {
            private String head_pic;
            private String nickname;
            private String addr;
            private String user_id;

            public String getHead_pic() {
                return head_pic;
            }

            public void setHead_pic(String head_pic) {
                this.head_pic = head_pic;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getAddr() {
                return addr;
            }

            public void setAddr(String addr) {
                this.addr = addr;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }
        }
    }
}
