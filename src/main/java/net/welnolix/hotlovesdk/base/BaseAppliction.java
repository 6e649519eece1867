/*
 * Creates the signalling client, voice engine and storage client once at startup and exposes them
 * through a static instance set in the constructor. Each client callback is reposted on EventBus
 * as a SignalState, ChannelEvent or RtcEventInfo, so screens subscribe to events instead of
 * registering with the clients; events go out on the callback's thread unless a subscriber asks
 * for the main thread. The static initialized flag follows signalling channel membership, and
 * activities, filled by BaseActivity, lets finishAll close every open screen.
 */
package net.welnolix.hotlovesdk.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;

import io.agora.AgoraAPIOnlySignal;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.welnolix.hotlovesdk.agora.ChannelEvent;
import net.welnolix.hotlovesdk.agora.RtcEventInfo;
import net.welnolix.hotlovesdk.agora.SignalState;
import net.welnolix.hotlovesdk.config.AppConfig;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds the app's clients (signalling, voice, cloud storage) and turns their callbacks into
 * EventBus events: SignalState, ChannelEvent and RtcEventInfo.
 */
public class BaseAppliction extends Application {
    /**
     * Sent when this account logs in elsewhere.
     */
    public static final String ACTION_KILL_LOGIN = "net.welnolix.hotlove.action.KILL_LOGIN";

    /**
     * Set in the constructor, so getInstance works as soon as the platform has built the
     * Application, before onCreate runs.
     */
    private static BaseAppliction instance;

    /**
     * True while the room's signalling channel is joined.
     */
    public static boolean initialized;

    /**
     * Every activity that is created and not yet destroyed.
     */
    public List<Activity> activities = new CopyOnWriteArrayList<>();

    public AgoraAPIOnlySignal signalClient;
    public RtcEngine rtcEngine;
    public OSS ossClient;

    public BaseAppliction() {
        instance = this;
    }

    public static BaseAppliction getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        signalClient = new AgoraAPIOnlySignal();
        signalClient.callbackSet(new AgoraAPIOnlySignal.CallBack() {
            @Override
            public void onLoginSuccess(int uid) {
                // The uid travels as the event's info, and errorCode 0 marks success.
                EventBus.getDefault().post(new SignalState(1, 0, uid));
            }

            @Override
            public void onLoginFailed(int ecode) {
                EventBus.getDefault().post(new SignalState(2, ecode, null));
            }

            @Override
            public void onLogout(int ecode) {
                // Cleared before the event is posted, so subscribers already see the channel as
                // left.
                initialized = false;
                EventBus.getDefault().post(new SignalState(0, ecode, null));
                // A kicked logout also sends ACTION_KILL_LOGIN, limited by setPackage to receivers
                // in this app's own package.
                if (ecode == AgoraAPIOnlySignal.LOGOUT_KICKED) {
                    sendBroadcast(new Intent(ACTION_KILL_LOGIN).setPackage(getPackageName()));
                }
            }

            @Override
            public void onChannelJoined(String channel) {
                initialized = true;
                EventBus.getDefault().post(new SignalState(3, 0, channel));
            }

            @Override
            public void onChannelJoinFailed(String channel, int ecode) {
                initialized = false;
                EventBus.getDefault().post(new SignalState(5, ecode, channel));
            }

            @Override
            public void onChannelLeaved(String channel, int ecode) {
                // Only the flag changes here; no event is posted for leaving a channel.
                initialized = false;
            }

            @Override
            public void onChannelUserLeaved(String account, int uid) {
                EventBus.getDefault().post(new SignalState(6, 0, account));
            }

            @Override
            public void onMessageChannelReceive(String channel, String account, int uid, String msg) {
                // Only the text is posted; the channel, account and uid are dropped.
                EventBus.getDefault().post(new ChannelEvent(101, msg));
            }

            @Override
            public void onError(String name, int ecode, String desc) {
                // Errors reuse state 0 with the description as info, so subscribers see them as
                // they see a logout.
                EventBus.getDefault().post(new SignalState(0, ecode, desc));
            }
        });
        rtcEngine = RtcEngine.create(this, "YOUR_AGORA_APP_ID", new IRtcEngineEventHandler() {
            @Override
            public void onError(int err) {
                EventBus.getDefault().post(new RtcEventInfo(2));
            }

            @Override
            public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
                // Each report carries the engine's speaker array; totalVolume is not passed on.
                RtcEventInfo info = new RtcEventInfo(4);
                info.volumes = speakers;
                EventBus.getDefault().post(info);
            }

            @Override
            public void onRequestChannelKey() {
                EventBus.getDefault().post(new RtcEventInfo(5));
            }
        });
        // placeholder keys: the stand-in storage service checks none
        ossClient = new OSSClient(this, AppConfig.ossEndpoint(), new OSSPlainTextAKSKCredentialProvider("accessKeyId", "accessKeySecret"));
    }

    /**
     * Calls finish on each tracked activity; the CopyOnWriteArrayList is iterated as a snapshot,
     * so removals by BaseActivity.onDestroy do not disturb the loop.
     */
    public void finishAll() {
        for (Activity activity : activities) {
            activity.finish();
        }
    }
}
