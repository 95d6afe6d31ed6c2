// Stand-in for com.couchbase.lite.CouchbaseLite (Couchbase Lite for Android, not served here).
package com.couchbase.lite;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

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

    /** A started daemon thread: the library's threads never keep the process alive. */
    static Thread startDaemon(String name, Runnable body) {
        Thread thread = new Thread(body, name);
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    /** One daemon thread running tasks in order (change notifications). */
    static ExecutorService serialExecutor(final String name) {
        return Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable body) {
                Thread thread = new Thread(body, name);
                thread.setDaemon(true);
                return thread;
            }
        });
    }
}
