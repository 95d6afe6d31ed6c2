/*
 * Passes Sunmi home-content broadcasts on to the DSReceiver singleton for the current context.
 * Data broadcasts go to its onReceive method, and connection-state broadcasts go to its
 * onConnectStateChange method. Any other action is ignored.
 */
package com.quarerio.pos.newpos.utils.sunmiutility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import sunmi.ds.DSReceiver;

/**
 * to receive data in home content.
 */
public class SunmiReceiver extends BroadcastReceiver {
    private static final String RECEIVE_DATA = "com.sunmi.hcservice";
    private static final String CONNECT_STATE = "com.sunmi.hcservice.status";
    private DSReceiver mDSReceiver = null;

    @Override
    public void onReceive(Context context, Intent intent) {

        // get DSReceiver instance
        mDSReceiver = DSReceiver.getInstance(context);

        // Returning here keeps a null action out of the switch, where a null string would throw.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }

        String action = intent.getAction();
        // An action that matches neither constant has no case, so nothing happens.
        switch (action) {
            case RECEIVE_DATA: {
                // receive data sent by home content
                mDSReceiver.onReceive(intent);
                break;
            }
            case CONNECT_STATE:
                // notify binding state with home content
                mDSReceiver.onConnectStateChange(intent);
                break;
        }
    }
}
