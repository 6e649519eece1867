/*
 * Holds the server's login or registration reply as public fields filled from JSON, with the
 * account details in a nested LoginData; getData fills in an empty LoginData when the reply had
 * none.
 */
package net.welnolix.hotlove.ui.login;

import net.welnolix.hotlovesdk.base.BaseEntity;

/**
 * Reply to login and to registration. code 1 means the account may log in to signalling.
 */
public class LoginEntity extends BaseEntity {

    public int code;
    public String msg;
    public LoginData data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Never returns null.
     */
    public LoginData getData() {
        // The new object is stored in data, so later calls return the same instance, whose uid is
        // 0 and whose strings are null.
        if (data == null) {
            data = new LoginData();
        }
        return data;
    }

    /**
     * Account fields default to 0 or null when the reply lacks them; RegisterActivity.register
     * passes uid and agoraKey to the signalling login.
     */
    public static class LoginData extends BaseEntity {
        public int uid;
        public String user_id;
        public String agoraKey;
        public String nick_name;
        public String user_photo;
        public String token;
        public String user_sex;

        public int getUid() {
            return uid;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getAgoraKey() {
            return agoraKey;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getUser_photo() {
            return user_photo;
        }

        public String getToken() {
            return token;
        }

        public String getUser_sex() {
            return user_sex;
        }
    }
}
