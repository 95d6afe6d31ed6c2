/*
 * Declares product_variants, which pairs a variant_uuid with a product value, both nullable TEXT,
 * under an autoincrement id.
 */
package com.quarerio.pos.newpos.database.table;

public class TableProductVariants {
    public static final String TABLE_NAME = "product_variants";

    public static final String COLUMN_ID = "id";
    /**
     * The constant says PRODUCT_UUID, but the column is product_id.
     */
    public static final String COLUMN_PRODUCT_UUID = "product_id";
    public static final String COLUMN_VARIANT_UUID = "variant_uuid";

    public static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
            COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUMN_VARIANT_UUID + " TEXT , " +
            COLUMN_PRODUCT_UUID + " TEXT" +
            ")";
}
