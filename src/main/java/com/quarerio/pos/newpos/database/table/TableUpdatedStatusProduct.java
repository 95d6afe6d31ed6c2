/*
 * Defines updated_status_product, which records an availability flag per product uuid.
 */
package com.quarerio.pos.newpos.database.table;

public class TableUpdatedStatusProduct {
    public static final String TABLE_NAME = "updated_status_product";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_PRODUCT_UUID = "product_uuid";
    public static final String COLUMN_AVAILABLE = "available";
    /**
     * product_uuid is VARCHAR(50), but SQLite ignores the length. The column is neither required
     * nor unique, so a product can have several rows.
     */
    public static final String SQL_CREATE_TABLE =
            "CREATE TABLE "+
            TABLE_NAME + " (" +
            COLUMN_ID +" INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUMN_PRODUCT_UUID + " VARCHAR(50), " +
            COLUMN_AVAILABLE + " BOOLEAN" +
            ")";
}
