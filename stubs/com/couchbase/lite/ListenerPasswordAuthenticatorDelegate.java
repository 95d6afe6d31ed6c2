// Stand-in for com.couchbase.lite.ListenerPasswordAuthenticatorDelegate (Couchbase Lite for Android, not served here).
package com.couchbase.lite;

public interface ListenerPasswordAuthenticatorDelegate {
    boolean authenticate(String username, char[] password);
}
