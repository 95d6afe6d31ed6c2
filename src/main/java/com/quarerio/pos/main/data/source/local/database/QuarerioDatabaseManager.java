/*
 * Owns the app's main SQLite database as a process-wide SQLiteOpenHelper singleton. It creates the
 * schema through QuarerioDatabaseCreateManager and applies numbered upgrade steps from
 * QuarerioDatabaseUpgradeManager. Callers get handles through open(), which records every distinct
 * handle so that close() can end open transactions and close them. delete() closes the handles,
 * removes the database file and clears the singleton, so the next getInstance builds a new helper.
 * recreate() drops tables and then rebuilds the schema through the create manager.
 */
package com.quarerio.pos.main.data.source.local.database;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quarerio.pos.main.util.database.DatabaseUtils;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;

public class QuarerioDatabaseManager extends SQLiteOpenHelper {

    private static final String TAG = QuarerioDatabaseManager.class.getSimpleName();
    /**
     * volatile so the double-checked locking in getInstance never sees a partly built instance.
     */
    private static volatile QuarerioDatabaseManager mInstance;
    /**
     * Static and set by the constructor, so onUpgrade and delete can reach a context without
     * holding one per call.
     */
    private static Context applicationContext;

    /**
     * Please remember to increase the database version if there is any changes in the database schema.
     * Also, do not forget to add the change to {@link QuarerioDatabaseUpgradeManager}.
     */
    private static final int DATABASE_VERSION = 43;

    /**
     * Every distinct handle returned by open, kept so close can end transactions and close each
     * one.
     */
    private ArrayList<SQLiteDatabase> databases;

    /**
     * One helper per process, built from the application context so it never keeps an Activity
     * alive. The file name comes from DatabaseUtils.generateDBName with "quarerio.db".
     */
    public static QuarerioDatabaseManager getInstance(@NonNull Context context) {
        // Checked once without the lock for speed, then again inside it so two threads racing here
        // build only one helper.
        if (mInstance == null) {
            synchronized (QuarerioDatabaseManager.class) {
                if (mInstance == null) {
                    // This local shadows the static field. The static one is assigned in the
                    // constructor.
                    Context applicationContext = context.getApplicationContext();
                    String databaseName = DatabaseUtils.generateDBName(applicationContext, "quarerio.db");
                    mInstance = new QuarerioDatabaseManager(applicationContext, databaseName);
                }
            }
        }

        return mInstance;
    }

    private QuarerioDatabaseManager(@NonNull Context context, @Nullable String name) {
        super(context, name, null, DATABASE_VERSION);
        databases = new ArrayList<>();
        applicationContext = context;
    }

    @Override
    public synchronized void close() {
        for (SQLiteDatabase db : databases) {
            if (db != null) {
                // endTransaction without a prior setTransactionSuccessful rolls the transaction
                // back, so pending work in it is discarded before the handle closes.
                if (db.inTransaction()) {
                    db.endTransaction();
                }
                if (db.isOpen()) {
                    db.close();
                }
            }
        }
        databases.clear();
    }

    public synchronized void delete() {
        // Holding the class lock blocks getInstance from building a new helper while the file is
        // being removed. Once mInstance is null, the next getInstance call opens a fresh file
        // under the same name.
        synchronized (QuarerioDatabaseManager.class) {
            close();
            applicationContext.deleteDatabase(getDatabaseName());
            mInstance = null;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The returned task is not waited on; the empty listener ignores its outcome.
        QuarerioDatabaseCreateManager.create(db)
            .addOnCompleteListener(
                value -> {
                }
            );
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onDowngrade(db, oldVersion, newVersion);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The cases fall through on purpose. From stored version 40, updateForty, updateFortyOne
        // and updateFortyTwo run in turn, and the break then stops the switch. The last case, 42,
        // is one below DATABASE_VERSION. Adding version 44 means adding a case 43 after this step
        // and moving the break below it.
        switch (oldVersion) {
            case 1:
                QuarerioDatabaseUpgradeManager.updateOne(db);
            case 2:
                QuarerioDatabaseUpgradeManager.updateTwo(db);
            case 3:
                QuarerioDatabaseUpgradeManager.updateThree(db);
            case 4:
                QuarerioDatabaseUpgradeManager.updateFour(db);
            case 5:
                QuarerioDatabaseUpgradeManager.updateFive(db);
            case 6:
                QuarerioDatabaseUpgradeManager.updateSix(db);
            case 7:
                QuarerioDatabaseUpgradeManager.updateSeven(db);
            case 8:
                QuarerioDatabaseUpgradeManager.updateEight(db);
            case 9:
                QuarerioDatabaseUpgradeManager.updateNine(db);
            case 10:
                QuarerioDatabaseUpgradeManager.updateTen(db);
            case 11:
                QuarerioDatabaseUpgradeManager.updateEleven(db);
            case 12:
                QuarerioDatabaseUpgradeManager.updateTwelve(db);
            case 13:
                QuarerioDatabaseUpgradeManager.updateThirteen(db);
            case 14:
                QuarerioDatabaseUpgradeManager.updateFourteen(db);
            case 15:
                QuarerioDatabaseUpgradeManager.updateFiveteen(db);
            case 16:
                QuarerioDatabaseUpgradeManager.updateSixteen(db);
            case 17:
                QuarerioDatabaseUpgradeManager.updateSeventeen(db);
            case 18:
                QuarerioDatabaseUpgradeManager.updateEighteen(db);
            case 19:
                QuarerioDatabaseUpgradeManager.updateNineteen(db);
            case 20:
                QuarerioDatabaseUpgradeManager.updateTwenty(db);
            case 21:
                QuarerioDatabaseUpgradeManager.updateTwentyOne(db);
            case 22:
                QuarerioDatabaseUpgradeManager.updateTwentyTwo(db);
            case 23:
                QuarerioDatabaseUpgradeManager.updateTwentyThree(db);
            case 24:
                QuarerioDatabaseUpgradeManager.updateTwentyFour(db);
            case 25:
                QuarerioDatabaseUpgradeManager.updateTwentyFive(db);
            case 26:
                QuarerioDatabaseUpgradeManager.updateTwentySix(db);
            case 27:
                QuarerioDatabaseUpgradeManager.updateTwentySeven(db);
            case 28:
                QuarerioDatabaseUpgradeManager.updateTwentyEight(db);
            case 29:
                QuarerioDatabaseUpgradeManager.updateTwentyNine(db);
            case 30:
                QuarerioDatabaseUpgradeManager.updateThirty(db);
            case 31:
                QuarerioDatabaseUpgradeManager.updateThirtyOne(db);
            case 32:
                // Only this step receives the context; it passes the static applicationContext.
                QuarerioDatabaseUpgradeManager.updateThirtyTwo(db, applicationContext);
            case 33:
                QuarerioDatabaseUpgradeManager.updateThirtyThree(db);
            case 34:
                QuarerioDatabaseUpgradeManager.updateThirtyFour(db);
            case 35:
                QuarerioDatabaseUpgradeManager.updateThirtyFive(db);
            case 36:
                QuarerioDatabaseUpgradeManager.updateThirtySix(db);
            case 37:
                QuarerioDatabaseUpgradeManager.updateThirtySeven(db);
            case 38:
                QuarerioDatabaseUpgradeManager.updateThirtyEight(db);
            case 39:
                QuarerioDatabaseUpgradeManager.updateThirtyNine(db);
            case 40:
                QuarerioDatabaseUpgradeManager.updateForty(db);
            case 41:
                QuarerioDatabaseUpgradeManager.updateFortyOne(db);
            case 42:
                QuarerioDatabaseUpgradeManager.updateFortyTwo(db);
                break;
            default:
                // Any stored version outside 1 to 42 ends the upgrade here and no broadcast is
                // sent.
                throw new IllegalStateException("onUpgrade() with unknown oldVersion" + oldVersion);
        }

        // Sent only after every applicable step has run, on the local broadcast channel of this
        // app.
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(new Intent("upgrade_db_done"));
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    @NonNull
    public synchronized SQLiteDatabase open() {
        SQLiteDatabase db = getWritableDatabase();
        // Turns on write-ahead logging for the handle on every open call.
        db.enableWriteAheadLogging();
        if (!databases.contains(db)) {
            databases.add(db);
        }
        return db;
    }

    @NonNull
    public Task<Boolean> recreate() {
        return QuarerioDatabaseDeleteManager.delete(open())
            .onSuccessTask(value -> QuarerioDatabaseCreateManager.create(open()));
    }
}
