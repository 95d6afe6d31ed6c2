/*
 * Defines reconciliation_ponta, which holds one redeem amount per reconciliation row.
 */
package com.quarerio.pos.newpos.database.table;

public class TableReconciliationPonta {
    public static final  String TABLE_NAME = "reconciliation_ponta";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_RECONCILIATION_ID = "reconciliation_id";
    public static final String COLUMN_REDEEM_AMOUNT = "redeem_amount";

    /**
     * reconciliation_id and redeem_amount are both required integers, so an insert missing either
     * one fails with a constraint error.
     */
    public static final String SQL_CREATE_TABLE =
            "CREATE TABLE " +
                    TABLE_NAME + " (" +
                    COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    COLUMN_RECONCILIATION_ID + " INTEGER NOT NULL, " +
                    COLUMN_REDEEM_AMOUNT + " INTEGER NOT NULL" + ")";

}
