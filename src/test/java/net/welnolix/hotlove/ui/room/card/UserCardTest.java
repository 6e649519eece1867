/*
 * Opens the host's card by tapping the host's avatar in the room. It checks what the card shows
 * from the server's user record, following the host, and reporting the host twice.
 */
package net.welnolix.hotlove.ui.room.card;

import android.view.ViewGroup;
import android.widget.Button;

import net.welnolix.hotlove.AppTestCase;
import net.welnolix.hotlove.R;
import net.welnolix.hotlove.ui.room.LiveRoomActivity;
import net.welnolix.standin.StandInServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class UserCardTest extends AppTestCase {

    @Test
    public void cardShowsTheUserAndFollowsAndReportsTwice() {
        String hostId = server.addUser("13800000001", "房主", "2");
        StandInServer.User host = server.user(hostId);
        host.job = "歌手";
        host.stature = "165";
        host.description = "爱唱歌";
        String meId = server.addUser("13800000002", "小明", "1");
        server.addRoom(hostId, null, 1);
        CardActivity card = openHostCard("13800000002");
        assertEquals("房主", text(card, R.id.tv_nick));
        // Height gets "cm" and is joined to the description with " | "; the job has its own line.
        assertEquals("165cm | 爱唱歌", text(card, R.id.tv_info));
        assertEquals("歌手", text(card, R.id.tv_info_job));

        click(card.findViewById(R.id.btn_follw));
        Button follow = card.findViewById(R.id.btn_follw);
        assertEquals("已关注", follow.getText().toString());
        // Once followed, the button reads "已关注" and is disabled, so no second follow can be sent.
        assertFalse(follow.isEnabled());
        assertTrue(server.user(meId).follows.contains(hostId));

        String[] reasons = card.getResources().getStringArray(R.array.report_item);
        // Each pass reopens the report dialog and taps child number pick of lin_views. The stored
        // report type is reasons[pick], so child i stands for report_item entry i. Reports add up:
        // after pass p there are p of them, the newest at index p - 1.
        for (int pick = 1; pick <= 2; pick++) {
            click(card.findViewById(R.id.btn_jb));
            assertTrue(card.reportDialog.isShowing());
            click(((ViewGroup) card.reportDialog.getContentView().findViewById(R.id.lin_views)).getChildAt(pick));
            assertFalse(card.reportDialog.isShowing());
            assertEquals(pick, server.reports().size());
            assertEquals(reasons[pick], server.reports().get(pick - 1).type);
            assertEquals(hostId, server.reports().get(pick - 1).reporteeId);
            assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void cardOfAFollowedUserShowsFollowed() {
        String hostId = server.addUser("13800000001", "房主", "2");
        String meId = server.addUser("13800000002", "小明", "1");
        // A follow already stored on the server makes the card open already followed and disabled.
        server.user(meId).follows.add(hostId);
        server.addRoom(hostId, null, 1);
        CardActivity card = openHostCard("13800000002");
        assertEquals("已关注", text(card, R.id.btn_follw));
        assertFalse(card.findViewById(R.id.btn_follw).isEnabled());
    }

    /** Enters the room and taps the host's avatar. */
    private CardActivity openHostCard(String phone) {
        tapRoom(login(phone), 0);
        LiveRoomActivity live = next(LiveRoomActivity.class);
        click(live.findViewById(R.id.im_host_photo));
        return next(CardActivity.class);
    }
}
