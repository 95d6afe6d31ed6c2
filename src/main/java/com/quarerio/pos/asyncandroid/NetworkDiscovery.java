/*
 * startServer describes the server in an NsdServiceInfo with a name, the type _http._tcp. and the
 * port, then registers it with NsdManager and keeps the listener. reset unregisters through that
 * same listener and drops it. A new listener is made on each call because NsdManager rejects one
 * that is still registered. The callbacks only log.
 */
package com.quarerio.pos.asyncandroid;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Build;

import com.quarerio.pos.helper.HelperLog;

/**
 * Announces the till's local server on the network (DNS-SD / Bonjour) so waiter devices can find
 * it, and withdraws the announcement on reset.
 */
public class NetworkDiscovery {

    /**
     * Devices looking for the till must browse for this same type.
     */
    private static final String SERVICE_TYPE = "_http._tcp.";

    private final NsdManager nsdManager;
    /**
     * Holds only the latest registration's listener, so reset withdraws only that one.
     */
    private NsdManager.RegistrationListener registrationListener;

    public NetworkDiscovery(Context context) {
        nsdManager = (NsdManager) context.getSystemService(Context.NSD_SERVICE);
    }

    /**
     * Registers the server listening on port under the device's model name.
     */
    public void startServer(int port) {
        NsdServiceInfo serviceInfo = new NsdServiceInfo();
        // The name the device sees; NSD may alter it on a name clash, and onServiceRegistered then
        // logs the name actually used.
        serviceInfo.setServiceName("POS " + Build.MODEL);
        serviceInfo.setServiceType(SERVICE_TYPE);
        serviceInfo.setPort(port);

        registrationListener = new NsdManager.RegistrationListener() {
            @Override
            public void onServiceRegistered(NsdServiceInfo info) {
                HelperLog.d("[NetworkDiscovery] registered " + info.getServiceName());
            }

            @Override
            public void onRegistrationFailed(NsdServiceInfo info, int errorCode) {
                HelperLog.d("[NetworkDiscovery] registration failed " + errorCode);
            }

            @Override
            public void onServiceUnregistered(NsdServiceInfo info) {
                HelperLog.d("[NetworkDiscovery] unregistered " + info.getServiceName());
            }

            @Override
            public void onUnregistrationFailed(NsdServiceInfo info, int errorCode) {
                HelperLog.d("[NetworkDiscovery] unregistration failed " + errorCode);
            }
        };
        // Registration is asynchronous; success or failure arrives later in the listener
        // callbacks, not here.
        nsdManager.registerService(serviceInfo, NsdManager.PROTOCOL_DNS_SD, registrationListener);
    }

    /**
     * Withdraws the announcement made by startServer.
     */
    public void reset() {
        // Does nothing when startServer was never called or reset already ran.
        if (registrationListener != null) {
            nsdManager.unregisterService(registrationListener);
            // Cleared so a second reset does not unregister the same listener again.
            registrationListener = null;
        }
    }
}
