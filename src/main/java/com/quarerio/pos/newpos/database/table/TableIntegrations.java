/*
 * Names the integrations table, which stores a method, a type and a TEXT configuration per row,
 * and builds its CREATE TABLE statement; every column but id may be NULL.
 */
package com.quarerio.pos.newpos.database.table;

public class TableIntegrations {
    public static final String TABLE_NAME = "integrations";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_METHOD = "method";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_CONFIGURATION = "configuration";

    public static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
            COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUMN_METHOD + " TEXT, " +
            COLUMN_TYPE + " TEXT, " +
            COLUMN_CONFIGURATION + " TEXT " +
            ")";

}
