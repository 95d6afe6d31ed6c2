/*
 * Names the variant_details table and builds its CREATE statement, whose rows give a named detail
 * a unique uuid and a variant_uuid link under an autoincrement id.
 */
package com.quarerio.waiterlibs.presenter.db.tables;

public class TableVariantDetails {
    // TableVariantDetails table name
    public static final String TABLE_NAME = "variant_details";
    // TableVariantDetails table column names
    public static final String COLUMN_ID = "id";
    /**
     * UNIQUE, so a second detail with the same uuid fails, though SQLite still allows several rows
     * with a null uuid.
     */
    public static final String COLUMN_UUID = "uuid";
    public static final String COLUMN_NAME = "name";
    /**
     * Declared last among the constants, but SQL_CREATE_TABLE places variant_uuid before name, and
     * that is the order SELECT * returns.
     */
    public static final String COLUMN_VARIANT_UUID = "variant_uuid";

    // TableVariantDetails table create statement
    public static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME +
            " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT" +
            ", " + COLUMN_UUID + " TEXT UNIQUE "+
            ", " + COLUMN_VARIANT_UUID + " TEXT"+
            ", " + COLUMN_NAME + " TEXT"+
            ")";
}
