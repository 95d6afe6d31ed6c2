/*
 * Names the tables table and builds its CREATE statement: an autoincrement row_id plus server id,
 * uuid, name, order id, lock flag, update timestamp and version columns.
 */
package com.quarerio.waiterlibs.presenter.db.tables;

public class TableTables {
    // TableTables table name
    public static final String TABLE_NAME = "tables";
    // TableTables table column names
    public static final String COLUMN_ROW_ID = "row_id";
    public static final String COLUMN_SERVER_ID = "server_id";
    public static final String COLUMN_UUID = "uuid";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_ORDER_ID = "order_id";
    /**
     * is_locked and name are NOT NULL with no default, so every insert must set both.
     */
    public static final String COLUMN_IS_LOCKED = "is_locked";
    public static final String COLUMN_UPDATED_TIMESTAMP= "updated_timestamp";
    /**
     * The version column defaults to 0, so a row inserted without it starts at version 0; an
     * explicit null is rejected.
     */
    public static final String VERSION= "version";

    // TableTables table create statement
    public static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME +
            " (" + COLUMN_ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT" +
            ", " + COLUMN_SERVER_ID + " INTEGER" +
            ", " + COLUMN_UUID + " TEXT" +
            "," + COLUMN_NAME + " TEXT NOT NULL" +
            ", " + COLUMN_ORDER_ID + " INTEGER" +
            ", " + COLUMN_IS_LOCKED + " NUMERIC NOT NULL" +
            ", " + COLUMN_UPDATED_TIMESTAMP + " INTEGER" +
            ", "+ VERSION + " BIGINT NOT NULL DEFAULT 0"+
            ")";
}
