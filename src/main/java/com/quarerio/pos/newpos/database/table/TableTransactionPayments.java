/*
 * Defines transaction_payments, one row per payment method used on an order, holding the method's
 * uuid, method, title, amount and change.
 */
package com.quarerio.pos.newpos.database.table;

public class TableTransactionPayments {
    public static final String TABLE_NAME = "transaction_payments";
    public static final String COLUMN_ID = "id";

    public static final String COLUMN_ORDER_ID = "order_id";

    public static final String COLUMN_UUID = "custom_payment_method_uuid";

    public static final String COLUMN_METHOD = "method";

    public static final String COLUMN_TITLE = "title";

    public static final String COLUMN_AMOUNT = "amount";

    public static final String COLUMN_CHANGE = "change";
    /**
     * amount and change are TEXT, so values are kept as written and compare as strings. order_id
     * is BIGINT with INTEGER affinity, and no column other than id is required.
     */
    public static final String SQL_CREATE_TABLE =
            "CREATE TABLE " +
                    TABLE_NAME + " (" +
                    COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    COLUMN_ORDER_ID + " BIGINT, " +
                    COLUMN_UUID + " TEXT, " +
                    COLUMN_METHOD + " TEXT, " +
                    COLUMN_TITLE + " TEXT, " +
                    COLUMN_AMOUNT + " TEXT, "+
                    COLUMN_CHANGE + " TEXT "+
                    ")";
}
