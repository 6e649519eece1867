/*
 * Receives the shown and hidden events that InputWindowRelativeLayout raises from its own height
 * changes.
 */
package net.welnolix.hotlovesdk.tools.key;

public interface InputWindowListener {
    public void onInputWindowShown();
    public void onInputWindowHidden();
}
