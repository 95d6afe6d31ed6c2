/*
 * Defines the promo_items table, one row per item in a promo, and the string values its item_type
 * and type columns take. The key column is BaseColumns._ID.
 */
package com.quarerio.pos.newpos.database.table;

import android.provider.BaseColumns;

public class TablePromoItems implements BaseColumns {
    public static final String TABLE_NAME = "promo_items";
    public static final String COLUMN_PROMO_ID = "promo_id";
    public static final String COLUMN_ITEM_ID = "item_id";
    public static final String COLUMN_ITEM_TYPE = "item_type";
    public static final String COLUMN_QTY = "qty";
    public static final String COLUMN_AMOUNT = "amount";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_DISCOUNT = "discount";

    /**
     * These are the values for item_type. The schema has no CHECK constraint, so SQLite also
     * accepts any other text in that column.
     */
    public interface ENUM_ITEM_TYPE {
        String PRODUCT = "product";
        String CATEGORY = "category";
        String BUNDLING = "bundling";
    }

    /**
     * These are the values for the type column, which marks a row as the buy side or the get side
     * of the promo.
     */
    public interface ENUM_TYPE {
        String BUY = "buy";
        String GET = "get";
    }

    /**
     * qty is required, while amount and discount are nullable DOUBLE columns with REAL affinity,
     * so a row can set either, both or neither.
     */
    public static final String SQL_CREATE_TABLE =
            "CREATE TABLE " +
                    TablePromoItems.TABLE_NAME + " (" +
                    TablePromoItems._ID + " INTEGER PRIMARY KEY, " +
                    TablePromoItems.COLUMN_PROMO_ID + " VARCHAR NOT NULL, "+
                    TablePromoItems.COLUMN_ITEM_ID + " VARCHAR NOT NULL, "+
                    TablePromoItems.COLUMN_ITEM_TYPE + " VARCHAR NOT NULL, "+
                    TablePromoItems.COLUMN_QTY + " INTEGER NOT NULL, "+
                    TablePromoItems.COLUMN_AMOUNT + " DOUBLE, "+
                    TablePromoItems.COLUMN_TYPE + " VARCHAR NOT NULL, "+
                    TablePromoItems.COLUMN_DISCOUNT + " DOUBLE)";
}
