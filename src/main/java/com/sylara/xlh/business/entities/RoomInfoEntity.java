/*
 * Describes one live room: its id, a RoomInfoBean title, a mixed play URL, an audience count, and
 * the list of pushers with their id, name and avatar. Unlike most of its sibling entities, it does
 * not extend BaseEntity, and it is not Serializable. Object fields are null when absent, while
 * audienceCount falls back to 0.
 */
package com.sylara.xlh.business.entities;

import java.util.List;

/**
 * Desc : 直播间信息（直播列表 / 详情中的 room_info，用 fastjson 解析）
 */

public class RoomInfoEntity {

    /**
     * The room id is kept as text, so compare it with equals.
     */
    private String roomID;
    private RoomInfoBean roomInfo;
    private String mixedPlayURL;
    /**
     * An int, so an absent count reads as 0 rather than null; a room with no count and an empty
     * room look the same.
     */
    private int audienceCount;
    /**
     * Null when absent; check it and its size before reading the first pusher's name or avatar.
     */
    private List<PushersBean> pushers;

    public String getRoomID() {
        return roomID;
    }

    public void setRoomID(String roomID) {
        this.roomID = roomID;
    }

    public RoomInfoBean getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(RoomInfoBean roomInfo) {
        this.roomInfo = roomInfo;
    }

    public String getMixedPlayURL() {
        return mixedPlayURL;
    }

    public void setMixedPlayURL(String mixedPlayURL) {
        this.mixedPlayURL = mixedPlayURL;
    }

    public int getAudienceCount() {
        return audienceCount;
    }

    public void setAudienceCount(int audienceCount) {
        this.audienceCount = audienceCount;
    }

    public List<PushersBean> getPushers() {
        return pushers;
    }

    public void setPushers(List<PushersBean> pushers) {
        this.pushers = pushers;
    }

    public static class RoomInfoBean {
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public static class PushersBean {
        private String userID;
        private String userName;
        private String userAvatar;

        public String getUserID() {
            return userID;
        }

        public void setUserID(String userID) {
            this.userID = userID;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public void setUserAvatar(String userAvatar) {
            this.userAvatar = userAvatar;
        }
    }
}
