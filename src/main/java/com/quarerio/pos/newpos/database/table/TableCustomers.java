/*
 * Names the customers table and its twenty columns, and builds the CREATE TABLE statement from
 * them. A local autoincrement id sits beside server_id and uuid columns, so one row carries three
 * separate identifiers that code may look it up by.
 */
package com.quarerio.pos.newpos.database.table;

public class TableCustomers {
    public static final String TABLE_NAME = "customers";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_SERVER_ID = "server_id";
    public static final String COLUMN_USER_ID = "user_id";
    public static final String COLUMN_COMPANY_ID = "company_id";
    public static final String COLUMN_CUSTOMER_TYPE_ID = "customer_type_id";
    public static final String COLUMN_MEMBER_ID = "member_id";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_GENDER = "gender";
    public static final String COLUMN_PHONE = "phone";
    public static final String COLUMN_EMAIL = "email";
    public static final String COLUMN_ADDRESS = "address";
    public static final String COLUMN_CITY = "city";
    public static final String COLUMN_CITY_ID = "city_id";
    public static final String COLUMN_POSTAL_CODE = "postal_code";
    public static final String COLUMN_BARCODE = "barcode";
    public static final String COLUMN_NOTE = "note";
    /**
     * registered_timestamp is stored as INTEGER, while birthdate is TEXT, so the two dates are
     * read back with different types.
     */
    public static final String COLUMN_REGISTERED_TIMESTAMP = "registered_timestamp";
    public static final String COLUMN_UUID = "uuid";
    public static final String COLUMN_IS_ACTIVE = "is_active";
    public static final String COLUMN_BIRTHDATE = "birthdate";

    /**
     * name, gender, phone, uuid and is_active are NOT NULL with no default, so an insert missing
     * any of them fails. server_id and user_id are INTEGER, whereas company_id and
     * customer_type_id are TEXT.
     */
    public static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
            COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUMN_SERVER_ID + " INTEGER , " +
            COLUMN_USER_ID + " INTEGER , " +
            COLUMN_COMPANY_ID + " TEXT , " +
            COLUMN_CUSTOMER_TYPE_ID + " TEXT , " +
            COLUMN_MEMBER_ID + " TEXT , " +
            COLUMN_NAME + " TEXT NOT NULL, " +
            COLUMN_GENDER + " INTEGER NOT NULL, " +
            COLUMN_PHONE + " TEXT NOT NULL, " +
            COLUMN_EMAIL + " TEXT, " +
            COLUMN_ADDRESS + " TEXT, " +
            COLUMN_CITY + " TEXT, " +
            COLUMN_CITY_ID + " INTEGER, " +
            COLUMN_POSTAL_CODE + " INTEGER, " +
            COLUMN_BARCODE + " TEXT, " +
            COLUMN_NOTE + " TEXT, " +
            COLUMN_REGISTERED_TIMESTAMP + " INTEGER, " +
            COLUMN_UUID + " TEXT NOT NULL, " +
            COLUMN_IS_ACTIVE + " INTEGER NOT NULL, " +
            COLUMN_BIRTHDATE + " TEXT" +
            ")";
}
