// Stand-in for com.couchbase.lite.URLEndpointListener (Couchbase Lite EE for Android, not served here).
// It serves the stand-in's own replication protocol (see ReplicationSession) over plain TCP.
package com.couchbase.lite;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Lets Replicators on other devices replicate with a local database: each connection is
 * checked (database name, user and password) and then replicates both ways.
 */
public final class URLEndpointListener {
    private final URLEndpointListenerConfiguration config;
    private final Set<Socket> connections = Collections.newSetFromMap(new ConcurrentHashMap<Socket, Boolean>());
    private final AtomicInteger activeConnections = new AtomicInteger();
    private ServerSocket serverSocket;

    public URLEndpointListener(URLEndpointListenerConfiguration config) {
        this.config = new URLEndpointListenerConfiguration(config);
    }

    public synchronized void start() throws CouchbaseLiteException {
        if (serverSocket != null) {
            return;
        }
        try {
            // A plain server socket: the library's listener serves TLS by default with a generated
            // self-signed certificate, while nothing here is encrypted whatever disableTls says.
            ServerSocket server = new ServerSocket();
            server.setReuseAddress(true);
            server.bind(new InetSocketAddress(bindAddress(), config.port));
            serverSocket = server;
        } catch (IOException e) {
            throw new CouchbaseLiteException("Cannot listen on port " + config.port + ": " + e.getMessage(), e, 5000);
        }
        final ServerSocket server = serverSocket;
        CouchbaseLite.startDaemon("cbl-listener", new Runnable() {
            @Override
            public void run() {
                acceptLoop(server);
            }
        });
    }

    public synchronized void stop() {
        if (serverSocket == null) {
            return;
        }
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        serverSocket = null;
        for (Socket s : connections) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** ws[s]://address:port/database for each address listened on; empty when not listening. */
    public synchronized List<URI> getUrls() {
        List<URI> urls = new ArrayList<>();
        if (serverSocket == null) {
            return urls;
        }
        List<InetAddress> addresses = new ArrayList<>();
        InetAddress bound = serverSocket.getInetAddress();
        if (bound.isAnyLocalAddress()) {
            try {
                for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                        if (a instanceof Inet4Address) {
                            addresses.add(a);
                        }
                    }
                }
            } catch (SocketException ignored) {
            }
        } else {
            addresses.add(bound);
        }
        // The wss scheme is reported although the socket speaks no TLS, so a library Replicator
        // given one of these URLs could not replicate with it.
        String scheme = config.disableTls ? "ws" : "wss";
        for (InetAddress a : addresses) {
            urls.add(URI.create(scheme + "://" + a.getHostAddress() + ":" + serverSocket.getLocalPort() + "/"
                    + config.database.getName()));
        }
        return urls;
    }

    public ConnectionStatus getStatus() {
        return new ConnectionStatus(connections.size(), activeConnections.get());
    }

    private InetAddress bindAddress() throws IOException {
        String name = config.networkInterface;
        if (name == null) {
            return null;
        }
        NetworkInterface ni = NetworkInterface.getByName(name);
        if (ni != null) {
            for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                if (a instanceof Inet4Address) {
                    return a;
                }
            }
        }
        return InetAddress.getByName(name);
    }

    private void acceptLoop(ServerSocket server) {
        while (!server.isClosed()) {
            try {
                final Socket s = server.accept();
                connections.add(s);
                CouchbaseLite.startDaemon("cbl-listener-connection", new Runnable() {
                    @Override
                    public void run() {
                        serve(s);
                    }
                });
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Handshake ({"db","user","password","push","pull"} → {"status"}), then replication until the peer leaves. */
    private void serve(Socket s) {
        try {
            s.setKeepAlive(true);
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            Writer out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
            String line = in.readLine();
            if (line == null) {
                return;
            }
            JSONObject hello = new JSONObject(line);
            int status = 200;
            if (!config.database.getName().equals(hello.optString("db"))) {
                status = 404;
            } else if (config.authenticator instanceof ListenerPasswordAuthenticator
                    && !((ListenerPasswordAuthenticator) config.authenticator).authenticate(
                            hello.optString("user", null), hello.optString("password", "").toCharArray())) {
                status = 401;
            }
            out.write("{\"status\":" + status + "}\n");
            out.flush();
            if (status != 200) {
                return;
            }
            // Counts each accepted connection as active for its whole life, idle or not, while the
            // library counts only connections that are transferring data.
            activeConnections.incrementAndGet();
            // The peer's push is this side's pull, and the other way round.
            ReplicationSession session = new ReplicationSession(config.database, in, out,
                    hello.optBoolean("pull"), hello.optBoolean("push"), null);
            session.start();
            try {
                session.readUntilClosed(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            } finally {
                session.stop();
                activeConnections.decrementAndGet();
            }
        } catch (IOException | JSONException ignored) {
            // the peer left or spoke nonsense: drop the connection
        } finally {
            connections.remove(s);
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }
}
