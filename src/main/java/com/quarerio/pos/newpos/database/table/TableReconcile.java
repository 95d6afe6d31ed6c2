/*
 * Holds the names and CREATE TABLE statement of the reconcile table. Each row holds one
 * reconciliation: its operator, sales and void totals, cash in and out, per-method amounts, saved
 * order count, the order begin and end times, markup and installment figures. Other tables in this
 * package carry a reconciliation_id column for per-method breakdowns.
 */
package com.quarerio.pos.newpos.database.table;

public class TableReconcile {
    public static final String TABLE_NAME = "reconcile";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_OPERATOR = "operator";
    public static final String COLUMN_SALES_AMOUNT = "sales_amount";
    public static final String COLUMN_VOID_AMOUNT = "void_amount";
    public static final String COLUMN_CASH_IN = "cash_in";
    public static final String COLUMN_CASH_OUT = "cash_out";
    public static final String COLUMN_CASH = "cash";
    public static final String COLUMN_CARD = "card";
    public static final String COLUMN_ECASH = "ecash";
    public static final String COLUMN_BNI_YAP = "bni_yap";
    public static final String COLUMN_TOTAL_SAVED_ORDER = "total_saved_order";
    public static final String COLUMN_RECON_CODE = "recon_code";
    public static final String COLUMN_ACTUAL_INCOME = "actual_income";
    public static final String COLUMN_TIMESTAMP = "timestamp";
    public static final String COLUMN_ORDER_BEGIN = "order_begin";
    public static final String COLUMN_ORDER_END = "order_end";
    public static final String COLUMN_SERVER_ID = "server_id";
    public static final String COLUMN_TOTAL_MARKUP = "total_markup";
    /**
     * These two constants map to names beginning with intallment_, so the column names differ from
     * the constant names; always go through the constants.
     */
    public static final String COLUMN_INSTALLMENT_INCOME_AMOUNT = "intallment_income_amount";
    public static final String COLUMN_INSTALLMENT_ACTUAL_SALES_AMOUNT = "intallment_actual_sales_amount";
    public static final String COLUMN_TOTAL_ONGOING_INSTALLMENT_ORDER = "total_ongoing_installment_order";
    /**
     * Columns are created in the order of this string, not the order the constants are declared.
     * Positional cursor access follows this list, so index 10 is timestamp, not total_saved_order.
     * void_amount, cash_in, cash_out and total_saved_order are VARCHAR with TEXT affinity, while
     * the other amounts are REAL. The DATETIME columns get NUMERIC affinity.
     */
    public static final String SQL_CREATE_TABLE =
            "CREATE TABLE " +
                    TABLE_NAME + " (" +
                    COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    COLUMN_OPERATOR + " VARCHAR , " +
                    COLUMN_SALES_AMOUNT + " REAL , " +
                    COLUMN_VOID_AMOUNT + " VARCHAR , " +
                    COLUMN_CASH_IN + " VARCHAR , " +
                    COLUMN_CASH_OUT + " VARCHAR , " +
                    COLUMN_CASH + " REAL , " +
                    COLUMN_CARD + " REAL , " +
                    COLUMN_ECASH + " REAL , " +
                    COLUMN_BNI_YAP + " REAL , " +
                    COLUMN_TIMESTAMP + " DATETIME, " +
                    COLUMN_ORDER_BEGIN + " DATETIME, " +
                    COLUMN_ORDER_END + " DATETIME,  " +
                    COLUMN_TOTAL_SAVED_ORDER + " VARCHAR, "+
                    COLUMN_SERVER_ID + " VARCHAR, "+
                    COLUMN_INSTALLMENT_INCOME_AMOUNT + " REAL, "+
                    COLUMN_TOTAL_ONGOING_INSTALLMENT_ORDER + " REAL, "+
                    COLUMN_INSTALLMENT_ACTUAL_SALES_AMOUNT + " REAL, "+
                    COLUMN_RECON_CODE + " VARCHAR, "+
                    COLUMN_TOTAL_MARKUP + " REAL, "+
                    COLUMN_ACTUAL_INCOME + " REAL "+

                    ")";
}
