/*
 * Names the orders table and each of its columns as string constants, and builds one CREATE TABLE
 * statement from those same constants. A query that uses a constant picks up any change to its
 * string, but a literal column name written elsewhere would not. The statement has no IF NOT
 * EXISTS, so running it against a database that already holds the table raises an error. A column
 * added here therefore reaches only databases created after the change.
 */
package com.quarerio.pos.newpos.database.table;

/**
 * Holds only static constants; no method here opens a database or runs the statement.
 */
public class TableOrders {

    /**
     * Used unquoted as an identifier in SQL_CREATE_TABLE, so it must stay a plain word with no
     * spaces or quotes.
     */
    public static final String TABLE_NAME = "orders";

    /**
     * Local row key. INTEGER PRIMARY KEY AUTOINCREMENT makes SQLite assign a value above any it
     * has ever used in this table, so the id of a deleted order is not handed out again. The
     * separate server_id column is a nullable VARCHAR with no tie to this key.
     */
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_SERVER_ID = "server_id";
    public static final String COLUMN_UUID = "uuid";
    /**
     * Declared CHAR(1) NOT NULL DEFAULT 's', so an insert that leaves status out stores 's' rather
     * than failing.
     */
    public static final String COLUMN_STATUS = "status";
    /**
     * NOT NULL with no default, like number, payment_type, location_id, device_id, operator_id,
     * table_id, order_number and others below, so an insert that omits any of them fails with a
     * constraint error.
     */
    public static final String COLUMN_USER_ID = "user_id";
    public static final String COLUMN_NUMBER = "number";
    public static final String COLUMN_RECEIPT_CODE = "receipt_code";
    /**
     * Both the discount value (DOUBLE) and its unit (VARCHAR) are NOT NULL, so every order must
     * supply both even when no discount applies.
     */
    public static final String COLUMN_CART_DISCOUNT = "cart_discount";
    public static final String COLUMN_CART_DISCOUNT_UNIT = "cart_discount_unit";
    /**
     * The size in brackets is not enforced by SQLite, here or on any other column; SMALLINT only
     * gives integer affinity.
     */
    public static final String COLUMN_LOCATION_TAX_RATE = "location_tax_rate";
    /**
     * The payment, cash, card and change columns are BIGINT NOT NULL and so hold whole numbers; a
     * fractional value would be stored as a real rather than rounded.
     */
    public static final String COLUMN_PAYMENT = "payment";
    public static final String COLUMN_PAYMENT_TYPE = "payment_type";
    public static final String COLUMN_CASH = "cash";
    public static final String COLUMN_CARD = "card";
    /**
     * VARCHAR(100) NOT NULL, so an order paid without a card must still store some non-null value
     * here.
     */
    public static final String COLUMN_CARD_NUMBER = "card_number";
    /**
     * Stored as INTEGER NOT NULL. customer_id_v2 is a separate, nullable VARCHAR, and the schema
     * does not relate the two.
     */
    public static final String COLUMN_CUSTOMER_ID = "customer_id";
    public static final String COLUMN_CUSTOMER_ID_V2 = "customer_id_v2";
    /**
     * Email, name and phone are all NOT NULL, so an order with no customer still needs a value in
     * each.
     */
    public static final String COLUMN_CUSTOMER_EMAIL = "customer_email";
    public static final String COLUMN_CUSTOMER_NAME = "customer_name";
    public static final String COLUMN_CUSTOMER_PHONE = "customer_phone";
    public static final String COLUMN_CHANGE = "change";
    /**
     * DATETIME gives NUMERIC affinity in SQLite, so numbers are stored as numbers and other text
     * is kept as text. Sorting by this column therefore depends on the format callers write.
     */
    public static final String COLUMN_TIMESTAMP = "timestamp";
    public static final String COLUMN_LOCATION_ID = "location_id";
    public static final String COLUMN_DEVICE_ID = "device_id";
    public static final String COLUMN_OPERATOR_ID = "operator_id";
    public static final String COLUMN_NOTE = "note";
    /**
     * reconciled (SMALLINT) and uploaded (BOOLEAN) are both NOT NULL without a default. SQLite has
     * no boolean type, so callers store 0 or 1.
     */
    public static final String COLUMN_RECONCILED = "reconciled";
    public static final String COLUMN_UPLOADED = "uploaded";
    public static final String COLUMN_TRANS_ID_VOUCHER = "trans_id_voucher";
    /**
     * NOT NULL DEFAULT 0, so it may be left out on insert.
     */
    public static final String COLUMN_SETTLEMENT = "settlement";
    /**
     * The constant is named COLUMN_TABLE but the stored column is table_id; raw SQL must use the
     * string.
     */
    public static final String COLUMN_TABLE = "table_id";
    /**
     * NOT NULL DEFAULT 0, like settlement.
     */
    public static final String COLUMN_ROUND_AMOUNT = "round_amount";
    public static final String COLUMN_ORDER_NUMBER = "order_number";
    /**
     * Stores TEXT in promos_json. COLUMN_PROMO_TRX, which differs from this constant by one
     * letter, names a separate VARCHAR column, promo_json, so choose the constant deliberately.
     */
    public static final String COLUMN_PROMOS_TRX = "promos_json";
    public static final String COLUMN_SUBTOTAL_AMOUNT = "subtotal_amount";
    public static final String COLUMN_TOTAL_TAX_AMOUNT = "total_tax_amount";
    public static final String COLUMN_IS_INTEGRATION = "is_integration";
    public static final String COLUMN_TOTAL_SERVICE_AMOUNT = "total_service_amount";
    public static final String COLUMN_TOTAL_ADMIN_FEE_AMOUNT = "total_admin_fee_amount";
    public static final String COLUMN_FINAL_AMOUNT = "final_amount";
    public static final String COLUMN_VOUCHER_UUID = "voucher_uuid";
    public static final String COLUMN_VOUCHER_NAME = "voucher_name";
    public static final String COLUMN_VOUCHER_TYPE = "voucher_type";
    public static final String COLUMN_VOUCHER_TITLE = "voucher_title";
    /**
     * voucher_amount, paid_amount_installment and remaining_installment are REAL DEFAULT 0, while
     * the order totals above are BIGINT. Voucher and installment amounts may therefore hold
     * fractions where the totals do not.
     */
    public static final String COLUMN_VOUCHER_AMOUNT = "voucher_amount";
    public static final String COLUMN_IS_INSTALLMENT = "is_installment";
    public static final String COLUMN_INSTALLMENT_TYPE = "installment_type";
    public static final String COLUMN_NUMBER_OF_INSTALLMENTS = "number_of_installments";
    public static final String COLUMN_PAID_AMOUNT_INSTALLMENT = "paid_amount_installment";
    public static final String COLUMN_REMAINING_INSTALLMENT = "remaining_installment";
    public static final String COLUMN_ORDER_ONLINE_NUMBER = "order_online_number";
    public static final String COLUMN_PROMO_ABLE_ID = "promo_able_id";

    public static final String COLUMN_PROMO_TRX = "promo_json";
    /**
     * A nullable INTEGER with no foreign key declared, so SQLite does not check that it matches an
     * existing order id.
     */
    public static final String COLUMN_VOIDED_ORDER_ID = "voided_order_id";
    public static final String COLUMN_VOID_REASON = "void_reason";

    public static final String COLUMN_NETWORK_ORDER_KEY = "network_order_key";

    /**
     * TEXT DEFAULT NULL, so an order without a trace number simply stores null.
     */
    public static final String COLUMN_TRACE_NUMBER = "trace_number";

    /**
     * Points Loyalti
     */
    public static final String COLUMN_POINT_TRANSACTION_ID = "point_transaction_id";
    public static final String COLUMN_POINT_REDEEM = "point_redeem";
    public static final String COLUMN_POINT_ISSUE = "point_issue";
    public static final String COLUMN_POINT_TOTAL = "point_total";
    public static final String COLUMN_POINT_REGISTRATION = "point_registration";

    // Device and location info
    public static final String COLUMN_DEVICE_MANUFACTURE = "manufacturer";
    public static final String COLUMN_DEVICE_MODEL = "model";
    public static final String COLUMN_OS_VERSION = "os_version";
    public static final String COLUMN_APP_VERSION = "app_version";
    /**
     * Latitude and longitude are TEXT, so comparisons and ORDER BY on them are string comparisons,
     * not numeric ones.
     */
    public static final String COLUMN_LATITUDE = "latitude";
    public static final String COLUMN_LONGITUDE = "longitude";

    /**
     * order_type and use_service_charge are SMALLINT DEFAULT 0, so they read 0 when an insert
     * leaves them out.
     */
    public static final String COLUMN_ORDER_TYPE = "order_type";
    public static final String COLUMN_SALESTYPE_JSON = "sales_type_json";

    public static final String COLUMN_USE_SERVICE_CHARGE = "use_service_charge";
    public static final String COLUMN_ORDER_ALIAS = "order_alias";
    public static final String COLUMN_DELIVERY_JSON = "delivery_json";
    public static final String COLUMN_JSON_QUOTA_PROMO = "json_quota_promo";

    public static final String COLUMN_QUARERIO_ORDER_ID = "quarerio_order_id";

    public static final String COLUMN_EMPLOYEE_JSON = "employee_json";

    public static final String COLUMN_CUSTOMERTYPE_JSON = "customer_type_json";

    /**
     * The constant name says additional fee, but the stored column name is additional_json.
     */
    public static final String COLUMN_ADDITIONAL_FEE_JSON = "additional_json";

    /**
     * Columns are created in the order listed here, not the order of the constants above, and
     * positional reads follow this order. The last column has no trailing comma, so appending a
     * column means adding a comma to the line before it.
     */
    public static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
            COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUMN_SERVER_ID + " VARCHAR, " +
            COLUMN_USER_ID + " INTEGER(11) NOT NULL, " +
            COLUMN_STATUS + " CHAR(1) NOT NULL DEFAULT 's', " +
            COLUMN_NUMBER + " INTEGER(11) NOT NULL, " +
            COLUMN_RECEIPT_CODE + " TEXT, " +
            COLUMN_CART_DISCOUNT + " DOUBLE(20) NOT NULL, " +
            COLUMN_CART_DISCOUNT_UNIT + " VARCHAR NOT NULL, " +
            COLUMN_LOCATION_TAX_RATE + " SMALLINT(2) NOT NULL, " +
            COLUMN_PAYMENT + " BIGINT(20) NOT NULL, " +
            COLUMN_PAYMENT_TYPE + " VARCHAR(11) NOT NULL, " +
            COLUMN_CASH + " BIGINT(20) NOT NULL, " +
            COLUMN_CARD + " BIGINT(20) NOT NULL, " +
            COLUMN_CARD_NUMBER + " VARCHAR(100) NOT NULL, " +
            COLUMN_CUSTOMER_EMAIL + " VARCHAR(100) NOT NULL, " +
            COLUMN_CUSTOMER_NAME + " VARCHAR(100) NOT NULL, " +
            COLUMN_CUSTOMER_PHONE + " VARCHAR(100) NOT NULL, " +
            COLUMN_CUSTOMER_ID + " INTEGER(11) NOT NULL, " +
            COLUMN_CUSTOMER_ID_V2 + " VARCHAR, " +
            COLUMN_CHANGE + " BIGINT(20) NOT NULL, " +
            COLUMN_TIMESTAMP + "  DATETIME NOT NULL, " +
            COLUMN_LOCATION_ID + " INTEGER(11) NOT NULL, " +
            COLUMN_DEVICE_ID + " INTEGER(11) NOT NULL, " +
            COLUMN_OPERATOR_ID + " VARCHAR NOT NULL, " +
            COLUMN_NOTE + " TEXT, " +
            COLUMN_RECONCILED + " SMALLINT(1) NOT NULL, " +
            COLUMN_UPLOADED + " BOOLEAN NOT NULL, " +
            COLUMN_UUID + " VARCHAR(25) DEFAULT NULL, " +
            COLUMN_TRACE_NUMBER + " TEXT DEFAULT NULL, " +
            COLUMN_SETTLEMENT + " INTEGER(11) NOT NULL DEFAULT 0, " +
            COLUMN_TABLE + " INTEGER NOT NULL, " +
            COLUMN_ROUND_AMOUNT + " INTEGER NOT NULL DEFAULT 0, " +
            COLUMN_ORDER_NUMBER + " INTEGER NOT NULL, " +
            COLUMN_VOIDED_ORDER_ID + " INTEGER," +
            COLUMN_PROMO_TRX + " VARCHAR, " +
            COLUMN_PROMOS_TRX + " TEXT, " +
            COLUMN_SUBTOTAL_AMOUNT + " BIGINT, " +
            COLUMN_TOTAL_TAX_AMOUNT + " BIGINT, " +
            COLUMN_IS_INTEGRATION + " BOOLEAN, " +
            COLUMN_TOTAL_SERVICE_AMOUNT + " BIGINT, " +
            COLUMN_TOTAL_ADMIN_FEE_AMOUNT + " BIGINT, " +
            COLUMN_FINAL_AMOUNT + " BIGINT, " +
            COLUMN_VOUCHER_UUID + " TEXT, " +
            COLUMN_VOUCHER_NAME + " TEXT, " +
            COLUMN_VOUCHER_TYPE + " TEXT, " +
            COLUMN_VOUCHER_TITLE + " TEXT, " +
            COLUMN_VOUCHER_AMOUNT + " REAL DEFAULT 0, " +
            COLUMN_TRANS_ID_VOUCHER + " TEXT, " +
            COLUMN_IS_INSTALLMENT + " BOOLEAN, " +
            COLUMN_INSTALLMENT_TYPE + " TEXT, " +
            COLUMN_NUMBER_OF_INSTALLMENTS + " INTEGER, " +
            COLUMN_PAID_AMOUNT_INSTALLMENT + " REAL DEFAULT 0, " +
            COLUMN_REMAINING_INSTALLMENT + " REAL DEFAULT 0, " +
            COLUMN_VOID_REASON + " VARCHAR, " +
            COLUMN_POINT_TRANSACTION_ID + " TEXT, " +
            COLUMN_POINT_REDEEM + " BIGINT, " +
            COLUMN_POINT_ISSUE + " BIGINT, " +
            COLUMN_POINT_TOTAL + " BIGINT, " +
            COLUMN_POINT_REGISTRATION + " BIGINT, " +
            COLUMN_DEVICE_MANUFACTURE + " TEXT, " +
            COLUMN_DEVICE_MODEL + " TEXT, " +
            COLUMN_OS_VERSION + " TEXT, " +
            COLUMN_APP_VERSION + " TEXT, " +
            COLUMN_LATITUDE + " TEXT, " +
            COLUMN_LONGITUDE + " TEXT, " +
            COLUMN_ORDER_TYPE + " SMALLINT(2) DEFAULT 0, " +
            COLUMN_SALESTYPE_JSON + " TEXT, " +
            COLUMN_CUSTOMERTYPE_JSON + " TEXT, " +
            COLUMN_USE_SERVICE_CHARGE + " SMALLINT(2) DEFAULT 0, " +
            COLUMN_ORDER_ALIAS + " TEXT, " +
            COLUMN_DELIVERY_JSON + " TEXT, " +
            COLUMN_NETWORK_ORDER_KEY + " TEXT, " +
            COLUMN_JSON_QUOTA_PROMO + " TEXT, " +
            COLUMN_QUARERIO_ORDER_ID + " TEXT, " +
            COLUMN_EMPLOYEE_JSON + " TEXT, " +
            COLUMN_ADDITIONAL_FEE_JSON + " TEXT, " +
            COLUMN_ORDER_ONLINE_NUMBER + " TEXT, " +
            COLUMN_PROMO_ABLE_ID + " TEXT " +
            ")";
}
