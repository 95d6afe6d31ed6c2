// Stand-in for com.couchbase.lite.DocumentChangeListener (Couchbase Lite for Android, not served here).
package com.couchbase.lite;

public interface DocumentChangeListener {
    void changed(DocumentChange change);
}
