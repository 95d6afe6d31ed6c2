// Stand-in for com.couchbase.lite.DatabaseChangeListener (Couchbase Lite for Android, not served here).
package com.couchbase.lite;

public interface DatabaseChangeListener {
    void changed(DatabaseChange change);
}
