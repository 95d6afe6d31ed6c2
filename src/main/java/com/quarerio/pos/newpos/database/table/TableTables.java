/*
 * Holds the names and CREATE TABLE statement for the tables table. Each row describes one table:
 * its name, linked order, lock flag, capacity and visitor count, area and ordinal, and its timer
 * and reminder state. A row carries both a numeric server_id and a text new_server_id, plus a
 * version counter and a device_id.
 */
package com.quarerio.pos.newpos.database.table;

public class TableTables {

    public final static String TABLE_NAME ="tables";
    public final static String COLUMN_ROW_ID ="row_id";
    public final static String COLUMN_SERVER_ID ="server_id";
    public final static String COLUMN_UUID = "uuid";
    public final static String COLUMN_NAME ="name";
    public final static String COLUMN_ORDER_ID  ="order_id";
    public final static String COLUMN_IS_LOCKED ="is_locked";
    public final static String COLUMN_UPDATED_TIMESTAMP ="updated_timestamp";
    /**
     * VERSION is the column named version. It is NOT NULL with DEFAULT 0, so a fresh row starts at
     * version 0.
     */
    public static final String VERSION = "version";
    public final static String COLUMN_NEW_SERVER_ID ="new_server_id";
    public final static String COLUMN_CAPACITY = "capacity";
    public final static String COLUMN_VISITOR_COUNT = "visitor_count";
    /**
     * time and reminder are INTEGER columns that default to 0. Their flags, is_limit_timer_active
     * and is_reminder_time_active, default to 1, so a new row has both enabled unless the insert
     * sets them.
     */
    public final static String COLUMN_TIME ="time";
    public final static String COLUMN_REMINDER ="reminder";
    public final static String COLUMN_IS_LIMIT_TIMER_ACTIVE ="is_limit_timer_active";
    public final static String COLUMN_IS_REMINDER_TIME_ACTIVE ="is_reminder_time_active";
    public final static String COLUMN_STATUS ="status";
    public final static String COLUMN_AREA_ID = "area_id";
    public final static String COLUMN_ORDINAL ="ordinal";
    /**
     * start_time is TEXT, while time and reminder are integers, so the start moment is stored as a
     * string.
     */
    public final static String COLUMN_START_TIME = "start_time";
    public final static String COLUMN_IS_TIME_UP = "is_time_up";
    public final static String COLUMN_IS_TIME_REMIND = "is_time_remind";
    public final static String COLUMN_DEVICE_ID = "device_id";

    /**
     * SMALLINT(1) gets INTEGER affinity and SQLite ignores the (1), so these columns can hold any
     * integer. name, order_id and is_locked are NOT NULL with no default, so every insert must
     * supply all three.
     */
    public static final String SQL_CREATE_TABLE =
            "CREATE TABLE "+
                    TABLE_NAME+" ("+
                    COLUMN_ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    COLUMN_SERVER_ID + " INTEGER, " +
                    COLUMN_UUID + " TEXT,"+
                    COLUMN_NAME + " TEXT NOT NULL, " +
                    COLUMN_ORDER_ID + " INTEGER NOT NULL, " +
                    COLUMN_IS_LOCKED + " NUMERIC NOT NULL, " +
                    COLUMN_UPDATED_TIMESTAMP + " INTEGER, " +
                    VERSION + " BIGINT NOT NULL DEFAULT 0, " +
                    COLUMN_NEW_SERVER_ID + " TEXT, " +
                    COLUMN_CAPACITY + " INTEGER DEFAULT 0, " +
                    COLUMN_VISITOR_COUNT + " INTEGER DEFAULT 0, " +
                    COLUMN_TIME + " INTEGER DEFAULT 0, " +
                    COLUMN_REMINDER + " INTEGER DEFAULT 0, " +
                    COLUMN_IS_LIMIT_TIMER_ACTIVE + " SMALLINT(1) DEFAULT 1, " +
                    COLUMN_IS_REMINDER_TIME_ACTIVE + " SMALLINT(1) DEFAULT 1, " +
                    COLUMN_STATUS + " SMALLINT(1) DEFAULT 0, " +
                    COLUMN_AREA_ID + " TEXT, " +
                    COLUMN_ORDINAL + " INTEGER, " +
                    COLUMN_START_TIME + " TEXT, " +
                    COLUMN_IS_TIME_UP + " SMALLINT(1) DEFAULT 0, " +
                    COLUMN_IS_TIME_REMIND + " SMALLINT(1) DEFAULT 0, " +
                    COLUMN_DEVICE_ID + " TEXT )";
}
