/*
 * Defines staff_product_comission, which stores per product a text value, a mandatory flag and
 * staff data held as a JSON string.
 */
package com.quarerio.pos.newpos.database.table;

public class TableStaffProductComission {
    public static final String TABLE_NAME = "staff_product_comission";
    public static final String COLUMN_PRODUCT_ID = "product_id";
    public static final String COLUMN_TEXT = "text";
    public static final String COLUMN_IS_MANDATORY = "is_mandatory";
    public static final String COLUMN_STAFFS_JSON = "staffs_json";
    /**
     * No primary key is declared, so rows get only the hidden rowid and the same product_id can
     * appear in several rows.
     */
    public static final String SQL_CREATE_TABLE =
            "CREATE TABLE " +
                    TABLE_NAME + " (" +
                    COLUMN_PRODUCT_ID + " VARCHAR, " +
                    COLUMN_TEXT + " VARCHAR, " +
                    COLUMN_IS_MANDATORY + " BOOLEAN, " +
                    COLUMN_STAFFS_JSON + " VARCHAR " +
                    ")";
}
