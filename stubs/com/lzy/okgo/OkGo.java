/*
 * Replacement for OkGo 2.x (not served), with the members the code calls: a small HTTP client on OkHttp 3 with an in-memory cookie jar (the server's session)
 * and request tags that can be cancelled.
 */
package com.lzy.okgo;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.request.BaseRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * One lazily created client shares a single cookie list across all requests: a new cookie replaces
 * any stored one with the same name and domain, and only unexpired cookies that match the URL are
 * sent. cancelTag matches tags by equals over both queued and running calls.
 */
public class OkGo {
    private static OkGo instance;

    private final OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Cookie> cookies = new ArrayList<>();

    private OkGo() {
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

    public static synchronized OkGo getInstance() {
        if (instance == null) {
            instance = new OkGo();
        }
        return instance;
    }

    public static BaseRequest get(String url) {
        return new BaseRequest(url, "GET");
    }

    public static BaseRequest post(String url) {
        return new BaseRequest(url, "POST");
    }

    /** The callbacks of a cancelled request are not delivered. */
    public void cancelTag(Object tag) {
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

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    /** Runs what is posted to it on the main thread. */
    public Handler getDelivery() {
        return mainHandler;
    }
}
