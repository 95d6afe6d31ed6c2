/*
 * Declares the product_modifiers table and builds its CREATE TABLE statement from the column
 * constants. Apart from the autoincrement id, price is the only NOT NULL column.
 */
package com.quarerio.pos.newpos.database.table;

public class TableProductModifiers {
    public static final String TABLE_NAME = "product_modifiers";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_PRODUCT_ID = "product_id";
    public static final String COLUMN_SERVER_ID = "server_id";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_DISPLAY_NAME = "display_name";
    /**
     * BIGINT NOT NULL without a default, so every insert needs a whole-number price.
     */
    public static final String COLUMN_PRICE = "price";
    /**
     * Stored as TEXT, while product_id and server_id are INTEGER. A lookup by group must compare
     * against text.
     */
    public static final String COLUMN_MOD_GROUP_UUID = "mod_group_uuid";
    public static final String COLUMN_UUID = "uuid";

    public static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
            COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUMN_UUID + " VARCHAR," +
            COLUMN_SERVER_ID + " INTEGER, " +
            COLUMN_PRODUCT_ID + " INTEGER, " +
            COLUMN_NAME + " VARCHAR, " +
            COLUMN_DISPLAY_NAME + " VARCHAR, " +
            COLUMN_PRICE + " BIGINT NOT NULL, " +
            COLUMN_MOD_GROUP_UUID + " TEXT" +
            ")";
}
