/*
 * Replacement for OkGo 2.x's StringCallback (com.lzy.okgo.callback.StringCallback), under the
 * obfuscated name the code calls: the body as a String.
 */
package com.e.a.c;

import okhttp3.Response;

public abstract class e extends a_2<String> {

    @Override
    public String a(Response response) throws Exception {
        return response.body().string();
    }
}
