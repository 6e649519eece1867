/*
 * Replacement for OkGo 2.x's AbsCallback, with the members the code calls.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {

    /** On the main thread before the request is sent */
    public void onBefore(BaseRequest request) {
    }

    /** On the worker thread */
    public abstract T convertSuccess(Response response) throws Exception;

    /** On the main thread */
    public abstract void onSuccess(T t, Call call, Response response);

    /** On the main thread */
    public void onError(Call call, Response response, Exception e) {
    }

    /** On the main thread, last: (t, null) after success, (null, e) after an error */
    public void onAfter(T t, Exception e) {
    }

    /** On the main thread; progress runs from 0 to 1 */
    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }
}
