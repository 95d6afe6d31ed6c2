/*
 * Reconnects a connection after it closes on error. getInstanceFor keeps one manager per
 * connection, and that manager registers a listener on the connection. An error close clears the
 * done flag and starts a background thread unless one is already alive. The thread counts down a
 * fixed delay, reporting each second to listeners, then calls connect and tryResume. It repeats
 * after each failure until the connection is connected, closed normally or the thread is
 * interrupted.
 */
package com.quarerio.waiterlibs.socket.client.manager.reconnect;

import android.util.Log;

import androidx.annotation.NonNull;

import com.quarerio.waiterlibs.socket.SException;
import com.quarerio.waiterlibs.socket.client.SClientConnection;
import com.quarerio.waiterlibs.socket.client.SClientConnectionListener;
import com.quarerio.waiterlibs.socket.client.manager.SClientManager;

import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import app.util.ThreadUtils;

public class SClientReconnectManager extends SClientManager {
    private static final String TAG = "SClientReconnectManager";
    /**
     * Weakly keyed, so an entry can be dropped once its connection is otherwise unreachable; it is
     * only read and written inside the class-locked getInstanceFor.
     */
    private static final Map<SClientConnection, SClientReconnectManager> INSTANCES = new WeakHashMap<>();
    /**
     * Seconds per countdown: with 15, listeners get reconnectingIn(14) after the first second,
     * down to reconnectingIn(0) after the fifteenth, then another 0 just before connecting.
     */
    private final int fixedDelay = 15;
    /**
     * Copy-on-write, so the reconnection thread can iterate while other threads add or remove
     * listeners; adding the same listener twice has no effect.
     */
    private final Set<SClientReconnectListener> listeners = new CopyOnWriteArraySet<>();
    private final SClientConnectionListener connectionListener = new SClientConnectionListener() {
        @Override
        public void onConnected(@NonNull SClientConnection connection) {
        }

        @Override
        public void onConnecting() {
        }

        @Override
        public void onConnectionClosed() {
            // Marks a normal close so the running countdown stops at its next check.
            done = true;
        }

        @Override
        public void onConnectionClosedOnError(@NonNull Exception e) {
            done = false;

            Log.d(TAG, "Connect error onConnectionClosedOnError" + e.getMessage());
            reconnect();
        }
    };
    /**
     * Runs on the reconnection thread; each outer iteration is one countdown and one attempt.
     */
    private final Runnable reconnectionRunnable = () -> {
        SClientConnection connection = connection();

        if (connection == null) return;

        while (isReconnectionPossible(connection)) {
            // count down the delay before the next attempt
            int remainingSeconds = fixedDelay;
            // The condition is checked again every second, so a normal close or a connection made
            // elsewhere ends the countdown early.
            while (remainingSeconds > 0) {
                // reconnect not possible
                if (!isReconnectionPossible(connection)) return;

                try {
                    // sleep one seconds
                    Thread.sleep(1000L);

                    // subtract 1 seconds for next reconnect
                    remainingSeconds -= 1;

                    // notify listener for next reconnect
                    for (SClientReconnectListener listener : listeners) {
                        listener.reconnectingIn(remainingSeconds);
                    }
                } catch (InterruptedException e) {
                    Log.d(TAG, "Reconnection Thread was interrupted, aborting reconnection mechanism", e);
                    return;
                }
            }

            // notify listener that reconnect our connection now
            for (SClientReconnectListener listener : listeners)
                listener.reconnectingIn(0);

            // check reconnect is done or not
            if (!isReconnectionPossible(connection)) {
                return;
            }

            // A connection that is already connected counts as success; any other exception from
            // connect or tryResume is reported to listeners, and the outer loop starts a new
            // countdown.
            try {
                try {
                    connection.connect();
                } catch (SException.AlreadyConnectedException e) {
                    Log.d(TAG, "Connection was already connected on reconnection attempt", e);
                }
                // try to resume the previous stream
                connection.tryResume();

                return;
            } catch (Exception e) {
                // notify listener that reconnect our connection is failed
                for (SClientReconnectListener listener : listeners)
                    listener.reconnectionFailed(e);
            }
        }
    };
    /**
     * Volatile because the listener callbacks write it while the reconnection thread reads it.
     */
    private volatile boolean done = false;
    private Thread reconnectionThread;

    private SClientReconnectManager(@NonNull SClientConnection connection) {
        super(connection);
        enableAutomaticReconnection();
    }

    private synchronized void enableAutomaticReconnection() {
        SClientConnection connection = connection();
        if (connection == null) {
            throw new IllegalStateException("Connection instance no longer available");
        }

        // Add the connection listener to the connection so that the SClientReconnectManager
        // can reconnect whenever the connection is closed on error
        connection.addConnectionListener(connectionListener);
    }

    public synchronized static SClientReconnectManager getInstanceFor(@NonNull SClientConnection connection) {
        SClientReconnectManager reconnectManager = INSTANCES.get(connection);
        if (reconnectManager == null) {
            reconnectManager = new SClientReconnectManager(connection);
            INSTANCES.put(connection, reconnectManager);
        }
        return reconnectManager;
    }

    /**
     * Starts the reconnection thread unless the connection is gone
     * or a reconnection thread is still running.
     */
    private synchronized void reconnect() {
        if (this.connection() == null) {
            Log.d(TAG, "Connection is null, will not reconnect");
            return;
        }

        // Only one reconnection thread at a time; an error close during a running attempt starts
        // no second thread.
        if (this.reconnectionThread != null && this.reconnectionThread.isAlive()) {
            return;
        }

        this.reconnectionThread = ThreadUtils.startNamedThread(reconnectionRunnable, "Reconnection Manager");
    }

    public void addListener(@NonNull SClientReconnectListener listener) {
        listeners.add(listener);
    }

    public boolean isReconnectionPossible(SClientConnection connection) {
        return !done && !connection.isConnected();
    }


    public void removeListener(@NonNull SClientReconnectListener listener) {
        listeners.remove(listener);
    }
}
