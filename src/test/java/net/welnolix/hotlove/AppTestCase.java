package net.welnolix.hotlove;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.okgo.OkGo;

import net.welnolix.hotlove.ui.login.LoginActivity;
import net.welnolix.hotlove.ui.main.MainActivity;
import net.welnolix.hotlovesdk.base.BaseAppliction;
import net.welnolix.hotlovesdk.tools.ClickThrottle;
import net.welnolix.hotlovesdk.views.editview.CommEditText;
import net.welnolix.standin.StandInServer;

import okhttp3.Dispatcher;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stand-in server on 127.0.0.1 (hotlove.server points
 * the app at it) and the in-process signalling and voice stand-ins. The application starts once
 * hotlove.server is set (its storage client takes the endpoint when it starts).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public abstract class AppTestCase {
    protected final StandInServer server = new StandInServer();
    protected final List<SignalPeer> peers = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server.start(0);
        System.setProperty("hotlove.server", server.url());
        // the application starts here (lazily), once hotlove.server is set
        RuntimeEnvironment.getApplication();
        ClickThrottle.reset();
    }

    @After
    public void stopAll() {
        for (Activity activity : BaseAppliction.getInstance().activities) {
            if (EventBus.getDefault().isRegistered(activity)) {
                EventBus.getDefault().unregister(activity);
            }
        }
        BaseAppliction.getInstance().signalClient.logout();
        for (SignalPeer peer : peers) {
            peer.client.logout();
        }
        server.stop();
    }

    /**
     * Runs the main looper until no HTTP request is in flight and nothing is due on it.
     */
    protected static void idle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        Dispatcher dispatcher = OkGo.getInstance().getOkHttpClient().dispatcher();
        for (int i = 0; i < 1000; i++) {
            main.idle();
            if (dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0 && main.isIdle()) {
                return;
            }
            sleep();
        }
        fail("the app did not settle");
    }

    /**
     * Runs the main looper until the condition holds (work on other threads, such as uploads).
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            sleep();
        }
        fail("condition not met");
    }

    private static void sleep() {
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    protected static void click(View view) {
        assertNotNull(view);
        view.performClick();
        idle();
    }

    protected static void type(View field, String text) {
        EditText editText = field instanceof CommEditText ? ((CommEditText) field).getEditeView() : (EditText) field;
        editText.setText(text);
    }

    /**
     * Builds the activity the app started last, which must be of the given class.
     */
    protected static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Logs in through the login screen with the code the server sent; returns the main screen.
     */
    protected MainActivity login(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login.findViewById(R.id.com_ed_phone), phone);
        click(login.findViewById(R.id.com_code).findViewById(R.id.btn_code));
        type(login.findViewById(R.id.com_code), server.lastCode(phone));
        click(login.findViewById(R.id.btn_login));
        return next(MainActivity.class);
    }

    /**
     * Taps the row at the position in the main screen's room list, as a user enters a room.
     */
    protected static void tapRoom(MainActivity main, int position) {
        View row = row((RecyclerView) main.findViewById(R.id.recy_list), position);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(row);
    }

    /** The list's row at the position, laid out. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** A picture in the device's Pictures folder, for the photo picker. */
    protected static void addPicture(String name) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(new File(dir, name));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    /**
     * Another user of the room, logged in to signalling as the app does (account = uid) and in the
     * room's channel.
     */
    protected SignalPeer joinPeer(String userId, String roomId) {
        SignalPeer peer = new SignalPeer(String.valueOf(server.user(userId).uid));
        peers.add(peer);
        peer.client.channelJoin(roomId);
        idle();
        return peer;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
