/*
 * Callbacks for an SSClientConnection's lifecycle: when it connects, when it closes normally, and
 * when it closes because of an exception, which is passed along.
 */
package com.quarerio.waiterlibs.socket.server.manager.client.feature;

import androidx.annotation.NonNull;

public interface SSClientConnectionListener {

    void onClientConnected(@NonNull SSClientConnection clientSocket);

    void onClientConnectionClosed(@NonNull SSClientConnection clientSocket);

    void onClientConnectionClosedOnError(@NonNull SSClientConnection clientSocket,
                                         @NonNull Exception e);
}
