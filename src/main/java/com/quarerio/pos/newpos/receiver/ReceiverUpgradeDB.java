package com.quarerio.pos.newpos.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quarerio.pos.helper.HelperLog;

/**
 * Hears the end of a database upgrade (local broadcast "upgrade_db_done", sent once every upgrade
 * step has run) and stops listening.
 */
public class ReceiverUpgradeDB extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        HelperLog.d("[ReceiverUpgradeDB] database upgrade done");
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
    }
}
