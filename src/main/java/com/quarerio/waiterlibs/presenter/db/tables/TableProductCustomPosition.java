/*
 * Names the custom_product_position table and builds its CREATE statement, whose rows tie a
 * product id and an optional category text to an integer product_order.
 */
package com.quarerio.waiterlibs.presenter.db.tables;

public class TableProductCustomPosition {
    public static final String TABLE_NAME = "custom_product_position";
    /**
     * Autoincrement key, so custom_id values are never reused after deletes.
     */
    public static final String COLUMN_ID = "custom_id";
    public static final String COLUMN_CATEGORY = "category_custom_product";
    /**
     * The only NOT NULL column apart from the key, so an insert without it fails.
     */
    public static final String COLUMN_PRODUCT_ID = "product_id";
    public static final String COLUMN_PRODUCT_ORDER = "product_order";

    public static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME +
            " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT" +
            ", " + COLUMN_CATEGORY + " TEXT" +
            ", " + COLUMN_PRODUCT_ID + " VARCHAR NOT NULL"+
            ", " + COLUMN_PRODUCT_ORDER+" INTEGER"+
            ")";
}
