/*
 * Base for per-connection helpers; it holds the connection only through a weak reference, so
 * connection() returns null once the connection has been garbage-collected.
 */
package com.quarerio.waiterlibs.socket.client.manager;

import androidx.annotation.NonNull;

import com.quarerio.waiterlibs.socket.client.SClientConnection;

import java.lang.ref.WeakReference;

public abstract class SClientManager {
    private final WeakReference<SClientConnection> weakConnection;

    public SClientManager(@NonNull SClientConnection connection) {
        this.weakConnection = new WeakReference<>(connection);
    }

    public final SClientConnection connection() {
        return weakConnection.get();

    }
}
