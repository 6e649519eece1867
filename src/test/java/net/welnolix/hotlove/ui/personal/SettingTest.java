/*
 * Checks the settings screen's version label and image-cache size, and that confirming the clear
 * option deletes the cached file and resets the size label. First it resets Glide's static
 * instance and disk-cache wrapper through reflection, so the cache is rebuilt for this test. It
 * then plants a 2048-byte file in the glideImage cache folder to give a known size before the
 * screen opens.
 */
package net.welnolix.hotlove.ui.personal;

import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;

import net.welnolix.hotlove.AppTestCase;
import net.welnolix.hotlove.R;
import net.welnolix.hotlove.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SettingTest extends AppTestCase {

    @Test
    public void showsVersionAndClearsTheImageCache() throws Exception {
        // Glide and its disk cache are statics, built by an earlier test for that test's cache folder
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        // Nulling the static wrapper field means the next disk cache is created anew rather than
        // reused.
        Field wrapper = DiskLruCacheWrapper.class.getDeclaredField("wrapper");
        wrapper.setAccessible(true);
        wrapper.set(null, null);
        // The "2.00KB" expected below comes from this file, so it must sit in the folder the
        // settings screen measures.
        final File glide = new File(RuntimeEnvironment.getApplication().getCacheDir(), "glideImage");
        glide.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(glide, "cached.0"));
        out.write(new byte[2048]);
        out.close();
        server.addUser("13800000007", "小张", "1");
        MainActivity main = login("13800000007");
        click(main.findViewById(R.id.rela_setting));
        SettingActivity activity = next(SettingActivity.class);
        TextView cache = (TextView) activity.findViewById(R.id.tv_cache);
        assertEquals("V1.0", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
        // 2048 bytes / 1024 = 2.00 KB, shown with two decimals.
        assertEquals("2.00KB", cache.getText().toString());

        click(activity.findViewById(R.id.rela_clean));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("确定清空吗？", ((TextView) popup.getContentView().findViewById(R.id.tv_content)).getText());
        // btn_one confirms the clear.
        click(popup.getContentView().findViewById(R.id.btn_one));
        // The wait ends once the planted file has been deleted.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !new File(glide, "cached.0").exists();
            }
        });
        // The main looper then runs tasks queued up to one second ahead before the label is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // An empty cache is shown as "0.0Byte".
        assertEquals("0.0Byte", cache.getText().toString());
    }
}
