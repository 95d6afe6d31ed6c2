/*
 * A process-wide SQLiteOpenHelper for the product database. Its single instance is built lazily
 * from the application context, with a file name produced by DatabaseUtils.generateDBName.
 * onCreate hands table creation to ProductDatabaseCreateManager, and onUpgrade applies the
 * ProductDatabaseUpgradeManager steps in order. open() returns the writable database with
 * write-ahead logging on and records it, so close() can end any open transaction and close it.
 * delete() closes, removes the database file and clears the singleton, so the next getInstance
 * builds a fresh helper. recreate() drops the product tables and then creates them again.
 */
package com.quarerio.pos.main.data.source.local.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.main.util.database.DatabaseUtils;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;

public class ProductDatabaseManager extends SQLiteOpenHelper {
    private static final String TAG = ProductDatabaseManager.class.getSimpleName();

    /**
     * Raising this to 5 makes onUpgrade run with oldVersion 4, which hits the default case and
     * throws unless a matching case is added.
     */
    private static final int DATABASE_VERSION = 4;

    private static volatile ProductDatabaseManager mInstance;

    /**
     * Set by the constructor and used by delete() to remove the database file.
     */
    private static Context applicationContext;

    public static ProductDatabaseManager getInstance(@NonNull Context context) {
        // Double-checked locking. The volatile field makes a fully constructed instance visible to
        // threads that skip the synchronized block.
        if (mInstance == null) {
            synchronized (ProductDatabaseManager.class) {
                if (mInstance == null) {
                    // The application context is used so the singleton does not hold on to an
                    // Activity.
                    Context appContext = context.getApplicationContext();
                    String dbName = DatabaseUtils.generateDBName(appContext, "dbProducts.db");
                    mInstance = new ProductDatabaseManager(appContext, dbName);
                }
            }
        }
        return mInstance;
    }

    /**
     * Databases handed out by open(), kept so close() can release each of them.
     */
    private ArrayList<SQLiteDatabase> databases = new ArrayList<>();

    private ProductDatabaseManager(@NonNull Context context, @Nullable String dbName) {
        super(context, dbName, null, DATABASE_VERSION);
        applicationContext = context;
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The listener ignores the creation outcome.
        ProductDatabaseCreateManager.create(db).addOnCompleteListener(result -> {

        });
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onDowngrade(db, oldVersion, newVersion);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each case falls through, so every step from oldVersion up to the current version runs.
        // Any oldVersion other than 1, 2 or 3 throws, and the open fails.
        switch (oldVersion) {
            case 1:
                ProductDatabaseUpgradeManager.updateOne(db);
            case 2:
                ProductDatabaseUpgradeManager.updateTwo(db);
            case 3:
                ProductDatabaseUpgradeManager.updateThree(db);
                break;
            default:
                throw new IllegalStateException("onUpgrade() with unknown oldVersion" + oldVersion);
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    @Override
    public synchronized void close() {
        for (SQLiteDatabase database : databases) {
            if (database != null) {
                // An unfinished transaction is ended before closing.
                if (database.inTransaction()) database.endTransaction();
                if (database.isOpen()) database.close();
            }
        }
        databases.clear();
    }

    public synchronized void delete() {
        close();
        // getDatabaseName() returns the generated name passed to the constructor, so the file
        // removed is the one this helper opened.
        applicationContext.deleteDatabase(getDatabaseName());
        // Clearing the singleton makes the next getInstance build a new helper for a new file.
        mInstance = null;
    }

    @NonNull
    public synchronized SQLiteDatabase open() {
        // getWritableDatabase returns the same object while it stays open. The contains check
        // keeps the list free of duplicates across repeated open() calls.
        SQLiteDatabase db = getWritableDatabase();
        db.enableWriteAheadLogging();
        if (!databases.contains(db)) {
            databases.add(db);
        }
        return db;
    }

    @NonNull
    public Task<Boolean> recreate() {
        // open() is called a second time inside the continuation, so creation runs only after all
        // drops have resolved.
        return ProductDatabaseDeleteManager.delete(open())
                .onSuccessTask(value -> ProductDatabaseCreateManager.create(open()));
    }
}
