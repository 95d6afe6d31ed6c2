// Part of the Couchbase Lite stand-in (Couchbase Lite for Android, not served here): the
// replication both a Replicator and a URLEndpointListener connection run. It is the stand-in's
// own protocol, not Couchbase's: one JSON object per line over a plain TCP socket (no TLS).
package com.couchbase.lite;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Each side sends, if it pushes, all its documents then "caughtUp" and then every later change
 * not made by this session; if it pulls, it stores what the other side sends. A revision is
 * taken as is when the local document did not change since the last revision the two sides
 * exchanged; otherwise the two are in conflict: the resolver (or, without one, the deletion or
 * the higher revision) decides.
 */
final class ReplicationSession implements Database.StoreObserver {
    private static final String CAUGHT_UP = "\u0000caughtUp";
    private static final String END = "\u0000end";

    private final Database.Store store;
    private final BufferedReader in;
    private final Writer out;
    private final boolean push;
    private final boolean pull;
    private final ConflictResolver resolver;
    private final Map<String, String> exchangedRevs = new HashMap<>();
    private final LinkedBlockingQueue<String> outbox = new LinkedBlockingQueue<>();
    private Thread writer;
    private volatile IOException writeError;

    ReplicationSession(Database database, BufferedReader in, Writer out, boolean push, boolean pull,
            ConflictResolver resolver) {
        this.store = database.getStore();
        this.in = in;
        this.out = out;
        this.push = push;
        this.pull = pull;
        this.resolver = resolver;
    }

    /** Starts sending; the documents already there are queued first. */
    void start() {
        if (push) {
            synchronized (store) {
                outbox.addAll(store.docs.keySet());
                store.observers.add(this);
            }
        }
        outbox.add(CAUGHT_UP);
        writer = new Thread(new Runnable() {
            @Override
            public void run() {
                writeLoop();
            }
        }, "cbl-replication-writer");
        writer.start();
    }

    /** Reads and applies what the other side sends; calls caughtUp once it has sent all it had. Returns at EOF. */
    void readUntilClosed(Runnable caughtUp) throws IOException {
        String line;
        while ((line = in.readLine()) != null) {
            try {
                JSONObject message = new JSONObject(line);
                if (message.optBoolean("caughtUp")) {
                    caughtUp.run();
                } else if (pull) {
                    apply(message.getString("id"), message.getString("rev"), message.getBoolean("deleted"),
                            message.getJSONObject("body").toString());
                }
            } catch (JSONException e) {
                throw new IOException("bad replication message", e);
            }
        }
        if (writeError != null) {
            throw writeError;
        }
    }

    void stop() {
        store.observers.remove(this);
        outbox.add(END);
    }

    /** Stops after sending what is queued. */
    void finish() {
        stop();
        try {
            writer.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void onChange(String id, Object source) {
        if (source != this) {
            outbox.add(id);
        }
    }

    private void writeLoop() {
        try {
            while (true) {
                String id = outbox.take();
                if (END.equals(id)) {
                    return;
                }
                String line;
                if (CAUGHT_UP.equals(id)) {
                    line = "{\"caughtUp\":true}";
                } else {
                    synchronized (store) {
                        Database.Rev rev = store.docs.get(id);
                        if (rev == null || rev.revId.equals(exchangedRevs.get(id))) {
                            continue;
                        }
                        exchangedRevs.put(id, rev.revId);
                        line = new JSONObject().put("id", id).put("rev", rev.revId).put("deleted", rev.deleted)
                                .put("body", new JSONObject(rev.body)).toString();
                    }
                }
                synchronized (out) {
                    out.write(line);
                    out.write('\n');
                    out.flush();
                }
            }
        } catch (IOException e) {
            writeError = e;
        } catch (InterruptedException | JSONException e) {
            writeError = new IOException(e);
        }
    }

    private void apply(String id, String revId, boolean deleted, String json) {
        synchronized (store) {
            Database.Rev local = store.docs.get(id);
            Database.Rev remote = new Database.Rev(revId, deleted, Document.fromJSON(json));
            if (local != null && local.revId.equals(revId)) {
                exchangedRevs.put(id, revId);
                return;
            }
            if (local == null || local.revId.equals(exchangedRevs.get(id))) {
                exchangedRevs.put(id, revId);
                store.put(id, remote, this);
                return;
            }
            exchangedRevs.put(id, revId);
            int generation = Math.max(Database.generation(local.revId), Database.generation(revId));
            if (resolver != null) {
                Document localDoc = local.deleted ? null : new Document(id, local.body, local.revId);
                Document remoteDoc = deleted ? null : new Document(id, remote.body, revId);
                Document resolved = resolver.resolve(new Conflict(id, localDoc, remoteDoc));
                Database.Rev merged = new Database.Rev(generation + 1 + "-" + Long.toHexString(revId.hashCode() ^ local.revId.hashCode()),
                        resolved == null, resolved == null ? new HashMap<String, Object>() : new HashMap<>(resolved.properties));
                store.put(id, merged, null);
            } else if ((deleted && !local.deleted) || Database.generation(revId) > Database.generation(local.revId)
                    || (Database.generation(revId) == Database.generation(local.revId) && revId.compareTo(local.revId) > 0)) {
                store.put(id, remote, this);
            } else if (push) {
                outbox.add(id);
            }
        }
    }
}
