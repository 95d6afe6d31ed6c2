package com.quarerio.waiterlibs.presenter.db.tables;

/**
 * uuid is the primary key, so inserting an existing uuid fails unless a conflict rule replaces or
 * ignores it.
 */
public class TableVariants {
    // TableVariants table name
    public static final String TABLE_NAME = "variants";
    // TableVariants table column names
    public static final String COLUMN_UUID = "uuid";
    public static final String COLUMN_NAME = "name";

    // TableVariants table create statement
    public static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME +
            " (" + COLUMN_UUID + " TEXT PRIMARY KEY" +
            ", " + COLUMN_NAME + " TEXT"+
            ")";
}
