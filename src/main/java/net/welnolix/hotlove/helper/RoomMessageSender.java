/*
 * Builds the JSON messages exchanged in a live room and sends them on a signalling channel, and
 * checks that the network and signalling session are ready. Every sender wraps a numeric type and
 * a body object as {"type": n, "body": {...}}, most fill the body from UserSession, and each
 * passes the string to signalClient.messageChannelSend with the "channel" mode. JSON or send
 * exceptions are caught and only printed, so callers get no failure signal. isNetworkReady is the
 * gate callers can run before sending; on a dropped signalling session it calls
 * requestSignalingKey, which fetches a key and logs the client in again asynchronously.
 */
package net.welnolix.hotlove.helper;

import com.lzy.okgo.callback.StringCallback;

import net.welnolix.hotlove.base.HLBaseApplication;
import net.welnolix.hotlove.request.AgoraKeyRequests;
import net.welnolix.hotlove.session.UserSession;
import net.welnolix.hotlovesdk.agora.AgoraControl;
import net.welnolix.hotlovesdk.agora.RtcEventInfo;
import net.welnolix.hotlovesdk.base.BaseAppliction;
import net.welnolix.hotlovesdk.http.NetworkUtils;
import net.welnolix.hotlovesdk.tools.AppUtils;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class RoomMessageSender extends AgoraControl {

    /**
     * Type 1 with user_type 1; sendLeaveRoom sends the same body fields as type 2, so receivers
     * tell enter from leave only by type.
     */
    public static void sendEnterRoom(String channelName) {
        try {
            JSONObject msg = new JSONObject();
            // Types used by this class: 1 enter, 2 leave, 3 on mic, 4 off mic, 5 invite, 6 invite
            // reply, 7 follow notice, 8 text, 9 notice, 10 photo.
            msg.put("type", 1);
            JSONObject userInfo = new JSONObject();
            userInfo.put("user_id", UserSession.getUserId());
            userInfo.put("user_nick", UserSession.getNickName());
            userInfo.put("user_type", 1);
            userInfo.put("user_photo", UserSession.getUserPhoto());
            // The "uid" field is filled from UserSession.getUid(), not from getUserId().
            userInfo.put("uid", UserSession.getUid());
            msg.put("body", userInfo);
            BaseAppliction.getInstance().signalClient.messageChannelSend(channelName, msg.toString(), "channel");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendLeaveRoom(String channelName) {
        try {
            JSONObject msg = new JSONObject();
            msg.put("type", 2);
            JSONObject userInfo = new JSONObject();
            userInfo.put("user_id", UserSession.getUserId());
            userInfo.put("user_nick", UserSession.getNickName());
            userInfo.put("user_photo", UserSession.getUserPhoto());
            userInfo.put("user_type", 1);
            userInfo.put("uid", UserSession.getUid());
            msg.put("body", userInfo);
            BaseAppliction.getInstance().signalClient.messageChannelSend(channelName, msg.toString(), "channel");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Type 3; this and types 4 to 7 mark the sender as user_type 2 instead of 1.
     */
    public static void sendOnMicRequest(String channelName) {
        try {
            JSONObject msg = new JSONObject();
            msg.put("type", 3);
            JSONObject userInfo = new JSONObject();
            userInfo.put("user_id", UserSession.getUserId());
            userInfo.put("user_nick", UserSession.getNickName());
            userInfo.put("user_photo", UserSession.getUserPhoto());
            userInfo.put("uid", UserSession.getUid());
            userInfo.put("user_type", 2);
            msg.put("body", userInfo);
            BaseAppliction.getInstance().signalClient.messageChannelSend(channelName, msg.toString(), "channel");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendOffMicRequest(String channelName) {
        try {
            JSONObject msg = new JSONObject();
            msg.put("type", 4);
            JSONObject userInfo = new JSONObject();
            userInfo.put("user_id", UserSession.getUserId());
            userInfo.put("user_nick", UserSession.getNickName());
            userInfo.put("user_photo", UserSession.getUserPhoto());
            userInfo.put("uid", UserSession.getUid());
            userInfo.put("user_type", 2);
            msg.put("body", userInfo);
            BaseAppliction.getInstance().signalClient.messageChannelSend(channelName, msg.toString(), "channel");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Type 5 adds oppositeId naming the other party; sendInviteReply sends the identical body as
     * type 6, so the receiver relies on the type to tell request from reply.
     */
    public static void sendInvite(String channelName, String opposite) {
        try {
            JSONObject msg = new JSONObject();
            msg.put("type", 5);
            JSONObject userInfo = new JSONObject();
            userInfo.put("user_id", UserSession.getUserId());
            userInfo.put("user_nick", UserSession.getNickName());
            userInfo.put("user_photo", UserSession.getUserPhoto());
            userInfo.put("oppositeId", opposite);
            userInfo.put("uid", UserSession.getUid());
            userInfo.put("user_type", 2);
            msg.put("body", userInfo);
            BaseAppliction.getInstance().signalClient.messageChannelSend(channelName, msg.toString(), "channel");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendInviteReply(String channelName, String opposite) {
        try {
            JSONObject msg = new JSONObject();
            msg.put("type", 6);
            JSONObject userInfo = new JSONObject();
            userInfo.put("user_id", UserSession.getUserId());
            userInfo.put("user_nick", UserSession.getNickName());
            userInfo.put("user_photo", UserSession.getUserPhoto());
            userInfo.put("oppositeId", opposite);
            userInfo.put("uid", UserSession.getUid());
            userInfo.put("user_type", 2);
            msg.put("body", userInfo);
            BaseAppliction.getInstance().signalClient.messageChannelSend(channelName, msg.toString(), "channel");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Type 7 carries only the sender's identity fields and no target id, and goes to the whole
     * channel like every message here.
     */
    public static void sendFollowNotice(String channelName){
        try {
            JSONObject msg = new JSONObject();
            msg.put("type", 7);
            JSONObject userInfo = new JSONObject();
            userInfo.put("user_id", UserSession.getUserId());
            userInfo.put("user_nick", UserSession.getNickName());
            userInfo.put("user_photo", UserSession.getUserPhoto());
            userInfo.put("uid", UserSession.getUid());
            userInfo.put("user_type", 2);
            msg.put("body", userInfo);
            BaseAppliction.getInstance().signalClient.messageChannelSend(channelName, msg.toString(), "channel");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Type 8; unlike the presence messages, the caller supplies user_type and the body carries no
     * uid field, only user_id.
     */
    public static void sendTextMessage(String channelName, int userType, String content){
        try {
            JSONObject msg = new JSONObject();
            msg.put("type", 8);
            JSONObject userInfo = new JSONObject();
            userInfo.put("user_id", UserSession.getUserId());
            userInfo.put("user_nick", UserSession.getNickName());
            userInfo.put("user_photo", UserSession.getUserPhoto());
            userInfo.put("content", content);
            userInfo.put("user_type", userType);
            msg.put("body", userInfo);
            BaseAppliction.getInstance().signalClient.messageChannelSend(channelName, msg.toString(), "channel");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Type 10, not 9: photo messages carry photo_url in place of content and, like text messages,
     * have no uid.
     */
    public static void sendPhotoMessage(String channelName, int userType, String photo){
        try {
            JSONObject msg = new JSONObject();
            msg.put("type", 10);
            JSONObject userInfo = new JSONObject();
            userInfo.put("user_id", UserSession.getUserId());
            userInfo.put("user_nick", UserSession.getNickName());
            userInfo.put("user_photo", UserSession.getUserPhoto());
            userInfo.put("photo_url", photo);
            userInfo.put("user_type", userType);
            msg.put("body", userInfo);
            BaseAppliction.getInstance().signalClient.messageChannelSend(channelName, msg.toString(), "channel");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Type 9 sends content alone with no sender fields, so nothing in the message identifies who
     * posted it.
     */
    public static void sendNoticeMessage(String channelName, String content){
        try {
            JSONObject msg = new JSONObject();
            msg.put("type", 9);
            JSONObject userInfo = new JSONObject();
            userInfo.put("content", content);
            msg.put("body", userInfo);
            BaseAppliction.getInstance().signalClient.messageChannelSend(channelName, msg.toString(), "channel");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Checks run in order and stop at the first failure, which shows a toast and returns false: no
     * device connection, then a signalling client whose isOnline() returns 0, then
     * HLBaseApplication.initialized still false. Example: connected and online but not initialized
     * posts RtcEventInfo(7) and returns false.
     */
    public static boolean isNetworkReady(){
        if(!NetworkUtils.isNetworkConnected(BaseAppliction.getInstance().getApplicationContext())){
            AppUtils.showToast("无网络连接，请检查网络设置~");
            return false;
        } else if (HLBaseApplication.getInstance().signalClient.isOnline() == 0) {
            AppUtils.showToast("网络异常，重新连接中...");
            // The re-login runs asynchronously, so this call still returns false; the caller has
            // to check again later rather than wait here.
            requestSignalingKey();
            return false;
        } else if (!HLBaseApplication.initialized){
            AppUtils.showToast("网络异常，房间重新连接中...");
            // Posting the event leaves the room reconnect to whichever EventBus subscriber handles
            // RtcEventInfo code 7.
            EventBus.getDefault().post(new RtcEventInfo(7));
            return false;
        }
        return true;
    }

    /**
     * Logs the signal client in again with a fresh signalling key for this account.
     */
    public static void requestSignalingKey() {
        // The signalling account is the uid in string form, the same value passed to login2 below.
        final String account = String.valueOf(UserSession.getUid());
        AgoraKeyRequests.requestSignalingKey(account, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                try {
                    // The key is read from the response's data field; a malformed body throws
                    // here, is printed, and no login happens.
                    String key = new JSONObject(body).getString("data");
                    HLBaseApplication.getInstance().signalClient.login2("YOUR_AGORA_APP_ID", account, key, 0, null, 30, 3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
