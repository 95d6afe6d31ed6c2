/*
 * Stores cash in and cash out entries in the "cash_in_out" SQLite table and turns rows back into
 * ModelCashInOut objects. Every method opens the database through HelperDb.openDB with the stored
 * context. Reads, and the fetch after an insert, go through cursorToCashInOut, which finds each
 * column by name. A reconcile id of zero or less is written as NULL, and getCashInOutByReconcileId
 * reads zero or less as a request for those NULL rows, so writes and queries agree on what an
 * unreconciled entry looks like.
 */
package com.quarerio.pos.controller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quarerio.pos.model.ModelCashInOut;
import com.quarerio.pos.newpos.database.core.HelperDb;

import java.util.ArrayList;

public class ControllerCashInOut {
    private Context context;
    /**
     * Projection used by every query; it must list each column cursorToCashInOut looks up, because
     * getColumnIndex gives -1 for a column that was not selected.
     */
    private String[] allColumns = { "id", "operator", "timestamp", "type", "amount", "notes", "reconcile_id" };

    public ControllerCashInOut(Context context) {
        this.context = context;
    }

    /**
     * Reads only the row the cursor is already on and never moves it, so the caller must position
     * the cursor first.
     */
    private ModelCashInOut cursorToCashInOut(Cursor cursor) {
        ModelCashInOut cashInOut = new ModelCashInOut();
        cashInOut.setId(cursor.getInt(cursor.getColumnIndex("id")));
        cashInOut.setOperator(cursor.getString(cursor.getColumnIndex("operator")));
        cashInOut.setTimestamp(cursor.getLong(cursor.getColumnIndex("timestamp")));
        cashInOut.setType(cursor.getString(cursor.getColumnIndex("type")));
        cashInOut.setAmount(cursor.getLong(cursor.getColumnIndex("amount")));
        cashInOut.setNotes(cursor.getString(cursor.getColumnIndex("notes")));
        cashInOut.setReconcileId(cursor.getInt(cursor.getColumnIndex("reconcile_id")));
        return cashInOut;
    }

    /**
     * Inserts the entry, then reads the row back so the returned object carries the id the
     * database assigned; the id of the passed object is never written. Returns null when the
     * insert fails (insert returns -1) or the read-back throws.
     */
    public ModelCashInOut createCashInOut(ModelCashInOut cashInOut) {
        ContentValues values = new ContentValues();
        values.put("operator", cashInOut.getOperator());
        values.put("timestamp", cashInOut.getTimestamp());
        values.put("type", cashInOut.getType());
        values.put("amount", cashInOut.getAmount());
        values.put("notes", cashInOut.getNotes());
        // Zero or negative ids become SQL NULL, so an entry saved with reconcile id 0 is later
        // found by getCashInOutByReconcileId(0).
        values.put("reconcile_id", cashInOut.getReconcileId() > 0 ? cashInOut.getReconcileId() : null);

        SQLiteDatabase database = HelperDb.openDB(context);
        long insertId = database.insert("cash_in_out", null, values);
        ModelCashInOut new_cashInOut = null;
        if (insertId > 0) {
            Cursor cursor = null;
            try {
                // Selects the new row by the id returned from insert, so the returned object
                // reflects what was stored.
                cursor = database.query("cash_in_out", allColumns, "id = " + insertId, null, null, null, null);
                cursor.moveToFirst();
                new_cashInOut = cursorToCashInOut(cursor);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return new_cashInOut;
    }

    /**
     * Only the id of the passed object is used. An id that matches no row deletes nothing and
     * raises no error.
     */
    public void deleteCashInOut(ModelCashInOut cashInOut) {
        int id = cashInOut.getId();
        HelperDb.openDB(context).delete("cash_in_out", "id = " + id, null);
    }

    /**
     * No selection or ordering, so rows come back in whatever order SQLite returns them. On an
     * empty table moveToFirst fails and leaves the cursor after the last row, so the loop never
     * runs and an empty list is returned.
     */
    public ArrayList<ModelCashInOut> getAllCashInOut() {
        ArrayList<ModelCashInOut> listCashInOut = new ArrayList<>();

        SQLiteDatabase database = HelperDb.openDB(context);
        Cursor cursor = database.query("cash_in_out", allColumns, null, null, null, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            ModelCashInOut cashInOut = cursorToCashInOut(cursor);
            listCashInOut.add(cashInOut);
            cursor.moveToNext();
        }
        cursor.close();
        return listCashInOut;
    }

    /**
     * The id is bound as an argument and the query is limited to one row; returns null when no row
     * has that id.
     */
    public ModelCashInOut getCashInOutById(int id) {
        SQLiteDatabase database = HelperDb.openDB(context);
        String[] args = { String.valueOf(id) };
        Cursor cursor = database.query("cash_in_out", allColumns, "id = ?", args, null, null, null, "1");
        ModelCashInOut cashInOut = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                cashInOut = cursorToCashInOut(cursor);
            }
            cursor.close();
        }
        return cashInOut;
    }

    /**
     * Example: reconcileId 5 selects rows with reconcile_id = 5, while 0 or -1 keeps the IS NULL
     * selection below and returns the unreconciled entries.
     */
    public ArrayList<ModelCashInOut> getCashInOutByReconcileId(int reconcileId) {
        ArrayList<ModelCashInOut> listCashInOut = new ArrayList<>();

        // Entries not yet reconciled have no reconcile id
        String selection = "reconcile_id IS NULL";
        String[] selectionArgs = null;
        if (reconcileId > 0) {
            selection = "reconcile_id = ?";
            selectionArgs = new String[] { String.valueOf(reconcileId) };
        }

        SQLiteDatabase database = HelperDb.openDB(context);
        Cursor cursor = database.query("cash_in_out", allColumns, selection, selectionArgs, null, null, null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            ModelCashInOut cashInOut = cursorToCashInOut(cursor);
            listCashInOut.add(cashInOut);
            cursor.moveToNext();
        }
        cursor.close();
        return listCashInOut;
    }

    /**
     * Overwrites every column of the row with the matching id, id included with its own value,
     * using the same NULL rule for reconcile id as createCashInOut.
     */
    public void updateCashInOut(ModelCashInOut cashInOut) {
        int id = cashInOut.getId();

        ContentValues values = new ContentValues();
        values.put("id", cashInOut.getId());
        values.put("operator", cashInOut.getOperator());
        values.put("timestamp", cashInOut.getTimestamp());
        values.put("type", cashInOut.getType());
        values.put("amount", cashInOut.getAmount());
        values.put("notes", cashInOut.getNotes());
        values.put("reconcile_id", cashInOut.getReconcileId() > 0 ? cashInOut.getReconcileId() : null);

        String[] args = { String.valueOf(id) };
        HelperDb.openDB(context).update("cash_in_out", values, "id = ?", args);
    }
}
