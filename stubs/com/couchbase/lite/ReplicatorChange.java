// Stand-in for com.couchbase.lite.ReplicatorChange (Couchbase Lite for Android, not served here).
package com.couchbase.lite;

/** A replicator's new status. */
public final class ReplicatorChange {
    private final Replicator replicator;
    private final ReplicatorStatus status;

    ReplicatorChange(Replicator replicator, ReplicatorStatus status) {
        this.replicator = replicator;
        this.status = status;
    }

    public Replicator getReplicator() {
        return replicator;
    }

    public ReplicatorStatus getStatus() {
        return status;
    }
}
