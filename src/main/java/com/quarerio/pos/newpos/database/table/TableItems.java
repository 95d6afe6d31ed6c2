/*
 * Names the items table and its twenty-six columns, and builds the CREATE TABLE statement from the
 * same constants. Each row carries an order_id, product identifiers, price and quantity figures,
 * and several TEXT columns whose names mark them as JSON payloads.
 */
package com.quarerio.pos.newpos.database.table;

public class TableItems {
    public static final String TABLE_NAME = "items";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_ORDER_ID = "order_id";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_TITLE = "title";
    /**
     * price is a BIGINT, a whole number, whereas price_amount and item_base_price are REAL, so
     * these price fields hold different numeric types.
     */
    public static final String COLUMN_PRICE = "price";
    public static final String COLUMN_TAX = "tax";
    /**
     * qty and prev_qty are REAL, so fractional quantities such as 0.5 are kept as given.
     */
    public static final String COLUMN_QTY = "qty";
    public static final String COLUMN_PRODUCT_ID = "product_id";
    public static final String COLUMN_PROMO_ID = "promo_id";
    public static final String COLUMN_DISCOUNT = "discount";
    public static final String COLUMN_DISCOUNT_UNIT = "discount_unit";
    public static final String COLUMN_REVISION = "revision";
    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_NOTE = "note";
    public static final String COLUMN_JSON_PROMO = "json_promo";
    public static final String COLUMN_PRODUCT_UUID = "product_uuid";
    public static final String COLUMN_USE_OUTLET_TAX = "use_outlet_tax";
    /**
     * COLUMN_CATEGORY maps to the column category_uuid.
     */
    public static final String COLUMN_CATEGORY = "category_uuid";
    public static final String COLUMN_PREV_QTY = "prev_qty";
    public static final String COLUMN_DATA_STATUS = "data_status";
    public static final String COLUMN_DATA_JSON = "data_json";
    public static final String COLUMN_PRICE_AMOUNT = "price_amount";
    public static final String COLUMN_ITEM_BASE_PRICE = "item_base_price";
    /**
     * The constant reads ITEM_IS_BUNDLING, but the stored column is is_item_bundling.
     */
    public static final String COLUMN_ITEM_IS_BUNDLING = "is_item_bundling";
    public static final String COLUMN_JSON_QUOTA_PROMO = "json_quota_promo";
    public static final String COLUMN_EMPLOYEE_JSON = "employee_json";

    /**
     * order_id, type, title, price, tax, qty, product_id, status and price_amount are NOT NULL
     * with no default and must be supplied on insert. revision, is_item_bundling, data_status and
     * item_base_price each default to 0 when omitted.
     */
    public static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
            COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUMN_ORDER_ID + " INTEGER NOT NULL, " +
            COLUMN_TYPE + " TEXT NOT NULL, " +
            COLUMN_TITLE + " VARCHAR NOT NULL, " +
            COLUMN_PRICE + " BIGINT NOT NULL, " +
            COLUMN_TAX + " SMALLINT NOT NULL, " +
            COLUMN_QTY + " REAL NOT NULL, " +
            COLUMN_PRODUCT_ID + " VARCHAR NOT NULL, " +
            COLUMN_PROMO_ID + " VARCHAR, " +
            COLUMN_DISCOUNT + " DOUBLE, " +
            COLUMN_DISCOUNT_UNIT + " VARCHAR, " +
            COLUMN_REVISION + " INTEGER NOT NULL DEFAULT 0, " +
            COLUMN_STATUS + " TEXT NOT NULL, " +
            COLUMN_NOTE + " TEXT," +
            COLUMN_JSON_PROMO + " TEXT, " +
            COLUMN_PRODUCT_UUID + " TEXT, " +
            COLUMN_USE_OUTLET_TAX + " BOOLEAN, " +
            COLUMN_CATEGORY + " TEXT, " +
            COLUMN_PREV_QTY + " REAL, " +
            COLUMN_DATA_STATUS + " SMALLINT(2) DEFAULT 0, " +
            COLUMN_DATA_JSON + " TEXT, " +
            COLUMN_PRICE_AMOUNT + " REAL NOT NULL, " +
            COLUMN_ITEM_BASE_PRICE + " REAL DEFAULT 0, "+
            COLUMN_ITEM_IS_BUNDLING + " INTEGER NOT NULL DEFAULT 0, " +
            COLUMN_JSON_QUOTA_PROMO + " TEXT, "+
            COLUMN_EMPLOYEE_JSON + " TEXT " +
            ")";
}
