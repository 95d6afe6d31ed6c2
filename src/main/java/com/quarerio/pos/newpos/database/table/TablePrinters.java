/*
 * Defines the printers table: its name, one constant per column, and a CREATE TABLE statement
 * built from them. Receipt, kitchen and label output each have an on/off INTEGER and a copy count,
 * all NOT NULL DEFAULT 1. A printer inserted with only a manufacturer therefore starts enabled for
 * all three, printing one copy of each.
 */
package com.quarerio.pos.newpos.database.table;

public class TablePrinters {
    public static final String TABLE_NAME = "printers";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_PRINTER_NAME = "printer_name";
    /**
     * NOT NULL without a default, making it the only column an insert must supply.
     */
    public static final String COLUMN_MANUFACTURER = "manufacturer";
    public static final String COLUMN_MODEL = "model";
    public static final String COLUMN_PORT = "port";
    public static final String COLUMN_ADDRESS = "address";
    public static final String COLUMN_PRINTER_TYPE = "printer_type";
    public static final String COLUMN_RECEIPT_ACTIVE = "is_receipt";
    public static final String COLUMN_NUM_COPY_RECEIPT = "copy_of_receipt";
    public static final String COLUMN_KITCHEN_ACTIVE = "is_kitchen";
    public static final String COLUMN_NUM_COPY_KITCHEN = "copy_of_kitchen";
    public static final String COLUMN_KITCHEN_TITLE_NOT_PRINT_CATEGORY = "title_and_not_print_category";
    public static final String COLUMN_LABEL_ACTIVE = "is_label";
    /**
     * The stored column name contains a double underscore, so refer to it through this constant
     * rather than retyping it.
     */
    public static final String COLUMN_NUM_COPY_LABEL = "copy_of__label";
    public static final String COLUMN_NOT_PRINT_CATEGORY_LABEL = "not_print_category";
    /**
     * NOT NULL DEFAULT 0, so it reads 0 unless a size is written.
     */
    public static final String COLUMN_PAPER_SIZE = "paper_size";


    public static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
            COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUMN_PRINTER_NAME + " TEXT, " +
            COLUMN_MANUFACTURER + " TEXT NOT NULL, " +
            COLUMN_MODEL + " TEXT, " +
            COLUMN_PORT + " TEXT, " +
            COLUMN_ADDRESS + " TEXT, " +
            COLUMN_PRINTER_TYPE + " INTEGER, " +
            COLUMN_RECEIPT_ACTIVE + " INTEGER NOT NULL DEFAULT 1, " +
            COLUMN_NUM_COPY_RECEIPT + " INTEGER NOT NULL DEFAULT 1, " +
            COLUMN_KITCHEN_ACTIVE + " INTEGER NOT NULL DEFAULT 1, " +
            COLUMN_NUM_COPY_KITCHEN + " INTEGER NOT NULL DEFAULT 1, " +
            COLUMN_KITCHEN_TITLE_NOT_PRINT_CATEGORY + " TEXT, " +
            COLUMN_LABEL_ACTIVE + " INTEGER NOT NULL DEFAULT 1, " +
            COLUMN_NUM_COPY_LABEL + " INTEGER NOT NULL DEFAULT 1, " +
            COLUMN_NOT_PRINT_CATEGORY_LABEL + " TEXT," +
            COLUMN_PAPER_SIZE + " INTEGER NOT NULL DEFAULT 0" +
            " )";
}
