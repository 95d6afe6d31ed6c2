/*
 * Builds a SQLite schema of thirty-two tables by running one CREATE TABLE statement at a time
 * through the Google Play services Tasks API. create starts with the companies table, then links
 * the rest with onSuccessTask, whose continuations run on the main thread by default and each
 * return a new createTableTask. createTableTask makes a fresh TaskCompletionSource, and
 * doCreateTable posts the statement to the main looper and resolves that source afterwards.
 * Because every statement is queued rather than run inline, create returns at once and the tables
 * exist only when its returned Task completes. The SQLiteDatabase passed to create is the only
 * state the steps share.
 */
package com.quarerio.pos.main.data.source.local.database;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

@SuppressWarnings({"WeakerAccess", "unused"})
public class QuarerioDatabaseCreateManager {

    @SuppressWarnings("unused")
    private static final String TAG = QuarerioDatabaseCreateManager.class.getSimpleName();

    // Returns the task of the last step, order_integrations_received, so it completes with true
    // only after every statement has been posted and run. The previousTable value is never read.
    // Callers must wait for this task before using any table, and must not block the main thread
    // while waiting, since every statement is queued there. The first table, companies, has no key
    // column; rows are addressed only by SQLite's hidden rowid, and show_unit_price, defaulting to
    // 0, is its only NOT NULL column.
    @SuppressWarnings("deprecation")
    public static Task<Boolean> create(SQLiteDatabase db) {
        //region create company table
        String createCompaniesTable = "CREATE TABLE companies (" + "name TEXT, " + "address TEXT, " + "theme_color TEXT, " + "logo_image TEXT, " + "receipt_image TEXT, " + "company_id TEXT, "
                + "note TEXT, " + "json_socmed TEXT, " + "integrations TEXT, " + "receipt_powered_by TEXT, "
                + "summery_json TEXT, " + "show_unit_price SMALLINT(2) NOT NULL DEFAULT 0, " + "note_images TEXT "
                + ")";
        //endregion

        // Each table is created only after the previous one has been created
        return createTableTask(db, createCompaniesTable)
                .onSuccessTask(previousTable -> {
                    //region create order table
                    String createTable = "CREATE TABLE orders (" + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                            + "server_id VARCHAR, " + "user_id INTEGER(11) NOT NULL, "
                            + "status CHAR(1) NOT NULL DEFAULT 's', " + "number INTEGER(11) NOT NULL, "
                            + "receipt_code TEXT, " + "cart_discount DOUBLE(20) NOT NULL, "
                            + "cart_discount_unit VARCHAR NOT NULL, "
                            + "location_tax_rate SMALLINT(2) NOT NULL, "
                            + "payment BIGINT(20) NOT NULL, "
                            + "payment_type VARCHAR(11) NOT NULL, "
                            + "cash BIGINT(20) NOT NULL, " + "card BIGINT(20) NOT NULL, "
                            + "card_number VARCHAR(100) NOT NULL, "
                            + "customer_email VARCHAR(100) NOT NULL, "
                            + "customer_name VARCHAR(100) NOT NULL, "
                            + "customer_phone VARCHAR(100) NOT NULL, "
                            + "customer_id INTEGER(11) NOT NULL, "
                            + "customer_id_v2 VARCHAR, "
                            + "change BIGINT(20) NOT NULL, " + "timestamp  DATETIME NOT NULL, "
                            + "location_id INTEGER(11) NOT NULL, "
                            + "device_id INTEGER(11) NOT NULL, "
                            + "operator_id VARCHAR NOT NULL, " + "note TEXT, "
                            + "reconciled SMALLINT(1) NOT NULL, " + "uploaded BOOLEAN NOT NULL, " + "uuid VARCHAR(25) DEFAULT NULL, "
                            + "trace_number TEXT DEFAULT NULL, "+ "settlement INTEGER(11) NOT NULL DEFAULT 0, "
                            + "table_id INTEGER NOT NULL, " + "round_amount INTEGER NOT NULL DEFAULT 0, "
                            + "order_number INTEGER NOT NULL, "
                            + "voided_order_id INTEGER,"
                            + "promo_json VARCHAR, "
                            + "promos_json TEXT, "
                            + "subtotal_amount BIGINT, "
                            + "total_tax_amount BIGINT, "
                            + "is_integration BOOLEAN, "
                            + "total_service_amount BIGINT, "
                            + "total_admin_fee_amount BIGINT, "
                            + "final_amount BIGINT, "
                            + "voucher_uuid TEXT, "
                            + "voucher_name TEXT, "
                            + "voucher_type TEXT, "
                            + "voucher_title TEXT, "
                            + "voucher_amount REAL DEFAULT 0, "
                            + "trans_id_voucher TEXT, "
                            + "is_installment BOOLEAN, "
                            + "installment_type TEXT, "
                            + "number_of_installments INTEGER, "
                            + "paid_amount_installment REAL DEFAULT 0, "
                            + "remaining_installment REAL DEFAULT 0, "
                            + "void_reason VARCHAR, "
                            + "point_transaction_id TEXT, "
                            + "point_redeem BIGINT, "
                            + "point_issue BIGINT, "
                            + "point_total BIGINT, "
                            + "point_registration BIGINT, "
                            + "manufacturer TEXT, "
                            + "model TEXT, "
                            + "os_version TEXT, "
                            + "app_version TEXT, "
                            + "latitude TEXT, "
                            + "longitude TEXT, "
                            + "order_type SMALLINT(2) DEFAULT 0, "
                            + "sales_type_json TEXT, "
                            + "customer_type_json TEXT, "
                            + "use_service_charge SMALLINT(2) DEFAULT 0, "
                            + "order_alias TEXT, "
                            + "delivery_json TEXT, "
                            + "network_order_key TEXT, "
                            + "json_quota_promo TEXT, "
                            + "quarerio_order_id TEXT, "
                            + "employee_json TEXT, "
                            + "additional_json TEXT, "
                            + "order_online_number TEXT, promo_able_id TEXT "
                            + ")";

                    // orders uses id INTEGER PRIMARY KEY AUTOINCREMENT, so ids from deleted rows
                    // are never handed out again. Widths such as BIGINT(20) or VARCHAR(100) are
                    // not enforced by SQLite; BIGINT simply gives INTEGER affinity, so a payment
                    // value of 150000 is stored as an integer. Every NOT NULL column without a
                    // DEFAULT, for example user_id, table_id or order_number, must be supplied or
                    // the insert fails, while status falls back to 's' when omitted.
                    return createTableTask(db, createTable);
                    //endregion
                })
                .onSuccessTask(previousTable -> {
                    //region create order item table
                    String createTable = "CREATE TABLE items (" + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                            + "order_id INTEGER NOT NULL, " + "type TEXT NOT NULL, "
                            + "title VARCHAR NOT NULL, " + "price BIGINT NOT NULL, "
                            + "tax SMALLINT NOT NULL, " + "qty REAL NOT NULL, "
                            + "product_id VARCHAR NOT NULL, " + "promo_id VARCHAR, " + "discount DOUBLE, "
                            + "discount_unit VARCHAR, " + "revision INTEGER NOT NULL DEFAULT 0, "
                            + "status TEXT NOT NULL, " + "note TEXT,"
                            + "json_promo TEXT, "
                            + "product_uuid TEXT, "
                            + "use_outlet_tax BOOLEAN, "
                            + "category_uuid TEXT, "
                            + "prev_qty REAL, "
                            + "data_status SMALLINT(2) DEFAULT 0, "
                            + "data_json TEXT, "
                            + "price_amount REAL NOT NULL, "
                            + "item_base_price REAL DEFAULT 0, "
                            + "is_item_bundling INTEGER NOT NULL DEFAULT 0, "
                            + "json_quota_promo TEXT, "
                            + "employee_json TEXT "
                            + ")";

                    // items links to an order through order_id, a plain INTEGER with no FOREIGN
                    // KEY clause, so SQLite neither checks that the order exists nor removes items
                    // with it. qty and prev_qty are REAL, so a quantity like 0.5 is kept as is.
                    // price (BIGINT) and price_amount (REAL) are both NOT NULL with no default, so
                    // every insert must provide both; revision and is_item_bundling default to 0.
                    return createTableTask(db, createTable);
                    //endregion
                })
                .onSuccessTask(previousTable -> {
                    //region create order item modifier table
                    String createTable = "CREATE TABLE modifiers ( " + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                            + "item_id INTEGER, " + "title VARCHAR, " + "price BIGINT, " + "tax SMALLINT, "
                            + "product_id INTEGER , " + "discount DOUBLE, " + "discount_unit VARCHAR, "
                            + "server_id INTEGER , " + "prev_qty INTEGER , " + "is_deleted BOOLEAN , "
                            + "saved_in_order BOOLEAN , " + "product_modifier_uuid VARCHAR, "+ "qty REAL, "
                            + "modifier_base_price BIGINT DEFAULT 0 "
                            + ")";

                    // modifiers declares no NOT NULL columns, so any column left out of an insert
                    // is stored as NULL, except modifier_base_price, which defaults to 0. qty is
                    // REAL while prev_qty is INTEGER; under INTEGER affinity SQLite stores 2.0 as
                    // 2 but keeps 1.5 as a real value.
                    return createTableTask(db, createTable);
                    //endregion
                })
                .onSuccessTask(previousTable -> {
                    //region create cash in out table
                    String createTable = "CREATE TABLE cash_in_out (" + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                            + "operator VARCHAR NOT NULL, " + "timestamp DATETIME NOT NULL, "
                            + "type VARCHAR(3) NOT NULL, " + "amount REAL NOT NULL, " + "notes VARCHAR, "
                            + "reconcile_id INTEGER, " + "uploaded BOOLEAN, "
                            + "server_id TEXT"
                            + ")";

                    // cash_in_out requires operator, timestamp, type and amount. The (3) on type
                    // is not a length limit in SQLite, so a longer string is stored whole.
                    // reconcile_id and uploaded may be NULL, so a row can be saved with neither
                    // set.
                    return createTableTask(db, createTable);
                    //endregion
                })
                .onSuccessTask(previousTable -> {
                    //region create reconcile table
                    String createTable = "CREATE TABLE reconcile (" + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                            + "operator VARCHAR , " + "sales_amount REAL , "
                            + "void_amount VARCHAR , " + "cash_in VARCHAR , " + "cash_out VARCHAR , "
                            + "cash REAL , " + "card REAL , " + "ecash REAL , " + "bni_yap REAL , "
                            + "timestamp DATETIME, order_begin DATETIME, order_end DATETIME,  "
                            + "total_saved_order VARCHAR, server_id VARCHAR, "
                            + "intallment_income_amount REAL, total_ongoing_installment_order REAL, "
                            + "intallment_actual_sales_amount REAL, recon_code VARCHAR, "
                            + "total_markup REAL, actual_income REAL "
                            + ")";

                    // reconcile has no NOT NULL columns. void_amount, cash_in, cash_out and
                    // total_saved_order are VARCHAR, which gives TEXT affinity: a number written
                    // there is stored as text, so 1500 becomes '1500', and ORDER BY on these
                    // columns is textual, placing '900' after '1500'.
                    return createTableTask(db, createTable);
                    //endregion
                })
                .onSuccessTask(previousTable -> {
                    //region create customer table
                    String createTable = "CREATE TABLE customers (" + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                            + "server_id INTEGER , "
                            + "user_id INTEGER , "
                            + "company_id TEXT , "
                            + "customer_type_id TEXT , "
                            + "member_id TEXT , "
                            + "name TEXT NOT NULL, " + "gender INTEGER NOT NULL, "
                            + "phone TEXT NOT NULL, " + "email TEXT, " + "address TEXT, " + "city TEXT, "
                            + "city_id INTEGER, postal_code INTEGER, " + "barcode TEXT, " + "note TEXT, "
                            + "registered_timestamp INTEGER, " + "uuid TEXT NOT NULL, "
                            + "is_active INTEGER NOT NULL, " + "birthdate TEXT" + ")";

                    // customers requires name, gender, phone, uuid and is_active; server_id and
                    // user_id may be NULL. phone is TEXT, so a value such as '0123' keeps its
                    // leading zero, whereas postal_code is INTEGER, so '0123' written there is
                    // stored as 123.
                    return createTableTask(db, createTable);
                    //endregion
                })
                .onSuccessTask(previousTable -> {
                    //region create table table
                    String createTable = "CREATE TABLE tables (" + "row_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                            + "server_id INTEGER, " + "uuid TEXT," + "name TEXT NOT NULL, "
                            + "order_id INTEGER NOT NULL, " + "is_locked NUMERIC NOT NULL, "
                            + "updated_timestamp INTEGER, " + "version BIGINT NOT NULL DEFAULT 0, "
                            + "new_server_id TEXT, " + "capacity INTEGER DEFAULT 0, "
                            + "visitor_count INTEGER DEFAULT 0, " + "time INTEGER DEFAULT 0, "
                            + "reminder INTEGER DEFAULT 0, " + "is_limit_timer_active SMALLINT(1) DEFAULT 1, "
                            + "is_reminder_time_active SMALLINT(1) DEFAULT 1, " + "status SMALLINT(1) DEFAULT 0, "
                            + "area_id TEXT, " + "ordinal INTEGER, " + "start_time TEXT, "
                            + "is_time_up SMALLINT(1) DEFAULT 0, " + "is_time_remind SMALLINT(1) DEFAULT 0, "
                            + "device_id TEXT "
                            + ")";

                    // tables is keyed by row_id (AUTOINCREMENT) and also carries server_id, uuid
                    // and new_server_id as separate columns. Only name, order_id and is_locked are
                    // required. version, capacity, visitor_count, time, reminder, status,
                    // is_time_up and is_time_remind default to 0, while is_limit_timer_active and
                    // is_reminder_time_active default to 1, so a row inserted with just the
                    // required columns gets those values.
                    return createTableTask(db, createTable);
                    //endregion
                })
                .onSuccessTask(previousTable -> {
                    //region create billing table
                    String createTable = "CREATE TABLE billings (" + "subscription_type TEXT NOT NULL, "
                            + "trial_end_date TEXT, " + "free_daily_orders INTEGER, "
                            + "free_current_orders INTEGER, " + "paid_login_block_date TEXT, "
                            + "paid_notification_date TEXT, " + "paid_churn_date TEXT, "
                            + "max_monthly_transactions INTEGER, " + "monthly_done_transactions INTEGER, "
                            + "tier TEXT, " + "transaction_history_period INTEGER, " + "upgrade_link TEXT, "
                            + "last_transaction_device_timestamp TEXT,"
                            + "qty_transaction INTEGER,"
                            + "qty_transaction_limit INTEGER,"
                            + "show_app_rates_dialog TEXT"
                            + ")";

                    // billings has no declared key, so its rows are addressed only by the hidden
                    // rowid, and subscription_type is its only required column. trial_end_date and
                    // the other *_date columns are TEXT, so they compare as strings and order
                    // chronologically only when written in a fixed-width form such as ISO 8601.
                    return createTableTask(db, createTable);
                    //endregion
                })
                .onSuccessTask(previousTable -> {
                    //region create printer table
                    String createTable = "CREATE TABLE printers (" + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                            + "printer_name TEXT, "
                            + "manufacturer TEXT NOT NULL, "
                            + "model TEXT, "
                            + "port TEXT, "
                            + "address TEXT, "
                            + "printer_type INTEGER, "
                            + "is_receipt INTEGER NOT NULL DEFAULT 1, "
                            + "copy_of_receipt INTEGER NOT NULL DEFAULT 1, "
                            + "is_kitchen INTEGER NOT NULL DEFAULT 1, "
                            + "copy_of_kitchen INTEGER NOT NULL DEFAULT 1, "
                            + "title_and_not_print_category TEXT, "
                            + "is_label INTEGER NOT NULL DEFAULT 1, "
                            + "copy_of__label INTEGER NOT NULL DEFAULT 1, "
                            + "not_print_category TEXT,"
                            + "paper_size INTEGER NOT NULL DEFAULT 0 "
                            + ")";

                    // printers requires manufacturer. is_receipt, is_kitchen and is_label each
                    // default to 1, as do copy_of_receipt, copy_of_kitchen and copy_of__label, so
                    // a printer inserted without them gets 1 in all six; paper_size defaults to 0.
                    return createTableTask(db, createTable);
                    //endregion
                })
                .onSuccessTask(previousTable -> {
                    //region create pontaTransactionTable table
                    String createTable = "CREATE TABLE transaction_ponta (" + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                            + "order_id INTEGER NOT NULL, "

                            + "member_id TEXT NOT NULL, "
                            + "member_name TEXT, "

                            + "transaction_amount_exclude_tax INTEGER NOT NULL, "
                            + "transaction_amount_include_tax INTEGER NOT NULL, "

                            + "issue_point INTEGER NOT NULL, "
                            + "issue_fee INTEGER NOT NULL, "
                            + "issue_tax INTEGER NOT NULL, "
                            + "issue_total INTEGER NOT NULL, "

                            + "redeem_point INTEGER NOT NULL, "
                            + "redeem_fee INTEGER NOT NULL, "
                            + "redeem_tax INTEGER NOT NULL, "
                            + "redeem_total INTEGER NOT NULL, "
                            + "balance_point INTEGER"
                            + ")";

                    // transaction_ponta marks order_id, member_id, both transaction amounts and
                    // all four issue and four redeem columns NOT NULL without defaults, so a row
                    // with no redemption must still write redeem values, for example 0. Only
                    // member_name and balance_point may be NULL.
                    return createTableTask(db, createTable);
                    //endregion
                })
                .onSuccessTask(previousTable -> {
                    //region create pontaReconcileTable table
                    String createTable = "CREATE TABLE reconciliation_ponta (" + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                            + "reconciliation_id INTEGER NOT NULL, "
                            + "redeem_amount INTEGER NOT NULL"
                            + ")";

                    // reconciliation_ponta has no UNIQUE constraint, so several rows may share one
                    // reconciliation_id; both of its data columns are required.
                    return createTableTask(db, createTable);
                    //endregion
                })
                .onSuccessTask(previousTable -> {
                    //region create Log table
                    String createTable = "CREATE TABLE log (" + "body TEXT, " + "exp BIGINT, "
                            + "is_sent INTEGER, " + "error TEXT, " + "url TEXT, " + "name TEXT " + ")";

                    // log has no key column and no NOT NULL constraints, so identical rows may
                    // repeat and any field may be NULL. exp and is_sent both take INTEGER
                    // affinity.
                    return createTableTask(db, createTable);
                    //endregion
                })
                .onSuccessTask(previousTable -> {
                    //region create BNI Yap payment table
                    String createTable = "CREATE TABLE payment_bni_yap (" + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                            + "mid TEXT, "
                            + "tid TEXT, "
                            + "amount BIGINT, "
                            + "status TEXT, "
                            + "app_accounts_payment_id TEXT, "
                            + "mvisa_transaction_id TEXT, "
                            + "account_id TEXT, "
                            + "merchant_pan TEXT, "
                            + "merchant_pan_raw TEXT, "
                            + "merchant_name TEXT, "
                            + "payment_amount BIGINT, "
                            + "payment_amount_fee BIGINT, "
                            + "transaction_date DATETIME, "
                            + "consumer_name TEXT, "
                            + "consumer_pan TEXT, "
                            + "consumer_pan_raw TEXT, "
                            + "created_date DATETIME NOT NULL, "
                            + "updated_date DATETIME, "
                            + "terminal_id TEXT"+ ")";

                    // payment_bni_yap requires only created_date; every other column, amount and
                    // status included, may be NULL. The DATETIME columns get NUMERIC affinity, so
                    // a text timestamp stays text and an epoch number is stored as an integer.
                    return createTableTask(db, createTable);
                    //endregion
                })
                .onSuccessTask(previousTable -> {
                    //region create tax services table
                    String createTable = "CREATE TABLE tax_services (" + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                            + "uuid VARCHAR, " + "name VARCHAR, " + "percentage DOUBLE, "
                            + "amount DOUBLE, " + "type VARCHAR, "
                            + "mode VARCHAR, "
                            + "sales_type_id VARCHAR " + ")";

                    // tax_services stores percentage and amount as DOUBLE, which has REAL
                    // affinity, so 11 written to percentage is read back as 11.0. No column is
                    // required and uuid is not UNIQUE, so inserting the same uuid twice adds two
                    // rows.
                    return createTableTask(db, createTable);
                    //endregion
                })
                .onSuccessTask(previousTable -> {
                    //region create transaction tax services table
                    String createTable = "CREATE TABLE transaction_tax_services (" + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                            + "order_id INTEGER, " + "tax_service_uuid VARCHAR, " + "name VARCHAR, "
                            + "type VARCHAR, " + "amount DOUBLE, " + "percentage DOUBLE, "
                            + "mode VARCHAR, "
                            + "sales_type_id VARCHAR" + ")";

                    // transaction_tax_services repeats the name, type, amount, percentage, mode
                    // and sales_type_id columns of tax_services next to tax_service_uuid, and ties
                    // each row to an order only through order_id, without a foreign key.
                    return createTableTask(db, createTable);
                    //endregion
                })
                .onSuccessTask(previousTable -> {
                    //region create custom payment method table
                    String createTable = "CREATE TABLE custom_payment_methods (" + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                            + "uuid TEXT, " + "name TEXT, " + "type TEXT, " + "is_active TEXT " + ")";

                    // is_active is TEXT here, unlike the INTEGER NOT NULL is_active in customers,
                    // so an integer written to it is stored in text form, e.g. 1 as '1'.
                    return createTableTask(db, createTable);
                    //endregion
                })
                .onSuccessTask(previousTable -> {
                    //region create transaction payment table
                    String createTable = "CREATE TABLE transaction_payments (" + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                            + "order_id BIGINT, " + "custom_payment_method_uuid TEXT, " + "method TEXT, "
                            + "title TEXT, " + "amount TEXT, " + "change TEXT " + ")";

                    // transaction_payments keeps amount and change as TEXT, so a number inserted
                    // there is stored as text, e.g. 25000 as '25000'; order_id is BIGINT, which
                    // has the same INTEGER affinity as the INTEGER order_id in other tables.
                    return createTableTask(db, createTable);
                    //endregion
                })
                .onSuccessTask(previousTable -> {
                    //region create integration table
                    String createTable = "CREATE TABLE integrations (" + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                            + "method TEXT, " + "type TEXT, " + "configuration TEXT " + ")";

                    // integrations puts no constraints on method, type or configuration, so any
                    // text fits in configuration and several rows may share the same method and
                    // type.
                    return createTableTask(db, createTable);
                    //endregion
                })
                .onSuccessTask(previousTable -> {
                    //region create transaction integrated payment table
                    String createTable = "CREATE TABLE transaction_integrated_payments (" + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                            + "order_id INTEGER, " + "custom_payment_method_uuid TEXT, " + "method TEXT, "
                            + "title TEXT, " + "amount TEXT, " + "change TEXT, "
                            + "data_json TEXT, " + "data_status SMALLINT(2) DEFAULT 0, " + "data_key TEXT "
                            + ")";

                    // transaction_integrated_payments has the same payment columns as
                    // transaction_payments, with amount and change again TEXT, plus data_json,
                    // data_key and data_status, which defaults to 0 when omitted.
                    return createTableTask(db, createTable);
                    //endregion
                })
                .onSuccessTask(previousTable -> {
                    //region create reconciliation integrated payment table
                    String createTable = "CREATE TABLE reconciliation_integrated_payments (" + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                            + "reconciliation_id BIGINT, " + "method TEXT, " + "title TEXT, "
                            + "amount TEXT " + ")";

                    // reconciliation_integrated_payments has no required columns; its amount is
                    // TEXT, so totals stored here sort and compare as strings.
                    return createTableTask(db, createTable);
                    //endregion
                })
                .onSuccessTask(previousTable -> {
                    //region create reconciliation payment table
                    String createTable = "CREATE TABLE reconciliation_payments (" + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                            + "reconciliation_id BIGINT, " + "payment_method_uuid TEXT, "
                            + "method TEXT, " + "title TEXT, " + "amount TEXT " + ")";

                    // reconciliation_payments names its method key payment_method_uuid, while
                    // transaction_payments uses custom_payment_method_uuid; both are plain TEXT
                    // and SQLite enforces no link between them.
                    return createTableTask(db, createTable);
                    //endregion
                })
                .onSuccessTask(previousTable -> {
                    //region create transaction installment table
                    String createTable = "CREATE TABLE transaction_installments (" + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                            + "uuid TEXT, " + "order_id INTEGER, "
                            + "server_id VARCHAR, " + "is_paid BOOLEAN, "
                            + "amount DOUBLE, " + "installment_period INTEGER, "
                            + "down_payment_amount DOUBLE, " + "due_date BIGINT, "
                            + "is_reconciled BOOLEAN, " + "notes TEXT, "
                            + "next_due_date BIGINT, " + "next_paid_amount DOUBLE, "
                            + "paid_date DATETIME, " + "cashier TEXT, "
                            + "payment_method_name TEXT, " + "payment_method TEXT, "
                            + "payment_method_uuid TEXT, " + "payment_method_type TEXT, "
                            + "is_integration BIGINT, " + "reconcile_id BOOLEAN DEFAULT 0, "
                            + "change DOUBLE, amount_base DOUBLE, change_base DOUBLE "
                            + ")";

                    // transaction_installments holds due_date and next_due_date as BIGINT but
                    // paid_date as DATETIME, so the first two take INTEGER affinity and paid_date
                    // keeps text as text. SQLite has no separate boolean storage, so reconcile_id,
                    // declared BOOLEAN, accepts any integer and defaults to 0; is_paid and
                    // is_reconciled behave the same way.
                    return createTableTask(db, createTable);
                    //endregion
                })
                .onSuccessTask(previousTable -> {
                    //region create reconciliation installment table
                    String createTable = "CREATE TABLE reconciliation_installments (" + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                            + "uuid TEXT, " +"recon_server_id VARCHAR, " + "recon_id INTEGER "
                            + ")";

                    // reconciliation_installments pairs a uuid with recon_server_id (VARCHAR) and
                    // recon_id (INTEGER); none of the three is required, so either reference may
                    // be NULL.
                    return createTableTask(db, createTable);
                    //endregion
                })
                .onSuccessTask(previousTable -> {
                    //region create point table
                    String createTable = "CREATE TABLE point (" + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                            + "customer_id TEXT, " + "order_id INTEGER, "
                            + "trasanction_id TEXT NOT NULL, " + "issued_point INTEGER, "
                            + "redeemed_point INTEGER, " + "total_point INTEGER " + ")";

                    // point requires only trasanction_id. issued_point, redeemed_point and
                    // total_point are independent columns, so total_point holds whatever value is
                    // written and SQLite does not derive it from the other two.
                    return createTableTask(db, createTable);
                    //endregion
                })
                .onSuccessTask(previousTable -> {
                    // sales_type uses _id INTEGER PRIMARY KEY without AUTOINCREMENT: _id is still
                    // the rowid, but SQLite picks the current largest rowid plus one, so after the
                    // highest row is deleted the next insert reuses its _id. The text id is
                    // required but not UNIQUE.
                    String createTable = "CREATE TABLE sales_type (" +
                            "_id INTEGER PRIMARY KEY, " +
                            "id VARCHAR NOT NULL, " +
                            "name VARCHAR NOT NULL, " +
                            "mode VARCHAR, " +
                            "product_markup INTEGER NOT NULL DEFAULT 0, " +
                            "product_markup_type VARCHAR, " +
                            "deleted INTEGER"+ ")";
                    // product_markup is NOT NULL with a default of 0, so a row inserted without it
                    // stores 0; product_markup_type and deleted may be NULL.
                    return createTableTask(db, createTable);
                })
                .onSuccessTask(previousTable -> {
                    String createTable = "CREATE TABLE customer_type (" +
                            "_id INTEGER PRIMARY KEY, " +
                            "id VARCHAR NOT NULL, " +
                            "name VARCHAR NOT NULL, " +
                            "deleted INTEGER" + ")";
                    // customer_type has the same key scheme as sales_type. deleted is a nullable
                    // INTEGER, and a row whose deleted is NULL matches neither deleted = 0 nor
                    // deleted = 1 in SQL.
                    return createTableTask(db, createTable);
                })
                .onSuccessTask(previousTable -> {
                    // order_integrations declares type as SMALLINT(3) with default 0; SQLite does
                    // not enforce the width, so a value above 999 is stored unchanged.
                    String createTable = "CREATE TABLE order_integrations (" + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                            + "type SMALLINT(3) DEFAULT 0, "
                            + "order_server_id TEXT " + ")";
                    return createTableTask(db, createTable);
                })
                .onSuccessTask(previousTable -> {
                    //region create order integration details table
                    String createTable = "CREATE TABLE order_integration_details (" + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                            + "integration_id INTEGER, " + "status SMALLINT(3) DEFAULT 0, "
                            + "status_in_words TEXT, " + "request_payload TEXT, " + "response_payload TEXT, "
                            + "created_at  DATETIME NOT NULL, " + "is_confirm  BOOLEAN, " + "confirm_at  DATETIME"
                            + ")";

                    // order_integration_details requires created_at; is_confirm and confirm_at
                    // stay NULL until written, and status defaults to 0. Both payload columns are
                    // TEXT, limited only by SQLite's maximum string length.
                    return createTableTask(db, createTable);
                    //endregion
                })
                .onSuccessTask(previousTable -> {
                    //region create area table
                    String createTable = "CREATE TABLE areas (" + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                            + "server_id TEXT, "
                            + "name TEXT, "
                            + "status TEXT, "
                            + "total_row INTEGER DEFAULT 0 "
                            + ")";
                    // areas stores status as TEXT, while the status column of tables is SMALLINT,
                    // and total_row defaults to 0.
                    return createTableTask(db, createTable);
                    //endregion
                })
                .onSuccessTask(previousTable -> {
                    //region create change_of_receipt table
                    String createTable = "CREATE TABLE change_of_receipt (" + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                            + "timestamp TEXT, "
                            + "payment_receipt_code TEXT, "
                            + "finish_receipt_code TEXT "
                            + ")";
                    // change_of_receipt stores timestamp and both receipt codes as nullable TEXT;
                    // with no UNIQUE constraint one payment_receipt_code may appear in many rows.
                    return createTableTask(db, createTable);
                    //endregion
                })
                .onSuccessTask(previousTable -> {
                    //region create received order integration table
                    String createTable = "CREATE TABLE order_integrations_received (" + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                            + "order_server_id TEXT, " + "command TEXT, "
                            + "timestamp  DATETIME NOT NULL, " + "orderId  TEXT, " + "orderMultiplesId  TEXT"
                            + ")";
                    // The task returned here is the one create hands back. orderId and
                    // orderMultiplesId are camelCase unlike the other columns, but SQLite matches
                    // column names case-insensitively, so orderid refers to the same column;
                    // timestamp is required.
                    return createTableTask(db, createTable);
                    //endregion
                });
    }

    // Wraps one statement in its own TaskCompletionSource and returns that task before the
    // statement has run; doCreateTable resolves it later on the main thread, at most once, since
    // its runnable is posted once.
    @NonNull
    private static Task<Boolean> createTableTask(@NonNull SQLiteDatabase db,
            @NonNull String sql) {
        final TaskCompletionSource<Boolean> completer = new TaskCompletionSource<>();

        // The statement is only queued here; the database is unchanged until the main looper runs
        // the posted runnable.
        doCreateTable(db, sql, completer);

        return completer.getTask();
    }

    // Runs the statement on the main thread, then completes the task even if the statement failed
    private static void doCreateTable(@NonNull SQLiteDatabase db, @NonNull String sql,
            @Nullable TaskCompletionSource<Boolean> completer) {

        // Binding to the main looper makes the statement run on the main thread whichever thread
        // called create; each call builds its own Handler, but all of them feed the one
        // main-thread queue.
        final Handler handler = new Handler(Looper.getMainLooper());
        // post returns at once; if the main thread is blocked, for example by a caller waiting
        // there for the returned task, this runnable cannot run and the chain stops advancing.
        handler.post(() -> {
            // Only android.database.SQLException is caught; any other RuntimeException thrown by
            // execSQL leaves the runnable before setResult, so this task and every later step of
            // the chain never complete.
            try {
                // A CREATE TABLE whose table name already exists in the database throws
                // SQLException here.
                db.execSQL(sql);
            } catch (SQLException e) {
                // printStackTrace writes to standard error, which on Android ends up in logcat.
                e.printStackTrace();
            }
            // With a null completer the statement still runs, but no task is signalled.
            if (completer != null)
                completer.setResult(true);
        });
    }
}
