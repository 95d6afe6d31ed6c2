package com.quarerio.waiterlibs.presenter.db.cursor;

import android.database.Cursor;

/**
 * Holds the cursor a DAO is reading and reads columns of its current row by name. A column
 * missing from the query makes the read throw IllegalArgumentException.
 */
public class SourceCursor {

    private Cursor cursor;

    public Cursor getCursor() {
        return cursor;
    }

    public void setCursor(Cursor cursor) {
        this.cursor = cursor;
    }

    public String getCursorString(String column) {
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    public int getCursorInt(String column) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(column));
    }

    public long getCursorLong(String column) {
        return cursor.getLong(cursor.getColumnIndexOrThrow(column));
    }

    public double getCursorDouble(String column) {
        return cursor.getDouble(cursor.getColumnIndexOrThrow(column));
    }
}
