/*
 * Names the cash_in_out table and its columns, and builds its CREATE TABLE statement from those
 * names.
 */
package com.quarerio.pos.newpos.database.table;

public class TableCashInOut {

    public static final String TABLE_NAME = "cash_in_out";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_OPERATOR = "operator";
    public static final String COLUMN_TIMESTAMP = "timestamp";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_AMOUNT = "amount";
    public static final String COLUMN_NOTES = "notes";
    public static final String COLUMN_RECONCILE_ID = "reconcile_id";
    public static final String COLUMN_UPLOADED = "uploaded";
    public static final String COLUMN_SERVER_ID = "server_id";

    /**
     * operator, timestamp, type and amount are NOT NULL and must be given on insert. In SQLite,
     * whose AUTOINCREMENT keyword this uses, VARCHAR(3) does not cap the length, and uploaded and
     * reconcile_id may stay NULL.
     */
    public static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
            COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUMN_OPERATOR + " VARCHAR NOT NULL, " +
            COLUMN_TIMESTAMP + " DATETIME NOT NULL, " +
            COLUMN_TYPE + " VARCHAR(3) NOT NULL, " +
            COLUMN_AMOUNT + " REAL NOT NULL, " +
            COLUMN_NOTES + " VARCHAR, " +
            COLUMN_RECONCILE_ID + " INTEGER, " +
            COLUMN_UPLOADED + " BOOLEAN, " +
            COLUMN_SERVER_ID + " TEXT" +
            ")";
}
