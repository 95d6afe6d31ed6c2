// Stand-in for com.couchbase.lite.DatabaseChange (Couchbase Lite for Android, not served here).
package com.couchbase.lite;

import java.util.List;

/** The ids of the documents a save, delete or replication changed. */
public final class DatabaseChange {
    private final Database database;
    private final List<String> documentIDs;

    DatabaseChange(Database database, List<String> documentIDs) {
        this.database = database;
        this.documentIDs = documentIDs;
    }

    public Database getDatabase() {
        return database;
    }

    public List<String> getDocumentIDs() {
        return documentIDs;
    }
}
