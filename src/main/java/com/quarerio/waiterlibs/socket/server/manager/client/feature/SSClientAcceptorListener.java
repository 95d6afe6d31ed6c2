/*
 * Receives each socket that SSClientAcceptor accepts, called on the acceptor's loop thread.
 */
package com.quarerio.waiterlibs.socket.server.manager.client.feature;

import androidx.annotation.NonNull;

import java.net.Socket;

public interface SSClientAcceptorListener {

    void onAcceptedClient(@NonNull Socket clientSocket);
}
