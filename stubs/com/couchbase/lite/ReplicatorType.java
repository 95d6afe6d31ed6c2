// Stand-in for com.couchbase.lite.ReplicatorType (Couchbase Lite for Android, not served here).
package com.couchbase.lite;

public enum ReplicatorType {
    PUSH_AND_PULL, PUSH, PULL
}
