/*
 * Defines variant_details, the detail rows of a variant. Each row has its own uuid and name, plus
 * the variant_uuid of the variant it belongs to.
 */
package com.quarerio.pos.newpos.database.table;

public class TableVariantDetails {
    public static final String TABLE_NAME = "variant_details";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_UUID = "uuid";
    public static final String COLUMN_VARIANT_UUID = "variant_uuid";
    public static final String COLUMN_NAME = "name";
    /**
     * id is the autoincrement key. uuid and variant_uuid are plain nullable TEXT with no declared
     * foreign key to variants.
     */
    public static final String SQL_CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME +
            " (" +
            COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUMN_UUID + " TEXT , " +
            COLUMN_VARIANT_UUID + " TEXT, " +
            COLUMN_NAME + " TEXT" +
            ")";
}
