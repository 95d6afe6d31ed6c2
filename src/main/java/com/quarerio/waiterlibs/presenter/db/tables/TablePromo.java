/*
 * Names the promo table and its twenty-two columns and concatenates them into its CREATE
 * statement. Every promo row must carry a type, a date range, a time range and a title, and can
 * also hold discount, purchase, free-product, quantity and category settings.
 */
package com.quarerio.waiterlibs.presenter.db.tables;

public class TablePromo {
    // TablePromo table name
    public static final String TABLE_NAME = "promo";
    // TablePromo table column names
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_TYPE = "type";
    /**
     * The dates are NUMERIC and the times are TEXT; all four, plus type and title, are NOT NULL
     * with no default, so each insert must supply them.
     */
    public static final String COLUMN_START_DATE = "start_date";
    public static final String COLUMN_END_DATE = "end_date";
    public static final String COLUMN_START_TIME = "start_time";
    public static final String COLUMN_END_TIME = "end_time";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_PRODUCT_ID = "product_id";
    /**
     * DOUBLE gets REAL affinity, so a stored 10 reads back as 10.0.
     */
    public static final String COLUMN_DISCOUNT = "discount";
    public static final String COLUMN_DISCOUNT_TYPE = "discount_type";
    public static final String COLUMN_MIN_PURCHASE = "min_purchase";
    public static final String COLUMN_PURCHASE_TYPE = "purchase_type";
    public static final String COLUMN_GET_FREE = "get_free";
    public static final String COLUMN_FREE_PRODUCT_ID = "free_product_id";
    /**
     * NUMERIC affinity turns a whole-number text such as '1' into the integer 1 when it is stored.
     */
    public static final String COLUMN_IS_MULTIPLE = "is_multiple";
    public static final String COLUMN_DAY_LIST = "day_list";
    /**
     * INT and INTEGER both give INTEGER affinity, so min_qty and get_qty are stored like
     * min_purchase and get_free.
     */
    public static final String COLUMN_MIN_QTY = "min_qty";
    public static final String COLUMN_GET_QTY = "get_qty";
    public static final String COLUMN_BUY_AT = "buy_at";
    public static final String COLUMN_ACTIVE = "active";
    public static final String COLUMN_CATEGORY_UUID = "category_uuid";
    /**
     * Listed last here, but SQL_CREATE_TABLE declares it between day_list and min_qty, which fixes
     * its position in SELECT * results.
     */
    public static final String COLUMN_UUID = "uuid";

    // TablePromo table create statement
    public static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME +
            " (" + COLUMN_ID + " VARCHAR PRIMARY KEY " +
            ", " + COLUMN_TYPE + " TEXT NOT NULL" +
            ", " + COLUMN_START_DATE + " NUMERIC NOT NULL" +
            ", " + COLUMN_END_DATE + " NUMERIC NOT NULL" +
            ", " + COLUMN_START_TIME + " TEXT NOT NULL" +
            ", " + COLUMN_END_TIME + " TEXT NOT NULL" +
            ", " + COLUMN_TITLE + " TEXT NOT NULL" +
            ", " + COLUMN_PRODUCT_ID + " VARCHAR" +
            ", " + COLUMN_DISCOUNT + " DOUBLE" +
            ", " + COLUMN_DISCOUNT_TYPE + " TEXT" +
            ", " + COLUMN_MIN_PURCHASE + " INTEGER" +
            ", "+ COLUMN_PURCHASE_TYPE + " TEXT" +
            ", "+ COLUMN_GET_FREE + " INTEGER" +
            ", "+ COLUMN_FREE_PRODUCT_ID + " TEXT" +
            ", "+ COLUMN_IS_MULTIPLE + " NUMERIC" +
            ", "+ COLUMN_DAY_LIST + " TEXT" +
            ", "+ COLUMN_UUID + " TEXT" +
            ","+ COLUMN_MIN_QTY + " INT" +
            ", "+ COLUMN_GET_QTY + " INT" +
            ", "+ COLUMN_BUY_AT + " VARCHAR" +
            ", "+ COLUMN_ACTIVE + " INTEGER" +
            ", "+ COLUMN_CATEGORY_UUID + " TEXT" +
            ")";
}
