/*
 * Declares the product_position table and its CREATE TABLE statement from the column constants.
 */
package com.quarerio.pos.newpos.database.table;

public class TableProductPosition {

    public static final String TABLE_NAME = "product_position";

    /**
     * COLUMN_ID maps to the string product_id, which is the AUTOINCREMENT primary key, so SQLite
     * assigns it when an insert omits it.
     */
    public static final String COLUMN_ID = "product_id";
    public static final String COLUMN_CATEGORY = "category_product";
    /**
     * order_by is NOT NULL with no default, and is_custom defaults to 0.
     */
    public static final String COLUMN_ORDER_BY = "order_by";
    public static final String COLUMN_ASC_DESC = "asc_dsc";
    public static final String COLUMN_IS_CUSTOM = "is_custom";

    public static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
            COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUMN_CATEGORY + " TEXT, " +
            COLUMN_ORDER_BY + " TEXT NOT NULL, " +
            COLUMN_ASC_DESC + " TEXT, " +
            COLUMN_IS_CUSTOM + " INTEGER NOT NULL DEFAULT 0" +
            ")";
}
