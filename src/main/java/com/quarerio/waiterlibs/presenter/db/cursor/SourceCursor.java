package com.quarerio.waiterlibs.presenter.db.cursor;

import android.database.Cursor;

/**
 * The cursor a DAO is reading, with its values read by column name.
 */
public class SourceCursor {
    private Cursor cursor;

    public SourceCursor() {
    }

    public Cursor getCursor() {
        return cursor;
    }

    public void setCursor(Cursor cursor) {
        this.cursor = cursor;
    }

    public String getCursorString(String column) {
        return cursor.getString(cursor.getColumnIndex(column));
    }

    public int getCursorInt(String column) {
        return cursor.getInt(cursor.getColumnIndex(column));
    }

    public long getCursorLong(String column) {
        return cursor.getLong(cursor.getColumnIndex(column));
    }

    public double getCursorDouble(String column) {
        return cursor.getDouble(cursor.getColumnIndex(column));
    }

    public float getCursorFloat(String column) {
        return cursor.getFloat(cursor.getColumnIndex(column));
    }
}
