package net.welnolix.hotlovesdk.tools.bitmap;

/**
 * Upload result: 2 = every item uploaded, 3 = stopped or failed; count = items uploaded so far.
 */
public interface SizeListener {
    void onResult(int result, int count);
}
