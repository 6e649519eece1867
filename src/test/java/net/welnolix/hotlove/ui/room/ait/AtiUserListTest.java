/*
 * With twenty extra listeners online, the @ list opened from the room shows a first page of 20
 * rows with the host first. Making row 20 show loads the next page, bringing the list to 22 rows.
 * Tapping the last row closes the list and puts "@听众19 ", with its trailing space, into the room's
 * input.
 */
package net.welnolix.hotlove.ui.room.ait;

import net.welnolix.hotlove.R;
import net.welnolix.hotlove.ui.room.LiveRoomActivity;
import net.welnolix.hotlove.ui.room.RoomTestCase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AtiUserListTest extends RoomTestCase {

    @Test
    public void aSpeakerPickedFromTheSecondPageGoesIntoTheInput() {
        seedRoom();
        for (int i = 0; i < 20; i++) {
            server.room(roomId).online.add(server.addUser("1370000" + (1000 + i), "听众" + i, "1"));
        }
        LiveRoomActivity room = enter(ME);
        tap(room.findViewById(R.id.im_ati));
        AtiUserListActivity list = next(AtiUserListActivity.class);
        assertEquals(20, list.adapter.getData().size());
        assertEquals("房主阿美", list.adapter.getData().get(0).getUser_nick());

        row(list.recyList, 20);
        idle();
        assertEquals(22, list.adapter.getData().size());
        click(row(list.recyList, 21));
        assertTrue(list.isFinishing());
        assertEquals("@听众19 ", text(room, R.id.ed_send_contet));
    }
}
