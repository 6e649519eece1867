/*
 * Checks that the mute switches drive the voice engine's local audio mute and show "已静音" or
 * "取消静音". It covers the compere's switch in the room and a connected guest's switch on
 * LianMaiInfoActivity. The guest's state is saved under "user_Mute" in UserPrefs and shown again
 * when that screen is reopened.
 */
package net.welnolix.hotlove.ui.room;

import android.widget.CheckBox;

import io.agora.rtc.RtcEngine;

import net.welnolix.hotlove.AppTestCase;
import net.welnolix.hotlove.R;
import net.welnolix.hotlove.SignalPeer;
import net.welnolix.hotlovesdk.base.BaseAppliction;
import net.welnolix.hotlovesdk.prefs.UserPrefs;
import net.welnolix.hotlovesdk.tools.ClickThrottle;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MuteTest extends AppTestCase {

    @Test
    public void compereSwitchMutesTheVoiceEngine() {
        String hostId = server.addUser("13800000001", "房主", "1");
        String compereId = server.addUser("13800000002", "主持人", "2");
        server.addRoom(hostId, compereId, 1);
        tapRoom(login("13800000002"), 0);
        LiveRoomActivity live = next(LiveRoomActivity.class);
        RtcEngine engine = BaseAppliction.getInstance().rtcEngine;
        assertEquals(RtcEngine.CLIENT_ROLE_BROADCASTER, engine.getClientRole());

        click(live.findViewById(R.id.ch_master_mute));
        assertEquals("已静音", ShadowToast.getTextOfLatestToast());
        assertTrue(engine.isLocalAudioMuted());
        // Each tap toggles: the second one unmutes the engine and shows the other toast.
        click(live.findViewById(R.id.ch_master_mute));
        assertEquals("取消静音", ShadowToast.getTextOfLatestToast());
        assertFalse(engine.isLocalAudioMuted());
    }

    @Test
    public void guestSwitchMutesTheVoiceEngineAndIsKept() throws Exception {
        String hostId = server.addUser("13800000001", "房主", "1");
        String meId = server.addUser("13800000002", "小红", "2");
        String roomId = server.addRoom(hostId, null, 1);
        server.room(roomId).queue.add(meId);
        SignalPeer host = joinPeer(hostId, roomId);
        tapRoom(login("13800000002"), 0);
        LiveRoomActivity live = next(LiveRoomActivity.class);
        server.room(roomId).guestId = meId;
        host.send(roomId, 5, "user_id", hostId, "oppositeId", meId);
        idle();
        LianMaiInfoActivity info = next(LianMaiInfoActivity.class);
        ClickThrottle.reset();
        click(info.findViewById(R.id.lin_hang_up));
        RtcEngine engine = BaseAppliction.getInstance().rtcEngine;
        click(info.findViewById(R.id.check_mute));
        assertEquals("已静音", ShadowToast.getTextOfLatestToast());
        assertTrue(engine.isLocalAudioMuted());
        // The mute is applied to the engine and also saved, so it outlasts leaving the screen.
        assertTrue(UserPrefs.getBoolean("user_Mute"));

        // back to the room, then the badge opens the connection screen again
        click(info.findViewById(R.id.lin_switch));
        ClickThrottle.reset();
        click(live.findViewById(R.id.lin_audience_img));
        info = next(LianMaiInfoActivity.class);
        // On reopening from the room's badge, the check box comes back checked and the engine is
        // still muted.
        assertTrue(((CheckBox) info.findViewById(R.id.check_mute)).isChecked());
        assertTrue(engine.isLocalAudioMuted());

        // the host ends the connection, which stops the call timer
        host.send(roomId, 6, "user_id", hostId, "oppositeId", meId);
        // Nothing is asserted here; idle() lets the type 6 message be handled before the test
        // ends.
        idle();
    }
}
