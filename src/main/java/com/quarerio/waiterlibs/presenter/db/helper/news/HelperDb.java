/*
 * Opens a SQLite database through Android's SQLiteOpenHelper and builds a schema chosen by the
 * database name given to the constructor, but only when the file is first created. A name
 * containing newQuarerio.db gets a log table and the tables table. A name containing dbProducts.db
 * gets eleven catalog tables: products, variants, modifier groups, product modifiers, variant
 * details, variant links, categories, favorites, product-to-modifier-group links and promos. Apart
 * from log, each inline CREATE string has the same text as the SQL_CREATE_TABLE constant of the
 * matching class in the tables package, so a schema change has to be made in both places.
 */
package com.quarerio.waiterlibs.presenter.db.helper.news;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HelperDb extends SQLiteOpenHelper {

    /**
     * Passed to the superclass, which compares it with the version stored in the file. It calls
     * onCreate for a new file and onUpgrade when the stored version is lower, so raising this
     * number is what makes existing installs run onUpgrade.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * Kept because onCreate, which the superclass calls later, needs the name to pick a schema;
     * the constructor always replaces the empty initial value.
     */
    private String dbName ="";

    /**
     * One class serves several database files; each distinct dbName gives its own file and its own
     * choice of schema in onCreate.
     */
    public HelperDb(Context context, String dbName) {
        super(context, dbName, null, DATABASE_VERSION);
        this.dbName = dbName;

    }

    /**
     * SQLiteOpenHelper calls this only when the database file does not exist yet, inside a
     * transaction it opens, so a failing statement rolls back the whole schema. The branches test
     * substrings, so a path ending in dbProducts.db still matches. A name containing both strings
     * takes the first branch, and a name containing neither gets no tables.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        if (dbName.contains("newQuarerio.db")){
            // log has no key or constraints, so identical rows can be stored any number of times.
            String CREATE_LOCATION = "CREATE TABLE log (body TEXT, exp BIGINT, error TEXT, name TEXT )";
            db.execSQL(CREATE_LOCATION);

            // New rows get version 0 unless another value is supplied; name and is_locked have no
            // default and must be set on every insert.
            String CREATE_TABLES= "CREATE TABLE tables (row_id INTEGER PRIMARY KEY AUTOINCREMENT, server_id INTEGER, uuid TEXT,name TEXT NOT NULL, order_id INTEGER, is_locked NUMERIC NOT NULL, updated_timestamp INTEGER, version BIGINT NOT NULL DEFAULT 0)";
            db.execSQL(CREATE_TABLES);
        }
        else if(dbName.contains("dbProducts.db")){
            // id has no PRIMARY KEY or UNIQUE, so duplicate ids are accepted; SQLite also ignores
            // the (50) length on uuid.
            String SQL_CREATE_TABLE_PRODUCTS = "CREATE TABLE products (id VARCHAR, name VARCHAR NOT NULL, sku VARCHAR, barcode VARCHAR, desc VARCHAR, price BIGINT NOT NULL, img VARCHAR, tax SMALLINT NOT NULL, category VARCHAR, has_whole_price BOOLEAN NOT NULL, whole_price_1 BIGINT, whole_price_2 BIGINT, whole_qty_1 INTEGER, whole_qty_2 INTEGER, company_id INTEGER, parent INTEGER, type VARCHAR, uuid VARCHAR(50), is_favorite INTEGER NOT NULL DEFAULT 0, has_modifier BOOLEAN, has_variant BOOLEAN, use_outlet_tax BOOLEAN,category_uuid VARCHAR)";
            db.execSQL(SQL_CREATE_TABLE_PRODUCTS);

            String SQL_CREATE_TABLE_VARIANTS = "CREATE TABLE variants (uuid TEXT PRIMARY KEY, name TEXT)";
            db.execSQL(SQL_CREATE_TABLE_VARIANTS);

            String SQL_CREATE_TABLE_MODIFIER_GROUPS = "CREATE TABLE modifier_groups (uuid TEXT, name TEXT, is_one_option BOOLEAN)";
            db.execSQL(SQL_CREATE_TABLE_MODIFIER_GROUPS);

            String SQL_CREATE_TABLE_PRODUCT_MODIFIERS = "CREATE TABLE product_modifiers (id INTEGER PRIMARY KEY AUTOINCREMENT, uuid VARCHAR,server_id INTEGER, product_id INTEGER, name VARCHAR, display_name VARCHAR, price BIGINT NOT NULL,mod_group_uuid TEXT)";
            db.execSQL(SQL_CREATE_TABLE_PRODUCT_MODIFIERS);


            // uuid is UNIQUE, so inserting a second detail with the same uuid fails with a
            // constraint error.
            String SQL_CREATE_TABLE_VARIANT_DETAILS = "CREATE TABLE variant_details (id INTEGER PRIMARY KEY AUTOINCREMENT, uuid TEXT UNIQUE , variant_uuid TEXT, name TEXT)";
            db.execSQL(SQL_CREATE_TABLE_VARIANT_DETAILS);

            String SQL_CREATE_TABLE_PRODUCT_VARIANT_DETAILS = "CREATE TABLE product_variant_details (id INTEGER PRIMARY KEY AUTOINCREMENT, variant_detail_uuid TEXT , product_id TEXT)";
            db.execSQL(SQL_CREATE_TABLE_PRODUCT_VARIANT_DETAILS);

            String SQL_CREATE_TABLE_PRODUCT_VARIANTS = "CREATE TABLE product_variants (id INTEGER PRIMARY KEY AUTOINCREMENT, variant_uuid TEXT NOT NULL, product_id TEXT NOT NULL)";
            db.execSQL(SQL_CREATE_TABLE_PRODUCT_VARIANTS);

            // Both uuid and name are UNIQUE, so two categories with the same name are rejected
            // even when their uuids differ.
            String SQL_CATEGORY = "CREATE TABLE category (id INTEGER PRIMARY KEY AUTOINCREMENT, uuid TEXT UNIQUE, name TEXT UNIQUE )";
            db.execSQL(SQL_CATEGORY);

            String SQL_CREATE_TABLE_PRODUCT_FAVORITE = "CREATE TABLE product_favorite (favorite_id INTEGER PRIMARY KEY AUTOINCREMENT, favorite_product_id VARCHAR NOT NULL)";
            db.execSQL(SQL_CREATE_TABLE_PRODUCT_FAVORITE);

            String SQL_MODIFIER_GROUP = "CREATE TABLE product_modifier_groups (id INTEGER PRIMARY KEY AUTOINCREMENT, product_uuid INTEGER , modifier_group_uuid VARCHAR)";
            db.execSQL(SQL_MODIFIER_GROUP);

            // id is a text PRIMARY KEY, so a second promo with the same id is rejected; type, both
            // dates, both times and title are required.
            String SQL_CREATE_TABLE_PROMO = "CREATE TABLE promo (id VARCHAR PRIMARY KEY , type TEXT NOT NULL, start_date NUMERIC NOT NULL, end_date NUMERIC NOT NULL, start_time TEXT NOT NULL, end_time TEXT NOT NULL, title TEXT NOT NULL, product_id VARCHAR, discount DOUBLE, discount_type TEXT, min_purchase INTEGER, purchase_type TEXT, get_free INTEGER, free_product_id TEXT, is_multiple NUMERIC, day_list TEXT, uuid TEXT,min_qty INT, get_qty INT, buy_at VARCHAR, active INTEGER, category_uuid TEXT)";
            db.execSQL(SQL_CREATE_TABLE_PROMO);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
