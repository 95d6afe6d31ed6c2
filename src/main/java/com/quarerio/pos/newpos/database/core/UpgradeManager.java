/*
 * Static schema-migration steps for the point-of-sale SQLite database. Each updateX method takes
 * an open SQLiteDatabase and runs a fixed list of statements that create tables, add columns or
 * backfill values. Most statements sit in their own try/catch that prints the stack trace, and in
 * later steps also logs under the "Quarerio DB" tag, then moves on, so a statement that fails
 * because its table or column already exists does not stop the rest of the step. Many CREATE TABLE
 * statements already contain columns that later steps add with ALTER TABLE, so on a database built
 * by those CREATE statements the later ALTERs fail and are swallowed. The class holds no state;
 * the caller decides which steps run and in what order, and only updateThirtyTwo needs a Context.
 */
package com.quarerio.pos.newpos.database.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.quarerio.pos.helper.HelperSetting;

/**
 * Methods are named by number words but are not declared in numeric order; updateTwentyNine comes
 * before updateTwentySeven and updateTwentyEight. Nothing here enforces the order in which they
 * run.
 */
public class UpgradeManager {
    /**
     * Creates the modifiers table with its full column set, including server_id, prev_qty,
     * is_deleted, saved_in_order, product_modifier_uuid, qty, discount_unit and
     * modifier_base_price. Later steps try to add those same columns, so on a database created
     * here the ALTERs in updateThree, updateTwentySix, updateTwentyNine, updateThirtyThree and
     * updateSixtyFour fail with a duplicate-column error and are caught.
     */
    public static void updateOne(SQLiteDatabase db) {
        // Add modifiers table
        try {
            // If modifiers already exists, SQLite raises a "table already exists" error, which the
            // catch below absorbs, and no existing rows are touched.
            db.execSQL("CREATE TABLE modifiers ( " +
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
                    "modifier_base_price BIGINT DEFAULT 0 " +
                    ")");
        } catch (Exception e) {
            // Printing and swallowing is the pattern for almost every statement in this class: the
            // method returns normally even when the schema change did not happen.
            e.printStackTrace();
        }
    }

    /**
     * Adds an upload flag to orders and then marks every row that exists at this point as
     * uploaded. Only rows inserted later without an explicit value keep the default 0.
     */
    public static void updateTwo(SQLiteDatabase db) {
        // Add uploaded flag to orders table
        try {
            // SQLite accepts NOT NULL on an added column only because a non-null default is given;
            // existing rows read 0 until the update below runs.
            db.execSQL("ALTER TABLE orders ADD COLUMN uploaded BOOLEAN NOT NULL DEFAULT 0");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Mark all existing orders as uploaded
        ContentValues values = new ContentValues();
        // Android binds a Boolean value as the integer 1, so every row ends up with uploaded = 1.
        values.put("uploaded", Boolean.TRUE);
        // A null where clause matches every row. This call is outside any try, so if orders or its
        // uploaded column does not exist the SQLiteException propagates to the caller. It runs
        // even when the ALTER above failed because the column was already there, which resets
        // every existing row to 1.
        db.update("orders", values, null, null);
    }

    /**
     * Adds a discount unit to orders, items and modifiers, then creates the products and
     * product_modifiers tables; each statement is caught separately, so a failure in one does not
     * skip the next.
     */
    public static void updateThree(SQLiteDatabase db) {
        // cart discount unit
        try {
            // Because of NOT NULL DEFAULT 'percent', every existing order reads 'percent' after
            // this step.
            db.execSQL("ALTER TABLE orders ADD COLUMN cart_discount_unit VARCHAR NOT NULL DEFAULT 'percent'");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // discount unit of item
        try {
            // Unlike the orders column, this one is nullable, but rows added before the ALTER
            // still read the default 'percent' rather than NULL.
            db.execSQL("ALTER TABLE items ADD COLUMN discount_unit VARCHAR DEFAULT 'percent'");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // discount unit of modifier
        try {
            // A modifiers table built by updateOne already has discount_unit, declared without a
            // default; there this ALTER fails and the column keeps no default.
            db.execSQL("ALTER TABLE modifiers ADD COLUMN discount_unit VARCHAR DEFAULT 'percent'");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Add products table
        try {
            // products has no primary key and its id is text, so nothing at the schema level stops
            // two rows from sharing an id. The last line of the definition has no spaces between
            // columns, which SQLite accepts. is_favorite, has_modifier, has_variant,
            // use_outlet_tax and category_uuid are already present, so the matching ALTERs in
            // updateTwentyThree and updateTwentyNine fail on a table created here.
            db.execSQL("CREATE TABLE products (" +
                    "id VARCHAR, " +
                    "name VARCHAR NOT NULL, " +
                    "sku VARCHAR, " +
                    "barcode VARCHAR, " +
                    "desc VARCHAR, " +
                    "price BIGINT NOT NULL, " +
                    "img VARCHAR, " +
                    "tax SMALLINT NOT NULL, " +
                    "category VARCHAR, " +
                    "has_whole_price BOOLEAN NOT NULL, " +
                    "whole_price_1 BIGINT, " +
                    "whole_price_2 BIGINT, " +
                    "whole_qty_1 INTEGER, " +
                    "whole_qty_2 INTEGER, " +
                    "company_id INTEGER, " +
                    "parent INTEGER, " +
                    "type VARCHAR, " +
                    "uuid VARCHAR(50), " +
                    "is_favorite INTEGER NOT NULL DEFAULT 0, " +
                    "has_modifier BOOLEAN, " +
                    "has_variant BOOLEAN, " +
                    "use_outlet_tax BOOLEAN, " +
                    "category_uuid VARCHAR, " +
                    "stock DOUBLE, " +
                    "is_stock_tracked BOOLEAN, " +
                    "is_on_sale BOOLEAN NOT NULL DEFAULT 0, " +
                    "stock_unit VARCHAR, " +
                    "is_bundling BOOLEAN NOT NULL DEFAULT 0, " +
                    "bundling_id VARCHAR, " +
                    "price_before_discount BIGINT,has_alert_stock BOOLEAN,alert_stock_limit DOUBLE,is_sales_by_stock BOOLEAN,is_commission_active BOOLEAN,is_commission_mandatory BOOLEAN" +
                    ")");

        } catch (Exception e) {
            // A failure here leaves products absent but still lets product_modifiers below be
            // attempted.
            e.printStackTrace();
        }
        // Add product modifiers table
        try {
            // display_name, uuid and mod_group_uuid are already part of this definition, so the
            // ALTERs for them in updateFour, updateNine and updateTwentyNine meet an existing
            // column on a table created here. Note display_name is nullable here, while the ALTER
            // form declares it NOT NULL DEFAULT ''.
            db.execSQL("CREATE TABLE product_modifiers (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "uuid VARCHAR," +
                    "server_id INTEGER, " +
                    "product_id INTEGER, " +
                    "name VARCHAR, " +
                    "display_name VARCHAR, " +
                    "price BIGINT NOT NULL," +
                    "mod_group_uuid TEXT" +
                    ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives product_modifiers a display_name filled from name, then creates the cash_in_out and
     * reconcile tables.
     */
    public static void updateFour(SQLiteDatabase db) {
        try {
            // On a table from updateThree this fails because display_name already exists, and the
            // UPDATE below still runs.
            db.execSQL("ALTER TABLE product_modifiers ADD COLUMN display_name VARCHAR NOT NULL DEFAULT ''");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Runs whatever happened above and overwrites display_name on every row with name.
            // Example: a row with name 'Extra cheese' and display_name '' becomes display_name
            // 'Extra cheese'; a row that already had a different display name also gets name
            // copied over it.
            db.execSQL("UPDATE product_modifiers SET display_name = name");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // type is declared VARCHAR(3), but SQLite does not enforce declared lengths, so longer
            // strings are stored as given. uploaded and server_id are already present, so the
            // ALTERs for them in updateTwentyNine fail on a table created here.
            db.execSQL("CREATE TABLE cash_in_out (id INTEGER PRIMARY KEY AUTOINCREMENT, operator VARCHAR NOT NULL, timestamp DATETIME NOT NULL, type VARCHAR(3) NOT NULL, amount REAL NOT NULL, notes VARCHAR, reconcile_id INTEGER, uploaded BOOLEAN, server_id TEXT)");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Already contains columns that later steps add: total_saved_order (VARCHAR here,
            // INTEGER in updateTwentyFour), server_id, bni_yap, ecash, the installment columns,
            // recon_code and total_markup. On a table created here those ALTERs fail and the
            // declared types from this statement stay in place.
            db.execSQL("CREATE TABLE reconcile (id INTEGER PRIMARY KEY AUTOINCREMENT, operator VARCHAR , sales_amount REAL , void_amount VARCHAR , cash_in VARCHAR , cash_out VARCHAR , cash REAL , card REAL , ecash REAL , bni_yap REAL , timestamp DATETIME, order_begin DATETIME, order_end DATETIME,  total_saved_order VARCHAR, server_id VARCHAR, intallment_income_amount REAL, total_ongoing_installment_order REAL, intallment_actual_sales_amount REAL, recon_code VARCHAR, total_markup REAL, actual_income REAL )");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a tax rate to orders; existing rows read 0.
     */
    public static void updateFive(SQLiteDatabase db) {
        try {
            // SQLite ignores the (2) size on SMALLINT; the column gets integer affinity and any
            // integer fits.
            db.execSQL("ALTER TABLE orders ADD COLUMN location_tax_rate SMALLINT(2) NOT NULL DEFAULT 0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the companies table and adds receipt_code to orders.
     */
    public static void updateSix(SQLiteDatabase db) {

        // This CREATE is not wrapped in a try, so if companies already exists the SQLiteException
        // leaves the method at once and the receipt_code ALTER below never runs.
        db.execSQL("CREATE TABLE companies " +
                "(name TEXT, " +
                "address TEXT, " +
                "theme_color TEXT, " +
                "logo_image TEXT, " +
                "receipt_image TEXT, " +
                "company_id TEXT, " +
                "note TEXT, " +
                "json_socmed TEXT, " +
                "integrations TEXT, " +
                "receipt_powered_by TEXT, " +
                "summery_json TEXT, " +
                "show_unit_price SMALLINT(2) NOT NULL DEFAULT 0, " +
                "note_images TEXT " +
                ")");


        // Only reached when the CREATE above succeeded.
        try {
            db.execSQL("ALTER TABLE orders ADD COLUMN receipt_code TEXT");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the same two statements as updateSix, but each in its own try, so an existing companies
     * table or receipt_code column only prints an error and both statements are always attempted.
     */
    public static void updateSeven(SQLiteDatabase db) {

        try {
            // Same column list as in updateSix; show_unit_price, note_images, integrations,
            // summery_json, note, json_socmed and receipt_powered_by are present, so the later
            // ALTERs that add them fail on a table created here.
            db.execSQL("CREATE TABLE companies " +
                    "(name TEXT, " +
                    "address TEXT, " +
                    "theme_color TEXT, " +
                    "logo_image TEXT, " +
                    "receipt_image TEXT, " +
                    "company_id TEXT, " +
                    "note TEXT, " +
                    "json_socmed TEXT, " +
                    "integrations TEXT, " +
                    "receipt_powered_by TEXT, " +
                    "summery_json TEXT, " +
                    "show_unit_price SMALLINT(2) NOT NULL DEFAULT 0, " +
                    "note_images TEXT " +
                    ")");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            db.execSQL("ALTER TABLE orders ADD COLUMN receipt_code TEXT");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a nullable note column to orders; existing rows get NULL.
     */
    public static void updateEight(SQLiteDatabase db) {
        try {
            db.execSQL("ALTER TABLE orders ADD COLUMN note TEXT");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates customers, then attempts two column additions that earlier CREATE statements may
     * already have made.
     */
    public static void updateNine(SQLiteDatabase db) {
        // add customers table
        try {
            // name, gender, phone, uuid and is_active are NOT NULL with no default, so any insert
            // must supply them or it fails. The same definition is used again in updateThirtyTwo.
            // note, city_id, birthdate and customer_type_id are already here, so updateThirteen,
            // updateTwentyOne, updateThirtyOne and updateSixtyThree fail on this table.
            db.execSQL("CREATE TABLE customers ("
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "server_id INTEGER , "
                    + "user_id INTEGER , "
                    + "company_id TEXT , "
                    + "customer_type_id TEXT , "
                    + "member_id TEXT , "
                    + "name TEXT NOT NULL, "
                    + "gender INTEGER NOT NULL, "
                    + "phone TEXT NOT NULL, "
                    + "email TEXT, "
                    + "address TEXT, "
                    + "city TEXT, "
                    + "city_id INTEGER, "
                    + "postal_code INTEGER, "
                    + "barcode TEXT, "
                    + "note TEXT, "
                    + "registered_timestamp INTEGER, "
                    + "uuid TEXT NOT NULL, "
                    + "is_active INTEGER NOT NULL, "
                    + "birthdate TEXT"
                    + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // add modifier display name
        try {
            // Same statement as in updateFour; after either has succeeded once, this one fails
            // with a duplicate-column error.
            db.execSQL("ALTER TABLE product_modifiers ADD COLUMN display_name VARCHAR NOT NULL DEFAULT ''");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // add theme color
        try {
            // companies from updateSix or updateSeven already declares theme_color, so on such a
            // database this fails and is caught.
            db.execSQL("ALTER TABLE companies ADD COLUMN theme_color TEXT");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the promo table and gives items a type with a default of 'product'.
     */
    public static void updateTen(SQLiteDatabase db) {
        try {
            // Here the promo id is a text primary key; updateEighteen later rebuilds promo with an
            // INTEGER AUTOINCREMENT id. min_qty, get_qty, buy_at, active, category_uuid,
            // is_applied_to_customer_types and quota_json exist only in this definition and are
            // not part of that rebuild.
            db.execSQL("CREATE TABLE promo (" +
                "id VARCHAR PRIMARY KEY , " +
                "type TEXT NOT NULL, " +
                    "start_date NUMERIC NOT NULL, " +
                "end_date NUMERIC NOT NULL, " +
                "start_time TEXT NOT NULL, " +
                "end_time TEXT NOT NULL, " +
                "title TEXT NOT NULL, " +
                "product_id VARCHAR, " +
                "discount DOUBLE, " +
                "discount_type TEXT, " +
                "min_purchase INTEGER, " +
                "purchase_type TEXT, " +
                "get_free INTEGER, " +
                "free_product_id TEXT, " +
                "is_multiple NUMERIC, " +
                "day_list TEXT, " +
                "uuid TEXT," +
                    "min_qty INT, " +
                    "get_qty INT, " +
                    "buy_at VARCHAR, " +
                    "active INTEGER, " +
                    "category_uuid TEXT, " +
                    "is_applied_to_customer_types INTEGER, " +
                    "quota_json TEXT" +
                ")");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // add type to items table
        try {
            // Existing item rows read 'product' after this step because of the NOT NULL default.
            db.execSQL("ALTER TABLE items ADD COLUMN type TEXT NOT NULL DEFAULT 'product'");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds revision and status columns to items and then marks every existing item with status
     * 'old'.
     */
    public static void updateEleven(SQLiteDatabase db) {
        // add revision to items table
        try {
            db.execSQL("ALTER TABLE items ADD COLUMN revision INTEGER NOT NULL DEFAULT 0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // add status to items table
        try {
            // Rows present at this moment read 'add' until the UPDATE below changes them.
            db.execSQL("ALTER TABLE items ADD COLUMN status TEXT NOT NULL DEFAULT 'add'");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // update status to items table
        try {
            // Runs even if the ALTER above failed, and sets status to 'old' on every row in items.
            // Example: three items saved before this step all end with status 'old', and only rows
            // inserted afterwards without a status get 'add'.
            db.execSQL("UPDATE items SET status = 'old'");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a nullable promo_id to items; existing rows get NULL.
     */
    public static void updateTwelve(SQLiteDatabase db) {
        try {
            db.execSQL("ALTER TABLE items ADD COLUMN promo_id INTEGER");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * customers from updateNine already has note, so on such a database this fails with a
     * duplicate-column error that is caught.
     */
    public static void updateThirteen(SQLiteDatabase db) {
        // Add note for customer
        try {
            db.execSQL("ALTER TABLE customers ADD COLUMN note TEXT");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the tables table with row_id as its auto-increment key.
     */
    public static void updateFourteen(SQLiteDatabase db) {
        try {
            // order_id and is_locked are NOT NULL without a default, so inserts must supply both.
            // The definition already includes the columns that updateFiveteen, updateSeventeen,
            // updateNineteen, updateThirtyThree and updateSeventyThree add, so on a table created
            // here those ALTERs fail and are caught.
            db.execSQL("CREATE TABLE tables ("
                    + "row_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "server_id INTEGER, "
                    + "uuid TEXT,"
                    + "name TEXT NOT NULL, "
                    + "order_id INTEGER NOT NULL, "
                    + "is_locked NUMERIC NOT NULL, "
                    + "updated_timestamp INTEGER, "
                    + "version BIGINT NOT NULL DEFAULT 0, "
                    + "new_server_id TEXT, "
                    + "capacity INTEGER DEFAULT 0, "
                    + "visitor_count INTEGER DEFAULT 0, "
                    + "time INTEGER DEFAULT 0, "
                    + "reminder INTEGER DEFAULT 0, "
                    + "is_limit_timer_active SMALLINT(1) DEFAULT 1, "
                    + "is_reminder_time_active SMALLINT(1) DEFAULT 1, "
                    + "status SMALLINT(1) DEFAULT 0, "
                    + "area_id TEXT, "
                    + "ordinal INTEGER, "
                    + "start_time TEXT, "
                    + "is_time_up SMALLINT(1) DEFAULT 0, "
                    + "is_time_remind SMALLINT(1) DEFAULT 0, "
                    + "device_id TEXT "
                    + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds is_locked with default 0; a tables table from updateFourteen already has it as NOT NULL
     * without a default, and there the ALTER fails and that definition stays.
     */
    public static void updateFiveteen(SQLiteDatabase db) {
        try {
            db.execSQL("ALTER TABLE tables ADD COLUMN is_locked NUMERIC NOT NULL DEFAULT 0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates billings, a table with no primary key.
     */
    public static void updateSixteen(SQLiteDatabase db) {
        try{
            // subscription_type is the only NOT NULL column and has no default. qty_transaction
            // and qty_transaction_limit are INTEGER here, while updateFiftySix adds them as TEXT,
            // so their declared type depends on which statement created them.
            db.execSQL("CREATE TABLE billings ("
                    + "subscription_type TEXT NOT NULL, "
                    + "trial_end_date TEXT, "
                    + "free_daily_orders INTEGER, "
                    + "free_current_orders INTEGER, "
                    + "paid_login_block_date TEXT, "
                    + "paid_notification_date TEXT, "
                    + "paid_churn_date TEXT, "
                    + "max_monthly_transactions INTEGER, "
                    + "monthly_done_transactions INTEGER, "
                    + "tier TEXT, "
                    + "transaction_history_period INTEGER, "
                    + "upgrade_link TEXT, "
                    + "last_transaction_device_timestamp TEXT,"
                    + "qty_transaction INTEGER,"
                    + "qty_transaction_limit INTEGER,"
                    + "show_app_rates_dialog TEXT"
                    + ")");
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds updated_timestamp to tables; rows get NULL.
     */
    public static void updateSeventeen(SQLiteDatabase db) {
        // add updated_timestamp to tables
        try {
            db.execSQL("ALTER TABLE tables ADD COLUMN updated_timestamp INTEGER");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds date, time and day columns to promo, copies two timestamp columns into the new date
     * columns, then rebuilds promo with a narrower column list inside a transaction opened with
     * plain SQL.
     */
    public static void updateEighteen(SQLiteDatabase db) {
        // ADD START DATE FIELD IN PROMO TABLE
        try {
            // Existing rows read 0 until the copy below sets real values.
            db.execSQL("ALTER TABLE promo ADD COLUMN start_date NUMERIC NOT NULL DEFAULT 0");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // ADD END DATE FIELD IN PROMO TABLE
        try {
            db.execSQL("ALTER TABLE promo ADD COLUMN end_date NUMERIC NOT NULL DEFAULT 0");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // ADD START TIME FIELD IN PROMO TABLE
        try {
            // Times are stored as text; existing rows read '00:00' for the start and '24:00' for
            // the end.
            db.execSQL("ALTER TABLE promo ADD COLUMN start_time TEXT NOT NULL DEFAULT '00:00'");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // ADD END TIME FIELD IN PROMO TABLE
        try {
            db.execSQL("ALTER TABLE promo ADD COLUMN end_time TEXT NOT NULL DEFAULT '24:00'");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // ADD DAY LIST FIELD IN PROMO TABLE
        try {
            // Existing rows read a list of seven values separated by '|'.
            db.execSQL("ALTER TABLE promo ADD COLUMN day_list TEXT NOT NULL DEFAULT '0|1|2|3|4|5|6'");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // UPDATE THE START DATE AND END DATE IN PROMO TABLE
        try {
            // start_timestamp and end_timestamp are not created anywhere in this class; if promo
            // lacks them the statement fails, is caught, and the dates keep the default 0.
            db.execSQL("UPDATE promo SET start_date = start_timestamp, end_date = end_timestamp");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // REMOVE UNUSED COLUMN IN PROMO TABLE
        try {
            // The transaction is opened with a plain SQL statement, and every step up to the
            // COMMIT below has its own catch, so a failure in one step does not stop the following
            // ones.
            db.execSQL("BEGIN TRANSACTION");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The rebuilt table keeps only these 17 columns. Its id is INTEGER AUTOINCREMENT and
            // product_id is INTEGER NOT NULL, so copied rows with a NULL product_id make the
            // INSERT below fail.
            db.execSQL(
                    "CREATE TABLE promo_backup (" +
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
                            "uuid TEXT)");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // INSERT ... SELECT matches by position, so the SELECT list must keep the same order
            // as the promo_backup definition above. Any column of promo not named here is not
            // carried over.
            db.execSQL(
                    "INSERT INTO promo_backup SELECT " +
                            "id, type, start_date, end_date, start_time, end_time, title, product_id, discount, discount_type, min_purchase, purchase_type, get_free, free_product_id, is_multiple, day_list, uuid FROM promo");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Runs whether or not the copy above succeeded, because it has its own catch.
            db.execSQL("DROP TABLE promo");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // After the rename the table is named promo again, with exactly the promo_backup
            // columns; updateTwentyNine later adds min_qty, get_qty, buy_at, active and
            // category_uuid back, all empty.
            db.execSQL("ALTER TABLE promo_backup RENAME TO promo");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Ends the transaction opened with BEGIN TRANSACTION above; if BEGIN failed, this
            // COMMIT fails too and is caught.
            db.execSQL("COMMIT");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds version to tables and note to items; each fails on its own when the column already
     * exists.
     */
    public static void updateNineteen(SQLiteDatabase db) {
        // add version to tables
        try {
            // NOT NULL with a default of 0, so existing table rows read version 0.
            db.execSQL("ALTER TABLE tables ADD COLUMN version BIGINT NOT NULL DEFAULT 0");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // add note for items
        try {
            db.execSQL("ALTER TABLE items ADD COLUMN note TEXT");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds trace_number and settlement to orders.
     */
    public static void updateTwenty(SQLiteDatabase db) {
        // Add trace number to orders table
        try {
            db.execSQL("ALTER TABLE orders ADD COLUMN trace_number TEXT");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Add settlement to orders table
        try {
            // SQLite ignores the (11) size; existing orders read settlement 0.
            db.execSQL("ALTER TABLE orders ADD COLUMN settlement INTEGER(11) NOT NULL DEFAULT 0 ");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds birthdate to customers as nullable text; it already exists on a table from updateNine.
     */
    public static void updateTwentyOne(SQLiteDatabase db) {
        // Add birthdate to customers table
        try {
            db.execSQL("ALTER TABLE customers ADD COLUMN birthdate TEXT ");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Existing orders read table_id 0, because of NOT NULL DEFAULT 0.
     */
    public static void updateTwentyTwo(SQLiteDatabase db) {
        // Add table_id to orders table
        try {
            db.execSQL("ALTER TABLE orders ADD COLUMN table_id INTEGER NOT NULL DEFAULT 0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds is_favorite to products and creates the printer, product position and product favorite
     * tables.
     */
    public static void updateTwentyThree(SQLiteDatabase db) {
        // PRODUCT FAVORITE
        // add is favorite to products table
        try {
            db.execSQL("ALTER TABLE products ADD COLUMN is_favorite INTEGER NOT NULL DEFAULT 0");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // PRINTER
        try {
            // Only manufacturer is NOT NULL without a default. The receipt, kitchen and label
            // flags and copy counts all default to 1, and paper_size defaults to 0;
            // updateThirtySix adds paper_size again, which fails on a table created here.
            db.execSQL("CREATE TABLE printers ("
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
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
                    + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // PRODUCT POSITON
        try {
            // product_id is the INTEGER AUTOINCREMENT key here, so an insert that omits it gets a
            // generated value.
            db.execSQL("CREATE TABLE product_position ("
                    + "product_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "category_product TEXT, "
                    + "order_by TEXT NOT NULL, "
                    + "asc_dsc TEXT, "
                    + "is_custom INTEGER NOT NULL DEFAULT 0"
                    + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // CUSTOM PRODUCT POSTION
        try {
            // Here product_id is text and not the key; custom_id is generated.
            db.execSQL("CREATE TABLE custom_product_position ("
                    + "custom_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "category_custom_product TEXT, "
                    + "product_id VARCHAR NOT NULL, "
                    + "product_order INTEGER"
                    + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // PRODUCT FAVORITE
        try {
            // favorite_product_id is required; favorite_id is generated.
            db.execSQL("CREATE TABLE product_favorite ("
                    + "favorite_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "favorite_product_id VARCHAR NOT NULL"
                    + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds company_id to companies and total_saved_order to reconcile.
     */
    public static void updateTwentyFour(SQLiteDatabase db) {
        // Add company_id to Company table
        try {
            db.execSQL("ALTER TABLE companies ADD COLUMN company_id TEXT ");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Add total saved order to reconcile table
        try {
            // reconcile from updateFour already declares total_saved_order as VARCHAR; there this
            // ALTER fails and the column keeps that type.
            db.execSQL("ALTER TABLE reconcile ADD COLUMN total_saved_order INTEGER NOT NULL DEFAULT 0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Existing orders read round_amount 0.
     */
    public static void updateTwentyFive(SQLiteDatabase db) {
        // Add round_amount to orders table
        try {
            db.execSQL("ALTER TABLE orders ADD COLUMN round_amount INTEGER NOT NULL DEFAULT 0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds server_id to modifiers and order_number to orders, both NOT NULL with default 0.
     */
    public static void updateTwentySix(SQLiteDatabase db) {
        // Add server_id to modifiers table
        try {
            db.execSQL("ALTER TABLE modifiers ADD COLUMN server_id INTEGER NOT NULL DEFAULT 0");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Add order_number to orders table
        try {
            // Existing orders read 0 here; updateTwentySeven replaces 0 with the row id.
            db.execSQL("ALTER TABLE orders ADD COLUMN order_number INTEGER NOT NULL DEFAULT 0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The largest step: it adds product, order, modifier, item, promo, reconcile and cash_in_out
     * columns, and creates the variant, modifier group, category and log tables. Every statement
     * is caught on its own, so any subset can fail without stopping the rest.
     */
    public static void updateTwentyNine(SQLiteDatabase db) {
        // PRODUCT BM
        // Add has_modifier to products table
        try {
            db.execSQL("ALTER TABLE products ADD COLUMN has_modifier BOOLEAN");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Add has_variant to products table
        try {
            db.execSQL("ALTER TABLE products ADD COLUMN has_variant BOOLEAN");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Add use_outlet_tax to products table
        try {
            db.execSQL("ALTER TABLE products ADD COLUMN use_outlet_tax BOOLEAN");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Add category_uuid to products table
        try {
            db.execSQL("ALTER TABLE products ADD COLUMN category_uuid TEXT");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Add voided orders
        // Add voided_order_id to orders table
        try {
            // Nullable; existing orders get NULL for voided_order_id and for the amount and
            // promo_json columns added below.
            db.execSQL("ALTER TABLE orders ADD COLUMN voided_order_id INTEGER");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Add subtotal_amount to transaction table
        try {
            db.execSQL("ALTER TABLE orders ADD COLUMN subtotal_amount INTEGER");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Add total_tax_amount to transaction table
        try {
            db.execSQL("ALTER TABLE orders ADD COLUMN total_tax_amount INTEGER");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Add promo_json to transaction table
        try {
            db.execSQL("ALTER TABLE orders ADD COLUMN promo_json VARCHAR");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Add final_amount to transaction table
        try {
            db.execSQL("ALTER TABLE orders ADD COLUMN final_amount INTEGER");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // PRODUCT VARIANT
        // Add Product Variant Details
        try {
            // product_id is text here, while products keeps its id as VARCHAR as well.
            db.execSQL("CREATE TABLE product_variant_details (id INTEGER PRIMARY KEY AUTOINCREMENT, variant_detail_uuid TEXT , product_id TEXT)");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Add variants
        try {
            // variants has no primary key, so duplicate uuid rows are not blocked by the schema.
            db.execSQL("CREATE TABLE variants (uuid TEXT, name TEXT)");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Add variant details
        try {
            db.execSQL("CREATE TABLE variant_details (id INTEGER PRIMARY KEY AUTOINCREMENT, uuid TEXT , variant_uuid TEXT, name TEXT)");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Add Product Modifier Groups
        try {
            // product_uuid is declared INTEGER; SQLite still stores text in it when given text,
            // since the affinity only converts values that look numeric.
            db.execSQL("CREATE TABLE product_modifier_groups (id INTEGER PRIMARY KEY AUTOINCREMENT, product_uuid INTEGER , modifier_group_uuid VARCHAR)");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Add Modifier Groups
        try {
            // modifier_groups has no primary key.
            db.execSQL("CREATE TABLE modifier_groups (uuid TEXT, name TEXT, is_one_option BOOLEAN)");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Add Mod Group uuid to Product Modifiers
        try {
            // Declared VARCHAR here, while updateThree declares mod_group_uuid as TEXT; both give
            // text affinity, and on a table from updateThree this fails.
            db.execSQL("ALTER TABLE product_modifiers ADD COLUMN mod_group_uuid VARCHAR");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Add uuid to Product Modifiers
        try {
            db.execSQL("ALTER TABLE product_modifiers ADD COLUMN uuid VARCHAR");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // TRANSACTION BM
        // Add second server id to reconcile
        try {
            // reconcile from updateFour already has server_id, so this fails there and is caught.
            db.execSQL("ALTER TABLE reconcile ADD COLUMN server_id VARCHAR");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Add category table
        try {
            db.execSQL("CREATE TABLE category (id INTEGER PRIMARY KEY AUTOINCREMENT, uuid TEXT, name TEXT )");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Add Product Variant
        try {
            db.execSQL("CREATE TABLE product_variants (id INTEGER PRIMARY KEY AUTOINCREMENT, variant_uuid TEXT , product_id TEXT)");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Add product_modifier_uuid to modifiers
        try {
            // updateOne already declares this column, and the same ALTER appears again further
            // down in this method; once one of them succeeds, the others meet an existing column
            // and are caught.
            db.execSQL("ALTER TABLE modifiers ADD COLUMN product_modifier_uuid VARCHAR");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Add qty to modifiers
        try {
            // Same as above for qty, which is repeated further down in this method.
            db.execSQL("ALTER TABLE modifiers ADD COLUMN qty REAL");
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Add cash in out
        try {
            // cash_in_out from updateFour already has uploaded and server_id, so both of these
            // ALTERs fail on that table.
            db.execSQL("ALTER TABLE cash_in_out ADD COLUMN uploaded BOOLEAN");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            db.execSQL("ALTER TABLE cash_in_out ADD COLUMN server_id VARCHAR");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Add product modifier uuid
        try {
            // Repeats the ALTER a few statements above; by now the column exists, so the error is
            // caught.
            db.execSQL("ALTER TABLE modifiers ADD COLUMN product_modifier_uuid VARCHAR");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Add qty
        try {
            // Repeats the qty ALTER a few statements above; the error is caught in the same way.
            db.execSQL("ALTER TABLE modifiers ADD COLUMN qty REAL");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Promo JSON
        try {
            // Nullable text; existing items get NULL for json_promo and for the three columns
            // added below.
            db.execSQL("ALTER TABLE items ADD COLUMN json_promo TEXT");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Add product uuid
        try {
            db.execSQL("ALTER TABLE items ADD COLUMN product_uuid TEXT");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Add use outlet tax to items
        try {
            db.execSQL("ALTER TABLE items ADD COLUMN use_outlet_tax BOOLEAN");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Add Category uuid to items
        try {
            db.execSQL("ALTER TABLE items ADD COLUMN category_uuid VARCHAR");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // MORE PROMO UPDATE
        //min_qty, get_qty, buy_at, active, category_uuid
        try {
            // Restores min_qty on promo after the updateEighteen rebuild; existing rows get NULL.
            db.execSQL("ALTER TABLE promo ADD COLUMN min_qty INT");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            db.execSQL("ALTER TABLE promo ADD COLUMN get_qty INT");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // buy_at is BOOLEAN here but VARCHAR in updateTen; whichever statement runs first
            // decides the declared type.
            db.execSQL("ALTER TABLE promo ADD COLUMN buy_at BOOLEAN");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // active is VARCHAR here but INTEGER in updateTen.
            db.execSQL("ALTER TABLE promo ADD COLUMN active VARCHAR");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            db.execSQL("ALTER TABLE promo ADD COLUMN category_uuid VARCHAR");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // LOGS
        try {
            // log has no primary key; is_sent and url are already here, so updateThirtyThree's
            // ALTERs fail on a table created here.
            db.execSQL("CREATE TABLE log (" +
                    "body TEXT, " +
                    "exp BIGINT, " +
                    "is_sent INTEGER, " +
                    "error TEXT, " +
                    "url TEXT, " +
                    "name TEXT " +
                    ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Backfills order_number for rows that were left at the default 0.
     */
    public static void updateTwentySeven(SQLiteDatabase db) {
        // Update order_number on orders by id if order_number = 0
        try {
            // Only rows still at 0 change. Example: an order with id 42 and order_number 0 gets
            // order_number 42, while an order with id 43 and order_number 7 keeps 7.
            db.execSQL("UPDATE orders SET order_number = id WHERE order_number = 0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds integrations to companies and creates two tables for points transactions and
     * reconciliation.
     */
    public static void updateTwentyEight(SQLiteDatabase db) {
        // INTEGRATIONS
        try {
            db.execSQL("ALTER TABLE companies ADD COLUMN integrations TEXT");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // transaction_ponta
        try {
            // Every amount and point column except member_name and balance_point is NOT NULL with
            // no default, so inserts must give all of them.
            db.execSQL("CREATE TABLE transaction_ponta (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "order_id INTEGER NOT NULL, " +
                    "member_id TEXT NOT NULL, " +
                    "member_name TEXT, " +
                    "transaction_amount_exclude_tax INTEGER NOT NULL, " +
                    "transaction_amount_include_tax INTEGER NOT NULL, " +
                    "issue_point INTEGER NOT NULL, " +
                    "issue_fee INTEGER NOT NULL, " +
                    "issue_tax INTEGER NOT NULL, " +
                    "issue_total INTEGER NOT NULL, " +
                    "redeem_point INTEGER NOT NULL, " +
                    "redeem_fee INTEGER NOT NULL, " +
                    "redeem_tax INTEGER NOT NULL, " +
                    "redeem_total INTEGER NOT NULL, " +
                    "balance_point INTEGER" +
                    ")");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // reconciliation_ponta
        try {
            // Both reconciliation_id and redeem_amount are required.
            db.execSQL("CREATE TABLE reconciliation_ponta (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "reconciliation_id INTEGER NOT NULL, " +
                    "redeem_amount INTEGER NOT NULL" +
                    ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a payment table and adds a matching bni_yap amount to reconcile.
     */
    public static void updateThirty(SQLiteDatabase db) {
        try {
            // Only created_date is NOT NULL; every other column may be NULL.
            db.execSQL("CREATE TABLE payment_bni_yap (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "mid TEXT, " +
                    "tid TEXT, " +
                    "amount BIGINT, " +
                    "status TEXT, " +
                    "app_accounts_payment_id TEXT, " +
                    "mvisa_transaction_id TEXT, " +
                    "account_id TEXT, " +
                    "merchant_pan TEXT, " +
                    "merchant_pan_raw TEXT, " +
                    "merchant_name TEXT, " +
                    "payment_amount BIGINT, " +
                    "payment_amount_fee BIGINT, " +
                    "transaction_date DATETIME, " +
                    "consumer_name TEXT, " +
                    "consumer_pan TEXT, " +
                    "consumer_pan_raw TEXT, " +
                    "created_date DATETIME NOT NULL, " +
                    "updated_date DATETIME, " +
                    "terminal_id TEXT" +
                    ")");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // reconcile from updateFour already declares bni_yap, so this fails there.
            db.execSQL("ALTER TABLE reconcile ADD COLUMN bni_yap REAL");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds city_id to customers, customer_id_v2 to orders and ecash to reconcile; each may already
     * exist from an earlier CREATE.
     */
    public static void updateThirtyOne(SQLiteDatabase db) {
        // Add city_id to customers table
        try {
            db.execSQL("ALTER TABLE customers ADD COLUMN city_id INTEGER");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Add customer_id_v2 to orders table
        try {
            db.execSQL("ALTER TABLE orders ADD COLUMN customer_id_v2 VARCHAR ");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Add reconcile for ecash payment
        try {
            db.execSQL("ALTER TABLE reconcile ADD COLUMN ecash REAL ");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only does something when HelperSetting.isV2User returns true for the given context;
     * otherwise the database is left unchanged.
     */
    public static void updateThirtyTwo(SQLiteDatabase db, Context context) {
        // Recreate customers table for v2 users
        if (HelperSetting.isV2User(context)) {
            // Dropping the table removes every stored customer row; the recreated table starts
            // empty.
            try {
                db.execSQL("DROP TABLE customers");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // add customers table
            try {
                // Same definition as in updateNine. It runs even if the DROP above failed, in
                // which case it meets the existing table and the error is caught.
                db.execSQL("CREATE TABLE customers ("
                        + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "server_id INTEGER , "
                        + "user_id INTEGER , "
                        + "company_id TEXT , "
                        + "customer_type_id TEXT , "
                        + "member_id TEXT , "
                        + "name TEXT NOT NULL, "
                        + "gender INTEGER NOT NULL, "
                        + "phone TEXT NOT NULL, "
                        + "email TEXT, "
                        + "address TEXT, "
                        + "city TEXT, "
                        + "city_id INTEGER, "
                        + "postal_code INTEGER, "
                        + "barcode TEXT, "
                        + "note TEXT, "
                        + "registered_timestamp INTEGER, "
                        + "uuid TEXT NOT NULL, "
                        + "is_active INTEGER NOT NULL, "
                        + "birthdate TEXT"
                        + ")");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Set last updated to null
            HelperSetting.setLastUpdated(context, "customers", null);
        }
    }

    /**
     * Adds log, item, modifier, order and table columns, creates payment, integration and tax
     * tables, and adds company, billing and order columns.
     */
    public static void updateThirtyThree(SQLiteDatabase db) {
        // Add is_sent to log table
        try {
            // log from updateTwentyNine already has is_sent and url, so both ALTERs fail on such a
            // table.
            db.execSQL("ALTER TABLE log ADD COLUMN is_sent INTEGER ");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Add url to log table
        try {
            db.execSQL("ALTER TABLE log ADD COLUMN url TEXT ");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Add prev_qty to items table
        try {
            db.execSQL("ALTER TABLE items ADD COLUMN prev_qty REAL");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Add prev_qty to modifiers table
        try {
            // Declared REAL here, while updateOne declares prev_qty as INTEGER; on a table from
            // updateOne this fails and INTEGER stays.
            db.execSQL("ALTER TABLE modifiers ADD COLUMN prev_qty REAL");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Add is_deleted to modifiers table
        try {
            db.execSQL("ALTER TABLE modifiers ADD COLUMN is_deleted BOOLEAN");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Add saved_in_order to modifiers table
        try {
            db.execSQL("ALTER TABLE modifiers ADD COLUMN saved_in_order BOOLEAN");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Add is_integration to orders
        try {
            db.execSQL("ALTER TABLE orders ADD COLUMN is_integration BOOLEAN");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Add uuid to table table
        try {
            // tables from updateFourteen already has uuid.
            db.execSQL("ALTER TABLE tables ADD COLUMN uuid TEXT");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // TRANSACTION OPEN API, APP INTEGRATION SYS AND CUSTOM PAYMENT METHOD
        try {
            // These six CREATE statements share one try, so the first one that fails, for example
            // because custom_payment_methods already exists, skips every CREATE after it in this
            // block.
            db.execSQL("CREATE TABLE custom_payment_methods ("
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "uuid TEXT, "
                    + "name TEXT, "
                    + "type TEXT, "
                    + "is_active TEXT )");

            // amount and change are stored as text in this table.
            db.execSQL("CREATE TABLE transaction_payments ("
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "order_id BIGINT, "
                    + "custom_payment_method_uuid TEXT, "
                    + "method TEXT, "
                    + "title TEXT, "
                    + "amount TEXT, "
                    + "change TEXT )");

            db.execSQL("CREATE TABLE integrations ("
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "method TEXT, "
                    + "type TEXT, "
                    + "configuration TEXT )");

            // data_json, data_status and data_key are already here, so updateThirtyEight's ALTERs
            // fail on a table created by this statement.
            db.execSQL("CREATE TABLE transaction_integrated_payments ("
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "order_id INTEGER, "
                    + "custom_payment_method_uuid TEXT, "
                    + "method TEXT, "
                    + "title TEXT, "
                    + "amount TEXT, "
                    + "change TEXT, "
                    + "data_json TEXT, "
                    + "data_status SMALLINT(2) DEFAULT 0, "
                    + "data_key TEXT )");

            db.execSQL("CREATE TABLE reconciliation_integrated_payments ("
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "reconciliation_id BIGINT, "
                    + "method TEXT, "
                    + "title TEXT, "
                    + "amount TEXT )");

            db.execSQL("CREATE TABLE reconciliation_payments ("
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "reconciliation_id BIGINT, "
                    + "payment_method_uuid TEXT, "
                    + "method TEXT, "
                    + "title TEXT, "
                    + "amount TEXT )");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Add multi tax
        try {
            // mode and sales_type_id are already here, so updateSixtyFour's ALTERs fail on this
            // table; amount is DOUBLE here and INTEGER in updateSeventyNine.
            db.execSQL("CREATE TABLE tax_services ("
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "uuid VARCHAR, "
                    + "name VARCHAR, "
                    + "percentage DOUBLE, "
                    + "amount DOUBLE, "
                    + "type VARCHAR, "
                    + "mode VARCHAR, "
                    + "sales_type_id VARCHAR )");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // mode and sales_type_id are already part of this definition.
            db.execSQL("CREATE TABLE transaction_tax_services ("
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "order_id INTEGER, "
                    + "tax_service_uuid VARCHAR, "
                    + "name VARCHAR, "
                    + "type VARCHAR, "
                    + "amount DOUBLE, "
                    + "percentage DOUBLE, "
                    + "mode VARCHAR, "
                    + "sales_type_id VARCHAR)");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The remaining company and billing ALTERs fail when updateSix or updateSeven and
            // updateSixteen already created those columns.
            db.execSQL("ALTER TABLE companies ADD COLUMN note TEXT ");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // ADD COMPANY SOCMED UPDATE
        try {
            db.execSQL("ALTER TABLE companies ADD COLUMN json_socmed TEXT ");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // ADD POWERED BY UPDATE
        try {
            db.execSQL("ALTER TABLE companies ADD COLUMN receipt_powered_by TEXT ");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Add paid_churn_date to billings table
        try {
            db.execSQL("ALTER TABLE billings ADD COLUMN paid_churn_date TEXT ");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Add total service fee amount to orders table
        try {
            // Stored as text; existing orders get NULL.
            db.execSQL("ALTER TABLE orders ADD COLUMN total_service_amount TEXT");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds installment columns to orders and reconcile, creates two installment tables, and adds
     * void_reason to orders.
     */
    public static void updateThirtyFour(SQLiteDatabase db) {
        // ADD IS INSTALLMENT COLUMN IN ORDERS TABLE
        try {
            db.execSQL("ALTER TABLE orders ADD COLUMN is_installment BOOLEAN");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // ADD INSTALLMENT TYPE COLUMN IN ORDERS TABLE
        try {
            db.execSQL("ALTER TABLE orders ADD COLUMN installment_type TEXT");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // ADD NUMBER OF INSTALLMENT COLUMN IN ORDERS TABLE
        try {
            db.execSQL("ALTER TABLE orders ADD COLUMN number_of_installments INTEGER");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // ADD PAID AMOUNT INSTALLMENT COLUMN IN ORDERS TABLE
        try {
            // Existing orders read 0 for the paid amount and the remaining amount added below.
            db.execSQL("ALTER TABLE orders ADD COLUMN paid_amount_installment REAL DEFAULT 0");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // ADD REMAINING INSTALLMENT COLUMN IN ORDERS TABLE
        try {
            db.execSQL("ALTER TABLE orders ADD COLUMN remaining_installment REAL DEFAULT 0");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // ADD INTALLMENT INCOME AMOUNT COLUMN IN RECONCILE TABLE
        try {
            // reconcile from updateFour already has this column and the two below, so all three
            // fail there.
            db.execSQL("ALTER TABLE reconcile ADD COLUMN intallment_income_amount REAL");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // ADD INTALLMENT ACTUAL SALES AMOUNT COLUMN IN RECONCILE TABLE
        try {
            db.execSQL("ALTER TABLE reconcile ADD COLUMN intallment_actual_sales_amount REAL");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // ADD TOTAL ONGOING INSTALLMENT ORDER COLUMN IN RECONCILE TABLE
        try {
            db.execSQL("ALTER TABLE reconcile ADD COLUMN total_ongoing_installment_order REAL");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // ADD TRANSACTION INSTALLMENT TABLE
        try {
            // transaction_installments and reconciliation_installments share one try, so if the
            // first CREATE fails the second is skipped. amount_base and change_base are DOUBLE
            // here and INTEGER in updateSixtyFive.
            db.execSQL("CREATE TABLE transaction_installments ("
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "uuid TEXT, "
                    + "order_id INTEGER, "
                    + "server_id VARCHAR, "
                    + "is_paid BOOLEAN, "
                    + "amount DOUBLE, "
                    + "installment_period INTEGER, "
                    + "down_payment_amount DOUBLE, "
                    + "due_date BIGINT, "
                    + "is_reconciled BOOLEAN, "
                    + "notes TEXT, "
                    + "next_due_date BIGINT, "
                    + "next_paid_amount DOUBLE, "
                    + "paid_date DATETIME, "
                    + "cashier TEXT, "
                    + "payment_method_name TEXT, "
                    + "payment_method TEXT, "
                    + "payment_method_uuid TEXT, "
                    + "payment_method_type TEXT, "
                    + "is_integration BIGINT, "
                    + "reconcile_id BOOLEAN DEFAULT 0, "
                    + "change DOUBLE, "
                    + "amount_base DOUBLE, "
                    + "change_base DOUBLE )");

            db.execSQL("CREATE TABLE reconciliation_installments ("
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "uuid TEXT, "
                    + "recon_server_id VARCHAR, "
                    + "recon_id INTEGER )");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // ADD VOID REASON COLUMN IN ORDERS TABLE
        try {
            db.execSQL("ALTER TABLE orders ADD COLUMN void_reason TEXT ");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds voucher and point columns to orders and creates the point table; each catch also logs
     * the message at debug level.
     */
    public static void updateThirtyFive(SQLiteDatabase db) {
        // ADD VOUCHER COLUMN IN ORDERS TABLE
        try {
            db.execSQL("ALTER TABLE orders ADD COLUMN voucher_uuid TEXT");
        } catch (Exception e) {
            e.printStackTrace();
            // The log text says SQLiteException even though the catch takes any Exception.
            Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
        }
        try {
            db.execSQL("ALTER TABLE orders ADD COLUMN voucher_name TEXT");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
        }
        try {
            db.execSQL("ALTER TABLE orders ADD COLUMN trans_id_voucher TEXT");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
        }

        // CREATE TABLE POINT
        try {
            // trasanction_id is the only required column besides the generated id.
            db.execSQL("CREATE TABLE point (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "customer_id TEXT, " +
                    "order_id INTEGER, " +
                    "trasanction_id TEXT NOT NULL, " +
                    "issued_point INTEGER, " +
                    "redeemed_point INTEGER, " +
                    "total_point INTEGER " +
                    ")");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
        }

        // ADD POINT IN ORDERS TABLE
        try {
            db.execSQL("ALTER TABLE orders ADD COLUMN point_transaction_id TEXT");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
        }
        try {
            db.execSQL("ALTER TABLE orders ADD COLUMN point_issue TEXT");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
        }
        try {
            db.execSQL("ALTER TABLE orders ADD COLUMN point_redeem TEXT");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
        }
        try {
            db.execSQL("ALTER TABLE orders ADD COLUMN point_total TEXT");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
        }
    }

    /**
     * Adds paper_size to printers and three columns to orders and items.
     */
    public static void updateThirtySix(SQLiteDatabase db) {
        try {
            // printers from updateTwentyThree already has paper_size, so this fails there.
            db.execSQL("ALTER TABLE printers ADD COLUMN paper_size INTEGER NOT NULL DEFAULT 0 ");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
        }

        try {
            // Existing orders read order_type 0, and existing items read data_status 0 from the
            // ALTER below.
            db.execSQL("ALTER TABLE orders ADD COLUMN order_type SMALLINT(2) DEFAULT 0");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
        }

        try {
            db.execSQL("ALTER TABLE items ADD COLUMN data_status SMALLINT(2) DEFAULT 0");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
        }
        try {
            db.execSQL("ALTER TABLE items ADD COLUMN data_json TEXT");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
        }
    }

    /**
     * Adds six nullable text columns to orders; existing rows get NULL in each.
     */
    public static void updateThirtySeven(SQLiteDatabase db) {
        try {
            db.execSQL("ALTER TABLE orders ADD COLUMN manufacturer TEXT");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
        }

        try {
            db.execSQL("ALTER TABLE orders ADD COLUMN model TEXT");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
        }

        try {
            db.execSQL("ALTER TABLE orders ADD COLUMN os_version TEXT");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
        }

        try {
            db.execSQL("ALTER TABLE orders ADD COLUMN app_version TEXT");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
        }

        try {
            db.execSQL("ALTER TABLE orders ADD COLUMN latitude TEXT");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
        }

        try {
            db.execSQL("ALTER TABLE orders ADD COLUMN longitude TEXT");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
        }
    }

    /**
     * transaction_integrated_payments from updateThirtyThree already has all three columns, so
     * each ALTER here fails there and is logged.
     */
    public static void updateThirtyEight(SQLiteDatabase db) {
        try {
            db.execSQL("ALTER TABLE transaction_integrated_payments ADD COLUMN data_json TEXT");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
        }

        try {
            db.execSQL("ALTER TABLE transaction_integrated_payments ADD COLUMN data_status SMALLINT(2) DEFAULT 0");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
        }

        try {
            db.execSQL("ALTER TABLE transaction_integrated_payments ADD COLUMN data_key TEXT");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
        }
    }

    /**
     * Adds six nullable columns to billings, all of which the updateSixteen definition already
     * has.
     */
    public static void updateThirtyNine(SQLiteDatabase db) {
        try {
            db.execSQL("ALTER TABLE billings ADD COLUMN max_monthly_transactions INTEGER");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
        }

        try {
            db.execSQL("ALTER TABLE billings ADD COLUMN monthly_done_transactions INTEGER");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
        }

        try {
            db.execSQL("ALTER TABLE billings ADD COLUMN tier TEXT");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
        }

        try {
            db.execSQL("ALTER TABLE billings ADD COLUMN transaction_history_period INTEGER");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
        }

        try {
            db.execSQL("ALTER TABLE billings ADD COLUMN upgrade_link TEXT");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
        }

        try {
            // Unlike the five statements above, this catch only prints the stack trace and writes
            // no log entry.
            db.execSQL("ALTER TABLE billings ADD COLUMN last_transaction_device_timestamp TEXT");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates sales_type and adds sales_type_json to orders.
     */
    public static void updateForty(SQLiteDatabase db) {
        // ADD SALES TYPE TABLE
        try {
            // _id INTEGER PRIMARY KEY is an alias of SQLite's rowid and is generated when omitted;
            // id and name are required. mode, product_markup and product_markup_type are already
            // here, so updateFortySix and updateSixtyFour fail on this table.
            db.execSQL("CREATE TABLE sales_type ("
                    + "_id INTEGER PRIMARY KEY, "
                    + "id VARCHAR NOT NULL, "
                    + "name VARCHAR NOT NULL, "
                    + "mode VARCHAR, "
                    + "product_markup INTEGER NOT NULL DEFAULT 0, "
                    + "product_markup_type VARCHAR, "
                    + "deleted INTEGER"
                    + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // ADD SALES TYPE COLUMN IN ORDERS TABLE
        try {
            db.execSQL("ALTER TABLE orders ADD COLUMN sales_type_json TEXT");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateFortyOne(SQLiteDatabase db) {
        // ADD SUMMERY JSON TO COMPANY DATA
        try {
            // companies from updateSix or updateSeven already has summery_json.
            db.execSQL("ALTER TABLE companies ADD COLUMN summery_json TEXT");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateFortyTwo(SQLiteDatabase db) {
        // CREATE TABLE ITEM TAX SERVICES
        try {
            // Every column is NOT NULL with no default, so each insert must supply all nine
            // values.
            db.execSQL("CREATE TABLE item_tax_services ("
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "item_id INTEGER NOT NULL, "
                    + "service_id TEXT NOT NULL, "
                    + "tax_id TEXT NOT NULL, "
                    + "service_percentage REAL NOT NULL, "
                    + "tax_percentage REAL NOT NULL, "
                    + "service_amount REAL NOT NULL, "
                    + "service_tax_amount REAL NOT NULL, "
                    + "item_tax_amount REAL NOT NULL, "
                    + "tax_amount REAL NOT NULL "
                    + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateFortyThree(SQLiteDatabase db) {
        // ADD USE SERVICE CHARGE COLUMN IN ORDERS TABLE
        try {
            // Existing orders read use_service_charge 0.
            db.execSQL("ALTER TABLE orders ADD COLUMN use_service_charge SMALLINT(2) DEFAULT 0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateFortyFour(SQLiteDatabase db) {
        // ADD ORDER INTEGRATIONS TABLE
        try {
            // type defaults to 0.
            db.execSQL("CREATE TABLE order_integrations ("
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "type SMALLINT(3) DEFAULT 0, "
                    + "order_server_id TEXT )");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // ADD ORDER INTEGRATIONS DETAIL TABLE
        try {
            // created_at is required; is_confirm, confirm_at and status_in_words are already here,
            // so updateSixtySix fails on a table created by this statement.
            db.execSQL("CREATE TABLE order_integration_details ("
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "integration_id INTEGER, "
                    + "status SMALLINT(3) DEFAULT 0, "
                    + "status_in_words TEXT, "
                    + "request_payload TEXT, "
                    + "response_payload TEXT, "
                    + "created_at  DATETIME NOT NULL, "
                    + "is_confirm  BOOLEAN, "
                    + "confirm_at  DATETIME)");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // ORDER ALIAS COLUMN IN ORDERS TABLE
        try {
            db.execSQL("ALTER TABLE orders ADD COLUMN order_alias TEXT");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateFortyFive(SQLiteDatabase db) {
        // ADD TABLE TRANSACTION_POINT
        try {
            // Creates transaction_point with a generated id and two nullable text columns.
            db.execSQL("CREATE TABLE transaction_point "
                    + "(id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "point_id TEXT, "
                    + "customer_id TEXT )");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateFortySix(SQLiteDatabase db) {
        try {
            // sales_type from updateForty already declares mode as VARCHAR, so this ALTER fails
            // there and is caught.
            db.execSQL("ALTER TABLE sales_type ADD COLUMN mode TEXT");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateFortySeven(SQLiteDatabase db) {
        // ADD TABLE TRANSACTION_PRINTER
        try {
            // order_id, type, created_at and table_name are required; status, source_type,
            // from_history and retry default to 0. The later ALTERs in updateFiftySeven to
            // updateSixtyOne add columns already present here.
            db.execSQL("CREATE TABLE transaction_printer "
                    + "(id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "order_id INTEGER NOT NULL, "
                    + "type TEXT NOT NULL, "
                    + "status SMALLINT(1) NOT NULL DEFAULT 0, "
                    + "created_at DATETIME NOT NULL, "
                    + "table_name TEXT NOT NULL, "
                    + "source_type SMALLINT(1) NOT NULL DEFAULT 0, "
                    + "port TEXT, "
                    + "manufacturer TEXT, "
                    + "model TEXT, "
                    + "from_history SMALLINT(1) NOT NULL DEFAULT 0, "
                    + "retry SMALLINT(1) NOT NULL DEFAULT 0,"
                    + "data TEXT)");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateFortyEight(SQLiteDatabase db) {
        try {
            // key is UNIQUE, so inserting a second row with the same key fails unless the insert
            // uses a conflict clause.
            db.execSQL("CREATE TABLE global_settings (key TEXT unique, value TEXT, type TEXT )");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateFortyNine(SQLiteDatabase db) {
        try {
            // reconcile from updateFour already has recon_code.
            db.execSQL("ALTER TABLE reconcile ADD COLUMN recon_code VARCHAR");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This and the next four methods catch only SQLiteException; any other runtime exception from
     * execSQL leaves the method.
     */
    public static void updateFifty(SQLiteDatabase db) {
        try {
            db.execSQL("ALTER TABLE orders ADD COLUMN delivery_json TEXT");
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    public static void updateFiftyOne(SQLiteDatabase db) {
        try {
            // Existing items read price_amount 0.
            db.execSQL("ALTER TABLE items ADD COLUMN price_amount REAL NOT NULL DEFAULT 0 ");
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    public static void updateFiftyTwo(SQLiteDatabase db) {
        try {
            db.execSQL("ALTER TABLE orders ADD COLUMN voucher_type TEXT");
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        try {
            db.execSQL("ALTER TABLE orders ADD COLUMN voucher_title TEXT");
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    public static void updateFiftyThree(SQLiteDatabase db) {
        try {
            // Existing orders read voucher_amount 0.
            db.execSQL("ALTER TABLE orders ADD COLUMN voucher_amount REAL DEFAULT 0 ");
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    public static void updateFiftyFour(SQLiteDatabase db) {
        try {
            db.execSQL("ALTER TABLE orders ADD COLUMN network_order_key TEXT");
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    public static void updateFiftyFive(SQLiteDatabase db) {
        try {
            // companies from updateSix or updateSeven already has show_unit_price.
            db.execSQL("ALTER TABLE companies ADD COLUMN show_unit_price SMALLINT(2) NOT NULL DEFAULT 0");
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds qty_transaction and qty_transaction_limit as TEXT; billings from updateSixteen already
     * declares them INTEGER, and there the ALTERs fail and INTEGER stays.
     */
    public static void updateFiftySix(SQLiteDatabase db) {
        try {
            db.execSQL("ALTER TABLE billings ADD COLUMN qty_transaction TEXT");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
        }

        try {
            db.execSQL("ALTER TABLE billings ADD COLUMN qty_transaction_limit TEXT");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
        }

        try {
            db.execSQL("ALTER TABLE billings ADD COLUMN show_app_rates_dialog TEXT");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
        }
    }

    public static void updateFiftySeven(SQLiteDatabase db) {
        try {
            // transaction_printer from updateFortySeven already has this column and those added in
            // the next four methods, so each of those ALTERs fails on such a table.
            db.execSQL("ALTER TABLE transaction_printer ADD COLUMN source_type SMALLINT(1) NOT NULL DEFAULT 0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateFiftyEight(SQLiteDatabase db) {
        try {
            db.execSQL("ALTER TABLE transaction_printer ADD COLUMN port TEXT");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            db.execSQL("ALTER TABLE transaction_printer ADD COLUMN manufacturer TEXT");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            db.execSQL("ALTER TABLE transaction_printer ADD COLUMN model TEXT");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateFiftyNine(SQLiteDatabase db) {
        try {
            db.execSQL("ALTER TABLE transaction_printer ADD COLUMN from_history SMALLINT(1) NOT NULL DEFAULT 0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateSixty(SQLiteDatabase db) {
        try {
            db.execSQL("ALTER TABLE transaction_printer ADD COLUMN retry SMALLINT(1) NOT NULL DEFAULT 0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateSixtyOne(SQLiteDatabase db) {
        try {
            db.execSQL("ALTER TABLE transaction_printer ADD COLUMN data TEXT");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateSixtyTwo(SQLiteDatabase db) {
        try {
            // Nullable text; existing orders get NULL.
            db.execSQL("ALTER TABLE orders ADD COLUMN promos_json TEXT");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateSixtyThree(SQLiteDatabase db) {
        try {
            // Same key scheme as sales_type: _id is a rowid alias, and id and name are required.
            db.execSQL("CREATE TABLE customer_type (_id INTEGER PRIMARY KEY, id VARCHAR NOT NULL, name VARCHAR NOT NULL, deleted INTEGER)");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // customers from updateNine or updateThirtyTwo already has customer_type_id.
            db.execSQL("ALTER TABLE customers ADD COLUMN customer_type_id TEXT");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            db.execSQL("ALTER TABLE orders ADD COLUMN customer_type_json TEXT");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears sales_type, then adds markup columns to it and mode and sales_type_id to the tax
     * tables, base prices to items and modifiers, and total_markup to reconcile.
     */
    public static void updateSixtyFour(SQLiteDatabase db) {

        // Remove all data in sales_type
        try {
            // Deletes every row in sales_type. This catch takes android.database.SQLException,
            // which SQLiteException extends, so SQLite errors such as a missing table are still
            // caught.
            db.execSQL("DELETE FROM sales_type");
        } catch (SQLException e) {
            e.printStackTrace();
        }

        try {
            // Runs on the now empty table; rows inserted later without a value read product_markup
            // 0.
            db.execSQL("ALTER TABLE sales_type ADD COLUMN product_markup INTEGER NOT NULL DEFAULT 0");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            db.execSQL("ALTER TABLE sales_type ADD COLUMN product_markup_type VARCHAR");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // TAX SERVICES
        try {
            db.execSQL("ALTER TABLE tax_services ADD COLUMN mode VARCHAR");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            db.execSQL("ALTER TABLE tax_services ADD COLUMN sales_type_id VARCHAR");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            db.execSQL("ALTER TABLE transaction_tax_services ADD COLUMN mode VARCHAR");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            db.execSQL("ALTER TABLE transaction_tax_services ADD COLUMN sales_type_id VARCHAR");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Existing items read item_base_price 0; modifiers below read 0 in the same way when
            // their ALTER succeeds.
            db.execSQL("ALTER TABLE items ADD COLUMN item_base_price INTEGER DEFAULT 0");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            db.execSQL("ALTER TABLE modifiers ADD COLUMN modifier_base_price INTEGER DEFAULT 0");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // reconcile from updateFour already has total_markup, declared REAL, and there this
            // ALTER fails.
            db.execSQL("ALTER TABLE reconcile ADD COLUMN total_markup INTEGER DEFAULT 0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateSixtyFive(SQLiteDatabase db) {
        try {
            // transaction_installments from updateThirtyFour already has amount_base and
            // change_base as DOUBLE, so both ALTERs fail there.
            db.execSQL("ALTER TABLE transaction_installments ADD COLUMN amount_base INTEGER DEFAULT 0");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            db.execSQL("ALTER TABLE transaction_installments ADD COLUMN change_base INTEGER DEFAULT 0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateSixtySix(SQLiteDatabase db) {
        try {
            // order_integration_details from updateFortyFour already has is_confirm, confirm_at
            // and status_in_words, so all three ALTERs fail there and the earlier declared types
            // stay.
            db.execSQL("ALTER TABLE order_integration_details ADD COLUMN is_confirm INTEGER DEFAULT 0");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            db.execSQL("ALTER TABLE order_integration_details ADD COLUMN confirm_at INTEGER DEFAULT 0");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            db.execSQL("ALTER TABLE order_integration_details ADD COLUMN status_in_words TEXT");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateSixtySeven(SQLiteDatabase db) {
        try {
            // Adds point_registration to orders as nullable text.
            db.execSQL("ALTER TABLE orders ADD COLUMN point_registration TEXT");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateSixtyEight(SQLiteDatabase db) {
        try {
            // Existing items read is_item_bundling 0; the two json_quota_promo columns below start
            // as NULL.
            db.execSQL("ALTER TABLE items ADD COLUMN is_item_bundling INTEGER DEFAULT 0");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            db.execSQL("ALTER TABLE items ADD COLUMN json_quota_promo TEXT");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            db.execSQL("ALTER TABLE orders ADD COLUMN json_quota_promo TEXT");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateSixtyNine(SQLiteDatabase db) {
        try {
            // transaction_integrated_payments from updateThirtyThree already has this column.
            db.execSQL("ALTER TABLE transaction_integrated_payments ADD COLUMN custom_payment_method_uuid TEXT");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateSeventy(SQLiteDatabase db) {
        /* companies */
        try {
            // companies from updateSix or updateSeven already has note_images.
            db.execSQL("ALTER TABLE companies ADD COLUMN note_images TEXT");
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        /* custom_payment_methods */
        try {
            // custom_payment_methods from updateThirtyThree already has type and is_active.
            db.execSQL("ALTER TABLE custom_payment_methods ADD COLUMN type TEXT");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            db.execSQL("ALTER TABLE custom_payment_methods ADD COLUMN is_active TEXT");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateSeventyOne(SQLiteDatabase db) {
        // ADD ORDER INTEGRATION MULTIPLE TRANSACTIONS TABLE
        try {
            // timestamp and is_multiple_order are required; order_type defaults to 0.
            db.execSQL("CREATE TABLE order_integration_multiple_transactions ("
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "server_id TEXT, "
                    + "multiple_server_id TEXT, "
                    + "receipt_code TEXT, "
                    + "receipt_code_server TEXT, "
                    + "order_json TEXT, "
                    + "items_json TEXT, "
                    + "timestamp  DATETIME NOT NULL, "
                    + "order_type SMALLINT(2) DEFAULT 0, "
                    + "order_alias TEXT, "
                    + "is_multiple_order BOOLEAN NOT NULL "
                    + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // ADD COLUMN TO ORDERS TABLE
        try {
            // Adds quarerio_order_id to orders as nullable text.
            db.execSQL("ALTER TABLE orders ADD COLUMN quarerio_order_id TEXT");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateSeventyTwo(SQLiteDatabase db) {
        /* orders */
        try {
            // Adds employee_json to orders and, below, to items; existing rows get NULL.
            db.execSQL("ALTER TABLE orders ADD COLUMN employee_json TEXT");
        } catch (Exception e) {
            e.printStackTrace();
        }

        /* items */
        try {
            db.execSQL("ALTER TABLE items ADD COLUMN employee_json TEXT");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates areas and adds thirteen columns to tables, each with its own catch and log entry.
     */
    public static void updateSeventyThree(SQLiteDatabase db) {
        // area_table
        try {
            // total_row defaults to 0 and every other column except id may be NULL.
            db.execSQL("CREATE TABLE areas ("
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "server_id TEXT, "
                    + "name TEXT, "
                    + "status TEXT, "
                    + "total_row INTEGER DEFAULT 0 )");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // new_server_id
        try {
            // tables from updateFourteen already has this column and every other one added in this
            // method, so on such a table all of these ALTERs fail and are logged.
            db.execSQL("ALTER TABLE tables ADD COLUMN new_server_id TEXT");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
        }

        // capacity
        try {
            db.execSQL("ALTER TABLE tables ADD COLUMN capacity INTEGER DEFAULT 0");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
        }

        // visitor_count
        try {
            db.execSQL("ALTER TABLE tables ADD COLUMN visitor_count INTEGER DEFAULT 0");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
        }

        // time
        try {
            db.execSQL("ALTER TABLE tables ADD COLUMN time INTEGER DEFAULT 0");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
        }

        // reminder
        try {
            db.execSQL("ALTER TABLE tables ADD COLUMN reminder INTEGER DEFAULT 0");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
        }

        // is_limit_timer_active
        try {
            // The two timer flags default to 1, while status, is_time_up and is_time_remind below
            // default to 0.
            db.execSQL("ALTER TABLE tables ADD COLUMN is_limit_timer_active SMALLINT(1) DEFAULT 1");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
        }

        // is_reminder_time_active
        try {
            db.execSQL("ALTER TABLE tables ADD COLUMN is_reminder_time_active SMALLINT(1) DEFAULT 1");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
        }

        // status
        try {
            db.execSQL("ALTER TABLE tables ADD COLUMN status SMALLINT(1) DEFAULT 0");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
        }

        // area_id
        try {
            db.execSQL("ALTER TABLE tables ADD COLUMN area_id TEXT");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
        }

        // ordinal
        try {
            db.execSQL("ALTER TABLE tables ADD COLUMN ordinal INTEGER");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
        }

        // start_time
        try {
            db.execSQL("ALTER TABLE tables ADD COLUMN start_time TEXT");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
        }

        // is_time_up
        try {
            db.execSQL("ALTER TABLE tables ADD COLUMN is_time_up SMALLINT(1) DEFAULT 0");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
        }

        // is_time_remind
        try {
            db.execSQL("ALTER TABLE tables ADD COLUMN is_time_remind SMALLINT(1) DEFAULT 0");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
        }

        // device_id
        try {
            db.execSQL("ALTER TABLE tables ADD COLUMN device_id TEXT");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
        }
    }

    public static void updateSeventyFour(SQLiteDatabase db) {
        try {
            // Creates updated_status_product; VARCHAR(50) is not enforced by SQLite.
            db.execSQL("CREATE TABLE updated_status_product (id INTEGER PRIMARY KEY AUTOINCREMENT, product_uuid VARCHAR(50), available BOOLEAN)");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // additional_json
        try {
            // Adds additional_json to orders as nullable text.
            db.execSQL("ALTER TABLE orders ADD COLUMN additional_json TEXT");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
        }
    }

    public static void updateSeventyFive(SQLiteDatabase db) {
        try {
            // Creates change_of_receipt with a generated id and three text columns.
            db.execSQL("CREATE TABLE change_of_receipt (id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp TEXT, payment_receipt_code TEXT, finish_receipt_code TEXT )");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
        }
    }

    public static void updateSeventySix(SQLiteDatabase db) {
        // timestamp is required; orderId and orderMultiplesId are already here, so
        // updateSeventySeven's ALTERs fail on a table created by this statement.
        String orderIntegrationsReceivedQuery = "CREATE TABLE order_integrations_received "
                + "(id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "order_server_id TEXT, "
                + "command TEXT, "
                + "timestamp  DATETIME NOT NULL, "
                + "orderId  TEXT, "
                + "orderMultiplesId  TEXT)";
        try {
            db.execSQL(orderIntegrationsReceivedQuery);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
        }

        try {
            // Adds order_online_number to orders as nullable text.
            db.execSQL("ALTER TABLE orders ADD COLUMN order_online_number TEXT");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
        }
    }

    public static void updateSeventySeven(SQLiteDatabase db) {
        try {
            // Adds the two columns that updateSeventySix already declares; on a table from that
            // step both fail and only the log entries appear.
            db.execSQL("ALTER TABLE order_integrations_received ADD COLUMN orderId TEXT");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
        }

        try {
            db.execSQL("ALTER TABLE order_integrations_received ADD COLUMN orderMultiplesId TEXT");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
        }

    }

    public static void updateSeventyEight(SQLiteDatabase db) {
        try {
            // promo_able_uuid is the only required column besides the generated id.
            db.execSQL("CREATE TABLE promo_able (id INTEGER PRIMARY KEY AUTOINCREMENT, promo_able_uuid VARCHAR NOT NULL, code VARCHAR, prefix_code VARCHAR, description VARCHAR, name VARCHAR, is_printed BOOLEAN)");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
        }

        try {
            db.execSQL("ALTER TABLE orders ADD COLUMN promo_able_id TEXT");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
        }
    }

    public static void updateSeventyNine(SQLiteDatabase db) {
        try {
            // These two catches log a message that names this method, so their log lines can be
            // told apart from other steps.
            db.execSQL("ALTER TABLE orders ADD COLUMN total_admin_fee_amount BIGINT");
        } catch (Exception e) {
            Log.d("Quarerio DB", "updateSeventyNine - SQLiteException: " + e.getMessage());
            e.printStackTrace();
        }

        try {
            // tax_services from updateThirtyThree already has amount as DOUBLE, so this ALTER
            // fails there and the DOUBLE declaration stays.
            db.execSQL("ALTER TABLE tax_services ADD COLUMN amount INTEGER DEFAULT 0");
        } catch (Exception e) {
            Log.d("Quarerio DB", "updateSeventyNine - SQLiteException: " + e.getMessage());
            e.printStackTrace();
        }
    }
}
