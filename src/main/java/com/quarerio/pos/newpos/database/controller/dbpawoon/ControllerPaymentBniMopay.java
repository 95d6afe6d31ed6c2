/*
 * Persists BNI Mopay payment records in the payment_bni_yap table, handing its table name and
 * column list to the base DAO in the constructor. values() and cursorData() convert between the
 * model and a row, with cursorData() reading through the inherited sourceCursor.
 * createPaymentBniMopay inserts a record, rewrites its tid from the terminal id and the new row
 * id, then reads the stored row back. For that read it uses cursorToPaymentBniMopay, which maps
 * the same twenty columns straight from a Cursor.
 */
package com.quarerio.pos.newpos.database.controller.dbpawoon;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.quarerio.pos.newpos.database.core.BaseDao;
import com.quarerio.pos.newpos.model.bni.ModelPaymentBniMopay;

/**
 * A controller for managing BNI Mopay Payments
 */

public class ControllerPaymentBniMopay extends BaseDao<ModelPaymentBniMopay> {

    /**
     * Twenty columns shared with the base class through allColumn and used by the read-back query
     * in createPaymentBniMopay; both mapping methods read exactly these names.
     */
    private String[] allColumns = {
            "id",
            "mid",
            "tid",
            "amount",
            "status",
            "app_accounts_payment_id",
            "mvisa_transaction_id",
            "account_id",
            "merchant_pan",
            "merchant_pan_raw",
            "merchant_name",
            "payment_amount",
            "payment_amount_fee",
            "transaction_date",
            "consumer_name",
            "consumer_pan",
            "consumer_pan_raw",
            "created_date",
            "updated_date",
            "terminal_id"
    };

    private Context context;

    /**
     * Stores the table name and column list in the inherited tableName and allColumn fields, which
     * the base class reads for this table.
     */
    public ControllerPaymentBniMopay(Context context) {
        super(context);
        this.context = context;
        this.tableName = "payment_bni_yap";
        this.allColumn = allColumns;
    }

    @Override
    public ContentValues values(ModelPaymentBniMopay paymentBNI) {
        ContentValues values = new ContentValues();
        // An id of zero or less is left out so SQLite assigns the key on insert; a positive id is
        // written as given.
        if (paymentBNI.getId() > 0) {
            values.put("id", paymentBNI.getId());
        }
        values.put("mid", paymentBNI.getMid());
        values.put("tid", paymentBNI.getTid());
        values.put("amount", paymentBNI.getAmount());
        values.put("status", paymentBNI.getStatus());
        values.put("app_accounts_payment_id", paymentBNI.getAppAccountPaymentId());
        values.put("mvisa_transaction_id", paymentBNI.getmVisaTransactionId());
        values.put("account_id", paymentBNI.getAccountId());
        values.put("merchant_pan", paymentBNI.getMerchantPan());
        values.put("merchant_pan_raw", paymentBNI.getMerchantPanRaw());
        values.put("merchant_name", paymentBNI.getMerchantName());
        values.put("payment_amount", paymentBNI.getPaymentAmount());
        values.put("payment_amount_fee", paymentBNI.getPaymentAmountFee());
        values.put("transaction_date", paymentBNI.getTransactionDate());
        values.put("consumer_name", paymentBNI.getConsumerName());
        values.put("consumer_pan", paymentBNI.getConsumerPan());
        values.put("consumer_pan_raw", paymentBNI.getConsumerPanRaw());
        values.put("created_date", paymentBNI.getCreatedDate());
        values.put("updated_date", paymentBNI.getUpdatedDate());
        values.put("terminal_id", paymentBNI.getTerminalId());
        return values;
    }

    @Override
    public ModelPaymentBniMopay cursorData() {
        ModelPaymentBniMopay item = new ModelPaymentBniMopay();
        // The three amounts and the three dates are read as longs, id as an int, and every other
        // field as text.
        item.setId(sourceCursor.getCursorInt("id"));
        item.setMid(sourceCursor.getCursorString("mid"));
        item.setTid(sourceCursor.getCursorString("tid"));
        item.setAmount(sourceCursor.getCursorLong("amount"));
        item.setStatus(sourceCursor.getCursorString("status"));
        item.setAppAccountPaymentId(sourceCursor.getCursorString("app_accounts_payment_id"));
        item.setmVisaTransactionId(sourceCursor.getCursorString("mvisa_transaction_id"));
        item.setAccountId(sourceCursor.getCursorString("account_id"));
        item.setMerchantPan(sourceCursor.getCursorString("merchant_pan"));
        item.setMerchantPanRaw(sourceCursor.getCursorString("merchant_pan_raw"));
        item.setMerchantName(sourceCursor.getCursorString("merchant_name"));
        item.setPaymentAmount(sourceCursor.getCursorLong("payment_amount"));
        item.setPaymentAmountFee(sourceCursor.getCursorLong("payment_amount_fee"));
        item.setTransactionDate(sourceCursor.getCursorLong("transaction_date"));
        item.setConsumerName(sourceCursor.getCursorString("consumer_name"));
        item.setConsumerPan(sourceCursor.getCursorString("consumer_pan"));
        item.setConsumerPanRaw(sourceCursor.getCursorString("consumer_pan_raw"));
        item.setCreatedDate(sourceCursor.getCursorLong("created_date"));
        item.setUpdatedDate(sourceCursor.getCursorLong("updated_date"));
        item.setTerminalId(sourceCursor.getCursorString("terminal_id"));
        return item;
    }

    /**
     * To create payment bni mopay
     * @param paymentBniMopay
     * @return @ModelPaymentBniMopay
     * */
    public ModelPaymentBniMopay createPaymentBniMopay(ModelPaymentBniMopay paymentBniMopay) {
        // Runs four steps on the write connection: insert, build the tid, update the row, read it
        // back. For example, with terminal id T1 and new row id 7, string concatenation makes the
        // tid T17.
        ModelPaymentBniMopay item = null;
        write();
        ContentValues values = values(paymentBniMopay);
        // insert returns -1 when the row cannot be stored; then -1 is appended to the tid, the
        // update matches no row, the read-back finds nothing and null is returned.
        long insertId = database.insert("payment_bni_yap", null, values);

        // update TID
        paymentBniMopay.setTid(paymentBniMopay.getTerminalId()+insertId);
        // The ContentValues from the insert are reused, so the update writes every column again
        // with the same values and only tid changes.
        values.put("tid", paymentBniMopay.getTid());
        String whereClause = "id = ?";
        String[] args = {String.valueOf(insertId)};
        database.update("payment_bni_yap", values, whereClause, args);

        // The row is read back instead of returning the input model, so the result holds what the
        // table stored, including the assigned id and the new tid.
        Cursor cursor = database.query("payment_bni_yap", allColumns,
                "id = " + insertId, null, null, null, null);
        if (cursor.moveToFirst()) {
            item = cursorToPaymentBniMopay(cursor);
        }
        cursor.close();
        return item;
    }

    /**
     * Maps the same columns as cursorData() but reads them straight from the given Cursor by
     * column index, so it does not use sourceCursor; getColumnIndex finds every name because the
     * query asks for allColumns.
     */
    private ModelPaymentBniMopay cursorToPaymentBniMopay(Cursor cursor) {
        ModelPaymentBniMopay item = new ModelPaymentBniMopay();
        item.setId(cursor.getInt(cursor.getColumnIndex("id")));
        item.setMid(cursor.getString(cursor.getColumnIndex("mid")));
        item.setTid(cursor.getString(cursor.getColumnIndex("tid")));
        item.setAmount(cursor.getLong(cursor.getColumnIndex("amount")));
        item.setStatus(cursor.getString(cursor.getColumnIndex("status")));
        item.setAppAccountPaymentId(cursor.getString(cursor.getColumnIndex("app_accounts_payment_id")));
        item.setmVisaTransactionId(cursor.getString(cursor.getColumnIndex("mvisa_transaction_id")));
        item.setAccountId(cursor.getString(cursor.getColumnIndex("account_id")));
        item.setMerchantPan(cursor.getString(cursor.getColumnIndex("merchant_pan")));
        item.setMerchantPanRaw(cursor.getString(cursor.getColumnIndex("merchant_pan_raw")));
        item.setMerchantName(cursor.getString(cursor.getColumnIndex("merchant_name")));
        item.setPaymentAmount(cursor.getLong(cursor.getColumnIndex("payment_amount")));
        item.setPaymentAmountFee(cursor.getLong(cursor.getColumnIndex("payment_amount_fee")));
        item.setTransactionDate(cursor.getLong(cursor.getColumnIndex("transaction_date")));
        item.setConsumerName(cursor.getString(cursor.getColumnIndex("consumer_name")));
        item.setConsumerPan(cursor.getString(cursor.getColumnIndex("consumer_pan")));
        item.setConsumerPanRaw(cursor.getString(cursor.getColumnIndex("consumer_pan_raw")));
        item.setCreatedDate(cursor.getLong(cursor.getColumnIndex("created_date")));
        item.setUpdatedDate(cursor.getLong(cursor.getColumnIndex("updated_date")));
        item.setTerminalId(cursor.getString(cursor.getColumnIndex("terminal_id")));
        return item;
    }
}
