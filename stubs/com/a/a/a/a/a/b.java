// Stand-in for the Aliyun OSS client's progress callback (cloud storage can't be had here):
// a(request, bytes sent so far, total bytes), called on the worker thread.
package com.a.a.a.a.a;

public interface b<T> {
    void a(T request, long currentSize, long totalSize);
}
