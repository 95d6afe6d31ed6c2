/*
 * Holds a process-wide singleton built from the application context. The constructor stores
 * nothing, so the instance carries no state.
 */
package com.quarerio.pos.main.data.repository;

import android.content.Context;

import androidx.annotation.NonNull;

public class PointRepository {
    private static final String TAG = "PointRepository";
    private static volatile PointRepository mInstance;
    private PointRepository(@NonNull Context context) {
    }

    /**
     * Double-checked locking on a volatile field builds at most one instance. Later calls ignore
     * their context argument.
     */
    public static PointRepository getInstance(@NonNull Context context) {
        if (mInstance == null) {
            synchronized (PointRepository.class) {
                if (mInstance == null) {
                    mInstance = new PointRepository(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }
}
