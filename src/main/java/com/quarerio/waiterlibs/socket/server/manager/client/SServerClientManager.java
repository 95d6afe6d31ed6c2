/*
 * Keeps one manager per server connection. It accepts client sockets, wraps each in an
 * SSClientConnection under a newly generated ID, and passes client connection and packet events on
 * to its own listeners. It also listens to the server connection: a disconnect shuts down the
 * acceptor and every client, and the next successful connect starts a new acceptor. IQ packets can
 * be sent to one client by ID or to all clients from a background thread. Loops over clients use a
 * copy of the IDs taken under the client map's lock.
 */
package com.quarerio.waiterlibs.socket.server.manager.client;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.waiterlibs.socket.SException;
import com.quarerio.waiterlibs.socket.SocketUtils;
import com.quarerio.waiterlibs.socket.packet.SPacket;
import com.quarerio.waiterlibs.socket.packet.SPacketIQ;
import com.quarerio.waiterlibs.socket.server.SServerConnection;
import com.quarerio.waiterlibs.socket.server.SServerConnectionListener;
import com.quarerio.waiterlibs.socket.server.manager.SServerManager;
import com.quarerio.waiterlibs.socket.server.manager.client.feature.SSClientAcceptor;
import com.quarerio.waiterlibs.socket.server.manager.client.feature.SSClientAcceptorListener;
import com.quarerio.waiterlibs.socket.server.manager.client.feature.SSClientConnection;
import com.quarerio.waiterlibs.socket.server.manager.client.feature.SSClientConnectionListener;
import com.quarerio.waiterlibs.socket.server.manager.client.feature.SSClientPacketListener;

import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class SServerClientManager extends SServerManager
        implements SSClientAcceptorListener, SSClientConnectionListener, SSClientPacketListener {

    private static final String TAG = "SServerClientManager";
    /**
     * WeakHashMap is not thread-safe on its own, so all access goes through the synchronized
     * getInstanceFor. An entry can disappear once its connection is no longer strongly reachable
     * elsewhere.
     */
    private static final Map<SServerConnection, SServerClientManager> INSTANCES = new WeakHashMap<>();

    private final Context applicationContext;
    /**
     * The synchronizedMap wrapper makes single calls atomic, but iterating it needs the map's own
     * monitor, which snapshotConnectionIDs takes.
     */
    private final Map<String, SSClientConnection> clientConnections;
    private final Set<SSClientConnectionListener> connectionListeners;
    private final Set<SSClientPacketListener> packetListeners;
    /**
     * Null after shutdown until onConnected creates a new one through init().
     */
    private SSClientAcceptor clientAcceptor;

    private SServerClientManager(@NonNull Context context, @NonNull SServerConnection connection){
        super(connection);
        clientConnections = Collections.synchronizedMap(new WeakHashMap<>());
        connectionListeners = new CopyOnWriteArraySet<>();
        packetListeners = new CopyOnWriteArraySet<>();
        // Only the application context is kept, so an Activity passed in is not held by this
        // long-lived manager.
        applicationContext = context.getApplicationContext();
        connection.addListener(new SServerConnectionListener() {
            @Override
            public void onConnected(@NonNull SServerConnection connection) {
                // After a disconnect the acceptor was shut down, so it is started again here.
                if (clientAcceptor == null) {
                    init();
                }
            }

            @Override
            public void onConnecting() {/* NOP */}

            @Override
            public void onDisconnected() {
                shutdown();
            }
        });
        // Starts the acceptor at construction whether or not the server connection is already
        // connected.
        init();
    }

    /**
     * Synchronized, so threads asking for the same connection get the same instance. The context
     * is used only by the call that creates it.
     */
    public static synchronized SServerClientManager getInstanceFor(
            @NonNull Context context, @NonNull SServerConnection connection)
    {
        SServerClientManager instance = INSTANCES.get(connection);
        if (instance == null) {
            instance = new SServerClientManager(context, connection);
            INSTANCES.put(connection, instance);
        }
        return instance;
    }

    /**
     * An existing acceptor is reused and only has its init called again. A new acceptor is created
     * and gets this manager as its listener.
     */
    private void init() {
        if (clientAcceptor == null) {
            clientAcceptor = new SSClientAcceptor(this);
            clientAcceptor.addListener(this);
        }
        clientAcceptor.init();
    }

    /**
     * The acceptor is stopped and unhooked first, then each client is shut down, and finally any
     * entries left in the map are dropped by clear().
     */
    private void shutdown() {
        // Shutdown the client acceptor
        if (clientAcceptor != null) {
            clientAcceptor.shutdown();
            clientAcceptor.removeListener(this);
        }
        clientAcceptor = null;

        // Shutdown all connected client connections
        for (String connectionID : snapshotConnectionIDs()) {
            SSClientConnection clientConnection = clientConnections.get(connectionID);
            // Null when the entry was removed between the snapshot and this lookup.
            if(clientConnection != null) {
                clientConnection.shutdown();
            }
        }

        // Clear the client connections
        clientConnections.clear();
    }

    private List<String> snapshotConnectionIDs() {
        synchronized (clientConnections) {
            // The copy is made while holding the map's monitor, as synchronizedMap requires when
            // iterating its key set.
            return new ArrayList<>(clientConnections.keySet());
        }
    }

    @Override
    public void onAcceptedClient(@NonNull Socket socket) {
        // Each accepted socket gets a fresh ID, and this manager is registered for its events
        // before the client is added to the map.
        String connectionID = SocketUtils.getNextConnectionID();
        SSClientConnection clientConnection = new SSClientConnection(
                applicationContext, this, connectionID, socket);
        clientConnection.addConnectionListener(this);
        clientConnection.addPacketListener(this);
        clientConnections.put(connectionID, clientConnection);
    }

    @Override
    public void onClientConnected(@NonNull SSClientConnection connection) {
        for (SSClientConnectionListener listener : connectionListeners) {
            listener.onClientConnected(connection);
        }
    }

    @Override
    public void onClientConnectionClosed(@NonNull SSClientConnection connection) {
        // Removes the entry whose value is this connection, so the ID key is not needed.
        clientConnections.values().remove(connection);
        for (SSClientConnectionListener listener : connectionListeners) {
            listener.onClientConnectionClosed(connection);
        }
    }

    @Override
    public void onClientConnectionClosedOnError(
            @NonNull SSClientConnection connection, @NonNull Exception error)
    {
        // The error is not passed on; listeners are told through onClientConnectionClosed, the
        // same as for a normal close.
        clientConnections.values().remove(connection);
        for (SSClientConnectionListener listener : connectionListeners) {
            listener.onClientConnectionClosed(connection);
        }
    }

    @Override
    public void onPacketReceived(@NonNull SSClientConnection connection, @NonNull SPacket packet) {
        for (SSClientPacketListener listener : packetListeners) {
            listener.onPacketReceived(connection, packet);
        }
    }

    @Override
    public void onPacketSent(@NonNull SSClientConnection connection, @NonNull SPacket packet) {
        for (SSClientPacketListener listener : packetListeners) {
            listener.onPacketSent(connection, packet);
        }
    }

    /**
     * Returns at once. The new thread sends to each ID in a snapshot, and a failure for one client
     * only makes that single send return false. Clients that join after the snapshot do not get
     * the packet.
     */
    public void sendBroadcastIQPacket(@NonNull final SPacketIQ packetIQ) {
        // Create a new thread to send data to the connected socket clients
        Thread thread = new Thread(() -> {
            for (String connectionID : snapshotConnectionIDs()) {
                sendIQPacket(connectionID, packetIQ);
            }
        });
        thread.start();
    }

    /**
     * Returns false when the ID is unknown or when sending throws NotConnectedException or
     * InterruptedException; other exceptions are not caught.
     */
    public boolean sendIQPacket(@NonNull String connectionID, @NonNull SPacketIQ packetIQ) {
        // Try to obtain the client connection with the given connection ID
        SSClientConnection clientConnection = clientConnections.get(connectionID);
        if (clientConnection == null) {
            return false;
        }

        // Try to send the packet to the client
        try {
            sendIQPacket(clientConnection, packetIQ);
            return true;
        } catch (SException.NotConnectedException | InterruptedException e) {
            return false;
        }
    }

    public void sendIQPacket(@NonNull SSClientConnection clientConnection, @NonNull SPacketIQ packetIQ)
            throws SException.NotConnectedException, InterruptedException
    {
        clientConnection.sendPacketStanza(packetIQ);
    }

    public void addConnectionListener(@NonNull SSClientConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void addPacketListener(@NonNull SSClientPacketListener listener) {
        packetListeners.add(listener);
    }

    @Nullable
    public SSClientConnection getClientConnection(@NonNull String clientID) {
        return clientConnections.get(clientID);
    }

    @NonNull
    public Map<String, SSClientConnection> getClientConnections() {
        // A read-only view over the live map, not a copy, so changes the manager makes later show
        // through it.
        return Collections.unmodifiableMap(clientConnections);
    }

    public void removeConnectionListener(@NonNull SSClientConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public void removePacketListener(@NonNull SSClientPacketListener listener) {
        packetListeners.remove(listener);
    }
}
