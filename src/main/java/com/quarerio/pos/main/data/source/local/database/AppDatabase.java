/*
 * Lazily builds one process-wide AppDatabase that keeps an application context and hands out the
 * product DAO from it. getInstance uses double-checked locking on the volatile field, so
 * concurrent first callers create only one instance.
 */
package com.quarerio.pos.main.data.source.local.database;

import android.content.Context;

import androidx.annotation.NonNull;

import com.quarerio.pos.main.data.source.local.database.product.ProductDAO;

@SuppressWarnings("WeakerAccess")
public class AppDatabase {
    @SuppressWarnings("unused")
    private static final String TAG = AppDatabase.class.getSimpleName();

    private final Context mApplicationContext;

    private static volatile AppDatabase mInstance;

    private AppDatabase(@NonNull Context applicationContext) {
        mApplicationContext = applicationContext;
    }

    public static AppDatabase getInstance(@NonNull Context contextForGettingScope) {
        if (mInstance == null) {
            synchronized (AppDatabase.class) {
                if (mInstance == null) {
                    // Storing the application context rather than the caller's keeps the singleton
                    // from holding a short-lived context such as an Activity.
                    final Context applicationContext = contextForGettingScope.getApplicationContext();
                    mInstance = new AppDatabase(applicationContext);
                }
            }
        }
        return mInstance;
    }

    /* Database getter */

    @NonNull
    public ProductDAO getProductDAO() {
        // Fetches the DAO through ProductDAO.getInstance on every call; no DAO reference is cached
        // here.
        return ProductDAO.getInstance(mApplicationContext);
    }
}
