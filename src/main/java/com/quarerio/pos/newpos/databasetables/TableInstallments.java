/*
 * Defines the SQLite schema for installment rows: one constant per column name and a CREATE TABLE
 * statement built from those constants, so queries can refer to columns by constant instead of by
 * literal. Changing a constant's value changes the column name only in tables created from
 * SQL_CREATE_TABLE after that change.
 */
package com.quarerio.pos.newpos.databasetables;

public class TableInstallments {
    public static final String TABLE_NAME = "transaction_installments";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_UUID = "uuid";
    public static final String COLUMN_ORDER_ID = "order_id";
    public static final String COLUMN_SERVER_ID = "server_id";
    public static final String COLUMN_PAID_STATUS = "is_paid";
    public static final String COLUMN_AMOUNT = "amount";
    public static final String COLUMN_INSTALLMENT_PERIOD = "installment_period";
    public static final String COLUMN_DP_AMOUNT = "down_payment_amount";
    public static final String COLUMN_DUE_DATE = "due_date";
    public static final String COLUMN_IS_RECONCILED = "is_reconciled";
    public static final String COLUMN_NOTES = "notes";
    public static final String COLUMN_NEXT_DUE_DATE = "next_due_date";
    public static final String COLUMN_NEXT_PAID_AMOUNT = "next_paid_amount";
    public static final String COLUMN_PAID_DATE = "paid_date";
    public static final String COLUMN_CASHIER = "cashier";
    public static final String COLUMN_PAYMENT_METHOD_NAME = "payment_method_name";
    public static final String COLUMN_PAYMENT_METHOD = "payment_method";
    public static final String COLUMN_PAYMENT_METHOD_UUID = "payment_method_uuid";
    public static final String COLUMN_PAYMENT_METHOD_TYPE = "payment_method_type";
    public static final String COLUMN_IS_INTEGRATION = "is_integration";
    /**
     * reconcile_id is declared below as BOOLEAN DEFAULT 0, so an insert that omits it stores 0. It
     * is the only column with a default, so any other column left out of an insert stores NULL.
     */
    public static final String COLUMN_RECONCILE_ID = "reconcile_id";
    public static final String COLUMN_CHANGE = "change";
    public static final String COLUMN_AMOUNT_BASE = "amount_base";
    public static final String COLUMN_CHANGE_BASE = "change_base";


    /**
     * There is no IF NOT EXISTS clause, so running this against a database that already has
     * transaction_installments makes SQLite raise an error. Under SQLite affinity rules, BOOLEAN
     * and DATETIME columns get NUMERIC affinity, DOUBLE gets REAL, BIGINT gets INTEGER and VARCHAR
     * gets TEXT. AUTOINCREMENT keeps ids from being reused after rows are deleted.
     */
    public static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ("
            + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + COLUMN_UUID + " TEXT, "
            + COLUMN_ORDER_ID + " INTEGER, "
            + COLUMN_SERVER_ID + " VARCHAR, "
            + COLUMN_PAID_STATUS + " BOOLEAN, "
            + COLUMN_AMOUNT + " DOUBLE, "
            + COLUMN_INSTALLMENT_PERIOD + " INTEGER, "
            + COLUMN_DP_AMOUNT + " DOUBLE, "
            + COLUMN_DUE_DATE + " BIGINT, "
            + COLUMN_IS_RECONCILED + " BOOLEAN, "
            + COLUMN_NOTES + " TEXT, "
            + COLUMN_NEXT_DUE_DATE + " BIGINT, "
            + COLUMN_NEXT_PAID_AMOUNT + " DOUBLE, "
            + COLUMN_PAID_DATE + " DATETIME, "
            + COLUMN_CASHIER + " TEXT, "
            + COLUMN_PAYMENT_METHOD_NAME + " TEXT, "
            + COLUMN_PAYMENT_METHOD + " TEXT, "
            + COLUMN_PAYMENT_METHOD_UUID + " TEXT, "
            + COLUMN_PAYMENT_METHOD_TYPE + " TEXT, "
            + COLUMN_IS_INTEGRATION + " BIGINT, "
            + COLUMN_RECONCILE_ID + " BOOLEAN DEFAULT 0, "
            + COLUMN_CHANGE + " DOUBLE, "
            + COLUMN_AMOUNT_BASE + " DOUBLE, "
            + COLUMN_CHANGE_BASE + " DOUBLE "
            + ")";
}
