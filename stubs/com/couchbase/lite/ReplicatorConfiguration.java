// Stand-in for com.couchbase.lite.ReplicatorConfiguration (Couchbase Lite for Android, not served here).
package com.couchbase.lite;

/** What a Replicator replicates, with whom, and how it retries. */
public final class ReplicatorConfiguration {
    final Database database;
    final Endpoint target;
    ReplicatorType type = ReplicatorType.PUSH_AND_PULL;
    boolean continuous;
    Authenticator authenticator;
    ConflictResolver conflictResolver;
    int maxAttempts;
    int maxAttemptWaitTime = 300;
    int heartbeat = 300;
    boolean acceptOnlySelfSignedServerCertificate;

    public ReplicatorConfiguration(Database database, Endpoint target) {
        this.database = database;
        this.target = target;
    }

    public ReplicatorConfiguration(ReplicatorConfiguration config) {
        this(config.database, config.target);
        type = config.type;
        continuous = config.continuous;
        authenticator = config.authenticator;
        conflictResolver = config.conflictResolver;
        maxAttempts = config.maxAttempts;
        maxAttemptWaitTime = config.maxAttemptWaitTime;
        heartbeat = config.heartbeat;
        acceptOnlySelfSignedServerCertificate = config.acceptOnlySelfSignedServerCertificate;
    }

    public ReplicatorConfiguration setType(ReplicatorType type) {
        this.type = type;
        return this;
    }

    public ReplicatorConfiguration setContinuous(boolean continuous) {
        this.continuous = continuous;
        return this;
    }

    public ReplicatorConfiguration setAuthenticator(Authenticator authenticator) {
        this.authenticator = authenticator;
        return this;
    }

    public ReplicatorConfiguration setConflictResolver(ConflictResolver conflictResolver) {
        this.conflictResolver = conflictResolver;
        return this;
    }

    /** Attempts to connect before giving up; 0 = the default (10, or unlimited when continuous). */
    public ReplicatorConfiguration setMaxAttempts(int maxAttempts) {
        this.maxAttempts = maxAttempts;
        return this;
    }

    /** Longest wait between two attempts, in seconds. */
    public ReplicatorConfiguration setMaxAttemptWaitTime(int maxAttemptWaitTime) {
        this.maxAttemptWaitTime = maxAttemptWaitTime;
        return this;
    }

    /** Seconds between keep-alive probes (the stand-in turns on TCP keep-alive). */
    public ReplicatorConfiguration setHeartbeat(int heartbeat) {
        this.heartbeat = heartbeat;
        return this;
    }

    /** Has no effect in the stand-in, which uses no TLS. */
    public ReplicatorConfiguration setAcceptOnlySelfSignedServerCertificate(boolean acceptOnlySelfSigned) {
        this.acceptOnlySelfSignedServerCertificate = acceptOnlySelfSigned;
        return this;
    }
}
