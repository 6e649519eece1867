/*
 * Checks what happens when a second signalling client logs in as the same user. The app shows a
 * notice titled 下线通知, clears the session and goes offline. Back cannot dismiss the notice.
 * Confirming it opens the login screen and finishes both the notice and the main screen.
 */
package net.welnolix.hotlove.ui.comm;

import android.widget.TextView;

import net.welnolix.hotlove.AppTestCase;
import net.welnolix.hotlove.R;
import net.welnolix.hotlove.SignalPeer;
import net.welnolix.hotlove.session.UserSession;
import net.welnolix.hotlove.ui.login.LoginActivity;
import net.welnolix.hotlove.ui.main.MainActivity;
import net.welnolix.hotlovesdk.base.BaseAppliction;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class KickedOfflineTest extends AppTestCase {

    @Test
    public void loginElsewhereShowsTheOfflineNoticeThenTheLoginScreen() {
        String userId = server.addUser("13800000021", "阿芳", "2");
        MainActivity main = login("13800000021");
        // The peer logs in under the user's uid, as a second login of that user. idle lets the
        // resulting kick reach the app.
        peers.add(new SignalPeer(String.valueOf(server.user(userId).uid)));
        idle();

        CommActivity notice = next(CommActivity.class);
        assertEquals("下线通知", ((TextView) notice.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("", UserSession.getUserId());
        assertEquals(0, BaseAppliction.getInstance().signalClient.isOnline());
        // Back is ignored: the notice can only be left through its button.
        notice.onBackPressed();
        assertFalse(notice.isFinishing());

        click(notice.findViewById(R.id.btn_sure));
        next(LoginActivity.class);
        assertTrue(notice.isFinishing());
        assertTrue(main.isFinishing());
    }
}
