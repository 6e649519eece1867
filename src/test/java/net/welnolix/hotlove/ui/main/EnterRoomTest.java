/*
 * Checks what tapping a room in the main list does, depending on the room's state and the user's
 * role. A live room joins and opens LiveRoomActivity with the join reply. The host of a room not
 * set up opens its edit screen. Ended and coming rooms show a popup card. A refused join shows the
 * server's message. The third argument of addRoom is the state: 1 live, 2 ended, 3 coming.
 */
package net.welnolix.hotlove.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.welnolix.hotlove.AppTestCase;
import net.welnolix.hotlove.R;
import net.welnolix.hotlove.ui.room.LiveDataEditActivity;
import net.welnolix.hotlove.ui.room.LiveRoomActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EnterRoomTest extends AppTestCase {

    /** Taps the room at the position in the main screen's list (after dropping earlier starts). */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void tapOnALiveRoomOpensTheRoom() {
        String host = server.addUser("13900000001", "主播", "2");
        String roomId = server.addRoom(host, null, 1);
        String me = server.addUser("13800000001", "小明", "1");
        MainActivity main = login("13800000001");
        tapRoom(main, 0);
        Intent intent = nextStarted();
        assertEquals(LiveRoomActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(roomId, intent.getStringExtra("roomId"));
        // The join reply travels as a Serializable extra. A viewer gets user_type 3, and the
        // server adds them to the room's online set.
        EnterRoomResponse entry = (EnterRoomResponse) intent.getSerializableExtra("JoinRoomEntity");
        assertEquals(1, entry.getResultCode());
        assertEquals(3, entry.getUser_type());
        assertEquals("主播", entry.getData().getHost_nick());
        assertTrue(server.room(roomId).online.contains(me));
    }

    @Test
    public void hostOfARoomNotSetUpEditsItFirst() {
        String me = server.addUser("13800000001", "小明", "1");
        String roomId = server.addRoom(me, null, 1);
        MainActivity main = login("13800000001");
        tapRoom(main, 0);
        Intent intent = nextStarted();
        assertEquals(LiveDataEditActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("type", 0));
        assertEquals(roomId, intent.getStringExtra("roomId"));
        // For its host the reply carries user_type 1, under the key joinRoomEntity with a
        // lower-case j.
        assertEquals(1, ((EnterRoomResponse) intent.getSerializableExtra("joinRoomEntity")).getUser_type());
    }

    @Test
    public void endedAndComingRoomsShowTheirCard() {
        String host = server.addUser("13900000001", "主播", "2");
        server.room(server.addRoom(host, null, 2)).time = "2小时前";
        server.room(server.addRoom(host, null, 3)).time = "20:00";
        server.addUser("13800000001", "小明", "1");
        MainActivity main = login("13800000001");

        tapRoom(main, 0);
        // The two states fill the card differently. An ended room shows the notice in tv_time and
        // its time in tv_text. A coming room shows its time in tv_time and the notice in tv_text.
        assertCard("主播", "直播已结束", "2小时前");
        tapRoom(main, 1);
        assertCard("主播", "20:00", "开始直播，敬请期待");
        // Neither card starts a screen.
        assertNull(nextStarted());
    }

    /** Checks the state card on screen and closes it. */
    private static void assertCard(String nick, String time, String text) {
        // Reads the last popup the app showed; pressing its button must dismiss it.
        PopupWindow card = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(card.isShowing());
        View view = card.getContentView();
        assertEquals(nick, ((TextView) view.findViewById(R.id.tv_nick)).getText().toString());
        assertEquals(time, ((TextView) view.findViewById(R.id.tv_time)).getText().toString());
        assertEquals(text, ((TextView) view.findViewById(R.id.tv_text)).getText().toString());
        click(view.findViewById(R.id.btn_to_index));
        assertFalse(card.isShowing());
    }

    @Test
    public void refusedJoinShowsTheServersMessage() {
        String host = server.addUser("13900000001", "主播", "2");
        String roomId = server.addRoom(host, null, 1);
        server.addUser("13800000001", "小明", "1");
        MainActivity main = login("13800000001");
        // The room is removed after the list has loaded, so it is still listed but the join is
        // refused with the server's text.
        server.removeRoom(roomId);
        tapRoom(main, 0);
        assertEquals("房间不存在", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }
}
