/*
 * Names the product_modifier_groups table and builds its CREATE statement, whose rows pair a
 * product_uuid with a modifier_group_uuid under an autoincrement id.
 */
package com.quarerio.waiterlibs.presenter.db.tables;

public class TableProductModifierGroups {
    // TableProductModifierGroups table name
    public static final String TABLE_NAME = "product_modifier_groups";
    // TableProductModifierGroups table column names
    public static final String COLUMN_ID = "id";
    /**
     * Neither link column is NOT NULL or UNIQUE, so the same pair can be inserted more than once
     * and either side can be null.
     */
    public static final String COLUMN_PRODUCT_UUID = "product_uuid";
    public static final String COLUMN_MODIFIER_GROUP_UUID = "modifier_group_uuid";

    // TableProductModifierGroups table create statement
    public static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME +
            " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT" +
            ", " + COLUMN_PRODUCT_UUID + " INTEGER " +
            ", " + COLUMN_MODIFIER_GROUP_UUID + " VARCHAR"+
            ")";
}
