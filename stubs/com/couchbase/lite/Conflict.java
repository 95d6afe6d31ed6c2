// Stand-in for com.couchbase.lite.Conflict (Couchbase Lite for Android, not served here).
package com.couchbase.lite;

/** A document changed on both sides of a replication; a side that deleted it has a null document. */
public final class Conflict {
    private final String documentId;
    private final Document localDocument;
    private final Document remoteDocument;

    Conflict(String documentId, Document localDocument, Document remoteDocument) {
        this.documentId = documentId;
        this.localDocument = localDocument;
        this.remoteDocument = remoteDocument;
    }

    public String getDocumentId() {
        return documentId;
    }

    public Document getLocalDocument() {
        return localDocument;
    }

    public Document getRemoteDocument() {
        return remoteDocument;
    }
}
