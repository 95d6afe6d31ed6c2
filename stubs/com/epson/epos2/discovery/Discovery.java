// Stand-in for the Epson ePOS2 SDK printer discovery (the SDK is not published); a stand-in.
// There is no network search here: a search finds the one printer the Printer stand-in stands for,
// a TM-T82 on the shop's network, reported at once to the listener. Nothing is sent to its address.
package com.epson.epos2.discovery;

import android.content.Context;

import com.epson.epos2.Epos2Exception;

public class Discovery {
    public static final int TYPE_PRINTER = 1;
    public static final int FILTER_NAME = 0;

    private static DiscoveryListener running;

    public static synchronized void start(Context context, FilterOption filter, DiscoveryListener listener)
            throws Epos2Exception {
        if (running != null) {
            throw new Epos2Exception(Epos2Exception.ERR_PROCESSING);
        }
        running = listener;
        listener.onDiscovery(new DeviceInfo(TYPE_PRINTER, "TCP:192.168.1.50", "TM-T82", "192.168.1.50",
                "00:01:90:00:00:01", ""));
    }

    public static synchronized void stop() throws Epos2Exception {
        running = null;
    }
}
