/*
 * Replacement for OkGo 2.x's AbsCallback (com.lzy.okgo.callback.AbsCallback), under the obfuscated
 * names the code calls.
 */
package com.e.a.c;

import okhttp3.Call;
import okhttp3.Response;

public abstract class a_2<T> {

    /** onBefore, on the main thread before the request is sent */
    public void a(com.e.a.j.b request) {
    }

    /** convertSuccess, on the worker thread */
    public abstract T a(Response response) throws Exception;

    /** onSuccess, on the main thread */
    public abstract void a(T t, Call call, Response response);

    /** onError, on the main thread */
    public void a(Call call, Response response, Exception e) {
    }

    /** onAfter, on the main thread, last: (t, null) after success, (null, e) after an error */
    public void a(T t, Exception e) {
    }

    /** downloadProgress, on the main thread; progress runs from 0 to 1 */
    public void b(long currentSize, long totalSize, float progress, long networkSpeed) {
    }
}
