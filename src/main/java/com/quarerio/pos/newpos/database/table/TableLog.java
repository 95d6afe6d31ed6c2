/*
 * Names the log table, whose rows hold a body, url, name, error text, an exp number and an is_sent
 * flag, and builds its CREATE TABLE statement.
 */
package com.quarerio.pos.newpos.database.table;

public class TableLog {
    public static final String TABLE_NAME = "log";

    public static final String COLUMN_BODY = "body";
    public static final String COLUMN_EXP = "exp";
    public static final String COLUMN_IS_SENT = "is_sent";
    public static final String COLUMN_ERROR = "error";
    public static final String COLUMN_URL = "url";
    public static final String COLUMN_NAME = "name";

    /**
     * No column is a key or NOT NULL, so any field may be missing and identical rows may repeat;
     * is_sent is an INTEGER flag.
     */
    public static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
            COLUMN_BODY + " TEXT, " +
            COLUMN_EXP + " BIGINT, " +
            COLUMN_IS_SENT + " INTEGER, " +
            COLUMN_ERROR + " TEXT, " +
            COLUMN_URL + " TEXT, " +
            COLUMN_NAME + " TEXT " +
            ")";
}
