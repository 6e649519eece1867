/*
 * Checks that opening the side drawer refreshes the user's counts and nick from the server, and
 * that each drawer item starts its own screen. The setup gives one follow (a) and, once b follows
 * too, two fans (a and b). b's follow and the new nick are made after login, so the assertions
 * check that they are fetched when the menu opens.
 */
package net.welnolix.hotlove.ui.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import net.welnolix.hotlove.AppTestCase;
import net.welnolix.hotlove.R;
import net.welnolix.hotlove.ui.personal.FansLikeActivity;
import net.welnolix.hotlove.ui.personal.PersonalActivity;
import net.welnolix.hotlove.ui.personal.SettingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DrawerTest extends AppTestCase {

    @Test
    public void menuOpensTheDrawerWithCountsAndItsItemsOpenTheirScreens() {
        String me = server.addUser("13800000001", "小明", "1");
        String a = server.addUser("13900000001", "小红", "2");
        String b = server.addUser("13900000002", "小兰", "2");
        server.user(me).follows.add(a);
        server.user(a).follows.add(me);
        MainActivity main = login("13800000001");

        // what changed meanwhile shows when the menu is opened
        server.user(b).follows.add(me);
        server.user(me).nick = "明明";
        click(main.findViewById(R.id.im_menu));
        // the slide runs as the drawer is drawn: let its time pass, then draw once
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Bitmap screen = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);
        main.getWindow().getDecorView().draw(new Canvas(screen));
        idle();
        assertTrue(main.drawerLayout.isDrawerOpen(main.navView));
        assertEquals("2", main.tvFans.getText().toString());
        assertEquals("1", main.tvFollow.getText().toString());
        assertEquals("明明", main.tvNick.getText().toString());

        click(main.imHead);
        assertEquals(PersonalActivity.class.getName(), started().getComponent().getClassName());
        click(main.relaFollow);
        Intent follows = started();
        assertEquals(FansLikeActivity.class.getName(), follows.getComponent().getClassName());
        // The follows list is opened with type 1, and the fans list with type 2.
        assertEquals(1, follows.getIntExtra("type", 0));
        click(main.relaFans);
        assertEquals(2, started().getIntExtra("type", 0));
        click(main.relaSetting);
        assertEquals(SettingActivity.class.getName(), started().getComponent().getClassName());
    }

    /**
     * Takes the oldest start not yet read, so each click's check reads the start that click made.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
