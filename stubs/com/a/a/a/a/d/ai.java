// Stand-in for the Aliyun OSS client's PutObjectRequest (cloud storage can't be had here): the
// bucket, the object key and either a local file path or the bytes to store.
package com.a.a.a.a.d;

import com.a.a.a.a.a.b;

public class ai {

    private final String bucketName;
    private final String objectKey;
    private final String uploadFilePath;
    private final byte[] uploadData;
    private b<ai> progressCallback;

    public ai(String bucketName, String objectKey, String uploadFilePath) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.uploadFilePath = uploadFilePath;
        this.uploadData = null;
    }

    public ai(String bucketName, String objectKey, byte[] uploadData) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.uploadFilePath = null;
        this.uploadData = uploadData;
    }

    /**
     * Sets the progress callback.
     */
    public void a(b<ai> progressCallback) {
        this.progressCallback = progressCallback;
    }

    /**
     * The object key.
     */
    public String b() {
        return objectKey;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getUploadFilePath() {
        return uploadFilePath;
    }

    public byte[] getUploadData() {
        return uploadData;
    }

    public b<ai> getProgressCallback() {
        return progressCallback;
    }
}
