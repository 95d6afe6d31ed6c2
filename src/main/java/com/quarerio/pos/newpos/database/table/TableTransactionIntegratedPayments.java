/*
 * Defines transaction_integrated_payments, one row per integrated payment on an order. Each row
 * holds the method's uuid, method and title, the amount and change as text, a data_json string, a
 * data_status code and a data_key.
 */
package com.quarerio.pos.newpos.database.table;

public class TableTransactionIntegratedPayments {

    public static final String TABLE_NAME = "transaction_integrated_payments";
    public static final String COLUMN_ID = "id";

    public static final String COLUMN_ORDER_ID = "order_id";

    public static final String COLUMN_UUID = "custom_payment_method_uuid";

    public static final String COLUMN_METHOD = "method";

    public static final String COLUMN_TITLE = "title";

    public static final String COLUMN_AMOUNT = "amount";

    public static final String COLUMN_CHANGE = "change";

    public static final String COLUMN_DATA_JSON = "data_json";

    /**
     * data_status is SMALLINT(2), which gets INTEGER affinity with the width ignored. It defaults
     * to 0 when an insert omits it.
     */
    public static final String COLUMN_DATA_STATUS = "data_status";

    public static final String COLUMN_DATA_KEY = "data_key";

    /**
     * order_id here is INTEGER while transaction_payments uses BIGINT. Both get INTEGER affinity,
     * so joins on order_id compare values the same way. amount and change are TEXT and compare as
     * strings.
     */
    public static final String SQL_CREATE_TABLE =
            "CREATE TABLE " +
                    TABLE_NAME + " (" +
                    COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    COLUMN_ORDER_ID + " INTEGER, " +
                    COLUMN_UUID + " TEXT, " +
                    COLUMN_METHOD + " TEXT, " +
                    COLUMN_TITLE + " TEXT, " +
                    COLUMN_AMOUNT + " TEXT, "+
                    COLUMN_CHANGE + " TEXT, "+
                    COLUMN_DATA_JSON + " TEXT, "+
                    COLUMN_DATA_STATUS + " SMALLINT(2) DEFAULT 0, "+
                    COLUMN_DATA_KEY + " TEXT " +
                    ")";
}
