// Stand-in for com.couchbase.lite.Authenticator (Couchbase Lite for Android, not served here).
package com.couchbase.lite;

/** How a replicator proves who it is to the remote side. */
public interface Authenticator {
}
