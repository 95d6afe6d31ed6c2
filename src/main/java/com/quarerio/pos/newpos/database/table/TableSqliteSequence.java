/*
 * Names SQLite's sqlite_sequence table, which stores each AUTOINCREMENT table's last id.
 */
package com.quarerio.pos.newpos.database.table;

public class TableSqliteSequence {
    public static final String TABLE_NAME = "sqlite_sequence";
    public static final String COLUMN_NAME = "name";
}
