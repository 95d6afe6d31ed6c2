// Stand-in for com.couchbase.lite.ReplicatorChangeListener (Couchbase Lite for Android, not served here).
package com.couchbase.lite;

public interface ReplicatorChangeListener {
    void changed(ReplicatorChange change);
}
