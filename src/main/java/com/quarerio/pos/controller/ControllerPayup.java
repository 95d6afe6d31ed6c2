/*
 * Maps rows of the SQLite table "tbfinance" to BeanPayupTransaction objects and back.
 * dbWriteTransaction inserts a row and reads it back, and dbGetAllTransactions reads every row.
 * Both go through mDb, and cursorToComment decodes their rows by column position.
 */
package com.quarerio.pos.controller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.quarerio.pos.bean.BeanPayupTransaction;
import com.quarerio.pos.helper.ERPDB;
import com.quarerio.pos.helper.HelperPayupDb;

import java.util.ArrayList;
import java.util.List;

public class ControllerPayup {

    // Database fields
    private SQLiteDatabase mDb;
    private HelperPayupDb mDbHelper;
    /**
     * The order here matches cursorToComment's positional reads: index 0 is the integer _id, and 1
     * to 5 are strings.
     */
    private String[] allColumns = {
            "_id",
            "IDTransaksi",
            "IDMerchant",
            "Amount",
            "Status",
            "TRansID"
    };

    private ERPDB mErpDb;
    private static final String TAG = "ERPDbAdapter";
    private final String PATH_DB = "/storage/sdcard0/Android/data/dBERP";

    public ControllerPayup(Context context) {

        mDbHelper = new HelperPayupDb(context);

        mErpDb = new ERPDB(context);

    }

    /**
     * Only writes a log line; it does not open a database or assign mDb.
     */
    public void dbOpen() throws SQLException {
        Log.d("PosApp","[ControllerPayup] [dbOpen]");
    }

    public void dbClose() {
        mDbHelper.close();
    }

    /**
     * The column order must match both allColumns and the BeanPayupTransaction constructor's
     * parameter order.
     */
    private BeanPayupTransaction cursorToComment(Cursor cursor) {
        BeanPayupTransaction comment = new BeanPayupTransaction(  cursor.getInt(0),    cursor.getString(1),      cursor.getString(2),    cursor.getString(3),    cursor.getString(4), cursor.getString(5));

        return comment;
    }

    public BeanPayupTransaction dbWriteTransaction(BeanPayupTransaction value) {

        ContentValues values = new ContentValues();
        values.put("IDTransaksi", value.getIdTransaksi());
        values.put("IDMerchant", value.getIdMerchant());
        values.put("Amount", value.getAmount());
        values.put("Status", value.getStatus());
        values.put("TRansID", value.getTransId());

        long insertId = mDb.insert("tbfinance", null,
                values);
        // insert returns −1 on failure, and the caller then gets null. Otherwise the row is
        // re-read by its new _id so the returned object carries the generated id.
        if (insertId == -1) {
            return null;
        }
        Cursor cursor = mDb.query("tbfinance",
                allColumns, "_id = " + insertId, null,
                null, null, null);
        cursor.moveToFirst();
        BeanPayupTransaction writeTransaksi = cursorToComment(cursor);
        cursor.close();
        return writeTransaksi;
    }

    public List<BeanPayupTransaction> dbGetAllTransactions() {
        List<BeanPayupTransaction> transactions = new ArrayList<BeanPayupTransaction>();

        Cursor cursor = mDb.query("tbfinance",
                allColumns, null, null, null, null, null);

        // On an empty table the cursor is already after the last row, so an empty list is
        // returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            BeanPayupTransaction comment = cursorToComment(cursor);
            transactions.add(comment);
            cursor.moveToNext();
        }
        // Make sure to close the cursor
        cursor.close();
        return transactions;
    }

}
