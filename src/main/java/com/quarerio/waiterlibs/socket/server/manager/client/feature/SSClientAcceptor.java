/*
 * Runs a background loop that accepts sockets on the server socket held by the client manager's
 * connection and passes each accepted socket to every registered listener. init clears the done
 * flag and starts a named thread running the loop. Each pass reads the server socket again and
 * calls shutdown once the socket is null or closed. shutdown only sets the flag, so a thread
 * blocked in accept keeps waiting until a client arrives or the socket is closed.
 */
package com.quarerio.waiterlibs.socket.server.manager.client.feature;

import android.util.Log;

import androidx.annotation.NonNull;

import com.quarerio.waiterlibs.socket.server.manager.client.SServerClientManager;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import app.util.ThreadUtils;

public class SSClientAcceptor {
    private static final String TAG = "SSClientAcceptor";

    private final SServerClientManager clientManager;
    /**
     * Because this is a set, adding the same listener twice registers it once. Iteration works on
     * a snapshot, so other threads can add or remove listeners while a socket is being dispatched.
     */
    private final Set<SSClientAcceptorListener> listeners = new CopyOnWriteArraySet<>();
    /**
     * volatile lets the loop thread see a shutdown call made from another thread.
     */
    private volatile boolean done;

    public SSClientAcceptor(@NonNull final SServerClientManager clientManager) {
        this.clientManager = clientManager;
    }

    /**
     * Listeners run one after another on the acceptor thread. The next accept starts only after
     * every listener returns.
     */
    private void callClientAcceptedListener(@NonNull Socket clientSocket) {
        final Iterator<SSClientAcceptorListener> iterator = listeners.iterator();

        while (iterator.hasNext()) {
            iterator.next().onAcceptedClient(clientSocket);
        }
    }

    private void watchIncomingClient() {
        while (!isDone()) {
            final ServerSocket serverSocket = clientManager.connection().getServerSocket();

            // Stop accepting once the server socket is gone or closed
            if (serverSocket == null || serverSocket.isClosed()) {
                // After shutdown sets done, continue sends control back to the while test, which
                // now ends the loop.
                shutdown();
                continue;
            }

            Log.d(TAG, "waiting fot client...");

            try {
                final Socket socket = serverSocket.accept();

                Log.d(TAG, "New client accepted : " + socket);

                callClientAcceptedListener(socket);
            } catch (IOException e) {
                // Closing the server socket is what frees a blocked accept, and that raises an
                // IOException. The error is logged only when the socket is still open, and the
                // loop then checks the socket state again.
                if (!serverSocket.isClosed()) {
                    Log.e(TAG, "failed to accept client", e);
                }
            }
        }
    }

    /**
     * Each call starts a new thread, named with the connection counter, for example "Client
     * Acceptor (3)". init can be called again after shutdown.
     */
    public void init() {
        done = false;

        ThreadUtils.startNamedThread(
                this::watchIncomingClient,
                "Client Acceptor (" + clientManager.connection().getConnectionCounter() + ")"
        );
    }

    public void addListener(@NonNull SSClientAcceptorListener listener) {
        listeners.add(listener);
    }

    public boolean isDone() {
        return done;
    }

    public void removeListener(@NonNull SSClientAcceptorListener listener) {
        listeners.remove(listener);
    }

    /**
     * Only sets the flag. A running accept does not return until a client connects or the server
     * socket is closed.
     */
    public void shutdown() {
        done = true;
    }
}
