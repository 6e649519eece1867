/*
 * Holds the parsed reply to a join-room request: a status code and message, the room record in
 * data, and the resultCode, user_type and time values that MainFragment.enterRoom uses to choose
 * where the user goes. Gson fills the public fields by matching JSON keys to field names, so each
 * field name (including PermissionKey with its capital) must match the server's key exactly.
 * enterRoom reads code first, then resultCode, then user_type and data.is_set, in that order.
 * getData never returns null, so the popup path can read host photo and nick even when the reply
 * carries no data object.
 */
package net.welnolix.hotlove.ui.main;

import net.welnolix.hotlovesdk.base.BaseEntity;

public class EnterRoomResponse extends BaseEntity {

    /**
     * Status of the whole reply; 1 means the server accepted the request, and only then are
     * resultCode, user_type and data looked at.
     */
    public int code;
    /**
     * The server's message, shown when the join is refused.
     */
    public String msg;
    /**
     * 房间信息
     */
    public RoomInfo data;

    public String channelKey;
    public String PermissionKey;
    /**
     * Read only when code is 1: 1 opens a room screen, 2 shows the live-state popup in mode 3, and
     * any other value shows it in mode 2.
     */
    public int resultCode;
    /**
     * Passed as both time arguments of the live-state popup.
     */
    public String time;

    public int audience_type;
    public int audience_index;

    /**
     * Sent to the signal client as the "user_type" attribute before navigating; 1 also makes
     * enterRoom check data.is_set.
     */
    public int user_type;
    public int vieCount;

    public int getAudience_type() {
        return audience_type;
    }

    public void setAudience_type(int audience_type) {
        this.audience_type = audience_type;
    }

    public int getAudience_index() {
        return audience_index;
    }

    public void setAudience_index(int audience_index) {
        this.audience_index = audience_index;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public int getVieCount() {
        return vieCount;
    }

    public void setVieCount(int vieCount) {
        this.vieCount = vieCount;
    }

    public int getUser_type() {
        return user_type;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    /**
     * Lazily creates an empty RoomInfo and stores it, so later calls return that same object;
     * direct reads of the public data field can still see null.
     */
    public RoomInfo getData() {
        if (data == null) {
            data = new RoomInfo();
        }
        return data;
    }

    public void setData(RoomInfo data) {
        this.data = data;
    }

    public String getChannelKey() {
        return channelKey;
    }

    public void setChannelKey(String channelKey) {
        this.channelKey = channelKey;
    }

    public String getPermissionKey() {
        return PermissionKey;
    }

    /**
     * Writes the capitalised field, which is the one Gson fills from the JSON.
     */
    public void setPermissionKey(String permissionKey) {
        PermissionKey = permissionKey;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Room details inside the join reply; enterRoom reads is_set to route a user_type 1 joiner,
     * and host_photo and host_nick for the popup.
     */
    public static class RoomInfo extends BaseEntity {
        public String compere_id;
        public String compere_nick;
        public String compere_photo;
        public int compere_status;
        public String host_id;
        public String host_nick;
        public String host_photo;
        public int host_status;
        public int is_set;
        public String room_num;

        public String cover;
        public int host_uid;
        public int compere_uid;

        public int connecting;

        public String notice;

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public int getCompere_uid() {
            return compere_uid;
        }

        public void setCompere_uid(int compere_uid) {
            this.compere_uid = compere_uid;
        }

        public int getHost_uid() {
            return host_uid;
        }

        public void setHost_uid(int host_uid) {
            this.host_uid = host_uid;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public int getConnecting() {
            return connecting;
        }

        public void setConnecting(int connecting) {
            this.connecting = connecting;
        }

        /**
         * A value of 2 sends a user_type 1 joiner to LiveDataEditActivity instead of straight into
         * the live room.
         */
        public int getIs_set() {
            return is_set;
        }

        public void setIs_set(int is_set) {
            this.is_set = is_set;
        }

        public String getRoom_num() {
            return room_num;
        }

        public void setRoom_num(String room_num) {
            this.room_num = room_num;
        }

        /**
         * Returns the raw int status as received; the is prefix does not make it a boolean.
         */
        public int isCompere_status() {
            return compere_status;
        }

        public void setCompere_status(int compere_status) {
            this.compere_status = compere_status;
        }

        public String getHost_nick() {
            return host_nick;
        }

        public void setHost_nick(String host_nick) {
            this.host_nick = host_nick;
        }

        public String getHost_photo() {
            return host_photo;
        }

        public void setHost_photo(String host_photo) {
            this.host_photo = host_photo;
        }

        public String getCompere_photo() {
            return compere_photo;
        }

        public void setCompere_photo(String compere_photo) {
            this.compere_photo = compere_photo;
        }

        public int isHost_status() {
            return host_status;
        }

        public void setHost_status(int host_status) {
            this.host_status = host_status;
        }

        public String getCompere_id() {
            return compere_id;
        }

        public void setCompere_id(String compere_id) {
            this.compere_id = compere_id;
        }

        public String getHost_id() {
            return host_id;
        }

        public void setHost_id(String host_id) {
            this.host_id = host_id;
        }

        public String getCompere_nick() {
            return compere_nick;
        }

        public void setCompere_nick(String compere_nick) {
            this.compere_nick = compere_nick;
        }
    }
}
