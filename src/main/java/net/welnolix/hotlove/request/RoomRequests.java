/*
 * Wraps each room-related server call in a parameter map and sends it through HttpHelper to its
 * ApiUrls endpoint. The current user's id, uid, nickname and sex come from UserSession, while room
 * ids, paging and content come from the caller. Replies go straight to the caller's callback,
 * typed with a response class where one is given. leaveRoom and sendMessage take no Activity and
 * use plain HttpHelper.post.
 */
package net.welnolix.hotlove.request;

import android.app.Activity;
import android.text.Html;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import net.welnolix.hotlove.api.ApiUrls;
import net.welnolix.hotlove.session.UserSession;
import net.welnolix.hotlove.ui.main.EnterRoomResponse;
import net.welnolix.hotlove.ui.main.RoomListResponse;
import net.welnolix.hotlove.ui.room.ait.SpeakerListResult;
import net.welnolix.hotlove.ui.room.model.OnlineUserList;
import net.welnolix.hotlove.ui.room.model.RoomResponse;
import net.welnolix.hotlove.ui.room.model.RoomUserList;
import net.welnolix.hotlovesdk.http.HttpHelper;

public class RoomRequests {


    /**
     * 房间列表获取
     */
    public static void listRooms(Activity activity, String userId, int pageNum, AbsCallback<RoomListResponse> callback) {
        Map<String, String> paramMap = new HashMap<>();
        // Here userId comes from the caller rather than the session. The page size is fixed at 20.
        paramMap.put("userId", userId);
        paramMap.put("pageNum", String.valueOf(pageNum));
        paramMap.put("pageSize", String.valueOf(20));
        HttpHelper.getWithActivity(activity, ApiUrls.LIST_ROOM_URL, paramMap, callback);
    }

    /**
     *  进入房间
     */
    public static void joinRoom(Activity activity, String roomId, AbsCallback<EnterRoomResponse> callback) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("userId", UserSession.getUserId());
        paramMap.put("roomId", roomId);
        // Sends both the string user id and the numeric uid, so both should have been saved at
        // login. Before that, getUid returns whatever UserPrefs gives for a missing key.
        paramMap.put("uid", String.valueOf(UserSession.getUid()));
        HttpHelper.getWithActivity(activity, ApiUrls.JOIN_ROOM_URL, paramMap, callback);
    }


    /**
     * 房间人员获取
     */
    public static void listRoomUsers(Activity activity, String roomId, int pageNum, AbsCallback<RoomUserList> callback) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("roomId", roomId);
        paramMap.put("pageNum", String.valueOf(pageNum));
        // Room members are fetched 100 per page, compared with 20 for the room and speaker lists.
        paramMap.put("pageSize", String.valueOf(100));
        HttpHelper.getWithActivity(activity, ApiUrls.LIST_ROOM_USER_URL, paramMap, callback);
    }

    /**
     *  离开房间
     */
    public static void leaveRoom(String roomId, String audienceType, String userType, AbsCallback callback) {
        // Takes no Activity and posts through plain HttpHelper.post. audienceType and userType are
        // sent exactly as given.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("roomId", roomId);
        paramMap.put("userId", UserSession.getUserId());
        paramMap.put("userType", userType);
        paramMap.put("audienceType", audienceType);
        HttpHelper.post(ApiUrls.LEAVE_ROOM_URL, paramMap, callback);
    }


    /**
     *  申请视频或者语音
     */
    public static void requestVoiceView(Activity activity, String roomId, String type, StringCallback callback) {
        Map<String, String> paramMap = new HashMap<>();
        // Sends the session's stored sex together with the requested type, and hands the raw reply
        // string to the StringCallback.
        paramMap.put("type", type);
        paramMap.put("userId", UserSession.getUserId());
        paramMap.put("roomId", roomId);
        paramMap.put("sex", UserSession.getUserSex());
        HttpHelper.postWithActivity(activity, ApiUrls.VIE_VOICE_URL, paramMap, callback);
    }


    /**
     *  更新连线状态
     */
    public static void updateConnecting(Activity activity, String roomId, String userId, String guestId, int type, StringCallback callback) {

        // This is the only call here that uses postWithActivityToken. Both userId and guestId come
        // from the caller rather than the session, and type is sent as a decimal string.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("roomId", roomId);
        paramMap.put("userId", userId);
        paramMap.put("guestId", guestId);
        paramMap.put("type", String.valueOf(type));
        HttpHelper.postWithActivityToken(activity, ApiUrls.UPDATE_CONNECTING_URL, paramMap, callback);
    }

    /**
     *  修改房间信息
     * cover_new 封面地址，presentation_new主持人介绍，
     */
    public static void updateRoomInfo(Activity activity, String roomId, String cover, String presentation, String job, String userBirth, String stature, StringCallback callback) {
        // Every field is put even when empty. AccountRequests.updateUserInfo, by contrast, leaves
        // out its empty optional values.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("cover_new", cover);
        paramMap.put("presentation_new", presentation);
        paramMap.put("userId", UserSession.getUserId());
        paramMap.put("job", job);
        paramMap.put("user_birth", userBirth);
        paramMap.put("stature", stature);
        paramMap.put("roomId", roomId);
        HttpHelper.postWithActivity(activity, ApiUrls.UPDATE_USER_ROOM_INFO_URL, paramMap, callback);
    }

    /**
     * 获取房间信息
     */
    public static void findUserRoomInfo(Activity activity, String roomId, AbsCallback<RoomResponse> callback) {
        Map<String, String> paramMap = new HashMap<>();
        // The session user id is sent under the name roomUserId, not userId.
        paramMap.put("roomUserId", UserSession.getUserId());
        paramMap.put("roomId", roomId);
        HttpHelper.postWithActivity(activity, ApiUrls.FIND_USER_ROOM_INFO_URL, paramMap, callback);
    }


    /**
     * 获取主播列表
     */
    public static void listSpeakers(Activity activity, String roomId, int pageNum, AbsCallback<SpeakerListResult> callback) {
        Map<String, String> paramMap = new HashMap<>();
        // The page size is fixed at 20, and pageNum is sent as a decimal string.
        paramMap.put("pageNum", String.valueOf(pageNum));
        paramMap.put("pageSize", String.valueOf(20));
        paramMap.put("roomId", roomId);
        HttpHelper.getWithActivity(activity, ApiUrls.LIST_SPEAKER_URL, paramMap, callback);
    }


    /**
     * 获取在线用户列表
     */

    public static void listOnlineUsers(Activity activity, String roomId, AbsCallback<OnlineUserList> callback) {
        Map<String, String> paramMap = new HashMap<>();
        // Sends only the room id, with no paging parameters.
        paramMap.put("roomId", roomId);
        HttpHelper.getWithActivity(activity, ApiUrls.LIST_ONLINE_URL, paramMap, callback);
    }

    /**
     * 发送文本消息
     */
    public static void sendMessage(String roomNum,String hostNick, String roomId,String content, AbsCallback callback) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("roomId", roomId);
        paramMap.put("userId", UserSession.getUserId());
        // The uid is turned into text by concatenating it with an empty string, which gives the
        // same digits as String.valueOf.
        paramMap.put("uid", UserSession.getUid() + "");
        paramMap.put("userNick", UserSession.getNickName());
        // hostNick is the room host's nickname, while the sender's nickname comes from the
        // session.
        paramMap.put("hostNick", hostNick);
        // Html.fromHtml(...).toString() turns markup in the message into plain text before
        // sending. For example, "a&amp;b" is sent as "a&b".
        paramMap.put("content", Html.fromHtml(content).toString());
        // roomNum is sent alongside roomId, and both come from the caller.
        paramMap.put("roomNum",roomNum);
        HttpHelper.post(ApiUrls.SEND_MSG_URL, paramMap, callback);
    }


    /**
     * 发布公告
     */
    public static void sendNotice(Activity activity, String roomId, String content, AbsCallback callback) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("roomId", roomId);
        paramMap.put("userId", UserSession.getUserId());
        // content is sent unchanged, without the Html.fromHtml conversion that sendMessage
        // applies.
        paramMap.put("content", content);
        HttpHelper.postWithActivity(activity, ApiUrls.SEND_NOTICE_URL, paramMap, callback);
    }

}
