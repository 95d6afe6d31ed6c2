/*
 * Holds the name and column names of the point table and the CREATE TABLE statement built from
 * them, so the schema and queries share one set of strings.
 */
package com.quarerio.pos.db.table;

public class TableQuarerioPoin {

    public static final String TABLE_NAME = "point";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_CUSTOMER_ID = "customer_id";
    public static final String COLUMN_ORDER_ID = "order_id";
    /**
     * The stored column name is the string value, which differs in spelling from the constant
     * name, so SQL should use the constant.
     */
    public static final String COLUMN_POINT_TRANSACTION_ID = "trasanction_id";
    public static final String COLUMN_ISSUED_POINT = "issued_point";
    public static final String COLUMN_REDEEMED_POINT = "redeemed_point";
    public static final String COLUMN_TOTAL_POINT = "total_point";

    /**
     * id autoincrements; the transaction id column is the only NOT NULL column, so every insert
     * must supply it.
     */
    public static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME
            + " (" +
            COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUMN_CUSTOMER_ID + " TEXT, " +
            COLUMN_ORDER_ID + " INTEGER, " +
            COLUMN_POINT_TRANSACTION_ID + " TEXT NOT NULL, " +
            COLUMN_ISSUED_POINT + " INTEGER, " +
            COLUMN_REDEEMED_POINT + " INTEGER, " +
            COLUMN_TOTAL_POINT + " INTEGER " +
            ")";
}
