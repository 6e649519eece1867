/*
 * Checks that logging out from settings needs confirmation. The popup's btn_two leaves the
 * session, the signalling connection and the screen as they were. btn_one clears the session,
 * takes the signalling client offline, opens the login screen and finishes both the settings and
 * main screens.
 */
package net.welnolix.hotlove.ui.personal;

import android.widget.PopupWindow;
import android.widget.TextView;

import net.welnolix.hotlove.AppTestCase;
import net.welnolix.hotlove.R;
import net.welnolix.hotlove.session.UserSession;
import net.welnolix.hotlove.ui.login.LoginActivity;
import net.welnolix.hotlove.ui.main.MainActivity;
import net.welnolix.hotlovesdk.base.BaseAppliction;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingLogoutTest extends AppTestCase {

    /**
     * Opens the logout popup, checks its prompt and presses the given button. Because it reads the
     * latest popup, each call must open a fresh one.
     */
    private void confirm(SettingActivity setting, int button) {
        click(setting.findViewById(R.id.btn_outlogin));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("确定退出当前账号？", ((TextView) popup.getContentView().findViewById(R.id.tv_content)).getText().toString());
        click(popup.getContentView().findViewById(button));
        assertFalse(popup.isShowing());
    }

    @Test
    public void logoutAfterConfirmOpensTheLoginScreen() {
        String userId = server.addUser("13800000011", "阿杰", "1");
        MainActivity main = login("13800000011");
        click(main.findViewById(R.id.rela_setting));
        SettingActivity setting = next(SettingActivity.class);

        // btn_two declines: the user id stays and isOnline still reports 1.
        confirm(setting, R.id.btn_two);
        assertEquals(userId, UserSession.getUserId());
        assertEquals(1, BaseAppliction.getInstance().signalClient.isOnline());
        assertFalse(setting.isFinishing());

        // btn_one confirms the logout.
        confirm(setting, R.id.btn_one);
        next(LoginActivity.class);
        // After logout the session returns an empty string for the user id.
        assertEquals("", UserSession.getUserId());
        assertEquals(0, BaseAppliction.getInstance().signalClient.isOnline());
        assertTrue(setting.isFinishing());
        assertTrue(main.isFinishing());
    }
}
