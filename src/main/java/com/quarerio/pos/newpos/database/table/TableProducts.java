/*
 * Declares the products table with one constant per column and a CREATE TABLE statement
 * concatenated from them. Unlike the other tables here that use an autoincrement id, id is a plain
 * nullable VARCHAR with no key. SQLite therefore neither assigns it nor rejects duplicates, and
 * rows are told apart only by SQLite's hidden rowid. uuid is a separate VARCHAR(50) column.
 */
package com.quarerio.pos.newpos.database.table;

public class TableProducts {
    public static final String TABLE_NAME = "products";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_SKU = "sku";
    public static final String COLUMN_BARCODE = "barcode";
    public static final String COLUMN_DESC = "desc";
    /**
     * name, price, tax and has_whole_price are NOT NULL without defaults, so an insert lacking any
     * of them fails.
     */
    public static final String COLUMN_PRICE = "price";
    public static final String COLUMN_IMG = "img";
    public static final String COLUMN_TAX = "tax";
    public static final String COLUMN_CATEGORY = "category";
    /**
     * The wholesale tier columns are nullable, and the schema does not tie them to this flag; a
     * row can set the flag with no tiers, or the reverse.
     */
    public static final String COLUMN_HAS_WHOLE_PRICE = "has_whole_price";
    public static final String COLUMN_WHOLE_PRICE_1 = "whole_price_1";
    public static final String COLUMN_WHOLE_PRICE_2 = "whole_price_2";
    public static final String COLUMN_WHOLE_QTY_1 = "whole_qty_1";
    public static final String COLUMN_WHOLE_QTY_2 = "whole_qty_2";
    public static final String COLUMN_COMPANY_ID = "company_id";
    public static final String COLUMN_PARENT = "parent";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_UUID = "uuid";
    /**
     * NOT NULL DEFAULT 0. It lives alongside the separate product_favorite table, and the schema
     * does not keep the two in step.
     */
    public static final String COLUMN_FAVORITE = "is_favorite";
    public static final String COLUMN_HAS_MODIFIER = "has_modifier";
    public static final String COLUMN_HAS_VARIANT = "has_variant";
    public static final String COLUMN_USE_OUTLET_TAX = "use_outlet_tax";
    public static final String COLUMN_CATEGORY_UUID = "category_uuid";
    /**
     * stock and alert_stock_limit are DOUBLE, so stock levels can be fractional, while prices are
     * BIGINT whole numbers.
     */
    public static final String COLUMN_STOCK = "stock";
    public static final String COLUMN_IS_STOCK_TRACKED = "is_stock_tracked";
    /**
     * is_on_sale and is_bundling are NOT NULL DEFAULT 0, so they read 0 when an insert leaves them
     * out.
     */
    public static final String COLUMN_IS_ON_SALE = "is_on_sale";
    public static final String COLUMN_STOCK_UNIT = "stock_unit";
    public static final String COLUMN_IS_BUNDLING = "is_bundling";
    public static final String COLUMN_BUNDLING_ID = "bundling_id";
    public static final String COLUMN_PRICE_BEFORE_DISCOUNT = "price_before_discount";

    public static final String COLUMN_HAS_ALERT_STOCK = "has_alert_stock";
    public static final String COLUMN_ALERT_STOCK_LIMIT = "alert_stock_limit";
    public static final String COLUMN_IS_SALES_BY_STOCK = "is_sales_by_stock";
    public static final String COLUMN_IS_COMMISSION_ACTIVE = "is_commission_active";
    public static final String COLUMN_IS_COMMISSION_MANDATORY = "is_commission_mandatory";

    /**
     * From price_before_discount onward the separators are written without a following space;
     * SQLite accepts this.
     */
    public static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
            COLUMN_ID + " VARCHAR, " +
            COLUMN_NAME + " VARCHAR NOT NULL, " +
            COLUMN_SKU + " VARCHAR, " +
            COLUMN_BARCODE + " VARCHAR, " +
            COLUMN_DESC + " VARCHAR, " +
            COLUMN_PRICE + " BIGINT NOT NULL, " +
            COLUMN_IMG + " VARCHAR, " +
            COLUMN_TAX + " SMALLINT NOT NULL, " +
            COLUMN_CATEGORY + " VARCHAR, " +
            COLUMN_HAS_WHOLE_PRICE + " BOOLEAN NOT NULL, " +
            COLUMN_WHOLE_PRICE_1 + " BIGINT, " +
            COLUMN_WHOLE_PRICE_2 + " BIGINT, " +
            COLUMN_WHOLE_QTY_1 + " INTEGER, " +
            COLUMN_WHOLE_QTY_2 + " INTEGER, " +
            COLUMN_COMPANY_ID + " INTEGER, " +
            COLUMN_PARENT + " INTEGER, " +
            COLUMN_TYPE + " VARCHAR, " +
            COLUMN_UUID + " VARCHAR(50), " +
            COLUMN_FAVORITE + " INTEGER NOT NULL DEFAULT 0, " +
            COLUMN_HAS_MODIFIER + " BOOLEAN, " +
            COLUMN_HAS_VARIANT + " BOOLEAN, " +
            COLUMN_USE_OUTLET_TAX + " BOOLEAN, " +
            COLUMN_CATEGORY_UUID + " VARCHAR, " +
            COLUMN_STOCK + " DOUBLE, " +
            COLUMN_IS_STOCK_TRACKED + " BOOLEAN, " +
            COLUMN_IS_ON_SALE + " BOOLEAN NOT NULL DEFAULT 0, " +
            COLUMN_STOCK_UNIT + " VARCHAR, " +
            COLUMN_IS_BUNDLING + " BOOLEAN NOT NULL DEFAULT 0, " +
            COLUMN_BUNDLING_ID + " VARCHAR, " +
            COLUMN_PRICE_BEFORE_DISCOUNT + " BIGINT," +
            COLUMN_HAS_ALERT_STOCK + " BOOLEAN," +
            COLUMN_ALERT_STOCK_LIMIT + " DOUBLE," +
            COLUMN_IS_SALES_BY_STOCK + " BOOLEAN," +
            COLUMN_IS_COMMISSION_ACTIVE + " BOOLEAN," +
            COLUMN_IS_COMMISSION_MANDATORY + " BOOLEAN" +
            ")";
}
