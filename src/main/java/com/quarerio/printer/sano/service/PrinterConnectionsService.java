/*
 * A bound Android service that keeps a map from string keys to connection entries, each of which
 * may hold a printer device. Binding returns a LocalBinder that declares no members. The map is
 * public and the service itself never fills it. When the service is destroyed, it closes every
 * entry's non-null printer and then empties the map.
 */
package com.quarerio.printer.sano.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.quarerio.printer.sano.utils.PosPrinterDev;

import java.util.HashMap;

public class PrinterConnectionsService extends Service {

    public final String logTag = "SanoConService";

    public class ConnectionEntry {
        public PosPrinterDev printer;
    }

    /**
     * Keys are unique, so putting an entry under an existing key replaces the earlier entry
     * without closing its printer.
     */
    public HashMap<String, ConnectionEntry> connections = new HashMap<>();
    public final int port = 9100;

    public IBinder binder = new LocalBinder();

    public class LocalBinder extends Binder {

    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(logTag, "onDestroy");
        for(ConnectionEntry connection : connections.values()) {
            // Entries may hold no printer, so only non-null printers are closed.
            if (connection.printer != null) {
                connection.printer.close();
            }
        }
        // Clearing happens after the loop, so the iteration never sees the map change.
        connections.clear();
    }
}
