/*
 * Exercises the profile-editing screen under Robolectric. Each test seeds a user on the server and
 * logs in, then opens the profile screen from the main screen's edit button and drives its
 * widgets. It then checks the toasts, whether the screen finishes, and what the server's user
 * record holds. choose answers the unsaved-changes popup. pickAvatar runs the picture chooser and
 * blocks until the upload dialog closes, so a save clicked after it sees the upload's result. The
 * avatar tests vary the picture content and the storage endpoint to cover compression, an
 * undecodable file and a failed upload.
 */
package net.welnolix.hotlove.ui.personal;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import net.welnolix.hotlove.AppTestCase;
import net.welnolix.hotlove.R;
import net.welnolix.hotlove.ui.main.MainActivity;
import net.welnolix.hotlovesdk.base.BaseAppliction;
import net.welnolix.standin.StandInServer;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonalTest extends AppTestCase {

    /**
     * The server's record of the user that openProfile logs in; tests read its fields after saving
     * to see what the app sent.
     */
    private StandInServer.User me;

    /** Logs in a user with a full profile and opens the profile screen from the drawer. */
    private PersonalActivity openProfile() {
        // Sex code "2" is what the screen renders as "女", and a save must send it back unchanged.
        me = server.user(server.addUser("13800000002", "小红", "2"));
        // These fields are set after creation so the form loads with a job, birth date and height
        // for the load assertions to check.
        me.job = "设计师";
        me.birth = "1990-05-01";
        me.stature = "165";
        MainActivity main = login("13800000002");
        click(main.findViewById(R.id.tv_edit));
        return next(PersonalActivity.class);
    }

    /** The "save or discard" popup's button with this text. */
    private static void choose(String button) {
        // getLatestPopupWindow returns the most recently shown popup, so this must run right after
        // the action that opened it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("当前内容已修改，未保存", ((TextView) popup.getContentView().findViewById(R.id.tv_content)).getText());
        // Buttons are matched by label rather than id. A label that matches neither button leaves
        // the popup showing, and the final assertion fails.
        for (int id : new int[]{R.id.btn_one, R.id.btn_two}) {
            TextView b = (TextView) popup.getContentView().findViewById(id);
            if (button.equals(b.getText().toString())) {
                click(b);
            }
        }
        assertFalse(popup.isShowing());
    }

    @Test
    public void editProfileLoadsAndSaves() {
        PersonalActivity activity = openProfile();
        assertEquals("小红", text(activity, R.id.ed_nick));
        assertEquals("女", text(activity, R.id.tv_sex));
        assertEquals("设计师", text(activity, R.id.ed_job));
        assertEquals("1990-05-01", text(activity, R.id.tv_birth));
        // The stored stature "165" is shown with a "cm" suffix.
        assertEquals("165cm", text(activity, R.id.tv_height));

        click(activity.findViewById(R.id.rela_birth));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup wheels = (ViewGroup) shadowOf(dialog).getView();
        NumberPicker year = (NumberPicker) wheels.getChildAt(0);
        // The year wheel's upper bound is the current year minus 18, and its lower bound is 1940.
        Calendar latest = Calendar.getInstance();
        latest.add(Calendar.YEAR, -18);
        assertEquals(1940, year.getMinValue());
        assertEquals(latest.get(Calendar.YEAR), year.getMaxValue());
        // The wheel opens at that latest allowed year, not at the stored birth year.
        assertEquals(latest.get(Calendar.YEAR), year.getValue());
        year.setValue(1995);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // Only the year was changed, so month and day keep the dialog's starting value: today's
        // month and day, eighteen years back. The expected text is built the same way.
        String birth = "1995-" + new SimpleDateFormat("MM-dd").format(latest.getTime());
        assertEquals(birth, text(activity, R.id.tv_birth));

        SeekBar height = (SeekBar) activity.findViewById(R.id.seek_height);
        // Progress 60 shows "200cm+" while 59 shows "199cm". The test steps back to 59 so the
        // saved stature is a plain number, "199".
        height.setProgress(60);
        assertEquals("200cm+", text(activity, R.id.tv_height));
        height.setProgress(59);
        assertEquals("199cm", text(activity, R.id.tv_height));
        type(activity.findViewById(R.id.ed_nick), "小红花");
        // tv_right_text is the save action in the title bar.
        click(activity.findViewById(R.id.tv_right_text));

        assertEquals("保存资料成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals("小红花", me.nick);
        assertEquals(birth, me.birth);
        assertEquals("199", me.stature);
        // The job and sex were not edited but are still sent back with the save.
        assertEquals("设计师", me.job);
        assertEquals("2", me.sex);
    }

    @Test
    public void unchangedEmptyNickAndBackAreGuarded() {
        PersonalActivity activity = openProfile();
        // Saving with nothing changed only shows the not-modified toast.
        click(activity.findViewById(R.id.tv_right_text));
        assertEquals("当前内容未修改", ShadowToast.getTextOfLatestToast());

        type(activity.findViewById(R.id.ed_job), "老师");
        // A nickname of only a space counts as empty, so the save is refused with a toast and the
        // job edit never reaches the server.
        type(activity.findViewById(R.id.ed_nick), " ");
        click(activity.findViewById(R.id.tv_right_text));
        assertEquals("请选择昵称", ShadowToast.getTextOfLatestToast());
        assertEquals("设计师", me.job);

        // Restoring the nickname still leaves the job edit pending, so back raises the
        // unsaved-changes popup.
        type(activity.findViewById(R.id.ed_nick), "小红");
        activity.onBackPressed();
        // Discarding finishes the screen without sending the edited job.
        choose("放弃");
        assertTrue(activity.isFinishing());
        assertEquals("设计师", me.job);
    }

    @Test
    public void backWithChangesCanSave() {
        PersonalActivity activity = openProfile();
        type(activity.findViewById(R.id.ed_job), "老师");
        // The title bar's back image raises the same unsaved-changes popup as the system back
        // button.
        click(activity.findViewById(R.id.im_back));
        // Choosing save sends the pending job edit before the screen closes.
        choose("保存");
        assertTrue(activity.isFinishing());
        assertEquals("老师", me.job);
    }

    /** Picks the first picture and waits until the upload dialog is gone. */
    private static void pickAvatar(PersonalActivity activity) throws Exception {
        click(activity.findViewById(R.id.im_head));
        // The chooser's first item is picked.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        final Dialog uploading = ShadowDialog.getLatestDialog();
        // The newest dialog right after the pick is the upload progress dialog. It must be showing
        // here, or the wait below would pass without any upload having run.
        assertTrue(uploading.isShowing());
        // The dialog closes on failure as well as success, since the failed-upload test reads its
        // toast after this returns.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !uploading.isShowing();
            }
        });
    }

    @Test
    public void changeAvatarUploadsAndSavesIt() throws Exception {
        addPicture("a.png");
        PersonalActivity activity = openProfile();
        pickAvatar(activity);
        click(activity.findViewById(R.id.tv_right_text));

        assertEquals("保存资料成功", ShadowToast.getTextOfLatestToast());
        assertTrue(me.photo.startsWith("https://img.cdn.example/"));
        // The object name is the last path segment of the photo URL, looked up in the image
        // bucket. The first two bytes are then compared with the JPEG start-of-image marker FF D8.
        byte[] head = server.object("cyx-app-img", me.photo.substring(me.photo.lastIndexOf('/') + 1));
        // the PNG was compressed to a JPEG
        assertEquals((byte) 0xFF, head[0]);
        assertEquals((byte) 0xD8, head[1]);
    }

    @Test
    public void undecodableAvatarIsSentFromItsFile() throws Exception {
        // the decoder reads no size from a file that isn't a picture, as on a device
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // Text bytes saved as a .jpg in the public Pictures folder give the chooser a file the
        // decoder cannot size. The upload then has to send the file as it is.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, "b.jpg"));
        out.write("not a picture".getBytes("UTF-8"));
        out.close();
        PersonalActivity activity = openProfile();
        pickAvatar(activity);
        click(activity.findViewById(R.id.tv_right_text));

        assertEquals("保存资料成功", ShadowToast.getTextOfLatestToast());
        // Only the URL prefix is checked here, as the file's bytes were never an image.
        assertTrue(me.photo.startsWith("https://img.cdn.example/"));
    }

    @Test
    public void failedAvatarUploadShowsItsToast() throws Exception {
        addPicture("a.png");
        PersonalActivity activity = openProfile();
        // the storage client's endpoint is a closed port, so the put fails
        ServerSocket closed = new ServerSocket(0, 0, InetAddress.getByName("127.0.0.1"));
        // Closing the socket frees its port, leaving a local port with nothing listening.
        closed.close();
        // The application's storage client is swapped after the profile opens and before the pick,
        // so this upload goes to the dead endpoint.
        BaseAppliction.getInstance().ossClient = new OSSClient(RuntimeEnvironment.getApplication(), "http://127.0.0.1:" + closed.getLocalPort(), new OSSPlainTextAKSKCredentialProvider("accessKeyId", "accessKeySecret"));
        pickAvatar(activity);

        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
        click(activity.findViewById(R.id.tv_right_text));
        // A failed upload does not count as a change, so saving reports nothing modified and the
        // stored photo stays empty.
        assertEquals("当前内容未修改", ShadowToast.getTextOfLatestToast());
        assertEquals("", me.photo);
    }
}
