// Stand-in for com.couchbase.lite.ReplicatorActivityLevel (Couchbase Lite for Android, not served here).
package com.couchbase.lite;

public enum ReplicatorActivityLevel {
    STOPPED, OFFLINE, CONNECTING, IDLE, BUSY
}
