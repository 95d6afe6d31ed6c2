/*
 * Holds the table name, column names and CREATE TABLE statement for the promo_able table. The
 * statement is built by joining the column constants, so the schema uses exactly the names the
 * constants hold.
 */
package com.quarerio.pos.newpos.database.table;

public class TablePromoAble {
    public static final String TABLE_NAME = "promo_able";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_PROMO_ABLE_UUID = "promo_able_uuid";
    public static final String COLUMN_CODE = "code";
    public static final String COLUMN_PREFIX_CODE = "prefix_code";
    public static final String COLUMN_DESCRIPTION ="description";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_IS_PRINTED = "is_printed";

    /**
     * id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite never reuses the id of a deleted row.
     * Only promo_able_uuid is required. SQLite has no boolean type, so is_printed gets numeric
     * affinity.
     */
    public static final String SQL_CREATE_TABLE =
            "CREATE TABLE " +
                    TablePromoAble.TABLE_NAME + " (" +
                    TablePromoAble.COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "+
                    TablePromoAble.COLUMN_PROMO_ABLE_UUID + " VARCHAR NOT NULL, " +
                    TablePromoAble.COLUMN_CODE + " VARCHAR, "+
                    TablePromoAble.COLUMN_PREFIX_CODE + " VARCHAR, "+
                    TablePromoAble.COLUMN_DESCRIPTION + " VARCHAR, "+
                    TablePromoAble.COLUMN_NAME + " VARCHAR, "+
                    TablePromoAble.COLUMN_IS_PRINTED + " BOOLEAN)";
}
