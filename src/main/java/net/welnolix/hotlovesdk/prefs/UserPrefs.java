/*
 * Offers the same typed save, read and clear helpers as AppPrefs, but against a second private
 * preferences file whose name is the value of KEY_USER_NAME. This keeps user-scoped values such as
 * the phone number and mute flag apart from app-wide ones. Every call fetches the file through
 * BaseAppliction's application context, and each write commits one key at a time. Reads return "",
 * 0, false or 0f when the key is absent.
 */
package net.welnolix.hotlovesdk.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import net.welnolix.hotlovesdk.base.BaseAppliction;

public class UserPrefs {
    /**
     * This constant doubles as the preferences file name in getPrefs, so changing it leaves values
     * saved under the old name unreachable.
     */
    public static final String KEY_USER_NAME = "HOT_LOVE_USER_NAME";

    public static final String KEY_CELL_PHONE = "user_CellPhone";
    public static final String KEY_MUTE = "user_Mute";


    /**
     * 保存字符串
     */
    public static void saveString(String key, String value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * 保存int
     */
    public static void saveInt(String key, int value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * 保存boolean
     */
    public static void saveBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * 保存float
     */
    public static void saveFloat(String key, float value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    /**
     * 读取String
     */
    public static String getString(String key) {
        return getPrefs().getString(key, "");
    }

    /**
     * 读取int
     */
    public static int getInt(String key) {
        return getPrefs().getInt(key, 0);
    }

    /**
     * 读取boolean
     */
    public static boolean getBoolean(String key) {
        return getPrefs().getBoolean(key, false);
    }

    /**
     * 读取float
     */
    public static float getFloat(String key) {
        // The int 0 default widens to 0f, so an absent key and a stored 0f read the same.
        return getPrefs().getFloat(key, 0);
    }

    /**
     * 清空
     */
    public static void clear() {
        // Wipes only this user file and leaves AppPrefs' file as it is; emptying both needs
        // AppPrefs.clearAll() as well.
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.clear();
        editor.commit();
    }

    private static SharedPreferences getPrefs() {
        return BaseAppliction.getInstance().getApplicationContext().getSharedPreferences(KEY_USER_NAME, Context.MODE_PRIVATE);
    }

}
