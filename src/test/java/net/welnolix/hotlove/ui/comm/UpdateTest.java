/*
 * Covers the update flow. The version that the test server advertises decides whether login opens
 * the update screen, and the third number of setVersion sets the level. Level 1 blocks back and
 * closes the app after the download. Level 2 downloads the file and hands it to the package
 * installer. Level 3 is offered once at start but again from settings. Screens the app starts are
 * read from Robolectric's record of started activities, and waitFor waits for the download to
 * finish the screen.
 */
package net.welnolix.hotlove.ui.comm;

import android.app.Activity;
import android.content.Intent;

import net.welnolix.hotlove.AppTestCase;
import net.welnolix.hotlove.R;
import net.welnolix.hotlove.ui.main.MainActivity;
import net.welnolix.hotlove.ui.personal.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateTest extends AppTestCase {

    /** Waits until the activity finishes (the download takes a worker thread). */
    private static void waitForFinish(final Activity activity) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    /** Whether the update screen was started since the last call. */
    private static boolean updateStarted() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent update = new Intent(RuntimeEnvironment.getApplication(), CommActivity.class);
        boolean found = false;
        // Drains every recorded start, so the next call sees only starts made after this one.
        // filterEquals ignores extras, so any start of CommActivity matches.
        for (Intent intent; (intent = app.getNextStartedActivity()) != null; ) {
            found |= update.filterEquals(intent);
        }
        return found;
    }

    @Test
    public void quietCheckAtStartOffersTheUpdateThenDownloadsAndInstallsIt() throws Exception {
        server.addUser("13800000001", "小明", "1");
        // Version code 2 is taken as newer here, while code 1 in the settings test counts as up to
        // date.
        server.setVersion(2, "1.1", 2, "修复若干问题");
        login("13800000001");
        CommActivity update = next(CommActivity.class);
        assertEquals("最新版本V1.1", text(update, R.id.tv_title));
        assertEquals("修复若干问题", text(update, R.id.tv_content));

        click(update.findViewById(R.id.btn_sure));
        waitForFinish(update);
        // Progress reads 100.00% once the download has run. The install intent points at the saved
        // file, which is the 256 KiB the test server serves.
        assertEquals("100.00%", text(update, R.id.tv_progress));
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(256 * 1024, new File(install.getData().getPath()).length());
    }

    @Test
    public void levelThreeIsOfferedOnceAtStartButAlwaysInSettings() {
        server.addUser("13800000001", "小明", "1");
        server.setVersion(2, "1.1", 3, "小更新");
        login("13800000001");
        CommActivity update = next(CommActivity.class);
        update.onBackPressed();
        assertTrue(update.isFinishing());

        // A later start of the main screen, after the offer was dismissed, does not offer level 3
        // again.
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        assertFalse(updateStarted());

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings.findViewById(R.id.rela_version));
        assertTrue(updateStarted());
    }

    @Test
    public void levelOneBlocksBackAndClosesTheAppAfterTheDownload() throws Exception {
        server.addUser("13800000001", "小明", "1");
        server.setVersion(2, "2.0", 1, "必须更新");
        MainActivity main = login("13800000001");
        CommActivity update = next(CommActivity.class);
        update.onBackPressed();
        assertFalse(update.isFinishing());

        click(update.findViewById(R.id.btn_sure));
        waitForFinish(update);
        assertTrue(main.isFinishing());
    }

    @Test
    public void checkInSettingsTellsUpToDateOrTheFailure() {
        // With no version set on the server, the check fails with a toast. After code 1 is set, it
        // reports up to date and opens no screen.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings.findViewById(R.id.rela_version));
        assertEquals("获取数据失败!", ShadowToast.getTextOfLatestToast());
        server.setVersion(1, "1.0", 2, "");
        click(settings.findViewById(R.id.rela_version));
        assertEquals("已经是最新版本了", ShadowToast.getTextOfLatestToast());
        assertFalse(updateStarted());
    }
}
