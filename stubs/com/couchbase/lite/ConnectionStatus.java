// Stand-in for com.couchbase.lite.ConnectionStatus (Couchbase Lite for Android, not served here).
package com.couchbase.lite;

/** The connections a URLEndpointListener has, and how many of them are transferring. */
public final class ConnectionStatus {
    private final int connectionCount;
    private final int activeConnectionCount;

    ConnectionStatus(int connectionCount, int activeConnectionCount) {
        this.connectionCount = connectionCount;
        this.activeConnectionCount = activeConnectionCount;
    }

    public int getConnectionCount() {
        return connectionCount;
    }

    public int getActiveConnectionCount() {
        return activeConnectionCount;
    }
}
