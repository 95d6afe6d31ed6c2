// Stand-in for com.couchbase.lite.Replicator (Couchbase Lite for Android, not served here).
// It speaks the stand-in's own protocol (see ReplicationSession) to a URLEndpointListener of
// this stand-in, over plain TCP to the host and port of the ws/wss URL.
package com.couchbase.lite;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.NoRouteToHostException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replicates a local database with a remote one. Its status goes CONNECTING, BUSY (first
 * exchange), IDLE (caught up; a continuous replicator stays connected), and STOPPED when done,
 * stopped or failed for good; between retries it is OFFLINE with the error of the attempt.
 */
public final class Replicator {
    private static final int CONNECT_TIMEOUT_MS = 15000;

    private final ReplicatorConfiguration config;
    private final List<ReplicatorChangeListener> listeners = new CopyOnWriteArrayList<>();
    private final ExecutorService notifier = CouchbaseLite.serialExecutor("cbl-replicator-listeners");
    private volatile ReplicatorStatus status = new ReplicatorStatus(ReplicatorActivityLevel.STOPPED, null);
    private Thread thread;
    private volatile boolean stopRequested;
    private volatile Socket socket;

    public Replicator(ReplicatorConfiguration config) {
        this.config = new ReplicatorConfiguration(config);
    }

    public ReplicatorStatus getStatus() {
        return status;
    }

    public ListenerToken addChangeListener(final ReplicatorChangeListener listener) {
        listeners.add(listener);
        return new ListenerToken(new Runnable() {
            @Override
            public void run() {
                listeners.remove(listener);
            }
        });
    }

    public synchronized void start() {
        if (thread != null && thread.isAlive()) {
            return;
        }
        stopRequested = false;
        thread = CouchbaseLite.startDaemon("cbl-replicator", new Runnable() {
            @Override
            public void run() {
                runReplication();
            }
        });
    }

    public synchronized void stop() {
        stopRequested = true;
        closeSocket();
        if (thread != null) {
            thread.interrupt();
        }
    }

    private void runReplication() {
        int maxAttempts = config.maxAttempts > 0 ? config.maxAttempts : (config.continuous ? Integer.MAX_VALUE : 10);
        int attempt = 0;
        CouchbaseLiteException error = null;
        while (!stopRequested) {
            setStatus(ReplicatorActivityLevel.CONNECTING, null);
            try {
                replicateOnce();
                error = null;
                if (!config.continuous || stopRequested) {
                    break;
                }
                error = new CouchbaseLiteException("Connection closed by the peer", 11001);
                attempt = 0;
            } catch (CouchbaseLiteException e) {
                error = e;
                if (e.getCode() == 10401 || e.getCode() == 10404) {
                    break; // not worth retrying
                }
            }
            if (stopRequested || ++attempt >= maxAttempts) {
                break;
            }
            setStatus(ReplicatorActivityLevel.OFFLINE, error);
            try {
                Thread.sleep(1000L * Math.min(1L << Math.min(attempt, 20), config.maxAttemptWaitTime));
            } catch (InterruptedException e) {
                break;
            }
        }
        setStatus(ReplicatorActivityLevel.STOPPED, stopRequested ? null : error);
    }

    /** One connection: handshake, then the exchange, until the end (single shot) or the connection closes. */
    private void replicateOnce() throws CouchbaseLiteException {
        URI url = ((URLEndpoint) config.target).getURL();
        Socket s = new Socket();
        socket = s;
        try {
            // Turns on TCP keep-alive but never reads config.heartbeat, so probe timing is left to
            // the operating system; the library instead sends WebSocket pings every heartbeat
            // seconds.
            s.setKeepAlive(true);
            // Opens a bare TCP connection even for wss URLs, with neither the WebSocket upgrade
            // nor the TLS the library uses, so only a peer speaking this JSON-line protocol can
            // answer.
            s.connect(new InetSocketAddress(url.getHost(), url.getPort()), CONNECT_TIMEOUT_MS);
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            Writer out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
            boolean push = config.type != ReplicatorType.PULL;
            boolean pull = config.type != ReplicatorType.PUSH;
            JSONObject hello = new JSONObject().put("db", url.getPath().replaceFirst("^/", ""))
                    .put("push", push).put("pull", pull);
            // Only BasicAuthenticator credentials are sent; a SessionAuthenticator, whose session
            // cookie the library sends, is dropped here without an error.
            if (config.authenticator instanceof BasicAuthenticator) {
                BasicAuthenticator auth = (BasicAuthenticator) config.authenticator;
                hello.put("user", auth.getUsername()).put("password", new String(auth.getPasswordChars()));
            }
            // User name and password travel inside this JSON line, not in the HTTP request that
            // opens the library's WebSocket connection.
            out.write(hello.toString() + "\n");
            out.flush();
            String reply = in.readLine();
            if (reply == null) {
                throw new CouchbaseLiteException("Connection closed by the peer", 11001);
            }
            int httpStatus = new JSONObject(reply).getInt("status");
            if (httpStatus != 200) {
                throw new CouchbaseLiteException("HTTP " + httpStatus, 10000 + httpStatus);
            }
            setStatus(ReplicatorActivityLevel.BUSY, null);
            final ReplicationSession session = new ReplicationSession(config.database, in, out, push, pull,
                    config.conflictResolver);
            session.start();
            try {
                session.readUntilClosed(new Runnable() {
                    @Override
                    public void run() {
                        setStatus(ReplicatorActivityLevel.IDLE, null);
                        if (!config.continuous) {
                            // Both sides have sent what they had: a single shot ends here.
                            session.finish();
                            closeSocket();
                        }
                    }
                });
            } finally {
                session.stop();
            }
        } catch (UnknownHostException | NoRouteToHostException | SocketTimeoutException e) {
            throw new CouchbaseLiteException("Host unreachable: " + url.getHost(), e, 5024);
        } catch (ConnectException e) {
            throw new CouchbaseLiteException("Connection refused: " + url, e, 111);
        } catch (IOException e) {
            if (stopRequested || !config.continuous && status.getActivityLevel() == ReplicatorActivityLevel.IDLE) {
                return;
            }
            throw new CouchbaseLiteException("Connection closed by the peer", e, 11001);
        } catch (JSONException e) {
            throw new CouchbaseLiteException("Bad reply from " + url, e, 5000);
        } finally {
            closeSocket();
        }
    }

    private void closeSocket() {
        Socket s = socket;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void setStatus(ReplicatorActivityLevel level, CouchbaseLiteException error) {
        final ReplicatorStatus newStatus = new ReplicatorStatus(level, error);
        status = newStatus;
        notifier.execute(new Runnable() {
            @Override
            public void run() {
                ReplicatorChange change = new ReplicatorChange(Replicator.this, newStatus);
                for (ReplicatorChangeListener listener : listeners) {
                    listener.changed(change);
                }
            }
        });
    }
}
