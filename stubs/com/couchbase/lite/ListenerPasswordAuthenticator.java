// Stand-in for com.couchbase.lite.ListenerPasswordAuthenticator (Couchbase Lite for Android, not served here).
package com.couchbase.lite;

/** Accepts a connecting replicator when the delegate accepts its user name and password. */
public final class ListenerPasswordAuthenticator implements ListenerAuthenticator {
    private final ListenerPasswordAuthenticatorDelegate delegate;

    public ListenerPasswordAuthenticator(ListenerPasswordAuthenticatorDelegate delegate) {
        this.delegate = delegate;
    }

    boolean authenticate(String username, char[] password) {
        return delegate.authenticate(username, password);
    }
}
