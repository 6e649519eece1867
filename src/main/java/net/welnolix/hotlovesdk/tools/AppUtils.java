/*
 * Small UI and app-info helpers built on CommonUtils. They show and hide the soft keyboard for an
 * EditText, show short toasts on the application context and format a count of seconds as
 * hours:minutes:seconds. They also read the package's version code and name, and launch the
 * package installer for an APK path. Both version lookups catch any failure and return their
 * defaults, 1 and "".
 */
package net.welnolix.hotlovesdk.tools;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

import net.welnolix.hotlovesdk.R;
import net.welnolix.hotlovesdk.base.BaseAppliction;

public class AppUtils extends CommonUtils {
    public static void hideKeyboard(final EditText editText) {
        InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        editText.clearFocus();
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void showKeyboard(final EditText editText) {
        // Focus is requested first because showSoftInput acts on the view that holds input focus.
        editText.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editText, 0);
    }

    public static void showToast(String str) {
        // Null text is ignored instead of being passed to Toast.makeText.
        if (str != null) {
            Toast.makeText(BaseAppliction.getInstance().getApplicationContext(), str, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 秒 --》时:分:秒
     */
    public static String formatDuration(long duration) {
        // Zero returns early; other values are split into parts, e.g. 3725 gives hour 1, min 2,
        // sec 5, rendered "01:02:05". Hours are not capped at 24, so 90000 gives "25:00:00".
        if (duration == 0) {
            return "00:00:00";
        } else {
            long min = ((duration / (60)) % 60);
            long sec = duration % 60;
            long hour = ((duration / (60)) / 60);
            // Each part is zero-padded only when below 10, so hours of 100 or more print with all
            // their digits.
            String str = hour < 10 ? "0" + hour + ":" : hour + ":";
            if (min < 10) {
                str += "0" + min + ":";
            } else {
                str += min + ":";
            }
            if (sec < 10) {
                str += "0" + sec;
            } else {
                str += sec;
            }
            return str;
        }
    }

    public static int[] getTextColors(Context context) {
        return new int[]{context.getResources().getColor(R.color.text_888888), context.getResources().getColor(R.color.text_888888)};
    }

    /**
     * 获取应用程序版本号
     */
    public static int getVersionCode() {
        PackageInfo packInfo = null;
        // Callers get 1 if the package lookup throws.
        int versionCode = 1;
        try {
            packInfo = BaseAppliction.getInstance().getApplicationContext().getPackageManager().getPackageInfo(BaseAppliction.getInstance().getApplicationContext().getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionCode = packInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * 获取应用程序版本名称
     */
    public static String getVersionName() {
        PackageInfo packInfo = null;
        String versionName = "";
        try {
            packInfo = BaseAppliction.getInstance().getApplicationContext().getPackageManager().getPackageInfo(BaseAppliction.getInstance().getApplicationContext().getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionName = packInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionName;
    }

    public static void installApk(Context context, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed so the installer can be started from a non-Activity context such as
        // the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 设置intent的data和Type属性。
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

}
