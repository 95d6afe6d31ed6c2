// Stand-in for com.couchbase.lite.ListenerToken (Couchbase Lite for Android, not served here).
package com.couchbase.lite;

/** Identifies a registered change listener; remove() unregisters it. */
public class ListenerToken {
    private final Runnable onRemove;

    ListenerToken(Runnable onRemove) {
        this.onRemove = onRemove;
    }

    public void remove() {
        onRemove.run();
    }
}
