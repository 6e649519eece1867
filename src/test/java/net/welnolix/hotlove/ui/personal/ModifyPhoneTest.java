/*
 * Drives the two-step phone change reached from settings. Step one checks an SMS code sent to the
 * current phone. Step two takes a new phone and its code, then saves the number on the server and
 * in the session. open logs in a fresh user, keeps it in me, and walks through the main and
 * settings screens. checkOldPhone completes step one with the code the server last sent.
 */
package net.welnolix.hotlove.ui.personal;

import android.view.View;
import android.widget.TextView;

import net.welnolix.hotlove.AppTestCase;
import net.welnolix.hotlove.R;
import net.welnolix.hotlove.session.UserSession;
import net.welnolix.hotlove.ui.main.MainActivity;
import net.welnolix.standin.StandInServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ModifyPhoneTest extends AppTestCase {

    /**
     * Set by open, which each test calls first. Assertions read the server-side user through it.
     */
    private StandInServer.User me;

    /** Logs in and opens the change-phone screen from the settings. */
    private ModifyPhoneActivity open() {
        me = server.user(server.addUser("13800000006", "小李", "1"));
        MainActivity main = login("13800000006");
        click(main.findViewById(R.id.rela_setting));
        SettingActivity settings = next(SettingActivity.class);
        click(settings.findViewById(R.id.rela_modify_phone));
        return next(ModifyPhoneActivity.class);
    }

    private static String button(ModifyPhoneActivity activity) {
        return ((TextView) activity.findViewById(R.id.btn_sure)).getText().toString();
    }

    /**
     * Requests a code for the old phone, then types the one the server recorded, so step one
     * passes.
     */
    private void checkOldPhone(ModifyPhoneActivity activity) {
        click(activity.findViewById(R.id.com_ed_code).findViewById(R.id.btn_code));
        type(activity.findViewById(R.id.com_ed_code), server.lastCode("13800000006"));
        click(activity.findViewById(R.id.btn_sure));
    }

    @Test
    public void changePhoneInTwoSteps() {
        ModifyPhoneActivity activity = open();
        assertEquals("13800000006", ((TextView) activity.findViewById(R.id.tv_phone)).getText().toString());
        checkOldPhone(activity);
        // Step two is now showing: the button reads 确定修改 and the new-phone field is visible.
        assertEquals("确定修改", button(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.com_ed_phone).getVisibility());

        type(activity.findViewById(R.id.com_ed_phone), "13900000099");
        click(activity.findViewById(R.id.com_new_ed_code).findViewById(R.id.btn_code));
        type(activity.findViewById(R.id.com_new_ed_code), server.lastCode("13900000099"));
        click(activity.findViewById(R.id.btn_sure));

        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals("13900000099", me.phone);
        assertEquals("13900000099", UserSession.getString("user_CellPhone"));
    }

    @Test
    public void refusalsAndBackToStepOne() {
        ModifyPhoneActivity activity = open();
        click(activity.findViewById(R.id.btn_sure));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        click(activity.findViewById(R.id.com_ed_code).findViewById(R.id.btn_code));
        // Types a code sure to differ from the one sent, so the check fails and the button stays
        // at 下一步.
        type(activity.findViewById(R.id.com_ed_code), "000000".equals(server.lastCode("13800000006")) ? "111111" : "000000");
        click(activity.findViewById(R.id.btn_sure));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("下一步", button(activity));

        checkOldPhone(activity);
        // A four-digit phone is rejected before any change, so the server user keeps the old
        // number.
        type(activity.findViewById(R.id.com_ed_phone), "1234");
        type(activity.findViewById(R.id.com_new_ed_code), "123456");
        click(activity.findViewById(R.id.btn_sure));
        assertEquals("请检查手机号是否正确", ShadowToast.getTextOfLatestToast());
        assertEquals("13800000006", me.phone);

        // Back in step two returns to step one instead of closing the screen.
        activity.onBackPressed();
        assertEquals("下一步", button(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_phone).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.com_ed_phone).getVisibility());
    }
}
