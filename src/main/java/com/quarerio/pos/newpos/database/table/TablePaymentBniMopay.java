/*
 * Names a table of payment records as payment_bni_yap, lists its column names, and concatenates
 * them into a CREATE TABLE statement. Only two columns are constrained. The id is assigned by
 * AUTOINCREMENT, and created_date is NOT NULL with no default, so every insert must supply it.
 * Each other column accepts null.
 */
package com.quarerio.pos.newpos.database.table;

public class TablePaymentBniMopay {

    public static final String TABLE_NAME = "payment_bni_yap";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_MID = "mid";
    public static final String COLUMN_TID = "tid";
    /**
     * amount, payment_amount and payment_amount_fee are three independent BIGINT columns. The
     * schema defines no relation between them.
     */
    public static final String COLUMN_AMOUNT = "amount";
    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_APP_ACCOUNT_PAYMENT_ID = "app_accounts_payment_id";
    public static final String COLUMN_MVISA_TRANSACTION_ID = "mvisa_transaction_id";
    public static final String COLUMN_ACCOUNT_ID = "account_id";
    public static final String COLUMN_MERCHANT_PAN = "merchant_pan";
    /**
     * The plain and _raw variants of the merchant and consumer values are separate TEXT columns,
     * and nothing keeps them consistent.
     */
    public static final String COLUMN_MERCHANT_PAN_RAW = "merchant_pan_raw";
    public static final String COLUMN_MERCHANT_NAME = "merchant_name";
    public static final String COLUMN_PAYMENT_AMOUNT = "payment_amount";
    public static final String COLUMN_PAYMENT_AMOUNT_FEE = "payment_amount_fee";
    public static final String COLUMN_TRANSACTION_DATE = "transaction_date";
    public static final String COLUMN_CONSUMER_NAME = "consumer_name";
    public static final String COLUMN_CONSUMER_PAN = "consumer_pan";
    public static final String COLUMN_CONSUMER_PAN_RAW = "consumer_pan_raw";
    public static final String COLUMN_TERMINAL_ID = "terminal_id";
    public static final String COLUMN_CREATED_DATE = "created_date";
    public static final String COLUMN_UPDATED_DATE = "updated_date";

    /**
     * terminal_id is created last here even though its constant is declared earlier. Positional
     * access follows this order.
     */
    public static final String SQL_CREATE_TABLE = "CREATE TABLE "+TABLE_NAME+" (" +
            COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUMN_MID + " TEXT, " +
            COLUMN_TID + " TEXT, " +
            COLUMN_AMOUNT + " BIGINT, " +
            COLUMN_STATUS + " TEXT, " +
            COLUMN_APP_ACCOUNT_PAYMENT_ID + " TEXT, " +
            COLUMN_MVISA_TRANSACTION_ID + " TEXT, " +
            COLUMN_ACCOUNT_ID + " TEXT, " +
            COLUMN_MERCHANT_PAN + " TEXT, " +
            COLUMN_MERCHANT_PAN_RAW + " TEXT, " +
            COLUMN_MERCHANT_NAME + " TEXT, " +
            COLUMN_PAYMENT_AMOUNT + " BIGINT, " +
            COLUMN_PAYMENT_AMOUNT_FEE + " BIGINT, " +
            COLUMN_TRANSACTION_DATE + " DATETIME, " +
            COLUMN_CONSUMER_NAME + " TEXT, " +
            COLUMN_CONSUMER_PAN + " TEXT, " +
            COLUMN_CONSUMER_PAN_RAW + " TEXT, " +
            COLUMN_CREATED_DATE + " DATETIME NOT NULL, "+
            COLUMN_UPDATED_DATE + " DATETIME, " +
            COLUMN_TERMINAL_ID + " TEXT" +
            ")";
}
