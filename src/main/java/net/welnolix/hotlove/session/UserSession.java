/*
 * Stores the logged-in user's data in UserPrefs under fixed keys and reads it back through static
 * getters. saveLoginData writes all seven fields from a login reply in one pass. Until it runs,
 * each getter returns whatever UserPrefs gives for a missing key. The request classes read the
 * user id, uid, nickname and sex from here.
 */
package net.welnolix.hotlove.session;

import net.welnolix.hotlove.ui.login.LoginEntity;
import net.welnolix.hotlovesdk.prefs.UserPrefs;

public class UserSession extends UserPrefs {

    /**
     * These strings are the storage keys. Renaming one leaves previously saved values under the
     * old key, so they can no longer be read.
     */
    public static final String UID_KEY = "UserData_uid";
    public static final String USER_ID_KEY= "UserData_user_id";
    public static final String AGORA_KEY_KEY = "UserData_agoraKey";
    public static final String NICK_NAME_KEY = "UserData_nick_name";
    public static final String USER_PHOTO_KEY = "UserData_user_photo";
    public static final String TOKEN_KEY = "UserData_token";
    public static final String USER_SEX_KEY = "UserData_user_sex";

    public static int getUid() {
        return getInt(UID_KEY);
    }

    /** (userId)  */
    public static String getUserId() {
        return getString(USER_ID_KEY);
    }

    /** agoraKey (声网agoraKey) */
    public static String getAgoraKey() {
        return getString(AGORA_KEY_KEY);
    }

    public static String getNickName() {
        return getString(NICK_NAME_KEY);
    }

    public static String getUserPhoto() {
        return getString(USER_PHOTO_KEY);
    }

    public static String getToken() {
        return getString(TOKEN_KEY);
    }

    public static String getUserSex() { return getString(USER_SEX_KEY); }

    /** 保存登录后返回的数据 */
    public static void saveLoginData(LoginEntity loginEntity) {
        // getData() is called for each field. If the reply's data part is null, this first line
        // throws NullPointerException before anything is saved.
        saveInt(UID_KEY,loginEntity.getData().getUid());
        saveString(USER_ID_KEY,loginEntity.getData().getUser_id());
        saveString(AGORA_KEY_KEY,loginEntity.getData().getAgoraKey());
        saveString(NICK_NAME_KEY,loginEntity.getData().getNick_name());
        saveString(USER_PHOTO_KEY,loginEntity.getData().getUser_photo());
        saveString(TOKEN_KEY,loginEntity.getData().getToken());
        saveString(USER_SEX_KEY,loginEntity.getData().getUser_sex());
    }




}
