/*
 * Covers the profile screen a host meets on tapping a room that is not set up. The first test
 * fills every field (cover upload, intro, job, birth date, height) and checks each reaches the
 * server's room and user records. It also checks that LiveRoomActivity opens and the editor
 * finishes. The second test checks that missing fields are refused one at a time: intro, job,
 * birth date, height, each with its own toast. Meanwhile nothing is saved and the editor stays
 * open.
 */
package net.welnolix.hotlove.ui.room;

import android.content.DialogInterface;
import android.widget.SeekBar;

import net.welnolix.hotlove.AppTestCase;
import net.welnolix.hotlove.R;
import net.welnolix.standin.StandInServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RoomProfileTest extends AppTestCase {

    @Test
    public void hostSetsUpTheRoomProfileThenEntersTheRoom() throws Exception {
        String hostId = server.addUser("13800000001", "房主", "2");
        String roomId = server.addRoom(hostId, null, 1);
        addPicture("cover.png");
        tapRoom(login("13800000001"), 0);
        final LiveDataEditActivity edit = next(LiveDataEditActivity.class);

        click(edit.findViewById(R.id.btn_go));
        // The cover is checked before any other field, so an empty form only gets the cover toast.
        assertEquals("请上传房间封面", ShadowToast.getTextOfLatestToast());

        click(edit.findViewById(R.id.im_cover));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The picker dialog's first item is chosen. coverUrl is filled in later, so the test polls
        // for it instead of asserting at once.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return edit.coverUrl != null;
            }
        });
        // Stripping the CDN prefix from the URL gives the object's key in the "cyx-app-img"
        // bucket, which proves the picture was uploaded.
        assertTrue(server.object("cyx-app-img", edit.coverUrl.replace("https://img.cdn.example/", "")) != null);
        type(edit.findViewById(R.id.ed_into), "每晚八点唱歌");
        // The counter shows typed characters out of 20; "每晚八点唱歌" has 6.
        assertEquals("6/20", text(edit, R.id.tv_sum));
        type(edit.findViewById(R.id.ed_job), "歌手");
        click(edit.findViewById(R.id.rela_birth));
        // The date dialog is accepted as it opens, so only the yyyy-MM-dd shape of the result is
        // checked.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        String birth = text(edit, R.id.tv_birth);
        assertTrue(birth, birth.matches("\\d{4}-\\d{2}-\\d{2}"));
        ((SeekBar) edit.findViewById(R.id.seek_height)).setProgress(25);
        // The label adds "cm"; the server later gets the bare "165".
        assertEquals("165cm", text(edit, R.id.tv_height));

        click(edit.findViewById(R.id.btn_go));
        next(LiveRoomActivity.class);
        StandInServer.Room room = server.room(roomId);
        assertEquals(edit.coverUrl, room.cover);
        assertEquals("每晚八点唱歌", room.presentation);
        StandInServer.User host = server.user(hostId);
        assertEquals("歌手", host.job);
        assertEquals(birth, host.birth);
        assertEquals("165", host.stature);
        assertTrue(edit.isFinishing());
    }

    @Test
    public void eachMissingFieldIsRefusedWithItsMessageAndNothingIsSent() {
        String hostId = server.addUser("13800000001", "房主", "2");
        String roomId = server.addRoom(hostId, null, 1);
        // a cover on the server but no intro: the room is not set up, the cover is kept
        server.room(roomId).cover = server.url() + "/cover.jpg";
        tapRoom(login("13800000001"), 0);
        LiveDataEditActivity edit = next(LiveDataEditActivity.class);
        // The cover already on the server is loaded into coverUrl, so the cover check passes and
        // the intro is the first refusal.
        assertEquals(server.room(roomId).cover, edit.coverUrl);

        click(edit.findViewById(R.id.btn_go));
        assertEquals("请补充一句话介绍", ShadowToast.getTextOfLatestToast());
        type(edit.findViewById(R.id.ed_into), "每晚八点唱歌");
        click(edit.findViewById(R.id.btn_go));
        assertEquals("请填写职业", ShadowToast.getTextOfLatestToast());
        type(edit.findViewById(R.id.ed_job), "歌手");
        click(edit.findViewById(R.id.btn_go));
        assertEquals("请设置出生日期", ShadowToast.getTextOfLatestToast());
        click(edit.findViewById(R.id.rela_birth));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        click(edit.findViewById(R.id.btn_go));
        assertEquals("请设置身高", ShadowToast.getTextOfLatestToast());
        assertEquals("", server.room(roomId).presentation);
        assertEquals("", server.user(hostId).job);
        assertFalse(edit.isFinishing());
    }
}
