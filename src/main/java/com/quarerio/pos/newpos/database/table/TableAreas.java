/*
 * Holds the table name, column names and CREATE TABLE statement for the areas table, so queries
 * and schema creation share one set of names.
 */
package com.quarerio.pos.newpos.database.table;

public class TableAreas {
    public static final String TABLE_NAME = "areas";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_TOTAL_ROW = "total_row";
    public static final String COLUMN_SERVER_ID = "server_id";

    /**
     * Every part is a compile-time constant, so the whole statement is a constant too; inserts
     * that omit total_row store 0.
     */
    public static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
            COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUMN_SERVER_ID + " TEXT, " +
            COLUMN_NAME + " TEXT, " +
            COLUMN_STATUS + " TEXT, " +
            COLUMN_TOTAL_ROW  + " INTEGER DEFAULT 0 " +
            ")";
}
