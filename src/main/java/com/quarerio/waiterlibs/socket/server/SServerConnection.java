/*
 * Wraps one ServerSocket that binds to the address taken from a configuration, keeps a connected
 * flag, and tells registered listeners when it is connecting, connected and disconnected.
 * connect() and disconnect() are synchronized, and each throws if it is called in the wrong state,
 * so a bind must come before a close. A static counter gives each instance a sequence number when
 * it is constructed. Listeners sit in a copy-on-write set, so they can be added or removed while a
 * notification loop runs.
 */
package com.quarerio.waiterlibs.socket.server;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.waiterlibs.socket.SException;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

public class SServerConnection {

    private static final String TAG = "SServerConnection";
    /**
     * Shared by all instances; each constructor takes the current value and increments it, so the
     * first connection gets 0 and the second gets 1.
     */
    private static final AtomicInteger connectionCounter = new AtomicInteger(0);

    private final int connectionCounterValue;
    private final Set<SServerConnectionListener> listeners;
    private final SServerConnectionConfiguration configuration;
    /**
     * Set to true only after bind succeeds and cleared by disconnect; isConnected reads it without
     * taking the object's lock.
     */
    private boolean connected;
    /**
     * Null until the first connect and set back to null by disconnect, so each new connect after a
     * disconnect creates a fresh socket.
     */
    private ServerSocket serverSocket;
    /**
     * host and port hold the values from the most recent successful bind; disconnect does not
     * clear them.
     */
    private String host;
    private int port;

    public SServerConnection(@NonNull SServerConnectionConfiguration configuration) {
        connected = false;
        connectionCounterValue = connectionCounter.getAndIncrement();
        listeners = new CopyOnWriteArraySet<>();
        this.configuration = configuration;
    }

    private void callConnectionClosedListener() {
        for (SServerConnectionListener listener : listeners) {
            listener.onDisconnected();
        }
    }

    private void callConnectionConnectedListener() {
        for (SServerConnectionListener listener : listeners) {
            listener.onConnected(this);
        }
    }

    private void callConnectionConnectingListener() {
        for (SServerConnectionListener listener : listeners) {
            listener.onConnecting();
        }
    }

    /**
     * SO_REUSEADDR is set before bind, because the option only takes effect if it is set before
     * the socket is bound.
     */
    private void connectUsingConfiguration() throws IOException {
        if (serverSocket == null) {
            serverSocket = new ServerSocket();
            serverSocket.setReuseAddress(true);
        }

        // Bind the server socket
        InetSocketAddress hostAddress = configuration.getHostAddress();
        serverSocket.bind(hostAddress);

        // Keep the host and port of the bound address
        host = hostAddress.getHostName();
        port = hostAddress.getPort();
    }

    private void throwAlreadyConnectedExceptionIfAppropriate() throws SException.AlreadyConnectedException {
        if (isConnected()) {
            throw new SException.AlreadyConnectedException();
        }
    }

    private void throwNotConnectedExceptionIfAppropriate() throws SException.NotConnectedException {
        if (!isConnected()) {
            throw new SException.NotConnectedException();
        }
    }

    /**
     * Steps run in this order: reject if already connected, notify onConnecting, bind, set the
     * flag, notify onConnected. If bind throws an IOException, listeners have seen onConnecting
     * but never onConnected, and the flag stays false.
     */
    public synchronized SServerConnection connect()
            throws SException, IOException
    {
        throwAlreadyConnectedExceptionIfAppropriate();
        callConnectionConnectingListener();
        connectUsingConfiguration();
        connected = true;
        Log.d(TAG, "socket server connected");
        callConnectionConnectedListener();
        return this;
    }

    /**
     * A failure to close is only logged. The finally block still drops the socket, and the flag
     * and onDisconnected notification follow in every case, so listeners always see a disconnect
     * once this passes the state check.
     */
    public synchronized void disconnect()
            throws SException.NotConnectedException
    {
        throwNotConnectedExceptionIfAppropriate();

        // Shutdown the server socket
        try {
            serverSocket.close();
            Log.d(TAG, "socket server disconnected");
        } catch (IOException e) {
            Log.e(TAG, "failed to close socket server", e);
        } finally {
            serverSocket = null;
        }

        connected = false;
        callConnectionClosedListener();
    }

    /**
     * The set ignores a listener that is already registered, so adding it twice still gives only
     * one callback per event.
     */
    public void addListener(@NonNull SServerConnectionListener listener) {
        listeners.add(listener);
    }

    @NonNull
    public SServerConnectionConfiguration getConfiguration() {
        return configuration;
    }

    /**
     * Returns the sequence number fixed at construction, not the current value of the shared
     * counter.
     */
    public int getConnectionCounter() {
        return connectionCounterValue;
    }

    @NonNull
    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    @Nullable
    public ServerSocket getServerSocket() {
        return serverSocket;
    }

    public boolean isConnected() {
        return connected;
    }

    public void removeListener(@NonNull SServerConnectionListener listener) {
        listeners.remove(listener);
    }
}
