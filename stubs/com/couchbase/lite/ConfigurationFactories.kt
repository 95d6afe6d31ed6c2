// Stand-in for the configuration factories of Couchbase Lite's Kotlin extensions
// (couchbase-lite-android-ktx, not served here): ReplicatorConfigurationFactory.create(...) and
// URLEndpointListenerConfigurationFactory.create(...). Parameters typed Nothing? are options the
// stand-in does not have: only null can be passed for them.
package com.couchbase.lite

val ReplicatorConfigurationFactory: ReplicatorConfiguration? = null

val URLEndpointListenerConfigurationFactory: URLEndpointListenerConfiguration? = null

/** A copy of the receiver (if any) with the given values set. */
fun ReplicatorConfiguration?.create(
    database: Database? = null,
    target: Endpoint? = null,
    type: ReplicatorType? = null,
    continuous: Boolean? = null,
    authenticator: Authenticator? = null,
    headers: Nothing? = null,
    pinnedServerCertificate: Nothing? = null,
    channels: Nothing? = null,
    documentIDs: Nothing? = null,
    pushFilter: Nothing? = null,
    pullFilter: Nothing? = null,
    conflictResolver: ConflictResolver? = null,
    maxAttempts: Int? = null,
    maxAttemptWaitTime: Int? = null,
    heartbeat: Int? = null,
    enableAutoPurge: Nothing? = null,
    acceptOnlySelfSignedServerCertificate: Boolean? = null
): ReplicatorConfiguration {
    val config = ReplicatorConfiguration(
        database ?: this?.database ?: throw IllegalArgumentException("A ReplicatorConfiguration must specify a database"),
        target ?: this?.target ?: throw IllegalArgumentException("A ReplicatorConfiguration must specify an endpoint")
    )
    if (this != null) {
        config.type = this.type
        config.continuous = this.continuous
        config.authenticator = this.authenticator
        config.conflictResolver = this.conflictResolver
        config.maxAttempts = this.maxAttempts
        config.maxAttemptWaitTime = this.maxAttemptWaitTime
        config.heartbeat = this.heartbeat
        config.acceptOnlySelfSignedServerCertificate = this.acceptOnlySelfSignedServerCertificate
    }
    type?.let { config.setType(it) }
    continuous?.let { config.setContinuous(it) }
    authenticator?.let { config.setAuthenticator(it) }
    conflictResolver?.let { config.setConflictResolver(it) }
    maxAttempts?.let { config.setMaxAttempts(it) }
    maxAttemptWaitTime?.let { config.setMaxAttemptWaitTime(it) }
    heartbeat?.let { config.setHeartbeat(it) }
    acceptOnlySelfSignedServerCertificate?.let { config.setAcceptOnlySelfSignedServerCertificate(it) }
    return config
}

/** A copy of the receiver (if any) with the given values set. */
fun URLEndpointListenerConfiguration?.create(
    database: Database? = null,
    networkInterface: String? = null,
    port: Int? = null,
    disableTls: Boolean? = null,
    identity: Nothing? = null,
    authenticator: ListenerAuthenticator? = null,
    readOnly: Nothing? = null,
    enableDeltaSync: Boolean? = null
): URLEndpointListenerConfiguration {
    val config = if (this != null && (database == null || database === this.database)) {
        URLEndpointListenerConfiguration(this)
    } else {
        URLEndpointListenerConfiguration(
            database ?: throw IllegalArgumentException("A URLEndpointListenerConfiguration must specify a database")
        )
    }
    networkInterface?.let { config.setNetworkInterface(it) }
    port?.let { config.setPort(it) }
    disableTls?.let { config.setDisableTls(it) }
    authenticator?.let { config.setAuthenticator(it) }
    enableDeltaSync?.let { config.setEnableDeltaSync(it) }
    return config
}
