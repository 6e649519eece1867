// Stand-in for the Aliyun OSS client's ClientException (cloud storage can't be had here): a put
// that failed on this side (missing or unreadable file, no data, an IO error).
package com.a.a.a.a;

public class b_2 extends Exception {

    public b_2(String message, Throwable cause) {
        super(message, cause);
    }
}
