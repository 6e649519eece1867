/*
 * Tests the live room screen on top of RoomTestCase. It covers entering, chat lines and photos,
 * leaving, the leave guard while a guest is connected, speaking animations, channel key renewal
 * and recovery when signalling is offline. Tests seed a room, add SignalPeer instances for other
 * users and enter as ME or HOST. Peer messages drive the screen, and got(peer, type) lists what a
 * peer received of a message type. Animations are checked by pausing the Choreographer and
 * stepping the main looper. restore undoes the static changes some tests make.
 */
package net.welnolix.hotlove.ui.room;

import android.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.widget.EditText;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import net.welnolix.hotlove.R;
import net.welnolix.hotlove.SignalPeer;
import net.welnolix.hotlove.ui.room.model.ChatMessage;
import net.welnolix.hotlovesdk.agora.RtcEventInfo;
import net.welnolix.hotlovesdk.base.BaseAppliction;
import net.welnolix.hotlovesdk.views.imageview.PicturePreviewActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LiveRoomTest extends RoomTestCase {

    /**
     * The Choreographer pause flag and RtcEngine.keyLifetimeMs are static, so one test's settings
     * would otherwise carry into the next. 24*60*60*1000 = 86,400,000 ms, one day.
     */
    @After
    public void restore() {
        ShadowChoreographer.setPaused(false);
        RtcEngine.keyLifetimeMs = 24 * 60 * 60 * 1000L;
    }

    @Test
    public void enteringJoinsBothChannelsAndShowsTheRoom() throws Exception {
        seedRoom();
        // One queued user gives the "抢麦 1" count and the first row of the person list.
        server.room(roomId).queue.add(otherId);
        SignalPeer other = peer(otherId);
        LiveRoomActivity room = enter(ME);
        RtcEngine engine = BaseAppliction.getInstance().rtcEngine;

        // The engine joins with the room's channel key, as an audience member.
        assertEquals(room.roomEntity.getChannelKey(), engine.getChannelKey());
        assertEquals(RtcEngine.CLIENT_ROLE_AUDIENCE, engine.getClientRole());
        assertTrue(BaseAppliction.initialized);
        // Entering announces the user with a type 1 message that the peer receives.
        assertEquals(meId, got(other, 1).get(0).getString("user_id"));
        assertEquals("房主阿美", text(room, R.id.tv_name));
        assertEquals("主持人小王", text(room, R.id.tv_compere));
        assertEquals("房间号：" + server.room(roomId).roomNum, text(room, R.id.tv_room_sum));
        assertEquals("今晚八点开播", text(room, R.id.tv_bell));
        assertEquals("抢麦 1", text(room, R.id.tv_lianmai_sum));
        assertEquals(otherId, room.personAdapter.getData().get(0).getUser_id());
        assertEquals("1 在线", text(room, R.id.tv_online));
        // The first chat line is a welcome notice naming the host; fromHtml strips its markup
        // before comparing.
        assertTrue(Html.fromHtml(room.chatAdapter.getData().get(0).getMsg()).toString().startsWith("温馨提示：欢迎来到@房主阿美"));

        // The peer's own type 1 raises the online count from 1 to 2 and puts the peer first in
        // onlineUsers.
        send(other, 1, "user_id", otherId, "user_nick", "小红", "user_photo", "", "user_type", 1,
                "uid", server.user(otherId).uid);
        assertEquals("2 在线", text(room, R.id.tv_online));
        assertEquals(otherId, room.onlineUsers.get(0).getUser_id());
    }

    @Test
    public void aChatLineReachesEveryoneAndALongPressedHeadIsMentioned() throws Exception {
        seedRoom();
        SignalPeer other = peer(otherId);
        LiveRoomActivity room = enter(ME);
        EditText input = room.findViewById(R.id.ed_send_contet);

        // Input of only spaces is not sent, so no type 8 reaches the peer.
        input.setText("   ");
        tap(room.findViewById(R.id.tv_send_button));
        assertEquals(0, got(other, 8).size());

        // The "<" checks escaping. The server gets the raw text, and the chat line holds HTML that
        // decodes back to it. The peer receives that same HTML as content.
        input.setText("大家好<3");
        tap(room.findViewById(R.id.tv_send_button));
        assertEquals("大家好<3", server.room(roomId).messages.get(0).content);
        // The input is cleared after a send.
        assertEquals("", input.getText().toString());
        ChatMessage line = lastLine(room);
        assertEquals(meId, line.getAcco());
        assertEquals("大家好<3", Html.fromHtml(line.getMsg()).toString());
        assertEquals(line.getMsg(), got(other, 8).get(0).getString("content"));

        send(other, 8, "user_id", otherId, "content", "hi", "user_nick", "小红", "user_type", 3, "user_photo", "");
        // Long-pressing the head on the newest line, which is the peer's, inserts "@nick " into
        // the input.
        row(room.rvChatView, room.chatAdapter.getData().size() - 1).findViewById(R.id.im_head).performLongClick();
        assertEquals("@小红 ", input.getText().toString());
    }

    @Test
    public void aPhotoReachesEveryoneAndOpensInThePreview() throws Exception {
        seedRoom();
        SignalPeer other = peer(otherId);
        final LiveRoomActivity room = enter(ME);
        addPicture("beach.png");

        tap(room.findViewById(R.id.iv_master_picture));
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Waits until the newest chat line is a photo line, messagetype 1.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return lastLine(room).getMessagetype() == 1;
            }
        });
        String url = lastLine(room).getMsg();
        // The photo goes to peers as type 10 with photo_url set to the line's URL.
        assertEquals(url, got(other, 10).get(0).getString("photo_url"));
        String name = url.substring(url.lastIndexOf('/') + 1);
        // The check passes if the name is a key in the image bucket or the full CDN URL is a key
        // in the video bucket.
        assertTrue(server.object("cyx-app-img", name) != null
                || server.object("cyx-app-video", "https://img.cdn.example/" + name) != null);

        tap(row(room.rvChatView, room.chatAdapter.getData().size() - 1).findViewById(R.id.im_photo));
        // Tapping the photo opens the preview with the URL as its "image_url" extra.
        assertEquals(url, next(PicturePreviewActivity.class).getIntent().getStringExtra("image_url"));
    }

    @Test
    public void leavingTellsTheServerAndTheOthers() throws Exception {
        seedRoom();
        // The other user being online as well gives "2 在线" on entry.
        server.room(roomId).online.add(otherId);
        server.room(roomId).queue.add(otherId);
        SignalPeer other = peer(otherId);
        LiveRoomActivity room = enter(ME);
        assertEquals("2 在线", text(room, R.id.tv_online));

        // the other leaves (their app tells the server, the room and leaves the channel)
        server.room(roomId).online.remove(otherId);
        server.room(roomId).queue.remove(otherId);
        send(other, 2, "user_id", otherId, "user_nick", "小红", "user_photo", "", "user_type", 1,
                "uid", server.user(otherId).uid);
        // The peer also leaves the signalling channel.
        other.client.channelLeave(roomId);
        idle();
        assertEquals("1 在线", text(room, R.id.tv_online));
        // The queue count drops to 0 and the person row is removed.
        assertEquals("抢麦 0", text(room, R.id.tv_lianmai_sum));
        assertEquals(0, room.personAdapter.getData().size());

        // Rejoining lets the peer receive the user's own leave message below.
        other.client.channelJoin(roomId);
        idle();
        room.onBackPressed();
        idle();
        assertTrue(room.isFinishing());
        // Driving the activity through pause, stop and destroy runs the teardown that the
        // following checks see: the server, the peer and the engine.
        roomController.pause().stop().destroy();
        idle();
        assertFalse(server.room(roomId).online.contains(meId));
        // Index 1, not 0: ours is the second type 2 in the peer's list.
        assertEquals(meId, got(other, 2).get(1).getString("user_id"));
        // The peer saw our RTC uid leave the channel.
        assertTrue(other.left.contains(String.valueOf(server.user(meId).uid)));
        assertNull(BaseAppliction.getInstance().rtcEngine.getChannelKey());
    }

    @Test
    public void theHostCannotLeaveWhileAGuestIsConnected() {
        seedRoom();
        server.room(roomId).cover = "/none/cover.jpg";
        server.room(roomId).presentation = "来聊天";
        server.room(roomId).queue.add(otherId);
        // With a guest connected, the host's back press shows a toast, keeps the screen open and
        // leaves the host online.
        server.room(roomId).guestId = otherId;
        LiveRoomActivity room = enter(HOST);

        room.onBackPressed();
        idle();
        assertEquals("正在连线中，不能离开房间", ShadowToast.getTextOfLatestToast());
        assertFalse(room.isFinishing());
        assertTrue(server.room(roomId).online.contains(hostId));
    }

    @Test
    public void theConnectedGuestCannotLeave() {
        seedRoom();
        server.room(roomId).queue.add(meId);
        // The same guard applies when the user is the connected guest.
        server.room(roomId).guestId = meId;
        LiveRoomActivity room = enter(ME);

        room.onBackPressed();
        idle();
        assertEquals("正在连线中，不能离开房间", ShadowToast.getTextOfLatestToast());
        assertFalse(room.isFinishing());
        assertTrue(server.room(roomId).online.contains(meId));
    }

    @Test
    public void speakingPulsesTheAvatarAndTheChannelKeyIsRenewed() {
        seedRoom();
        server.room(roomId).cover = "/none/cover.jpg";
        server.room(roomId).presentation = "来聊天";
        // With a 60-second key lifetime, advancing the main looper 60 s must yield a new channel
        // key without closing the room.
        RtcEngine.keyLifetimeMs = 60000;
        LiveRoomActivity room = enter(HOST);
        RtcEngine engine = BaseAppliction.getInstance().rtcEngine;
        assertEquals(RtcEngine.CLIENT_ROLE_BROADCASTER, engine.getClientRole());

        String key = engine.getChannelKey();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(60000));
        idle();
        assertNotEquals(key, engine.getChannelKey());
        assertFalse(room.isFinishing());

        // animation frames follow the clock
        ShadowChoreographer.setPaused(true);
        // Level 130 leaves the host photo at scale 1, while 200 pulses it above 1.
        engine.setSpeakingLevel(130);
        assertEquals(1f, largestScale(room.imHostPhoto), 0f);
        engine.setSpeakingLevel(200);
        assertTrue(largestScale(room.imHostPhoto) > 1f);
    }

    @Test
    public void aLoudSpeakerAfterOthersPulsesWithAnEmptyQueue() {
        seedRoom();
        LiveRoomActivity room = enter(ME);
        // The report lists a quiet user at 40 and then the compere at 200. The compere's photo
        // pulses although the queue is empty.
        RtcEventInfo report = new RtcEventInfo(4);
        report.volumes = new IRtcEngineEventHandler.AudioVolumeInfo[]{volume(server.user(otherId).uid, 40),
                volume(server.user(compereId).uid, 200)};
        ShadowChoreographer.setPaused(true);
        EventBus.getDefault().post(report);
        assertTrue(largestScale(room.imCompere) > 1f);
    }

    /** The largest size the view takes within the next 600 ms. */
    private static float largestScale(View view) {
        // Twelve 50 ms steps make 600 ms; the largest scaleX seen is kept.
        float largest = 0;
        for (int i = 0; i < 12; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            largest = Math.max(largest, view.getScaleX());
        }
        return largest;
    }

    private static IRtcEngineEventHandler.AudioVolumeInfo volume(int uid, int level) {
        // Builds one volume entry of a report for the given RTC uid.
        IRtcEngineEventHandler.AudioVolumeInfo info = new IRtcEngineEventHandler.AudioVolumeInfo();
        info.uid = uid;
        info.volume = level;
        return info;
    }

    @Test
    public void sendingOfflineLogsInAgainAndRejoinsTheRoom() throws Exception {
        seedRoom();
        SignalPeer other = peer(otherId);
        LiveRoomActivity room = enter(ME);
        BaseAppliction app = BaseAppliction.getInstance();
        EditText input = room.findViewById(R.id.ed_send_contet);
        input.setText("在吗");

        // With signalling logged out, tapping send shows the reconnect toast. After idle, the
        // client is online again and the peer has seen a second type 1.
        app.signalClient.logout();
        idle();
        tap(room.findViewById(R.id.tv_send_button));
        assertEquals("网络异常，重新连接中...", ShadowToast.getTextOfLatestToast());
        idle();
        assertEquals(1, app.signalClient.isOnline());
        assertTrue(BaseAppliction.initialized);
        assertEquals(2, got(other, 1).size());

        // Leaving only the channel gives the room-reconnect toast and a third type 1, and still no
        // chat line is sent.
        app.signalClient.channelLeave(roomId);
        idle();
        tap(room.findViewById(R.id.tv_send_button));
        assertEquals("网络异常，房间重新连接中...", ShadowToast.getTextOfLatestToast());
        assertTrue(BaseAppliction.initialized);
        assertEquals(3, got(other, 1).size());
        assertEquals(0, got(other, 8).size());

        // With both restored, the next tap delivers the line as the first type 8.
        tap(room.findViewById(R.id.tv_send_button));
        assertEquals(1, got(other, 8).size());
    }
}
