/*
 * Defines reconciliation_payments, the per-payment-method amounts of a reconciliation, linked by
 * reconciliation_id. It has the same columns as reconciliation_integrated_payments plus
 * payment_method_uuid.
 */
package com.quarerio.pos.newpos.database.table;

public class TableReconciliationPayments {
    public static final String TABLE_NAME = "reconciliation_payments";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_RECONCILE_ID = "reconciliation_id";
    public static final String COLUMN_UUID = "payment_method_uuid";
    public static final String COLUMN_METHOD = "method";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_AMOUNT = "amount";
    /**
     * No column other than id is NOT NULL, so partial rows are accepted. amount has TEXT affinity
     * and compares as a string.
     */
    public static final String SQL_CREATE_TABLE =
            "CREATE TABLE " +
                    TABLE_NAME + " (" +
                    COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    COLUMN_RECONCILE_ID + " BIGINT, " +
                    COLUMN_UUID + " TEXT, " +
                    COLUMN_METHOD + " TEXT, " +
                    COLUMN_TITLE + " TEXT, " +
                    COLUMN_AMOUNT + " TEXT " +
                    ")";

}
