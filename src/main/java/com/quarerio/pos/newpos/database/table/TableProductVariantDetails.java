/*
 * Declares product_variant_details, which pairs a variant_detail_uuid with a product value, both
 * nullable TEXT, under an autoincrement id.
 */
package com.quarerio.pos.newpos.database.table;

public class TableProductVariantDetails {
    public static final String TABLE_NAME = "product_variant_details";

    public static final String COLUMN_ID = "id";
    /**
     * The constant is named PRODUCT_UUID, but the stored column is product_id.
     */
    public static final String COLUMN_PRODUCT_UUID = "product_id";
    public static final String COLUMN_VARIANT_DETAIL_UUID = "variant_detail_uuid";
    public static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
            COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUMN_VARIANT_DETAIL_UUID + " TEXT , " +
            COLUMN_PRODUCT_UUID + " TEXT" +
            ")";
}
