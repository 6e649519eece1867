package net.welnolix.hotlovesdk.callback;

/**
 * Answer of a choice dialog: the index of the button pressed, "1", "2" or "3".
 */
public interface StringCallback {
    void onResult(String value);
}
