/*
 * Holds a reply listing room members with ids, nick and photo; getData replaces a missing list
 * with an empty one stored in the field, so callers can iterate without a null check.
 */
package net.welnolix.hotlove.ui.room.ait;

import java.util.ArrayList;
import java.util.List;

import net.welnolix.hotlovesdk.base.BaseEntity;

/**
 * One page of the room's speakers that can be mentioned.
 */
public class SpeakerListResult extends BaseEntity {

    public int code;
    public String msg;
    public List<AtiUser> data;

    public int getCode() {
        return code;
    }

    /**
     * Never returns null.
     */
    public List<AtiUser> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    /**
     * uid is a String here, unlike the int uid of RoomUserList.PersonUser.
     */
    public static class AtiUser extends BaseEntity {
        public String user_id;
        public String user_nick;
        public String user_photo;
        public String uid;

        public String getUser_nick() {
            return user_nick;
        }

        public String getUser_photo() {
            return user_photo;
        }
    }
}
