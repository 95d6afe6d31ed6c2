/*
 * Owns one Socket.IO client socket: initConnection builds it from the configured URL and headers
 * and registers handlers, then connect and disconnect drive it. Connection events are passed on to
 * the registered SocketConnectionListeners. Each time the socket's manager opens a transport, the
 * socket emits "updateSocket" with outlet, cashier and online-order data read from the stored
 * context. One shared counter of connect errors and disconnects gates all three connection
 * handlers, and both disconnect and initConnection reset it. addContext should be called before
 * connect, since the update payload is empty without a context.
 */
package com.quarerio.pos.newpos.socket.client;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.socket.client.vo.ModelUpdateSocketEmit;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.engineio.client.EngineIOException;
import io.socket.engineio.client.Transport;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;

public class SocketConnectionManager {
    private static final String TAG = SocketConnectionManager.class.getSimpleName();

    private Socket mSocket;
    private Context context;
    /**
     * Incremented by each connect_error and disconnect; once it is above 3, those handlers and the
     * connect handler stop notifying listeners.
     */
    private int reconnectCounter;
    private List<SocketConnectionListener> mListeners = new ArrayList<>();
    private SocketConnectionConfiguration mConfiguration;

    public SocketConnectionManager(@NonNull SocketConnectionConfiguration configuration) {
        this.mConfiguration = configuration;
    }

    @Nullable
    public Socket getSocket() {
        return mSocket;
    }

    /**
     * The options carry only the configured headers, sent as extra headers with the handshake.
     */
    private IO.Options addHeader() {
        Log.d(TAG, "get headers : " + mConfiguration.getHeaders());
        IO.Options options = IO.Options.builder()
                .setExtraHeaders(mConfiguration.getHeaders())
                .build();
        Log.d(TAG, "options : " + options);
        Log.d(TAG, "options extraHeaders : " + options.extraHeaders);
        return options;
    }

    /**
     * Registered on the socket's manager rather than on the socket, so it runs whenever a
     * transport is opened, reconnects included, and sends the update again each time.
     */
    private void transport() {
        if (mSocket == null) {
            return;
        }
        mSocket.io()
                .on("transport", $ -> {
                    Transport transport = (Transport) $[0];
                    Log.d(TAG, "transport : " + transport);

                    mSocket.emit("updateSocket", buildUpdateSocketEmiter());
                });
    }

    @NonNull
    private String buildUpdateSocketEmiter() {
        // Without a context, the "updateSocket" emit carries an empty string.
        if (context == null) {
            return "";
        }

        String outletId = HelperSetting.getOutletId(context);
        String cashierID =  HelperSetting.getEmployeeId(context);
        // True when either the Grab order setting or the device online-order setting is on; for
        // example, Grab off and online on gives true.
        boolean orderOnlineStatus = HelperSetting.isGrabDeviceOrderEnabled(context) ||
                HelperSetting.isDeviceOnlineOrderEnabled(context);

        HelperLog.d(TAG, "[buildUpdateSocketEmiter]", " outletId: " + outletId);
        HelperLog.d(TAG, "[buildUpdateSocketEmiter]", " cashierId: " + cashierID);
        HelperLog.d(TAG, "[buildUpdateSocketEmiter]", " orderOnlineStatus: " + orderOnlineStatus);

        ModelUpdateSocketEmit response = new ModelUpdateSocketEmit(cashierID, outletId, orderOnlineStatus);

        String emitJson = new Gson().toJson(response);

        HelperLog.d(TAG, "[buildUpdateSocketEmiter]", " EmitJson: " + emitJson);

        return emitJson;
    }

    /**
     * Init socket connection.
     */
    public void initConnection() throws URISyntaxException {
        // Builds the socket only once per manager; the socket is not connected until connect() is
        // called.
        if (mSocket == null) {
            try {
                Log.d(TAG, "socket url : " + mConfiguration.getUrl());

                mSocket = IO.socket(mConfiguration.getUrl(), addHeader());

                transport();

                HelperLog.d(TAG, "[initConnection]", " mSocket: " + mSocket);

                addEventConnectionListener();
                // Reset reconnect counter
                reconnectCounter = 0;

            } catch (URISyntaxException e) {
                Log.e(TAG, "e : " + e.getMessage());
            }
        }
    }

    /**
     * Clean up socket.
     */
    public void cleanup() {
        // Clearing listeners first stops callbacks; the socket is then disconnected, so a socket
        // built by a later initConnection() does not run beside it.
        mListeners.clear();

        removeEventConnectionListener();
        disconnect();
    }

    /**
     * Connect to socket io.
     */
    public void connect() {
        if (mSocket == null) {
            return;
        }

        mSocket.connect();
    }

    /**
     * Disconnect from socket io.
     */
    public void disconnect() {
        if (mSocket == null) {
            return;
        }

        mSocket.disconnect();

        // Reset reconnect counter
        reconnectCounter = 0;
    }

    public void addConnectionListener(@NonNull SocketConnectionListener listener) {
        // Duplicates, judged by equals, are ignored, so a listener is notified once per event.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void addContext(Context applicationContext) {
        context = applicationContext;

    }

    public void removeConnectionListener(@NonNull SocketConnectionListener listener) {
        mListeners.remove(listener);
    }

    private void addEventConnectionListener() {
        if (mSocket == null) {
            return;
        }

        mSocket
                .on("connect", $ -> {
                    Log.d(TAG, "Connect");
                    Log.d(TAG, "socket id : " + mSocket.id());

                    // Shares the error counter: after four errors or disconnects (counter at 4),
                    // even a successful connect is no longer reported.
                    if(reconnectCounter > 3){
                        return;
                    }

                    for (SocketConnectionListener listener : mListeners) {
                        listener.onConnected();
                    }
                })
                .on("connect_error", $ -> {
                    Log.d(TAG, "Connect error");

                    if(reconnectCounter > 3){
                        return;
                    }
                    if ($[0] instanceof EngineIOException) {
                        EngineIOException e = (EngineIOException) $[0];
                        Log.e(TAG, "error message: " + e.getMessage());
                        Log.e(TAG, "error code: " + e.code);
                    }
                    for (SocketConnectionListener listener : mListeners) {
                        // Listeners get a new Exception with fixed text; the received error is
                        // only logged.
                        listener.onConnectionClosedOnError(new Exception("Transpor Error"));
                        Log.e(TAG, "[connect_error] args[0]: " + $[0]);
                    }

                    // Counting after notifying means counter values 0 to 3 are reported, so the
                    // first four errors or disconnects reach listeners and later ones do not.
                    reconnectCounter++;
                })
                .on("disconnect", $ -> {
                    Log.d(TAG, "Disconnect");

                    if(reconnectCounter > 3){
                        return;
                    }

                    for (SocketConnectionListener listener : mListeners) {
                        listener.onConnectionClosed();
                    }

                    reconnectCounter++;
                })
                .on("response_event", $ -> Log.d(TAG,"Response received: " +  $[0]));
    }

    /**
     * Removing "message" here also drops the handler SocketMessageManager put on this same socket,
     * since off(event) clears every handler for that event.
     */
    private void removeEventConnectionListener() {
        if (mSocket == null) {
            return;
        }

        mSocket.off("connect");
        mSocket.off("connect_error");
        mSocket.off("disconnect");
        mSocket.off("message");
        mSocket.off("response_event");
        mSocket.io().off("transport");
    }
}
