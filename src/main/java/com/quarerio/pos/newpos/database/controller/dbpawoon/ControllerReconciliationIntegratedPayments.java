/*
 * Stores and reads the integrated payment totals of a reconciliation, each a
 * ReconIntegratedPayments with reconciliation id, method and amount, in the
 * reconciliation_integrated_payments table. The static helpers turn objects into content values
 * and cursor rows into objects; values reuses the static builder, and cursorData maps the shared
 * sourceCursor row for the base class. getAllIntegratedPaymentsByReconId reads one
 * reconciliation's rows and returns them as a list.
 */
package com.quarerio.pos.newpos.database.controller.dbpawoon;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.quarerio.pos.newpos.database.core.BaseDao;
import com.quarerio.pos.newpos.model.reconcCustomIntegrations.ReconIntegratedPayments;

import java.util.ArrayList;

public class ControllerReconciliationIntegratedPayments extends BaseDao<ReconIntegratedPayments> {

    /**
     * Projection for this table; id is selected but not mapped.
     */
    public static final String[] allColumns = {"id",
            "reconciliation_id",
            "method",
            "amount"
    };

    private Context context;
    public ControllerReconciliationIntegratedPayments(Context context){
        super(context);
        this.context = context;
        this.tableName = "reconciliation_integrated_payments";
        this.allColumn = allColumns;
    }

    /**
     * Single source of the column mapping, since values delegates here; no id is put.
     */
    public static ContentValues createReconIntegratedPayments(ReconIntegratedPayments source){
        ContentValues contentValues = new ContentValues();
        contentValues.put("reconciliation_id", source.getReconId());
        contentValues.put("method", source.getMethod());
        contentValues.put("amount", source.getMAmount());
        return contentValues;
    }

    /**
     * There is no catch here, so a failing column read throws to the caller, where
     * getAllIntegratedPaymentsByReconId prints it.
     */
    public static ReconIntegratedPayments cursorToReconIntegratedPayments(Cursor cursor) {
        ReconIntegratedPayments paymentCustom = new ReconIntegratedPayments();
        paymentCustom.setMAmount(cursor.getLong(cursor.getColumnIndex("amount")));
        paymentCustom.setMethod(cursor.getString(cursor.getColumnIndex("method")));
        paymentCustom.setReconId(cursor.getInt(cursor.getColumnIndex("reconciliation_id")));
        return paymentCustom;
    }

    /**
     * The id goes into the text in quotes: 12 gives reconciliation_id = '12'. The table name is
     * written out and must match tableName. An empty result gives an empty list, and an error
     * returns the rows mapped so far.
     */
    public ArrayList<ReconIntegratedPayments> getAllIntegratedPaymentsByReconId(int reconciliationId) {
        this.read();
        ArrayList<ReconIntegratedPayments> all = new ArrayList<>();
        String selection = "reconciliation_id = '" + reconciliationId+ "'";
        Cursor cursor = null;

        try {
            cursor = this.database.query("reconciliation_integrated_payments", allColumns, selection, null, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ReconIntegratedPayments acc = cursorToReconIntegratedPayments(cursor);
                all.add(acc);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return all;

    }

    /**
     * Maps the row sourceCursor points at; the caller must set that cursor first.
     */
    @Override
    public ReconIntegratedPayments cursorData(){
        ReconIntegratedPayments data = new ReconIntegratedPayments();
        data.setMAmount(sourceCursor.getCursorLong("amount"));
        data.setMethod(sourceCursor.getCursorString("method"));
        data.setReconId(sourceCursor.getCursorInt("reconciliation_id"));
        return data;
    }

    @Override
    public ContentValues values(ReconIntegratedPayments source) {
        return createReconIntegratedPayments(source);
    }

    /**
     * Empty: each query opens the connection through read().
     */
    public void open() throws SQLiteException {

    }

    public void close(){

    }

}
