/*
 * Schema migration steps, each adding one column to the products table, called in sequence by the
 * onUpgrade switch. Errors from ALTER TABLE, such as the column already existing, are caught and
 * printed, so a failed step does not abort the upgrade.
 */
package com.quarerio.pos.main.data.source.local.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

public class ProductDatabaseUpgradeManager {

    private static final String TAG = ProductDatabaseUpgradeManager.class.getSimpleName();

    public static void updateOne(SQLiteDatabase db) {
        try {
            db.execSQL("ALTER TABLE products ADD COLUMN is_stock_tracked BOOLEAN");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
        }
    }

    public static void updateTwo(SQLiteDatabase db) {
        try {
            db.execSQL("ALTER TABLE products ADD COLUMN is_on_sale BOOLEAN");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
        }
    }

    /**
     * Unlike the first two steps, only SQLiteException is caught here, and nothing is logged.
     */
    public static void updateThree(SQLiteDatabase db) {
        try {
            db.execSQL("ALTER TABLE products ADD COLUMN stock_unit VARCHAR");
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }
}
