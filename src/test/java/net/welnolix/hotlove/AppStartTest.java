/*
 * Checks that the manifest's application class is HLBaseApplication and that its launch intent
 * opens the login screen, with the phone field, the code field and its send-code button visible.
 * The test then draws the whole window into a PNG file. setUp starts a local server and points
 * hotlove.server at it before the test first asks for the application; tearDown stops the server.
 */
package net.welnolix.hotlove;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import net.welnolix.hotlove.base.HLBaseApplication;
import net.welnolix.hotlove.ui.login.LoginActivity;
import net.welnolix.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The start: the application the manifest names comes up and its launcher opens, against the
 * stand-in server. Also the README's start command: it leaves a screenshot of the first screen in
 * target/screenshots/start.png. The application starts once hotlove.server is set.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    private final StandInServer server = new StandInServer();

    @Before
    public void setUp() throws Exception {
        server.start(0);
        // The property is set before the test body calls getApplication. With lazy loading, that
        // call is what creates the application.
        System.setProperty("hotlove.server", server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void launcherOpensLoginScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof HLBaseApplication);
        // The launcher class is read from the manifest's launch intent rather than named in the
        // test, so the test opens whatever activity the manifest marks as the launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, so its window has
        // been laid out with a real size before the drawing below.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        assertEquals(LoginActivity.class, activity.getClass());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.com_ed_phone).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.com_code).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.com_code).findViewById(R.id.btn_code).getVisibility());

        View root = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so this step depends on the decor view
        // having been laid out by setup.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the test's working directory; mkdirs creates target/screenshots
        // when it doesn't exist yet.
        File out = new File("target/screenshots/start.png");
        out.getParentFile().mkdirs();
        // try-with-resources closes the file even if compress throws.
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
