// Plain stand-in for Tencent Bugly's CrashReport (a crash-report service that can't be reached
// here): initialising only logs that crash reporting is off.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean debug) {
        Log.i("CrashReport", "crash reporting is off here (app id " + appId + ", debug " + debug + ")");
    }
}
