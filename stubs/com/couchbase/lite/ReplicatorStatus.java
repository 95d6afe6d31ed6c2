// Stand-in for com.couchbase.lite.ReplicatorStatus (Couchbase Lite for Android, not served here).
package com.couchbase.lite;

/** What a replicator is doing, and the error that stopped or interrupted it (or null). */
public final class ReplicatorStatus {
    private final ReplicatorActivityLevel activityLevel;
    private final CouchbaseLiteException error;

    ReplicatorStatus(ReplicatorActivityLevel activityLevel, CouchbaseLiteException error) {
        this.activityLevel = activityLevel;
        this.error = error;
    }

    public ReplicatorActivityLevel getActivityLevel() {
        return activityLevel;
    }

    public CouchbaseLiteException getError() {
        return error;
    }

    @Override
    public String toString() {
        return "ReplicatorStatus{" + activityLevel + ", error=" + error + "}";
    }
}
