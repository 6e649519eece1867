/*
 * Gson target for a room reply: a string code, a message, and a RoomInfo holding the room's
 * presentation, cover and id plus a user's job, birth, stature and user id, all as strings.
 * getData returns an empty RoomInfo when the reply had none.
 */
package net.welnolix.hotlove.ui.room.model;

import net.welnolix.hotlovesdk.base.BaseEntity;

public class RoomResponse extends BaseEntity {
    /**
     * code is a String here, unlike the int code in UserCardResponse, so it has to be compared as
     * text.
     */
    public String code;
    public String msg;
    public RoomInfo data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public RoomInfo getData() {
        // Lazy creation keeps getData non-null. A reply without data gives a RoomInfo whose seven
        // fields are all null.
        if (data == null) {
            data = new RoomInfo();
        }
        return data;
    }
    public void setData(RoomInfo data) {
        this.data = data;
    }

    public static class RoomInfo extends BaseEntity {
        public String presentation;
        public String cover;
        public String roomId;
        public String job;
        /**
         * Birth and stature stay as the raw strings from the reply, with no parsing.
         */
        public String user_birth;
        public String stature;
        public String user_id;

        public String getPresentation() {
            return presentation;
        }

        public void setPresentation(String presentation) {
            this.presentation = presentation;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getJob() {
            return job;
        }

        public void setJob(String job) {
            this.job = job;
        }

        public String getUser_birth() {
            return user_birth;
        }

        public void setUser_birth(String user_birth) {
            this.user_birth = user_birth;
        }

        public String getStature() {
            return stature;
        }

        public void setStature(String stature) {
            this.stature = stature;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
