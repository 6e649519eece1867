/*
 * Receives a broadcast and opens the forced-offline page through CommActivity.startOfflineNotice,
 * logging the event.
 */
package net.welnolix.hotlove.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.welnolix.hotlove.ui.comm.CommActivity;
import net.welnolix.hotlovesdk.tools.Logger;

public class ReceiveKillLogin extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.info("ReceiveKillLogin===");
        CommActivity.startOfflineNotice();
    }
}
