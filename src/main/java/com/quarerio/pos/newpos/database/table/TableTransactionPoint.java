/*
 * Defines transaction_point, which pairs a point_id with a customer_id, both stored as text.
 */
package com.quarerio.pos.newpos.database.table;

public class TableTransactionPoint {

    public static final String TABLE_NAME = "transaction_point";
    public static final String COLUMN_ID= "id";
    public static final String COLUMN_POINT_ID= "point_id";
    public static final String COLUMN_CUSTOMER_ID= "customer_id";

    /**
     * Neither column is NOT NULL or UNIQUE, so rows with missing or repeated ids are accepted.
     */
    public static final String SQL_CREATE_TABLE =
            "CREATE TABLE " +
                    TABLE_NAME + " (" +
                    COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    COLUMN_POINT_ID + " TEXT, "+
                    COLUMN_CUSTOMER_ID + " TEXT " +
                    ")";

}
