/*
 * Holds the mic queue reply: code, msg, my position and the queued users in order; getData
 * substitutes and stores an empty list when data is missing, and PersonUser has setters so entries
 * can be edited in place.
 */
package net.welnolix.hotlove.ui.room.model;

import java.util.ArrayList;
import java.util.List;

import net.welnolix.hotlovesdk.base.BaseEntity;

/**
 * The room's mic queue, in order; pos is my 1-based place in it (0 when I am not queued).
 */
public class RoomUserList extends BaseEntity {

    public int code;
    public String msg;
    /**
     * With three users queued and me second, pos is 2 and my entry is data.get(pos - 1); pos 0 is
     * not an index.
     */
    public int pos;
    public List<PersonUser> data;

    public int getCode() {
        return code;
    }

    public int getPos() {
        return pos;
    }

    /**
     * Never returns null.
     */
    public List<PersonUser> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    public static class PersonUser extends BaseEntity {
        public String user_id;
        public String user_nick;
        public String user_photo;
        /**
         * An int here, while OnlineUser and AtiUser keep uid as a String, so matching across these
         * lists needs a conversion such as String.valueOf.
         */
        public int uid;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_nick() {
            return user_nick;
        }

        public void setUser_nick(String user_nick) {
            this.user_nick = user_nick;
        }

        public String getUser_photo() {
            return user_photo;
        }

        public void setUser_photo(String user_photo) {
            this.user_photo = user_photo;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }
}
