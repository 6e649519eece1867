// Stand-in for the Aliyun OSS client's completed callback (cloud storage can't be had here):
// exactly one of success (request, result) or failure (request, client error, service error),
// called on the worker thread.
package com.a.a.a.a.a;

import com.a.a.a.a.b_2;
import com.a.a.a.a.e_2;

public interface a_2<T1, T2> {
    void a(T1 request, T2 result);

    void a(T1 request, b_2 clientException, e_2 serviceException);
}
