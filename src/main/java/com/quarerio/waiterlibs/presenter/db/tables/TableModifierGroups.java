/*
 * Names the modifier_groups table and its three columns, and builds the table's CREATE statement
 * from them.
 */
package com.quarerio.waiterlibs.presenter.db.tables;

public class TableModifierGroups {
    // TableModifierGroups table name
    public static final String TABLE_NAME = "modifier_groups";
    // TableModifierGroups table column names
    public static final String COLUMN_UUID = "uuid";
    public static final String COLUMN_NAME = "name";
    /**
     * Declared BOOLEAN, which SQLite gives NUMERIC affinity; the table has no key, so duplicate
     * uuids are not rejected.
     */
    public static final String COLUMN_IS_ONE_OPTION = "is_one_option";

    // TableModifierGroups table create statement
    public static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME +
            " (" + COLUMN_UUID + " TEXT" +
            ", " + COLUMN_NAME + " TEXT" +
            ", " + COLUMN_IS_ONE_OPTION + " BOOLEAN"+
            ")";
}
