/*
 * Declares the promo table and its CREATE TABLE statement. id is a VARCHAR PRIMARY KEY, so the
 * caller supplies it, and a second insert with the same id fails instead of adding a row. type,
 * both dates, both times and title are NOT NULL without defaults, so every insert must supply
 * them. uuid is a separate TEXT column.
 */
package com.quarerio.pos.newpos.database.table;

public class TablePromo {
    public static final String TABLE_NAME = "promo";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_TYPE = "type";
    /**
     * Dates are NUMERIC, so numeric values compare as numbers. start_time and end_time are TEXT
     * and compare as strings, so date and time filters work on different types.
     */
    public static final String COLUMN_START_DATE = "start_date";
    public static final String COLUMN_END_DATE = "end_date";
    public static final String COLUMN_START_TIME = "start_time";
    public static final String COLUMN_END_TIME = "end_time";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_PRODUCT_ID = "product_id";
    public static final String COLUMN_DISCOUNT = "discount";
    public static final String COLUMN_DISCOUNT_TYPE = "discount_type";
    public static final String COLUMN_MIN_PURCHASE = "min_purchase";
    public static final String COLUMN_PURCHASE_TYPE = "purchase_type";
    public static final String COLUMN_GET_FREE = "get_free";
    public static final String COLUMN_FREE_PRODUCT_ID = "free_product_id";
    /**
     * NUMERIC affinity: a 0 or 1 written here is stored as an integer.
     */
    public static final String COLUMN_IS_MULTIPLE = "is_multiple";
    public static final String COLUMN_DAY_LIST = "day_list";
    /**
     * Declared INT, which still gives integer affinity in SQLite. Like min_qty, it is nullable.
     */
    public static final String COLUMN_GET_QTY = "get_qty";
    public static final String COLUMN_MIN_QTY = "min_qty";
    public static final String COLUMN_BUY_AT = "buy_at";
    public static final String COLUMN_UUID = "uuid";
    public static final String COLUMN_ACTIVE = "active";
    public static final String COLUMN_CATEGORY_UUID = "category_uuid";
    public static final String COLUMN_IS_APPLIED_TO_CUSTOMER_TYPE = "is_applied_to_customer_types";
    /**
     * Stored as free TEXT; the schema does not validate it.
     */
    public static final String COLUMN_QUOTA_JSON = "quota_json";

    /**
     * uuid, min_qty and get_qty appear here in a different order from their constants, and
     * positional reads follow this order.
     */
    public static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
            COLUMN_ID + " VARCHAR PRIMARY KEY , " +
            COLUMN_TYPE + " TEXT NOT NULL, " +
            COLUMN_START_DATE + " NUMERIC NOT NULL, " +
            COLUMN_END_DATE + " NUMERIC NOT NULL, " +
            COLUMN_START_TIME + " TEXT NOT NULL, " +
            COLUMN_END_TIME + " TEXT NOT NULL, " +
            COLUMN_TITLE + " TEXT NOT NULL, " +
            COLUMN_PRODUCT_ID + " VARCHAR, " +
            COLUMN_DISCOUNT + " DOUBLE, " +
            COLUMN_DISCOUNT_TYPE + " TEXT, " +
            COLUMN_MIN_PURCHASE + " INTEGER, " +
            COLUMN_PURCHASE_TYPE + " TEXT, " +
            COLUMN_GET_FREE + " INTEGER, " +
            COLUMN_FREE_PRODUCT_ID + " TEXT, " +
            COLUMN_IS_MULTIPLE + " NUMERIC, " +
            COLUMN_DAY_LIST + " TEXT, " +
            COLUMN_UUID + " TEXT," +
            COLUMN_MIN_QTY + " INT, " +
            COLUMN_GET_QTY + " INT, " +
            COLUMN_BUY_AT + " VARCHAR, " +
            COLUMN_ACTIVE + " INTEGER, " +
            COLUMN_CATEGORY_UUID + " TEXT, " +
            COLUMN_IS_APPLIED_TO_CUSTOMER_TYPE + " INTEGER, " +
            COLUMN_QUOTA_JSON + " TEXT" +
            ")";
}
