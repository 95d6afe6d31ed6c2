/*
 * Callbacks from SServerConnection: onConnecting comes before the bind, onConnected after a
 * successful bind, and onDisconnected after the socket is closed.
 */
package com.quarerio.waiterlibs.socket.server;

import androidx.annotation.NonNull;

public interface SServerConnectionListener {

    public void onConnected(@NonNull SServerConnection connection);

    public void onConnecting();

    public void onDisconnected();
}
