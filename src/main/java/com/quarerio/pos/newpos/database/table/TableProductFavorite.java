/*
 * Declares the product_favorite table, whose key column is favorite_id rather than id, plus one
 * required VARCHAR column, favorite_product_id. Nothing makes that column unique, so the same
 * value can be stored twice.
 */
package com.quarerio.pos.newpos.database.table;

public class TableProductFavorite {
    public static final String TABLE_NAME = "product_favorite";

    public static final String COLUMN_ID = "favorite_id";
    public static final String COLUMN_PRODUCT_ID = "favorite_product_id";

    public static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
            COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUMN_PRODUCT_ID + " VARCHAR NOT NULL" +
            ")";
}
