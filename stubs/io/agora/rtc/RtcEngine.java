/*
 * Stand-in for the Agora RTC 1.x voice engine (a device and a server that can't be had here): it
 * keeps the channel, its key, the client role and the local mute, reports the local speaker's
 * volume at the interval asked for while it is an unmuted broadcaster in a channel (the level a
 * microphone would give is set with setSpeakingLevel), and asks for a new channel key when the
 * key's lifetime is over. Events arrive on the main looper.
 */
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class RtcEngine {
    public static final int CLIENT_ROLE_BROADCASTER = 1;
    public static final int CLIENT_ROLE_AUDIENCE = 2;
    /** invalid channel key */
    public static final int ERR_INVALID_CHANNEL_KEY = 109;
    /** how long a channel key lasts before the engine asks for a new one */
    public static long keyLifetimeMs = 24 * 60 * 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final IRtcEngineEventHandler eventHandler;
    private String channel;
    private String channelKey;
    private int clientRole = CLIENT_ROLE_AUDIENCE;
    private boolean muted;
    private int speakingLevel;
    private int volumeInterval;

    private final Runnable keyExpiry = new Runnable() {
        @Override
        public void run() {
            eventHandler.onRequestChannelKey();
        }
    };

    private final Runnable volumeReport = new Runnable() {
        @Override
        public void run() {
            if (channel == null || volumeInterval <= 0) {
                return;
            }
            if (clientRole == CLIENT_ROLE_BROADCASTER && !muted) {
                IRtcEngineEventHandler.AudioVolumeInfo local = new IRtcEngineEventHandler.AudioVolumeInfo();
                local.uid = 0;
                local.volume = speakingLevel;
                eventHandler.onAudioVolumeIndication(new IRtcEngineEventHandler.AudioVolumeInfo[]{local}, speakingLevel);
            }
            handler.postDelayed(this, volumeInterval);
        }
    };

    private RtcEngine(IRtcEngineEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        return new RtcEngine(handler);
    }

    public int joinChannel(final String channelKey, final String channelName, String optionalInfo, final int optionalUid) {
        if (TextUtils.isEmpty(channelKey) || TextUtils.isEmpty(channelName)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    eventHandler.onError(ERR_INVALID_CHANNEL_KEY);
                }
            });
            return -ERR_INVALID_CHANNEL_KEY;
        }
        channel = channelName;
        this.channelKey = channelKey;
        handler.post(new Runnable() {
            @Override
            public void run() {
                eventHandler.onJoinChannelSuccess(channelName, optionalUid, 0);
            }
        });
        startTimers();
        return 0;
    }

    public int leaveChannel() {
        channel = null;
        channelKey = null;
        handler.removeCallbacks(keyExpiry);
        handler.removeCallbacks(volumeReport);
        return 0;
    }

    public int renewChannelKey(String channelKey) {
        if (TextUtils.isEmpty(channelKey) || channel == null) {
            return -ERR_INVALID_CHANNEL_KEY;
        }
        this.channelKey = channelKey;
        handler.removeCallbacks(keyExpiry);
        handler.postDelayed(keyExpiry, keyLifetimeMs);
        return 0;
    }

    public int setClientRole(int role, String permissionKey) {
        clientRole = role;
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        this.muted = muted;
        return 0;
    }

    public int enableAudioVolumeIndication(int interval, int smooth) {
        volumeInterval = interval;
        startTimers();
        return 0;
    }

    public int getClientRole() {
        return clientRole;
    }

    public boolean isLocalAudioMuted() {
        return muted;
    }

    /** The key of the channel joined, null outside a channel. */
    public String getChannelKey() {
        return channelKey;
    }

    /** The level (0..255) the local microphone picks up while the user speaks. */
    public void setSpeakingLevel(int level) {
        speakingLevel = level;
    }

    private void startTimers() {
        if (channel == null) {
            return;
        }
        handler.removeCallbacks(keyExpiry);
        handler.postDelayed(keyExpiry, keyLifetimeMs);
        handler.removeCallbacks(volumeReport);
        if (volumeInterval > 0) {
            handler.postDelayed(volumeReport, volumeInterval);
        }
    }
}
