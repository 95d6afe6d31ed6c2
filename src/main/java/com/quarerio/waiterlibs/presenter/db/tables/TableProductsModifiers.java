/*
 * Names the product_modifiers table and builds its CREATE statement. Each row has an autoincrement
 * id, a text uuid, server and product ids, name, display_name, a required price and a
 * mod_group_uuid link.
 */
package com.quarerio.waiterlibs.presenter.db.tables;

public class TableProductsModifiers {
    // TableProductsModifiers table name
    public static final String TABLE_NAME = "product_modifiers";
    // TableProductsModifiers table column names
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_UUID = "uuid";
    public static final String COLUMN_SERVER_ID = "server_id";
    public static final String COLUMN_PRODUCT_ID = "product_id";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_DISPLAY_NAME ="display_name";
    /**
     * Apart from the key, the only NOT NULL column, so an insert without price fails.
     */
    public static final String COLUMN_PRICE = "price";
    /**
     * Neither uuid nor mod_group_uuid is UNIQUE, so duplicate values are kept.
     */
    public static final String COLUMN_MOD_GROUP_UUID = "mod_group_uuid";

    // TableProductsModifiers table create statement
    public static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME +
            " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT" +
            ", " + COLUMN_UUID + " VARCHAR"+
            "," + COLUMN_SERVER_ID + " INTEGER"+
            ", " + COLUMN_PRODUCT_ID + " INTEGER"+
            ", " + COLUMN_NAME + " VARCHAR" +
            ", " + COLUMN_DISPLAY_NAME + " VARCHAR" +
            ", " + COLUMN_PRICE + " BIGINT NOT NULL" +
            ","+ COLUMN_MOD_GROUP_UUID + " TEXT"+
            ")";
}
