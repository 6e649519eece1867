/*
 * Gson target for the user card reply: a code, a message, and a nested UserCardInfo whose field
 * names match the reply's JSON keys. CardActivity reads only the nested info, through getData.
 */
package net.welnolix.hotlove.ui.room.card;

import net.welnolix.hotlovesdk.base.BaseEntity;

public class UserCardResponse extends BaseEntity {
    /**
     * code is an int here, while RoomResponse keeps its code as a String.
     */
    public int code;
    public String msg;
    public UserCardInfo data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public UserCardInfo getData() {
        // A missing data object is replaced with an empty UserCardInfo, so callers can chain
        // getters without a null check. Its strings are then null and isFans is false.
        if (data == null) {
            data = new UserCardInfo();
        }
        return data;
    }

    public void setData(UserCardInfo data) {
        this.data = data;
    }

    public static class UserCardInfo extends BaseEntity {
        public String user_photo;
        public String user_nick;
        public String desc_str;
        public String job_str;
        /**
         * Gson fills this from the JSON key isFans, the same as the field name; the setter is
         * named setFans.
         */
        public boolean isFans;

        public boolean isFans() {
            return isFans;
        }

        public void setFans(boolean fans) {
            isFans = fans;
        }

        public String getDesc_str() {
            return desc_str;
        }

        public void setDesc_str(String desc_str) {
            this.desc_str = desc_str;
        }

        public String getUser_nick() {
            return user_nick;
        }

        public void setUser_nick(String user_nick) {
            this.user_nick = user_nick;
        }

        public String getJob_str() {
            return job_str;
        }

        public void setJob_str(String job_str) {
            this.job_str = job_str;
        }

        public String getUser_photo() {
            return user_photo;
        }

        public void setUser_photo(String user_photo) {
            this.user_photo = user_photo;
        }
    }


}
