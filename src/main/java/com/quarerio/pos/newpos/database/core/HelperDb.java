/*
 * Manages the single SQLite file behind the app: it hands out a shared helper, opens a writable
 * handle, wipes and recreates the database, and migrates old schemas. getInstance builds one
 * helper on the application context, and openDatabase and openDB both fill the same static handle
 * from it. delete and clearAllTable tear that state down and rebuild it, so a later open goes
 * through onCreate again. onUpgrade applies every migration step from the stored version up to
 * DATABASE_VERSION, then broadcasts "upgrade_db_done".
 */
package com.quarerio.pos.newpos.database.core;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quarerio.pos.helper.HelperLog;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;

/**
 * Open helper for "quarerio.db". Callers share one instance through getInstance, and the static
 * database handle is shared by openDatabase and openDB.
 */
public class HelperDb extends SQLiteOpenHelper {
    private final static String TAG = "[HelperDb]";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the stored version; the switch there
     * only has cases 1 to 79, so a new version also needs its own case or upgrades from the old
     * top version hit the default.
     */
    private static final int DATABASE_VERSION = 80;
    /**
     * Static but written by every constructor, so it holds the name passed to the most recently
     * built helper.
     */
    private static String DATABASE_NAME;
    private Context context;
    private static HelperDb mInstance = null;
    /**
     * Closed and set to null by delete, so code holding an old reference can end up with a closed
     * handle.
     */
    private static SQLiteDatabase database;

    /**
     * Only the call that moves this from 0 to 1 fetches the handle; every later openDatabase call
     * returns the stored one unchanged.
     */
    private int mOpenCounter;

    public HelperDb(Context context, String db_name) {
        super(context, db_name, null, DATABASE_VERSION);
        this.context = context;
        this.DATABASE_NAME = db_name;
    }

    /**
     * Builds the helper lazily on first use and returns the same object afterwards; it keeps the
     * application context, so the helper can outlive the caller's context.
     */
    public static synchronized HelperDb getInstance(Context context) {
        if (mInstance == null) {
            String db_name = "";
            db_name += "quarerio.db";
            mInstance = new HelperDb(context.getApplicationContext(), db_name);
        }
        return mInstance;
    }

    /**
     * Gives a separate helper that is not stored in mInstance and keeps the context exactly as
     * passed.
     */
    public static HelperDb newInstance(Context context) {
        String db_name = "";
        db_name += "quarerio.db";
        return new HelperDb(context, db_name);
    }

    public synchronized SQLiteDatabase openDatabase() {
        mOpenCounter++;
        if (mOpenCounter == 1) {
            database = getWritableDatabase();
            // Runs only on first open, so a handle opened through openDB instead keeps whatever
            // journal mode getWritableDatabase gave it.
            database.disableWriteAheadLogging();
        }
        return database;
    }

    /**
     * Reuses the static handle while it is open and otherwise asks the shared helper for a new
     * one; it leaves mOpenCounter and the write-ahead setting alone.
     */
    public static SQLiteDatabase openDB(Context context) {
        if (database == null || (database != null && !database.isOpen()))
            database = HelperDb.getInstance(context).getWritableDatabase();
        return database;
    }

    public static File dbFile(Context context, String db_name) {
        return context.getDatabasePath(db_name);
    }

    /**
     * Removes one file under the app's database directory, then closes and clears both the static
     * handle and the singleton so the next open starts from scratch.
     */
    public static void delete(Context context, String db_name) {
        HelperLog.d( TAG+" [delete]");
        File mDatabaseFile = dbFile(context, db_name);
        mDatabaseFile.delete();
        // Wait until the file is really gone
        while (dbFile(context, db_name).exists()) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
        }
        if (database != null) database.close();
        if (mInstance != null) mInstance.close();
        mInstance = null;
        database = null;
    }

    /**
     * The whole reset runs on the main looper, and the returned task only ever completes with
     * true, after both databases have been reopened.
     */
    public static Task<Boolean> clearAllTable(Context context){
        TaskCompletionSource<Boolean> task = new TaskCompletionSource<>();
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post( ()-> {
            // Each delete call also closes and clears the shared state; after the first one, the
            // later calls find the handle and singleton already null and only remove their file.
            delete(context, "quarerio.db");
            delete(context, "quarerio.db-shm");
            delete(context, "quarerio.db-wal");
            delete(context, "dbProducts.db-journal");

            DatabaseProductManager.delete(context);

            // The helper built here is not kept; openDB on the next line goes through getInstance,
            // which creates the shared helper, and with the file gone getWritableDatabase runs
            // onCreate.
            HelperDb.newInstance(context);
            HelperDb.openDB(context);

            DatabaseProductManager.newInstance(context);
            DatabaseProductManager.openDB(context);

            task.setResult(true);
        });
        return task.getTask();
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        HelperLog.d( TAG+"[onCreate]");
        CreateManager.createAllTableQuarerio(database, context);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        HelperLog.d( TAG+"[onUpgrade] oldVersion: "+oldVersion);
        HelperLog.d( TAG+"[onUpgrade] newVersion: "+newVersion);
        // Entry is chosen by the stored version and the missing breaks run every later step in
        // order; for example, oldVersion 77 runs steps 77, 78 and 79 and then stops at the break.
        switch (oldVersion) {
            // Fall through
            case 1:
                UpgradeManager.updateOne(db);
            case 2:
                UpgradeManager.updateTwo(db);
            case 3:
                UpgradeManager.updateThree(db);
            case 4:
                UpgradeManager.updateFour(db);
            case 5:
                UpgradeManager.updateFive(db);
            case 6:
                UpgradeManager.updateSix(db);
            case 7:
                UpgradeManager.updateSeven(db);
            case 8:
                UpgradeManager.updateEight(db);
            case 9:
                UpgradeManager.updateNine(db);
            case 10:
                UpgradeManager.updateTen(db);
            case 11:
                UpgradeManager.updateEleven(db);
            case 12:
                UpgradeManager.updateTwelve(db);
            case 13:
                UpgradeManager.updateThirteen(db);
            case 14:
                UpgradeManager.updateFourteen(db);
            case 15:
                UpgradeManager.updateFiveteen(db);
            case 16:
                UpgradeManager.updateSixteen(db);
            case 17:
                UpgradeManager.updateSeventeen(db);
            case 18:
                UpgradeManager.updateEighteen(db);
            case 19:
                UpgradeManager.updateNineteen(db);
            case 20:
                UpgradeManager.updateTwenty(db);
            case 21:
                UpgradeManager.updateTwentyOne(db);
            case 22:
                UpgradeManager.updateTwentyTwo(db);
            case 23:
                UpgradeManager.updateTwentyThree(db);
            case 24:
                UpgradeManager.updateTwentyFour(db);
            case 25:
                UpgradeManager.updateTwentyFive(db);
            case 26:
                UpgradeManager.updateTwentySix(db);
            case 27:
                UpgradeManager.updateTwentySeven(db);
            case 28:
                UpgradeManager.updateTwentyEight(db);
            case 29:
                UpgradeManager.updateTwentyNine(db);
            case 30:
                UpgradeManager.updateThirty(db);
            case 31:
                UpgradeManager.updateThirtyOne(db);
            case 32:
                // The only step that also needs the context.
                UpgradeManager.updateThirtyTwo(db, context);
            case 33:
                UpgradeManager.updateThirtyThree(db);
            case 34:
                UpgradeManager.updateThirtyFour(db);
            case 35:
                UpgradeManager.updateThirtyFive(db);
            case 36:
                UpgradeManager.updateThirtySix(db);
            case 37:
                UpgradeManager.updateThirtySeven(db);
            case 38:
                UpgradeManager.updateThirtyEight(db);
            case 39:
                UpgradeManager.updateThirtyNine(db);
            case 40:
                UpgradeManager.updateForty(db);
            case 41:
                UpgradeManager.updateFortyOne(db);
            case 42:
                UpgradeManager.updateFortyTwo(db);
            case 43:
                UpgradeManager.updateFortyThree(db);
            case 44:
                UpgradeManager.updateFortyFour(db);
            case 45:
                UpgradeManager.updateFortyFive(db);
            case 46:
                UpgradeManager.updateFortySix(db);
            case 47:
                UpgradeManager.updateFortySeven(db);
            case 48:
                UpgradeManager.updateFortyEight(db);
            case 49:
                UpgradeManager.updateFortyNine(db);
            case 50:
                UpgradeManager.updateFifty(db);
            case 51:
                UpgradeManager.updateFiftyOne(db);
            case 52:
                UpgradeManager.updateFiftyTwo(db);
            case 53:
                UpgradeManager.updateFiftyThree(db);
            case 54:
                UpgradeManager.updateFiftyFour(db);
            case 55:
                UpgradeManager.updateFiftyFive(db);
            case 56:
                UpgradeManager.updateFiftySix(db);
            case 57:
                UpgradeManager.updateFiftySeven(db);
            case 58:
                UpgradeManager.updateFiftyEight(db);
            case 59:
                UpgradeManager.updateFiftyNine(db);
            case 60:
                UpgradeManager.updateSixty(db);
            case 61:
                UpgradeManager.updateSixtyOne(db);
            case 62:
                UpgradeManager.updateSixtyTwo(db);
            case 63:
                UpgradeManager.updateSixtyThree(db);
            case 64:
                UpgradeManager.updateSixtyFour(db);
            case 65:
                UpgradeManager.updateSixtyFive(db);
            case 66:
                UpgradeManager.updateSixtySix(db);
            case 67:
                UpgradeManager.updateSixtySeven(db);
            case 68:
                UpgradeManager.updateSixtyEight(db);
            case 69:
                UpgradeManager.updateSixtyNine(db);
            case 70:
                UpgradeManager.updateSeventy(db);
            case 71:
                UpgradeManager.updateSeventyOne(db);
            case 72:
                UpgradeManager.updateSeventyTwo(db);
            case 73:
                UpgradeManager.updateSeventyThree(db);
            case 74:
                UpgradeManager.updateSeventyFour(db);
            case 75:
                UpgradeManager.updateSeventyFive(db);
            case 76:
                UpgradeManager.updateSeventySix(db);
            case 77:
                UpgradeManager.updateSeventySeven(db);
            case 78:
                UpgradeManager.updateSeventyEight(db);
            case 79:
                UpgradeManager.updateSeventyNine(db);
                // Ends the chain at the last step, because version 79 upgrades to the current
                // version 80.
                break;
            default:
                // Reached only for a stored version outside 1 to 79, and the exception stops the
                // upgrade before the broadcast is sent.
                throw new IllegalStateException(
                        "onUpgrade() with unknown oldVersion" + oldVersion);
        }
        // Sent only after every step in the chain has returned without throwing, so listeners
        // learn the migration has finished.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("upgrade_db_done"));
    }
}
