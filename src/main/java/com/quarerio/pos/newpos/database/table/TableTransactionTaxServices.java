/*
 * Defines transaction_tax_services, which stores per order the tax or service entries, with the
 * fields of tax_services plus order_id and the tax_service_uuid they came from.
 */
package com.quarerio.pos.newpos.database.table;

public class TableTransactionTaxServices {
    public static final String TABLE_NAME = "transaction_tax_services";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_ORDER_ID = "order_id";
    public static final String COLUMN_TAX_SERVICE_UUID = "tax_service_uuid";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_AMOUNT = "amount";
    public static final String COLUMN_PERCENTAGE = "percentage";
    public static final String COLUMN_MODE = "mode";
    public static final String COLUMN_SALES_TYPE_ID = "sales_type_id";

    /**
     * Name, type, amount, percentage, mode and sales_type_id are stored in the row itself, so an
     * order's values do not depend on the current tax_services row. All columns except id are
     * nullable.
     */
    public static final String SQL_CREATE_TABLE =
            "CREATE TABLE " +
                    TABLE_NAME + " (" +
                    COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "+
                    COLUMN_ORDER_ID + " INTEGER, " +
                    COLUMN_TAX_SERVICE_UUID + " VARCHAR, "+
                    COLUMN_NAME + " VARCHAR, " +
                    COLUMN_TYPE + " VARCHAR, "+
                    COLUMN_AMOUNT + " DOUBLE, "+
                    COLUMN_PERCENTAGE + " DOUBLE, "+
                    COLUMN_MODE + " VARCHAR, " +
                    COLUMN_SALES_TYPE_ID + " VARCHAR)";
}
