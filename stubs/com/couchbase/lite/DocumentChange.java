// Stand-in for com.couchbase.lite.DocumentChange (Couchbase Lite for Android, not served here).
package com.couchbase.lite;

/** One document that a save, delete or replication changed. */
public final class DocumentChange {
    private final Database database;
    private final String documentID;

    DocumentChange(Database database, String documentID) {
        this.database = database;
        this.documentID = documentID;
    }

    public Database getDatabase() {
        return database;
    }

    public String getDocumentID() {
        return documentID;
    }
}
