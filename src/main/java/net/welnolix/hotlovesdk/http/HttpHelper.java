package net.welnolix.hotlovesdk.http;

import android.app.Activity;

import com.e.a.b_2;
import com.e.a.c.a_2;

import java.util.Map;

import net.welnolix.hotlovesdk.config.AppConfig;
import net.welnolix.hotlovesdk.prefs.UserPrefs;

/**
 * Sends every request of the app. The "WithActivity" forms tag the request with the activity, so
 * that closing it cancels the request. Null parameter values are left out.
 */
public class HttpHelper {

    public static void get(String url, Map<String, String> params, a_2 callback) {
        b_2.a(AppConfig.resolveUrl(url)).a(params).b(callback);
    }

    public static void getWithActivity(Activity activity, String url, Map<String, String> params, a_2 callback) {
        b_2.a(AppConfig.resolveUrl(url)).a(activity).a(params).b(callback);
    }

    public static void post(String url, Map<String, String> params, a_2 callback) {
        b_2.b(AppConfig.resolveUrl(url)).a(params).b(callback);
    }

    public static void postWithActivity(Activity activity, String url, Map<String, String> params, a_2 callback) {
        b_2.b(AppConfig.resolveUrl(url)).a(activity).a(params).b(callback);
    }

    /**
     * Adds the token saved at login.
     */
    public static void postWithActivityToken(Activity activity, String url, Map<String, String> params, a_2 callback) {
        params.put("token", UserPrefs.getString("UserData_token"));
        postWithActivity(activity, url, params, callback);
    }
}
