/*
 * Gives the app one shared entry point to a Socket.IO connection. It holds a connection manager
 * that owns the socket, and a message manager that handles the "message" event on that same
 * socket. Calls have an order: initConnection builds the socket, addMessageManager can only attach
 * once the socket exists, listeners and the context are added next, and connect opens the link.
 * Each public call returns quietly when the manager it needs is absent, so calls made out of order
 * have no effect. cleanUp tears down and drops both managers, so the next initConnection starts
 * from a new configuration.
 */
package com.quarerio.pos.newpos.socket.client;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.URISyntaxException;

import org.json.JSONObject;

public class AppSocket {
    private static final String TAG = AppSocket.class.getSimpleName();

    private final Context applicationContext;
    private SocketConnectionManager socketConnectionManager;
    private SocketMessageManager socketMessageManager;

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile AppSocket mInstance = null;

    public static AppSocket getInstance(@NonNull Context context) {
        if (mInstance == null) {
            synchronized (AppSocket.class) {
                if (mInstance == null) {
                    // Stores the application context, not the caller's, so a passed Activity is
                    // not held by the singleton.
                    mInstance = new AppSocket(context.getApplicationContext());
                }
            }
        }

        return mInstance;
    }

    private AppSocket(@NonNull Context context) {
        applicationContext = context;
    }

    /**
     * Init socket connection.
     */
    public void initConnection(@NonNull SocketConnectionConfiguration configuration) {
        // A configuration passed on a later call is ignored until cleanUp has cleared the manager.
        if (socketConnectionManager == null) {
            socketConnectionManager = new SocketConnectionManager(configuration);
        }

        try {
            socketConnectionManager.initConnection();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Add message manager.
     */
    public void addMessageManager() {
        // Needs initConnection to have built a socket first; a second call keeps the existing
        // message manager.
        if (socketConnectionManager != null
                && socketConnectionManager.getSocket() != null
                && socketMessageManager == null) {

            socketMessageManager = new SocketMessageManager(socketConnectionManager.getSocket());
        }
    }

    /**
     * Clean up socket.
     */
    public void cleanUp() {
        if (socketConnectionManager != null) {
            socketConnectionManager.cleanup();
        }
        if (socketMessageManager != null) {
            socketMessageManager.cleanup();
        }

        // Dropping both managers lets the next initConnection and addMessageManager build fresh
        // ones.
        socketConnectionManager = null;
        socketMessageManager = null;
    }

    /**
     * Connect to socket io.
     */
    public void connect() {
        if (socketConnectionManager == null) {
            return;
        }

        socketConnectionManager.connect();
    }

    /**
     * Disconnect from socket io.
     */
    public void disconnect() {
        if (socketConnectionManager == null) {
            return;
        }

        socketConnectionManager.disconnect();
    }

    /**
     * Add connection listener.
     */
    public void addConnectionListener(@NonNull SocketConnectionListener connectionListener) {
        if (socketConnectionManager == null) {
            return;
        }

        socketConnectionManager.addConnectionListener(connectionListener);
    }

    /**
     * Add message listener.
     */
    public void addMessageListener(@NonNull SocketMessageListener messageListener) {
        if (socketMessageManager == null) {
            return;
        }

        socketMessageManager.addMessageListener(messageListener);
    }

    /**
     * Add context.
     */
    public void addContext(@NonNull Context context) {
        if (socketConnectionManager == null) {
            return;
        }

        socketConnectionManager.addContext(context);
    }

    /**
     * Send message via socket.
     */
    public void sendMessage(@NonNull JSONObject jsonObject) {
        if (socketMessageManager == null) {
            return;
        }

        socketMessageManager.sendMessage(jsonObject);
    }

    /**
     * Get current socket id.
     */
    @Nullable
    public String getSocketID() {
        if (socketConnectionManager == null || socketConnectionManager.getSocket() == null) {
            return null;
        }

        return socketConnectionManager.getSocket().id();
    }
}
