/*
 * Drives the login screen against the test server. A valid SMS code stores the session and brings
 * signalling online. The code button starts a 60-second countdown only for a phone number it
 * accepts. A blank code, a wrong code or an unreachable server all leave the user on the login
 * screen with the loading dialog closed.
 */
package net.welnolix.hotlove.ui.login;

import android.app.Activity;
import android.widget.Button;

import net.welnolix.hotlove.AppTestCase;
import net.welnolix.hotlove.R;
import net.welnolix.hotlove.session.UserSession;
import net.welnolix.hotlove.ui.main.MainActivity;
import net.welnolix.hotlovesdk.base.BaseAppliction;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestCase {

    @Test
    public void loginWithTheSmsCodeOpensTheMainScreen() {
        String userId = server.addUser("13800000001", "小明", "1");
        MainActivity main = login("13800000001");
        assertEquals(userId, UserSession.getUserId());
        assertEquals(server.user(userId).agoraKey, UserSession.getAgoraKey());
        assertEquals("13800000001", UserSession.getString("user_CellPhone"));
        assertEquals(1, BaseAppliction.getInstance().signalClient.isOnline());
        // After login the main screen is the only live activity: every other one in the app's list
        // is finishing.
        for (Activity activity : BaseAppliction.getInstance().activities) {
            assertTrue(activity == main || activity.isFinishing());
        }
    }

    @Test
    public void codeButtonStartsTheCountdownOnlyForAValidPhone() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Button code = (Button) login.findViewById(R.id.com_code).findViewById(R.id.btn_code);

        // A number starting with 128 is rejected: no code is sent and the button stays enabled.
        type(login.findViewById(R.id.com_ed_phone), "12800000002");
        click(code);
        assertEquals("请检查手机号是否正确", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastCode("12800000002"));
        assertTrue(code.isEnabled());

        type(login.findViewById(R.id.com_ed_phone), "13800000002");
        click(code);
        assertNotNull(server.lastCode("13800000002"));
        assertFalse(code.isEnabled());
        assertTrue(code.getText().toString().endsWith("s后重新获取"));
        // Advancing the main looper by 60 seconds runs the countdown out and restores the button
        // text.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(code.isEnabled());
        assertEquals("获取验证码", code.getText().toString());
    }

    @Test
    public void blankCodeWrongCodeAndNoServerKeepTheLoginScreen() {
        String userId = server.addUser("13800000003", "小红", "2");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login.findViewById(R.id.com_ed_phone), "13800000003");
        click(login.findViewById(R.id.btn_login));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // The server user's token is still empty, which shows the login request never reached it.
        assertEquals("", server.user(userId).token);

        click(login.findViewById(R.id.com_code).findViewById(R.id.btn_code));
        // Types a code sure to differ from the one sent: 000001 if the sent code is 000000,
        // otherwise 000000.
        type(login.findViewById(R.id.com_code), server.lastCode("13800000003").equals("000000") ? "000001" : "000000");
        click(login.findViewById(R.id.btn_login));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", UserSession.getUserId());
        assertFalse(login.isFinishing());

        // no server: the request fails and the loading dialog closes
        server.stop();
        // One more shown dialog proves the loading dialog did open for this tap before the failed
        // request closed it.
        int shown = ShadowDialog.getShownDialogs().size();
        click(login.findViewById(R.id.btn_login));
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(login.isFinishing());
    }
}
