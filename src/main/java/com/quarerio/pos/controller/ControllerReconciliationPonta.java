/*
 * Converts rows of a three-column reconciliation table to ModelReconciliationPonta objects and
 * back, through two static helpers that callers use together with a query on allColumns.
 */
package com.quarerio.pos.controller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.quarerio.pos.model.ModelReconciliationPonta;

public class ControllerReconciliationPonta {
    /**
     * Shared projection. It must include the three names that cursorToReconciliationPonta looks
     * up.
     */
    public static String[] allColumns = {
            "id",
            "reconciliation_id",
            "redeem_amount"
    };

    private Context context;

    public ControllerReconciliationPonta(Context context) {
        this.context = context;
    }

    public static ModelReconciliationPonta cursorToReconciliationPonta(Cursor cursor) {
        ModelReconciliationPonta reconciliationPonta = new ModelReconciliationPonta();

        reconciliationPonta.setId(cursor.getInt(cursor.getColumnIndex("id")));
        reconciliationPonta.setReconciliationId(cursor.getInt(cursor.getColumnIndex("reconciliation_id")));
        reconciliationPonta.setRedeemAmount(cursor.getInt(cursor.getColumnIndex("redeem_amount")));

        return reconciliationPonta;
    }

    /**
     * id is not put into the values, so they hold only the two data columns.
     */
    public static ContentValues reconciliationPontaToContentValues(ModelReconciliationPonta modelReconciliationPonta) {
        ContentValues values = new ContentValues();

        values.put("reconciliation_id", modelReconciliationPonta.getReconciliationId());
        // The int amount is widened to a Long, so 500 is stored as 500L.
        values.put("redeem_amount", Long.valueOf(modelReconciliationPonta.getRedeemAmount()));

        return values;
    }
}
