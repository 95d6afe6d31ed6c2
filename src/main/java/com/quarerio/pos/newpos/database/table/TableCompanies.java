/*
 * Names the companies table and its thirteen columns, and builds the CREATE TABLE statement from
 * them. No id or key column is declared, and company_id is plain TEXT, so the schema itself does
 * not stop two rows from sharing it.
 */
package com.quarerio.pos.newpos.database.table;

public class TableCompanies {
    public static final String TABLE_NAME = "companies";

    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_ADDRESS = "address";
    public static final String COLUMN_THEME_COLOR = "theme_color";
    public static final String COLUMN_LOGO_IMAGE = "logo_image";
    public static final String COLUMN_RECEIPT_IMAGE = "receipt_image";
    public static final String COLUMN_COMPANY_ID = "company_id";
    public static final String COLUMN_NOTE = "note";
    public static final String COLUMN_JSON_SOCMED = "json_socmed";
    public static final String COLUMN_INTEGRATIONS = "integrations";
    public static final String COLUMN_RECEIPT_POWERED_BY = "receipt_powered_by";
    public static final String COLUMN_SUMMERY_JSON = "summery_json";
    public static final String COLUMN_SHOW_UNIT_PRICE = "show_unit_price";
    /**
     * The constant name is singular, but the stored column is note_images; hand-written SQL must
     * use the string value.
     */
    public static final String COLUMN_NOTE_IMAGE = "note_images";

    /**
     * show_unit_price is the only NOT NULL column and has DEFAULT 0, so an insert that omits it
     * stores 0 rather than failing.
     */
    public static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
            COLUMN_NAME + " TEXT, " +
            COLUMN_ADDRESS + " TEXT, " +
            COLUMN_THEME_COLOR + " TEXT, " +
            COLUMN_LOGO_IMAGE + " TEXT, " +
            COLUMN_RECEIPT_IMAGE + " TEXT, " +
            COLUMN_COMPANY_ID + " TEXT, " +
            COLUMN_NOTE + " TEXT, " +
            COLUMN_JSON_SOCMED + " TEXT, " +
            COLUMN_INTEGRATIONS + " TEXT, " +
            COLUMN_RECEIPT_POWERED_BY + " TEXT, " +
            COLUMN_SUMMERY_JSON + " TEXT, " +
            COLUMN_SHOW_UNIT_PRICE + " SMALLINT(2) NOT NULL DEFAULT 0, " +
            COLUMN_NOTE_IMAGE + " TEXT " +
            ")";
}
