// Stand-in for com.couchbase.lite.Database (Couchbase Lite for Android, not served here).
// Documents are kept in memory for the life of the process; every Database opened with the
// same name and folder shares them, as handles on one database file would.
package com.couchbase.lite;

import java.io.File;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

/**
 * A named set of documents. save/delete (and replication) make new revisions; the change
 * listeners of every open handle hear of them on that handle's own background thread.
 */
public final class Database {
    private static final Map<String, Store> STORES = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final String name;
    private final Store store;
    private final ExecutorService notifier = CouchbaseLite.serialExecutor("cbl-database-listeners");
    private final List<DatabaseChangeListener> changeListeners = new CopyOnWriteArrayList<>();
    private final Map<String, List<DocumentChangeListener>> documentListeners = new HashMap<>();
    private boolean closed;

    public Database(String name) throws CouchbaseLiteException {
        this(name, new DatabaseConfiguration());
    }

    public Database(String name, DatabaseConfiguration config) throws CouchbaseLiteException {
        if (name == null || name.isEmpty()) {
            throw new IllegalArgumentException("name cannot be empty");
        }
        this.name = name;
        String path = new File(config.getDirectory(), name + ".cblite2").getAbsolutePath();
        synchronized (STORES) {
            Store s = STORES.get(path);
            if (s == null) {
                s = new Store();
                STORES.put(path, s);
            }
            store = s;
        }
        synchronized (store) {
            store.handles.add(this);
        }
    }

    public String getName() {
        return name;
    }

    /** The current revision of the document, or null if there is none or it was deleted. */
    public Document getDocument(String id) {
        synchronized (store) {
            checkOpen();
            Rev rev = store.docs.get(id);
            if (rev == null || rev.deleted) {
                return null;
            }
            return new Document(id, Collections.unmodifiableMap(new HashMap<>(rev.body)), rev.revId);
        }
    }

    /** Stores the document's properties as its new current revision (the last write wins). */
    public void save(MutableDocument document) throws CouchbaseLiteException {
        synchronized (store) {
            checkOpen();
            Rev previous = store.docs.get(document.getId());
            Rev rev = new Rev(nextRevId(previous), false, new HashMap<>(document.properties), previous);
            document.revisionID = rev.revId;
            store.put(document.getId(), rev, null);
        }
    }

    /** Deletes the document: its current revision becomes a deletion (replicated like any revision). */
    public void delete(Document document) throws CouchbaseLiteException {
        synchronized (store) {
            checkOpen();
            Rev previous = store.docs.get(document.getId());
            if (previous == null || previous.deleted) {
                throw new CouchbaseLiteException("Document not found: " + document.getId(), 7);
            }
            store.put(document.getId(), new Rev(nextRevId(previous), true, new HashMap<String, Object>(), previous), null);
        }
    }

    public ListenerToken addChangeListener(final DatabaseChangeListener listener) {
        changeListeners.add(listener);
        return new ListenerToken(new Runnable() {
            @Override
            public void run() {
                changeListeners.remove(listener);
            }
        });
    }

    public ListenerToken addDocumentChangeListener(final String id, final DocumentChangeListener listener) {
        synchronized (documentListeners) {
            List<DocumentChangeListener> list = documentListeners.get(id);
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                documentListeners.put(id, list);
            }
            list.add(listener);
        }
        return new ListenerToken(new Runnable() {
            @Override
            public void run() {
                synchronized (documentListeners) {
                    List<DocumentChangeListener> list = documentListeners.get(id);
                    if (list != null) {
                        list.remove(listener);
                    }
                }
            }
        });
    }

    public void removeChangeListener(ListenerToken token) {
        token.remove();
    }

    /** Closes this handle: its listeners hear of no more changes. */
    public void close() throws CouchbaseLiteException {
        synchronized (store) {
            if (closed) {
                return;
            }
            closed = true;
            store.handles.remove(this);
        }
        notifier.shutdown();
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("Attempt to perform an operation on a closed database: " + name);
        }
    }

    /** Tells this handle's listeners, on its notifier thread, that a document changed. */
    private void notifyChanged(final String id) {
        if (closed) {
            return;
        }
        final List<DocumentChangeListener> forDocument;
        synchronized (documentListeners) {
            List<DocumentChangeListener> list = documentListeners.get(id);
            forDocument = list == null ? Collections.<DocumentChangeListener>emptyList() : new ArrayList<>(list);
        }
        notifier.execute(new Runnable() {
            @Override
            public void run() {
                DatabaseChange change = new DatabaseChange(Collections.singletonList(id));
                for (DatabaseChangeListener listener : changeListeners) {
                    listener.changed(change);
                }
                DocumentChange documentChange = new DocumentChange(Database.this, id);
                for (DocumentChangeListener listener : forDocument) {
                    listener.changed(documentChange);
                }
            }
        });
    }

    /** "generation-random": one generation after the previous revision. */
    static String nextRevId(Rev previous) {
        int generation = previous == null ? 1 : generation(previous.revId) + 1;
        return generation + "-" + Long.toHexString(RANDOM.nextLong());
    }

    static int generation(String revId) {
        return Integer.parseInt(revId.substring(0, revId.indexOf('-')));
    }

    Store getStore() {
        return store;
    }

    /** One revision of a document, with the ids of the revisions it descends from (oldest first, itself last). */
    static final class Rev {
        final String revId;
        final boolean deleted;
        final Map<String, Object> body;
        final List<String> history;

        Rev(String revId, boolean deleted, Map<String, Object> body, List<String> ancestors) {
            this.revId = revId;
            this.deleted = deleted;
            this.body = body;
            List<String> h = new ArrayList<>(ancestors);
            h.remove(revId);
            h.add(revId);
            this.history = Collections.unmodifiableList(h);
        }

        /** A revision made on top of previous (or a first revision). */
        Rev(String revId, boolean deleted, Map<String, Object> body, Rev previous) {
            this(revId, deleted, body, previous == null ? Collections.<String>emptyList() : previous.history);
        }
    }

    /** Hears of every change to a store; source is the replication that made it, or null. */
    interface StoreObserver {
        void onChange(String id, Object source);
    }

    /** The documents shared by the handles of one database. Lock: the store itself. */
    static final class Store {
        final Map<String, Rev> docs = new LinkedHashMap<>();
        final List<Database> handles = new ArrayList<>();
        final List<StoreObserver> observers = new CopyOnWriteArrayList<>();

        synchronized void put(String id, Rev rev, Object source) {
            docs.put(id, rev);
            for (Database handle : handles) {
                handle.notifyChanged(id);
            }
            for (StoreObserver observer : observers) {
                observer.onChange(id, source);
            }
        }
    }
}
