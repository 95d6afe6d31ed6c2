/*
 * Defines transaction_ponta. Each row records, for an order, a member id and name, the transaction
 * amount with and without tax, and the resulting balance point. For both issuing and redeeming it
 * also records the point, fee, tax and total.
 */
package com.quarerio.pos.newpos.database.table;

public class TableTransactionPonta {
    public final static String TABLE_NAME = "transaction_ponta";
    public final static String COLUMN_ID ="id";
    public final static String COLUMN_ORDER_ID ="order_id";
    public final static String COLUMN_MEMBER_ID ="member_id";
    public final static String COLUMN_MEMBER_NAME ="member_name";
    public final static String COLUMN_TRANSACTION_AMOUNT_EXCLUDE_TAX ="transaction_amount_exclude_tax";
    public final static String COLUMN_TRANSACTION_AMOUNT_INCLUDE_TAX ="transaction_amount_include_tax";
    /**
     * Issue and redeem each have separate point, fee, tax and total columns. SQLite stores all
     * four independently and does not check how they relate.
     */
    public final static String COLUMN_ISSUE_POINT ="issue_point";
    public final static String COLUMN_ISSUE_FEE ="issue_fee";
    public final static String COLUMN_ISSUE_TAX ="issue_tax";
    public final static String COLUMN_ISSUE_TOTAL ="issue_total";
    public final static String COLUMN_REDEEM_POINT ="redeem_point";
    public final static String COLUMN_REDEEM_FEE ="redeem_fee";
    public final static String COLUMN_REDEEM_TAX ="redeem_tax";
    public final static String COLUMN_REDEEM_TOTAL ="redeem_total";
    public final static String COLUMN_BALANCE_POINT ="balance_point";

    /**
     * Every column except member_name and balance_point is NOT NULL. An insert must therefore give
     * all amounts, using 0 for a side that did not happen, or it fails with a constraint error.
     */
    public static final String SQL_CREATE_TABLE =
            "CREATE TABLE " +
                    TABLE_NAME + " (" +
                    COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    COLUMN_ORDER_ID + " INTEGER NOT NULL, " +
                    COLUMN_MEMBER_ID + " TEXT NOT NULL, " +
                    COLUMN_MEMBER_NAME + " TEXT, " +
                    COLUMN_TRANSACTION_AMOUNT_EXCLUDE_TAX + " INTEGER NOT NULL, " +
                    COLUMN_TRANSACTION_AMOUNT_INCLUDE_TAX + " INTEGER NOT NULL, " +
                    COLUMN_ISSUE_POINT + " INTEGER NOT NULL, " +
                    COLUMN_ISSUE_FEE + " INTEGER NOT NULL, " +
                    COLUMN_ISSUE_TAX + " INTEGER NOT NULL, " +
                    COLUMN_ISSUE_TOTAL + " INTEGER NOT NULL, " +
                    COLUMN_REDEEM_POINT + " INTEGER NOT NULL, " +
                    COLUMN_REDEEM_FEE + " INTEGER NOT NULL, " +
                    COLUMN_REDEEM_TAX + " INTEGER NOT NULL, " +
                    COLUMN_REDEEM_TOTAL + " INTEGER NOT NULL, " +
                    COLUMN_BALANCE_POINT + " INTEGER" +
                    ")";

}
