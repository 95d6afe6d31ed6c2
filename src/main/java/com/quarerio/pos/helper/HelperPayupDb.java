/*
 * Defines a SQLite database with one table: an autoincrement row id and five TEXT columns, named
 * by the KEY_ constants. The helper and open() each use a DatabaseContext built from the same ctx
 * and the same database name, but open() goes straight to openOrCreateDatabase, bypassing onCreate
 * and onUpgrade. Raising DATABASE_VERSION makes onUpgrade drop the table and create it again.
 */
package com.quarerio.pos.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class HelperPayupDb extends SQLiteOpenHelper {
    public final static String KEY_ROWID = "_id";
    public final static String KEY_IDTRANSAKSI = "IDTransaksi";
    public final static String KEY_IDMERCHANT = "IDMerchant";
    public final static String KEY_AMOUNT = "Amount";
    public final static String KEY_STATUS = "Status";
    public final static String KEY_TRANSID = "TRansID";

    private static final String DATABASE_NAME = "dBERP";
    public static final String SQLITE_TABLE = "tbfinance";
    private static final String SQL_CREATE_TABLES =
            "CREATE TABLE " + SQLITE_TABLE + " (" +
                    KEY_ROWID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    KEY_IDTRANSAKSI + " TEXT, " +
                    KEY_IDMERCHANT + " TEXT, " +
                    KEY_AMOUNT + " TEXT, " +
                    KEY_STATUS + " TEXT, " +
                    KEY_TRANSID + " TEXT" +
                    ")";

    private static final String SQL_DELETE_TABLES =
            "DROP TABLE IF EXISTS " + SQLITE_TABLE;

    private static final int DATABASE_VERSION = 1;
    private Context mContext;

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d("Quarerio", "[HelperPayupDb] [onCreate]");
        db.execSQL(SQL_CREATE_TABLES);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping before onCreate discards every stored row on each version increase.
        db.execSQL(SQL_DELETE_TABLES);
        onCreate(db);
    }

    public SQLiteDatabase open() {
        // openOrCreateDatabase does not run onCreate, so the table exists only after the database
        // has been opened at least once through this helper's getReadableDatabase or
        // getWritableDatabase.
        return mContext.openOrCreateDatabase(DATABASE_NAME, Context.MODE_APPEND, null);
    }

    public HelperPayupDb(Context ctx) {
        super(new DatabaseContext(ctx), DATABASE_NAME, null, DATABASE_VERSION);
        mContext = new DatabaseContext(ctx);
    }
}
