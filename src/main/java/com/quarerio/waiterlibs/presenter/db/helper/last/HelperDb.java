/*
 * Defines the local SQLite schema and keeps one shared SQLiteOpenHelper for it. getInstance lazily
 * builds a single helper bound to the application context and a fixed file name. The Android
 * helper then calls onCreate for a new file, or onUpgrade when the file's stored version is below
 * DATABASE_VERSION. onCreate runs the full set of CREATE TABLE statements. onUpgrade walks a
 * fall-through switch from the stored version to the last step, and most steps log their errors
 * and carry on. The nested Table classes hold table and column names for building queries, most
 * with the CREATE text for that table.
 */
package com.quarerio.waiterlibs.presenter.db.helper.last;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Extends SQLiteOpenHelper, which opens the file lazily on the first getReadableDatabase or
 * getWritableDatabase call. It then compares the file's stored user_version with DATABASE_VERSION
 * to choose between onCreate and onUpgrade. The nested Table classes are inner (non-static)
 * classes. Their members are compile-time String constants, so they can be read as
 * HelperDb.TableOrders.TABLE_NAME without any instance.
 */
public class HelperDb extends SQLiteOpenHelper {

    /**
     * Written to the file after a successful create or upgrade. A new file goes straight through
     * onCreate. A file stored at 25 reaches onUpgrade with oldVersion 25 and runs cases 25 through
     * 29. Raising this number needs a matching case for the previous value, because the default
     * branch throws for any oldVersion it does not list.
     */
    private static final int DATABASE_VERSION = 30;
    /**
     * Static, yet assigned by the constructor, so it holds the name passed to the most recently
     * built helper, which need not be the file behind mInstance.
     */
    private static String DATABASE_NAME;
    /**
     * The process-wide helper handed out by getInstance; it is assigned only there, once, while
     * still null, and is not cleared anywhere in this class.
     */
    private static HelperDb mInstance;

    /**
     * Public, so code can also build helpers for other file names that sit outside the getInstance
     * singleton. The null argument selects the default cursor factory. Construction neither opens
     * nor creates the file yet.
     */
    public HelperDb(Context context, String database) {
        super(context, database, null, DATABASE_VERSION);

        // The superclass call above has already received the name, so the helper's own file
        // handling does not read this static field.
        DATABASE_NAME = database;
    }

    /**
     * Returns the shared helper, building it on the first call. Because the method is synchronized
     * on the class, two threads arriving together while mInstance is null cannot each build a
     * helper. After the first call the context argument is ignored, so a later caller with a
     * different context still receives the helper bound to the first caller's application context.
     */
    public static synchronized HelperDb getInstance(final Context context) {
        // mInstance has to be kept in system's memory
        // everytime we need to open a connection, we have to use the same connection
        // otherwise we'll get error

        if (mInstance == null) {
            // The name is a constant literal, so the one helper getInstance creates always points
            // at the same file in the app's database directory.
            String DB_NAME = "";
            DB_NAME += "quarerio.db";
            // use Application CONTEXT to prevent memory leak
            mInstance = new HelperDb(context.getApplicationContext(), DB_NAME);
        }
        // what is returned is the opened connection object
        return mInstance;
    }

    /**
     * Runs when the file has no stored version yet and builds the whole current schema in one
     * pass; no onUpgrade step runs for such a file. The helper wraps this call in a transaction
     * and records DATABASE_VERSION afterwards. These statement texts describe the same tables as
     * the SQL_CREATE_TABLE strings in the nested classes, so a schema change has to be made here,
     * in that class, and as a new onUpgrade step.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // All statements share this one try block. If one CREATE fails, the ones after it are
        // skipped and the error is only printed. Because nothing is rethrown, the helper still
        // records version 30, so onUpgrade will not later add the skipped tables.
        try {
            // companies has no key column. SQLite gives each row a hidden rowid, and nothing in
            // the schema stops duplicate rows.
            db.execSQL("CREATE TABLE companies (name TEXT, address TEXT, theme_color TEXT, logo_image TEXT, receipt_image TEXT, company_id TEXT, integrations TEXT)");
            // SQLite treats sizes such as INTEGER(11), VARCHAR(100) or DOUBLE(20) as type names
            // only. They set the column affinity and are not enforced as limits. Columns declared
            // NOT NULL without a DEFAULT, such as user_id, payment, table_id or order_number, must
            // be supplied on every insert or the insert fails. status falls back to 's' when
            // omitted.
            db.execSQL("CREATE TABLE orders (id INTEGER PRIMARY KEY AUTOINCREMENT, server_id VARCHAR, user_id INTEGER(11) NOT NULL, status CHAR(1) NOT NULL DEFAULT 's', number INTEGER(11) NOT NULL, receipt_code TEXT, cart_discount DOUBLE(20) NOT NULL, cart_discount_unit VARCHAR NOT NULL, location_tax_rate SMALLINT(2) NOT NULL, payment BIGINT(20) NOT NULL, payment_type VARCHAR(11) NOT NULL, cash BIGINT(20) NOT NULL, card BIGINT(20) NOT NULL, card_number VARCHAR(100) NOT NULL, customer_email VARCHAR(100) NOT NULL, customer_name VARCHAR(100) NOT NULL, customer_phone VARCHAR(100) NOT NULL, customer_id INTEGER(11) NOT NULL, change BIGINT(20) NOT NULL, timestamp DATETIME NOT NULL, location_id INTEGER(11) NOT NULL, device_id INTEGER(11) NOT NULL, operator_id VARCHAR NOT NULL, note TEXT, reconciled SMALLINT(1) NOT NULL, uploaded BOOLEAN NOT NULL, uuid VARCHAR(25) DEFAULT NULL, trace_number TEXT DEFAULT NULL, settlement INTEGER(11) NOT NULL DEFAULT 0, table_id INTEGER NOT NULL, round_amount INTEGER NOT NULL DEFAULT 0, order_number INTEGER NOT NULL, voided_order_id INTEGER,promo_json VARCHAR, subtotal_amount INTEGER, total_tax_amount INTEGER, final_amount INTEGER )");
            // type, status, item_base_price and the other NOT NULL columns here have no default,
            // so an insert into items must carry them. The schema declares no foreign keys, so
            // SQLite does not check order_id against orders.
            db.execSQL("CREATE TABLE items (id INTEGER PRIMARY KEY AUTOINCREMENT, order_id INTEGER NOT NULL, type TEXT NOT NULL, title VARCHAR NOT NULL, price BIGINT NOT NULL, tax SMALLINT NOT NULL, qty REAL NOT NULL, product_id VARCHAR NOT NULL, promo_id VARCHAR, discount DOUBLE, discount_unit VARCHAR, revision INTEGER NOT NULL DEFAULT 0, status TEXT NOT NULL, note TEXT,json_promo TEXT,product_uuid TEXT,use_outlet_tax BOOLEAN,category_uuid TEXT,item_base_price BIGINT NOT NULL)");
            // Every modifiers column except id is nullable, so rows can be inserted with only some
            // fields set.
            db.execSQL("CREATE TABLE modifiers ( id INTEGER PRIMARY KEY AUTOINCREMENT, item_id INTEGER, title VARCHAR, price BIGINT, tax SMALLINT, product_id INTEGER , discount DOUBLE, discount_unit VARCHAR, server_id INTEGER , product_modifier_uuid VARCHAR, qty REAL)");
            // products.id is a plain VARCHAR, not a key, so the schema allows several rows with
            // the same id. is_favorite, with 0, is the only column here that has a default.
            db.execSQL("CREATE TABLE products (id VARCHAR, name VARCHAR NOT NULL, sku VARCHAR, barcode VARCHAR, desc VARCHAR NOT NULL, price BIGINT NOT NULL, img VARCHAR, tax SMALLINT NOT NULL, category VARCHAR, has_whole_price BOOLEAN NOT NULL, whole_price_1 BIGINT, whole_price_2 BIGINT, whole_qty_1 INTEGER, whole_qty_2 INTEGER, company_id INTEGER, parent INTEGER, type VARCHAR, uuid VARCHAR(50), is_favorite INTEGER NOT NULL DEFAULT 0, has_modifier BOOLEAN, has_variant BOOLEAN, use_outlet_tax BOOLEAN,category_uuid VARCHAR)");
            // product_modifiers keeps its own autoincrement id next to uuid and server_id. price
            // is NOT NULL without a default.
            db.execSQL("CREATE TABLE product_modifiers (id INTEGER PRIMARY KEY AUTOINCREMENT, uuid VARCHAR,server_id INTEGER, product_id INTEGER, name VARCHAR, display_name VARCHAR, price BIGINT NOT NULL,mod_group_uuid TEXT)");
            // cash_in_out.type is declared VARCHAR(3), but as with other sizes SQLite neither cuts
            // nor rejects longer text.
            db.execSQL("CREATE TABLE cash_in_out (id INTEGER PRIMARY KEY AUTOINCREMENT, operator VARCHAR NOT NULL, timestamp DATETIME NOT NULL, type VARCHAR(3) NOT NULL, amount BIGINT NOT NULL, notes VARCHAR, reconcile_id INTEGER, uploaded BOOLEAN, server_id TEXT)");
            // In reconcile, void_amount, cash_in, cash_out and total_saved_order are declared
            // VARCHAR, which gives them TEXT affinity, while sales_amount, cash and card are REAL.
            db.execSQL("CREATE TABLE reconcile (id INTEGER PRIMARY KEY AUTOINCREMENT, operator VARCHAR , sales_amount REAL , void_amount VARCHAR , cash_in VARCHAR , cash_out VARCHAR , cash REAL , card REAL , timestamp DATETIME, order_begin DATETIME, order_end DATETIME,  total_saved_order VARCHAR, server_id VARCHAR)");
            // None of the NOT NULL columns here has a default. Each insert must supply server_id,
            // user_id, company_id, member_id, name, gender, phone, registered_timestamp, uuid and
            // is_active.
            db.execSQL("CREATE TABLE customers (id INTEGER PRIMARY KEY AUTOINCREMENT, server_id INTEGER NOT NULL, user_id INTEGER NOT NULL, company_id INTEGER NOT NULL, member_id TEXT NOT NULL, name TEXT NOT NULL, gender INTEGER NOT NULL, phone TEXT NOT NULL, email TEXT, address TEXT, city TEXT, postal_code INTEGER, barcode TEXT, note TEXT, registered_timestamp INTEGER NOT NULL, uuid TEXT NOT NULL, is_active INTEGER NOT NULL, birthdate TEXT)");
            // promo uses its VARCHAR id as primary key, so inserting a second row with an existing
            // id fails unless the insert uses a conflict clause such as REPLACE.
            db.execSQL("CREATE TABLE promo (id VARCHAR PRIMARY KEY , type TEXT NOT NULL, start_date NUMERIC NOT NULL, end_date NUMERIC NOT NULL, start_time TEXT NOT NULL, end_time TEXT NOT NULL, title TEXT NOT NULL, product_id VARCHAR, discount DOUBLE, discount_type TEXT, min_purchase INTEGER, purchase_type TEXT, get_free INTEGER, free_product_id TEXT, is_multiple NUMERIC, day_list TEXT, uuid TEXT,min_qty INT, get_qty INT, buy_at VARCHAR, active INTEGER, category_uuid TEXT)");
            // The key column of tables is row_id rather than id; version becomes 0 when an insert
            // leaves it out.
            db.execSQL("CREATE TABLE tables (row_id INTEGER PRIMARY KEY AUTOINCREMENT, server_id INTEGER, name TEXT NOT NULL, order_id INTEGER NOT NULL, is_locked NUMERIC NOT NULL, updated_timestamp INTEGER, version BIGINT NOT NULL DEFAULT 0)");
            // billings has no key column; subscription_type is its only required field.
            db.execSQL("CREATE TABLE billings (subscription_type TEXT NOT NULL, trial_end_date TEXT, free_daily_orders INTEGER, free_current_orders INTEGER, paid_login_block_date TEXT, paid_notification_date TEXT)");
            // A printer row inserted with only its required manufacturer gets 1 in all six is_*
            // and copy_of_* columns.
            db.execSQL("CREATE TABLE printers (id INTEGER PRIMARY KEY AUTOINCREMENT, printer_name TEXT, manufacturer TEXT NOT NULL, model TEXT, port TEXT, address TEXT, printer_type INTEGER, is_receipt INTEGER NOT NULL DEFAULT 1, copy_of_receipt INTEGER NOT NULL DEFAULT 1, is_kitchen INTEGER NOT NULL DEFAULT 1, copy_of_kitchen INTEGER NOT NULL DEFAULT 1, title_and_not_print_category TEXT, is_label INTEGER NOT NULL DEFAULT 1, copy_of__label INTEGER NOT NULL DEFAULT 1, not_print_category TEXT)");
            // In product_position the autoincrement key is named product_id; order_by is required
            // and is_custom defaults to 0.
            db.execSQL("CREATE TABLE product_position (product_id INTEGER PRIMARY KEY AUTOINCREMENT, category_product TEXT, order_by TEXT NOT NULL, asc_dsc TEXT, is_custom INTEGER NOT NULL DEFAULT 0)");
            db.execSQL("CREATE TABLE custom_product_position (custom_id INTEGER PRIMARY KEY AUTOINCREMENT, category_custom_product TEXT, product_id VARCHAR NOT NULL, product_order INTEGER)");
            db.execSQL("CREATE TABLE product_favorite (favorite_id INTEGER PRIMARY KEY AUTOINCREMENT, favorite_product_id VARCHAR NOT NULL)");
            // Only member_name and balance_point may be left NULL here. Every other column besides
            // id is NOT NULL without a default.
            db.execSQL("CREATE TABLE transaction_ponta (id INTEGER PRIMARY KEY AUTOINCREMENT, order_id INTEGER NOT NULL, member_id TEXT NOT NULL, member_name TEXT, transaction_amount_exclude_tax INTEGER NOT NULL, transaction_amount_include_tax INTEGER NOT NULL, issue_point INTEGER NOT NULL, issue_fee INTEGER NOT NULL, issue_tax INTEGER NOT NULL, issue_total INTEGER NOT NULL, redeem_point INTEGER NOT NULL, redeem_fee INTEGER NOT NULL, redeem_tax INTEGER NOT NULL, redeem_total INTEGER NOT NULL, balance_point INTEGER)");
            db.execSQL("CREATE TABLE reconciliation_ponta (id INTEGER PRIMARY KEY AUTOINCREMENT, reconciliation_id INTEGER NOT NULL, redeem_amount INTEGER NOT NULL)");
            // variants has no key column at all, and neither do modifier_groups and log.
            db.execSQL("CREATE TABLE variants (uuid TEXT, name TEXT)");
            db.execSQL("CREATE TABLE product_variant_details (id INTEGER PRIMARY KEY AUTOINCREMENT, variant_detail_uuid TEXT , product_id TEXT)");
            db.execSQL("CREATE TABLE variant_details (id INTEGER PRIMARY KEY AUTOINCREMENT, uuid TEXT , variant_uuid TEXT, name TEXT)");
            db.execSQL("CREATE TABLE modifier_groups (uuid TEXT, name TEXT, is_one_option BOOLEAN)");
            // product_uuid is declared INTEGER even though its name suggests text.
            db.execSQL("CREATE TABLE product_modifier_groups (id INTEGER PRIMARY KEY AUTOINCREMENT, product_uuid INTEGER , modifier_group_uuid VARCHAR)");
            db.execSQL("CREATE TABLE product_variants (id INTEGER PRIMARY KEY AUTOINCREMENT, variant_uuid TEXT , product_id TEXT)");
            db.execSQL("CREATE TABLE category (id INTEGER PRIMARY KEY AUTOINCREMENT, uuid TEXT, name TEXT )");
            // log has no key and no defaults; exp is a BIGINT, which SQLite stores with INTEGER
            // affinity.
            db.execSQL("CREATE TABLE log (body TEXT, exp BIGINT, error TEXT, name TEXT )");

        } catch (SQLException e) {
            // Only prints the stack trace; the exception is neither logged through Log nor
            // rethrown.
            e.printStackTrace();
        }
    }

    /**
     * The helper calls this inside its own transaction when the stored version is below
     * DATABASE_VERSION; newVersion is not read. oldVersion picks the entry case, and the switch
     * then runs that step and every later one until the break at the end of case 29. For example,
     * oldVersion 17 runs cases 17 to 29. Most statements sit in their own try/catch, so an already
     * applied step fails with an SQLite error that is printed, logged and passed over. Examples
     * are creating an existing table or adding a column that already exists.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // each case falls through to run every later migration step
        switch (oldVersion) {
            // Files at version 1 get the modifiers table with its current column list. On this
            // path every later ALTER on modifiers therefore fails as a duplicate column and is
            // only logged.
            case 1:
                try {
                    db.execSQL("CREATE TABLE modifiers ( id INTEGER PRIMARY KEY AUTOINCREMENT, item_id INTEGER, title VARCHAR, price BIGINT, tax SMALLINT, product_id INTEGER , discount DOUBLE, discount_unit VARCHAR, server_id INTEGER , product_modifier_uuid VARCHAR, qty REAL)");
                } catch (Exception e) {
                    e.printStackTrace();
                    // This printStackTrace and Log.d pair recurs after each guarded statement
                    // below. Both only report, and control moves on to the next statement.
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }
            // Adds uploaded with DEFAULT 0, because SQLite refuses to add a NOT NULL column unless
            // a non-null default is given.
            case 2:
                try {
                    db.execSQL("ALTER TABLE orders ADD COLUMN uploaded BOOLEAN NOT NULL DEFAULT 0");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }
                // Orders that existed before this version are then marked as uploaded, so only
                // rows written after the upgrade start from the column's default 0.
                ContentValues cv = new ContentValues();
                // The column name is read from TableOrders.COLUMN_UPLOADED, so renaming that
                // constant also changes this migration.
                cv.put(TableOrders.COLUMN_UPLOADED, true);
                // A null whereClause makes the update apply to every row in orders, and the
                // Boolean true is bound as 1.
                db.update(TableOrders.TABLE_NAME, cv, null, null);
            // Version 3 files gain a discount unit on orders, items and modifiers, each defaulting
            // to 'percent', and receive the products and product_modifiers tables.
            case 3:
                try {
                    // Existing orders get 'percent' as their cart discount unit. The non-null
                    // default is what lets this NOT NULL column be added to a table that already
                    // has rows.
                    db.execSQL("ALTER TABLE orders ADD COLUMN cart_discount_unit VARCHAR NOT NULL DEFAULT 'percent'");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }

                try {
                    // Unlike the orders column, the items and modifiers units are nullable, but
                    // rows already present still receive 'percent' from the default.
                    db.execSQL("ALTER TABLE items ADD COLUMN discount_unit VARCHAR DEFAULT 'percent'");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }

                try {
                    db.execSQL("ALTER TABLE modifiers ADD COLUMN discount_unit VARCHAR DEFAULT 'percent'");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }

                // products is created here with its present-day column list. On this path the
                // later ALTERs that add is_favorite, has_modifier, has_variant, use_outlet_tax and
                // category_uuid all fail as duplicates and are only logged.
                try {
                    db.execSQL("CREATE TABLE products (id VARCHAR, name VARCHAR NOT NULL, sku VARCHAR, barcode VARCHAR, desc VARCHAR NOT NULL, price BIGINT NOT NULL, img VARCHAR, tax SMALLINT NOT NULL, category VARCHAR, has_whole_price BOOLEAN NOT NULL, whole_price_1 BIGINT, whole_price_2 BIGINT, whole_qty_1 INTEGER, whole_qty_2 INTEGER, company_id INTEGER, parent INTEGER, type VARCHAR, uuid VARCHAR(50), is_favorite INTEGER NOT NULL DEFAULT 0, has_modifier BOOLEAN, has_variant BOOLEAN, use_outlet_tax BOOLEAN,category_uuid VARCHAR)");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }

                try {
                    // product_modifiers likewise already has display_name, mod_group_uuid and
                    // uuid. The matching ALTERs in cases 4, 9 and 29 are logged and skipped on
                    // this path.
                    db.execSQL("CREATE TABLE product_modifiers (id INTEGER PRIMARY KEY AUTOINCREMENT, uuid VARCHAR,server_id INTEGER, product_id INTEGER, name VARCHAR, display_name VARCHAR, price BIGINT NOT NULL,mod_group_uuid TEXT)");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }
            // Version 4 adds display_name to product_modifiers and creates cash_in_out and
            // reconcile.
            case 4:
                try {
                    // The NOT NULL column needs the non-null '' default to be added to a table
                    // that may already hold rows.
                    db.execSQL("ALTER TABLE product_modifiers ADD COLUMN display_name VARCHAR NOT NULL DEFAULT ''");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }

                try {
                    // Copies name into display_name for each row, so a row with name 'Large' ends
                    // with display_name 'Large' instead of ''.
                    db.execSQL("UPDATE product_modifiers SET display_name = name");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }

                // cash_in_out and reconcile are created with their current columns. On this path
                // the later ALTERs that add reconcile.total_saved_order and server_id, and
                // cash_in_out.uploaded and server_id, fail as duplicates and are only logged.
                try {
                    db.execSQL("CREATE TABLE cash_in_out (id INTEGER PRIMARY KEY AUTOINCREMENT, operator VARCHAR NOT NULL, timestamp DATETIME NOT NULL, type VARCHAR(3) NOT NULL, amount BIGINT NOT NULL, notes VARCHAR, reconcile_id INTEGER, uploaded BOOLEAN, server_id TEXT)");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }

                try {
                    db.execSQL("CREATE TABLE reconcile (id INTEGER PRIMARY KEY AUTOINCREMENT, operator VARCHAR , sales_amount REAL , void_amount VARCHAR , cash_in VARCHAR , cash_out VARCHAR , cash REAL , card REAL , timestamp DATETIME, order_begin DATETIME, order_end DATETIME,  total_saved_order VARCHAR, server_id VARCHAR)");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }
            // Existing orders get 0 as location_tax_rate. A file built by onCreate has no default
            // on this column, so inserts there must still supply it.
            case 5:
                try {
                    db.execSQL("ALTER TABLE orders ADD COLUMN location_tax_rate SMALLINT(2) NOT NULL DEFAULT 0");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }
            // Version 6 files receive the companies table and orders.receipt_code.
            case 6:
                db.execSQL("CREATE TABLE companies (name TEXT, address TEXT, theme_color TEXT, logo_image TEXT, receipt_image TEXT, company_id TEXT, integrations TEXT)");
                try {
                    db.execSQL("ALTER TABLE orders ADD COLUMN receipt_code TEXT");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }
            // Repeats the case 6 statements so files at version 7 also receive companies and
            // receipt_code. When entered from case 6, both statements fail as duplicates and are
            // only logged.
            case 7:
                try {
                    db.execSQL("CREATE TABLE companies (name TEXT, address TEXT, theme_color TEXT, logo_image TEXT, receipt_image TEXT, company_id TEXT, integrations TEXT)");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }

                try {
                    db.execSQL("ALTER TABLE orders ADD COLUMN receipt_code TEXT");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }
            // Adds a nullable note to orders; existing rows read NULL.
            case 8:
                try {
                    db.execSQL("ALTER TABLE orders ADD COLUMN note TEXT");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }
            // Version 9 creates customers and repeats the display_name and theme_color additions.
            // On files that already have those columns, the ALTERs are logged and skipped.
            case 9:
                try {
                    db.execSQL("CREATE TABLE customers (id INTEGER PRIMARY KEY AUTOINCREMENT, server_id INTEGER NOT NULL, user_id INTEGER NOT NULL, company_id INTEGER NOT NULL, member_id TEXT NOT NULL, name TEXT NOT NULL, gender INTEGER NOT NULL, phone TEXT NOT NULL, email TEXT, address TEXT, city TEXT, postal_code INTEGER, barcode TEXT, note TEXT, registered_timestamp INTEGER NOT NULL, uuid TEXT NOT NULL, is_active INTEGER NOT NULL, birthdate TEXT)");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }

                try {
                    db.execSQL("ALTER TABLE product_modifiers ADD COLUMN display_name VARCHAR NOT NULL DEFAULT ''");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }

                try {
                    db.execSQL("ALTER TABLE companies ADD COLUMN theme_color TEXT");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }
            // Creates promo and gives items a required type column.
            case 10:
                try {
                    db.execSQL("CREATE TABLE promo (id VARCHAR PRIMARY KEY , type TEXT NOT NULL, start_date NUMERIC NOT NULL, end_date NUMERIC NOT NULL, start_time TEXT NOT NULL, end_time TEXT NOT NULL, title TEXT NOT NULL, product_id VARCHAR, discount DOUBLE, discount_type TEXT, min_purchase INTEGER, purchase_type TEXT, get_free INTEGER, free_product_id TEXT, is_multiple NUMERIC, day_list TEXT, uuid TEXT,min_qty INT, get_qty INT, buy_at VARCHAR, active INTEGER, category_uuid TEXT)");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }

                try {
                    // Existing items receive 'product' through this default. In a file built by
                    // onCreate the type column has no default, so inserts there must set it.
                    db.execSQL("ALTER TABLE items ADD COLUMN type TEXT NOT NULL DEFAULT 'product'");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }
            // Version 11 adds revision and status columns to items, then rewrites the status of
            // existing items.
            case 11:
                try {
                    // revision defaults to 0 for both existing and later rows, in upgraded and
                    // fresh files alike.
                    db.execSQL("ALTER TABLE items ADD COLUMN revision INTEGER NOT NULL DEFAULT 0");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }

                try {
                    // On upgraded files, status gets 'add' as its default, so rows inserted later
                    // without a status read 'add'.
                    db.execSQL("ALTER TABLE items ADD COLUMN status TEXT NOT NULL DEFAULT 'add'");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }

                try {
                    // Sets the status of each item already in the table to 'old', replacing the
                    // 'add' the ALTER just gave it. For example, an item saved before the upgrade
                    // ends with status 'old' and revision 0.
                    db.execSQL("UPDATE items SET status = 'old'");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }

            // Adds a nullable promo_id to items.
            case 12:
                try {
                    db.execSQL("ALTER TABLE items ADD COLUMN promo_id INTEGER");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }
            // Adds a nullable note to customers. When case 9 has just created customers, the
            // column already exists and this failure is only logged.
            case 13:
                try {
                    db.execSQL("ALTER TABLE customers ADD COLUMN note TEXT");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }
            // Creates tables with its current columns. On this path the is_locked,
            // updated_timestamp and version ALTERs in cases 15, 17 and 19 are logged duplicates.
            case 14:
                try {
                    db.execSQL("CREATE TABLE tables (row_id INTEGER PRIMARY KEY AUTOINCREMENT, server_id INTEGER, name TEXT NOT NULL, order_id INTEGER NOT NULL, is_locked NUMERIC NOT NULL, updated_timestamp INTEGER, version BIGINT NOT NULL DEFAULT 0)");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }
            // is_locked defaults to 0 for existing rows, because a NOT NULL column can only be
            // added with a non-null default.
            case 15:
                try {
                    db.execSQL("ALTER TABLE tables ADD COLUMN is_locked NUMERIC NOT NULL DEFAULT 0");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }
            // Creates billings; no later case alters it.
            case 16:
                try {
                    db.execSQL("CREATE TABLE billings (subscription_type TEXT NOT NULL, trial_end_date TEXT, free_daily_orders INTEGER, free_current_orders INTEGER, paid_login_block_date TEXT, paid_notification_date TEXT)");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }
            // Adds a nullable updated_timestamp to tables; existing rows read NULL.
            case 17:
                try {
                    db.execSQL("ALTER TABLE tables ADD COLUMN updated_timestamp INTEGER");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }
            // Version 18 reshapes promo in three stages. It first adds date, time and day columns
            // with defaults, then copies old timestamps into them, then rebuilds the table under a
            // new definition.
            case 18:
                try {
                    // start_date and end_date start at 0 for existing promos. The UPDATE further
                    // down overwrites them from start_timestamp and end_timestamp when those
                    // columns exist.
                    db.execSQL("ALTER TABLE promo ADD COLUMN start_date NUMERIC NOT NULL DEFAULT 0");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }

                try {
                    db.execSQL("ALTER TABLE promo ADD COLUMN end_date NUMERIC NOT NULL DEFAULT 0");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }

                try {
                    // Existing promos get '00:00' as start_time and, in the next step, '24:00' as
                    // end_time.
                    db.execSQL("ALTER TABLE promo ADD COLUMN start_time TEXT NOT NULL DEFAULT '00:00'");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }

                try {
                    db.execSQL("ALTER TABLE promo ADD COLUMN end_time TEXT NOT NULL DEFAULT '24:00'");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }

                try {
                    // The default lists the seven values 0 through 6 joined by '|', so each
                    // existing promo gets all seven entries in day_list.
                    db.execSQL("ALTER TABLE promo ADD COLUMN day_list TEXT NOT NULL DEFAULT '0|1|2|3|4|5|6'");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }

                try {
                    // Copies the start_timestamp and end_timestamp values into the new date
                    // columns for each row. If promo has no such columns, the statement fails, is
                    // logged, and the 0 defaults stay.
                    db.execSQL("UPDATE promo SET start_date = start_timestamp, end_date = end_timestamp");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }

                try {
                    db.execSQL("BEGIN TRANSACTION");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }

                try {
                    // promo_backup holds the rebuilt promo definition. Its 17 columns are filled
                    // by position from the 17 names in the INSERT ... SELECT below, so the two
                    // lists must stay in the same order.
                    db.execSQL("CREATE TABLE promo_backup (id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT NOT NULL, start_date NUMERIC NOT NULL, end_date NUMERIC NOT NULL, start_time TEXT NOT NULL, end_time TEXT NOT NULL, title TEXT NOT NULL, product_id INTEGER NOT NULL, discount DOUBLE, discount_type TEXT, min_purchase INTEGER, purchase_type TEXT, get_free INTEGER, free_product_id INTEGER, is_multiple NUMERIC, day_list TEXT, uuid TEXT)");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }

                // copied guards the DROP. It turns true only after the INSERT ... SELECT into
                // promo_backup completes without an exception.
                boolean copied = false;
                try {
                    // Copies every existing promo row before the old table is dropped. If this
                    // insert fails, it is only logged, and the original table and rows are kept.
                    db.execSQL("INSERT INTO promo_backup SELECT id, type, start_date, end_date, start_time, end_time, title, product_id, discount, discount_type, min_purchase, purchase_type, get_free, free_product_id, is_multiple, day_list, uuid FROM promo");
                    copied = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }

                try {
                    // The table is dropped only after its rows sit in promo_backup, which frees
                    // the name promo for the rename below.
                    if (copied) {
                        db.execSQL("DROP TABLE promo");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }

                try {
                    // Gives the rebuilt table the name promo. When copied is false, promo still
                    // exists, so this rename fails, is logged, and promo_backup is left beside the
                    // old table.
                    db.execSQL("ALTER TABLE promo_backup RENAME TO promo");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }

                try {
                    db.execSQL("COMMIT");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }
            // Version 19 adds version to tables and note to items.
            case 19:
                try {
                    // version defaults to 0 for existing rows in tables, the same default the
                    // onCreate schema gives it.
                    db.execSQL("ALTER TABLE tables ADD COLUMN version BIGINT NOT NULL DEFAULT 0");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }

                try {
                    // A nullable note column; existing items read NULL.
                    db.execSQL("ALTER TABLE items ADD COLUMN note TEXT");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }
            // Version 20 adds trace_number and settlement to orders.
            case 20:
                try {
                    db.execSQL("ALTER TABLE orders ADD COLUMN trace_number TEXT");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }

                try {
                    // settlement is NOT NULL, so it needs the DEFAULT 0, which also fills existing
                    // orders.
                    db.execSQL("ALTER TABLE orders ADD COLUMN settlement INTEGER(11) NOT NULL DEFAULT 0 ");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }
            // Adds a nullable birthdate to customers; on files that came through case 9 it already
            // exists and the error is logged.
            case 21:
                try {
                    db.execSQL("ALTER TABLE customers ADD COLUMN birthdate TEXT ");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }

            case 22:
                try {
                    // table_id gets DEFAULT 0 so it can be NOT NULL on a table with rows, and
                    // existing orders read 0. A file built by onCreate has no default here, so
                    // inserts there must set table_id.
                    db.execSQL("ALTER TABLE orders ADD COLUMN table_id INTEGER NOT NULL DEFAULT 0");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }
            // Version 23 adds is_favorite to products and creates the printers, product_position,
            // custom_product_position and product_favorite tables.
            case 23:
                try {
                    // Existing products read 0 in is_favorite through this default.
                    db.execSQL("ALTER TABLE products ADD COLUMN is_favorite INTEGER NOT NULL DEFAULT 0");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }

                try {
                    db.execSQL("CREATE TABLE printers (id INTEGER PRIMARY KEY AUTOINCREMENT, printer_name TEXT, manufacturer TEXT NOT NULL, model TEXT, port TEXT, address TEXT, printer_type INTEGER, is_receipt INTEGER NOT NULL DEFAULT 1, copy_of_receipt INTEGER NOT NULL DEFAULT 1, is_kitchen INTEGER NOT NULL DEFAULT 1, copy_of_kitchen INTEGER NOT NULL DEFAULT 1, title_and_not_print_category TEXT, is_label INTEGER NOT NULL DEFAULT 1, copy_of__label INTEGER NOT NULL DEFAULT 1, not_print_category TEXT)");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }

                try {
                    db.execSQL("CREATE TABLE product_position (product_id INTEGER PRIMARY KEY AUTOINCREMENT, category_product TEXT, order_by TEXT NOT NULL, asc_dsc TEXT, is_custom INTEGER NOT NULL DEFAULT 0)");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }

                try {
                    db.execSQL("CREATE TABLE custom_product_position (custom_id INTEGER PRIMARY KEY AUTOINCREMENT, category_custom_product TEXT, product_id VARCHAR NOT NULL, product_order INTEGER)");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }

                try {
                    db.execSQL("CREATE TABLE product_favorite (favorite_id INTEGER PRIMARY KEY AUTOINCREMENT, favorite_product_id VARCHAR NOT NULL)");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }
            // Adds company_id to companies and total_saved_order to reconcile. When a column
            // already exists, as after the full-table creates in earlier cases, the error is
            // logged.
            case 24:
                try {
                    db.execSQL("ALTER TABLE companies ADD COLUMN company_id TEXT ");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }

                try {
                    db.execSQL("ALTER TABLE reconcile ADD COLUMN total_saved_order INTEGER NOT NULL DEFAULT 0");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }
            case 25:
                try {
                    // round_amount defaults to 0, which existing orders receive.
                    db.execSQL("ALTER TABLE orders ADD COLUMN round_amount INTEGER NOT NULL DEFAULT 0");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }
            // Version 26 adds modifiers.server_id and orders.order_number, both NOT NULL with
            // default 0.
            case 26:
                try {
                    db.execSQL("ALTER TABLE modifiers ADD COLUMN server_id INTEGER NOT NULL DEFAULT 0");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }

                try {
                    // Existing orders get 0 here; case 27 then replaces those zeros.
                    db.execSQL("ALTER TABLE orders ADD COLUMN order_number INTEGER NOT NULL DEFAULT 0");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }
            case 27:
                try {
                    // Gives each order still holding 0 its own row id as order_number. An order
                    // with id 42 and order_number 0 becomes 42, while an order already numbered 7
                    // keeps 7. On files entering at 26, the zeros come from that case's DEFAULT 0.
                    db.execSQL("UPDATE orders SET order_number = id WHERE order_number = 0");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }
            // Version 28 adds integrations to companies, then creates two tables whose columns
            // record issued and redeemed points and amounts.
            case 28:
                try {
                    db.execSQL("ALTER TABLE companies ADD COLUMN integrations TEXT");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }

                try {
                    db.execSQL("CREATE TABLE transaction_ponta (id INTEGER PRIMARY KEY AUTOINCREMENT, order_id INTEGER NOT NULL, member_id TEXT NOT NULL, member_name TEXT, transaction_amount_exclude_tax INTEGER NOT NULL, transaction_amount_include_tax INTEGER NOT NULL, issue_point INTEGER NOT NULL, issue_fee INTEGER NOT NULL, issue_tax INTEGER NOT NULL, issue_total INTEGER NOT NULL, redeem_point INTEGER NOT NULL, redeem_fee INTEGER NOT NULL, redeem_tax INTEGER NOT NULL, redeem_total INTEGER NOT NULL, balance_point INTEGER)");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }

                try {
                    db.execSQL("CREATE TABLE reconciliation_ponta (id INTEGER PRIMARY KEY AUTOINCREMENT, reconciliation_id INTEGER NOT NULL, redeem_amount INTEGER NOT NULL)");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }
            // The last step, reached from any oldVersion between 1 and 29. It adds the variant and
            // modifier group tables and their columns, the order amount columns, extra item, promo
            // and cash columns, and the log table.
            case 29: {

                try {
                    // has_modifier, has_variant and use_outlet_tax are nullable with no default,
                    // so existing products read NULL in them.
                    db.execSQL("ALTER TABLE products ADD COLUMN has_modifier BOOLEAN");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }

                try {
                    db.execSQL("ALTER TABLE products ADD COLUMN has_variant BOOLEAN");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }

                try {
                    db.execSQL("ALTER TABLE products ADD COLUMN use_outlet_tax BOOLEAN");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }

                try {
                    db.execSQL("ALTER TABLE products ADD COLUMN category_uuid TEXT");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }
                try {
                    // voided_order_id and the amount columns below are nullable, so existing
                    // orders keep NULL in them.
                    db.execSQL("ALTER TABLE orders ADD COLUMN voided_order_id INTEGER");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }

                try {
                    db.execSQL("ALTER TABLE orders ADD COLUMN subtotal_amount INTEGER");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }

                try {
                    db.execSQL("ALTER TABLE orders ADD COLUMN total_tax_amount INTEGER");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }

                try {
                    db.execSQL("ALTER TABLE orders ADD COLUMN promo_json VARCHAR");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }

                try {
                    db.execSQL("ALTER TABLE orders ADD COLUMN final_amount INTEGER");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }

                try {
                    // Each of these CREATEs builds a table that no earlier case touches, so it
                    // succeeds on the first run from any entry version unless the table is already
                    // there.
                    db.execSQL("CREATE TABLE product_variant_details (id INTEGER PRIMARY KEY AUTOINCREMENT, variant_detail_uuid TEXT , product_id TEXT)");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }

                try {
                    db.execSQL("CREATE TABLE variants (uuid TEXT, name TEXT)");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }

                try {
                    db.execSQL("CREATE TABLE variant_details (id INTEGER PRIMARY KEY AUTOINCREMENT, uuid TEXT , variant_uuid TEXT, name TEXT)");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }

                try {
                    db.execSQL("CREATE TABLE product_modifier_groups (id INTEGER PRIMARY KEY AUTOINCREMENT, product_uuid INTEGER , modifier_group_uuid VARCHAR)");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }

                try {
                    db.execSQL("CREATE TABLE modifier_groups (uuid TEXT, name TEXT, is_one_option BOOLEAN)");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }

                try {
                    // mod_group_uuid is added as VARCHAR, while a file built by onCreate declares
                    // it TEXT. Both give the column TEXT affinity.
                    db.execSQL("ALTER TABLE product_modifiers ADD COLUMN mod_group_uuid VARCHAR");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }

                try {
                    db.execSQL("ALTER TABLE product_modifiers ADD COLUMN uuid VARCHAR");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }

                try {
                    db.execSQL("ALTER TABLE reconcile ADD COLUMN server_id VARCHAR");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }

                try {
                    db.execSQL("CREATE TABLE category (id INTEGER PRIMARY KEY AUTOINCREMENT, uuid TEXT, name TEXT )");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }

                try {
                    db.execSQL("CREATE TABLE product_variants (id INTEGER PRIMARY KEY AUTOINCREMENT, variant_uuid TEXT , product_id TEXT)");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }

                try {
                    db.execSQL("ALTER TABLE modifiers ADD COLUMN product_modifier_uuid VARCHAR");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }

                try {
                    db.execSQL("ALTER TABLE modifiers ADD COLUMN qty REAL");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }

                try {
                    // uploaded on cash_in_out is nullable here, so cash entries that existed
                    // before read NULL.
                    db.execSQL("ALTER TABLE cash_in_out ADD COLUMN uploaded BOOLEAN");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }

                try {
                    db.execSQL("ALTER TABLE cash_in_out ADD COLUMN server_id VARCHAR");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }

                try {
                    db.execSQL("ALTER TABLE modifiers ADD COLUMN product_modifier_uuid VARCHAR");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }

                try {
                    db.execSQL("ALTER TABLE modifiers ADD COLUMN qty REAL");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }

                try {
                    // Four nullable item columns follow: json_promo, product_uuid, use_outlet_tax
                    // and category_uuid. Existing items read NULL in each.
                    db.execSQL("ALTER TABLE items ADD COLUMN json_promo TEXT");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }

                try {
                    db.execSQL("ALTER TABLE items ADD COLUMN product_uuid TEXT");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }

                try {
                    db.execSQL("ALTER TABLE items ADD COLUMN use_outlet_tax BOOLEAN");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }

                try {
                    db.execSQL("ALTER TABLE items ADD COLUMN category_uuid VARCHAR");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }

                try {
                    // min_qty and get_qty are INT, which SQLite gives INTEGER affinity, the same
                    // as the onCreate schema.
                    db.execSQL("ALTER TABLE promo ADD COLUMN min_qty INT");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }

                try {
                    db.execSQL("ALTER TABLE promo ADD COLUMN get_qty INT");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }

                try {
                    db.execSQL("ALTER TABLE promo ADD COLUMN buy_at BOOLEAN");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }

                try {
                    db.execSQL("ALTER TABLE promo ADD COLUMN active VARCHAR");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }

                try {
                    db.execSQL("ALTER TABLE promo ADD COLUMN category_uuid VARCHAR");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }

                try {
                    // Creates the log table, which no other case alters.
                    db.execSQL("CREATE TABLE log (body TEXT, exp BIGINT, error TEXT, name TEXT )");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Quarerio DB", "SQLiteException: " + e.getMessage());
                }

                // Ends the fall-through. A new step needs DATABASE_VERSION raised and a case for
                // the old version (30 next) that case 29 falls into, with this break moved to the
                // end of that new case.
                break;
            }
            // Reached for an oldVersion outside 1 to 29. The exception leaves the helper's upgrade
            // transaction uncommitted, so it is rolled back, the stored version stays as it was,
            // and opening the database fails with this exception.
            default:
                throw new IllegalStateException(
                        "onUpgrade() with unknown oldVersion" + oldVersion);
        }
    }

    /**
     * Names SQLite's own bookkeeping table for AUTOINCREMENT keys, in which each row holds a
     * table's name and the largest rowid handed out for it. There is no SQL_CREATE_TABLE here,
     * because SQLite creates this table itself when the first AUTOINCREMENT table is made.
     */
    public class TableSqliteSequence {
        public static final String TABLE_NAME = "sqlite_sequence";

        /**
         * Rows are matched by table name through this column. For example, name = 'orders' selects
         * the counter behind orders.id.
         */
        public static final String COLUMN_NAME = "name";
    }

    /**
     * Table and column names for promo. SQL_CREATE_TABLE builds the same text as the promo
     * statement in onCreate.
     */
    public class TablePromo {
        public static final String TABLE_NAME = "promo";

        /**
         * id is the text primary key, not an autoincrement integer.
         */
        public static final String COLUMN_ID = "id";
        public static final String COLUMN_TYPE = "type";
        public static final String COLUMN_START_DATE = "start_date";
        public static final String COLUMN_END_DATE = "end_date";
        public static final String COLUMN_START_TIME = "start_time";
        public static final String COLUMN_END_TIME = "end_time";
        public static final String COLUMN_TITLE = "title";
        public static final String COLUMN_PRODUCT_ID = "product_id";
        public static final String COLUMN_DISCOUNT = "discount";
        public static final String COLUMN_DISCOUNT_TYPE = "discount_type";
        public static final String COLUMN_MIN_PURCHASE = "min_purchase";
        public static final String COLUMN_PURCHASE_TYPE = "purchase_type";
        public static final String COLUMN_GET_FREE = "get_free";
        public static final String COLUMN_FREE_PRODUCT_ID = "free_product_id";
        public static final String COLUMN_IS_MULTIPLE = "is_multiple";
        /**
         * Upgraded rows received '0|1|2|3|4|5|6' here from the version 18 default; onCreate gives
         * the column no default.
         */
        public static final String COLUMN_DAY_LIST = "day_list";
        public static final String COLUMN_UUID = "uuid";
        public static final String COLUMN_MIN_QTY = "min_qty";
        public static final String COLUMN_GET_QTY = "get_qty";
        public static final String COLUMN_BUY_AT = "buy_at";
        public static final String COLUMN_ACTIVE = "active";
        public static final String COLUMN_CATEGORY_UUID = "category_uuid";

        /**
         * Built by concatenating constants, so it is itself a compile-time constant. When a column
         * is appended, each fragment must keep its trailing separator and the closing parenthesis
         * must stay on the last one.
         */
        private static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ("
                + COLUMN_ID + " VARCHAR PRIMARY KEY , "
                + COLUMN_TYPE + " TEXT NOT NULL, "
                + COLUMN_START_DATE + " NUMERIC NOT NULL, "
                + COLUMN_END_DATE + " NUMERIC NOT NULL, "
                + COLUMN_START_TIME + " TEXT NOT NULL, "
                + COLUMN_END_TIME + " TEXT NOT NULL, "
                + COLUMN_TITLE + " TEXT NOT NULL, "
                + COLUMN_PRODUCT_ID + " VARCHAR, "
                + COLUMN_DISCOUNT + " DOUBLE, "
                + COLUMN_DISCOUNT_TYPE + " TEXT, "
                + COLUMN_MIN_PURCHASE + " INTEGER, "
                + COLUMN_PURCHASE_TYPE + " TEXT, "
                + COLUMN_GET_FREE + " INTEGER, "
                + COLUMN_FREE_PRODUCT_ID + " TEXT, "
                + COLUMN_IS_MULTIPLE + " NUMERIC, "
                + COLUMN_DAY_LIST + " TEXT, "
                + COLUMN_UUID + " TEXT,"
                + COLUMN_MIN_QTY + " INT, "
                + COLUMN_GET_QTY + " INT, "
                + COLUMN_BUY_AT + " VARCHAR, "
                + COLUMN_ACTIVE + " INTEGER, "
                + COLUMN_CATEGORY_UUID + " TEXT)";

    }

    /**
     * Table and column names for orders, the table the version 2 step marks as uploaded and the
     * one most extended by later steps.
     */
    public class TableOrders {
        public static final String TABLE_NAME = "orders";

        public static final String COLUMN_ID = "id";
        public static final String COLUMN_SERVER_ID = "server_id";
        public static final String COLUMN_USER_ID = "user_id";
        public static final String COLUMN_STATUS = "status";
        public static final String COLUMN_NUMBER = "number";
        public static final String COLUMN_RECEIPT_CODE = "receipt_code";
        public static final String COLUMN_CART_DISCOUNT = "cart_discount";
        public static final String COLUMN_CART_DISCOUNT_UNIT = "cart_discount_unit";
        public static final String COLUMN_LOCATION_TAX_RATE = "location_tax_rate";
        public static final String COLUMN_PAYMENT = "payment";
        public static final String COLUMN_PAYMENT_TYPE = "payment_type";
        public static final String COLUMN_CASH = "cash";
        public static final String COLUMN_CARD = "card";
        public static final String COLUMN_CARD_NUMBER = "card_number";
        public static final String COLUMN_CUSTOMER_EMAIL = "customer_email";
        public static final String COLUMN_CUSTOMER_NAME = "customer_name";
        public static final String COLUMN_CUSTOMER_PHONE = "customer_phone";
        public static final String COLUMN_CUSTOMER_ID = "customer_id";
        public static final String COLUMN_CHANGE = "change";
        public static final String COLUMN_TIMESTAMP = "timestamp";
        public static final String COLUMN_LOCATION_ID = "location_id";
        public static final String COLUMN_DEVICE_ID = "device_id";
        public static final String COLUMN_OPERATOR_ID = "operator_id";
        public static final String COLUMN_NOTE = "note";
        public static final String COLUMN_RECONCILED = "reconciled";
        /**
         * uploaded is BOOLEAN NOT NULL without a default in the onCreate schema, so inserts on
         * fresh files must set it; upgraded files default it to 0.
         */
        public static final String COLUMN_UPLOADED = "uploaded";
        public static final String COLUMN_UUID = "uuid";
        public static final String COLUMN_TRACE_NUMBER = "trace_number";
        public static final String COLUMN_SETTLEMENT = "settlement";
        /**
         * The constant named COLUMN_TABLE maps to the column table_id.
         */
        public static final String COLUMN_TABLE = "table_id";
        public static final String COLUMN_ROUND_AMOUNT = "round_amount";
        /**
         * order_number is separate from id; case 27 of onUpgrade copies id into it for rows still
         * at 0.
         */
        public static final String COLUMN_ORDER_NUMBER = "order_number";
        public static final String COLUMN_VOIDED_ORDER_ID = "voided_order_id";
        /**
         * COLUMN_PROMO_TRX names the promo_json column.
         */
        public static final String COLUMN_PROMO_TRX = "promo_json";
        public static final String COLUMN_SUBTOTAL_AMOUNT = "subtotal_amount";
        public static final String COLUMN_TOTAL_TAX_AMOUNT = "total_tax_amount";
        public static final String COLUMN_FINAL_AMOUNT = "final_amount";



        /**
         * Each fragment ends with a separator except the last, and the closing ')' follows the
         * final_amount fragment. A new column must go before that fragment with its own trailing
         * ', '.
         */
        private static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_SERVER_ID + " VARCHAR, "
                + COLUMN_USER_ID + " INTEGER(11) NOT NULL, "
                + COLUMN_STATUS + " CHAR(1) NOT NULL DEFAULT 's', "
                + COLUMN_NUMBER + " INTEGER(11) NOT NULL, "
                + COLUMN_RECEIPT_CODE + " TEXT, "
                + COLUMN_CART_DISCOUNT + " DOUBLE(20) NOT NULL, "
                + COLUMN_CART_DISCOUNT_UNIT + " VARCHAR NOT NULL, "
                + COLUMN_LOCATION_TAX_RATE + " SMALLINT(2) NOT NULL, "
                + COLUMN_PAYMENT + " BIGINT(20) NOT NULL, "
                + COLUMN_PAYMENT_TYPE + " VARCHAR(11) NOT NULL, "
                + COLUMN_CASH + " BIGINT(20) NOT NULL, "
                + COLUMN_CARD + " BIGINT(20) NOT NULL, "
                + COLUMN_CARD_NUMBER + " VARCHAR(100) NOT NULL, "
                + COLUMN_CUSTOMER_EMAIL + " VARCHAR(100) NOT NULL, "
                + COLUMN_CUSTOMER_NAME + " VARCHAR(100) NOT NULL, "
                + COLUMN_CUSTOMER_PHONE + " VARCHAR(100) NOT NULL, "
                + COLUMN_CUSTOMER_ID + " INTEGER(11) NOT NULL, "
                + COLUMN_CHANGE + " BIGINT(20) NOT NULL, "
                + COLUMN_TIMESTAMP + " DATETIME NOT NULL, "
                + COLUMN_LOCATION_ID + " INTEGER(11) NOT NULL, "
                + COLUMN_DEVICE_ID + " INTEGER(11) NOT NULL, "
                + COLUMN_OPERATOR_ID + " VARCHAR NOT NULL, "
                + COLUMN_NOTE + " TEXT, "
                + COLUMN_RECONCILED + " SMALLINT(1) NOT NULL, "
                + COLUMN_UPLOADED + " BOOLEAN NOT NULL, "
                + COLUMN_UUID + " VARCHAR(25) DEFAULT NULL, "
                + COLUMN_TRACE_NUMBER + " TEXT DEFAULT NULL, "
                + COLUMN_SETTLEMENT + " INTEGER(11) NOT NULL DEFAULT 0, "
                + COLUMN_TABLE + " INTEGER NOT NULL, "
                + COLUMN_ROUND_AMOUNT + " INTEGER NOT NULL DEFAULT 0, "
                + COLUMN_ORDER_NUMBER + " INTEGER NOT NULL, "
                + COLUMN_VOIDED_ORDER_ID + " INTEGER,"
                + COLUMN_PROMO_TRX + " VARCHAR, "
                + COLUMN_SUBTOTAL_AMOUNT + " INTEGER, "
                + COLUMN_TOTAL_TAX_AMOUNT + " INTEGER, "
                + COLUMN_FINAL_AMOUNT + " INTEGER "
                + ")";

    }

    /**
     * Table and column names for items, the table whose existing rows the version 11 step marks
     * 'old'.
     */
    public class TableItems {
        public static final String TABLE_NAME = "items";

        public static final String COLUMN_ID = "id";
        public static final String COLUMN_ORDER_ID = "order_id";
        public static final String COLUMN_TYPE = "type";
        public static final String COLUMN_TITLE = "title";
        public static final String COLUMN_TAX = "tax";
        public static final String COLUMN_PRICE = "price";
        public static final String COLUMN_QTY = "qty";
        public static final String COLUMN_DISCOUNT = "discount";
        public static final String COLUMN_DISCOUNT_UNIT = "discount_unit";
        public static final String COLUMN_PROMO_ID = "promo_id";
        public static final String COLUMN_PRODUCT_ID = "product_id";
        public static final String COLUMN_REVISION = "revision";
        /**
         * status has no default in onCreate; upgraded files default it to 'add'.
         */
        public static final String COLUMN_STATUS = "status";
        public static final String COLUMN_NOTE = "note";
        public static final String COLUMN_JSON_PROMO = "json_promo";
        public static final String COLUMN_PRODUCT_UUID = "product_uuid";
        public static final String COLUMN_USE_OUTLET_TAX = "use_outlet_tax";
        /**
         * This COLUMN_CATEGORY holds category_uuid. In TableProducts, COLUMN_CATEGORY is the
         * separate category column, so the two classes' COLUMN_CATEGORY constants name different
         * columns.
         */
        public static final String COLUMN_CATEGORY = "category_uuid";
        public static final String COLUMN_ITEM_BASE_PRICE = "item_base_price";

        private static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_ORDER_ID + " INTEGER NOT NULL, "
                + COLUMN_TYPE + " TEXT NOT NULL, "
                + COLUMN_TITLE + " VARCHAR NOT NULL, "
                + COLUMN_PRICE + " BIGINT NOT NULL, "
                + COLUMN_TAX + " SMALLINT NOT NULL, "
                + COLUMN_QTY + " REAL NOT NULL, "
                + COLUMN_PRODUCT_ID + " VARCHAR NOT NULL, "
                + COLUMN_PROMO_ID + " VARCHAR, "
                + COLUMN_DISCOUNT + " DOUBLE, "
                + COLUMN_DISCOUNT_UNIT + " VARCHAR, "
                + COLUMN_REVISION + " INTEGER NOT NULL DEFAULT 0, "
                + COLUMN_STATUS + " TEXT NOT NULL, "
                + COLUMN_NOTE + " TEXT,"
                + COLUMN_JSON_PROMO + " TEXT,"
                + COLUMN_PRODUCT_UUID + " TEXT,"
                + COLUMN_USE_OUTLET_TAX + " BOOLEAN,"
                + COLUMN_CATEGORY + " TEXT,"
                + COLUMN_ITEM_BASE_PRICE + " BIGINT NOT NULL"
                + ")";
    }

    /**
     * Table and column names for modifiers, the table the version 1 step creates.
     */
    public class TableModifiers {
        public static final String TABLE_NAME = "modifiers";

        public static final String COLUMN_SERVER_ID = "server_id";
        public static final String COLUMN_ID = "id";
        public static final String COLUMN_TITLE = "title";
        public static final String COLUMN_PRICE = "price";
        public static final String COLUMN_TAX = "tax";
        public static final String COLUMN_DISCOUNT = "discount";
        public static final String COLUMN_DISCOUNT_UNIT = "discount_unit";
        public static final String COLUMN_ITEM_ID = "item_id";
        public static final String COLUMN_PRODUCT_ID = "product_id";
        /**
         * product_modifier_uuid and qty are the columns the version 29 step adds to older files.
         */
        public static final String COLUMN_PRODUCT_MODIFIER_UUID = "product_modifier_uuid";
        public static final String COLUMN_QTY = "qty";

        /**
         * The statement opens with '( ', space included, matching the onCreate text.
         */
        private static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ( "
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_ITEM_ID + " INTEGER, "
                + COLUMN_TITLE + " VARCHAR, "
                + COLUMN_PRICE + " BIGINT, "
                + COLUMN_TAX + " SMALLINT, "
                + COLUMN_PRODUCT_ID + " INTEGER , "
                + COLUMN_DISCOUNT + " DOUBLE, "
                + COLUMN_DISCOUNT_UNIT + " VARCHAR, "
                + COLUMN_SERVER_ID + " INTEGER , "
                + COLUMN_PRODUCT_MODIFIER_UUID + " VARCHAR, "
                + COLUMN_QTY + " REAL)";
    }

    /**
     * Table and column names for products.
     */
    public class TableProducts {
        public static final String TABLE_NAME = "products";

        public static final String COLUMN_ID = "id";
        public static final String COLUMN_COMPANY_ID = "company_id";
        public static final String COLUMN_NAME = "name";
        public static final String COLUMN_DESC = "desc";
        public static final String COLUMN_SKU = "sku";
        public static final String COLUMN_BARCODE = "barcode";
        public static final String COLUMN_IMG = "img";
        public static final String COLUMN_TAX = "tax";
        public static final String COLUMN_PRICE = "price";
        public static final String COLUMN_CATEGORY = "category";
        public static final String COLUMN_TYPE = "type";
        public static final String COLUMN_UUID = "uuid";
        public static final String COLUMN_PARENT = "parent";
        public static final String COLUMN_HAS_WHOLE_PRICE = "has_whole_price";
        public static final String COLUMN_WHOLE_PRICE_1 = "whole_price_1";
        public static final String COLUMN_WHOLE_PRICE_2 = "whole_price_2";
        public static final String COLUMN_WHOLE_QTY_1 = "whole_qty_1";
        public static final String COLUMN_WHOLE_QTY_2 = "whole_qty_2";
        /**
         * COLUMN_FAVORITE names is_favorite, an INTEGER column rather than a BOOLEAN one.
         */
        public static final String COLUMN_FAVORITE = "is_favorite";
        public static final String COLUMN_HAS_MODIFIER = "has_modifier";
        public static final String COLUMN_HAS_VARIANT = "has_variant";
        public static final String COLUMN_USE_OUTLET_TAX = "use_outlet_tax";
        public static final String COLUMN_CATEGORY_UUID = "category_uuid";




        /**
         * The column order here is also the order SELECT * returns on fresh files, as in onCreate.
         */
        private static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ("
                + COLUMN_ID + " VARCHAR, "
                + COLUMN_NAME + " VARCHAR NOT NULL, "
                + COLUMN_SKU + " VARCHAR, "
                + COLUMN_BARCODE + " VARCHAR, "
                + COLUMN_DESC + " VARCHAR NOT NULL, "
                + COLUMN_PRICE + " BIGINT NOT NULL, "
                + COLUMN_IMG + " VARCHAR, "
                + COLUMN_TAX + " SMALLINT NOT NULL, "
                + COLUMN_CATEGORY + " VARCHAR, "
                + COLUMN_HAS_WHOLE_PRICE + " BOOLEAN NOT NULL, "
                + COLUMN_WHOLE_PRICE_1 + " BIGINT, "
                + COLUMN_WHOLE_PRICE_2 + " BIGINT, "
                + COLUMN_WHOLE_QTY_1 + " INTEGER, "
                + COLUMN_WHOLE_QTY_2 + " INTEGER, "
                + COLUMN_COMPANY_ID + " INTEGER, "
                + COLUMN_PARENT + " INTEGER, "
                + COLUMN_TYPE + " VARCHAR, "
                + COLUMN_UUID + " VARCHAR(50), "
                + COLUMN_FAVORITE + " INTEGER NOT NULL DEFAULT 0, "
                + COLUMN_HAS_MODIFIER + " BOOLEAN, "
                + COLUMN_HAS_VARIANT + " BOOLEAN, "
                + COLUMN_USE_OUTLET_TAX + " BOOLEAN,"
                + COLUMN_CATEGORY_UUID + " VARCHAR)";
    }

    /**
     * Table and column names for product_modifiers.
     */
    public class TableProductModifiers {
        public static final String TABLE_NAME = "product_modifiers";

        public static final String COLUMN_ID = "id";
        public static final String COLUMN_PRODUCT_ID = "product_id";
        public static final String COLUMN_SERVER_ID = "server_id";
        public static final String COLUMN_NAME = "name";
        /**
         * display_name was filled from name for rows that existed at the version 4 upgrade.
         */
        public static final String COLUMN_DISPLAY_NAME = "display_name";
        public static final String COLUMN_PRICE = "price";
        public static final String COLUMN_MOD_GROUP_UUID = "mod_group_uuid";
        public static final String COLUMN_UUID = "uuid";

        private static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_UUID + " VARCHAR,"
                + COLUMN_SERVER_ID + " INTEGER, "
                + COLUMN_PRODUCT_ID + " INTEGER, "
                + COLUMN_NAME + " VARCHAR, "
                + COLUMN_DISPLAY_NAME + " VARCHAR, "
                + COLUMN_PRICE + " BIGINT NOT NULL,"
                + COLUMN_MOD_GROUP_UUID + " TEXT)";
    }

    /**
     * Table and column names for cash_in_out.
     */
    public class TableCashInOut {
        public static final String TABLE_NAME = "cash_in_out";

        public static final String COLUMN_ID = "id";
        public static final String COLUMN_OPERATOR = "operator";
        public static final String COLUMN_TIMESTAMP = "timestamp";
        /**
         * type is VARCHAR(3) NOT NULL, and SQLite does not enforce the size.
         */
        public static final String COLUMN_TYPE = "type";
        public static final String COLUMN_AMOUNT = "amount";
        public static final String COLUMN_NOTES = "notes";
        public static final String COLUMN_RECONCILE_ID = "reconcile_id";
        public static final String COLUMN_UPLOADED = "uploaded";
        public static final String COLUMN_SERVER_ID = "server_id";

        private static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_OPERATOR + " VARCHAR NOT NULL, "
                + COLUMN_TIMESTAMP + " DATETIME NOT NULL, "
                + COLUMN_TYPE + " VARCHAR(3) NOT NULL, "
                + COLUMN_AMOUNT + " BIGINT NOT NULL, "
                + COLUMN_NOTES + " VARCHAR, "
                + COLUMN_RECONCILE_ID + " INTEGER, "
                + COLUMN_UPLOADED + " BOOLEAN, "
                + COLUMN_SERVER_ID + " TEXT)";
    }

    /**
     * Table and column names for reconcile.
     */
    public class TableReconcile {
        public static final String TABLE_NAME = "reconcile";

        public static final String COLUMN_ID = "id";
        public static final String COLUMN_OPERATOR = "operator";
        public static final String COLUMN_SERVER_ID = "server_id";
        public static final String COLUMN_SALES_AMOUNT = "sales_amount";
        public static final String COLUMN_VOID_AMOUNT = "void_amount";
        public static final String COLUMN_CASH_IN = "cash_in";
        public static final String COLUMN_CASH_OUT = "cash_out";
        public static final String COLUMN_CASH = "cash";
        public static final String COLUMN_CARD = "card";
        public static final String COLUMN_TIMESTAMP = "timestamp";
        public static final String COLUMN_ORDER_BEGIN = "order_begin";
        public static final String COLUMN_ORDER_END = "order_end";
        /**
         * total_saved_order is declared VARCHAR in both CREATE texts, so it has TEXT affinity.
         */
        public static final String COLUMN_TOTAL_SAVED_ORDER = "total_saved_order";

        private static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_OPERATOR + " VARCHAR , "
                + COLUMN_SALES_AMOUNT + " REAL , "
                + COLUMN_VOID_AMOUNT + " VARCHAR , "
                + COLUMN_CASH_IN + " VARCHAR , "
                + COLUMN_CASH_OUT + " VARCHAR , "
                + COLUMN_CASH + " REAL , "
                + COLUMN_CARD + " REAL , "
                + COLUMN_TIMESTAMP + " DATETIME, "
                + COLUMN_ORDER_BEGIN + " DATETIME, "
                + COLUMN_ORDER_END + " DATETIME,  "
                + COLUMN_TOTAL_SAVED_ORDER + " VARCHAR, "
                + COLUMN_SERVER_ID + " VARCHAR)";
    }

    /**
     * Table and column names for customers.
     */
    public class TableCustomers {
        public static final String TABLE_NAME = "customers";

        public static final String COLUMN_ID = "id";
        public static final String COLUMN_SERVER_ID = "server_id";
        public static final String COLUMN_USER_ID = "user_id";
        public static final String COLUMN_COMPANY_ID = "company_id";
        public static final String COLUMN_MEMBER_ID = "member_id";
        public static final String COLUMN_NAME = "name";
        public static final String COLUMN_GENDER = "gender";
        public static final String COLUMN_PHONE = "phone";
        public static final String COLUMN_EMAIL = "email";
        public static final String COLUMN_ADDRESS = "address";
        public static final String COLUMN_CITY = "city";
        public static final String COLUMN_POSTAL_CODE = "postal_code";
        public static final String COLUMN_BARCODE = "barcode";
        public static final String COLUMN_NOTE = "note";
        public static final String COLUMN_REGISTERED_TIMESTAMP = "registered_timestamp";
        public static final String COLUMN_UUID = "uuid";
        public static final String COLUMN_IS_ACTIVE = "is_active";
        public static final String COLUMN_BIRTHDATE = "birthdate";

        private static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_SERVER_ID + " INTEGER NOT NULL, "
                + COLUMN_USER_ID + " INTEGER NOT NULL, "
                + COLUMN_COMPANY_ID + " INTEGER NOT NULL, "
                + COLUMN_MEMBER_ID + " TEXT NOT NULL, "
                + COLUMN_NAME + " TEXT NOT NULL, "
                + COLUMN_GENDER + " INTEGER NOT NULL, "
                + COLUMN_PHONE + " TEXT NOT NULL, "
                + COLUMN_EMAIL + " TEXT, "
                + COLUMN_ADDRESS + " TEXT, "
                + COLUMN_CITY + " TEXT, "
                + COLUMN_POSTAL_CODE + " INTEGER, "
                + COLUMN_BARCODE + " TEXT, "
                + COLUMN_NOTE + " TEXT, "
                + COLUMN_REGISTERED_TIMESTAMP + " INTEGER NOT NULL, "
                + COLUMN_UUID + " TEXT NOT NULL, "
                + COLUMN_IS_ACTIVE + " INTEGER NOT NULL, "
                + COLUMN_BIRTHDATE + " TEXT)";
    }

    /**
     * Table and column names for companies, a table with no key column.
     */
    public class TableCompanies {
        public static final String TABLE_NAME = "companies";

        public static final String COLUMN_NAME = "name";
        public static final String COLUMN_COMPANY_ID = "company_id";
        public static final String COLUMN_ADDRESS = "address";
        public static final String COLUMN_THEME_COLOR = "theme_color";
        public static final String COLUMN_LOGO_IMAGE = "logo_image";
        public static final String COLUMN_RECEIPT_IMAGE = "receipt_image";
        public static final String COLUMN_INTEGRATIONS = "integrations";

        private static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ("
                + COLUMN_NAME + " TEXT, "
                + COLUMN_ADDRESS + " TEXT, "
                + COLUMN_THEME_COLOR + " TEXT, "
                + COLUMN_LOGO_IMAGE + " TEXT, "
                + COLUMN_RECEIPT_IMAGE + " TEXT, "
                + COLUMN_COMPANY_ID + " TEXT, "
                + COLUMN_INTEGRATIONS + " TEXT)";
    }

    /**
     * Table and column names for the table literally named tables, keyed by row_id.
     */
    public class TableTables {
        public static final String TABLE_NAME = "tables";

        public static final String COLUMN_ROW_ID = "row_id";
        public static final String COLUMN_SERVER_ID = "server_id";
        public static final String COLUMN_NAME = "name";
        public static final String COLUMN_ORDER_ID = "order_id";
        /**
         * is_locked is NUMERIC NOT NULL; the version 15 step gave upgraded rows 0.
         */
        public static final String COLUMN_IS_LOCKED = "is_locked";
        public static final String COLUMN_UPDATED_TIMESTAMP = "updated_timestamp";
        /**
         * VERSION names the version column; unlike its siblings it has no COLUMN_ prefix.
         */
        public static final String VERSION = "version";

        private static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ("
                + COLUMN_ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_SERVER_ID + " INTEGER, "
                + COLUMN_NAME + " TEXT NOT NULL, "
                + COLUMN_ORDER_ID + " INTEGER NOT NULL, "
                + COLUMN_IS_LOCKED + " NUMERIC NOT NULL, "
                + COLUMN_UPDATED_TIMESTAMP + " INTEGER, "
                + VERSION + " BIGINT NOT NULL DEFAULT 0)";
    }

    /**
     * Table and column names for billings.
     */
    public class TableBillings {
        public static final String TABLE_NAME = "billings";

        public static final String COLUMN_SUBSCRIPTION_TYPE = "subscription_type";
        public static final String COLUMN_TRIAL_END_DATE = "trial_end_date";
        public static final String COLUMN_FREE_DAILY_ORDERS = "free_daily_orders";
        public static final String COLUMN_FREE_CURRENT_ORDERS = "free_current_orders";
        public static final String COLUMN_PAID_LOGIN_BLOCK_DATE = "paid_login_block_date";
        public static final String COLUMN_PAID_NOTIFICATION_DATE = "paid_notification_date";

        private static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ("
                + COLUMN_SUBSCRIPTION_TYPE + " TEXT NOT NULL, "
                + COLUMN_TRIAL_END_DATE + " TEXT, "
                + COLUMN_FREE_DAILY_ORDERS + " INTEGER, "
                + COLUMN_FREE_CURRENT_ORDERS + " INTEGER, "
                + COLUMN_PAID_LOGIN_BLOCK_DATE + " TEXT, "
                + COLUMN_PAID_NOTIFICATION_DATE + " TEXT)";
    }

    /**
     * Table and column names for printers.
     */
    public class TablePrinters {
        public static final String TABLE_NAME = "printers";

        public static final String COLUMN_ID = "id";
        public static final String COLUMN_PRINTER_NAME = "printer_name";
        public static final String COLUMN_MANUFACTURER = "manufacturer";
        public static final String COLUMN_MODEL = "model";
        public static final String COLUMN_PORT = "port";
        public static final String COLUMN_ADDRESS = "address";
        public static final String COLUMN_PRINTER_TYPE = "printer_type";
        /**
         * The constant names differ from the column text: COLUMN_RECEIPT_ACTIVE is is_receipt and
         * COLUMN_NUM_COPY_RECEIPT is copy_of_receipt.
         */
        public static final String COLUMN_RECEIPT_ACTIVE = "is_receipt";
        public static final String COLUMN_NUM_COPY_RECEIPT = "copy_of_receipt";
        public static final String COLUMN_KITCHEN_ACTIVE = "is_kitchen";
        public static final String COLUMN_NUM_COPY_KITCHEN = "copy_of_kitchen";
        /**
         * COLUMN_KITCHEN_TITLE_NOT_PRINT_CATEGORY maps to title_and_not_print_category; its label
         * counterpart is the separate not_print_category column.
         */
        public static final String COLUMN_KITCHEN_TITLE_NOT_PRINT_CATEGORY = "title_and_not_print_category";
        public static final String COLUMN_LABEL_ACTIVE = "is_label";
        /**
         * The column is spelled copy_of__label, with two underscores, in both CREATE texts, so
         * queries must use this constant rather than a retyped name.
         */
        public static final String COLUMN_NUM_COPY_LABEL = "copy_of__label";
        public static final String COLUMN_NOT_PRINT_CATEGORY_LABEL = "not_print_category";

        private static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_PRINTER_NAME + " TEXT, "
                + COLUMN_MANUFACTURER + " TEXT NOT NULL, "
                + COLUMN_MODEL + " TEXT, "
                + COLUMN_PORT + " TEXT, "
                + COLUMN_ADDRESS + " TEXT, "
                + COLUMN_PRINTER_TYPE + " INTEGER, "
                + COLUMN_RECEIPT_ACTIVE + " INTEGER NOT NULL DEFAULT 1, "
                + COLUMN_NUM_COPY_RECEIPT + " INTEGER NOT NULL DEFAULT 1, "
                + COLUMN_KITCHEN_ACTIVE + " INTEGER NOT NULL DEFAULT 1, "
                + COLUMN_NUM_COPY_KITCHEN + " INTEGER NOT NULL DEFAULT 1, "
                + COLUMN_KITCHEN_TITLE_NOT_PRINT_CATEGORY + " TEXT, "
                + COLUMN_LABEL_ACTIVE + " INTEGER NOT NULL DEFAULT 1, "
                + COLUMN_NUM_COPY_LABEL + " INTEGER NOT NULL DEFAULT 1, "
                + COLUMN_NOT_PRINT_CATEGORY_LABEL + " TEXT)";
    }

    /**
     * Table and column names for product_position.
     */
    public class TableProductPosition {
        public static final String TABLE_NAME = "product_position";

        /**
         * COLUMN_ID is the column product_id, which is this table's autoincrement key.
         */
        public static final String COLUMN_ID = "product_id";
        public static final String COLUMN_CATEGORY = "category_product";
        public static final String COLUMN_ORDER_BY = "order_by";
        public static final String COLUMN_ASC_DESC = "asc_dsc";
        public static final String COLUMN_IS_CUSTOM = "is_custom";

        private static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_CATEGORY + " TEXT, "
                + COLUMN_ORDER_BY + " TEXT NOT NULL, "
                + COLUMN_ASC_DESC + " TEXT, "
                + COLUMN_IS_CUSTOM + " INTEGER NOT NULL DEFAULT 0)";
    }

    /**
     * Table and column names for custom_product_position. Its key is custom_id, and product_id is
     * a required VARCHAR.
     */
    public class TableCustomProductPosition {
        public static final String TABLE_NAME = "custom_product_position";

        public static final String COLUMN_ID = "custom_id";
        public static final String COLUMN_CATEGORY = "category_custom_product";
        public static final String COLUMN_PRODUCT_ID = "product_id";
        public static final String COLUMN_PRODUCT_ORDER = "product_order";

        private static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_CATEGORY + " TEXT, "
                + COLUMN_PRODUCT_ID + " VARCHAR NOT NULL, "
                + COLUMN_PRODUCT_ORDER + " INTEGER)";
    }

    /**
     * Table and column names for product_favorite, keyed by favorite_id.
     */
    public class TableProductFavorite {
        public static final String TABLE_NAME = "product_favorite";

        public static final String COLUMN_ID = "favorite_id";
        public static final String COLUMN_PRODUCT_ID = "favorite_product_id";

        private static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_PRODUCT_ID + " VARCHAR NOT NULL)";
    }

    /**
     * Table and column names for the point transaction table created in case 28 of onUpgrade.
     */
    public class TableTransactionPonta {
        public static final String TABLE_NAME = "transaction_ponta";

        public static final String COLUMN_ID = "id";
        public static final String COLUMN_ORDER_ID = "order_id";
        public static final String COLUMN_MEMBER_ID = "member_id";
        public static final String COLUMN_MEMBER_NAME = "member_name";
        public static final String COLUMN_TRANSACTION_AMOUNT_EXCLUDE_TAX = "transaction_amount_exclude_tax";
        public static final String COLUMN_TRANSACTION_AMOUNT_INCLUDE_TAX = "transaction_amount_include_tax";
        public static final String COLUMN_ISSUE_POINT = "issue_point";
        public static final String COLUMN_ISSUE_FEE = "issue_fee";
        public static final String COLUMN_ISSUE_TAX = "issue_tax";
        public static final String COLUMN_ISSUE_TOTAL = "issue_total";
        public static final String COLUMN_REDEEM_POINT = "redeem_point";
        public static final String COLUMN_REDEEM_FEE = "redeem_fee";
        public static final String COLUMN_REDEEM_TAX = "redeem_tax";
        public static final String COLUMN_REDEEM_TOTAL = "redeem_total";
        public static final String COLUMN_BALANCE_POINT = "balance_point";

        private static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_ORDER_ID + " INTEGER NOT NULL, "
                + COLUMN_MEMBER_ID + " TEXT NOT NULL, "
                + COLUMN_MEMBER_NAME + " TEXT, "
                + COLUMN_TRANSACTION_AMOUNT_EXCLUDE_TAX + " INTEGER NOT NULL, "
                + COLUMN_TRANSACTION_AMOUNT_INCLUDE_TAX + " INTEGER NOT NULL, "
                + COLUMN_ISSUE_POINT + " INTEGER NOT NULL, "
                + COLUMN_ISSUE_FEE + " INTEGER NOT NULL, "
                + COLUMN_ISSUE_TAX + " INTEGER NOT NULL, "
                + COLUMN_ISSUE_TOTAL + " INTEGER NOT NULL, "
                + COLUMN_REDEEM_POINT + " INTEGER NOT NULL, "
                + COLUMN_REDEEM_FEE + " INTEGER NOT NULL, "
                + COLUMN_REDEEM_TAX + " INTEGER NOT NULL, "
                + COLUMN_REDEEM_TOTAL + " INTEGER NOT NULL, "
                + COLUMN_BALANCE_POINT + " INTEGER)";
    }

    /**
     * Table and column names for the reconciliation table created in case 28; both non-key columns
     * are required.
     */
    public class TableReconciliationPonta {
        public static final String TABLE_NAME = "reconciliation_ponta";

        public static final String COLUMN_ID = "id";
        public static final String COLUMN_RECONCILIATION_ID = "reconciliation_id";
        public static final String COLUMN_REDEEM_AMOUNT = "redeem_amount";

        private static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_RECONCILIATION_ID + " INTEGER NOT NULL, "
                + COLUMN_REDEEM_AMOUNT + " INTEGER NOT NULL)";
    }

    /**
     * Table and column names for variants, a table with no key column.
     */
    public class TableVariants {
        public static final String TABLE_NAME = "variants";

        public static final String COLUMN_UUID = "uuid";
        public static final String COLUMN_NAME = "name";

        private static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ("
                + COLUMN_UUID + " TEXT, "
                + COLUMN_NAME + " TEXT)";
    }

    /**
     * Table and column names for product_variant_details.
     */
    public class TableProductVariantDetails {
        public static final String TABLE_NAME = "product_variant_details";

        public static final String COLUMN_ID = "id";
        public static final String COLUMN_VARIANT_DETAIL_UUID = "variant_detail_uuid";
        /**
         * COLUMN_PRODUCT_UUID holds product_id, so queries built with it read and write the
         * product_id column.
         */
        public static final String COLUMN_PRODUCT_UUID = "product_id";

        private static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_VARIANT_DETAIL_UUID + " TEXT , "
                + COLUMN_PRODUCT_UUID + " TEXT)";
    }


    /**
     * Table and column names for variant_details.
     */
    public class TableVariantDetails {
        public static final String TABLE_NAME = "variant_details";

        public static final String COLUMN_ID = "id";
        public static final String COLUMN_VARIANT_UUID = "variant_uuid";
        public static final String COLUMN_UUID = "uuid";
        public static final String COLUMN_NAME = "name";

        private static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_UUID + " TEXT , "
                + COLUMN_VARIANT_UUID + " TEXT, "
                + COLUMN_NAME + " TEXT)";
    }

    /**
     * Table and column names for modifier_groups; is_one_option is BOOLEAN, stored with NUMERIC
     * affinity.
     */
    public class TableModifierGroups {
        public static final String TABLE_NAME = "modifier_groups";

        public static final String COLUMN_UUID = "uuid";
        public static final String COLUMN_NAME = "name";
        public static final String COLUMN_IS_ONE_OPTION = "is_one_option";

        private static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ("
                + COLUMN_UUID + " TEXT, "
                + COLUMN_NAME + " TEXT, "
                + COLUMN_IS_ONE_OPTION + " BOOLEAN)";
    }

    /**
     * Table and column names for product_modifier_groups.
     */
    public class TableProductModifierGroups {
        public static final String TABLE_NAME = "product_modifier_groups";

        public static final String COLUMN_ID = "id";
        public static final String COLUMN_MODIFIER_GROUP_UUID = "modifier_group_uuid";
        /**
         * product_uuid is declared INTEGER, so SQLite stores text that looks like a whole number
         * as an integer, and keeps other text as text.
         */
        public static final String COLUMN_PRODUCT_UUID = "product_uuid";

        private static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ("
                        + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + COLUMN_PRODUCT_UUID + " INTEGER , "
                        + COLUMN_MODIFIER_GROUP_UUID + " VARCHAR)";
    }


    /**
     * Table and column names for category, keyed by an autoincrement id beside its uuid.
     */
    public class TableCategory {
        public static final String TABLE_NAME = "category";

        public static final String COLUMN_ID = "id";
        public static final String COLUMN_UUID = "uuid";
        public static final String COLUMN_NAME = "name";

        private static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_UUID + " TEXT, "
                + COLUMN_NAME + " TEXT )";
    }

    /**
     * Table and column names for product_variants.
     */
    public class TableProductVariants {
        public static final String TABLE_NAME = "product_variants";

        public static final String COLUMN_ID = "id";
        public static final String COLUMN_VARIANT_UUID = "variant_uuid";
        /**
         * As in TableProductVariantDetails, COLUMN_PRODUCT_UUID holds product_id.
         */
        public static final String COLUMN_PRODUCT_UUID = "product_id";

        private static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_VARIANT_UUID + " TEXT , "
                + COLUMN_PRODUCT_UUID + " TEXT)";
    }
    /**
     * Table and column names for log.
     */
    public class TableLog {

        public static final String TABLE_NAME = "log";
        public static final String COLUMN_BODY = "body";
        public static final String COLUMN_EXP = "exp";
        public static final String COLUMN_ERROR = "error";
        public static final String COLUMN_NAME = "name";

        /**
         * Unlike the other SQL_CREATE_TABLE strings this one is public, so code outside HelperDb
         * can read it.
         */
        public static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ("
                + COLUMN_BODY + " TEXT, "
                + COLUMN_EXP + " BIGINT, "
                + COLUMN_ERROR + " TEXT, "
                + COLUMN_NAME + " TEXT )";
    }
}
