/*
 * A second signalling client in the test process. It registers itself as its own callback and logs
 * in under the given account when built. It then records what the service reports: channel
 * messages in messages, accounts that left in left, the logout code, and whether it is in a
 * channel. Tests read these public fields after idling. send builds a room message as JSON and
 * posts it to a channel.
 */
package net.welnolix.hotlove;

import io.agora.AgoraAPIOnlySignal;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Another user of the signalling service, in the same process: logs in, joins channels and keeps
 * what reaches it.
 */
public class SignalPeer implements AgoraAPIOnlySignal.CallBack {
    public final AgoraAPIOnlySignal client = new AgoraAPIOnlySignal();
    public final List<String> messages = new ArrayList<>();
    public final List<String> left = new ArrayList<>();
    /**
     * Stays -1 until onLogout reports a code, so a test can tell whether a logout arrived.
     */
    public int logoutCode = -1;
    public boolean joined;

    public SignalPeer(String account) {
        // The callback is set before login2 is called, so the login's replies are handled by the
        // methods below. The password passed is "key-" followed by the account.
        client.callbackSet(this);
        client.login2("YOUR_AGORA_APP_ID", account, "key-" + account, 0, null, 30, 3);
    }

    @Override
    public void onLoginSuccess(int uid) {
    }

    @Override
    public void onLoginFailed(int ecode) {
    }

    @Override
    public void onLogout(int ecode) {
        logoutCode = ecode;
    }

    @Override
    public void onChannelJoined(String channel) {
        joined = true;
    }

    @Override
    public void onChannelJoinFailed(String channel, int ecode) {
    }

    @Override
    public void onChannelLeaved(String channel, int ecode) {
        joined = false;
    }

    @Override
    public void onChannelUserLeaved(String account, int uid) {
        left.add(account);
    }

    @Override
    public void onMessageChannelReceive(String channel, String account, int uid, String msg) {
        messages.add(msg);
    }

    @Override
    public void onError(String name, int ecode, String desc) {
    }

    /**
     * Sends a room message {"type": type, "body": {key: value, ...}} to the channel, as
     * RoomMessageSender would.
     */
    public void send(String channel, int type, Object... bodyKeysAndValues) throws Exception {
        JSONObject body = new JSONObject();
        // Reads the varargs as key, value pairs. For example, send("r", 3, "a", 1) posts
        // {"type":3,"body":{"a":1}}. An odd count fails at i + 1, and a key that is not a String
        // fails the cast.
        for (int i = 0; i < bodyKeysAndValues.length; i += 2) {
            body.put((String) bodyKeysAndValues[i], bodyKeysAndValues[i + 1]);
        }
        client.messageChannelSend(channel, new JSONObject().put("type", type).put("body", body).toString(), "channel");
    }
}
