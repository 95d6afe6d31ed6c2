/*
 * Names the item_tax_services table, which holds per-item service and tax percentages and amounts,
 * and builds its CREATE TABLE statement.
 */
package com.quarerio.pos.newpos.database.table;

public class TableItemTaxServices {
    public static final String TABLE_NAME = "item_tax_services";

    public static final String COLUMN_ID = "id";
    /**
     * item_id is an INTEGER like the items table's id, but no FOREIGN KEY is declared, so the
     * database does not check that the item exists.
     */
    public static final String COLUMN_ITEM_ID = "item_id";
    public static final String COLUMN_SERVICE_ID = "service_id";
    public static final String COLUMN_TAX_ID = "tax_id";
    public static final String COLUMN_SERVICE_PERCENTAGE = "service_percentage";
    public static final String COLUMN_TAX_PERCENTAGE = "tax_percentage";
    public static final String COLUMN_SERVICE_AMOUNT = "service_amount";
    public static final String COLUMN_SERVICE_TAX_AMOUNT = "service_tax_amount";
    public static final String COLUMN_ITEM_TAX_AMOUNT = "item_tax_amount";
    public static final String COLUMN_TAX_AMOUNT = "tax_amount";

    /**
     * Every column is NOT NULL with no default, so an insert must supply all nine values besides
     * id. Percentages and amounts are REAL, while service_id and tax_id are TEXT.
     */
    public static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
            COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUMN_ITEM_ID + " INTEGER NOT NULL, " +
            COLUMN_SERVICE_ID + " TEXT NOT NULL, " +
            COLUMN_TAX_ID + " TEXT NOT NULL, " +
            COLUMN_SERVICE_PERCENTAGE + " REAL NOT NULL, " +
            COLUMN_TAX_PERCENTAGE + " REAL NOT NULL, " +
            COLUMN_SERVICE_AMOUNT + " REAL NOT NULL, " +
            COLUMN_SERVICE_TAX_AMOUNT + " REAL NOT NULL, " +
            COLUMN_ITEM_TAX_AMOUNT + " REAL NOT NULL, " +
            COLUMN_TAX_AMOUNT + " REAL NOT NULL " +
            ")";
}
