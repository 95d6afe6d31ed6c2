/*
 * Names the custom_product_position table, which holds a product_id with a category value and an
 * ordering number, and builds its CREATE TABLE statement.
 */
package com.quarerio.pos.newpos.database.table;

public class TableCustomProductPosition {
    public static final String TABLE_NAME = "custom_product_position";

    /**
     * The key column is stored as custom_id, not id.
     */
    public static final String COLUMN_ID = "custom_id";
    public static final String COLUMN_CATEGORY = "category_custom_product";
    public static final String COLUMN_PRODUCT_ID = "product_id";
    public static final String COLUMN_PRODUCT_ORDER = "product_order";

    /**
     * Only product_id is NOT NULL; product_order may be NULL, and nothing makes a category and
     * product pair unique.
     */
    public static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
            COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUMN_CATEGORY + " TEXT, " +
            COLUMN_PRODUCT_ID + " VARCHAR NOT NULL, " +
            COLUMN_PRODUCT_ORDER + " INTEGER" +
            ")";
}
