/*
 * Defines reconciliation_integrated_payments, with one row per integrated payment total of a
 * reconciliation, linked to it by reconciliation_id.
 */
package com.quarerio.pos.newpos.database.table;

public class TableReconciliationIntegratedPayments {
    public static final String TABLE_NAME = "reconciliation_integrated_payments";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_RECONCILE_ID = "reconciliation_id";
    public static final String COLUMN_METHOD = "method";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_AMOUNT = "amount";
    /**
     * amount is TEXT, so SQLite keeps values as written and compares them as strings.
     * reconciliation_id is BIGINT, which gets INTEGER affinity.
     */
    public static final String SQL_CREATE_TABLE =
            "CREATE TABLE " +
                    TABLE_NAME + " (" +
                    COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    COLUMN_RECONCILE_ID + " BIGINT, " +
                    COLUMN_METHOD + " TEXT, " +
                    COLUMN_TITLE + " TEXT, " +
                    COLUMN_AMOUNT + " TEXT " +
                    ")";

}
