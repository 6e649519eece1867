package net.welnolix.hotlovesdk.tools.bitmap;

/**
 * Single upload: onStart after success, onFinish after a failure.
 */
public interface TaskListener {
    void onStart();

    void onFinish();
}
