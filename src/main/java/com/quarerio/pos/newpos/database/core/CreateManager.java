/*
 * Builds the local SQLite schema for the point-of-sale data by running fixed CREATE TABLE
 * statements. They run either all at once on the calling thread or one by one through a chain of
 * Google Play services Tasks. Each blocking method wraps its statements in one try block, so the
 * first SQLException skips every later statement in that method. The product tables sit in a
 * separate method, and the main blocking method calls it only when HelperSetting.isV2User returns
 * false. The Task methods wrap each statement with createTableTask, which posts it to the main
 * looper through doCreateTable and resolves true whether or not it succeeded; onSuccessTask starts
 * the next statement only after the previous Task resolves. No statement uses IF NOT EXISTS, so
 * each method expects a database that holds none of its tables yet.
 */
package com.quarerio.pos.newpos.database.core;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Has only static methods and no fields, so calls share nothing except the SQLiteDatabase each
 * caller passes in.
 */
public class CreateManager {

    /**
     * Precondition: db is writable and holds none of these tables; c is only read by
     * HelperSetting.isV2User. This method opens no transaction of its own, so whether tables made
     * before an error stay depends on whether the caller holds one. Example: if orders already
     * exists, companies is created, the orders statement throws, the exception is printed, and
     * items through promo_able are never created.
     */
    public static void createAllTableQuarerio(SQLiteDatabase db, Context c) {
        // One try covers every statement, so order matters: a later table is created only if every
        // earlier statement succeeded. The product block is the exception, because it handles its
        // own errors.
        try {
            // companies declares no primary key, so rows are told apart only by SQLite's hidden
            // rowid. show_unit_price is NOT NULL with a default of 0, so an insert may omit it.
            // SMALLINT(2) gets INTEGER affinity, and SQLite does not enforce the (2).
            db.execSQL("CREATE TABLE companies (name TEXT, address TEXT, theme_color TEXT, logo_image TEXT, receipt_image TEXT, company_id TEXT, note TEXT, json_socmed TEXT, integrations TEXT, receipt_powered_by TEXT, summery_json TEXT, show_unit_price SMALLINT(2) NOT NULL DEFAULT 0, note_images TEXT )");
            // orders.id is an AUTOINCREMENT rowid alias, so ids only grow and are not reused after
            // deletes. Many columns are NOT NULL with no default, among them user_id, number,
            // cart_discount, payment, cash, card, the customer columns, timestamp, table_id and
            // order_number, so every insert must give them. status falls back to 's', and
            // settlement and round_amount fall back to 0. Under SQLite affinity rules DOUBLE(20)
            // is REAL, BIGINT(20) is INTEGER, VARCHAR(100) is TEXT with no length limit, and
            // BOOLEAN and DATETIME are NUMERIC.
            db.execSQL("CREATE TABLE orders (id INTEGER PRIMARY KEY AUTOINCREMENT, server_id VARCHAR, user_id INTEGER(11) NOT NULL, status CHAR(1) NOT NULL DEFAULT 's', number INTEGER(11) NOT NULL, receipt_code TEXT, cart_discount DOUBLE(20) NOT NULL, cart_discount_unit VARCHAR NOT NULL, location_tax_rate SMALLINT(2) NOT NULL, payment BIGINT(20) NOT NULL, payment_type VARCHAR(11) NOT NULL, cash BIGINT(20) NOT NULL, card BIGINT(20) NOT NULL, card_number VARCHAR(100) NOT NULL, customer_email VARCHAR(100) NOT NULL, customer_name VARCHAR(100) NOT NULL, customer_phone VARCHAR(100) NOT NULL, customer_id INTEGER(11) NOT NULL, customer_id_v2 VARCHAR, change BIGINT(20) NOT NULL, timestamp  DATETIME NOT NULL, location_id INTEGER(11) NOT NULL, device_id INTEGER(11) NOT NULL, operator_id VARCHAR NOT NULL, note TEXT, reconciled SMALLINT(1) NOT NULL, uploaded BOOLEAN NOT NULL, uuid VARCHAR(25) DEFAULT NULL, trace_number TEXT DEFAULT NULL, settlement INTEGER(11) NOT NULL DEFAULT 0, table_id INTEGER NOT NULL, round_amount INTEGER NOT NULL DEFAULT 0, order_number INTEGER NOT NULL, voided_order_id INTEGER,promo_json VARCHAR, promos_json TEXT, subtotal_amount BIGINT, total_tax_amount BIGINT, is_integration BOOLEAN, total_service_amount BIGINT, total_admin_fee_amount BIGINT, final_amount BIGINT, voucher_uuid TEXT, voucher_name TEXT, voucher_type TEXT, voucher_title TEXT, voucher_amount REAL DEFAULT 0, trans_id_voucher TEXT, is_installment BOOLEAN, installment_type TEXT, number_of_installments INTEGER, paid_amount_installment REAL DEFAULT 0, remaining_installment REAL DEFAULT 0, void_reason VARCHAR, point_transaction_id TEXT, point_redeem BIGINT, point_issue BIGINT, point_total BIGINT, point_registration BIGINT, manufacturer TEXT, model TEXT, os_version TEXT, app_version TEXT, latitude TEXT, longitude TEXT, order_type SMALLINT(2) DEFAULT 0, sales_type_json TEXT, customer_type_json TEXT, use_service_charge SMALLINT(2) DEFAULT 0, order_alias TEXT, delivery_json TEXT, network_order_key TEXT, json_quota_promo TEXT, quarerio_order_id TEXT, employee_json TEXT, additional_json TEXT, order_online_number TEXT, promo_able_id TEXT )");
            // order_id is a plain INTEGER column with no FOREIGN KEY clause, so SQLite checks
            // nothing about its value and deletes nothing with it. qty and prev_qty are REAL, so a
            // quantity such as 1.5 is stored as given. revision and is_item_bundling default to 0,
            // while price_amount, type, title, price, tax, product_id and status must be supplied.
            db.execSQL("CREATE TABLE items (id INTEGER PRIMARY KEY AUTOINCREMENT, order_id INTEGER NOT NULL, type TEXT NOT NULL, title VARCHAR NOT NULL, price BIGINT NOT NULL, tax SMALLINT NOT NULL, qty REAL NOT NULL, product_id VARCHAR NOT NULL, promo_id VARCHAR, discount DOUBLE, discount_unit VARCHAR, revision INTEGER NOT NULL DEFAULT 0, status TEXT NOT NULL, note TEXT,json_promo TEXT, product_uuid TEXT, use_outlet_tax BOOLEAN, category_uuid TEXT, prev_qty REAL, data_status SMALLINT(2) DEFAULT 0, data_json TEXT, price_amount REAL NOT NULL, item_base_price REAL DEFAULT 0, is_item_bundling INTEGER NOT NULL DEFAULT 0, json_quota_promo TEXT, employee_json TEXT )");
            // No column here is NOT NULL, so a row may be inserted with only some fields filled.
            // item_id has no FOREIGN KEY clause. qty and discount have REAL affinity;
            // modifier_base_price is BIGINT with a default of 0. BOOLEAN columns get NUMERIC
            // affinity, since SQLite has no separate boolean type.
            db.execSQL("CREATE TABLE modifiers ( id INTEGER PRIMARY KEY AUTOINCREMENT, item_id INTEGER, title VARCHAR, price BIGINT, tax SMALLINT, product_id INTEGER , discount DOUBLE, discount_unit VARCHAR, server_id INTEGER , prev_qty INTEGER , is_deleted BOOLEAN , saved_in_order BOOLEAN , product_modifier_uuid VARCHAR, qty REAL, modifier_base_price BIGINT DEFAULT 0 )");
            // operator, timestamp, type and amount are required on every insert. type is
            // VARCHAR(3), which is TEXT affinity, so a string longer than three characters is
            // still stored whole. reconcile_id, uploaded and server_id are nullable and read back
            // as NULL when an insert leaves them out.
            db.execSQL("CREATE TABLE cash_in_out (id INTEGER PRIMARY KEY AUTOINCREMENT, operator VARCHAR NOT NULL, timestamp DATETIME NOT NULL, type VARCHAR(3) NOT NULL, amount REAL NOT NULL, notes VARCHAR, reconcile_id INTEGER, uploaded BOOLEAN, server_id TEXT)");
            // void_amount, cash_in, cash_out and total_saved_order are VARCHAR, so numbers written
            // there are stored as text and compared as text. For example, '900' > '1500' is true
            // because '9' sorts after '1'. Sums or numeric comparisons over these columns need a
            // CAST. The other amount columns are REAL.
            db.execSQL("CREATE TABLE reconcile (id INTEGER PRIMARY KEY AUTOINCREMENT, operator VARCHAR , sales_amount REAL , void_amount VARCHAR , cash_in VARCHAR , cash_out VARCHAR , cash REAL , card REAL , ecash REAL , bni_yap REAL , timestamp DATETIME, order_begin DATETIME, order_end DATETIME,  total_saved_order VARCHAR, server_id VARCHAR, intallment_income_amount REAL, total_ongoing_installment_order REAL, intallment_actual_sales_amount REAL, recon_code VARCHAR, total_markup REAL, actual_income REAL )");
            // name, gender, phone, uuid and is_active are required, and the other columns may be
            // NULL. uuid is NOT NULL but not UNIQUE, so two rows with the same uuid are accepted
            // and a lookup by uuid can return more than one row. postal_code has INTEGER affinity,
            // so a text value such as '01234' is stored as the integer 1234.
            db.execSQL("CREATE TABLE customers (id INTEGER PRIMARY KEY AUTOINCREMENT, server_id INTEGER , user_id INTEGER , company_id TEXT , customer_type_id TEXT , member_id TEXT , name TEXT NOT NULL, gender INTEGER NOT NULL, phone TEXT NOT NULL, email TEXT, address TEXT, city TEXT, city_id INTEGER, postal_code INTEGER, barcode TEXT, note TEXT, registered_timestamp INTEGER, uuid TEXT NOT NULL, is_active INTEGER NOT NULL, birthdate TEXT)");
            // The AUTOINCREMENT key here is named row_id, not id. order_id and is_locked are NOT
            // NULL with no default; version defaults to 0. A row inserted with only name, order_id
            // and is_locked gets is_limit_timer_active and is_reminder_time_active set to 1, and
            // capacity, visitor_count, time, reminder, status, is_time_up and is_time_remind set
            // to 0.
            db.execSQL("CREATE TABLE tables (row_id INTEGER PRIMARY KEY AUTOINCREMENT, server_id INTEGER, uuid TEXT,name TEXT NOT NULL, order_id INTEGER NOT NULL, is_locked NUMERIC NOT NULL, updated_timestamp INTEGER, version BIGINT NOT NULL DEFAULT 0, new_server_id TEXT, capacity INTEGER DEFAULT 0, visitor_count INTEGER DEFAULT 0, time INTEGER DEFAULT 0, reminder INTEGER DEFAULT 0, is_limit_timer_active SMALLINT(1) DEFAULT 1, is_reminder_time_active SMALLINT(1) DEFAULT 1, status SMALLINT(1) DEFAULT 0, area_id TEXT, ordinal INTEGER, start_time TEXT, is_time_up SMALLINT(1) DEFAULT 0, is_time_remind SMALLINT(1) DEFAULT 0, device_id TEXT )");
            // billings has no key and only subscription_type is NOT NULL, so SQLite allows any
            // number of rows. The date columns here, such as trial_end_date and paid_churn_date,
            // are TEXT, so ordering or comparing them is done as string comparison.
            db.execSQL("CREATE TABLE billings (subscription_type TEXT NOT NULL, trial_end_date TEXT, free_daily_orders INTEGER, free_current_orders INTEGER, paid_login_block_date TEXT, paid_notification_date TEXT, paid_churn_date TEXT, max_monthly_transactions INTEGER, monthly_done_transactions INTEGER, tier TEXT, transaction_history_period INTEGER, upgrade_link TEXT, last_transaction_device_timestamp TEXT,qty_transaction INTEGER,qty_transaction_limit INTEGER,show_app_rates_dialog TEXT)");
            // manufacturer is required with no default. is_receipt, copy_of_receipt, is_kitchen,
            // copy_of_kitchen, is_label and copy_of__label default to 1 and paper_size to 0, so a
            // row inserted with only a manufacturer has all six set to 1. Queries must spell
            // copy_of__label with its double underscore.
            db.execSQL("CREATE TABLE printers (id INTEGER PRIMARY KEY AUTOINCREMENT, printer_name TEXT, manufacturer TEXT NOT NULL, model TEXT, port TEXT, address TEXT, printer_type INTEGER, is_receipt INTEGER NOT NULL DEFAULT 1, copy_of_receipt INTEGER NOT NULL DEFAULT 1, is_kitchen INTEGER NOT NULL DEFAULT 1, copy_of_kitchen INTEGER NOT NULL DEFAULT 1, title_and_not_print_category TEXT, is_label INTEGER NOT NULL DEFAULT 1, copy_of__label INTEGER NOT NULL DEFAULT 1, not_print_category TEXT,paper_size INTEGER NOT NULL DEFAULT 0 )");
            // Twelve columns are NOT NULL with no default: order_id, member_id, both transaction
            // amounts, and the four issue and four redeem columns. Only member_name and
            // balance_point may be omitted. All amounts use INTEGER affinity, so a value such as
            // 10.5 cannot become an integer without loss and is kept as REAL.
            db.execSQL("CREATE TABLE transaction_ponta (id INTEGER PRIMARY KEY AUTOINCREMENT, order_id INTEGER NOT NULL, member_id TEXT NOT NULL, member_name TEXT, transaction_amount_exclude_tax INTEGER NOT NULL, transaction_amount_include_tax INTEGER NOT NULL, issue_point INTEGER NOT NULL, issue_fee INTEGER NOT NULL, issue_tax INTEGER NOT NULL, issue_total INTEGER NOT NULL, redeem_point INTEGER NOT NULL, redeem_fee INTEGER NOT NULL, redeem_tax INTEGER NOT NULL, redeem_total INTEGER NOT NULL, balance_point INTEGER)");
            // Both data columns, reconciliation_id and redeem_amount, are NOT NULL with no
            // default, so each insert must supply them.
            db.execSQL("CREATE TABLE reconciliation_ponta (id INTEGER PRIMARY KEY AUTOINCREMENT, reconciliation_id INTEGER NOT NULL, redeem_amount INTEGER NOT NULL)");
            // The product tables are created at this point, between reconciliation_ponta and log,
            // and only when isV2User(c) returns false. When it returns true, this method creates
            // no product tables at all.
            if (!HelperSetting.isV2User(c)) {
                // createAllTableProduct catches its own SQLException, so a failure inside it never
                // reaches the outer catch and the statements from log onward still run.
                createAllTableProduct(db);
            }
            // log has no primary key and no NOT NULL column. exp (BIGINT) and is_sent (INTEGER)
            // both have INTEGER affinity, so filters on them compare numerically.
            db.execSQL("CREATE TABLE log (body TEXT, exp BIGINT, is_sent INTEGER, error TEXT, url TEXT, name TEXT )");
            // created_date is the only required column. The three DATETIME columns have NUMERIC
            // affinity: a date written as non-numeric text stays text, and one written as a number
            // stays a number, so one column can hold both kinds. amount, payment_amount and
            // payment_amount_fee have INTEGER affinity.
            db.execSQL("CREATE TABLE payment_bni_yap (id INTEGER PRIMARY KEY AUTOINCREMENT, mid TEXT, tid TEXT, amount BIGINT, status TEXT, app_accounts_payment_id TEXT, mvisa_transaction_id TEXT, account_id TEXT, merchant_pan TEXT, merchant_pan_raw TEXT, merchant_name TEXT, payment_amount BIGINT, payment_amount_fee BIGINT, transaction_date DATETIME, consumer_name TEXT, consumer_pan TEXT, consumer_pan_raw TEXT, created_date DATETIME NOT NULL, updated_date DATETIME, terminal_id TEXT)");
            // percentage and amount are DOUBLE, which is REAL affinity, so an integer such as 10
            // written there is stored as 10.0. uuid is not unique, so several rows may share one.
            db.execSQL("CREATE TABLE tax_services (id INTEGER PRIMARY KEY AUTOINCREMENT, uuid VARCHAR, name VARCHAR, percentage DOUBLE, amount DOUBLE, type VARCHAR, mode VARCHAR, sales_type_id VARCHAR )");
            // This table has its own name, type, amount, percentage, mode and sales_type_id
            // columns instead of a foreign key to tax_services, so SQLite carries no later
            // tax_services change into rows already written here.
            db.execSQL("CREATE TABLE transaction_tax_services (id INTEGER PRIMARY KEY AUTOINCREMENT, order_id INTEGER, tax_service_uuid VARCHAR, name VARCHAR, type VARCHAR, amount DOUBLE, percentage DOUBLE, mode VARCHAR, sales_type_id VARCHAR)");
            // is_active is TEXT, so a stored '1' still matches WHERE is_active = 1, because the
            // literal takes on the column's text affinity before the comparison. No column is
            // required.
            db.execSQL("CREATE TABLE custom_payment_methods (id INTEGER PRIMARY KEY AUTOINCREMENT, uuid TEXT, name TEXT, type TEXT, is_active TEXT )");
            // amount and change are TEXT, so totals need a CAST, and a plain ORDER BY amount puts
            // '1000' before '900'. order_id is BIGINT with INTEGER affinity and no foreign key.
            db.execSQL("CREATE TABLE transaction_payments (id INTEGER PRIMARY KEY AUTOINCREMENT, order_id BIGINT, custom_payment_method_uuid TEXT, method TEXT, title TEXT, amount TEXT, change TEXT )");
            // No column is required. configuration is TEXT and stores whatever string is written,
            // with no format check by SQLite.
            db.execSQL("CREATE TABLE integrations (id INTEGER PRIMARY KEY AUTOINCREMENT, method TEXT, type TEXT, configuration TEXT )");
            // This table has the same columns as transaction_payments plus data_json, data_key and
            // data_status. data_status defaults to 0 when an insert omits it. amount and change
            // are TEXT here as well.
            db.execSQL("CREATE TABLE transaction_integrated_payments (id INTEGER PRIMARY KEY AUTOINCREMENT, order_id INTEGER, custom_payment_method_uuid TEXT, method TEXT, title TEXT, amount TEXT, change TEXT, data_json TEXT, data_status SMALLINT(2) DEFAULT 0, data_key TEXT )");
            // reconciliation_id is BIGINT with INTEGER affinity and no FOREIGN KEY clause. amount
            // is TEXT, so numeric work on it needs a CAST.
            db.execSQL("CREATE TABLE reconciliation_integrated_payments (id INTEGER PRIMARY KEY AUTOINCREMENT, reconciliation_id BIGINT, method TEXT, title TEXT, amount TEXT )");
            // This table has the same shape as reconciliation_integrated_payments plus
            // payment_method_uuid. No column is required, and amount is TEXT.
            db.execSQL("CREATE TABLE reconciliation_payments (id INTEGER PRIMARY KEY AUTOINCREMENT, reconciliation_id BIGINT, payment_method_uuid TEXT, method TEXT, title TEXT, amount TEXT )");
            // Every column is nullable. reconcile_id has NUMERIC affinity and defaults to 0 when
            // omitted. amount, down_payment_amount, next_paid_amount, change, amount_base and
            // change_base are REAL, while due_date and next_due_date are BIGINT and hold whole
            // numbers.
            db.execSQL("CREATE TABLE transaction_installments (id INTEGER PRIMARY KEY AUTOINCREMENT, uuid TEXT, order_id INTEGER, server_id VARCHAR, is_paid BOOLEAN, amount DOUBLE, installment_period INTEGER, down_payment_amount DOUBLE, due_date BIGINT, is_reconciled BOOLEAN, notes TEXT, next_due_date BIGINT, next_paid_amount DOUBLE, paid_date DATETIME, cashier TEXT, payment_method_name TEXT, payment_method TEXT, payment_method_uuid TEXT, payment_method_type TEXT, is_integration BIGINT, reconcile_id BOOLEAN DEFAULT 0, change DOUBLE, amount_base DOUBLE, change_base DOUBLE )");
            // recon_server_id is TEXT while recon_id is INTEGER, so each is matched with its own
            // type. No column is required.
            db.execSQL("CREATE TABLE reconciliation_installments (id INTEGER PRIMARY KEY AUTOINCREMENT, uuid TEXT, recon_server_id VARCHAR, recon_id INTEGER )");
            // trasanction_id is the only NOT NULL column, and queries must use that exact
            // spelling. The three point columns have INTEGER affinity.
            db.execSQL("CREATE TABLE point (id INTEGER PRIMARY KEY AUTOINCREMENT, customer_id TEXT, order_id INTEGER, trasanction_id TEXT NOT NULL, issued_point INTEGER, redeemed_point INTEGER, total_point INTEGER )");
            // _id INTEGER PRIMARY KEY without AUTOINCREMENT is a rowid alias whose values may be
            // reused after the highest row is deleted. The separate id column is VARCHAR NOT NULL
            // and not unique. product_markup defaults to 0.
            db.execSQL("CREATE TABLE sales_type (_id INTEGER PRIMARY KEY, id VARCHAR NOT NULL, name VARCHAR NOT NULL, mode VARCHAR, product_markup INTEGER NOT NULL DEFAULT 0, product_markup_type VARCHAR, deleted INTEGER)");
            // Like sales_type, _id is a rowid alias without AUTOINCREMENT. id and name are
            // required, and deleted is an optional INTEGER.
            db.execSQL("CREATE TABLE customer_type (_id INTEGER PRIMARY KEY, id VARCHAR NOT NULL, name VARCHAR NOT NULL, deleted INTEGER)");
            // type is SMALLINT(3) with a default of 0; SQLite does not enforce the width.
            // order_server_id is TEXT and not unique.
            db.execSQL("CREATE TABLE order_integrations (id INTEGER PRIMARY KEY AUTOINCREMENT, type SMALLINT(3) DEFAULT 0, order_server_id TEXT )");
            // created_at is the only required column. status defaults to 0. integration_id has no
            // FOREIGN KEY clause, and request_payload and response_payload are TEXT.
            db.execSQL("CREATE TABLE order_integration_details (id INTEGER PRIMARY KEY AUTOINCREMENT, integration_id INTEGER, status SMALLINT(3) DEFAULT 0, status_in_words TEXT, request_payload TEXT, response_payload TEXT, created_at  DATETIME NOT NULL, is_confirm  BOOLEAN, confirm_at  DATETIME)");
            // Both point_id and customer_id are nullable TEXT, so a row may record either one
            // alone.
            db.execSQL("CREATE TABLE transaction_point (id INTEGER PRIMARY KEY AUTOINCREMENT, point_id TEXT, customer_id TEXT )");
            // All nine data columns are NOT NULL with no default, so each insert must supply
            // item_id, both ids, both percentages and all four amounts. The percentage and amount
            // columns are REAL.
            db.execSQL("CREATE TABLE item_tax_services (id INTEGER PRIMARY KEY AUTOINCREMENT, item_id INTEGER NOT NULL, service_id TEXT NOT NULL, tax_id TEXT NOT NULL, service_percentage REAL NOT NULL, tax_percentage REAL NOT NULL, service_amount REAL NOT NULL, service_tax_amount REAL NOT NULL, item_tax_amount REAL NOT NULL, tax_amount REAL NOT NULL )");
            // order_id, type, created_at and table_name are required. status, source_type,
            // from_history and retry default to 0, so a new row starts with all four at zero.
            db.execSQL("CREATE TABLE transaction_printer (id INTEGER PRIMARY KEY AUTOINCREMENT, order_id INTEGER NOT NULL, type TEXT NOT NULL, status SMALLINT(1) NOT NULL DEFAULT 0, created_at DATETIME NOT NULL, table_name TEXT NOT NULL, source_type SMALLINT(1) NOT NULL DEFAULT 0, port TEXT, manufacturer TEXT, model TEXT, from_history SMALLINT(1) NOT NULL DEFAULT 0, retry SMALLINT(1) NOT NULL DEFAULT 0,data TEXT)");
            // key UNIQUE makes SQLite build an index, so a second plain INSERT with the same key
            // fails with a constraint error; changing a value needs an UPDATE or INSERT OR
            // REPLACE. SQLite treats NULLs as distinct in a UNIQUE column, so several NULL keys
            // are accepted. The table has only the hidden rowid as its key.
            db.execSQL("CREATE TABLE global_settings (key TEXT unique, value TEXT, type TEXT )");
            // timestamp and is_multiple_order are required, and order_type defaults to 0.
            // order_json and items_json are TEXT and can hold strings of any length.
            db.execSQL("CREATE TABLE order_integration_multiple_transactions (id INTEGER PRIMARY KEY AUTOINCREMENT, server_id TEXT, multiple_server_id TEXT, receipt_code TEXT, receipt_code_server TEXT, order_json TEXT, items_json TEXT, timestamp  DATETIME NOT NULL, order_type SMALLINT(2) DEFAULT 0, order_alias TEXT, is_multiple_order BOOLEAN NOT NULL )");
            // total_row defaults to 0. server_id is TEXT and not unique, and name and status are
            // nullable.
            db.execSQL("CREATE TABLE areas (id INTEGER PRIMARY KEY AUTOINCREMENT, server_id TEXT, name TEXT, status TEXT, total_row INTEGER DEFAULT 0 )");
            // product_uuid is neither unique nor required, so several rows may exist for one
            // product. VARCHAR(50) is not enforced as a length limit.
            db.execSQL("CREATE TABLE updated_status_product (id INTEGER PRIMARY KEY AUTOINCREMENT, product_uuid VARCHAR(50), available BOOLEAN)");
            // Unlike most tables here, timestamp is TEXT, so comparing or ordering by it is done
            // as string comparison.
            db.execSQL("CREATE TABLE change_of_receipt (id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp TEXT, payment_receipt_code TEXT, finish_receipt_code TEXT )");
            // timestamp is required. SQLite matches column names without regard to ASCII case, so
            // orderid and ORDERID both refer to orderId, and the same holds for orderMultiplesId.
            db.execSQL("CREATE TABLE order_integrations_received (id INTEGER PRIMARY KEY AUTOINCREMENT, order_server_id TEXT, command TEXT, timestamp  DATETIME NOT NULL, orderId  TEXT, orderMultiplesId  TEXT)");
            // This is the last statement in both the blocking method and the Task chain.
            // promo_able_uuid is required but not unique, and is_printed has NUMERIC affinity.
            db.execSQL("CREATE TABLE promo_able (id INTEGER PRIMARY KEY AUTOINCREMENT, promo_able_uuid VARCHAR NOT NULL, code VARCHAR, prefix_code VARCHAR, description VARCHAR, name VARCHAR, is_printed BOOLEAN)");
        } catch (SQLException e) {
            // The exception is printed to standard error and the method returns normally, so the
            // caller cannot tell from here whether every table was created.
            e.printStackTrace();
        }
    }

    // Each table is created only after the previous creation task has completed.
    public static Task<Boolean> createAllTableQuarerioAsync(SQLiteDatabase db) {
        // The log line runs before any statement. The first createTableTask only queues its
        // statement, so this method returns a pending Task and no table exists yet. This method
        // takes no Context and makes no isV2User check. Code that waits for the Task must not
        // block the main thread, because every statement and every continuation runs on the main
        // thread.
        HelperLog.d("[CreateManager][createAllTableQuarerio]");
        // The chain ends with promo_able and includes no product tables. doCreateTable always
        // resolves true, so onSuccessTask never sees a failure: a statement that throws is printed
        // and the next one still runs. The blocking method, by contrast, stops at the first error.
        return createTableTask(db, "CREATE TABLE companies (name TEXT, address TEXT, theme_color TEXT, logo_image TEXT, receipt_image TEXT, company_id TEXT, note TEXT, json_socmed TEXT, integrations TEXT, receipt_powered_by TEXT, summery_json TEXT, show_unit_price SMALLINT(2) NOT NULL DEFAULT 0, note_images TEXT )")
                .onSuccessTask(unused -> createTableTask(db, "CREATE TABLE orders (id INTEGER PRIMARY KEY AUTOINCREMENT, server_id VARCHAR, user_id INTEGER(11) NOT NULL, status CHAR(1) NOT NULL DEFAULT 's', number INTEGER(11) NOT NULL, receipt_code TEXT, cart_discount DOUBLE(20) NOT NULL, cart_discount_unit VARCHAR NOT NULL, location_tax_rate SMALLINT(2) NOT NULL, payment BIGINT(20) NOT NULL, payment_type VARCHAR(11) NOT NULL, cash BIGINT(20) NOT NULL, card BIGINT(20) NOT NULL, card_number VARCHAR(100) NOT NULL, customer_email VARCHAR(100) NOT NULL, customer_name VARCHAR(100) NOT NULL, customer_phone VARCHAR(100) NOT NULL, customer_id INTEGER(11) NOT NULL, customer_id_v2 VARCHAR, change BIGINT(20) NOT NULL, timestamp  DATETIME NOT NULL, location_id INTEGER(11) NOT NULL, device_id INTEGER(11) NOT NULL, operator_id VARCHAR NOT NULL, note TEXT, reconciled SMALLINT(1) NOT NULL, uploaded BOOLEAN NOT NULL, uuid VARCHAR(25) DEFAULT NULL, trace_number TEXT DEFAULT NULL, settlement INTEGER(11) NOT NULL DEFAULT 0, table_id INTEGER NOT NULL, round_amount INTEGER NOT NULL DEFAULT 0, order_number INTEGER NOT NULL, voided_order_id INTEGER,promo_json VARCHAR, promos_json TEXT, subtotal_amount BIGINT, total_tax_amount BIGINT, is_integration BOOLEAN, total_service_amount BIGINT, total_admin_fee_amount BIGINT, final_amount BIGINT, voucher_uuid TEXT, voucher_name TEXT, voucher_type TEXT, voucher_title TEXT, voucher_amount REAL DEFAULT 0, trans_id_voucher TEXT, is_installment BOOLEAN, installment_type TEXT, number_of_installments INTEGER, paid_amount_installment REAL DEFAULT 0, remaining_installment REAL DEFAULT 0, void_reason VARCHAR, point_transaction_id TEXT, point_redeem BIGINT, point_issue BIGINT, point_total BIGINT, point_registration BIGINT, manufacturer TEXT, model TEXT, os_version TEXT, app_version TEXT, latitude TEXT, longitude TEXT, order_type SMALLINT(2) DEFAULT 0, sales_type_json TEXT, customer_type_json TEXT, use_service_charge SMALLINT(2) DEFAULT 0, order_alias TEXT, delivery_json TEXT, network_order_key TEXT, json_quota_promo TEXT, quarerio_order_id TEXT, employee_json TEXT, additional_json TEXT, order_online_number TEXT, promo_able_id TEXT )"))
                .onSuccessTask(unused -> createTableTask(db, "CREATE TABLE items (id INTEGER PRIMARY KEY AUTOINCREMENT, order_id INTEGER NOT NULL, type TEXT NOT NULL, title VARCHAR NOT NULL, price BIGINT NOT NULL, tax SMALLINT NOT NULL, qty REAL NOT NULL, product_id VARCHAR NOT NULL, promo_id VARCHAR, discount DOUBLE, discount_unit VARCHAR, revision INTEGER NOT NULL DEFAULT 0, status TEXT NOT NULL, note TEXT,json_promo TEXT, product_uuid TEXT, use_outlet_tax BOOLEAN, category_uuid TEXT, prev_qty REAL, data_status SMALLINT(2) DEFAULT 0, data_json TEXT, price_amount REAL NOT NULL, item_base_price REAL DEFAULT 0, is_item_bundling INTEGER NOT NULL DEFAULT 0, json_quota_promo TEXT, employee_json TEXT )"))
                .onSuccessTask(unused -> createTableTask(db, "CREATE TABLE modifiers ( id INTEGER PRIMARY KEY AUTOINCREMENT, item_id INTEGER, title VARCHAR, price BIGINT, tax SMALLINT, product_id INTEGER , discount DOUBLE, discount_unit VARCHAR, server_id INTEGER , prev_qty INTEGER , is_deleted BOOLEAN , saved_in_order BOOLEAN , product_modifier_uuid VARCHAR, qty REAL, modifier_base_price BIGINT DEFAULT 0 )"))
                .onSuccessTask(unused -> createTableTask(db, "CREATE TABLE cash_in_out (id INTEGER PRIMARY KEY AUTOINCREMENT, operator VARCHAR NOT NULL, timestamp DATETIME NOT NULL, type VARCHAR(3) NOT NULL, amount REAL NOT NULL, notes VARCHAR, reconcile_id INTEGER, uploaded BOOLEAN, server_id TEXT)"))
                .onSuccessTask(unused -> createTableTask(db, "CREATE TABLE reconcile (id INTEGER PRIMARY KEY AUTOINCREMENT, operator VARCHAR , sales_amount REAL , void_amount VARCHAR , cash_in VARCHAR , cash_out VARCHAR , cash REAL , card REAL , ecash REAL , bni_yap REAL , timestamp DATETIME, order_begin DATETIME, order_end DATETIME,  total_saved_order VARCHAR, server_id VARCHAR, intallment_income_amount REAL, total_ongoing_installment_order REAL, intallment_actual_sales_amount REAL, recon_code VARCHAR, total_markup REAL, actual_income REAL )"))
                .onSuccessTask(unused -> createTableTask(db, "CREATE TABLE customers (id INTEGER PRIMARY KEY AUTOINCREMENT, server_id INTEGER , user_id INTEGER , company_id TEXT , customer_type_id TEXT , member_id TEXT , name TEXT NOT NULL, gender INTEGER NOT NULL, phone TEXT NOT NULL, email TEXT, address TEXT, city TEXT, city_id INTEGER, postal_code INTEGER, barcode TEXT, note TEXT, registered_timestamp INTEGER, uuid TEXT NOT NULL, is_active INTEGER NOT NULL, birthdate TEXT)"))
                .onSuccessTask(unused -> createTableTask(db, "CREATE TABLE tables (row_id INTEGER PRIMARY KEY AUTOINCREMENT, server_id INTEGER, uuid TEXT,name TEXT NOT NULL, order_id INTEGER NOT NULL, is_locked NUMERIC NOT NULL, updated_timestamp INTEGER, version BIGINT NOT NULL DEFAULT 0, new_server_id TEXT, capacity INTEGER DEFAULT 0, visitor_count INTEGER DEFAULT 0, time INTEGER DEFAULT 0, reminder INTEGER DEFAULT 0, is_limit_timer_active SMALLINT(1) DEFAULT 1, is_reminder_time_active SMALLINT(1) DEFAULT 1, status SMALLINT(1) DEFAULT 0, area_id TEXT, ordinal INTEGER, start_time TEXT, is_time_up SMALLINT(1) DEFAULT 0, is_time_remind SMALLINT(1) DEFAULT 0, device_id TEXT )"))
                .onSuccessTask(unused -> createTableTask(db, "CREATE TABLE billings (subscription_type TEXT NOT NULL, trial_end_date TEXT, free_daily_orders INTEGER, free_current_orders INTEGER, paid_login_block_date TEXT, paid_notification_date TEXT, paid_churn_date TEXT, max_monthly_transactions INTEGER, monthly_done_transactions INTEGER, tier TEXT, transaction_history_period INTEGER, upgrade_link TEXT, last_transaction_device_timestamp TEXT,qty_transaction INTEGER,qty_transaction_limit INTEGER,show_app_rates_dialog TEXT)"))
                .onSuccessTask(unused -> createTableTask(db, "CREATE TABLE printers (id INTEGER PRIMARY KEY AUTOINCREMENT, printer_name TEXT, manufacturer TEXT NOT NULL, model TEXT, port TEXT, address TEXT, printer_type INTEGER, is_receipt INTEGER NOT NULL DEFAULT 1, copy_of_receipt INTEGER NOT NULL DEFAULT 1, is_kitchen INTEGER NOT NULL DEFAULT 1, copy_of_kitchen INTEGER NOT NULL DEFAULT 1, title_and_not_print_category TEXT, is_label INTEGER NOT NULL DEFAULT 1, copy_of__label INTEGER NOT NULL DEFAULT 1, not_print_category TEXT,paper_size INTEGER NOT NULL DEFAULT 0 )"))
                .onSuccessTask(unused -> createTableTask(db, "CREATE TABLE transaction_ponta (id INTEGER PRIMARY KEY AUTOINCREMENT, order_id INTEGER NOT NULL, member_id TEXT NOT NULL, member_name TEXT, transaction_amount_exclude_tax INTEGER NOT NULL, transaction_amount_include_tax INTEGER NOT NULL, issue_point INTEGER NOT NULL, issue_fee INTEGER NOT NULL, issue_tax INTEGER NOT NULL, issue_total INTEGER NOT NULL, redeem_point INTEGER NOT NULL, redeem_fee INTEGER NOT NULL, redeem_tax INTEGER NOT NULL, redeem_total INTEGER NOT NULL, balance_point INTEGER)"))
                .onSuccessTask(unused -> createTableTask(db, "CREATE TABLE reconciliation_ponta (id INTEGER PRIMARY KEY AUTOINCREMENT, reconciliation_id INTEGER NOT NULL, redeem_amount INTEGER NOT NULL)"))
                .onSuccessTask(unused -> createTableTask(db, "CREATE TABLE log (body TEXT, exp BIGINT, is_sent INTEGER, error TEXT, url TEXT, name TEXT )"))
                .onSuccessTask(unused -> createTableTask(db, "CREATE TABLE payment_bni_yap (id INTEGER PRIMARY KEY AUTOINCREMENT, mid TEXT, tid TEXT, amount BIGINT, status TEXT, app_accounts_payment_id TEXT, mvisa_transaction_id TEXT, account_id TEXT, merchant_pan TEXT, merchant_pan_raw TEXT, merchant_name TEXT, payment_amount BIGINT, payment_amount_fee BIGINT, transaction_date DATETIME, consumer_name TEXT, consumer_pan TEXT, consumer_pan_raw TEXT, created_date DATETIME NOT NULL, updated_date DATETIME, terminal_id TEXT)"))
                .onSuccessTask(unused -> createTableTask(db, "CREATE TABLE tax_services (id INTEGER PRIMARY KEY AUTOINCREMENT, uuid VARCHAR, name VARCHAR, percentage DOUBLE, amount DOUBLE, type VARCHAR, mode VARCHAR, sales_type_id VARCHAR )"))
                .onSuccessTask(unused -> createTableTask(db, "CREATE TABLE transaction_tax_services (id INTEGER PRIMARY KEY AUTOINCREMENT, order_id INTEGER, tax_service_uuid VARCHAR, name VARCHAR, type VARCHAR, amount DOUBLE, percentage DOUBLE, mode VARCHAR, sales_type_id VARCHAR)"))
                .onSuccessTask(unused -> createTableTask(db, "CREATE TABLE custom_payment_methods (id INTEGER PRIMARY KEY AUTOINCREMENT, uuid TEXT, name TEXT, type TEXT, is_active TEXT )"))
                .onSuccessTask(unused -> createTableTask(db, "CREATE TABLE transaction_payments (id INTEGER PRIMARY KEY AUTOINCREMENT, order_id BIGINT, custom_payment_method_uuid TEXT, method TEXT, title TEXT, amount TEXT, change TEXT )"))
                .onSuccessTask(unused -> createTableTask(db, "CREATE TABLE integrations (id INTEGER PRIMARY KEY AUTOINCREMENT, method TEXT, type TEXT, configuration TEXT )"))
                .onSuccessTask(unused -> createTableTask(db, "CREATE TABLE transaction_integrated_payments (id INTEGER PRIMARY KEY AUTOINCREMENT, order_id INTEGER, custom_payment_method_uuid TEXT, method TEXT, title TEXT, amount TEXT, change TEXT, data_json TEXT, data_status SMALLINT(2) DEFAULT 0, data_key TEXT )"))
                .onSuccessTask(unused -> createTableTask(db, "CREATE TABLE reconciliation_integrated_payments (id INTEGER PRIMARY KEY AUTOINCREMENT, reconciliation_id BIGINT, method TEXT, title TEXT, amount TEXT )"))
                .onSuccessTask(unused -> createTableTask(db, "CREATE TABLE reconciliation_payments (id INTEGER PRIMARY KEY AUTOINCREMENT, reconciliation_id BIGINT, payment_method_uuid TEXT, method TEXT, title TEXT, amount TEXT )"))
                .onSuccessTask(unused -> createTableTask(db, "CREATE TABLE transaction_installments (id INTEGER PRIMARY KEY AUTOINCREMENT, uuid TEXT, order_id INTEGER, server_id VARCHAR, is_paid BOOLEAN, amount DOUBLE, installment_period INTEGER, down_payment_amount DOUBLE, due_date BIGINT, is_reconciled BOOLEAN, notes TEXT, next_due_date BIGINT, next_paid_amount DOUBLE, paid_date DATETIME, cashier TEXT, payment_method_name TEXT, payment_method TEXT, payment_method_uuid TEXT, payment_method_type TEXT, is_integration BIGINT, reconcile_id BOOLEAN DEFAULT 0, change DOUBLE, amount_base DOUBLE, change_base DOUBLE )"))
                .onSuccessTask(unused -> createTableTask(db, "CREATE TABLE reconciliation_installments (id INTEGER PRIMARY KEY AUTOINCREMENT, uuid TEXT, recon_server_id VARCHAR, recon_id INTEGER )"))
                .onSuccessTask(unused -> createTableTask(db, "CREATE TABLE point (id INTEGER PRIMARY KEY AUTOINCREMENT, customer_id TEXT, order_id INTEGER, trasanction_id TEXT NOT NULL, issued_point INTEGER, redeemed_point INTEGER, total_point INTEGER )"))
                .onSuccessTask(unused -> createTableTask(db, "CREATE TABLE sales_type (_id INTEGER PRIMARY KEY, id VARCHAR NOT NULL, name VARCHAR NOT NULL, mode VARCHAR, product_markup INTEGER NOT NULL DEFAULT 0, product_markup_type VARCHAR, deleted INTEGER)"))
                .onSuccessTask(unused -> createTableTask(db, "CREATE TABLE customer_type (_id INTEGER PRIMARY KEY, id VARCHAR NOT NULL, name VARCHAR NOT NULL, deleted INTEGER)"))
                .onSuccessTask(unused -> createTableTask(db, "CREATE TABLE order_integrations (id INTEGER PRIMARY KEY AUTOINCREMENT, type SMALLINT(3) DEFAULT 0, order_server_id TEXT )"))
                .onSuccessTask(unused -> createTableTask(db, "CREATE TABLE order_integration_details (id INTEGER PRIMARY KEY AUTOINCREMENT, integration_id INTEGER, status SMALLINT(3) DEFAULT 0, status_in_words TEXT, request_payload TEXT, response_payload TEXT, created_at  DATETIME NOT NULL, is_confirm  BOOLEAN, confirm_at  DATETIME)"))
                .onSuccessTask(unused -> createTableTask(db, "CREATE TABLE transaction_point (id INTEGER PRIMARY KEY AUTOINCREMENT, point_id TEXT, customer_id TEXT )"))
                .onSuccessTask(unused -> createTableTask(db, "CREATE TABLE item_tax_services (id INTEGER PRIMARY KEY AUTOINCREMENT, item_id INTEGER NOT NULL, service_id TEXT NOT NULL, tax_id TEXT NOT NULL, service_percentage REAL NOT NULL, tax_percentage REAL NOT NULL, service_amount REAL NOT NULL, service_tax_amount REAL NOT NULL, item_tax_amount REAL NOT NULL, tax_amount REAL NOT NULL )"))
                .onSuccessTask(unused -> createTableTask(db, "CREATE TABLE transaction_printer (id INTEGER PRIMARY KEY AUTOINCREMENT, order_id INTEGER NOT NULL, type TEXT NOT NULL, status SMALLINT(1) NOT NULL DEFAULT 0, created_at DATETIME NOT NULL, table_name TEXT NOT NULL, source_type SMALLINT(1) NOT NULL DEFAULT 0, port TEXT, manufacturer TEXT, model TEXT, from_history SMALLINT(1) NOT NULL DEFAULT 0, retry SMALLINT(1) NOT NULL DEFAULT 0,data TEXT)"))
                .onSuccessTask(unused -> createTableTask(db, "CREATE TABLE global_settings (key TEXT unique, value TEXT, type TEXT )"))
                .onSuccessTask(unused -> createTableTask(db, "CREATE TABLE order_integration_multiple_transactions (id INTEGER PRIMARY KEY AUTOINCREMENT, server_id TEXT, multiple_server_id TEXT, receipt_code TEXT, receipt_code_server TEXT, order_json TEXT, items_json TEXT, timestamp  DATETIME NOT NULL, order_type SMALLINT(2) DEFAULT 0, order_alias TEXT, is_multiple_order BOOLEAN NOT NULL )"))
                .onSuccessTask(unused -> createTableTask(db, "CREATE TABLE areas (id INTEGER PRIMARY KEY AUTOINCREMENT, server_id TEXT, name TEXT, status TEXT, total_row INTEGER DEFAULT 0 )"))
                .onSuccessTask(unused -> createTableTask(db, "CREATE TABLE updated_status_product (id INTEGER PRIMARY KEY AUTOINCREMENT, product_uuid VARCHAR(50), available BOOLEAN)"))
                .onSuccessTask(unused -> createTableTask(db, "CREATE TABLE change_of_receipt (id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp TEXT, payment_receipt_code TEXT, finish_receipt_code TEXT )"))
                .onSuccessTask(unused -> createTableTask(db, "CREATE TABLE order_integrations_received (id INTEGER PRIMARY KEY AUTOINCREMENT, order_server_id TEXT, command TEXT, timestamp  DATETIME NOT NULL, orderId  TEXT, orderMultiplesId  TEXT)"))
                .onSuccessTask(unused -> createTableTask(db, "CREATE TABLE promo_able (id INTEGER PRIMARY KEY AUTOINCREMENT, promo_able_uuid VARCHAR NOT NULL, code VARCHAR, prefix_code VARCHAR, description VARCHAR, name VARCHAR, is_printed BOOLEAN)"));
    }

    /**
     * Precondition: none of these sixteen tables exists yet. One try covers all of them, so the
     * first SQLException skips every later statement, unlike createAllTableProductAsync, which
     * runs them all. createAllTableQuarerio calls this method, and other code may also call it
     * because it is public.
     */
    public static void createAllTableProduct(SQLiteDatabase db) {
        try {
            // products has no primary key, and id is a plain VARCHAR, so duplicate ids are
            // accepted. name, price, tax and has_whole_price are required. is_favorite, is_on_sale
            // and is_bundling default to 0, and stock is REAL, so fractional stock such as 2.5 is
            // kept.
            db.execSQL("CREATE TABLE products (id VARCHAR, name VARCHAR NOT NULL, sku VARCHAR, barcode VARCHAR, desc VARCHAR, price BIGINT NOT NULL, img VARCHAR, tax SMALLINT NOT NULL, category VARCHAR, has_whole_price BOOLEAN NOT NULL, whole_price_1 BIGINT, whole_price_2 BIGINT, whole_qty_1 INTEGER, whole_qty_2 INTEGER, company_id INTEGER, parent INTEGER, type VARCHAR, uuid VARCHAR(50), is_favorite INTEGER NOT NULL DEFAULT 0, has_modifier BOOLEAN, has_variant BOOLEAN, use_outlet_tax BOOLEAN, category_uuid VARCHAR, stock DOUBLE, is_stock_tracked BOOLEAN, is_on_sale BOOLEAN NOT NULL DEFAULT 0, stock_unit VARCHAR, is_bundling BOOLEAN NOT NULL DEFAULT 0, bundling_id VARCHAR, price_before_discount BIGINT,has_alert_stock BOOLEAN,alert_stock_limit DOUBLE,is_sales_by_stock BOOLEAN,is_commission_active BOOLEAN,is_commission_mandatory BOOLEAN)");
            // variants has only two TEXT columns and no key or uniqueness, so the same uuid may
            // appear in several rows.
            db.execSQL("CREATE TABLE variants (uuid TEXT, name TEXT)");
            // is_one_option is BOOLEAN, which gets NUMERIC affinity. uuid is not unique, and no
            // column is required.
            db.execSQL("CREATE TABLE modifier_groups (uuid TEXT, name TEXT, is_one_option BOOLEAN)");
            // price is required with no default. uuid and mod_group_uuid are plain text with no
            // FOREIGN KEY clause, and product_id has INTEGER affinity.
            db.execSQL("CREATE TABLE product_modifiers (id INTEGER PRIMARY KEY AUTOINCREMENT, uuid VARCHAR,server_id INTEGER, product_id INTEGER, name VARCHAR, display_name VARCHAR, price BIGINT NOT NULL,mod_group_uuid TEXT)");
            // variant_uuid is TEXT with no FOREIGN KEY clause, so SQLite does not check it against
            // any row in variants.
            db.execSQL("CREATE TABLE variant_details (id INTEGER PRIMARY KEY AUTOINCREMENT, uuid TEXT , variant_uuid TEXT, name TEXT)");
            // This table pairs a variant_detail_uuid with a product_id, both TEXT. Nothing stops
            // the same pair from being stored twice.
            db.execSQL("CREATE TABLE product_variant_details (id INTEGER PRIMARY KEY AUTOINCREMENT, variant_detail_uuid TEXT , product_id TEXT)");
            // This table pairs a variant_uuid with a product_id, both TEXT; duplicate pairs are
            // allowed.
            db.execSQL("CREATE TABLE product_variants (id INTEGER PRIMARY KEY AUTOINCREMENT, variant_uuid TEXT , product_id TEXT)");
            // The category table has an AUTOINCREMENT id, and its uuid column is not unique.
            db.execSQL("CREATE TABLE category (id INTEGER PRIMARY KEY AUTOINCREMENT, uuid TEXT, name TEXT )");
            // favorite_product_id is required but not unique, so SQLite allows the same product to
            // appear more than once.
            db.execSQL("CREATE TABLE product_favorite (favorite_id INTEGER PRIMARY KEY AUTOINCREMENT, favorite_product_id VARCHAR NOT NULL)");
            // product_uuid is declared INTEGER, so a value like '123' is stored as the integer
            // 123, while a non-numeric string stays TEXT. The same column can therefore hold both
            // types.
            db.execSQL("CREATE TABLE product_modifier_groups (id INTEGER PRIMARY KEY AUTOINCREMENT, product_uuid INTEGER , modifier_group_uuid VARCHAR)");
            // product_id is the AUTOINCREMENT rowid alias, so an insert that gives product_id sets
            // the row id, and inserting a product_id that already exists fails. order_by is
            // required, and is_custom defaults to 0.
            db.execSQL("CREATE TABLE product_position (product_id INTEGER PRIMARY KEY AUTOINCREMENT, category_product TEXT, order_by TEXT NOT NULL, asc_dsc TEXT, is_custom INTEGER NOT NULL DEFAULT 0)");
            // id VARCHAR PRIMARY KEY is not a rowid alias; SQLite backs it with a unique index,
            // and because it lacks NOT NULL, SQLite accepts NULL in it. type, both dates, both
            // times and title are required. min_qty and get_qty are INT, which is INTEGER
            // affinity.
            db.execSQL("CREATE TABLE promo (id VARCHAR PRIMARY KEY , type TEXT NOT NULL, start_date NUMERIC NOT NULL, end_date NUMERIC NOT NULL, start_time TEXT NOT NULL, end_time TEXT NOT NULL, title TEXT NOT NULL, product_id VARCHAR, discount DOUBLE, discount_type TEXT, min_purchase INTEGER, purchase_type TEXT, get_free INTEGER, free_product_id TEXT, is_multiple NUMERIC, day_list TEXT, uuid TEXT,min_qty INT, get_qty INT, buy_at VARCHAR, active INTEGER, category_uuid TEXT, is_applied_to_customer_types INTEGER, quota_json TEXT)");
            // _id is a rowid alias without AUTOINCREMENT. promo_id, item_id, item_type, qty and
            // type are required, while amount and discount are optional REAL.
            db.execSQL("CREATE TABLE promo_items (_id INTEGER PRIMARY KEY, promo_id VARCHAR NOT NULL, item_id VARCHAR NOT NULL, item_type VARCHAR NOT NULL, qty INTEGER NOT NULL, amount DOUBLE, type VARCHAR NOT NULL, discount DOUBLE)");
            // customer_type_name is required, but customer_type_id may be NULL. _id is a rowid
            // alias.
            db.execSQL("CREATE TABLE promo_customer_type (_id INTEGER PRIMARY KEY, promo_id VARCHAR NOT NULL, customer_type_id VARCHAR, customer_type_name VARCHAR NOT NULL)");
            // custom_id is the AUTOINCREMENT key, and product_id is required. product_order is an
            // optional INTEGER and may be NULL.
            db.execSQL("CREATE TABLE custom_product_position (custom_id INTEGER PRIMARY KEY AUTOINCREMENT, category_custom_product TEXT, product_id VARCHAR NOT NULL, product_order INTEGER)");
            // This table has no key, so SQLite accepts repeated product_id rows. staffs_json is
            // VARCHAR, which is TEXT affinity with no length limit.
            db.execSQL("CREATE TABLE staff_product_comission (product_id VARCHAR, text VARCHAR, is_mandatory BOOLEAN, staffs_json VARCHAR )");

        } catch (SQLException e) {
            // Printed and swallowed, like the error in createAllTableQuarerio.
            e.printStackTrace();
        }
    }

    /**
     * Async form of the product tables; the chain ends at staff_product_comission. Each statement
     * runs on the main thread after the previous one, and failures are printed without stopping
     * the chain.
     */
    public static Task<Boolean> createAllTableProductAsync(SQLiteDatabase db) {
        // The log line runs before any product table exists; the chain below only queues the first
        // statement, and the method returns a pending Task.
        HelperLog.d("[CreateManager][createAllTableProduct]");
        // The chain has the same sixteen statements, in the same order and with the same text, as
        // createAllTableProduct; a schema change made in only one of them gives the two paths
        // different columns.
        return createTableTask(db, "CREATE TABLE products (id VARCHAR, name VARCHAR NOT NULL, sku VARCHAR, barcode VARCHAR, desc VARCHAR, price BIGINT NOT NULL, img VARCHAR, tax SMALLINT NOT NULL, category VARCHAR, has_whole_price BOOLEAN NOT NULL, whole_price_1 BIGINT, whole_price_2 BIGINT, whole_qty_1 INTEGER, whole_qty_2 INTEGER, company_id INTEGER, parent INTEGER, type VARCHAR, uuid VARCHAR(50), is_favorite INTEGER NOT NULL DEFAULT 0, has_modifier BOOLEAN, has_variant BOOLEAN, use_outlet_tax BOOLEAN, category_uuid VARCHAR, stock DOUBLE, is_stock_tracked BOOLEAN, is_on_sale BOOLEAN NOT NULL DEFAULT 0, stock_unit VARCHAR, is_bundling BOOLEAN NOT NULL DEFAULT 0, bundling_id VARCHAR, price_before_discount BIGINT,has_alert_stock BOOLEAN,alert_stock_limit DOUBLE,is_sales_by_stock BOOLEAN,is_commission_active BOOLEAN,is_commission_mandatory BOOLEAN)")
                .onSuccessTask(unused -> createTableTask(db, "CREATE TABLE variants (uuid TEXT, name TEXT)"))
                .onSuccessTask(unused -> createTableTask(db, "CREATE TABLE modifier_groups (uuid TEXT, name TEXT, is_one_option BOOLEAN)"))
                .onSuccessTask(unused -> createTableTask(db, "CREATE TABLE product_modifiers (id INTEGER PRIMARY KEY AUTOINCREMENT, uuid VARCHAR,server_id INTEGER, product_id INTEGER, name VARCHAR, display_name VARCHAR, price BIGINT NOT NULL,mod_group_uuid TEXT)"))
                .onSuccessTask(unused -> createTableTask(db, "CREATE TABLE variant_details (id INTEGER PRIMARY KEY AUTOINCREMENT, uuid TEXT , variant_uuid TEXT, name TEXT)"))
                .onSuccessTask(unused -> createTableTask(db, "CREATE TABLE product_variant_details (id INTEGER PRIMARY KEY AUTOINCREMENT, variant_detail_uuid TEXT , product_id TEXT)"))
                .onSuccessTask(unused -> createTableTask(db, "CREATE TABLE product_variants (id INTEGER PRIMARY KEY AUTOINCREMENT, variant_uuid TEXT , product_id TEXT)"))
                .onSuccessTask(unused -> createTableTask(db, "CREATE TABLE category (id INTEGER PRIMARY KEY AUTOINCREMENT, uuid TEXT, name TEXT )"))
                .onSuccessTask(unused -> createTableTask(db, "CREATE TABLE product_favorite (favorite_id INTEGER PRIMARY KEY AUTOINCREMENT, favorite_product_id VARCHAR NOT NULL)"))
                .onSuccessTask(unused -> createTableTask(db, "CREATE TABLE product_modifier_groups (id INTEGER PRIMARY KEY AUTOINCREMENT, product_uuid INTEGER , modifier_group_uuid VARCHAR)"))
                .onSuccessTask(unused -> createTableTask(db, "CREATE TABLE product_position (product_id INTEGER PRIMARY KEY AUTOINCREMENT, category_product TEXT, order_by TEXT NOT NULL, asc_dsc TEXT, is_custom INTEGER NOT NULL DEFAULT 0)"))
                .onSuccessTask(unused -> createTableTask(db, "CREATE TABLE promo (id VARCHAR PRIMARY KEY , type TEXT NOT NULL, start_date NUMERIC NOT NULL, end_date NUMERIC NOT NULL, start_time TEXT NOT NULL, end_time TEXT NOT NULL, title TEXT NOT NULL, product_id VARCHAR, discount DOUBLE, discount_type TEXT, min_purchase INTEGER, purchase_type TEXT, get_free INTEGER, free_product_id TEXT, is_multiple NUMERIC, day_list TEXT, uuid TEXT,min_qty INT, get_qty INT, buy_at VARCHAR, active INTEGER, category_uuid TEXT, is_applied_to_customer_types INTEGER, quota_json TEXT)"))
                .onSuccessTask(unused -> createTableTask(db, "CREATE TABLE promo_items (_id INTEGER PRIMARY KEY, promo_id VARCHAR NOT NULL, item_id VARCHAR NOT NULL, item_type VARCHAR NOT NULL, qty INTEGER NOT NULL, amount DOUBLE, type VARCHAR NOT NULL, discount DOUBLE)"))
                .onSuccessTask(unused -> createTableTask(db, "CREATE TABLE promo_customer_type (_id INTEGER PRIMARY KEY, promo_id VARCHAR NOT NULL, customer_type_id VARCHAR, customer_type_name VARCHAR NOT NULL)"))
                .onSuccessTask(unused -> createTableTask(db, "CREATE TABLE custom_product_position (custom_id INTEGER PRIMARY KEY AUTOINCREMENT, category_custom_product TEXT, product_id VARCHAR NOT NULL, product_order INTEGER)"))
                .onSuccessTask(unused -> createTableTask(db, "CREATE TABLE staff_product_comission (product_id VARCHAR, text VARCHAR, is_mandatory BOOLEAN, staffs_json VARCHAR )"));
    }

    /**
     * Returns a Task that is still pending. It resolves to true only after the main looper has run
     * the statement.
     */
    @NonNull
    private static Task<Boolean> createTableTask(@NonNull final SQLiteDatabase db, @NonNull final String query) {
        // The source is completed once, in the Runnable posted by doCreateTable. A second
        // setResult on the same source would throw IllegalStateException.
        TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        // This only queues the statement. Even when called on the main thread, no SQL runs before
        // this returns, because post defers the Runnable to a later looper turn.
        doCreateTable(db, query, source);
        // The Task returned here is how onSuccessTask knows when to start the next link.
        return source.getTask();
    }

    /**
     * This is the DROP counterpart of createTableTask. It returns a pending Task that resolves
     * true after the drop runs on the main looper, whether or not the drop succeeded.
     */
    @NonNull
    private static Task<Boolean> dropTableTask(@NonNull final SQLiteDatabase db, @NonNull final String table) {
        // A new source per call keeps each drop's completion separate from any other queued
        // statement.
        TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        // Like doCreateTable, this only posts the work; the table still exists when this line
        // returns.
        doDropTable(db, table, source);
        // The caller gets a Task that completes after the main looper has run the drop.
        return source.getTask();
    }

    // Runs the statement on the main thread; the result is set to true even if the statement fails.
    private static void doCreateTable(@NonNull final SQLiteDatabase db, @NonNull final String query, @Nullable final TaskCompletionSource<Boolean> source) {
        // Posting to the main looper runs statements in posting order, together with all other
        // main-thread work. db must stay open until the Runnable runs, because the statement
        // executes after this method has returned.
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                // The query runs with no bind arguments, exactly as given. A CREATE for a table
                // that already exists throws here.
                db.execSQL(query);
            } catch (SQLException e) {
                // Only android.database.SQLException is caught. Any other exception from execSQL
                // leaves the Runnable before setResult, and the Task stays pending.
                e.printStackTrace();
            }
            // A null source means nothing waits on the statement. The one caller in this class
            // always passes a new source.
            if (source != null) {
                // The result is true for success and for a caught failure alike, which is why
                // every onSuccessTask link in the chains always runs.
                source.setResult(true);
            }
        });
    }

    /**
     * Drops the named table on the main looper. IF EXISTS means a missing table raises no error,
     * so dropping the same name twice is harmless and both Tasks resolve true.
     */
    private static void doDropTable(@NonNull final SQLiteDatabase db, @NonNull final String table, @Nullable final TaskCompletionSource<Boolean> source) {
        // Like creation, the drop runs after this method returns, so the caller must keep db open
        // until the Task completes.
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                // The table name is written into the statement text inside single quotes, not
                // bound as an argument, so callers must pass a plain table name.
                db.execSQL("DROP TABLE IF EXISTS '" + table + "'");
            } catch (SQLException e) {
                // A failed drop is printed and execution goes on to complete the source, the same
                // way doCreateTable handles a failed create.
                e.printStackTrace();
            }
            // dropTableTask always passes a non-null source, so this check only matters for a
            // direct caller that passes null.
            if (source != null) {
                // As with creation, a caught failure still resolves the Task to true, so callers
                // cannot tell from the result whether the drop succeeded.
                source.setResult(true);
            }
        });
    }
}
