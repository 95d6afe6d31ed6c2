/*
 * Names the custom_payment_methods table and its columns, and builds its CREATE TABLE statement.
 */
package com.quarerio.pos.newpos.database.table;

public class TableCustomPaymentMethods {
    public static final String TABLE_NAME = "custom_payment_methods";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_UUID = "uuid";
    /**
     * COLUMN_METHOD maps to the column called name, not method.
     */
    public static final String COLUMN_METHOD = "name";
    public static final String COLUMN_TYPE = "type";
    /**
     * is_active is declared TEXT, so its stored form is whatever string the writer puts there.
     */
    public static final String COLUMN_ACTIVE = "is_active";

    public static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
            COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUMN_UUID + " TEXT, " +
            COLUMN_METHOD + " TEXT, " +
            COLUMN_TYPE + " TEXT, " +
            COLUMN_ACTIVE + " TEXT " +
            ")";
}
