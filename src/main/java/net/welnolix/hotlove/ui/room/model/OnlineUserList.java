/*
 * Holds a reply listing the users online in a room; getData stores an empty list when the reply
 * had none. OnlineUser compares by uid alone, so contains, remove and hash-based sets treat two
 * entries with the same uid as one user even when their other fields differ.
 */
package net.welnolix.hotlove.ui.room.model;

import java.util.ArrayList;
import java.util.List;

import net.welnolix.hotlovesdk.base.BaseEntity;

/**
 * The users online in a room.
 */
public class OnlineUserList extends BaseEntity {

    public int code;
    public String msg;
    public List<OnlineUser> data;

    public int getCode() {
        return code;
    }

    /**
     * Never returns null.
     */
    public List<OnlineUser> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    /**
     * Two entries are the same user when their uids are equal.
     */
    public static class OnlineUser extends BaseEntity {
        public String user_id;
        public String user_photo;
        public String user_nick;
        public String uid;

        public OnlineUser() {
        }

        public OnlineUser(String user_id, String user_photo, String user_nick, String uid) {
            this.user_id = user_id;
            this.user_photo = user_photo;
            this.user_nick = user_nick;
            this.uid = uid;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUser_photo() {
            return user_photo;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        @Override
        public boolean equals(Object o) {
            // An entry whose uid is null equals nothing, not even itself, and a null argument
            // fails the instanceof test and returns false.
            return o instanceof OnlineUser && uid != null && uid.equals(((OnlineUser) o).uid);
        }

        @Override
        public int hashCode() {
            // A null uid hashes to 0, which stays consistent with equals because such entries
            // equal nothing.
            return uid == null ? 0 : uid.hashCode();
        }
    }
}
