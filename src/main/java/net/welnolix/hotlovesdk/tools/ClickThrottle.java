/*
 * Rejects any tap arriving within 800 ms of the previous call and shows a toast. Every call stores
 * its time in one shared static, and reset() clears it so the next tap passes.
 */
package net.welnolix.hotlovesdk.tools;

/**
 * 防止频繁点击的工具类.
 */
public class ClickThrottle {
    private static final int THROTTLE_MS = 800;
    private static long lastClickTime;

    public static void reset() {
        lastClickTime = 0;
    }

    public static boolean isRapidClick() {
        long time = System.currentTimeMillis();
        long diff = time - lastClickTime;
        boolean isRapid = diff <= THROTTLE_MS;
        lastClickTime = time;
        if (isRapid) {
            AppUtils.showToast("操作过于频繁，请稍后尝试");
        }
        return isRapid;
    }

}
