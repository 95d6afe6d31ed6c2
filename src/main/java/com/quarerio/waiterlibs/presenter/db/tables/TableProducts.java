/*
 * Names the products table and its twenty-three columns and concatenates them into the table's
 * CREATE statement. Each row carries a price, two wholesale price and quantity pairs, tax,
 * category links and several flags. The column order in SQL_CREATE_TABLE is the order SELECT *
 * returns, so any read by column index depends on it.
 */
package com.quarerio.waiterlibs.presenter.db.tables;

public class TableProducts {
    // TableProducts table name
    public static final String TABLE_NAME = "products";
    // TableProducts table column names
    public static final String COLUMN_ID = "id";
    /**
     * name, price, tax and has_whole_price are NOT NULL with no default, so every insert must set
     * all four.
     */
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_SKU = "sku";
    public static final String COLUMN_BARCODE = "barcode";
    public static final String COLUMN_DESC = "desc";
    public static final String COLUMN_PRICE = "price";
    public static final String COLUMN_IMG = "img";
    public static final String COLUMN_TAX = "tax";
    public static final String COLUMN_CATEGORY = "category";
    /**
     * The BOOLEAN columns get NUMERIC affinity, since SQLite has no separate boolean storage
     * class.
     */
    public static final String COLUMN_HAS_WHOLE_PRICE = "has_whole_price";
    /**
     * The two wholesale price columns and the two wholesale quantity columns are nullable and have
     * no default.
     */
    public static final String COLUMN_WHOLE_PRICE_1= "whole_price_1";
    public static final String COLUMN_WHOLE_PRICE_2= "whole_price_2";
    public static final String COLUMN_WHOLE_QTY_1= "whole_qty_1";
    public static final String COLUMN_WHOLE_QTY_2= "whole_qty_2";
    public static final String COLUMN_COMPANY_ID = "company_id";
    public static final String COLUMN_PARENT = "parent";
    public static final String COLUMN_TYPE = "type";
    /**
     * Declared VARCHAR(50), but SQLite does not enforce the length, so longer strings are stored
     * whole.
     */
    public static final String COLUMN_UUID = "uuid";
    /**
     * Defaults to 0 when an insert leaves it out; an explicit null is rejected by NOT NULL.
     */
    public static final String COLUMN_FAVORITE = "is_favorite";
    public static final String COLUMN_HAS_MODIFIER = "has_modifier";
    public static final String COLUMN_HAS_VARIANT = "has_variant";
    public static final String COLUMN_USE_OUTLET_TAX = "use_outlet_tax";
    /**
     * Joined with ',' and no space, which SQLite parses the same way as the other separators.
     */
    public static final String COLUMN_CATEGORY_UUID ="category_uuid";

    // TableProducts table create statement
    public static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME +
            " (" + COLUMN_ID + " VARCHAR" +
            ", " + COLUMN_NAME + " VARCHAR NOT NULL" +
            ", " + COLUMN_SKU + " VARCHAR" +
            ", " + COLUMN_BARCODE + " VARCHAR" +
            ", " + COLUMN_DESC + " VARCHAR" +
            ", " + COLUMN_PRICE + " BIGINT NOT NULL" +
            ", " + COLUMN_IMG + " VARCHAR" +
            ", " + COLUMN_TAX + " SMALLINT NOT NULL" +
            ", " + COLUMN_CATEGORY + " VARCHAR" +
            ", " + COLUMN_HAS_WHOLE_PRICE + " BOOLEAN NOT NULL" +
            ", "+ COLUMN_WHOLE_PRICE_1 + " BIGINT" +
            ", "+ COLUMN_WHOLE_PRICE_2 + " BIGINT" +
            ", "+ COLUMN_WHOLE_QTY_1 + " INTEGER" +
            ", "+ COLUMN_WHOLE_QTY_2 + " INTEGER" +
            ", " + COLUMN_COMPANY_ID + " INTEGER" +
            ", " + COLUMN_PARENT + " INTEGER" +
            ", " + COLUMN_TYPE + " VARCHAR" +
            ", " + COLUMN_UUID + " VARCHAR(50)" +
            ", " + COLUMN_FAVORITE + " INTEGER NOT NULL DEFAULT 0" +
            ", " + COLUMN_HAS_MODIFIER + " BOOLEAN" +
            ", " + COLUMN_HAS_VARIANT + " BOOLEAN" +
            ", " + COLUMN_USE_OUTLET_TAX + " BOOLEAN" +
            "," + COLUMN_CATEGORY_UUID + " VARCHAR"+
            ")";
}
