package net.welnolix.hotlovesdk.config;

import android.os.Environment;

/**
 * Settings of the app: where its files go, and which server it talks to.
 */
public class AppConfig {

    /**
     * The app's folder for downloads, logs and images.
     */
    public static String cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/hotlove";

    /**
     * The cloud-storage (OSS) endpoint; hotlove.server points it at that server, as it does the
     * requests (resolveUrl).
     */
    public static String ossEndpoint() {
        return resolveUrl("https://oss.server.example");
    }

    /**
     * When the system property hotlove.server is set (e.g. http://127.0.0.1:8080), every request
     * goes there in place of the scheme, host and port written in the url; unset, the url is used
     * as written.
     */
    public static String resolveUrl(String url) {
        String server = System.getProperty("hotlove.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        return url.replaceFirst("^[a-zA-Z]+://[^/]+", server);
    }
}
