/*
 * Holds the category table's name, its column names and its CREATE statement so that SQL can be
 * built from constants; SQL_CREATE_TABLE concatenates to CREATE TABLE category (id INTEGER PRIMARY
 * KEY AUTOINCREMENT, uuid TEXT UNIQUE, name TEXT UNIQUE ).
 */
package com.quarerio.waiterlibs.presenter.db.tables;

public class TableCategory {
    // Category table name
    public static final String TABLE_NAME = "category";
    // Category table column names
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_UUID = "uuid";
    public static final String COLUMN_NAME = "name";
    // Category table create statement
    public static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME +
            " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT" +
            ", "+ COLUMN_UUID + " TEXT UNIQUE" +
            ", "+ COLUMN_NAME + " TEXT UNIQUE" +
            " )";
}
