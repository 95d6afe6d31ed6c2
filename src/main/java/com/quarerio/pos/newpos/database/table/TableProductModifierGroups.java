/*
 * Declares product_modifier_groups: an autoincrement id and two nullable columns that pair a
 * product_uuid with a modifier_group_uuid. No uniqueness is declared, so the same pair can appear
 * more than once.
 */
package com.quarerio.pos.newpos.database.table;

public class TableProductModifierGroups {
    public static final String TABLE_NAME = "product_modifier_groups";

    public static final String COLUMN_ID = "id";
    /**
     * Declared INTEGER, so text that looks like a whole number is converted to an integer on
     * storage, while any other text is kept as text.
     */
    public static final String COLUMN_PRODUCT_UUID = "product_uuid";
    public static final String COLUMN_MODIFIER_GROUP_UUID = "modifier_group_uuid";

    public static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
            COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUMN_PRODUCT_UUID + " INTEGER , " +
            COLUMN_MODIFIER_GROUP_UUID + " VARCHAR" +
            ")";
}
