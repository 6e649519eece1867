/*
 * As the compere, opens the notice editor from the room. Saving an empty notice is refused with a
 * toast, the editor stays open and the server keeps the notice "今晚八点开播" that seedRoom set. Picking
 * the fourth preset row fills the input. Saving it updates the server, the room's bell text and
 * the type 9 message that another user's peer receives, which is read through got.
 */
package net.welnolix.hotlove.ui.room;

import net.welnolix.hotlove.R;
import net.welnolix.hotlove.SignalPeer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ReleaseBellTest extends RoomTestCase {

    @Test
    public void aPresetNoticeReachesEveryoneAndAnEmptyOneIsRefused() throws Exception {
        seedRoom();
        SignalPeer other = peer(otherId);
        LiveRoomActivity room = enter(COMPERE);
        tap(room.findViewById(R.id.iv_master_edit));
        ReleaseBellActivity bell = next(ReleaseBellActivity.class);

        click(bell.findViewById(R.id.tv_right_text));
        assertEquals("请输入公告内容", ShadowToast.getTextOfLatestToast());
        assertFalse(bell.isFinishing());
        assertEquals("今晚八点开播", server.room(roomId).notice);

        click(row(bell.recyList, 3).findViewById(R.id.text));
        assertEquals("想上麦的朋友请点击抢麦", text(bell, R.id.ed_text));
        click(bell.findViewById(R.id.tv_right_text));
        assertEquals("想上麦的朋友请点击抢麦", server.room(roomId).notice);
        assertTrue(bell.isFinishing());
        assertEquals("想上麦的朋友请点击抢麦", text(room, R.id.tv_bell));
        assertEquals("想上麦的朋友请点击抢麦", got(other, 9).get(0).getString("content"));
    }
}
