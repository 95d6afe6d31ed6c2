// Stand-in for com.couchbase.lite.DatabaseChange (Couchbase Lite for Android, not served here).
package com.couchbase.lite;

import java.util.List;

/** The ids of the documents a save, delete or replication changed. */
public final class DatabaseChange {
    private final List<String> documentIDs;

    DatabaseChange(List<String> documentIDs) {
        this.documentIDs = documentIDs;
    }

    public List<String> getDocumentIDs() {
        return documentIDs;
    }
}
