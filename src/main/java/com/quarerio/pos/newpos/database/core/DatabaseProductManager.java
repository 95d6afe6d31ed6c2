/*
 * Singleton SQLiteOpenHelper for dbProducts.db: getInstance builds it on first use, and onCreate
 * builds the product tables through CreateManager. onUpgrade runs the UpgradeManagerProduct steps
 * from the stored version up to 9. openDatabase and openDB return a writable handle kept in a
 * static field that all instances share. delete closes that handle and the helper, removes the
 * file and clears both statics, so the next getInstance starts fresh.
 */
package com.quarerio.pos.newpos.database.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quarerio.pos.helper.HelperLog;

import java.io.File;

public class DatabaseProductManager extends SQLiteOpenHelper {
    private static DatabaseProductManager mInstance;
    private static SQLiteDatabase database;
    private static final int DATABASE_VERSION = 9;

    /**
     * Static, so the name passed to the latest constructor is the one dbFile and getPathDb use for
     * every instance.
     */
    private static String DATABASE_NAME;
    private Context context;

    /**
     * Counts openDatabase calls; only the call that raises it to 1 fetches and configures the
     * handle.
     */
    private int mOpenCounter;

    public DatabaseProductManager(Context context, String DATABASE_NAME) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        DatabaseProductManager.DATABASE_NAME = DATABASE_NAME;
    }

    public static File dbFile(Context context) {
        return context.getDatabasePath(DATABASE_NAME);
    }

    public static void delete(Context context) {
        HelperLog.d("[HelperDb] [delete]");
        if (mInstance != null) {
            mInstance.close();
        }
        if (database != null && database.isOpen()) {
            database.close();
        }
        dbFile(context).delete();
        // Polls every 100 ms until the file is gone; an interrupt is ignored and polling
        // continues.
        while (dbFile(context).exists()) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                //IGNORE
            }
        }

        mInstance = null;
        database = null;
    }

    public static synchronized DatabaseProductManager getInstance(Context context) {
        if (mInstance == null) {
            String DATABASE_NAME = "";
            // The empty prefix leaves the file name as dbProducts.db, and the application context
            // keeps the singleton from holding an Activity.
            mInstance = new DatabaseProductManager(context.getApplicationContext(), DATABASE_NAME + "dbProducts.db");
        }
        return mInstance;
    }


    /**
     * Builds a helper outside the singleton; its constructor still overwrites the shared static
     * name.
     */
    public static DatabaseProductManager newInstance(Context context) {
        String DATABASE_NAME = "";
        return new DatabaseProductManager(context, DATABASE_NAME + "dbProducts.db");
    }

    public static SQLiteDatabase openDB(Context context) {
        // Reopens when no handle exists yet or the shared one was closed, for example by delete.
        if (database == null || (database != null && !database.isOpen())) {
            database = getInstance(context).getWritableDatabase();
        }
        return database;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        CreateManager.createAllTableProduct(sqLiteDatabase);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {


        /**
         * If upgrade is more than one version then upgrades will be executed sequentially.
         * The oldVersion number is really just a simple fall through to the higher versions for upgrades.
         */
        switch (oldVersion) {
            case 1:
                UpgradeManagerProduct.updateOne(db);
            case 2:
                UpgradeManagerProduct.updateTwo(db);
            case 3:
                UpgradeManagerProduct.updateThree(db);
            case 4:
                UpgradeManagerProduct.updateFour(db);
            case 5:
                UpgradeManagerProduct.updateFive(db);
            case 6:
                UpgradeManagerProduct.updateSix(db);
            case 7:
                UpgradeManagerProduct.updateSeven(db);
                break;
            case 8:
                break;
            default:
                // An oldVersion below 1 or above 8 stops the upgrade with this exception.
                throw new IllegalStateException(
                        "onUpgrade() with unknown oldVersion" + oldVersion);
        }
        // Runs after every supported path, so oldVersion 5 executes steps five to seven and then
        // eight, and oldVersion 8 runs only eight.
        UpgradeManagerProduct.updateEight(db);
    }


    public synchronized SQLiteDatabase openDatabase() {
        if (++mOpenCounter == 1) {
            database = getWritableDatabase();
            // Write-ahead logging is turned off on the shared handle the first time it is opened.
            database.disableWriteAheadLogging();
        }
        return database;
    }


    public File dbFile() {
        return context.getDatabasePath(DATABASE_NAME);
    }

    public String getPathDb() {
        return DATABASE_NAME;
    }
}
