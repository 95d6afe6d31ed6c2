/*
 * Names the modifier_groups table and builds its CREATE TABLE statement; uuid is plain TEXT with
 * no key or UNIQUE constraint, so the database accepts two groups with the same uuid.
 */
package com.quarerio.pos.newpos.database.table;

public class TableModifierGroups {
    public static final String TABLE_NAME = "modifier_groups";

    public static final String COLUMN_UUID = "uuid";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_IS_ONE_OPTION = "is_one_option";

    public static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
            COLUMN_UUID + " TEXT, " +
            COLUMN_NAME + " TEXT, " +
            COLUMN_IS_ONE_OPTION + " BOOLEAN" +
            ")";
}
