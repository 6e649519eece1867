/*
 * Application class that turns on Bugly crash reporting at startup. Its isLoggedIn check treats a
 * user as logged in when the session holds a non-empty user id.
 */
package net.welnolix.hotlove.base;

import com.tencent.bugly.crashreport.CrashReport;

import net.welnolix.hotlove.session.UserSession;
import net.welnolix.hotlovesdk.base.BaseAppliction;
import net.welnolix.hotlovesdk.tools.AppUtils;

public class HLBaseApplication extends BaseAppliction {

    @Override
    public void onCreate() {
        super.onCreate();
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    public static boolean isLoggedIn() {
        return !AppUtils.isEmpty(UserSession.getUserId());
    }
}
