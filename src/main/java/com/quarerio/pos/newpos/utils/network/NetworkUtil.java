/*
 * Reads the active network from ConnectivityManager and maps it to one of four int constants:
 * first whether it is connected, then whether it is Wi-Fi, then mobile.
 */
package com.quarerio.pos.newpos.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity state as a number: 0 not connected, 1 wifi, 2 mobile data, 3 any other network.
 */
public class NetworkUtil {

    public static final int NETWORK_STATUS_NOT_CONNECTED = 0;
    public static final int NETWORK_STATUS_WIFI = 1;
    public static final int NETWORK_STATUS_MOBILE = 2;
    public static final int NETWORK_STATUS_OTHER = 3;

    public static int getConnectivityStatusString(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // No active network, or one that exists but is not connected, both count as not connected
        // (0).
        if (activeNetwork == null || !activeNetwork.isConnected()) {
            return NETWORK_STATUS_NOT_CONNECTED;
        }
        if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_STATUS_WIFI;
        }
        if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
            return NETWORK_STATUS_MOBILE;
        }
        // Any connected type other than Wi-Fi or mobile, such as ethernet, ends here as 3.
        return NETWORK_STATUS_OTHER;
    }
}
