/*
 * Holds the server endpoint addresses as string constants. Each one is a single base address
 * followed by a path under /hotlove. The request classes AccountRequests, AgoraKeyRequests and
 * RoomRequests pass these to HttpHelper, and nothing here does any network work itself.
 */
package net.welnolix.hotlove.api;

public class ApiUrls {
    /**
     * These first fields must use the qualified ApiUrls.BASE_URL, because BASE_URL is declared
     * further down and a simple name would be an illegal forward reference. BASE_URL is a constant
     * string, so these fields still get the full address and not null.
     */
    public static final String UPLOAD_LOCATION_URL  = ApiUrls.BASE_URL + "/hotlove/user/uploadLocation.do";
    public static final String CHECK_VERSION_URL = ApiUrls.BASE_URL + "/hotlove/version/checkVersion.do";
    public static final String CHECK_OLD_CELL_PHONE_CODE_URL = ApiUrls.BASE_URL + "/hotlove/loginAction/checkOldCellPhoneCheckCode.do";
    public static final String CHANGE_CELL_PHONE_URL = ApiUrls.BASE_URL + "/hotlove/loginAction/changeCellPhone.do";
    public static final String GET_USER_PASSED_INFO_URL = ApiUrls.BASE_URL + "/hotlove/user/getUserPassedInfo.do";
    public static final String REPORT_URL = ApiUrls.BASE_URL + "/hotlove/user/report.do";

    /**
     * Every endpoint in this class is built from this host plus a path, so changing it moves them
     * all. They are compile-time constants, so classes compiled against them keep their own copy
     * of each string until they are recompiled.
     */
    public static final String BASE_URL = "https://api.server.example";

    //声网key Start
    public static final String GET_CHANNEL_KEY_URL  = BASE_URL + "/hotlove/agoraKeyAction/getChannelKey.do";
    /**
     * The key endpoints are called by AgoraKeyRequests over GET. The two channel calls send a
     * channel name and a uid, and the signaling call sends an account.
     */
    public static final String GET_IN_CHANNEL_PERMISSION_KEY_URL  = BASE_URL + "/hotlove/agoraKeyAction/getInChannelPermissionKey.do";
    public static final String GET_SIGNALING_KEY_URL  = BASE_URL + "/hotlove/agoraKeyAction/getSignalingKey.do";
    //声网key End

    //登录注册 start
    public static final String LOGIN_URL = BASE_URL + "/hotlove/loginAction/login.do";
    /**
     * Registration, the next-step check and login all send the phone number together with a
     * verification code that was requested through GET_CHECK_CODE_URL.
     */
    public static final String CELLPHONE_REGISTER_URL = BASE_URL + "/hotlove/loginAction/cellphoneRegister.do";
    public static final String NEXT_CLICK_URL = BASE_URL + "/hotlove/loginAction/nextClick.do";
    public static final String GET_CHECK_CODE_URL = BASE_URL + "/hotlove/loginAction/getCheckCode.do";
    //登录注册 end

    //首页房间列表 Start
    public static final String LIST_ROOM_URL = BASE_URL + "/hotlove/room/listRoom.do";
    //首页房间列表 end

    //房间接口 Start
    public static final String JOIN_ROOM_URL = BASE_URL + "/hotlove/room/joinRoom.do";
    public static final String LIST_ROOM_USER_URL = BASE_URL + "/hotlove/room/listRoomUser.do";
    public static final String LEAVE_ROOM_URL = BASE_URL + "/hotlove/room/leaveRoom.do";
    /**
     * VIE_VOICE_URL is posted by RoomRequests.requestVoiceView with the type, the room and the
     * session user's id and sex.
     */
    public static final String VIE_VOICE_URL = BASE_URL + "/hotlove/room/vieVoice.do";

    public static final String UPDATE_USER_ROOM_INFO_URL  = BASE_URL + "/hotlove/room/updateUserRoomInfoById.do";
    /**
     * RoomRequests sends this one endpoint through postWithActivityToken instead of
     * postWithActivity.
     */
    public static final String UPDATE_CONNECTING_URL  = BASE_URL + "/hotlove/room/updateConnecting.do";
    public static final String FIND_USER_ROOM_INFO_URL  = BASE_URL + "/hotlove/room/findUserRoomInfoById.do";
    public static final String LIST_SPEAKER_URL = BASE_URL + "/hotlove/room/listSpeaker.do";
    public static final String LIST_ONLINE_URL  = BASE_URL + "/hotlove/room/listOnLine.do";
    public static final String SEND_MSG_URL  = BASE_URL + "/hotlove/room/sendMsg.do";
    public static final String SEND_NOTICE_URL  = BASE_URL + "/hotlove/room/sendNotice.do";
    //房间接口 end

    //用户个人信息 Start
    public static final String COUNT_LIKE_FANS_URL  = BASE_URL + "/hotlove/user/countLikeFans.do";
    public static final String FIND_USER_INFO_URL = BASE_URL + "/hotlove/user/findUerInfoById.do";
    public static final String LIST_LIKE_FANS_URL = BASE_URL  + "/hotlove/user/listLikeFans.do";
    public static final String OP_NOTICE_URL = BASE_URL + "/hotlove/user/opNotice.do";
    public static final String UPDATE_USER_INFO_URL = BASE_URL + "/hotlove/user/updateUserInfoById.do";
    /**
     * This sits in the user-info group, but its path is under /hotlove/room and not /hotlove/user.
     */
    public static final String GET_USER_CARD_URL = BASE_URL + "/hotlove/room/getUserCardById.do";
    //用户个人信息 end
}
