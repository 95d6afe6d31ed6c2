/*
 * Holds one process-wide entry point to local key-value storage and hands out the product store,
 * built from the same application context. The double-checked getInstance creates the instance
 * once, so every later call ignores the context it passes.
 */
package com.quarerio.pos.newpos.data.source.local.sharedpref;

import android.content.Context;

import androidx.annotation.NonNull;

import com.quarerio.pos.newpos.data.source.local.sharedpref.product.ProductSharedPref;

public class AppSharedPref
{
    private static final String           TAG                = "AppSharedPref";

    /**
     * Volatile, so that a thread reading outside the lock sees a fully built instance once another
     * thread has published it.
     */
    private static volatile AppSharedPref mInstance;

    private final Context                 applicationContext;

    private AppSharedPref(@NonNull final Context applicationContext)
    {
        this.applicationContext = applicationContext;
    }

    @NonNull
    public static AppSharedPref getInstance(@NonNull final Context context)
    {
        if (mInstance == null)
        {
            synchronized (AppSharedPref.class)
            {
                if (mInstance == null)
                {
                    // Keeps the application context rather than the caller's, so an activity
                    // passed in is not held for the life of the process.
                    mInstance = new AppSharedPref(context.getApplicationContext());
                }
            }
        }

        return mInstance;
    }

    @NonNull
    public ProductSharedPref getProductSharedPref()
    {
        return ProductSharedPref.getInstance(this.applicationContext);
    }
}
