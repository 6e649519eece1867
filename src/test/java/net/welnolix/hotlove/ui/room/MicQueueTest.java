/*
 * Drives a live room's mic queue (抢麦) from a listener's seat against the server. The first test
 * has 小红 queue through a type 3 room message, then taps the audience button so the user queues
 * behind her. It checks the place, the count, the list row and the type 3 message the host gets,
 * moves up when 小红 sends type 4, and leaves through the cancel dialog, which also sends type 4.
 * The second test checks a refused grab and a cancel dialog that keeps the place.
 */
package net.welnolix.hotlove.ui.room;

import android.widget.TextView;

import net.welnolix.hotlove.AppTestCase;
import net.welnolix.hotlove.R;
import net.welnolix.hotlove.SignalPeer;
import net.welnolix.hotlovesdk.tools.ClickThrottle;
import net.welnolix.standin.StandInServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MicQueueTest extends AppTestCase {

    @Test
    public void grabShowsTheQueuePlaceAndCancelRestoresTheButton() throws Exception {
        String hostId = server.addUser("13800000001", "房主", "1");
        String otherId = server.addUser("13800000002", "小红", "2");
        String meId = server.addUser("13800000003", "小明", "1");
        String roomId = server.addRoom(hostId, null, 1);
        StandInServer.Room room = server.room(roomId);
        SignalPeer host = joinPeer(hostId, roomId);
        SignalPeer other = joinPeer(otherId, roomId);
        tapRoom(login("13800000003"), 0);
        LiveRoomActivity live = next(LiveRoomActivity.class);

        // 小红 grabs the mic: everyone's strip and count follow
        room.online.add(otherId);
        // The server's queue is changed by hand before the message is sent, so the server's
        // records and the type 3 broadcast agree, as they would after a grab made in the app.
        room.queue.add(otherId);
        other.send(roomId, 3, "uid", server.user(otherId).uid, "user_id", otherId, "user_nick", "小红", "user_photo", "");
        idle();
        assertEquals("抢麦 1", text(live, R.id.tv_lianmai_sum));
        assertEquals("抢麦", text(live, R.id.tv_audience_text));

        // Each tap on the button follows a throttle reset; otherwise ClickThrottle could drop a
        // tap that comes soon after another.
        ClickThrottle.reset();
        click(live.findViewById(R.id.lin_audience_img));
        // The queue keeps arrival order: 小红 first, then me. So my place reads "第 2 位", the count
        // becomes 2 and the list's row at index 1 is me.
        assertEquals(Arrays.asList(otherId, meId), room.queue);
        assertEquals("第 2 位", text(live, R.id.tv_audience_text));
        assertEquals("抢麦 2", text(live, R.id.tv_lianmai_sum));
        assertEquals(meId, live.personAdapter.getData().get(1).getUser_id());
        assertTrue(host.messages.get(host.messages.size() - 1).contains("\"type\":3"));

        // 小红 cancels, so I move up
        room.queue.remove(otherId);
        other.send(roomId, 4, "user_id", otherId);
        idle();
        assertEquals("第 1 位", text(live, R.id.tv_audience_text));
        assertEquals("抢麦 1", text(live, R.id.tv_lianmai_sum));

        ClickThrottle.reset();
        click(live.findViewById(R.id.lin_audience_img));
        // A tap while queued asks whether to cancel instead of grabbing again. btn_one confirms,
        // empties the server queue and sends type 4 to the host.
        assertEquals("是否取消抢麦", ((TextView) live.confirmDialog.getContentView().findViewById(R.id.tv_content)).getText().toString());
        click(live.confirmDialog.getContentView().findViewById(R.id.btn_one));
        assertTrue(room.queue.isEmpty());
        assertEquals("抢麦", text(live, R.id.tv_audience_text));
        assertEquals("抢麦 0", text(live, R.id.tv_lianmai_sum));
        assertTrue(host.messages.get(host.messages.size() - 1).contains("\"type\":4"));
    }

    @Test
    public void refusedGrabShowsTheServersMessageAndDecliningTheCancelKeepsThePlace() throws Exception {
        String hostId = server.addUser("13800000001", "房主", "1");
        String meId = server.addUser("13800000003", "小明", "1");
        String roomId = server.addRoom(hostId, null, 1);
        SignalPeer host = joinPeer(hostId, roomId);
        tapRoom(login("13800000003"), 0);
        LiveRoomActivity live = next(LiveRoomActivity.class);

        // the server no longer has me in the room (left it on another phone)
        server.room(roomId).online.remove(meId);
        ClickThrottle.reset();
        click(live.findViewById(R.id.lin_audience_img));
        assertEquals("请先进入房间", ShadowToast.getTextOfLatestToast());
        assertEquals("抢麦", text(live, R.id.tv_audience_text));
        assertFalse(host.messages.toString().contains("\"type\":3"));

        server.room(roomId).online.add(meId);
        ClickThrottle.reset();
        // The first tap grabs and the second opens the cancel dialog. btn_two leaves me alone in
        // the server queue at "第 1 位", with no type 4 sent.
        click(live.findViewById(R.id.lin_audience_img));
        ClickThrottle.reset();
        click(live.findViewById(R.id.lin_audience_img));
        click(live.confirmDialog.getContentView().findViewById(R.id.btn_two));
        assertEquals(Collections.singletonList(meId), server.room(roomId).queue);
        assertEquals("第 1 位", text(live, R.id.tv_audience_text));
        assertFalse(host.messages.toString().contains("\"type\":4"));
    }
}
