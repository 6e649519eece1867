package net.welnolix.hotlovesdk.tools.bitmap;

/**
 * Single upload: onSuccess after success, onFailure after a failure.
 */
public interface TaskListener {
    void onSuccess();

    void onFailure();
}
