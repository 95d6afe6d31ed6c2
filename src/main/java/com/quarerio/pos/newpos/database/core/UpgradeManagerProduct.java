/*
 * Holds numbered schema-migration steps for a database with products, promo and promo_items
 * tables, each step a static method that issues fixed ALTER TABLE or CREATE TABLE statements. Each
 * statement has its own try block, so a failure such as adding a column that already exists is
 * printed and skipped, and the remaining statements in that step still run. Later steps rely on
 * tables made by earlier ones: updateSix alters promo_items, which updateFour creates.
 */
package com.quarerio.pos.newpos.database.core;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

/**
 * Has no state; every method works only on the handle it is given.
 */
public class UpgradeManagerProduct {

    public static void updateOne(SQLiteDatabase db) {
        try {
            // This step and updateTwo catch every Exception and also log the message, while most
            // later ALTER statements catch only SQLiteException and let other exceptions reach the
            // caller.
            db.execSQL("ALTER TABLE products ADD COLUMN is_stock_tracked BOOLEAN");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Acme DB", "SQLiteException: " + e.getMessage());
        }
    }

    public static void updateTwo(SQLiteDatabase db) {
        try {
            db.execSQL("ALTER TABLE products ADD COLUMN is_on_sale BOOLEAN");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Acme DB", "SQLiteException: " + e.getMessage());
        }
    }

    public static void updateThree(SQLiteDatabase db) {
        try {
            db.execSQL("ALTER TABLE products ADD COLUMN stock_unit VARCHAR");
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    public static void updateFour(SQLiteDatabase db) {
        try {
            // Fails with an exception, which is caught and printed, if promo_items already exists,
            // leaving the existing table unchanged.
            db.execSQL("CREATE TABLE promo_items (" +
                    "_id INTEGER PRIMARY KEY, " +
                    "promo_id VARCHAR NOT NULL, " +
                    "item_id VARCHAR NOT NULL, " +
                    "item_type VARCHAR NOT NULL, " +
                    "qty INTEGER NOT NULL, " +
                    "amount DOUBLE, " +
                    "type VARCHAR NOT NULL, " +
                    "discount DOUBLE)");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateFive(SQLiteDatabase db) {
        try {
            // Split from the CREATE below so the new table is still made even if this column
            // already exists.
            db.execSQL("ALTER TABLE promo ADD COLUMN is_applied_to_customer_types INTEGER");
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        try {
            db.execSQL("CREATE TABLE promo_customer_type (" +
                    "_id INTEGER PRIMARY KEY, " +
                    "promo_id VARCHAR NOT NULL, " +
                    "customer_type_id VARCHAR, " +
                    "customer_type_name VARCHAR NOT NULL)");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateSix(SQLiteDatabase db) {

        try {
            db.execSQL("ALTER TABLE products ADD COLUMN is_bundling BOOLEAN");
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        try {
            db.execSQL("ALTER TABLE products ADD COLUMN bundling_id VARCHAR");
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        try {
            db.execSQL("ALTER TABLE products ADD COLUMN price_before_discount BIGINT");
        } catch (SQLiteException e) {
            e.printStackTrace();
        }

        try {
            // On a table made by updateFour this column and amount already exist, so both ALTERs
            // fail and are caught, and the table keeps the columns it already has.
            db.execSQL("ALTER TABLE promo_items ADD COLUMN discount DOUBLE");
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        try {
            db.execSQL("ALTER TABLE promo_items ADD COLUMN amount DOUBLE");
        } catch (SQLiteException e) {
            e.printStackTrace();
        }

        try {
            db.execSQL("ALTER TABLE promo ADD COLUMN quota_json TEXT");
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    public static void updateSeven(SQLiteDatabase db) {

        try {
            db.execSQL("ALTER TABLE products ADD COLUMN has_alert_stock BOOLEAN");
        } catch (SQLiteException e) {
            e.printStackTrace();
        }

        try {
            db.execSQL("ALTER TABLE products ADD COLUMN alert_stock_limit DOUBLE");
        } catch (SQLiteException e) {
            e.printStackTrace();
        }

        try {
            db.execSQL("ALTER TABLE products ADD COLUMN is_sales_by_stock BOOLEAN");
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    public static void updateEight(SQLiteDatabase db) {
        try {
            db.execSQL("ALTER TABLE products ADD COLUMN is_commission_active BOOLEAN");
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        try {
            db.execSQL("ALTER TABLE products ADD COLUMN is_commission_mandatory BOOLEAN");
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        try {
            // Like the other CREATE statements, this one catches every Exception, so a table that
            // already exists does not stop the step.
            db.execSQL("CREATE TABLE staff_product_comission" +
                    " (product_id VARCHAR, text VARCHAR, is_mandatory BOOLEAN, staffs_json VARCHAR )");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
