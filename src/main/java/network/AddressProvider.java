package network;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.util.Locale;

/**
 * This device's address on the local Wi-Fi, where the waiter devices reach its sync listener.
 * getAddress is the same address for the sync code.
 */
public final class AddressProvider {
    public static final AddressProvider INSTANCE = new AddressProvider();

    private AddressProvider() {
    }

    /**
     * "a.b.c.d", or "0.0.0.0" while not connected to Wi-Fi.
     */
    public String getIpAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int ip = wifiManager != null ? wifiManager.getConnectionInfo().getIpAddress() : 0;
        return String.format(Locale.US, "%d.%d.%d.%d", ip & 0xff, (ip >> 8) & 0xff, (ip >> 16) & 0xff, (ip >> 24) & 0xff);
    }

    public static String getAddress(Context context) {
        return INSTANCE.getIpAddress(context);
    }
}
