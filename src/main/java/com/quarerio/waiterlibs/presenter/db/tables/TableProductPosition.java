/*
 * Names the product_position table and builds its CREATE statement, which stores sort settings per
 * category: an order_by text, an asc_dsc text and an is_custom integer flag.
 */
package com.quarerio.waiterlibs.presenter.db.tables;

public class TableProductPosition {
    public static final String TABLE_NAME = "product_position";
    /**
     * The constant is COLUMN_ID, but the column it names is product_id, and that column is the
     * autoincrement key.
     */
    public static final String COLUMN_ID = "product_id";
    public static final String COLUMN_CATEGORY = "category_product";
    public static final String COLUMN_ORDER_BY = "order_by";
    public static final String COLUMN_ASC_DESC = "asc_dsc";
    /**
     * Defaults to 0 when an insert leaves it out; order_by has no default and must always be
     * supplied.
     */
    public static final String COLUMN_IS_CUSTOM = "is_custom";

    public static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME +
            " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT" +
            ", " + COLUMN_CATEGORY + " TEXT" +
            ", " + COLUMN_ORDER_BY + " TEXT NOT NULL"+
            ", " + COLUMN_ASC_DESC+" TEXT"+
            ", " + COLUMN_IS_CUSTOM+" INTEGER NOT NULL DEFAULT 0"+
            ")";
}
