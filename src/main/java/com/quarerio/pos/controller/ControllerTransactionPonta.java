/*
 * Converts between rows of the transaction_ponta table and ModelTransactionPonta objects, and
 * stores new records. createTransactionPonta turns a model into ContentValues with
 * transactionPontaToContentValues and inserts them through the database handle from
 * HelperDb.openDB. It then queries the new row with the allColumns projection and maps it back
 * with cursorToTransactionPonta. The two static mappers are public, so they can be used on their
 * own with any suitable cursor or model.
 */
package com.quarerio.pos.controller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quarerio.pos.model.ModelTransactionPonta;
import com.quarerio.pos.newpos.database.core.HelperDb;

public class ControllerTransactionPonta {
    /**
     * Used only to open the database in createTransactionPonta.
     */
    private Context context;
    /**
     * Projection for reads; it names every column that cursorToTransactionPonta looks up, so a
     * cursor built with it can always be mapped.
     */
    public static String[] allColumns = {
            "id",
            "order_id",
            "member_id",
            "member_name",
            "transaction_amount_exclude_tax",
            "transaction_amount_include_tax",
            "issue_point",
            "issue_fee",
            "issue_tax",
            "issue_total",
            "redeem_point",
            "redeem_fee",
            "redeem_tax",
            "redeem_total",
            "balance_point",
    };

    public ControllerTransactionPonta(Context context) {
        this.context = context;
    }

    /**
     * Reads only the row the cursor is currently on; the caller must position the cursor first and
     * close it afterwards. Each column is found by name with getColumnIndex, which gives -1 for a
     * column the cursor lacks, so the cursor has to contain all fifteen names listed in
     * allColumns.
     */
    public static ModelTransactionPonta cursorToTransactionPonta(Cursor cursor) {

        ModelTransactionPonta transactionPonta = new ModelTransactionPonta();
        transactionPonta.setId(cursor.getInt(cursor.getColumnIndex("id")));
        transactionPonta.setOrderId(cursor.getInt(cursor.getColumnIndex("order_id")));
        transactionPonta.setMemberId(cursor.getString(cursor.getColumnIndex("member_id")));
        transactionPonta.setMemberName(cursor.getString(cursor.getColumnIndex("member_name")));
        transactionPonta.setTransactionAmountExcludeTax(cursor.getLong(cursor.getColumnIndex("transaction_amount_exclude_tax")));
        transactionPonta.setTransactionAmountIncludeTax(cursor.getLong(cursor.getColumnIndex("transaction_amount_include_tax")));
        transactionPonta.setIssuePoint(cursor.getLong(cursor.getColumnIndex("issue_point")));
        transactionPonta.setIssueFee(cursor.getLong(cursor.getColumnIndex("issue_fee")));
        transactionPonta.setIssueTax(cursor.getLong(cursor.getColumnIndex("issue_tax")));
        transactionPonta.setIssueTotal(cursor.getLong(cursor.getColumnIndex("issue_total")));
        transactionPonta.setRedeemPoint(cursor.getLong(cursor.getColumnIndex("redeem_point")));
        transactionPonta.setRedeemFee(cursor.getLong(cursor.getColumnIndex("redeem_fee")));
        transactionPonta.setRedeemTax(cursor.getLong(cursor.getColumnIndex("redeem_tax")));
        transactionPonta.setRedeemTotal(cursor.getLong(cursor.getColumnIndex("redeem_total")));
        transactionPonta.setBalancePoint(cursor.getLong(cursor.getColumnIndex("balance_point")));

        return transactionPonta;
    }

    /**
     * Copies every field except id, so inserting these values does not set the id from the model.
     * member_id and member_name are stored as strings and the other twelve values as numbers.
     */
    public static ContentValues transactionPontaToContentValues(ModelTransactionPonta transactionPonta) {
        ContentValues values = new ContentValues();
        values.put("order_id", transactionPonta.getOrderId());
        values.put("member_id", transactionPonta.getMemberId());
        values.put("member_name", transactionPonta.getMemberName());
        values.put("transaction_amount_exclude_tax", transactionPonta.getTransactionAmountExcludeTax());
        values.put("transaction_amount_include_tax", transactionPonta.getTransactionAmountIncludeTax());
        values.put("issue_point", transactionPonta.getIssuePoint());
        values.put("issue_fee", transactionPonta.getIssueFee());
        values.put("issue_tax", transactionPonta.getIssueTax());
        values.put("issue_total", transactionPonta.getIssueTotal());
        values.put("redeem_point", transactionPonta.getRedeemPoint());
        values.put("redeem_fee", transactionPonta.getRedeemFee());
        values.put("redeem_tax", transactionPonta.getRedeemTax());
        values.put("redeem_total", transactionPonta.getRedeemTotal());
        values.put("balance_point", transactionPonta.getBalancePoint());

        return values;
    }

    public ModelTransactionPonta createTransactionPonta(ModelTransactionPonta modelTransactionPonta) {
        SQLiteDatabase database = HelperDb.openDB(context);

        ContentValues values = transactionPontaToContentValues(modelTransactionPonta);

        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails; the check
        // below turns a failure into a null result.
        long insertId = database.insert("transaction_ponta", null,
                values);

        ModelTransactionPonta modelTransactionPontaReturn = null;
        if (insertId > 0) {
            // Reads the stored row back instead of returning the input model, so the result
            // carries the id the database holds; for an insertId of 7 the selection is "id = 7".
            Cursor cursor = database.query("transaction_ponta",
                    allColumns, "id = " + insertId, null,
                    null, null, null);

            // An empty cursor leaves the result null; the cursor is closed whether or not a row
            // was found.
            if (cursor.moveToFirst()) {
                modelTransactionPontaReturn = cursorToTransactionPonta(cursor);
            }
            cursor.close();
        }

        return modelTransactionPontaReturn;
    }

}
