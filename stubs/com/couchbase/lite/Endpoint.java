// Stand-in for com.couchbase.lite.Endpoint (Couchbase Lite for Android, not served here).
package com.couchbase.lite;

/** Where a replicator replicates to. */
public interface Endpoint {
}
