/*
 * Whenever a broadcast is received, logs it and calls HelperSetting.startServerService with the
 * receiving context; the intent itself is not read.
 */
package com.quarerio.pos.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;

public class NetworkBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        HelperLog.d("Received notification about network status");
        HelperSetting.startServerService(context);
    }
}
