/*
 * Handles the "message" event on a socket it does not create. The constructor registers a handler
 * that passes the raw arguments to each listener, logs the message text, parses the first argument
 * into a SocketMessage and acknowledges commands by emitting "messageReceived". sendMessage sends
 * JSON out through the same socket, and cleanup clears the listeners and removes the handler.
 */
package com.quarerio.pos.newpos.socket.client;

import android.util.Log;

import androidx.annotation.NonNull;

import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.socket.client.vo.SocketMessage;

import io.socket.client.Socket;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import org.json.JSONException;

import com.google.gson.Gson;

public class SocketMessageManager {
    private static final String TAG = SocketMessageManager.class.getSimpleName();

    private final Socket mSocket;
    private List<SocketMessageListener> mListeners = new ArrayList<>();

    public SocketMessageManager(@NonNull Socket socket) {
        this.mSocket = socket;
        // The handler is live from construction, so events that arrive before any listener is
        // added are parsed and acknowledged but reach no listener.
        addEventMessageListener();
    }

    /**
     * Clean up message socket.
     */
    public void cleanup() {
        mListeners.clear();
        removeEventMessageListener();
    }

    /**
     * Send message to socket.
     */
    public void sendMessage(@NonNull JSONObject json) {
        Log.d(TAG, "Send message : " + json);
        // Socket.send emits the JSON under the "message" event name.
        mSocket.send(json);
    }

    public void addMessageListener(@NonNull SocketMessageListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeMessageListener(@NonNull SocketMessageListener listener) {
        mListeners.remove(listener);
    }

    private void addEventMessageListener() {
        if (mSocket == null) {
            return;
        }

        mSocket
                // Listen from the server.
                .on("message", objects -> {
                    HelperLog.d(TAG, "[onNewMessage]", "new message");
                    for (Object object : objects) {
                        Log.d(TAG, "Message Listener : New message data : " + object);
                    }

                    // Listeners get the raw arguments before any parsing, so they are notified
                    // even when later steps fail.
                    for (SocketMessageListener listener : mListeners) {
                        listener.onNewMessage(objects);
                    }

                    // Expects the first argument to be a JSONObject; reading "message" only feeds
                    // the log, and a missing key is caught and logged.
                    JSONObject obj = (JSONObject) objects[0];
                    try {
                        String message = null;
                        message = obj.getString("message");
                        HelperLog.d(TAG, "[onNewMessage]", "message : " + message);
                    } catch (JSONException e) {
                        HelperLog.d(TAG, "[onNewMessage]", "e : " + e);
                    }

                    SocketMessage socketMessage = null;
                    try {
                        // Gson parses the first argument's JSON text; on any failure socketMessage
                        // stays null and the handler stops.
                        socketMessage = new Gson().fromJson(objects[0].toString(), SocketMessage.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (socketMessage == null) {
                        return;
                    }

                    String type = "";
                    String body = "";
                    if (socketMessage.getData().size() > 0) {
                        type = socketMessage.getData().get("type");
                        body = socketMessage.getData().get("body");

                        if (type == null) return;
                        // Only a "command" type is acknowledged: for example, data with type
                        // "command" and body "x" emits "messageReceived" with "x", and other types
                        // get no reply.
                        if (type.equals("command")) {
                            //SEND ACK

                            mSocket.emit("messageReceived", body);
                        }
                    }


                });
    }

    private void removeEventMessageListener() {
        if (mSocket == null) {
            return;
        }

        // off("message") removes every handler for that event on the socket, not only this
        // manager's.
        mSocket.off("message");
    }
}
