/*
 * Names the order_integrations_received table, whose rows record a command against an
 * order_server_id with a timestamp, and builds its CREATE TABLE statement.
 */
package com.quarerio.pos.newpos.database.table;

public class TableOrderIntegrationsReceived {
    public static final String TABLE_NAME = "order_integrations_received";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_ORDER_SERVER_ID = "order_server_id";
    public static final String COLUMN_COMMAND = "command";
    public static final String COLUMN_TIMESTAMP = "timestamp";
    /**
     * These two columns are stored under camelCase names, orderId and orderMultiplesId, unlike the
     * snake_case used elsewhere in the schema.
     */
    public static final String COLUMN_ORDER_ID = "orderId";
    public static final String COLUMN_ORDER_MULIPLES_ID = "orderMultiplesId";

    /**
     * timestamp is the only NOT NULL column beyond id.
     */
    public static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
            COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUMN_ORDER_SERVER_ID + " TEXT, " +
            COLUMN_COMMAND + " TEXT, " +
            COLUMN_TIMESTAMP + "  DATETIME NOT NULL, " +
            COLUMN_ORDER_ID + "  TEXT, "+
            COLUMN_ORDER_MULIPLES_ID + "  TEXT" +
            ")";

}
