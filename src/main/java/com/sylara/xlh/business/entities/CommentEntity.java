/*
 * Models one page of product reviews: pageCount plus a list of CommentsBean entries, each with a
 * UserBean author, a rating string, a time and the text. The classes only store values, so turning
 * zan_num into a label and formatting add_time are left to whoever reads them.
 */
package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

import java.util.List;
/**
 * Desc : 商品评价列表
 */
public class CommentEntity extends BaseEntity {
    private int pageCount;
    private List<CommentsBean> comments;

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<CommentsBean> getComments() {
        return comments;
    }

    public void setComments(List<CommentsBean> comments) {
        this.comments = comments;
    }

    public static class CommentsBean {
        /**
         * The author sits in its own object, so head_pic and nickname are read through getUser(),
         * which may return null.
         */
        private UserBean user;
        /**
         * Compare as text, e.g. "2".equals(zan_num). Any other value, including null, matches none
         * of the three listed codes.
         */
        private String zan_num;//"0" 差评 "1" 中评 "2" 好评
        private String add_time;
        private String content;

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public String getZan_num() {
            return zan_num;
        }

        public void setZan_num(String zan_num) {
            this.zan_num = zan_num;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public static class UserBean {
            private String head_pic;
            private String nickname;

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
        }
    }
}
