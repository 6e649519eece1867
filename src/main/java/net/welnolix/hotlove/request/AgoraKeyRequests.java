/*
 * Fetches channel and signaling keys from the app server over GET and passes the raw reply string
 * to the caller's StringCallback. None of these methods passes an Activity to HttpHelper.
 */
package net.welnolix.hotlove.request;

import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import net.welnolix.hotlove.api.ApiUrls;
import net.welnolix.hotlove.session.UserSession;
import net.welnolix.hotlovesdk.http.HttpHelper;

public class AgoraKeyRequests {


    /**
     * The account is sent exactly as given.
     */
    public static void requestSignalingKey(String account, StringCallback callback) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("account", account);
        HttpHelper.get(ApiUrls.GET_SIGNALING_KEY_URL, paramMap, callback);
    }


    public static void requestInChannelPermissionKey(String channelName, StringCallback callback) {
        Map<String, String> paramMap = new HashMap<>();
        // The uid here is fixed at 0, while requestChannelKey sends the session uid.
        paramMap.put("uid", String.valueOf(0));
        paramMap.put("channel", channelName);
        HttpHelper.get(ApiUrls.GET_IN_CHANNEL_PERMISSION_KEY_URL, paramMap, callback);
    }


    public static void requestChannelKey(String channelName, StringCallback callback) {
        Map<String, String> paramMap = new HashMap<>();
        // This uses the numeric uid from login. Before any login, it sends whatever getUid
        // returns for an unset key.
        paramMap.put("uid", String.valueOf(UserSession.getUid()));
        paramMap.put("channel", channelName);
        HttpHelper.get(ApiUrls.GET_CHANNEL_KEY_URL, paramMap, callback);
    }

}
