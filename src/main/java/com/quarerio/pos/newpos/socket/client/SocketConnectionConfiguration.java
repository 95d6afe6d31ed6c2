/*
 * Holds the Socket.IO server URL and the extra handshake headers, each header name mapped to a
 * list of values; the setters return this so calls can be chained, and headers start as an empty
 * map.
 */
package com.quarerio.pos.newpos.socket.client;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SocketConnectionConfiguration {
    private static final String TAG = SocketConnectionConfiguration.class.getSimpleName();

    // socket io url.
    private String url;

    // socket io headers.
    private Map<String, List<String>> headers = new HashMap<>();

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public String getUrl() {
        return url;
    }

    public SocketConnectionConfiguration setHeaders(@NonNull Map<String, List<String>> headers) {
        this.headers = headers;
        return this;
    }

    /**
     * Set url
     */
    public SocketConnectionConfiguration setUrl(@NonNull String url) {
        this.url = url;
        return this;
    }
}
