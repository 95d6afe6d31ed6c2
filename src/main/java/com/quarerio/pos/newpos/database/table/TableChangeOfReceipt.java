/*
 * Names the change_of_receipt table, with a timestamp, a payment receipt code and a finish receipt
 * code per row, and builds its CREATE TABLE statement.
 */
package com.quarerio.pos.newpos.database.table;

public class TableChangeOfReceipt {
    public static final String TABLE_NAME = "change_of_receipt";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_TIMESTAMP = "timestamp";
    public static final String COLUMN_PAYMENT_RECEIPT_CODE = "payment_receipt_code";
    public static final String COLUMN_FINISH_RECEIPT_CODE = "finish_receipt_code";

    /**
     * Every column but id accepts NULL, and the timestamp is stored as TEXT rather than a date
     * type.
     */
    public static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
            COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUMN_TIMESTAMP + " TEXT, " +
            COLUMN_PAYMENT_RECEIPT_CODE + " TEXT, " +
            COLUMN_FINISH_RECEIPT_CODE + " TEXT " +
            ")";
}
