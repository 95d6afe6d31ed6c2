/*
 * Names the modifiers table and its fifteen columns, and builds its CREATE TABLE statement from
 * them; each row carries an item_id, price and discount fields, and two flags.
 */
package com.quarerio.pos.newpos.database.table;

public class TableModifiers {
    public static final String TABLE_NAME = "modifiers";

    public static final String COLUMN_ID = "id";
    /**
     * item_id is a nullable INTEGER with no declared foreign key, so the database does not check
     * that it names an items row.
     */
    public static final String COLUMN_ITEM_ID = "item_id";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_PRICE = "price";
    public static final String COLUMN_TAX = "tax";
    public static final String COLUMN_PRODUCT_ID = "product_id";
    public static final String COLUMN_DISCOUNT = "discount";
    public static final String COLUMN_DISCOUNT_UNIT = "discount_unit";
    public static final String COLUMN_SERVER_ID = "server_id";
    /**
     * prev_qty is INTEGER while qty is REAL, unlike the items table, where both are REAL.
     */
    public static final String COLUMN_PREV_QTY = "prev_qty";
    /**
     * is_deleted and saved_in_order are BOOLEAN with no default, so they stay NULL unless a writer
     * sets them.
     */
    public static final String COLUMN_IS_DELETED = "is_deleted";
    public static final String COLUMN_SAVED_IN_ORDER = "saved_in_order";
    public static final String COLUMN_PRODUCT_MODIFIER_UUID = "product_modifier_uuid";
    public static final String COLUMN_QTY = "qty";
    public static final String COLUMN_MODIFIER_BASE_PRICE = "modifier_base_price";


    /**
     * No column but id has a constraint beyond its type, so every other column may be NULL;
     * modifier_base_price defaults to 0 when omitted.
     */
    public static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ( "
            + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + COLUMN_ITEM_ID + " INTEGER, "
            + COLUMN_TITLE + " VARCHAR, "
            + COLUMN_PRICE + " BIGINT, "
            + COLUMN_TAX + " SMALLINT, "
            + COLUMN_PRODUCT_ID + " INTEGER , "
            + COLUMN_DISCOUNT + " DOUBLE, "
            + COLUMN_DISCOUNT_UNIT + " VARCHAR, "
            + COLUMN_SERVER_ID + " INTEGER , "
            + COLUMN_PREV_QTY + " INTEGER , "
            + COLUMN_IS_DELETED + " BOOLEAN , "
            + COLUMN_SAVED_IN_ORDER + " BOOLEAN , "
            + COLUMN_PRODUCT_MODIFIER_UUID + " VARCHAR, "
            + COLUMN_QTY + " REAL, "
            + COLUMN_MODIFIER_BASE_PRICE + " BIGINT DEFAULT 0 "
            + ")";
}
