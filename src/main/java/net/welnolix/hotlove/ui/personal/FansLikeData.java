/*
 * Holds one page of a user list reply with code and msg; getData swaps a missing list for an empty
 * one kept in the field, and callers can flip each entry's follow flag in place through
 * setIs_like.
 */
package net.welnolix.hotlove.ui.personal;

import java.util.ArrayList;
import java.util.List;

import net.welnolix.hotlovesdk.base.BaseEntity;

/**
 * One page of the users I follow (type 1) or of my fans (type 2).
 */
public class FansLikeData extends BaseEntity {

    public int code;
    public String msg;
    public List<FansLikeUser> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Never returns null.
     */
    public List<FansLikeUser> getData() {
        // Storing the new list means items a caller adds stay in this object, and an empty page
        // reads as size 0 instead of null.
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    public static class FansLikeUser extends BaseEntity {
        public String user_id;
        public String user_nick;
        public String user_photo;
        /**
         * 1 when I follow this user.
         */
        public int is_like;

        public String getUser_id() {
            return user_id;
        }

        public String getUser_nick() {
            return user_nick;
        }

        public String getUser_photo() {
            return user_photo;
        }

        public int getIs_like() {
            return is_like;
        }

        public void setIs_like(int is_like) {
            this.is_like = is_like;
        }
    }
}
