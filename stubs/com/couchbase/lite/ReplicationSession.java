// Part of the Couchbase Lite stand-in (Couchbase Lite for Android, not served here): the
// replication both a Replicator and a URLEndpointListener connection run. It is the stand-in's
// own protocol, not Couchbase's: one JSON object per line over a plain TCP socket (no TLS).
package com.couchbase.lite;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Each side sends, if it pushes, all its documents then "caughtUp" and then every later change
 * not made by this session; if it pulls, it stores what the other side sends. Every revision
 * carries the ids of the revisions it descends from: one that descends from the local revision
 * replaces it, one the local revision descends from is dropped, and otherwise the two are in
 * conflict: the resolver (or, without one, the deletion or the higher revision) decides.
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
    /** The revision of each document last sent to the other side. */
    private final Map<String, String> sentRevs = new HashMap<>();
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
        writer = CouchbaseLite.startDaemon("cbl-replication-writer", new Runnable() {
            @Override
            public void run() {
                writeLoop();
            }
        });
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
                    JSONArray history = message.getJSONArray("history");
                    List<String> ancestors = new ArrayList<>();
                    for (int i = 0; i < history.length(); i++) {
                        ancestors.add(history.getString(i));
                    }
                    apply(message.getString("id"), new Database.Rev(message.getString("rev"),
                            message.getBoolean("deleted"), Document.fromJSON(message.getJSONObject("body").toString()),
                            ancestors));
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
                        if (rev == null || rev.revId.equals(sentRevs.get(id))) {
                            continue;
                        }
                        sentRevs.put(id, rev.revId);
                        line = new JSONObject().put("id", id).put("rev", rev.revId).put("deleted", rev.deleted)
                                .put("history", new JSONArray(rev.history)).put("body", new JSONObject(rev.body))
                                .toString();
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

    /**
     * Stores a revision from the other side: as is when it descends from the local one, not at
     * all when the local one descends from it; otherwise the two conflict.
     */
    private void apply(String id, Database.Rev remote) {
        synchronized (store) {
            Database.Rev local = store.docs.get(id);
            sentRevs.put(id, remote.revId); // the other side has it
            if (local == null || remote.history.contains(local.revId)) {
                store.put(id, remote, this);
                return;
            }
            if (local.history.contains(remote.revId)) {
                if (push) {
                    outbox.add(id); // the other side is behind
                }
                return;
            }
            List<String> both = new ArrayList<>(local.history);
            both.addAll(remote.history);
            if (resolver != null) {
                Document localDoc = local.deleted ? null : new Document(id, local.body, local.revId);
                Document remoteDoc = remote.deleted ? null : new Document(id, remote.body, remote.revId);
                Document resolved = resolver.resolve(new Conflict(id, localDoc, remoteDoc));
                Database.Rev winner = Database.generation(remote.revId) > Database.generation(local.revId) ? remote : local;
                store.put(id, new Database.Rev(Database.nextRevId(winner), resolved == null,
                        resolved == null ? new HashMap<String, Object>() : new HashMap<>(resolved.properties), both), null);
            } else if ((remote.deleted && !local.deleted) || Database.generation(remote.revId) > Database.generation(local.revId)
                    || (Database.generation(remote.revId) == Database.generation(local.revId)
                    && remote.revId.compareTo(local.revId) > 0)) {
                store.put(id, new Database.Rev(remote.revId, remote.deleted, remote.body, both), this);
            } else {
                store.docs.put(id, new Database.Rev(local.revId, local.deleted, local.body, both)); // unchanged
                if (push) {
                    outbox.add(id);
                }
            }
        }
    }

}
