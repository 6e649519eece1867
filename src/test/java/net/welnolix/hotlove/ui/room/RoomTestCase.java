package net.welnolix.hotlove.ui.room;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import net.welnolix.hotlove.AppTestCase;
import net.welnolix.hotlove.R;
import net.welnolix.hotlove.SignalPeer;
import net.welnolix.hotlove.ui.main.MainActivity;
import net.welnolix.hotlove.ui.room.model.ChatMessage;
import net.welnolix.hotlovesdk.base.BaseAppliction;
import net.welnolix.hotlovesdk.tools.ClickThrottle;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * A live room with a host and a compere; the user enters it through the room list.
 */
public abstract class RoomTestCase extends AppTestCase {
    protected static final String HOST = "13900000001";
    protected static final String COMPERE = "13900000002";
    protected static final String ME = "13800000001";
    protected String hostId;
    protected String compereId;
    protected String meId;
    protected String otherId;
    protected String roomId;
    protected ActivityController<LiveRoomActivity> roomController;

    protected void seedRoom() {
        hostId = server.addUser(HOST, "房主阿美", "2");
        compereId = server.addUser(COMPERE, "主持人小王", "1");
        meId = server.addUser(ME, "小明", "1");
        otherId = server.addUser("13800000002", "小红", "2");
        roomId = server.addRoom(hostId, compereId, 1);
        server.room(roomId).notice = "今晚八点开播";
    }

    /** Closes the room still open (its call timer runs on a thread of its own). */
    @After
    public void closeRoom() {
        if (roomController != null && !roomController.get().isDestroyed()) {
            roomController.pause().stop().destroy();
        }
    }

    /** Logs in with the phone and taps the room in the room list. */
    protected LiveRoomActivity enter(String phone) {
        MainActivity main = login(phone);
        // finished screens stop, as they would on a device
        for (Activity activity : BaseAppliction.getInstance().activities) {
            if (activity.isFinishing() && EventBus.getDefault().isRegistered(activity)) {
                EventBus.getDefault().unregister(activity);
            }
        }
        click(row((RecyclerView) main.findViewById(R.id.recy_list), 0));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        roomController = Robolectric.buildActivity(LiveRoomActivity.class, intent).setup();
        idle();
        return roomController.get();
    }

    /** A tap that the click throttle lets through. */
    protected static void tap(View view) {
        ClickThrottle.reset();
        click(view);
    }

    protected static ChatMessage lastLine(LiveRoomActivity room) {
        return room.chatAdapter.getData().get(room.chatAdapter.getData().size() - 1);
    }

    /** Another user: logged in to signalling and in the room's channel. */
    protected SignalPeer peer(String userId) {
        return joinPeer(userId, roomId);
    }

    /** The peer sends a room message of the type, with the body's fields. */
    protected void send(SignalPeer peer, int type, Object... body) throws Exception {
        peer.send(roomId, type, body);
        idle();
    }

    /** The messages of the type the peer got, as JSON. */
    protected static List<JSONObject> got(SignalPeer peer, int type) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (String message : peer.messages) {
            JSONObject json = new JSONObject(message);
            if (json.getInt("type") == type) {
                list.add(json.getJSONObject("body"));
            }
        }
        return list;
    }
}
