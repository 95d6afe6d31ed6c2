/*
 * Callback for "message" events, receiving the raw event arguments.
 */
package com.quarerio.pos.newpos.socket.client;

import androidx.annotation.NonNull;

public interface SocketMessageListener {

    /**
     * New message listener.
     */
    void onNewMessage(@NonNull Object... objects);
}
