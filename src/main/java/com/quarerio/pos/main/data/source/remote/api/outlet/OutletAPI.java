/*
 * Lazily creates one instance per process that keeps only the application context, using a
 * double-checked lock so concurrent first callers share the same object.
 */
package com.quarerio.pos.main.data.source.remote.api.outlet;

import android.content.Context;

import androidx.annotation.NonNull;

public class OutletAPI {
    private static final String TAG = OutletAPI.class.getSimpleName();
    private static OutletAPI mInstance;

    private final Context mApplicationContext;

    private OutletAPI(@NonNull final Context context) {
        mApplicationContext = context;
    }

    public static OutletAPI getInstance(@NonNull final Context context){
        if(mInstance == null){
            synchronized (OutletAPI.class){
                if (mInstance == null)
                    mInstance = new OutletAPI(context.getApplicationContext());
            }
        }
        return mInstance;
    }

}
