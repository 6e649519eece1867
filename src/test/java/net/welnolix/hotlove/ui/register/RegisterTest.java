/*
 * Drives registration from the login screen in two steps: phone and code, then nickname, sex and
 * avatar. openWithCode starts the login activity, moves to registration, types a phone and
 * requests a code. Tests then read the issued code from the server with lastCode. One test
 * completes registration and checks the new user on the server and the saved session; the other
 * checks refusals for a missing code, a wrong code and a blank nickname.
 */
package net.welnolix.hotlove.ui.register;

import android.view.View;
import android.widget.EditText;

import net.welnolix.hotlove.AppTestCase;
import net.welnolix.hotlove.R;
import net.welnolix.hotlove.session.UserSession;
import net.welnolix.hotlove.ui.login.LoginActivity;
import net.welnolix.hotlove.ui.main.MainActivity;
import net.welnolix.standin.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterTest extends AppTestCase {

    private RegisterActivity openWithCode(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.lin_register));
        RegisterActivity register = next(RegisterActivity.class);
        type(register.findViewById(R.id.com_ed_phone), phone);
        // The code button sits inside the com_code compound view, so it is looked up through that
        // view.
        click(register.findViewById(R.id.com_code).findViewById(R.id.btn_code));
        return register;
    }

    @Test
    public void registerWithNickSexAndAvatarOpensTheMainScreen() throws Exception {
        addPicture("me.png");

        final RegisterActivity register = openWithCode("13900000001");
        // The code is typed into com_code, the same compound view that holds the button.
        type(register.findViewById(R.id.com_code), server.lastCode("13900000001"));
        click(register.findViewById(R.id.btn_next));
        // Passing the code check reveals the second step.
        assertEquals(View.VISIBLE, register.findViewById(R.id.lin_step_two).getVisibility());

        click(register.findViewById(R.id.im_head));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The avatar upload has ended once the newest dialog is no longer showing.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        ((EditText) register.findViewById(R.id.ed_nick)).setText("小兰");
        register.findViewById(R.id.rb_woman).performClick();
        click(register.findViewById(R.id.btn_register));
        next(MainActivity.class);

        StandInServer.User user = server.user(UserSession.getUserId());
        assertEquals("13900000001", user.phone);
        assertEquals("小兰", user.nick);
        // The woman radio button is sent as sex "2".
        assertEquals("2", user.sex);
        assertTrue(user.photo.startsWith("https://img.cdn.example/"));
        // The uploaded avatar must exist in the image bucket and be non-empty.
        assertTrue(server.object("cyx-app-img", user.photo).length > 0);
        // The registered phone is kept in the session under "user_CellPhone".
        assertEquals("13900000001", UserSession.getString("user_CellPhone"));
        assertTrue(register.isFinishing());
    }

    @Test
    public void wrongCodeOrBlankNickIsRefused() {
        RegisterActivity register = openWithCode("13900000002");
        // With no code typed, the empty-code toast appears.
        click(register.findViewById(R.id.btn_next));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        // Picks a six-digit code that always differs from the issued one, so the wrong-code branch
        // is hit whatever the server generated.
        type(register.findViewById(R.id.com_code), server.lastCode("13900000002").equals("000000") ? "000001" : "000000");
        click(register.findViewById(R.id.btn_next));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // After a wrong code, step two stays hidden.
        assertEquals(View.GONE, register.findViewById(R.id.lin_step_two).getVisibility());

        type(register.findViewById(R.id.com_code), server.lastCode("13900000002"));
        click(register.findViewById(R.id.btn_next));
        // Registering with an empty nickname is refused, and no user is logged in.
        click(register.findViewById(R.id.btn_register));
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertEquals("", UserSession.getUserId());
    }
}
