/*
 * Names the modifiers table and its fourteen columns and assembles its CREATE statement from those
 * constants. Each row has an autoincrement id plus item, product and server ids, price, tax,
 * discount, quantity and flag columns, and a product_modifier_uuid link.
 */
package com.quarerio.waiterlibs.presenter.db.tables;

public class TableModifiers {
    // TableModifiers table name
    public static final String TABLE_NAME = "modifiers";
    // TableModifiers table column names
    public static final String COLUMN_ID = "id";
    /**
     * Only id is constrained; this column and every other one accept null.
     */
    public static final String COLUMN_ITEM_ID = "item_id";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_PRICE = "price";
    public static final String COLUMN_TAX = "tax";
    public static final String COLUMN_PRODUCT_ID = "product_id";
    public static final String COLUMN_DISCOUNT = "discount";
    public static final String COLUMN_DISCOUNT_UNIT = "discount_unit";
    public static final String COLUMN_SERVER_ID= "server_id";
    public static final String COLUMN_PREV_QTY= "prev_qty";
    /**
     * SQLite has no boolean storage class, so the BOOLEAN columns is_deleted and saved_in_order
     * get NUMERIC affinity.
     */
    public static final String COLUMN_IS_DELETED= "is_deleted";
    public static final String COLUMN_SAVED_IN_ORDER = "saved_in_order";
    public static final String COLUMN_PRODUCT_MODIFIER_UUID = "product_modifier_uuid";
    /**
     * Declared REAL, so qty can hold fractions such as 1.5, and a whole number written as 2 reads
     * back as 2.0; prev_qty is INTEGER.
     */
    public static final String COLUMN_QTY = "qty";

    // TableModifiers table create statement
    public static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME +
            " ( " + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT" +
            ", " + COLUMN_ITEM_ID + " INTEGER" +
            ", " + COLUMN_TITLE + " VARCHAR" +
            ", " + COLUMN_PRICE + " BIGINT" +
            ", " + COLUMN_TAX + " SMALLINT" +
            ", " + COLUMN_PRODUCT_ID + " INTEGER " +
            ", " + COLUMN_DISCOUNT + " DOUBLE" +
            ", " + COLUMN_DISCOUNT_UNIT + " VARCHAR" +
            ", " + COLUMN_SERVER_ID + " INTEGER " +
            ", "+ COLUMN_PREV_QTY + " INTEGER " +
            ", "+ COLUMN_IS_DELETED + " BOOLEAN " +
            ", "+ COLUMN_SAVED_IN_ORDER + " BOOLEAN " +
            ", "+ COLUMN_PRODUCT_MODIFIER_UUID + " VARCHAR" +
            ", "+ COLUMN_QTY + " REAL" +
            ")";
}
