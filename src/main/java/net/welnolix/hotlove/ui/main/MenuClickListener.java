/*
 * Callback the hosting activity implements so MainFragment's menu button can reach it.
 */
package net.welnolix.hotlove.ui.main;

public interface MenuClickListener {
    void onMenuClick();
}
