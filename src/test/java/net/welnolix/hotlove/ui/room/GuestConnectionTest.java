/*
 * Covers connecting a queued listener to the mic in a live room, from both sides. Each test builds
 * the same room with two users queued and joins a SignalPeer for the other party. It then logs in
 * the user under test and enters the room; the fields carry ids, the room record, that peer and
 * the live screen from the helpers to the test. Host-side tests press connect on the guest's card
 * and check the room's guestId, the peer's last message type and both screens' labels. Guest-side
 * tests have the peer send the connect message, then check the RTC role, mute state and labels as
 * the call starts and ends.
 */
package net.welnolix.hotlove.ui.room;

import io.agora.rtc.RtcEngine;

import net.welnolix.hotlove.AppTestCase;
import net.welnolix.hotlove.R;
import net.welnolix.hotlove.SignalPeer;
import net.welnolix.hotlove.ui.room.card.CardActivity;
import net.welnolix.hotlovesdk.base.BaseAppliction;
import net.welnolix.hotlovesdk.tools.ClickThrottle;
import net.welnolix.standin.StandInServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class GuestConnectionTest extends AppTestCase {
    /**
     * Id of the first queued user, the one connected in every test.
     */
    String guestId;
    /**
     * The server's room record; tests change its guestId and queue directly to play the server's
     * part.
     */
    StandInServer.Room room;
    /**
     * The signalling peer for the other party; messages holds what it has received.
     */
    SignalPeer other;
    /**
     * The live screen of the user under test, checked for label changes.
     */
    LiveRoomActivity live;

    @Test
    public void hostConnectsTheHeadOfTheQueueFromTheCardAndEndsIt() throws Exception {
        final CardActivity card = openGuestCardAsHost();
        ClickThrottle.reset();
        click(card.findViewById(R.id.im_Lianmai));
        assertEquals(guestId, room.guestId);
        assertEquals("挂断", text(card, R.id.tv_state));
        // Connecting sends a type 5 naming the guest as oppositeId.
        assertTrue(last(other).contains("\"type\":5") && last(other).contains("\"oppositeId\":\"" + guestId + "\""));
        assertEquals("小红", text(live, R.id.tv_guest));
        // The call timer starts on connect; reaching one second shows it is running.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "00:00:01".equals(text(card, R.id.tv_time));
            }
        });

        ClickThrottle.reset();
        click(card.findViewById(R.id.im_Lianmai));
        // Ending clears guestId and sends type 6. The queue count drops from two to one.
        assertNull(room.guestId);
        assertTrue(last(other).contains("\"type\":6"));
        assertTrue(card.isFinishing());
        assertEquals("抱用户上麦", text(live, R.id.tv_guest));
        assertEquals("抢麦 1", text(live, R.id.tv_lianmai_sum));
    }

    @Test
    public void connectingAUserWhoLeftTheQueueShowsTheServersMessage() throws Exception {
        CardActivity card = openGuestCardAsHost();
        // 小红 cancels on the server before her type 4 arrives
        room.queue.remove(0);
        ClickThrottle.reset();
        click(card.findViewById(R.id.im_Lianmai));
        // The server's refusal text appears as a toast, the card keeps its connect label, and no
        // type 5 is in any message the peer received.
        assertEquals("该用户没有在抢麦", ShadowToast.getTextOfLatestToast());
        assertEquals("连麦", text(card, R.id.tv_state));
        assertFalse(other.messages.toString().contains("\"type\":5"));
    }

    @Test
    public void guestAcceptsOnTheConnectionScreenAndHangsUp() throws Exception {
        RtcEngine engine = BaseAppliction.getInstance().rtcEngine;
        final LianMaiInfoActivity info = connectAsGuest();
        // Once connected, the guest is a broadcaster but starts with local audio muted. The first
        // hang-up press unmutes and relabels the button; the second ends the call.
        assertEquals(RtcEngine.CLIENT_ROLE_BROADCASTER, engine.getClientRole());
        assertTrue(engine.isLocalAudioMuted());
        ClickThrottle.reset();
        click(info.findViewById(R.id.lin_hang_up));
        assertFalse(engine.isLocalAudioMuted());
        assertEquals("挂断", text(info, R.id.tv_end));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both the connection screen and the live screen show the running time.
                return "00:00:01".equals(text(info, R.id.tv_time)) && "00:00:01".equals(text(live, R.id.tv_audience_text));
            }
        });

        ClickThrottle.reset();
        click(info.findViewById(R.id.lin_hang_up));
        assertNull(room.guestId);
        // The guest's own hang-up sends type 7 with its user_id.
        assertTrue(last(other).contains("\"type\":7") && last(other).contains("\"user_id\":\"" + guestId + "\""));
        assertTrue(info.isFinishing());
        // Ending drops the engine back to the audience role.
        assertEquals(RtcEngine.CLIENT_ROLE_AUDIENCE, engine.getClientRole());
        assertEquals("抢麦", text(live, R.id.tv_audience_text));
        assertEquals("抢麦 1", text(live, R.id.tv_lianmai_sum));
    }

    @Test
    public void hostEndingTheConnectionSendsTheGuestBackToListening() throws Exception {
        LianMaiInfoActivity info = connectAsGuest();
        ClickThrottle.reset();
        click(info.findViewById(R.id.lin_hang_up));
        // the host's updateConnecting.do type 2, then its type 6 message
        room.guestId = null;
        room.queue.remove(0);
        // The peer sends type 6 as the host, naming the guest.
        other.send(room.roomId, 6, "user_id", room.hostId, "oppositeId", guestId);
        // idle lets the message reach the screens before the checks.
        idle();
        assertTrue(info.isFinishing());
        assertEquals(RtcEngine.CLIENT_ROLE_AUDIENCE, BaseAppliction.getInstance().rtcEngine.getClientRole());
        assertEquals("抢麦", text(live, R.id.tv_audience_text));
        assertEquals("抢麦 1", text(live, R.id.tv_lianmai_sum));
    }

    /** A live room of 房主 (13800000001) with 小红 (13800000002) and then 小刚 in the mic queue. */
    private void queuedRoom() {
        String hostId = server.addUser("13800000001", "房主", "1");
        guestId = server.addUser("13800000002", "小红", "2");
        String nextId = server.addUser("13800000003", "小刚", "1");
        room = server.room(server.addRoom(hostId, null, 1));
        // The cover URL points at the server.
        room.cover = server.url() + "/cover.jpg";
        room.presentation = "欢迎来聊天";
        // Both queued users are also online in the room.
        room.online.addAll(Arrays.asList(guestId, nextId));
        room.queue.addAll(Arrays.asList(guestId, nextId));
    }

    /** The host enters (小红 is a peer) and taps the guest slot. */
    private CardActivity openGuestCardAsHost() {
        queuedRoom();
        // The guest is the peer here, so the host's messages to it can be checked.
        other = joinPeer(guestId, room.roomId);
        tapRoom(login("13800000001"), 0);
        live = next(LiveRoomActivity.class);
        assertEquals("抱用户上麦", text(live, R.id.tv_guest));
        click(live.findViewById(R.id.im_guest_state));
        return next(CardActivity.class);
    }

    /** 小红 enters; the host (a peer) connects her: its updateConnecting.do, then type 5. */
    private LianMaiInfoActivity connectAsGuest() throws Exception {
        queuedRoom();
        // The host is the peer here, so it can send the connect message.
        other = joinPeer(room.hostId, room.roomId);
        tapRoom(login("13800000002"), 0);
        live = next(LiveRoomActivity.class);
        assertEquals(RtcEngine.CLIENT_ROLE_AUDIENCE, BaseAppliction.getInstance().rtcEngine.getClientRole());
        // guestId is set before the message, matching the host's updateConnecting.do call that
        // precedes type 5.
        room.guestId = guestId;
        other.send(room.roomId, 5, "user_id", room.hostId, "oppositeId", guestId);
        idle();
        return next(LianMaiInfoActivity.class);
    }

    private static String last(SignalPeer peer) {
        // The newest message the peer received; an empty list throws IndexOutOfBoundsException.
        return peer.messages.get(peer.messages.size() - 1);
    }
}
