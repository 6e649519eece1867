/*
 * Holds the parsed user-info reply: a code, a message and a nested profile whose values, height
 * included, are all kept as strings. Gson fills the public fields by name from the JSON, so the
 * field names must match the reply's keys.
 */
package net.welnolix.hotlove.ui.personal;

import net.welnolix.hotlovesdk.base.BaseEntity;

public class UserInfoResponse extends BaseEntity {

    public String code;
    public String msg;
    public UserInfo data;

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

    /**
     * Never returns null: a missing data object is replaced by an empty profile and kept. That
     * profile's fields are then all null.
     */
    public UserInfo getData() {
        if (data == null){
            data = new UserInfo();
        }
        return data;
    }

    public void setData(UserInfo data) {
            this.data = data;
    }

    public static class UserInfo extends BaseEntity{

        public String job;
        /**
         * Stature is a numeric string parsed by callers. "200" is the value the edit page marks
         * with "cm+".
         */
        public String stature;
        public String user_birth;
        public String user_nick;
        public String user_photo;
        /**
         * A sex of "1" is shown as male; any other value as female.
         */
        public String user_sex;

        public String getUser_photo() {
            return user_photo;
        }

        public void setUser_photo(String user_photo) {
            this.user_photo = user_photo;
        }

        public String getUser_nick() {
            return user_nick;
        }

        public void setUser_nick(String user_nick) {
            this.user_nick = user_nick;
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

        public String getUser_sex() {
            return user_sex;
        }

        public void setUser_sex(String user_sex) {
            this.user_sex = user_sex;
        }
    }
}
