package com.quarerio.waiterlibs.socket.client.manager.reconnect;

import androidx.annotation.NonNull;

/**
 * A listener that will inform about the process of the reconnect manager.
 */
public interface SClientReconnectListener {

    /**
     * The connection failed to reconnect to the server.
     *
     * @param e the exception that caused the reconnection to fail.
     */
    void reconnectionFailed(@NonNull Exception e);

    /**
     * The connection will retry to reconnect in the specified number of seconds.
     *
     * @param seconds remaining seconds before attempting a reconnection.
     */
    void reconnectingIn(int seconds);
}
