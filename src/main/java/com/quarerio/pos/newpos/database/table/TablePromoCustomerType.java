/*
 * Defines the promo_customer_type table, which links a promo_id to a customer type id and name.
 * The row key comes from BaseColumns._ID, so the key column is named _id.
 */
package com.quarerio.pos.newpos.database.table;

import android.provider.BaseColumns;

public class TablePromoCustomerType implements BaseColumns {
    public static final String TABLE_NAME = "promo_customer_type";
    public static final String COLUMN_PROMO_ID = "promo_id";
    public static final String COLUMN_CUSTOMER_TYPE_ID = "customer_type_id";
    public static final String COLUMN_CUSTOMER_TYPE_NAME = "customer_type_name";

    /**
     * _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so it aliases the rowid and SQLite may
     * reuse the id of a deleted highest row. promo_id and customer_type_name are required, while
     * customer_type_id may be null.
     */
    public static final String SQL_CREATE_TABLE =
            "CREATE TABLE " +
                    TablePromoCustomerType.TABLE_NAME + " (" +
                    TablePromoCustomerType._ID + " INTEGER PRIMARY KEY, " +
                    TablePromoCustomerType.COLUMN_PROMO_ID + " VARCHAR NOT NULL, "+
                    TablePromoCustomerType.COLUMN_CUSTOMER_TYPE_ID + " VARCHAR, "+
                    TablePromoCustomerType.COLUMN_CUSTOMER_TYPE_NAME + " VARCHAR NOT NULL)";
}
