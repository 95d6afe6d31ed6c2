package com.quarerio.pos.newpos.socket.client;

import androidx.annotation.NonNull;

/**
 * Called in registration order, and only until more than three connect errors or disconnects have
 * been counted since the last reset.
 */
public interface SocketConnectionListener {

    /**
     * Socket connected listener.
     */
    void onConnected();

    /**
     * Socket connecting listener.
     */
    void onConnecting();

    /**
     * Socket disconnection listener.
     */
    void onConnectionClosed();

    /**
     * Reconnection attempt.
     */
    void onReconnectingIn(int count);

    /**
     * Socket disconnection on error listener.
     */
    void onConnectionClosedOnError(@NonNull Exception exception);

    /**
     * Reconnection success listener.
     */
    void onReconnectionSuccessful();

    /**
     * Reconnection failed listener.
     */
    void onReconnectionFailed(@NonNull Exception exception);
}
