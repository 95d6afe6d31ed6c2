/*
 * Base for managers that are tied to one server connection. It holds the connection only through a
 * weak reference, so the manager does not keep it reachable.
 */
package com.quarerio.waiterlibs.socket.server.manager;

import androidx.annotation.NonNull;

import com.quarerio.waiterlibs.socket.server.SServerConnection;

import java.lang.ref.WeakReference;

public abstract class SServerManager {

    private final WeakReference<SServerConnection> weakConnection;

    public SServerManager(@NonNull SServerConnection connection) {
        weakConnection = new WeakReference<>(connection);
    }

    /**
     * Returns null once the connection has been garbage-collected.
     */
    public final SServerConnection connection() {
        return weakConnection.get();
    }
}
