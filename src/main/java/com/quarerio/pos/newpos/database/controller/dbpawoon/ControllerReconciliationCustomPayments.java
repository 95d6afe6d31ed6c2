/*
 * Stores and reads the payments of a reconciliation, each a ReconCustomPayments, in the
 * reconciliation_payments table. Two static helpers convert between objects and rows, and the
 * base-class overrides values and cursorData do the same jobs for the generic BaseDao path,
 * cursorData reading from the shared sourceCursor. getAllCustomPaymentsByReconId queries one
 * reconciliation's rows and maps them with cursorToReconCustomPayments.
 */
package com.quarerio.pos.newpos.database.controller.dbpawoon;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.quarerio.pos.newpos.database.core.BaseDao;
import com.quarerio.pos.newpos.model.reconcCustomIntegrations.ReconCustomPayments;

import java.util.ArrayList;

public class ControllerReconciliationCustomPayments extends BaseDao<ReconCustomPayments> {

    /**
     * Projection for this table; id is selected but the mappers do not read it.
     */
    public static final String[] allColumns = {"id",
            "payment_method_uuid",
            "reconciliation_id",
            "method",
            "amount"
    };

    /**
     * Same column set without payment_method_uuid, matching what cursorToReconIntegratedPayments
     * reads.
     */
    public static final String[] allColumnsIntegrated = {"id",
            "reconciliation_id",
            "method",
            "amount"
    };

    private Context context;
    public ControllerReconciliationCustomPayments(Context context){
        super(context);
        this.context = context;
        this.tableName = "reconciliation_payments";
        this.allColumn = allColumns;
    }

    /**
     * Same mapping as values; no id is put, so the caller does not supply one.
     */
    public static ContentValues createReconCustomPayments(ReconCustomPayments source){
        ContentValues contentValues = new ContentValues();
        contentValues.put("payment_method_uuid", source.getUuid());
        contentValues.put("reconciliation_id", source.getReconId());
        contentValues.put("method", source.getMethod());
        contentValues.put("amount", source.getMAmount());
        return contentValues;
    }

    /**
     * Any exception while reading a column is printed and turns the whole result into null, so
     * callers must allow null list entries.
     */
    public static ReconCustomPayments cursorToReconCustomPayments(Cursor cursor) {
        ReconCustomPayments paymentCustom = new ReconCustomPayments();
        try {
            paymentCustom.setUuid(cursor.getString(cursor.getColumnIndex("payment_method_uuid")));
            paymentCustom.setMAmount(cursor.getLong(cursor.getColumnIndex("amount")));
            paymentCustom.setMethod(cursor.getString(cursor.getColumnIndex("method")));
            paymentCustom.setReconId(cursor.getInt(cursor.getColumnIndex("reconciliation_id")));
        } catch (Exception e) {
            e.printStackTrace();
            paymentCustom = null;
        }
        return paymentCustom;
    }

    /**
     * Reads everything except the uuid, so it also works on a projection like allColumnsIntegrated
     * that lacks that column.
     */
    public static ReconCustomPayments cursorToReconIntegratedPayments(Cursor cursor) {
        ReconCustomPayments paymentCustom = new ReconCustomPayments();
        try {
            paymentCustom.setMAmount(cursor.getLong(cursor.getColumnIndex("amount")));
            paymentCustom.setMethod(cursor.getString(cursor.getColumnIndex("method")));
            paymentCustom.setReconId(cursor.getInt(cursor.getColumnIndex("reconciliation_id")));
        } catch (Exception e) {
            e.printStackTrace();
            paymentCustom = null;
        }
        return paymentCustom;
    }

    /**
     * The table name is written out here instead of using tableName, so the two must stay equal.
     * If the result is empty, moveToFirst fails and isAfterLast is true at once, so an empty list
     * comes back; a failure partway through returns the rows collected so far.
     */
    public ArrayList<ReconCustomPayments> getAllCustomPaymentsByReconId(int reconciliationId) {
        this.read();
        ArrayList<ReconCustomPayments> all = new ArrayList<>();
        String selection = "reconciliation_id = '" + reconciliationId+ "'";
        Cursor cursor = null;

        try {
            cursor = this.database.query("reconciliation_payments", allColumns, selection, null, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ReconCustomPayments acc = cursorToReconCustomPayments(cursor);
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
     * Reads the row that the base class's sourceCursor currently points at. Unlike
     * cursorToReconCustomPayments, a failure returns the partly filled object rather than null.
     */
    @Override
    public ReconCustomPayments cursorData(){
        ReconCustomPayments data = new ReconCustomPayments();
        try {
            data.setUuid(sourceCursor.getCursorString("payment_method_uuid"));
            data.setMAmount(sourceCursor.getCursorLong("amount"));
            data.setMethod(sourceCursor.getCursorString("method"));
            data.setReconId(sourceCursor.getCursorInt("reconciliation_id"));
        } catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public ContentValues values(ReconCustomPayments source) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("payment_method_uuid", source.getUuid());
        contentValues.put("reconciliation_id", source.getReconId());
        contentValues.put("method", source.getMethod());
        contentValues.put("amount", source.getMAmount());
        return contentValues;
    }

    /**
     * Empty on purpose: connections are opened by read() in each query method.
     */
    public void open() throws SQLiteException {

    }

    public void close(){

    }

}
