/*
 * Brings an existing SQLite database for the point-of-sale app up to newer table layouts, one
 * numbered step per static method, with no state kept between calls. Each step takes the caller's
 * open SQLiteDatabase and runs CREATE TABLE, ALTER TABLE ADD COLUMN or UPDATE statements through
 * execSQL. Most statements sit in their own try/catch that only prints the error, so a step can be
 * re-run and goes on after a table or column that already exists. Several steps depend on earlier
 * ones having run: for example, updateTwentySeven fills the order_number column that
 * updateTwentySix adds, and updateEighteen rebuilds the promo table made by updateTen.
 * updateThirtyTwo also takes a Context, because it reads and writes app settings through
 * HelperSetting.
 */
package com.quarerio.pos.main.data.source.local.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.quarerio.pos.helper.HelperSetting;

/**
 * Holds only static step methods. A table created by an earlier step often already has the columns
 * that later steps add, so on such a database the later ALTER statements fail with a duplicate
 * column error and are caught.
 */
public class QuarerioDatabaseUpgradeManager {

    private static final String TAG = QuarerioDatabaseUpgradeManager.class.getSimpleName();

    /**
     * Creates the order-line modifiers table with its full column set. Because server_id,
     * prev_qty, is_deleted, saved_in_order, product_modifier_uuid and qty are already in this
     * definition, the ALTERs for them in updateTwentySix, updateTwentyNine and updateThirtyThree
     * fail on a table made here and are caught. modifier_base_price is the only column with a
     * declared default, 0.
     */
    public static void updateOne(SQLiteDatabase db){
        try {
            String query = "CREATE TABLE modifiers ( " +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "item_id INTEGER, " +
                    "title VARCHAR, " +
                    "price BIGINT, " +
                    "tax SMALLINT, " +
                    "product_id INTEGER , " +
                    "discount DOUBLE, " +
                    "discount_unit VARCHAR, " +
                    "server_id INTEGER , " +
                    "prev_qty INTEGER , " +
                    "is_deleted BOOLEAN , " +
                    "saved_in_order BOOLEAN , " +
                    "product_modifier_uuid VARCHAR, " +
                    "qty REAL, " +
                    "modifier_base_price BIGINT DEFAULT 0 )";
            // There is no IF NOT EXISTS, so this throws when modifiers already exists. The catch
            // only prints, so the existing table and its rows stay as they are.
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Adds an upload flag to orders and then sets it on every order that is already stored. Unlike
     * most steps, the final update is not inside a try block, so its exceptions reach the caller.
     */
    public static void updateTwo(SQLiteDatabase db){
        try {
            // SQLite accepts NOT NULL in ADD COLUMN only because a non-null default is given.
            // Until the update below runs, existing rows read 0.
            db.execSQL("ALTER TABLE orders ADD COLUMN uploaded BOOLEAN NOT NULL DEFAULT 0");
        } catch (Exception e){
            e.printStackTrace();
        }
        // mark all existing orders as already uploaded
        ContentValues updateUploadedValue = new ContentValues();
        // ContentValues binds the Boolean true as the integer 1.
        updateUploadedValue.put("uploaded", true);
        // A null where clause matches every row, and the returned row count is not used. Example:
        // with three stored orders, all three end with uploaded = 1, while an order inserted later
        // without this column gets the default 0. If orders does not exist, the exception here
        // leaves the method.
        db.update("orders", updateUploadedValue, null, null);
    }

    /**
     * Adds a discount_unit text column to three tables, then creates the products and
     * product_modifiers tables. Each statement is guarded on its own, so a table or column that
     * already exists does not stop the rest.
     */
    public static void updateThree(SQLiteDatabase db){
        try {
            // Existing orders read 'percent'. NOT NULL is accepted because the default is
            // non-null.
            String query = "ALTER TABLE orders ADD COLUMN cart_discount_unit VARCHAR NOT NULL DEFAULT 'percent'";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            // The column is nullable but has a default: new rows that leave it out get 'percent',
            // while an explicit NULL is stored as NULL.
            String query = "ALTER TABLE items ADD COLUMN discount_unit VARCHAR DEFAULT 'percent'";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            // A modifiers table created by updateOne already has discount_unit, so this fails
            // there and is caught.
            String query = "ALTER TABLE modifiers ADD COLUMN discount_unit VARCHAR DEFAULT 'percent'";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            // Declares products with the columns that updateTwentyThree and updateTwentyNine would
            // add later, such as is_favorite, has_modifier, has_variant, use_outlet_tax and
            // category_uuid, so those ALTERs fail on this table. The id column is VARCHAR and has
            // no PRIMARY KEY or UNIQUE, so duplicate ids are not rejected. name, price, tax and
            // has_whole_price are NOT NULL with no default, so an insert must supply them.
            String query = "CREATE TABLE products (id VARCHAR, name VARCHAR NOT NULL, sku VARCHAR, barcode VARCHAR, desc VARCHAR, price BIGINT NOT NULL, img VARCHAR, tax SMALLINT NOT NULL, category VARCHAR, has_whole_price BOOLEAN NOT NULL, whole_price_1 BIGINT, whole_price_2 BIGINT, whole_qty_1 INTEGER, whole_qty_2 INTEGER, company_id INTEGER, parent INTEGER, type VARCHAR, uuid VARCHAR(50), is_favorite INTEGER NOT NULL DEFAULT 0, has_modifier BOOLEAN, has_variant BOOLEAN, use_outlet_tax BOOLEAN, category_uuid VARCHAR, stock DOUBLE, is_stock_tracked BOOLEAN, is_on_sale BOOLEAN NOT NULL DEFAULT 0, stock_unit VARCHAR, is_bundling BOOLEAN NOT NULL DEFAULT 0, bundling_id VARCHAR, price_before_discount BIGINT,has_alert_stock BOOLEAN,alert_stock_limit DOUBLE,is_sales_by_stock BOOLEAN,is_commission_active BOOLEAN,is_commission_mandatory BOOLEAN)";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            // This definition already has display_name, uuid and mod_group_uuid. As a result, the
            // matching ALTERs in updateFour, updateNine and updateTwentyNine hit a duplicate name
            // on this table. price is NOT NULL with no default.
            String query = "CREATE TABLE product_modifiers (id INTEGER PRIMARY KEY AUTOINCREMENT, uuid VARCHAR,server_id INTEGER, product_id INTEGER, name VARCHAR, display_name VARCHAR, price BIGINT NOT NULL,mod_group_uuid TEXT)";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Gives product modifiers a display name copied from their name, then creates the cash
     * movement and reconcile tables.
     */
    public static void updateFour(SQLiteDatabase db){
        try {
            // This fails when product_modifiers already has display_name, for example when
            // updateThree created the table. The error is caught and the copy below still runs.
            String query = "ALTER TABLE product_modifiers ADD COLUMN display_name VARCHAR NOT NULL DEFAULT ''";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            // This runs whether or not the ALTER worked, so every row's display_name is
            // overwritten with name. Example: name 'Extra cheese' with display_name '' becomes
            // 'Extra cheese'. If the column came from the NOT NULL ALTER above, one row with a
            // NULL name makes the whole UPDATE abort and be caught, and every row keeps ''.
            String query = "UPDATE product_modifiers SET display_name = name";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }

        try {
            // operator, timestamp, type and amount are NOT NULL with no default, so an insert must
            // supply them. The 3 in VARCHAR(3) is not enforced by SQLite, so longer strings are
            // stored unchanged.
            String query = "CREATE TABLE cash_in_out (id INTEGER PRIMARY KEY AUTOINCREMENT, operator VARCHAR NOT NULL, timestamp DATETIME NOT NULL, type VARCHAR(3) NOT NULL, amount REAL NOT NULL, notes VARCHAR, reconcile_id INTEGER, uploaded BOOLEAN, server_id TEXT)";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            // This definition already has server_id, total_saved_order, the three installment
            // columns, ecash and the other REAL payment column. The ALTERs for these in later
            // steps fail on this table and are caught.
            String query = "CREATE TABLE reconcile (id INTEGER PRIMARY KEY AUTOINCREMENT, operator VARCHAR , sales_amount REAL , void_amount VARCHAR , cash_in VARCHAR , cash_out VARCHAR , cash REAL , card REAL , ecash REAL , bni_yap REAL , timestamp DATETIME, order_begin DATETIME, order_end DATETIME,  total_saved_order VARCHAR, server_id VARCHAR, intallment_income_amount REAL, total_ongoing_installment_order REAL, intallment_actual_sales_amount REAL, recon_code VARCHAR, total_markup REAL, actual_income REAL )";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Adds a per-order tax rate column. Existing orders read 0.
     */
    public static void updateFive(SQLiteDatabase db){

        try {
            // SQLite ignores the (2) size in SMALLINT(2). The type gets integer affinity, so
            // values above two digits are still stored.
            String query = "ALTER TABLE orders ADD COLUMN location_tax_rate SMALLINT(2) NOT NULL DEFAULT 0";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Creates companies and adds receipt_code to orders.
     */
    public static void updateSix(SQLiteDatabase db){

        // This CREATE is not guarded. If companies exists, the SQLException leaves the method and
        // the receipt_code ALTER below is not attempted.
        String createCompanies = "CREATE TABLE companies (name TEXT, address TEXT, theme_color TEXT, logo_image TEXT, receipt_image TEXT, company_id TEXT, note TEXT, json_socmed TEXT, integrations TEXT, receipt_powered_by TEXT, summery_json TEXT, show_unit_price SMALLINT(2) NOT NULL DEFAULT 0, note_images TEXT )";
        db.execSQL(createCompanies);
        try {
            String query = "ALTER TABLE orders ADD COLUMN receipt_code TEXT";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Runs the same two statements as updateSix, each in its own try block. An existing companies
     * table or receipt_code column is only printed, and the other statement still runs.
     */
    public static void updateSeven(SQLiteDatabase db){

        try {
            String query = "CREATE TABLE companies (name TEXT, address TEXT, theme_color TEXT, logo_image TEXT, receipt_image TEXT, company_id TEXT, note TEXT, json_socmed TEXT, integrations TEXT, receipt_powered_by TEXT, summery_json TEXT, show_unit_price SMALLINT(2) NOT NULL DEFAULT 0, note_images TEXT )";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            String query = "ALTER TABLE orders ADD COLUMN receipt_code TEXT";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Adds a nullable note column to orders; existing rows read NULL.
     */
    public static void updateEight(SQLiteDatabase db){
        try {
            String query = "ALTER TABLE orders ADD COLUMN note TEXT";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Creates the customers table and repeats two column additions from earlier steps, each
     * guarded.
     */
    public static void updateNine(SQLiteDatabase db){
        try {
            // name, gender, phone, uuid and is_active are NOT NULL with no default, so an insert
            // missing any of them fails. note, city_id and birthdate are already here, so the
            // ALTERs in updateThirteen, updateTwentyOne and updateThirtyOne fail on this table.
            String query = "CREATE TABLE customers (id INTEGER PRIMARY KEY AUTOINCREMENT, server_id INTEGER , user_id INTEGER , company_id TEXT , customer_type_id TEXT , member_id TEXT , name TEXT NOT NULL, gender INTEGER NOT NULL, phone TEXT NOT NULL, email TEXT, address TEXT, city TEXT, city_id INTEGER, postal_code INTEGER, barcode TEXT, note TEXT, registered_timestamp INTEGER, uuid TEXT NOT NULL, is_active INTEGER NOT NULL, birthdate TEXT)";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            // Same statement as in updateFour. It fails and is caught once display_name exists.
            String query = "ALTER TABLE product_modifiers ADD COLUMN display_name VARCHAR NOT NULL DEFAULT ''";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            // A companies table from updateSix or updateSeven already has theme_color, so this is
            // caught there.
            String query = "ALTER TABLE companies ADD COLUMN theme_color TEXT";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Creates the promo table and gives order items a type column.
     */
    public static void updateTen(SQLiteDatabase db){
        try {
            // The id here is a VARCHAR primary key, so it is not an alias for the rowid.
            // updateEighteen later rebuilds this table with an integer id. start_date, end_date,
            // start_time, end_time, type and title are NOT NULL with no default.
            String query = "CREATE TABLE promo (id VARCHAR PRIMARY KEY , type TEXT NOT NULL, start_date NUMERIC NOT NULL, end_date NUMERIC NOT NULL, start_time TEXT NOT NULL, end_time TEXT NOT NULL, title TEXT NOT NULL, product_id VARCHAR, discount DOUBLE, discount_type TEXT, min_purchase INTEGER, purchase_type TEXT, get_free INTEGER, free_product_id TEXT, is_multiple NUMERIC, day_list TEXT, uuid TEXT,min_qty INT, get_qty INT, buy_at VARCHAR, active INTEGER, category_uuid TEXT, is_applied_to_customer_types INTEGER, quota_json TEXT)";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            // Existing items read 'product'. NOT NULL is allowed because the default is non-null.
            String query = "ALTER TABLE items ADD COLUMN type TEXT NOT NULL DEFAULT 'product'";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Adds revision and status columns to items, then marks all rows that existed before as 'old'.
     */
    public static void updateEleven(SQLiteDatabase db){
        try {
            String query = "ALTER TABLE items ADD COLUMN revision INTEGER NOT NULL DEFAULT 0";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            // The default 'add' applies to rows inserted after this step that leave status out.
            String query = "ALTER TABLE items ADD COLUMN status TEXT NOT NULL DEFAULT 'add'";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            // This has no where clause, so it runs on every existing row. Example: items with ids
            // 1 to 5 all move from 'add' to 'old', while an item inserted afterwards without
            // status gets 'add'.
            String query = "UPDATE items SET status = 'old'";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Adds a nullable promo_id to items; existing rows read NULL.
     */
    public static void updateTwelve(SQLiteDatabase db){
        try {
            String query = "ALTER TABLE items ADD COLUMN promo_id INTEGER";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * customers from updateNine already has note, so this is caught there.
     */
    public static void updateThirteen(SQLiteDatabase db){
        try {
            String query = "ALTER TABLE customers ADD COLUMN note TEXT";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Creates the tables table, which already has is_locked, updated_timestamp, version and uuid.
     * The ALTERs in updateFiveteen, updateSeventeen, updateNineteen and updateThirtyThree
     * therefore fail on it. name, order_id and is_locked are NOT NULL with no default. The timer
     * and reminder flags default to 1, and status and the time-up flags default to 0.
     */
    public static void updateFourteen(SQLiteDatabase db){
        try {
            String query = "CREATE TABLE tables (row_id INTEGER PRIMARY KEY AUTOINCREMENT, server_id INTEGER, uuid TEXT,name TEXT NOT NULL, order_id INTEGER NOT NULL, is_locked NUMERIC NOT NULL, updated_timestamp INTEGER, version BIGINT NOT NULL DEFAULT 0, new_server_id TEXT, capacity INTEGER DEFAULT 0, visitor_count INTEGER DEFAULT 0, time INTEGER DEFAULT 0, reminder INTEGER DEFAULT 0, is_limit_timer_active SMALLINT(1) DEFAULT 1, is_reminder_time_active SMALLINT(1) DEFAULT 1, status SMALLINT(1) DEFAULT 0, area_id TEXT, ordinal INTEGER, start_time TEXT, is_time_up SMALLINT(1) DEFAULT 0, is_time_remind SMALLINT(1) DEFAULT 0, device_id TEXT )";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Existing rows read 0 for is_locked. On a table from updateFourteen this is a duplicate
     * column and is caught.
     */
    public static void updateFiveteen(SQLiteDatabase db){
        try {
            String query = "ALTER TABLE tables ADD COLUMN is_locked NUMERIC NOT NULL DEFAULT 0";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Only subscription_type is NOT NULL, and there is no key, so several rows can be stored. This
     * definition already has every column that updateThirtyThree and updateThirtyNine add to
     * billings.
     */
    public static void updateSixteen(SQLiteDatabase db) {
        try {
            String query = "CREATE TABLE billings (subscription_type TEXT NOT NULL, trial_end_date TEXT, free_daily_orders INTEGER, free_current_orders INTEGER, paid_login_block_date TEXT, paid_notification_date TEXT, paid_churn_date TEXT, max_monthly_transactions INTEGER, monthly_done_transactions INTEGER, tier TEXT, transaction_history_period INTEGER, upgrade_link TEXT, last_transaction_device_timestamp TEXT,qty_transaction INTEGER,qty_transaction_limit INTEGER,show_app_rates_dialog TEXT)";
            db.execSQL(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a nullable updated_timestamp to tables. updateFourteen's table already has it.
     */
    public static void updateSeventeen(SQLiteDatabase db) {
        try {
            String query = "ALTER TABLE tables ADD COLUMN updated_timestamp INTEGER";
            db.execSQL(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the date, time and day columns to promo, fills the dates from start_timestamp and
     * end_timestamp, and then rebuilds promo through promo_backup. Each statement is guarded, so
     * the step goes on after any single failure.
     */
    public static void updateEighteen(SQLiteDatabase db) {
        try {
            // The defaults on these NOT NULL columns give older promo rows a value, which the NOT
            // NULL columns of promo_backup need during the copy below.
            String query = "ALTER TABLE promo ADD COLUMN start_date NUMERIC NOT NULL DEFAULT 0";
            db.execSQL(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String query = "ALTER TABLE promo ADD COLUMN end_date NUMERIC NOT NULL DEFAULT 0";
            db.execSQL(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The defaults '00:00' and '24:00' bound the time columns from both ends for rows that
            // had no values.
            String query = "ALTER TABLE promo ADD COLUMN start_time TEXT NOT NULL DEFAULT '00:00'";
            db.execSQL(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String query = "ALTER TABLE promo ADD COLUMN end_time TEXT NOT NULL DEFAULT '24:00'";
            db.execSQL(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The default is the seven values 0 through 6 joined by '|'.
            String query = "ALTER TABLE promo ADD COLUMN day_list TEXT NOT NULL DEFAULT '0|1|2|3|4|5|6'";
            db.execSQL(query);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // This reads start_timestamp and end_timestamp from promo. If either column does not
            // exist, the statement fails and is caught, and start_date and end_date keep the
            // default 0.
            String query = "UPDATE promo SET start_date = start_timestamp, end_date = end_timestamp";
            db.execSQL(query);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // An explicit SQL transaction, so that the create, copy, drop and rename become
            // permanent together at the COMMIT below. A failure to begin is only printed, and the
            // statements after it still run.
            String query = "BEGIN TRANSACTION";
            db.execSQL(query);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // In the rebuilt table, id is an INTEGER PRIMARY KEY, so each copied id must be an
            // integer or text that converts to one. Otherwise SQLite rejects the row with a
            // datatype mismatch and the whole INSERT fails. product_id and free_product_id become
            // INTEGER columns here, where promo declared them as VARCHAR and TEXT.
            String queryCreateTable = "CREATE TABLE promo_backup (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "type TEXT NOT NULL, " +
                    "start_date NUMERIC NOT NULL, " +
                    "end_date NUMERIC NOT NULL, " +
                    "start_time TEXT NOT NULL, " +
                    "end_time TEXT NOT NULL, " +
                    "title TEXT NOT NULL, " +
                    "product_id INTEGER NOT NULL, " +
                    "discount DOUBLE, " +
                    "discount_type TEXT, " +
                    "min_purchase INTEGER, " +
                    "purchase_type TEXT, " +
                    "get_free INTEGER, " +
                    "free_product_id INTEGER, " +
                    "is_multiple NUMERIC, " +
                    "day_list TEXT, " +
                    "uuid TEXT)";
            db.execSQL(queryCreateTable);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Tracks whether the copy finished, so promo is dropped only when its rows are already in
        // promo_backup.
        boolean copied = false;
        try {
            // INSERT ... SELECT matches columns by position, not by name. The seventeen selected
            // columns must stay in the same order as the promo_backup definition above. A promo
            // column left out of this list is not carried into the rebuilt table. A row whose
            // product_id is NULL breaks the NOT NULL rule of promo_backup, and that makes the
            // whole INSERT statement fail; promo and its rows are then kept, not dropped.
            String queryCopyTable = "INSERT INTO promo_backup " +
                    "SELECT id, type, start_date, end_date, start_time, end_time, title, product_id, discount, discount_type, " +
                    "min_purchase, purchase_type, get_free, free_product_id, is_multiple, day_list, uuid FROM promo";
            db.execSQL(queryCopyTable);
            // This is reached only when execSQL returned without throwing. A failed INSERT leaves
            // copied false.
            copied = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String queryDropTable = "DROP TABLE promo";
            // Dropping only after a successful copy keeps promo and its rows in place when the
            // copy failed.
            if (copied) {
                db.execSQL(queryDropTable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Once the old table is dropped, the rebuilt table takes over the name promo.
            String queryRenameTable = "ALTER TABLE promo_backup RENAME TO promo";
            db.execSQL(queryRenameTable);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Ends the explicit transaction opened above. A failure here is only printed.
            String query = "COMMIT";
            db.execSQL(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // end alter table
    }

    /**
     * Adds version to tables and note to items. A tables table from updateFourteen already has
     * version.
     */
    public static void updateNineteen(SQLiteDatabase db) {
        try {
            // Existing rows read 0. NOT NULL is allowed because a default is given.
            String query = "ALTER TABLE tables ADD COLUMN version BIGINT NOT NULL DEFAULT 0";
            db.execSQL(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String query = "ALTER TABLE items ADD COLUMN note TEXT";
            db.execSQL(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a trace number and a settlement flag to orders.
     */
    public static void updateTwenty(SQLiteDatabase db) {
        try {
            String query = "ALTER TABLE orders ADD COLUMN trace_number TEXT";
            db.execSQL(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // SQLite ignores the (11) in INTEGER(11). Existing orders read 0.
            String query = "ALTER TABLE orders ADD COLUMN settlement INTEGER(11) NOT NULL DEFAULT 0 ";
            db.execSQL(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * customers from updateNine already has birthdate, so this fails there and is caught.
     */
    public static void updateTwentyOne(SQLiteDatabase db){
        try {
            String query = "ALTER TABLE customers ADD COLUMN birthdate TEXT ";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Existing orders read table_id 0 after this step.
     */
    public static void updateTwentyTwo(SQLiteDatabase db){
        try {
            String query = "ALTER TABLE orders ADD COLUMN table_id INTEGER NOT NULL DEFAULT 0";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Adds is_favorite to products and creates the printer table and the three product ordering
     * and favorite tables.
     */
    public static void updateTwentyThree(SQLiteDatabase db){
        try {
            // products from updateThree already has is_favorite, so this is caught there.
            String query = "ALTER TABLE products ADD COLUMN is_favorite INTEGER NOT NULL DEFAULT 0";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            // manufacturer is NOT NULL with no default. The receipt, kitchen and label switches
            // and their copy counts default to 1, and paper_size defaults to 0. Because paper_size
            // is already here, the ALTER in updateThirtySix fails on this table.
            String query = "CREATE TABLE printers (id INTEGER PRIMARY KEY AUTOINCREMENT, printer_name TEXT, manufacturer TEXT NOT NULL, model TEXT, port TEXT, address TEXT, printer_type INTEGER, is_receipt INTEGER NOT NULL DEFAULT 1, copy_of_receipt INTEGER NOT NULL DEFAULT 1, is_kitchen INTEGER NOT NULL DEFAULT 1, copy_of_kitchen INTEGER NOT NULL DEFAULT 1, title_and_not_print_category TEXT, is_label INTEGER NOT NULL DEFAULT 1, copy_of__label INTEGER NOT NULL DEFAULT 1, not_print_category TEXT,paper_size INTEGER NOT NULL DEFAULT 0 )";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            // product_id is an INTEGER PRIMARY KEY AUTOINCREMENT, so it is assigned when an insert
            // leaves it out. order_by is NOT NULL with no default.
            String query = "CREATE TABLE product_position (product_id INTEGER PRIMARY KEY AUTOINCREMENT, category_product TEXT, order_by TEXT NOT NULL, asc_dsc TEXT, is_custom INTEGER NOT NULL DEFAULT 0)";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
        try{
            // product_id is VARCHAR NOT NULL here, unlike the integer key in product_position.
            // Nothing enforces uniqueness per category.
            String query = "CREATE TABLE custom_product_position (custom_id INTEGER PRIMARY KEY AUTOINCREMENT, category_custom_product TEXT, product_id VARCHAR NOT NULL, product_order INTEGER)";
            db.execSQL(query);
        }catch (Exception e){
            e.printStackTrace();
        }
       try{
            // Only favorite_id is a key, so the same favorite_product_id can be stored more than
            // once.
            String query = "CREATE TABLE product_favorite (favorite_id INTEGER PRIMARY KEY AUTOINCREMENT, favorite_product_id VARCHAR NOT NULL)";
            db.execSQL(query);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Adds company_id to companies and total_saved_order to reconcile. Both columns already exist
     * in the tables created by updateSix and updateFour.
     */
    public static void updateTwentyFour(SQLiteDatabase db){
        try {
            String query = "ALTER TABLE companies ADD COLUMN company_id TEXT ";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            // On reconcile from updateFour, total_saved_order already exists as VARCHAR, so this
            // fails and is caught. Only a reconcile lacking the column gets an INTEGER one with 0
            // in existing rows.
            String query = "ALTER TABLE reconcile ADD COLUMN total_saved_order INTEGER NOT NULL DEFAULT 0";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Existing orders read round_amount 0.
     */
    public static void updateTwentyFive(SQLiteDatabase db){
        try {
            String query = "ALTER TABLE orders ADD COLUMN round_amount INTEGER NOT NULL DEFAULT 0";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Adds server_id to modifiers and order_number to orders, both defaulting to 0.
     */
    public static void updateTwentySix(SQLiteDatabase db){
        try {
            // modifiers from updateOne already has server_id, so this is caught there.
            String query = "ALTER TABLE modifiers ADD COLUMN server_id INTEGER NOT NULL DEFAULT 0";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            // The default 0 marks orders that have no number yet, which is what updateTwentySeven
            // selects.
            String query = "ALTER TABLE orders ADD COLUMN order_number INTEGER NOT NULL DEFAULT 0";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fills missing order numbers from the row id, so it needs the column that updateTwentySix
     * adds.
     */
    public static void updateTwentySeven(SQLiteDatabase db){
        try {
            // Only rows still at 0 change. Example: an order with id 15 and order_number 0 gets
            // 15, while an order already numbered 7 keeps 7. If the column is missing, the
            // statement fails and is caught.
            String query = "UPDATE orders SET order_number = id WHERE order_number = 0";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Adds integrations to companies and creates two point transaction tables.
     */
    public static void updateTwentyEight(SQLiteDatabase db){
        try {
            // companies from updateSix already has integrations, so this is caught there.
            String query = "ALTER TABLE companies ADD COLUMN integrations TEXT";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            // Every amount, point, fee and tax column except balance_point is NOT NULL with no
            // default, so an insert must give all of them.
            String query = "CREATE TABLE transaction_ponta (id INTEGER PRIMARY KEY AUTOINCREMENT, order_id INTEGER NOT NULL, member_id TEXT NOT NULL, member_name TEXT, transaction_amount_exclude_tax INTEGER NOT NULL, transaction_amount_include_tax INTEGER NOT NULL, issue_point INTEGER NOT NULL, issue_fee INTEGER NOT NULL, issue_tax INTEGER NOT NULL, issue_total INTEGER NOT NULL, redeem_point INTEGER NOT NULL, redeem_fee INTEGER NOT NULL, redeem_tax INTEGER NOT NULL, redeem_total INTEGER NOT NULL, balance_point INTEGER)";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            // Each row links a reconciliation_id to a redeemed amount. Both are required and have
            // no default.
            String query = "CREATE TABLE reconciliation_ponta (id INTEGER PRIMARY KEY AUTOINCREMENT, reconciliation_id INTEGER NOT NULL, redeem_amount INTEGER NOT NULL)";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Adds product, order, modifier, reconcile, cash, item and promo columns, and creates the
     * catalog tables for categories, variants and modifier groups plus a log table. Every
     * statement is guarded on its own, so columns or tables that already exist only print an
     * error.
     */
    public static void updateTwentyNine(SQLiteDatabase db){
        try {
            String query = "ALTER TABLE products ADD COLUMN has_modifier BOOLEAN";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            String query = "ALTER TABLE products ADD COLUMN has_variant BOOLEAN";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            String query = "ALTER TABLE products ADD COLUMN use_outlet_tax BOOLEAN";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            String query = "ALTER TABLE products ADD COLUMN category_uuid TEXT";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            // The new order columns in this group are nullable and have no default, so existing
            // orders read NULL for each of them.
            String query = "ALTER TABLE orders ADD COLUMN voided_order_id INTEGER";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            String query = "ALTER TABLE orders ADD COLUMN subtotal_amount INTEGER";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            String query = "ALTER TABLE orders ADD COLUMN total_tax_amount INTEGER";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            String query = "ALTER TABLE orders ADD COLUMN promo_json VARCHAR";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            String query = "ALTER TABLE orders ADD COLUMN final_amount INTEGER";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            // The link tables here use an autoincrement id and store the linked uuids and product
            // ids as text, with no foreign keys.
            String query = "CREATE TABLE product_variant_details (id INTEGER PRIMARY KEY AUTOINCREMENT, variant_detail_uuid TEXT , product_id TEXT)";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            // variants has no key column, so duplicate uuid rows are not rejected.
            String query = "CREATE TABLE variants (uuid TEXT, name TEXT)";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            String query = "CREATE TABLE variant_details (id INTEGER PRIMARY KEY AUTOINCREMENT, uuid TEXT , variant_uuid TEXT, name TEXT)";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            String query = "CREATE TABLE product_modifier_groups (id INTEGER PRIMARY KEY AUTOINCREMENT, product_uuid INTEGER , modifier_group_uuid VARCHAR)";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            // modifier_groups, like variants, has no key or unique column.
            String query = "CREATE TABLE modifier_groups (uuid TEXT, name TEXT, is_one_option BOOLEAN)";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            // product_modifiers created by updateThree already has mod_group_uuid and uuid, so
            // these two are caught there.
            String query = "ALTER TABLE product_modifiers ADD COLUMN mod_group_uuid VARCHAR";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            String query = "ALTER TABLE product_modifiers ADD COLUMN uuid VARCHAR";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            // reconcile from updateFour already has server_id.
            String query = "ALTER TABLE reconcile ADD COLUMN server_id VARCHAR";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            String query = "CREATE TABLE category (id INTEGER PRIMARY KEY AUTOINCREMENT, uuid TEXT, name TEXT )";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }


        try {
            String query = "CREATE TABLE product_variants (id INTEGER PRIMARY KEY AUTOINCREMENT, variant_uuid TEXT , product_id TEXT)";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }

        try {
            String query = "ALTER TABLE modifiers ADD COLUMN product_modifier_uuid VARCHAR";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            String query = "ALTER TABLE modifiers ADD COLUMN qty REAL";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            // cash_in_out from updateFour already has uploaded and server_id, so both ALTERs are
            // caught there.
            String query = "ALTER TABLE cash_in_out ADD COLUMN uploaded BOOLEAN";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            String query = "ALTER TABLE cash_in_out ADD COLUMN server_id VARCHAR";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            String query = "ALTER TABLE modifiers ADD COLUMN product_modifier_uuid VARCHAR";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }

        try {
            String query = "ALTER TABLE modifiers ADD COLUMN qty REAL";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            String query = "ALTER TABLE items ADD COLUMN json_promo TEXT";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            String query = "ALTER TABLE items ADD COLUMN product_uuid TEXT";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            String query = "ALTER TABLE items ADD COLUMN use_outlet_tax BOOLEAN";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            String query = "ALTER TABLE items ADD COLUMN category_uuid VARCHAR";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            // A promo table rebuilt by updateEighteen does not have these columns, so on it these
            // ALTERs add them with NULL in existing rows.
            String query = "ALTER TABLE promo ADD COLUMN min_qty INT";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            String query = "ALTER TABLE promo ADD COLUMN get_qty INT";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            String query = "ALTER TABLE promo ADD COLUMN buy_at BOOLEAN";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            String query = "ALTER TABLE promo ADD COLUMN active VARCHAR";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            String query = "ALTER TABLE promo ADD COLUMN category_uuid VARCHAR";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            // log has no key. It already has is_sent and url, so the ALTERs in updateThirtyThree
            // fail on this table.
            String query = "CREATE TABLE log (body TEXT, exp BIGINT, is_sent INTEGER, error TEXT, url TEXT, name TEXT )";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Creates a card payment record table and adds a matching REAL column to reconcile.
     */
    public static void updateThirty(SQLiteDatabase db){
        try {
            // created_date is the only NOT NULL column and has no default. Amounts are BIGINT, and
            // dates are DATETIME, which SQLite stores with numeric affinity.
            String query = "CREATE TABLE payment_bni_yap (id INTEGER PRIMARY KEY AUTOINCREMENT, mid TEXT, tid TEXT, amount BIGINT, status TEXT, app_accounts_payment_id TEXT, mvisa_transaction_id TEXT, account_id TEXT, merchant_pan TEXT, merchant_pan_raw TEXT, merchant_name TEXT, payment_amount BIGINT, payment_amount_fee BIGINT, transaction_date DATETIME, consumer_name TEXT, consumer_pan TEXT, consumer_pan_raw TEXT, created_date DATETIME NOT NULL, updated_date DATETIME, terminal_id TEXT)";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            // reconcile from updateFour already has this column, so the ALTER is caught there.
            db.execSQL("ALTER TABLE reconcile ADD COLUMN bni_yap REAL");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds city_id to customers, customer_id_v2 to orders and ecash to reconcile. The first and
     * last already exist in the tables from updateNine and updateFour.
     */
    public static void updateThirtyOne(SQLiteDatabase db){
        try {
            String query = "ALTER TABLE customers ADD COLUMN city_id INTEGER";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }

        try {
            String query = "ALTER TABLE orders ADD COLUMN customer_id_v2 VARCHAR ";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            String query = "ALTER TABLE reconcile ADD COLUMN ecash REAL ";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Replaces the customers table only for accounts that HelperSetting reports as V2 users. For
     * everyone else the method does nothing.
     */
    public static void updateThirtyTwo(SQLiteDatabase db, Context context){
        if (HelperSetting.isV2User(context)) {
            try {
                // Dropping the table deletes every stored customer row. If the table is missing,
                // the error is caught and the CREATE below still runs.
                String query = "DROP TABLE customers";
                db.execSQL(query);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Uses the same definition as updateNine, so the rebuilt table starts empty with
                // the full column set.
                String query = "CREATE TABLE customers (id INTEGER PRIMARY KEY AUTOINCREMENT, server_id INTEGER , user_id INTEGER , company_id TEXT , customer_type_id TEXT , member_id TEXT , name TEXT NOT NULL, gender INTEGER NOT NULL, phone TEXT NOT NULL, email TEXT, address TEXT, city TEXT, city_id INTEGER, postal_code INTEGER, barcode TEXT, note TEXT, registered_timestamp INTEGER, uuid TEXT NOT NULL, is_active INTEGER NOT NULL, birthdate TEXT)";
                db.execSQL(query);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // clear the last-updated marker of the customers sync
            HelperSetting.setLastUpdated(context, "customers", null);
        }
    }

    /**
     * Adds log, item, modifier, order, tables, companies and billings columns, and creates the
     * payment, integration and tax service tables. Most of the added columns already exist in
     * tables created by earlier steps, so those ALTERs are only printed.
     */
    public static void updateThirtyThree(SQLiteDatabase db){

        try {
            String query = "ALTER TABLE log ADD COLUMN is_sent INTEGER ";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            String query = "ALTER TABLE log ADD COLUMN url TEXT ";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            String query = "ALTER TABLE items ADD COLUMN prev_qty REAL";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            String query = "ALTER TABLE modifiers ADD COLUMN prev_qty REAL";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            String query = "ALTER TABLE modifiers ADD COLUMN is_deleted BOOLEAN";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            String query = "ALTER TABLE modifiers ADD COLUMN saved_in_order BOOLEAN";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }

        // alter table orders
        try {
            String query = "ALTER TABLE orders ADD COLUMN is_integration BOOLEAN";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }

        // table tables
        try {
            String query = "ALTER TABLE tables ADD COLUMN uuid TEXT";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }

        // create tables for custom payment methods, payments, integrations and integrated payments
        try {
            // The six CREATE statements share one try block. The first failure skips all the ones
            // after it. Example: if custom_payment_methods already exists, none of the other five
            // tables is created here.
            db.execSQL("CREATE TABLE custom_payment_methods (id INTEGER PRIMARY KEY AUTOINCREMENT, uuid TEXT, name TEXT, type TEXT, is_active TEXT )");
            db.execSQL("CREATE TABLE transaction_payments (id INTEGER PRIMARY KEY AUTOINCREMENT, order_id BIGINT, custom_payment_method_uuid TEXT, method TEXT, title TEXT, amount TEXT, change TEXT )");
            db.execSQL("CREATE TABLE integrations (id INTEGER PRIMARY KEY AUTOINCREMENT, method TEXT, type TEXT, configuration TEXT )");
            db.execSQL("CREATE TABLE transaction_integrated_payments (id INTEGER PRIMARY KEY AUTOINCREMENT, order_id INTEGER, custom_payment_method_uuid TEXT, method TEXT, title TEXT, amount TEXT, change TEXT, data_json TEXT, data_status SMALLINT(2) DEFAULT 0, data_key TEXT )");
            db.execSQL("CREATE TABLE reconciliation_integrated_payments (id INTEGER PRIMARY KEY AUTOINCREMENT, reconciliation_id BIGINT, method TEXT, title TEXT, amount TEXT )");
            db.execSQL("CREATE TABLE reconciliation_payments (id INTEGER PRIMARY KEY AUTOINCREMENT, reconciliation_id BIGINT, payment_method_uuid TEXT, method TEXT, title TEXT, amount TEXT )");
        } catch (Exception e) {
            e.printStackTrace();
        }

        //create table tax_services
        try {
            // tax_services keeps both a percentage and an amount as DOUBLE, plus free-text type
            // and mode columns.
            String query = "CREATE TABLE tax_services (id INTEGER PRIMARY KEY AUTOINCREMENT, uuid VARCHAR, name VARCHAR, percentage DOUBLE, amount DOUBLE, type VARCHAR, mode VARCHAR, sales_type_id VARCHAR )";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }

        //create table transaction_tax_services
        try {
            // Each row ties an order_id to a tax_service_uuid and copies the name, type, amount,
            // percentage and mode.
            String query = "CREATE TABLE transaction_tax_services (id INTEGER PRIMARY KEY AUTOINCREMENT, order_id INTEGER, tax_service_uuid VARCHAR, name VARCHAR, type VARCHAR, amount DOUBLE, percentage DOUBLE, mode VARCHAR, sales_type_id VARCHAR)";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }

        // alter table company
        try {
            // companies from updateSix already has note, json_socmed and receipt_powered_by, so
            // these three are caught there.
            String query = "ALTER TABLE companies ADD COLUMN note TEXT ";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            String query = "ALTER TABLE companies ADD COLUMN json_socmed TEXT ";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            String query = "ALTER TABLE companies ADD COLUMN receipt_powered_by TEXT ";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }

        //alter table billings
        try {
            // billings from updateSixteen already has paid_churn_date.
            String query = "ALTER TABLE billings ADD COLUMN paid_churn_date TEXT ";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }

        // alter table order
        try {
            // The amount is declared TEXT, so SQLite stores values with text affinity.
            String query = "ALTER TABLE orders ADD COLUMN total_service_amount TEXT";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Adds installment columns to orders and reconcile, creates the installment tables, and adds
     * void_reason to orders.
     */
    public static void updateThirtyFour(SQLiteDatabase db){
        try {
            String query = "ALTER TABLE orders ADD COLUMN is_installment BOOLEAN";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            String query = "ALTER TABLE orders ADD COLUMN installment_type TEXT";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            String query = "ALTER TABLE orders ADD COLUMN number_of_installments INTEGER";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            // The two REAL installment balances default to 0, so existing orders read 0 and not
            // NULL.
            String query = "ALTER TABLE orders ADD COLUMN paid_amount_installment REAL DEFAULT 0";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            String query = "ALTER TABLE orders ADD COLUMN remaining_installment REAL DEFAULT 0";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            // reconcile from updateFour already has the three installment columns, so these ALTERs
            // are caught there.
            String query = "ALTER TABLE reconcile ADD COLUMN intallment_income_amount REAL";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            String query = "ALTER TABLE reconcile ADD COLUMN intallment_actual_sales_amount REAL";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            String query = "ALTER TABLE reconcile ADD COLUMN total_ongoing_installment_order REAL";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }

        try {
            // Both CREATE statements share one try block. If transaction_installments already
            // exists, reconciliation_installments is not attempted.
            String query = "CREATE TABLE transaction_installments (id INTEGER PRIMARY KEY AUTOINCREMENT, uuid TEXT, order_id INTEGER, server_id VARCHAR, is_paid BOOLEAN, amount DOUBLE, installment_period INTEGER, down_payment_amount DOUBLE, due_date BIGINT, is_reconciled BOOLEAN, notes TEXT, next_due_date BIGINT, next_paid_amount DOUBLE, paid_date DATETIME, cashier TEXT, payment_method_name TEXT, payment_method TEXT, payment_method_uuid TEXT, payment_method_type TEXT, is_integration BIGINT, reconcile_id BOOLEAN DEFAULT 0, change DOUBLE, amount_base DOUBLE, change_base DOUBLE )";
            db.execSQL(query);
            String reconcileInstallment = "CREATE TABLE reconciliation_installments (id INTEGER PRIMARY KEY AUTOINCREMENT, uuid TEXT, recon_server_id VARCHAR, recon_id INTEGER )";
            db.execSQL(reconcileInstallment);
        } catch (Exception e){
            e.printStackTrace();
        }

        try{
            // Existing orders read void_reason as NULL.
            String voidReason = "ALTER TABLE orders ADD COLUMN void_reason TEXT ";
            db.execSQL(voidReason);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Adds voucher and point columns to orders and creates the point table.
     */
    public static void updateThirtyFive(SQLiteDatabase db){
        // Apart from the stack trace, each failure in this step also writes its message to the
        // debug log under "Quarerio DB". The step still continues with the next statement.
        try{
            String column = "ALTER TABLE orders ADD COLUMN voucher_uuid TEXT";
            db.execSQL(column);
        }catch (Exception e){
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: "+e.getMessage());
        }

        try{
            String column = "ALTER TABLE orders ADD COLUMN voucher_name TEXT";
            db.execSQL(column);
        }catch (Exception e){
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: "+e.getMessage());
        }

        try{
            String column = "ALTER TABLE orders ADD COLUMN trans_id_voucher TEXT";
            db.execSQL(column);
        }catch (Exception e){
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: "+e.getMessage());
        }

        try{
            // trasanction_id is NOT NULL with no default, while the customer, order and point
            // columns are nullable.
            String column = "CREATE TABLE point (id INTEGER PRIMARY KEY AUTOINCREMENT, customer_id TEXT, order_id INTEGER, trasanction_id TEXT NOT NULL, issued_point INTEGER, redeemed_point INTEGER, total_point INTEGER )";
            db.execSQL(column);
        }catch (Exception e){
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: "+e.getMessage());
        }

        try{
            String column = "ALTER TABLE orders ADD COLUMN point_transaction_id TEXT";
            db.execSQL(column);
        }catch (Exception e){
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: "+e.getMessage());
        }

        try{
            String column = "ALTER TABLE orders ADD COLUMN point_issue TEXT";
            db.execSQL(column);
        }catch (Exception e){
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: "+e.getMessage());
        }

        try{
            String column = "ALTER TABLE orders ADD COLUMN point_redeem TEXT";
            db.execSQL(column);
        }catch (Exception e){
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: "+e.getMessage());
        }

        try{
            String column = "ALTER TABLE orders ADD COLUMN point_total TEXT";
            db.execSQL(column);
        }catch (Exception e){
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: "+e.getMessage());
        }
    }

    /**
     * Adds paper_size to printers, order_type to orders, and a status and JSON column to items.
     */
    public static void updateThirtySix(SQLiteDatabase db){
        try{
            // printers from updateTwentyThree already has paper_size, so this fails there and is
            // logged.
            String column = "ALTER TABLE printers ADD COLUMN paper_size INTEGER NOT NULL DEFAULT 0 ";
            db.execSQL(column);
        }catch (Exception e){
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: "+e.getMessage());
        }

        try{
            // Nullable with default 0, so existing orders read 0 and an explicit NULL is still
            // accepted.
            String column = "ALTER TABLE orders ADD COLUMN order_type SMALLINT(2) DEFAULT 0";
            db.execSQL(column);
        }catch (Exception e){
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: "+e.getMessage());
        }

        try{
            String column = "ALTER TABLE items ADD COLUMN data_status SMALLINT(2) DEFAULT 0";
            db.execSQL(column);
        }catch (Exception e){
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: "+e.getMessage());
        }

        try{
            String column = "ALTER TABLE items ADD COLUMN data_json TEXT";
            db.execSQL(column);
        }catch (Exception e){
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: "+e.getMessage());
        }
    }

    /**
     * Adds six nullable text columns for device, app and location data to orders. Existing rows
     * read NULL for all of them.
     */
    public static void updateThirtySeven(SQLiteDatabase db){
        try{
            String column = "ALTER TABLE orders ADD COLUMN manufacturer TEXT";
            db.execSQL(column);
        }catch (Exception e){
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: "+e.getMessage());
        }

        try{
            String column = "ALTER TABLE orders ADD COLUMN model TEXT";
            db.execSQL(column);
        }catch (Exception e){
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: "+e.getMessage());
        }

        try{
            String column = "ALTER TABLE orders ADD COLUMN os_version TEXT";
            db.execSQL(column);
        }catch (Exception e){
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: "+e.getMessage());
        }

        try{
            String column = "ALTER TABLE orders ADD COLUMN app_version TEXT";
            db.execSQL(column);
        }catch (Exception e){
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: "+e.getMessage());
        }

        try{
            String column = "ALTER TABLE orders ADD COLUMN latitude TEXT";
            db.execSQL(column);
        }catch (Exception e){
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: "+e.getMessage());
        }

        try{
            String column = "ALTER TABLE orders ADD COLUMN longitude TEXT";
            db.execSQL(column);
        }catch (Exception e){
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: "+e.getMessage());
        }
    }

    /**
     * transaction_integrated_payments from updateThirtyThree already has all three columns, so
     * each ALTER here is caught and logged on that table.
     */
    public static void updateThirtyEight(SQLiteDatabase db){

        try{
            String column = "ALTER TABLE transaction_integrated_payments ADD COLUMN data_json TEXT";
            db.execSQL(column);
        }catch (Exception e){
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: "+e.getMessage());
        }

        try{
            String column = "ALTER TABLE transaction_integrated_payments ADD COLUMN data_status SMALLINT(2) DEFAULT 0";
            db.execSQL(column);
        }catch (Exception e){
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: "+e.getMessage());
        }

        try{
            String column = "ALTER TABLE transaction_integrated_payments ADD COLUMN data_key TEXT";
            db.execSQL(column);
        }catch (Exception e){
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: "+e.getMessage());
        }
    }

    /**
     * billings from updateSixteen already has all six columns, so on that table every statement
     * here fails and is caught.
     */
    public static void updateThirtyNine(SQLiteDatabase db){

        try{
            String column = "ALTER TABLE billings ADD COLUMN max_monthly_transactions INTEGER";
            db.execSQL(column);
        }catch (Exception e){
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: "+e.getMessage());
        }

        try{
            String column = "ALTER TABLE billings ADD COLUMN monthly_done_transactions INTEGER";
            db.execSQL(column);
        }catch (Exception e){
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: "+e.getMessage());
        }

        try{
            String column = "ALTER TABLE billings ADD COLUMN tier TEXT";
            db.execSQL(column);
        }catch (Exception e){
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: "+e.getMessage());
        }

        try{
            String column = "ALTER TABLE billings ADD COLUMN transaction_history_period INTEGER";
            db.execSQL(column);
        }catch (Exception e){
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: "+e.getMessage());
        }

        try{
            String column = "ALTER TABLE billings ADD COLUMN upgrade_link TEXT";
            db.execSQL(column);
        }catch (Exception e){
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: "+e.getMessage());
        }

        try{
            // Unlike the five blocks above, a failure here is only printed and not written to the
            // debug log.
            String column = "ALTER TABLE billings ADD COLUMN last_transaction_device_timestamp TEXT";
            db.execSQL(column);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Creates the sales_type table and adds a JSON text column for it to orders.
     */
    public static void updateForty(SQLiteDatabase db){
        try{
            // _id is an INTEGER PRIMARY KEY without AUTOINCREMENT, so it aliases the rowid and is
            // assigned when left out. The largest freed id can be handed out again. id and name
            // are required, and product_markup defaults to 0.
            String createTable = "CREATE TABLE sales_type (_id INTEGER PRIMARY KEY, id VARCHAR NOT NULL, name VARCHAR NOT NULL, mode VARCHAR, product_markup INTEGER NOT NULL DEFAULT 0, product_markup_type VARCHAR, deleted INTEGER)";
            db.execSQL(createTable);
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            String query = "ALTER TABLE orders ADD COLUMN sales_type_json TEXT";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * companies from updateSix already has summery_json, so this is caught there.
     */
    public static void updateFortyOne(SQLiteDatabase db){
        try {
            String query = "ALTER TABLE companies ADD COLUMN summery_json TEXT";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Creates the order integration tables and adds order_alias to orders.
     */
    public static void updateFortyTwo(SQLiteDatabase db){
        try {
            // type is a SMALLINT(3) defaulting to 0. SQLite ignores the size, so larger values are
            // stored.
            String query = "CREATE TABLE order_integrations (id INTEGER PRIMARY KEY AUTOINCREMENT, type SMALLINT(3) DEFAULT 0, order_server_id TEXT )";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            // created_at is NOT NULL with no default, so every insert must give it. status
            // defaults to 0, and is_confirm and confirm_at may stay NULL.
            String query = "CREATE TABLE order_integration_details (id INTEGER PRIMARY KEY AUTOINCREMENT, integration_id INTEGER, status SMALLINT(3) DEFAULT 0, status_in_words TEXT, request_payload TEXT, response_payload TEXT, created_at  DATETIME NOT NULL, is_confirm  BOOLEAN, confirm_at  DATETIME)";
            db.execSQL(query);

        } catch (Exception e){
            e.printStackTrace();
        }

        try {
            // Existing orders read order_alias as NULL.
            String query = "ALTER TABLE orders ADD COLUMN order_alias TEXT";
            db.execSQL(query);
        } catch (Exception e){
            e.printStackTrace();
        }
    }


}
