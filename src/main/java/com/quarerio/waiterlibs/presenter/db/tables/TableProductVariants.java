/*
 * Names the product_variants table and builds its CREATE statement, which links a variant_uuid to
 * a product under an autoincrement id.
 */
package com.quarerio.waiterlibs.presenter.db.tables;

public class TableProductVariants {
    // TableProductVariants table name
    public static final String TABLE_NAME = "product_variants";
    // TableProductVariants table column names
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_VARIANT_UUID= "variant_uuid";
    /**
     * Names the column product_id; unlike product_variant_details, both link columns here are NOT
     * NULL, so an insert missing either one fails.
     */
    public static final String COLUMN_PRODUCT_UUID = "product_id";


    // TableProductVariants table create statement
    public static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME +
            " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT" +
            ", " + COLUMN_VARIANT_UUID + " TEXT NOT NULL"+
            ", " + COLUMN_PRODUCT_UUID + " TEXT NOT NULL"+
            ")";
}
