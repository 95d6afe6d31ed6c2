// Stand-in for com.couchbase.lite.ListenerAuthenticator (Couchbase Lite for Android, not served here).
package com.couchbase.lite;

/** How a URLEndpointListener checks the replicators that connect to it. */
public interface ListenerAuthenticator {
}
