/*
 * Static helpers that store and read single typed values in one private SharedPreferences file
 * named by PREF_FILE_NAME, fetched again from the application context on every call. Each save
 * opens an editor, puts one key and calls commit(), which writes synchronously, so the value is on
 * disk when the method returns. Reads fall back to "", 0, false or 0f when a key is absent.
 * BaseAppliction.getInstance() must already be set before any call.
 */
package net.welnolix.hotlovesdk.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import net.welnolix.hotlovesdk.base.BaseAppliction;

/**
 * 公用的本地保存工具
 */

public class AppPrefs {
    public static final String KEY_LOCATION_CITY = "LOCATION_CITY";
    public static final String KEY_STATE_IN_APP = "STATE_IN_APP";

    /**
     * This file is separate from the one UserPrefs uses, so clearAll here leaves user-scoped
     * values untouched.
     */
    public static final String PREF_FILE_NAME = "HOT_LOVE_APP_NAME";

    public static void saveString(String key, String value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void saveInt(String key, int value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void saveBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void saveFloat(String key, float value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putFloat(key, value);
        editor.commit();
    }


    /**
     * An absent key and a stored empty string both come back as "", so callers cannot tell them
     * apart.
     */
    public static String getString(String key) {
        return getPrefs().getString(key, "");
    }

    public static int getInt(String key) {
        return getPrefs().getInt(key, 0);
    }

    public static boolean getBoolean(String key) {
        return getPrefs().getBoolean(key, false);
    }

    public static float getFloat(String key) {
        return getPrefs().getFloat(key, 0);
    }

    /**
     * Removes every key in this file, including KEY_LOCATION_CITY and KEY_STATE_IN_APP.
     */
    public static void clearAll() {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.clear();
        editor.commit();
    }

    private static SharedPreferences getPrefs() {
        return BaseAppliction.getInstance().getApplicationContext().getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
    }
}
