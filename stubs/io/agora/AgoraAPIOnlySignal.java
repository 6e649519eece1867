/*
 * Stand-in for the Agora Signaling SDK 1.x client (its server can't be had here): accounts and
 * channels live in this process and are shared by every client in it. A channel message reaches
 * every member, the sender too; a second login of the same account logs the first one out with
 * code 103. Callbacks arrive on the main looper, one by one, in the order they were raised.
 */
package io.agora;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AgoraAPIOnlySignal {
    /** logged out by the user */
    public static final int LOGOUT_BY_USER = 101;
    /** logged out because the account logged in elsewhere */
    public static final int LOGOUT_KICKED = 103;
    /** login2 without an account or a token */
    public static final int LOGIN_REJECTED = 206;
    /** login2 while already logged in */
    public static final int ALREADY_LOGGED_IN = 208;
    /** a channel call from a client that is not in the channel */
    public static final int NOT_IN_CHANNEL = 1001;

    public interface CallBack {
        void onLoginSuccess(int uid);

        void onLoginFailed(int ecode);

        void onLogout(int ecode);

        void onChannelJoined(String channel);

        void onChannelJoinFailed(String channel, int ecode);

        void onChannelLeaved(String channel, int ecode);

        void onChannelUserLeaved(String account, int uid);

        void onMessageChannelReceive(String channel, String account, int uid, String msg);

        void onError(String name, int ecode, String desc);
    }

    private static final Map<String, AgoraAPIOnlySignal> ONLINE = new HashMap<>();
    private static final Map<String, Set<AgoraAPIOnlySignal>> CHANNELS = new HashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> attrs = new HashMap<>();
    private CallBack callBack;
    private String account;
    private int uid;

    public void callbackSet(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * deviceId, retrySec and retryCount are ignored, and login never contacts a server, so it
     * cannot fail for network reasons. The SDK, by contrast, logs in through Agora's servers.
     */
    public void login2(String appId, String account, String token, int uid, String deviceId, int retrySec, int retryCount) {
        synchronized (ONLINE) {
            if (this.account != null) {
                error("login2", ALREADY_LOGGED_IN, "already logged in");
                return;
            }
            // Any non-empty appId and token are accepted as they are, with no server-side check.
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(account) || TextUtils.isEmpty(token)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onLoginFailed(LOGIN_REJECTED);
                    }
                });
                return;
            }
            AgoraAPIOnlySignal other = ONLINE.get(account);
            if (other != null) {
                other.drop(LOGOUT_KICKED);
            }
            this.account = account;
            this.uid = uid;
            ONLINE.put(account, this);
            post(new Runnable() {
                @Override
                public void run() {
                    callBack.onLoginSuccess(AgoraAPIOnlySignal.this.uid);
                }
            });
        }
    }

    public void logout() {
        synchronized (ONLINE) {
            if (account != null) {
                drop(LOGOUT_BY_USER);
            }
        }
    }

    /** 1 while logged in, else 0 */
    public int isOnline() {
        synchronized (ONLINE) {
            return account != null ? 1 : 0;
        }
    }

    public void setAttr(String name, String value) {
        synchronized (ONLINE) {
            attrs.put(name, value);
        }
    }

    public void channelJoin(final String channel) {
        synchronized (ONLINE) {
            if (account == null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onChannelJoinFailed(channel, NOT_IN_CHANNEL);
                    }
                });
                return;
            }
            Set<AgoraAPIOnlySignal> members = CHANNELS.get(channel);
            if (members == null) {
                members = new LinkedHashSet<>();
                CHANNELS.put(channel, members);
            }
            members.add(this);
            post(new Runnable() {
                @Override
                public void run() {
                    callBack.onChannelJoined(channel);
                }
            });
        }
    }

    public void channelLeave(String channel) {
        synchronized (ONLINE) {
            leave(channel);
        }
    }

    public void messageChannelSend(final String channel, final String msg, String msgId) {
        synchronized (ONLINE) {
            Set<AgoraAPIOnlySignal> members = CHANNELS.get(channel);
            if (account == null || members == null || !members.contains(this)) {
                error("messageChannelSend", NOT_IN_CHANNEL, "not in channel " + channel);
                return;
            }
            final String from = account;
            final int fromUid = uid;
            for (final AgoraAPIOnlySignal member : members) {
                member.post(new Runnable() {
                    @Override
                    public void run() {
                        member.callBack.onMessageChannelReceive(channel, from, fromUid, msg);
                    }
                });
            }
        }
    }

    private void drop(final int code) {
        List<String> joined = new ArrayList<>();
        for (Map.Entry<String, Set<AgoraAPIOnlySignal>> entry : CHANNELS.entrySet()) {
            if (entry.getValue().contains(this)) {
                joined.add(entry.getKey());
            }
        }
        for (String channel : joined) {
            leave(channel);
        }
        ONLINE.remove(account);
        account = null;
        attrs.clear();
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onLogout(code);
            }
        });
    }

    private void leave(final String channel) {
        Set<AgoraAPIOnlySignal> members = CHANNELS.get(channel);
        if (members == null || !members.remove(this)) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onChannelLeaved(channel, 0);
            }
        });
        final String left = account;
        final int leftUid = uid;
        for (final AgoraAPIOnlySignal member : members) {
            member.post(new Runnable() {
                @Override
                public void run() {
                    member.callBack.onChannelUserLeaved(left, leftUid);
                }
            });
        }
    }

    private void error(final String name, final int code, final String desc) {
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onError(name, code, desc);
            }
        });
    }

    private void post(Runnable runnable) {
        if (callBack != null) {
            handler.post(runnable);
        }
    }
}
