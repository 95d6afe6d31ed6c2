/*
 * Names the product_variant_details table and builds its CREATE statement, which links a
 * variant_detail_uuid to a product under an autoincrement id.
 */
package com.quarerio.waiterlibs.presenter.db.tables;

public class TableProductVariantDetails {
    // TableProductVariantDetails table name
    public static final String TABLE_NAME = "product_variant_details";
    // TableProductVariantDetails table column names
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_VARIANT_DETAIL_UUID = "variant_detail_uuid";
    /**
     * The constant is COLUMN_PRODUCT_UUID, but the column it names is product_id, so queries built
     * from it read and write product_id; both link columns accept null.
     */
    public static final String COLUMN_PRODUCT_UUID = "product_id";

    // TableProductVariantDetails table create statement
    public static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME +
            " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT" +
            ", " + COLUMN_VARIANT_DETAIL_UUID + " TEXT "+
            ", " + COLUMN_PRODUCT_UUID + " TEXT"+
            ")";
}
