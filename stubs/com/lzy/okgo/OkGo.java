/*
 * Replacement for OkGo 2.x (com.lzy.okgo.OkGo; not served), kept under the obfuscated names the
 * code calls: a small HTTP client on OkHttp 3 with an in-memory cookie jar (the server's session)
 * and request tags that can be cancelled.
 */
package com.e.a;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class b_2 {
    private static b_2 instance;

    public final OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Cookie> cookies = new ArrayList<>();

    private b_2() {
        client = new OkHttpClient.Builder().cookieJar(new CookieJar() {
            @Override
            public void saveFromResponse(HttpUrl url, List<Cookie> list) {
                synchronized (cookies) {
                    for (Cookie cookie : list) {
                        for (Iterator<Cookie> it = cookies.iterator(); it.hasNext(); ) {
                            Cookie old = it.next();
                            if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())) {
                                it.remove();
                            }
                        }
                        cookies.add(cookie);
                    }
                }
            }

            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                List<Cookie> result = new ArrayList<>();
                synchronized (cookies) {
                    for (Cookie cookie : cookies) {
                        if (cookie.matches(url) && cookie.expiresAt() > System.currentTimeMillis()) {
                            result.add(cookie);
                        }
                    }
                }
                return result;
            }
        }).build();
    }

    /** getInstance */
    public static synchronized b_2 a() {
        if (instance == null) {
            instance = new b_2();
        }
        return instance;
    }

    /** get(url) */
    public static com.e.a.j.b a(String url) {
        return new com.e.a.j.b(url, "GET");
    }

    /** post(url) */
    public static com.e.a.j.b b(String url) {
        return new com.e.a.j.b(url, "POST");
    }

    /** cancelTag: the callbacks of a cancelled request are not delivered. */
    public void a(Object tag) {
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag != null && tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag != null && tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /** Runs on the main thread. */
    public void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
