/*
 * Callback contract for a client connection's lifecycle: connecting, connected with the live
 * connection, closed normally, or closed by an exception.
 */
package com.quarerio.waiterlibs.socket.client;

import androidx.annotation.NonNull;

public interface SClientConnectionListener {
    void onConnecting();

    void onConnected(@NonNull SClientConnection connection);

    void onConnectionClosed();

    void onConnectionClosedOnError(@NonNull Exception exception);
}
