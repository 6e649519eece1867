package net.welnolix.hotlovesdk.agora;

import io.agora.rtc.RtcEngine;

import net.welnolix.hotlovesdk.base.BaseAppliction;

/**
 * The voice engine calls of a room.
 */
public class AgoraControl {

    /**
     * The room's permission key makes this user a speaker.
     */
    public static void applyPermissionKey(String permissionKey) {
        BaseAppliction.getInstance().rtcEngine.setClientRole(RtcEngine.CLIENT_ROLE_BROADCASTER, permissionKey);
    }

    /**
     * Back to listening only.
     */
    public static void sendMicOff(String permissionKey) {
        BaseAppliction.getInstance().rtcEngine.setClientRole(RtcEngine.CLIENT_ROLE_AUDIENCE, permissionKey);
    }

    /**
     * Volume reports every 200 ms, which drive the speaking animation.
     */
    public static void prepareAudio() {
        BaseAppliction.getInstance().rtcEngine.enableAudioVolumeIndication(200, 3);
    }

    public static void setMute(boolean muted) {
        BaseAppliction.getInstance().rtcEngine.muteLocalAudioStream(muted);
    }
}
