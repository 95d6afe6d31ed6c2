/*
 * Defines tax_services. Each row holds a uuid, name, percentage, amount, type, mode and
 * sales_type_id. The same fields appear per order in transaction_tax_services.
 */
package com.quarerio.pos.newpos.database.table;

public class TableTaxServices {
    public static final String TABLE_NAME = "tax_services";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_UUID = "uuid";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_PERCENTAGE ="percentage";
    public static final String COLUMN_AMOUNT ="amount";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_MODE = "mode";
    public static final String COLUMN_SALES_TYPE_ID = "sales_type_id";

    /**
     * Every column except id is nullable. percentage and amount are DOUBLE with REAL affinity.
     * uuid has no UNIQUE constraint, so the schema allows the same uuid on more than one row.
     */
    public static final String SQL_CREATE_TABLE =
            "CREATE TABLE " +
                    TableTaxServices.TABLE_NAME + " (" +
                    TableTaxServices.COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "+
                    TableTaxServices.COLUMN_UUID + " VARCHAR, " +
                    TableTaxServices.COLUMN_NAME + " VARCHAR, "+
                    TableTaxServices.COLUMN_PERCENTAGE + " DOUBLE, "+
                    TableTaxServices.COLUMN_AMOUNT + " DOUBLE, "+
                    TableTaxServices.COLUMN_TYPE + " VARCHAR, "+
                    TableTaxServices.COLUMN_MODE + " VARCHAR, "+
                    TableTaxServices.COLUMN_SALES_TYPE_ID + " VARCHAR "+
                    ")";
}
