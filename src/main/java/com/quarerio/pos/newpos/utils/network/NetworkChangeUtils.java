/*
 * Turns connectivity broadcasts into calls on a listener. Each call to getReceiver builds a new
 * receiver that acts only on connectivity-change intents: it asks NetworkUtil for a status and
 * calls onNotConnected for zero, or onConnected otherwise. Registering the receiver is left to the
 * caller.
 */
package com.quarerio.pos.newpos.utils.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quarerio.pos.helper.HelperLog;

public class NetworkChangeUtils {
    private onChangeConnection callback;

    public NetworkChangeUtils(onChangeConnection callback){
        this.callback = callback;
    }

    public BroadcastReceiver getReceiver(){
        return new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                int status = NetworkUtil.getConnectivityStatusString(context);
                HelperLog.d("[NetworkChangeReceiver][onReceive]: " + NetworkUtil.getConnectivityStatusString(context));

                // The status is read before this check, so other intents still trigger the lookup
                // but produce no callback.
                if (!"android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) return;

                // status 0 means not connected
                if (status == 0) {
                    callback.onNotConnected();
                } else {
                    callback.onConnected();
                }
            }
        };
    }

    public interface onChangeConnection {
        void onConnected();

        void onNotConnected();
    }

}
