// Stand-in for com.couchbase.lite.CouchbaseLite (Couchbase Lite for Android, not served here).
package com.couchbase.lite;

import android.content.Context;

/** Library initialisation: remembers the application context (the default database folder). */
public final class CouchbaseLite {
    private static Context appContext;

    private CouchbaseLite() {
    }

    public static synchronized void init(Context context) {
        appContext = context.getApplicationContext();
    }

    static synchronized Context getContext() {
        if (appContext == null) {
            throw new IllegalStateException("Call CouchbaseLite.init(context) first");
        }
        return appContext;
    }
}
