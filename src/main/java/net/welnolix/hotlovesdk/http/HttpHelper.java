package net.welnolix.hotlovesdk.http;

import android.app.Activity;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.util.Map;

import net.welnolix.hotlovesdk.config.AppConfig;
import net.welnolix.hotlovesdk.prefs.UserPrefs;

/**
 * Sends every request of the app. The "WithActivity" forms tag the request with the activity, so
 * that closing it cancels the request. Null parameter values are left out.
 */
public class HttpHelper {

    public static void get(String url, Map<String, String> params, AbsCallback callback) {
        OkGo.get(AppConfig.resolveUrl(url)).params(params).execute(callback);
    }

    public static void getWithActivity(Activity activity, String url, Map<String, String> params, AbsCallback callback) {
        OkGo.get(AppConfig.resolveUrl(url)).tag(activity).params(params).execute(callback);
    }

    public static void post(String url, Map<String, String> params, AbsCallback callback) {
        OkGo.post(AppConfig.resolveUrl(url)).params(params).execute(callback);
    }

    public static void postWithActivity(Activity activity, String url, Map<String, String> params, AbsCallback callback) {
        OkGo.post(AppConfig.resolveUrl(url)).tag(activity).params(params).execute(callback);
    }

    /**
     * Adds the token saved at login.
     */
    public static void postWithActivityToken(Activity activity, String url, Map<String, String> params, AbsCallback callback) {
        params.put("token", UserPrefs.getString("UserData_token"));
        postWithActivity(activity, url, params, callback);
    }
}
