/*
 * Names the product_favorite table and builds its CREATE statement. It holds an autoincrement
 * favorite_id and a required favorite_product_id with no UNIQUE, so one product can be stored
 * twice.
 */
package com.quarerio.waiterlibs.presenter.db.tables;

public class TableProductFavorite {
    public static final String TABLE_NAME = "product_favorite";
    public static final String COLUMN_ID = "favorite_id";
    public static final String COLUMN_PRODUCT_ID = "favorite_product_id";
    public static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME +
            " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT" +
            ", " + COLUMN_PRODUCT_ID + " VARCHAR NOT NULL" +
            ")";
}
