/*
 * Names the category table and its columns; SQL_CREATE_TABLE evaluates to CREATE TABLE category
 * (id INTEGER PRIMARY KEY AUTOINCREMENT, uuid TEXT, name TEXT ).
 */
package com.quarerio.pos.newpos.database.table;

public class TableCategory {
    public static final String TABLE_NAME = "category";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_UUID = "uuid";
    public static final String COLUMN_NAME = "name";

    public static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
            COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUMN_UUID + " TEXT, " +
            COLUMN_NAME + " TEXT " +
            ")";
}
