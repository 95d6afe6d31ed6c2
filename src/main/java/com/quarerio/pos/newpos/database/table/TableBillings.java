/*
 * Names the billings table and its sixteen columns, and builds the statement that creates it from
 * those same constants. Renaming a constant's value therefore changes both the created schema and
 * any query that uses the constant.
 */
package com.quarerio.pos.newpos.database.table;

public class TableBillings {

    public static final String TABLE_NAME = "billings";

    public static final String COLUMN_SUBSCRIPTION_TYPE = "subscription_type";
    public static final String COLUMN_TRIAL_END_DATE = "trial_end_date";
    public static final String COLUMN_FREE_DAILY_ORDERS = "free_daily_orders";
    public static final String COLUMN_FREE_CURRENT_ORDERS = "free_current_orders";
    public static final String COLUMN_PAID_LOGIN_BLOCK_DATE = "paid_login_block_date";
    public static final String COLUMN_PAID_NOTIFICATION_DATE = "paid_notification_date";
    public static final String COLUMN_PAID_CHURN_DATE = "paid_churn_date";
    /**
     * These constants carry a FREE_ prefix, but the stored columns are max_monthly_transactions
     * and monthly_done_transactions, so hand-written SQL must use the string values.
     */
    public static final String COLUMN_FREE_MAX_MONTHLY_TRANSACTIONS = "max_monthly_transactions";
    public static final String COLUMN_FREE_MONTHLY_DONE_TRANSACTIONS = "monthly_done_transactions";
    public static final String COLUMN_TIER = "tier";
    public static final String COLUMN_TRANSACTION_HISTORY_PERIOD = "transaction_history_period";
    public static final String COLUMN_UPGRADE_LINK = "upgrade_link";
    /**
     * Dates and timestamps in this table are declared TEXT, so their format is whatever the writer
     * stores, and comparisons on them compare text.
     */
    public static final String COLUMN_LAST_TRANSACTION_DEVICE_TIMESTAMP = "last_transaction_device_timestamp";

    public static final String COLUMN_QTY_TRANSACTION = "qty_transaction";
    public static final String COLUMN_QTY_TRANSACTION_LIMIT = "qty_transaction_limit";
    public static final String COLUMN_SHOW_APP_RATES_DIALOG = "show_app_rates_dialog";

    /**
     * subscription_type is the only NOT NULL column, so an insert must supply it while every other
     * column may stay NULL. No key or UNIQUE constraint is declared, so duplicate rows are
     * accepted.
     */
    public static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
            COLUMN_SUBSCRIPTION_TYPE + " TEXT NOT NULL, " +
            COLUMN_TRIAL_END_DATE + " TEXT, " +
            COLUMN_FREE_DAILY_ORDERS +  " INTEGER, " +
            COLUMN_FREE_CURRENT_ORDERS +  " INTEGER, " +
            COLUMN_PAID_LOGIN_BLOCK_DATE + " TEXT, " +
            COLUMN_PAID_NOTIFICATION_DATE + " TEXT, " +
            COLUMN_PAID_CHURN_DATE + " TEXT, " +
            COLUMN_FREE_MAX_MONTHLY_TRANSACTIONS + " INTEGER, " +
            COLUMN_FREE_MONTHLY_DONE_TRANSACTIONS + " INTEGER, " +
            COLUMN_TIER + " TEXT, " +
            COLUMN_TRANSACTION_HISTORY_PERIOD + " INTEGER, " +
            COLUMN_UPGRADE_LINK + " TEXT, " +
            COLUMN_LAST_TRANSACTION_DEVICE_TIMESTAMP + " TEXT," +
            COLUMN_QTY_TRANSACTION + " INTEGER," +
            COLUMN_QTY_TRANSACTION_LIMIT + " INTEGER," +
            COLUMN_SHOW_APP_RATES_DIALOG + " TEXT" +
            ")" ;
}
