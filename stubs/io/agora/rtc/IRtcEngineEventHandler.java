/*
 * Stand-in for the Agora RTC 1.x event handler (the voice engine is a device and a server that
 * can't be had here): the events the app listens for.
 */
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {

    public static class AudioVolumeInfo {
        /** 0 is the local user */
        public int uid;
        /** 0..255 */
        public int volume;
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onError(int err) {
    }

    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
    }

    public void onRequestChannelKey() {
    }
}
