/*
 * Writes and reads payment rows in HelperPayupDb's table. open must be called before any other
 * method, because only open creates the helper and the database handle. close releases the helper.
 */
package com.quarerio.pos.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Rows of the PAYUP payment app in the "tbfinance" table of HelperPayupDb: one per order, read by
 * that app to take the payment.
 */
public class ERPDB {
    private final Context mContext;
    private HelperPayupDb mDbHelper;
    /**
     * Stays null until open(); each query method uses it directly.
     */
    private SQLiteDatabase mDb;

    public ERPDB(Context context) {
        this.mContext = context;
    }

    public ERPDB open() {
        mDbHelper = new HelperPayupDb(mContext);
        mDb = mDbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        if (mDbHelper != null) {
            mDbHelper.close();
        }
    }

    public long createERP(String idTransaksi, String idMerchant, String amount, String status, String transId) {
        ContentValues values = new ContentValues();
        values.put(HelperPayupDb.KEY_IDTRANSAKSI, idTransaksi);
        values.put(HelperPayupDb.KEY_IDMERCHANT, idMerchant);
        values.put(HelperPayupDb.KEY_AMOUNT, amount);
        values.put(HelperPayupDb.KEY_STATUS, status);
        values.put(HelperPayupDb.KEY_TRANSID, transId);
        // Returns the new row id, or -1 when SQLite cannot insert the row.
        return mDb.insert(HelperPayupDb.SQLITE_TABLE, null, values);
    }

    /**
     * Returns the number of rows changed.
     */
    public long updateERP(int id, String idTransaksi, String idMerchant, String amount, String status, String transId) {
        ContentValues values = new ContentValues();
        values.put(HelperPayupDb.KEY_IDTRANSAKSI, idTransaksi);
        values.put(HelperPayupDb.KEY_IDMERCHANT, idMerchant);
        values.put(HelperPayupDb.KEY_AMOUNT, amount);
        values.put(HelperPayupDb.KEY_STATUS, status);
        values.put(HelperPayupDb.KEY_TRANSID, transId);
        // Every column except the row id is overwritten, so each field must be passed, not only
        // the changed ones. A row id with no match gives 0.
        return mDb.update(HelperPayupDb.SQLITE_TABLE, values, HelperPayupDb.KEY_ROWID + " = ?", new String[]{String.valueOf(id)});
    }

    /**
     * The cursor stands on the first matching row, if any.
     */
    public Cursor fetchERPByTRansID(String transId) {
        Cursor cursor = mDb.query(HelperPayupDb.SQLITE_TABLE,
                new String[]{HelperPayupDb.KEY_ROWID, HelperPayupDb.KEY_IDTRANSAKSI, HelperPayupDb.KEY_IDMERCHANT,
                        HelperPayupDb.KEY_AMOUNT, HelperPayupDb.KEY_STATUS, HelperPayupDb.KEY_TRANSID},
                HelperPayupDb.KEY_TRANSID + " = ?", new String[]{transId}, null, null, null);
        // moveToFirst returns false when no row matches, leaving the cursor before the first row.
        // The cursor stays open, and the caller must close it.
        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }

    /**
     * Highest row id so far, 0 when the table is empty.
     */
    public int getLastInsertedId() {
        Cursor cursor = mDb.rawQuery("SELECT MAX(" + HelperPayupDb.KEY_ROWID + ") FROM " + HelperPayupDb.SQLITE_TABLE, null);
        int id = 0;
        // An aggregate query always returns one row, so this branch runs even on an empty table.
        if (cursor.moveToFirst()) {
            id = cursor.getInt(0);
        }
        cursor.close();
        return id;
    }
}
