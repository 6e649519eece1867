// Stand-in for the Aliyun OSS client interface (cloud storage can't be had here): the
// asynchronous put.
package com.a.a.a.a;

import com.a.a.a.a.a.a_2;
import com.a.a.a.a.d.ai;
import com.a.a.a.a.d.aj;

public interface c_2 {
    void a(ai request, a_2<ai, aj> callback);
}
