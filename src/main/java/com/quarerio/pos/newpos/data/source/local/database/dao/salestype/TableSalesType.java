/*
 * Holds the sales_type table and column names, plus the CREATE TABLE statement used to build it.
 */
package com.quarerio.pos.newpos.data.source.local.database.dao.salestype;

import android.provider.BaseColumns;

public class TableSalesType implements BaseColumns {
    public static final String TABLE_NAME = "sales_type";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_MODE = "mode";
    public static final String COLUMN_PRODUCT_MARKUP = "product_markup";
    public static final String COLUMN_PRODUCT_MARKUP_TYPE = "product_markup_type";
    public static final String COLUMN_DELETED = "deleted";

    /**
     * _ID is the integer primary key, while id and name are required VARCHARs with no uniqueness
     * rule. Markup defaults to 0, and mode, markup type and deleted may be NULL.
     */
    public static final String SQL_CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    TableSalesType._ID + " INTEGER PRIMARY KEY" + ", " +
                    COLUMN_ID + " " + "VARCHAR" + " NOT NULL" + ", " +
                    COLUMN_NAME + " " + "VARCHAR" + " NOT NULL" + ", " +
                    COLUMN_MODE + " " + "VARCHAR" + ", " +
                    COLUMN_PRODUCT_MARKUP + " " + "INTEGER" + " NOT NULL DEFAULT 0" + ", " +
                    COLUMN_PRODUCT_MARKUP_TYPE + " " + "VARCHAR" + ", " +
                    COLUMN_DELETED + " " + "INTEGER" +
                    ")";

}
