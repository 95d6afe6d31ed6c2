/*
 * Names the order_integrations table, holding a numeric type that defaults to 0 and an
 * order_server_id text, and builds its CREATE TABLE statement.
 */
package com.quarerio.pos.newpos.database.table;

public class TableOrderIntegrations {
    public static final String TABLE_NAME = "order_integrations";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_ORDER_SERVER_ID = "order_server_id";

    public static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
            COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUMN_TYPE + " SMALLINT(3) DEFAULT 0, " +
            COLUMN_ORDER_SERVER_ID + " TEXT " +
            ")";

}
