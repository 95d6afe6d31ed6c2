/*
 * Links installment records to reconciliations through the reconciliation_installments table,
 * whose rows hold an installment uuid, a local recon_id and a recon_server_id. values and
 * cursorData map ModelReconciliationInstallment rows for the base class, and createData passes
 * inserts straight to it. For reporting, the two-argument getAllDataByReconId joins the link table
 * with transaction_installments and orders to build full ModelInstallments, while the one-argument
 * version returns only the linked installment uuids. Every read calls read() first and closes its
 * cursor in a finally block.
 */
package com.quarerio.pos.newpos.database.controller.dbpawoon;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.quarerio.pos.helper.HelperCallBack;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.database.core.BaseDao;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.installments.ModelInstallments;
import com.quarerio.pos.newpos.model.installments.ModelReconciliationInstallment;

import java.util.ArrayList;
import java.util.List;

public class ControllerReconciliationInstallments extends BaseDao<ModelReconciliationInstallment> {

    private Context context;
    private HttpConnectionManager httpConnectionManager;
    private HelperCallBack helperCallBack;

    public ControllerReconciliationInstallments(Context context) {
        super(context);
        this.context = context;
        this.tableName = "reconciliation_installments";
        // Column list for the link table; the join query does not use it.
        this.allColumn = new String[]{"id",
                "uuid",
                "recon_id",
                "recon_server_id"};
    }

    /**
     * Expects the projection of the join in getAllDataByReconId, since order_id,
     * down_payment_amount, installment_period and customer_name come from the other tables. There
     * is no catch here, so a failing column read ends the caller's loop inside its try.
     */
    public ModelInstallments cursorToInstallmentReconcile(Cursor cursor) {
        ModelInstallments data = new ModelInstallments();
        data.setOrderId(cursor.getInt(cursor.getColumnIndex("order_id")));
        data.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
        data.setReconId(cursor.getInt(cursor.getColumnIndex("recon_id")));
        data.setDpAmount(cursor.getDouble(cursor.getColumnIndex("down_payment_amount")));
        data.setAmount(cursor.getDouble(cursor.getColumnIndex("amount")));
        data.setInstallmentNumber(cursor.getInt(cursor.getColumnIndex("installment_period")));
        data.setCustomerName(cursor.getString(cursor.getColumnIndex("customer_name")));
        data.setCustomerName(cursor.getString(cursor.getColumnIndex("customer_name")));
        return data;
    }

    /**
     * Both joins are LEFT JOINs, but the WHERE clause tests columns of reconciliation_installments
     * and orders, so only installments that are linked to this reconciliation and belong to an
     * order with the given server_id are returned.
     */
    public ArrayList<ModelInstallments> getAllDataByReconId(int reconciliationId, String serverId) {
        this.read();
        ArrayList<ModelInstallments> all = new ArrayList<>();

        String Query2 = "SELECT "
                + "transaction_installments.uuid , "
                + "transaction_installments.amount , "
                + "transaction_installments.down_payment_amount , "
                + "transaction_installments.installment_period , "
                + "reconciliation_installments.recon_id , "
                + "orders.customer_name , "
                + "transaction_installments.order_id , "
                + "orders.server_id"
                + " FROM transaction_installments"
                + " LEFT JOIN reconciliation_installments ON reconciliation_installments.uuid = transaction_installments.uuid"
                + " LEFT JOIN orders ON orders.id = transaction_installments.order_id"
                + " WHERE reconciliation_installments.recon_id = " + "'" + reconciliationId + "'"
                + " AND orders.server_id = ?"
        ;


        // Logs the whole query text before it runs.
        HelperLog.d("[ControllerProductModifiersV2]Rina rawQuery" +"\n" + Query2);
        Cursor cursor = null;

        try {
            // serverId is bound to the single ? placeholder; the reconciliation id is already part
            // of the text.
            cursor = this.database.rawQuery(Query2, new String[]{serverId});
            // On an empty result moveToFirst fails and isAfterLast is true, so the loop does not
            // run and an empty list is returned.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ModelInstallments data = cursorToInstallmentReconcile(cursor);
                all.add(data);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // After an error the list keeps the rows mapped before the failure.
            HelperLog.d("[ControllerProductModifiersV2] SQL Error: "+e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return all;

    }

    @Override
    public long createData(ModelReconciliationInstallment data) {
        return super.createData(data);
    }

    /**
     * Reads through sourceCursor, so the caller must point it at the current row first, as
     * getAllDataByReconId(int) does with setCursor.
     */
    @Override
    public ModelReconciliationInstallment cursorData() {
        ModelReconciliationInstallment data = new ModelReconciliationInstallment();
        data.setUuid(sourceCursor.getCursorString("uuid"));
        data.setReconId(sourceCursor.getCursorInt("recon_id"));
        data.setReconServerId(sourceCursor.getCursorString("recon_server_id"));
        return data;
    }

    @Override
    public ContentValues values(ModelReconciliationInstallment data) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("uuid", data.getUuid());
        contentValues.put("recon_id", data.getReconId());
        contentValues.put("recon_server_id", data.getReconServerId());
        return contentValues;
    }

    /**
     * The first query argument asks for DISTINCT, applied over all four columns including id. Each
     * row is loaded into sourceCursor and mapped with cursorData, then only the uuids are kept, in
     * row order; a uuid linked in two rows appears twice.
     */
    public List<String> getAllDataByReconId(int reconId) {
        this.read();
        String selection = "recon_id = " + "'" +reconId + "'";
        ArrayList<ModelReconciliationInstallment> all = new ArrayList<ModelReconciliationInstallment>();
        Cursor cursor = null;

        try {
            cursor = this.database.query(true,this.tableName, this.allColumn, selection, null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    this.sourceCursor.setCursor(cursor);
                    ModelReconciliationInstallment data = this.cursorData();
                    all.add(data);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // sourceCursor was given the same cursor in the loop, so this closes it again through
            // the shared holder.
            if (this.sourceCursor != null && this.sourceCursor.getCursor() != null) {
                this.sourceCursor.getCursor().close();
            }
        }
        List<String> allIds = new ArrayList<String>();
        for (ModelReconciliationInstallment  data : all) {
            allIds.add(data.getUuid());
        }
        return allIds;
    }
}
