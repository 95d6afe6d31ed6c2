/*
 * Defines variants, a uuid and name per row with no declared key, so SQLite keys rows by the
 * hidden rowid and allows duplicate uuids.
 */
package com.quarerio.pos.newpos.database.table;

public class TableVariants {
    public static final String TABLE_NAME = "variants";
    public static final String COLUMN_UUID = "uuid";
    public static final String COLUMN_NAME = "name";
    public static final String SQL_CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + " (" +
            COLUMN_UUID + " TEXT, " +
            COLUMN_NAME + " TEXT" +
            ")";
}
