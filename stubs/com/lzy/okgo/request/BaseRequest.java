/*
 * Replacement for OkGo 2.x's BaseRequest (com.lzy.okgo.request.BaseRequest), under the obfuscated
 * name the code calls. Runs a callback in OkGo's order: onBefore on the caller's thread, the
 * conversion on OkHttp's worker thread, then onSuccess or onError and last onAfter on the main
 * thread.
 */
package com.e.a.j;

import com.e.a.b_2;
import com.e.a.c.a_2;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class b {
    private final String url;
    private final String method;
    private final Map<String, String> params = new LinkedHashMap<>();
    private Object tag;

    public b(String url, String method) {
        this.url = url;
        this.method = method;
    }

    /** tag */
    public b a(Object tag) {
        this.tag = tag;
        return this;
    }

    /** params; null values are left out */
    public b a(Map<String, String> map) {
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (entry.getValue() != null) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return this;
    }

    /** execute */
    public <T> void b(final a_2<T> callback) {
        final b_2 okGo = b_2.a();
        callback.a(this);
        Request.Builder builder = new Request.Builder().tag(tag);
        if ("GET".equals(method)) {
            HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            builder.url(urlBuilder.build()).get();
        } else {
            FormBody.Builder body = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                body.add(entry.getKey(), entry.getValue());
            }
            builder.url(url).post(body.build());
        }
        okGo.client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(okGo, callback, call, null, e);
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    final T result = callback.a(response);
                    okGo.post(new Runnable() {
                        @Override
                        public void run() {
                            if (call.isCanceled()) {
                                return;
                            }
                            callback.a(result, call, response);
                            callback.a(result, (Exception) null);
                        }
                    });
                } catch (Exception e) {
                    deliverError(okGo, callback, call, response, e);
                }
            }
        });
    }

    private static <T> void deliverError(b_2 okGo, final a_2<T> callback, final Call call, final Response response, final Exception e) {
        okGo.post(new Runnable() {
            @Override
            public void run() {
                if (call.isCanceled()) {
                    return;
                }
                callback.a(call, response, e);
                callback.a((T) null, e);
            }
        });
    }
}
