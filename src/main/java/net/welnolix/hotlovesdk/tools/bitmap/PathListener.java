package net.welnolix.hotlovesdk.tools.bitmap;

/**
 * Upload progress, as a percentage text such as "12.34%".
 */
public interface PathListener {
    void onProgress(String progress);
}
