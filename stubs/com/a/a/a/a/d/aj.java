// Stand-in for the Aliyun OSS client's PutObjectResult (cloud storage can't be had here).
package com.a.a.a.a.d;

public class aj {
}
