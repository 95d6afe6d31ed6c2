/*
 * Lazily creates one shared AppFirebase per process, built from the application context of the
 * first caller.
 */
package com.quarerio.pos.newpos.data.source.remote.firebase;

import android.content.Context;

import androidx.annotation.NonNull;

public class AppFirebase {
    private static final String TAG = "AppFirebase";

    /**
     * volatile makes a fully constructed instance visible to threads that read it outside the lock
     * in the double-checked locking below.
     */
    private static volatile AppFirebase mInstance;

    @NonNull
    private final Context applicationContext;

    private AppFirebase(@NonNull Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    @NonNull
    public static AppFirebase getInstance(@NonNull Context context) {
        if (mInstance == null) {
            synchronized (AppFirebase.class) {
                if (mInstance == null) {
                    // Keeping the application context rather than the caller's means the singleton
                    // never holds on to an Activity or other short-lived context.
                    mInstance = new AppFirebase(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }
}
