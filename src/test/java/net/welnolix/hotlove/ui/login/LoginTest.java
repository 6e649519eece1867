package net.welnolix.hotlove.ui.login;

import net.welnolix.hotlove.AppTestCase;
import net.welnolix.hotlove.session.UserSession;
import net.welnolix.hotlove.ui.main.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class LoginTest extends AppTestCase {

    @Test
    public void loginWithTheSmsCodeOpensTheMainScreen() {
        String userId = server.addUser("13800000001", "小明", "1");
        MainActivity main = login("13800000001");
        assertEquals(userId, UserSession.getUserId());
        assertEquals("13800000001", UserSession.getString("user_CellPhone"));
    }
}
