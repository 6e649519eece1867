/*
 * Converts between dp and px and reads the screen height, all from the application instance's
 * display metrics.
 */
package net.welnolix.hotlovesdk.tools;

import android.util.DisplayMetrics;

import net.welnolix.hotlovesdk.base.BaseAppliction;

public class DimenUtils {

    public static int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 is
        // 27.5, and 27.5 + 0.5 = 28 px.
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int pxToDp(int px) {
        return (int) (px / metrics().density + 0.5f);
    }

    /**
     * In px.
     */
    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    private static DisplayMetrics metrics() {
        return BaseAppliction.getInstance().getResources().getDisplayMetrics();
    }
}
