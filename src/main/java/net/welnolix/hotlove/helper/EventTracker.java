/*
 * Wraps the Umeng MobclickAgent analytics calls and holds the event id strings that callers pass
 * to them, grouped by screen area (index, room, card, me).
 */
package net.welnolix.hotlove.helper;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class EventTracker {

    //index
    public static final String INDEX_VIEW = "index_view";
    public static final String INDEX_CLICK = "index_click";
    public static final String INDEX_ROOM = "index_room";

    //room
    public static final String ROOM_GRAB_MIRCO = "room_grab_mirco";
    public static final String ROOM_SEND_MESS = "room_send_mess";
    public static final String ROOM_SEND_NOTICE = "room_send_notice";
    public static final String ROOM_EDIT = "room_edit";
    public static final String ROOM_SOUNDOFF = "room_soundoff";
    public static final String ROOM_HANGUP = "room_hangup";

    //card
    public static final String CARD_FOLLOW = "card_follow";
    public static final String CARD_CONNECT_MIRCO = "card_connect_mirco";
    public static final String CARD_HANGUP = "card_hangup";

    //me
    public static final String MYSELF_VIEW = "myself_view";
    public static final String ME_PERSONAL_INFORMATION = "me_personal_information";
    public static final String ME_FANS = "me_fans";
    public static final String ME_FOLLOW = "me_follow";

    /**
     * Records one occurrence of eventId with no attributes; any string is forwarded unchanged, so
     * the constants above only keep ids consistent across callers.
     */
    public static void trackEvent(Context mContext, String eventId){
        MobclickAgent.onEvent(mContext, eventId);
    }

    /**
     * Same as trackEvent, but the string-to-string map is attached to the event as key/value
     * attributes.
     */
    public static void trackEventWithParams(Context mContext, String eventId, Map<String, String> attributes){
        MobclickAgent.onEvent(mContext, eventId, attributes);
    }

}
