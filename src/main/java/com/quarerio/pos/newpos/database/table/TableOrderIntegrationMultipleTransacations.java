/*
 * Names the order_integration_multiple_transactions table and builds its CREATE TABLE statement.
 * Each row holds local and server receipt codes, server ids, and an order and its items as JSON
 * text.
 */
package com.quarerio.pos.newpos.database.table;

public class TableOrderIntegrationMultipleTransacations {
    public static final String TABLE_NAME = "order_integration_multiple_transactions";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_SERVER_ID = "server_id";
    public static final String COLUMN_MULTIPLE_SERVER_ID = "multiple_server_id";
    public static final String COLUMN_RECEIPT_CODE = "receipt_code";
    public static final String COLUMN_RECEIPT_CODE_SERVER = "receipt_code_server";
    public static final String COLUMN_ORDER_JSON = "order_json";
    public static final String COLUMN_ITEMS_JSON = "items_json";
    public static final String COLUMN_TIMESTAMP = "timestamp";
    /**
     * order_type is a SMALLINT that defaults to 0 when an insert omits it.
     */
    public static final String COLUMN_ORDER_TYPE = "order_type";
    public static final String COLUMN_ORDER_ALIAS = "order_alias";
    public static final String COLUMN_IS_MULTIPLE_ORDER = "is_multiple_order";

    /**
     * Only timestamp and is_multiple_order are NOT NULL, and neither has a default, so an insert
     * lacking either fails.
     */
    public static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
            COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUMN_SERVER_ID + " TEXT, " +
            COLUMN_MULTIPLE_SERVER_ID + " TEXT, " +
            COLUMN_RECEIPT_CODE + " TEXT, " +
            COLUMN_RECEIPT_CODE_SERVER + " TEXT, " +
            COLUMN_ORDER_JSON + " TEXT, " +
            COLUMN_ITEMS_JSON + " TEXT, " +
            COLUMN_TIMESTAMP + "  DATETIME NOT NULL, " +
            COLUMN_ORDER_TYPE + " SMALLINT(2) DEFAULT 0, " +
            COLUMN_ORDER_ALIAS + " TEXT, " +
            COLUMN_IS_MULTIPLE_ORDER + " BOOLEAN NOT NULL " +
            ")";
}
