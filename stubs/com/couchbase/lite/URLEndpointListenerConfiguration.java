// Stand-in for com.couchbase.lite.URLEndpointListenerConfiguration (Couchbase Lite EE for Android, not served here).
package com.couchbase.lite;

/** The database a URLEndpointListener serves, where it listens and whom it lets in. */
public final class URLEndpointListenerConfiguration {
    final Database database;
    String networkInterface;
    int port;
    boolean disableTls;
    ListenerAuthenticator authenticator;
    boolean enableDeltaSync;

    public URLEndpointListenerConfiguration(Database database) {
        this.database = database;
    }

    public URLEndpointListenerConfiguration(URLEndpointListenerConfiguration config) {
        this(config.database);
        networkInterface = config.networkInterface;
        port = config.port;
        disableTls = config.disableTls;
        authenticator = config.authenticator;
        enableDeltaSync = config.enableDeltaSync;
    }

    /** An interface name (e.g. wlan0) or an address of this host; null = all. */
    public URLEndpointListenerConfiguration setNetworkInterface(String networkInterface) {
        this.networkInterface = networkInterface;
        return this;
    }

    /** 0 = any free port. */
    public URLEndpointListenerConfiguration setPort(int port) {
        this.port = port;
        return this;
    }

    /** Only changes the URL scheme (ws instead of wss): the stand-in uses no TLS. */
    public URLEndpointListenerConfiguration setDisableTls(boolean disableTls) {
        this.disableTls = disableTls;
        return this;
    }

    public URLEndpointListenerConfiguration setAuthenticator(ListenerAuthenticator authenticator) {
        this.authenticator = authenticator;
        return this;
    }

    /** Has no effect in the stand-in, which always sends whole documents. */
    public URLEndpointListenerConfiguration setEnableDeltaSync(boolean enableDeltaSync) {
        this.enableDeltaSync = enableDeltaSync;
        return this;
    }
}
