/*
 * Builds the product-side tables of the local SQLite database by running one CREATE TABLE
 * statement after another. The public create method builds a chain of Play Services tasks. Each
 * link posts its statement to the main thread and resolves when that statement has been attempted,
 * and the next link starts only after that. The task it returns completes once the last statement,
 * for custom_product_position, has run. The SQL lives in the private string constants below the
 * methods.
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

public class ProductDatabaseCreateManager {

    /**
     * Table order here is the execution order, because onSuccessTask runs each lambda only after
     * the previous task succeeds. Every step resolves to true, even when its statement threw, so
     * the returned task completes with true once all thirteen statements have been tried.
     */
    public static Task<Boolean> create(SQLiteDatabase db) {
        // Nothing runs yet when this returns: the first statement is only posted to the main
        // looper, and later lambdas, which the Tasks API runs on the main thread by default, post
        // the rest.
        return createTableTask(db, CREATE_TABLE_PRODUCT)
            .onSuccessTask(value -> createTableTask(db, CREATE_TABLE_VARIANT))
            .onSuccessTask(value -> createTableTask(db, CREATE_TABLE_MODIFIER_GROUP))
            .onSuccessTask(value -> createTableTask(db, CREATE_TABLE_MODIFIER))
            .onSuccessTask(value -> createTableTask(db, CREATE_TABLE_VARIANT_DETAIL))
            .onSuccessTask(value -> createTableTask(db, CREATE_TABLE_PRODUCT_VARIANT_DETAIL))
            .onSuccessTask(value -> createTableTask(db, CREATE_TABLE_PRODUCT_VARIANT))
            .onSuccessTask(value -> createTableTask(db, CREATE_TABLE_CATEGORY))
            .onSuccessTask(value -> createTableTask(db, CREATE_TABLE_PRODUCT_FAVORITE))
            .onSuccessTask(value -> createTableTask(db, CREATE_TABLE_PRODUCT_MODIFIER_GROUP))
            .onSuccessTask(value -> createTableTask(db, CREATE_TABLE_PRODUCT_POSITION))
            .onSuccessTask(value -> createTableTask(db, CREATE_TABLE_PROMO))
            .onSuccessTask(value -> createTableTask(db, CREATE_TABLE_PRODUCT_CUSTOM_POSITION));
    }

    @NonNull
    private static Task<Boolean> createTableTask(@NonNull SQLiteDatabase db, @NonNull String table) {
        // One fresh source per statement, so setResult is called exactly once on it and never hits
        // an already-completed source.
        TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        doCreateTable(db, table, source);
        return source.getTask();
    }

    /**
     * A null source means the statement still runs but nobody is told when it finishes. The two
     * calls in this class always pass a non-null source.
     */
    private static void doCreateTable(@NonNull final SQLiteDatabase db,
                                      @NonNull final String table,
                                      @Nullable final TaskCompletionSource<Boolean> source) {
        // Posting to the main looper makes the statement run on the main thread whatever thread
        // calls this. When called from the main thread it runs after the current message returns,
        // not inline.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            try {
                // These statements have no IF NOT EXISTS, so a table that is already present
                // raises SQLiteException, a subclass of android.database.SQLException. It is
                // caught, printed and otherwise ignored.
                db.execSQL(table);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // The result is set outside the try, so a failed statement still resolves the task
            // with true and the chain moves on to the next table.
            if (source != null) {
                source.setResult(true);
            }
        });
    }

    private static final String TAG = "ProductDatabaseCreateManager";
    /**
     * Products table. It declares no primary key and id is a nullable VARCHAR. Money columns are
     * BIGINT, and the flag columns that carry NOT NULL DEFAULT 0 get 0 when an insert leaves them
     * out.
     */
    private static final String CREATE_TABLE_PRODUCT =
        "" +
            "CREATE TABLE " +
            "products" +
            " (" +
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
            "price_before_discount BIGINT," +
            "has_alert_stock BOOLEAN," +
            "alert_stock_limit DOUBLE," +
            "is_sales_by_stock BOOLEAN," +
            "is_commission_active BOOLEAN," +
            "is_commission_mandatory BOOLEAN" +
            ")";

    /**
     * Declares no key or constraint; rows carry only a uuid and a name.
     */
    private static final String CREATE_TABLE_VARIANT = "CREATE TABLE " + "variants" + " (" + "uuid TEXT, " + "name TEXT)";

    /**
     * is_one_option is declared BOOLEAN, which SQLite treats with NUMERIC affinity, so values are
     * stored as numbers such as 0 and 1.
     */
    private static final String CREATE_TABLE_MODIFIER_GROUP =
        "CREATE TABLE " + "modifier_groups" + " (" + "uuid TEXT, " + "name TEXT, " + "is_one_option BOOLEAN)";

    /**
     * id is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert without id gets the next rowid. price
     * is the only NOT NULL column. mod_group_uuid holds text, with no foreign key declared.
     */
    private static final String CREATE_TABLE_MODIFIER =
        "CREATE TABLE " +
            "product_modifiers" +
            " (" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "uuid VARCHAR," +
            "server_id INTEGER, " +
            "product_id INTEGER, " +
            "name VARCHAR, " +
            "display_name VARCHAR, " +
            "price BIGINT NOT NULL," +
            "mod_group_uuid TEXT" +
            ")";

    /**
     * variant_uuid is plain text with no declared reference to the variants table.
     */
    private static final String CREATE_TABLE_VARIANT_DETAIL =
        "CREATE TABLE " +
            "variant_details" +
            " (" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "uuid TEXT , " +
            "variant_uuid TEXT, " +
            "name TEXT" +
            ")";

    /**
     * Pairs a variant_detail_uuid with a product_id, both stored as TEXT.
     */
    private static final String CREATE_TABLE_PRODUCT_VARIANT_DETAIL =
        "CREATE TABLE " +
            "product_variant_details" +
            " (" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "variant_detail_uuid TEXT , " +
            "product_id TEXT" +
            ")";

    /**
     * Same layout as product_variant_details, but pairing a variant_uuid with a product_id.
     */
    private static final String CREATE_TABLE_PRODUCT_VARIANT =
        "CREATE TABLE " +
            "product_variants" +
            " (" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "variant_uuid TEXT , " +
            "product_id TEXT" +
            ")";

    /**
     * The table name is the singular "category", unlike most tables here.
     */
    private static final String CREATE_TABLE_CATEGORY =
        "CREATE TABLE " +
            "category" +
            " (" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "uuid TEXT, " +
            "name TEXT" +
            " )";

    /**
     * favorite_product_id is required. Nothing stops the same product id from appearing on more
     * than one row.
     */
    private static final String CREATE_TABLE_PRODUCT_FAVORITE =
        "CREATE TABLE " +
            "product_favorite" +
            " (" +
            "favorite_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "favorite_product_id VARCHAR NOT NULL)";

    /**
     * product_uuid has INTEGER affinity, so SQLite stores a value that reads as an integer as an
     * integer and any other text as text.
     */
    private static final String CREATE_TABLE_PRODUCT_MODIFIER_GROUP =
        "CREATE TABLE " +
            "product_modifier_groups" +
            " (" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "product_uuid INTEGER , " +
            "modifier_group_uuid VARCHAR" +
            ")";

    /**
     * product_id is INTEGER PRIMARY KEY AUTOINCREMENT, so it aliases the rowid. order_by must be
     * given on insert, and is_custom defaults to 0.
     */
    private static final String CREATE_TABLE_PRODUCT_POSITION =
        "" +
            "CREATE TABLE " +
            "product_position" +
            " (" +
            "product_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "category_product TEXT, " +
            "order_by TEXT NOT NULL, " +
            "asc_dsc TEXT, " +
            "is_custom INTEGER NOT NULL DEFAULT 0" +
            ")";

    /**
     * id is a VARCHAR primary key, so inserting a second row with the same id fails with a
     * constraint error. The seven NOT NULL columns, type through title, must all be supplied.
     */
    private static final String CREATE_TABLE_PROMO =
        "" +
            "CREATE TABLE " +
            "promo" +
            " (" +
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
            "quota_json TEXT)";

    /**
     * custom_id is assigned automatically. product_id must be given, and product_order may be
     * null.
     */
    private static final String CREATE_TABLE_PRODUCT_CUSTOM_POSITION =
        "" +
            "CREATE TABLE " +
            "custom_product_position" +
            " (" +
            "custom_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "category_custom_product TEXT, " +
            "product_id VARCHAR NOT NULL, " +
            "product_order INTEGER" +
            ")";
}
