/*
 * Maps cash in and cash out records between ModelCashFlow and rows of the "cash_in_out" table for
 * the generic code in BaseDao. values() writes every column except id, and cursorData() reads them
 * back while filling device and outlet ids from settings rather than from the row.
 */
package com.quarerio.pos.newpos.database.controller.dbpawoon.dao;

import android.content.ContentValues;
import android.content.Context;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.database.core.BaseDao;
import com.quarerio.pos.newpos.model.ModelCashFlow;

import java.text.SimpleDateFormat;

public class DaoCashFlow extends BaseDao<ModelCashFlow> {

    private SimpleDateFormat simpleDateFormat;


    public DaoCashFlow(Context context) {
        super(context);
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ");
        tableName = "cash_in_out";
        allColumn = new String[]{"id", "operator", "timestamp", "server_id",
                "type", "amount", "notes", "uploaded", "reconcile_id"};
    }

    @Override
    public ContentValues values(ModelCashFlow cashFlow) {
        ContentValues cv = new ContentValues();
        // The timestamp is stored as the string the model already holds, without being parsed or
        // reformatted.
        String date = cashFlow.getTimeStamp();
        cv.put("amount", cashFlow.getAmount());
        cv.put("operator", cashFlow.getCashierId());
        cv.put("server_id", cashFlow.getServerId());
        cv.put("timestamp", date);
        cv.put("reconcile_id", cashFlow.getReconciliationId());
        cv.put("type", cashFlow.getType());
        cv.put("notes", cashFlow.getTitle());
        // Stored as 1 or 0 and read back through checkBoolean.
        cv.put("uploaded", cashFlow.isUploaded() ? 1 : 0);
        return cv;
    }

    @Override
    public ModelCashFlow cursorData() {
        ModelCashFlow cashFlow = new ModelCashFlow();
        cashFlow.setId(sourceCursor.getCursorInt("id"));
        cashFlow.setTitle(sourceCursor.getCursorString("notes"));
        cashFlow.setAmount(sourceCursor.getCursorLong("amount"));
        cashFlow.setCashierId(sourceCursor.getCursorString("operator"));
        // Device and outlet are not columns, so every record read reports the ids currently held
        // in settings.
        cashFlow.setDeviceId(HelperSetting.getDeviceIdV2(getContext()));
        cashFlow.setOutletId(HelperSetting.getOutletId(getContext()));
        // A failure reading server_id is printed and leaves serverId unset, and the remaining
        // fields are still read.
        try {
            cashFlow.setServerId(sourceCursor.getCursorString("server_id"));
        } catch (Exception e) {
            e.printStackTrace();

        }
        cashFlow.setTimeStamp(sourceCursor.getCursorString("timestamp"));
        cashFlow.setType(sourceCursor.getCursorString("type"));
        cashFlow.setReconciliationId(sourceCursor.getCursorInt("reconcile_id"));
        cashFlow.setUploaded(checkBoolean(sourceCursor.getCursorInt("uploaded")));
        return cashFlow;

    }

    /**
     * Any nonzero value counts as true, so 1 or 2 gives true and only 0 gives false.
     */
    private boolean checkBoolean(int val) {
        boolean hasil = false;
        if (val != 0) {
            hasil = true;
        }
        return hasil;
    }






}
