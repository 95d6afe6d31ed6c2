/*
 * Stores log entries in the "log" table and removes old ones. cursorData() copies exp into time as
 * well, and deleteLog() deletes entries whose exp lies more than two days in the past.
 */
package com.quarerio.pos.newpos.database.controller.dbpawoon.dao;

import android.content.ContentValues;
import android.content.Context;
import android.text.format.DateUtils;

import model.LogEntry;

import com.quarerio.pos.newpos.database.core.BaseDao;

public class DaoLog extends BaseDao<LogEntry> {

    public DaoLog(Context context) {
        super(context);
        allColumn = new String[]{"body",
                "error", "exp", "url", "is_sent", "name"};
        tableName = "log";
    }

    @Override
    public LogEntry cursorData() {
        LogEntry logEntry = new LogEntry();

        logEntry.setName(sourceCursor.getCursorString("name"));
        logEntry.setError(sourceCursor.getCursorString("error"));
        logEntry.setBody(sourceCursor.getCursorString("body"));
        logEntry.setExp(sourceCursor.getCursorLong("exp"));
        // time has no column of its own and is always set equal to exp.
        logEntry.setTime(logEntry.getExp());
        logEntry.setUrl(sourceCursor.getCursorString("url"));
        // Only the value 1 counts as sent, matching the 1 or 0 that values() writes.
        logEntry.setSent(sourceCursor.getCursorInt("is_sent") == 1);
        return logEntry;
    }

    @Override
    public ContentValues values(LogEntry log) {
        ContentValues cv = new ContentValues();
        cv.put("body", log.getBody());
        cv.put("error", log.getError());
        cv.put("exp", log.getExp());
        cv.put("name", log.getName());
        cv.put("url", log.getUrl());
        cv.put("is_sent", log.isSent() ? 1:0);
        return cv;
    }

    public void deleteLog() {
        write();
        // This is 2 × 86,400,000 = 172,800,000 ms. exp is compared as epoch milliseconds, so rows
        // whose exp is below now minus two days are deleted. The cutoff is placed straight into
        // the where text.
        long xdaySec = 2 * DateUtils.DAY_IN_MILLIS;
        long onData = System.currentTimeMillis()-xdaySec;
        delete("exp < " + onData);
    }
}
