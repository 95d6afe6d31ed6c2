/*
 * Names the order_integration_details table, which records request and response payloads with
 * status fields for an integration_id, and builds its CREATE TABLE statement.
 */
package com.quarerio.pos.newpos.database.table;

public class TableOrderIntegrationDetails {
    public static final String TABLE_NAME = "order_integration_details";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_INTEGRATION_ID = "integration_id";
    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_STATUS_IN_WORDS = "status_in_words";
    public static final String COLUMN_REQUEST = "request_payload";
    public static final String COLUMN_RESPONSE = "response_payload";
    public static final String COLUMN_CREATED_AT = "created_at";
    public static final String COLUMN_IS_CONFIRM = "is_confirm";
    public static final String COLUMN_CONFIRM_AT = "confirm_at";

    /**
     * created_at is the only NOT NULL column besides id and has no default, so inserts must supply
     * it. status defaults to 0, while is_confirm and confirm_at stay NULL until set.
     */
    public static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
            COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUMN_INTEGRATION_ID + " INTEGER, " +
            COLUMN_STATUS + " SMALLINT(3) DEFAULT 0, " +
            COLUMN_STATUS_IN_WORDS + " TEXT, " +
            COLUMN_REQUEST + " TEXT, " +
            COLUMN_RESPONSE + " TEXT, " +
            COLUMN_CREATED_AT + "  DATETIME NOT NULL, " +
            COLUMN_IS_CONFIRM + "  BOOLEAN, " +
            COLUMN_CONFIRM_AT + "  DATETIME" +
            ")";
}
