/*
 * Defines transaction_printer, a per-order print record. Each row holds its type, status, creation
 * time and table_name. It also holds the printer's port, manufacturer and model, the source_type,
 * from_history and retry values, and the data to print.
 */
package com.quarerio.pos.newpos.database.table;

public class TableTransactionPrinter {
    public static final String TABLE_NAME ="transaction_printer";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_ORDER_ID ="order_id";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_CREATED_AT = "created_at";
    public static final String COLUMN_TABLE_NAME = "table_name";
    public static final String COLUMN_SOURCE_TYPE = "source_type";
    public static final String COLUMN_PORT = "port";
    public static final String COLUMN_MANUFACTURER = "manufacturer";
    public static final String COLUMN_MODEL = "model";
    public static final String COLUMN_FROM_HISTORY = "from_history";
    public static final String COLUMN_RETRY = "retry";
    public static final String COLUMN_DATA = "data";
    /**
     * status, source_type, from_history and retry are SMALLINT(1) NOT NULL DEFAULT 0, so omitting
     * them stores 0 instead of failing. SQLite ignores the (1), so retry can hold values above 1.
     * order_id, type, created_at and table_name have no default and must be given.
     */
    public static final String SQL_CREATE_TABLE =
            "CREATE TABLE " +
                    TABLE_NAME + " (" +
                    COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    COLUMN_ORDER_ID + " INTEGER NOT NULL, " +
                    COLUMN_TYPE + " TEXT NOT NULL, " +
                    COLUMN_STATUS + " SMALLINT(1) NOT NULL DEFAULT 0, " +
                    COLUMN_CREATED_AT + " DATETIME NOT NULL, " +
                    COLUMN_TABLE_NAME + " TEXT NOT NULL, " +
                    COLUMN_SOURCE_TYPE + " SMALLINT(1) NOT NULL DEFAULT 0, " +
                    COLUMN_PORT + " TEXT, " +
                    COLUMN_MANUFACTURER + " TEXT, " +
                    COLUMN_MODEL + " TEXT, " +
                    COLUMN_FROM_HISTORY + " SMALLINT(1) NOT NULL DEFAULT 0, " +
                    COLUMN_RETRY + " SMALLINT(1) NOT NULL DEFAULT 0," +
                    COLUMN_DATA + " TEXT" +
                    ")";
}
