// Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics (firebase-crashlytics, not served here).
// It uploads nothing: recorded exceptions go to the log with the user id and custom keys.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/** Keeps the user id and custom keys of the reports, and logs the non-fatal exceptions recorded. */
public class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static FirebaseCrashlytics sInstance;

    private final Map<String, String> mCustomKeys = new LinkedHashMap<>();
    private String mUserId;
    private boolean mCollectionEnabled = true;

    private FirebaseCrashlytics() {
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseCrashlytics();
        }
        return sInstance;
    }

    public synchronized void setCrashlyticsCollectionEnabled(boolean enabled) {
        mCollectionEnabled = enabled;
    }

    public synchronized void setUserId(String identifier) {
        mUserId = identifier;
    }

    public synchronized void setCustomKey(String key, String value) {
        mCustomKeys.put(key, value);
    }

    /** Reports a non-fatal exception (to the log) when collection is enabled. */
    public synchronized void recordException(Throwable throwable) {
        if (throwable == null || !mCollectionEnabled) {
            return;
        }
        Log.w(TAG, "non-fatal, user " + mUserId + ", keys " + mCustomKeys, throwable);
    }
}
