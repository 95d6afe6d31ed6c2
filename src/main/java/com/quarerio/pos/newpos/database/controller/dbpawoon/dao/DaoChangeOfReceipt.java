/*
 * Records pairs of payment and finish receipt codes with a timestamp in the "change_of_receipt"
 * table. insertChangeOfReceipt writes a record and puts the new row id on it.
 * getAllChangeOfReceipt lists every row, and getChangeByFinishReceipt returns the first row
 * matching a finish code. Both readers point BaseDao's sourceCursor at their raw cursor so that
 * cursorData can read columns by name.
 */
package com.quarerio.pos.newpos.database.controller.dbpawoon.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import entity.ChangeOfReceipt;

import com.quarerio.pos.newpos.database.core.BaseDao;

import java.util.ArrayList;
import java.util.List;

public class DaoChangeOfReceipt extends BaseDao<ChangeOfReceipt> {

    public DaoChangeOfReceipt(Context context) {
        super(context);
        // id is not among the read columns and cursorData never sets it, so records read back keep
        // the model's default id.
        allColumn = new String[]{
                "timestamp",
                "payment_receipt_code",
                "finish_receipt_code",
        };
        tableName = "change_of_receipt";
    }

    @Override
    public ChangeOfReceipt cursorData() {
        ChangeOfReceipt model = new ChangeOfReceipt();
        model.setTimestamp(sourceCursor.getCursorLong("timestamp"));
        model.setPaymentReceiptCode(sourceCursor.getCursorString("payment_receipt_code"));
        model.setFinishReceiptCode(sourceCursor.getCursorString("finish_receipt_code"));

        return model;
    }

    @Override
    public ContentValues values(ChangeOfReceipt model) {
        ContentValues cv = new ContentValues();
        cv.put("timestamp", model.getTimestamp());
        cv.put("payment_receipt_code", model.getPaymentReceiptCode());
        cv.put("finish_receipt_code", model.getFinishReceiptCode());

        return cv;

    }

    /**
     * database.insert returns -1 on failure, and that -1 becomes the id. An exception is printed
     * and leaves the id unchanged. The same object passed in is returned.
     */
    public ChangeOfReceipt insertChangeOfReceipt(ChangeOfReceipt changeOfReceipt) {
        write();
        try {
            ContentValues cv = values(changeOfReceipt);
            long l = database.insert(tableName, null, cv);
            changeOfReceipt.setId(l);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return changeOfReceipt;
    }

    /**
     * There is no catch block, so a query exception propagates after the finally block closes the
     * cursors. On an empty table isAfterLast is true right away, which gives an empty list.
     */
    public List<ChangeOfReceipt> getAllChangeOfReceipt() {
        read();
        List<ChangeOfReceipt> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query(tableName, allColumn, null, null, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                sourceCursor.setCursor(cursor);
                list.add(cursorData());
                cursor.moveToNext();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // sourceCursor was pointed at the same cursor, so its reference is closed here as
            // well.
            if (sourceCursor != null) {
                if (sourceCursor.getCursor() != null) {
                    sourceCursor.getCursor().close();
                }
            }
        }
        return list;
    }

    /**
     * Never returns null. When nothing matches or the query throws, the result is a new, empty
     * ChangeOfReceipt, so callers have to check its fields. Only the first match is read.
     */
    public ChangeOfReceipt getChangeByFinishReceipt(String finishReceipt){
        read();
        ChangeOfReceipt changeOfReceipt = new ChangeOfReceipt();
        Cursor cursor = null;
        String where = "finish_receipt_code " + "= ? ";
        String[] whereclouse = new String[]{finishReceipt};
        try {
            cursor = database.query(tableName, allColumn, where, whereclouse , null, null, null);
            if (cursor != null){
                if (cursor.moveToFirst()){
                    sourceCursor.setCursor(cursor);
                    changeOfReceipt = cursorData();
                    cursor.moveToNext();
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (sourceCursor != null) {
                if (sourceCursor.getCursor() != null) {
                    sourceCursor.getCursor().close();
                }
            }
        }
        return changeOfReceipt;
    }
}
