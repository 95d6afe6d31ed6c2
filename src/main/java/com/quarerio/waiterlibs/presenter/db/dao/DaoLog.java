/*
 * Stores log entries, each with a name, error text, body and a numeric exp value, mapping them to
 * and from rows of the log table.
 */
package com.quarerio.waiterlibs.presenter.db.dao;

import android.content.ContentValues;
import android.content.Context;

import model.LogEntry;

/**
 * The log table lives in newQuarerio.db, because this DAO extends BaseDao directly rather than
 * BaseDaoProduct.
 */
public class DaoLog extends BaseDao<LogEntry> {

    public DaoLog(Context context) {
        super(context);
        // This order only fixes the query projection; cursorData looks each column up by name.
        allColumn = new String[] {"body", "error", "exp", "name"};
        tableName = "log";
    }

    @Override
    public LogEntry cursorData() {
        LogEntry result = new LogEntry();
        result.setName(sourceCursor.getCursorString("name"));
        result.setError(sourceCursor.getCursorString("error"));
        result.setBody(sourceCursor.getCursorString("body"));
        result.setExp(sourceCursor.getCursorLong("exp"));
        return result;
    }

    @Override
    public ContentValues values(LogEntry buildContent) {
        ContentValues result = new ContentValues();
        result.put("body", buildContent.getBody());
        result.put("error", buildContent.getError());
        result.put("exp", buildContent.getExp());
        result.put("name", buildContent.getName());
        return result;
    }
}
