// Stand-in for com.couchbase.lite.ConflictResolver (Couchbase Lite for Android, not served here).
package com.couchbase.lite;

/** Picks or builds the document that ends a conflict; null means deleted. */
public interface ConflictResolver {
    Document resolve(Conflict conflict);
}
