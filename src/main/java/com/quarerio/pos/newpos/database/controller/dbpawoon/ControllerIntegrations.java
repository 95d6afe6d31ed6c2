/*
 * Maps rows of the integrations table (id, method, type, configuration) to Integrations objects.
 * There are two mapping paths: cursorToIntegrations reads a raw Cursor and is used by
 * createIntegrations and getIntegrations, while cursorData() reads the same columns through the
 * inherited sourceCursor. values() builds the insert columns. open() opens the database through
 * the base write() and close() hands off to closeDatabase(). createIntegrations and
 * getIntegrations use the inherited database without opening it, so open() has to be called before
 * them.
 */
package com.quarerio.pos.newpos.database.controller.dbpawoon;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.quarerio.pos.newpos.database.core.BaseDao;
import com.quarerio.pos.newpos.model.integrations.Integrations;

import java.util.ArrayList;

public class ControllerIntegrations extends BaseDao<Integrations> {

    private Context context;
    private static final String CLASS_NAME = "ControllerPaymentMethod";

    public ControllerIntegrations(Context context) {
        super(context);
        String[] allColumn = {
                "id",
                "method",
                "type",
                "configuration",
        };
        this.allColumn = allColumn;
        tableName = "integrations";
        this.context = context;
    }

    /**
     * Reads each column by name from the cursor's current row, so the cursor must include every
     * column in allColumn.
     */
    private Integrations cursorToIntegrations(Cursor cursor) {
        Integrations modelPaymentMethod = new Integrations();
        modelPaymentMethod.setId(cursor.getInt(cursor.getColumnIndex("id")));
        modelPaymentMethod.setMethod(cursor.getString(cursor.getColumnIndex("method")));
        modelPaymentMethod.setType(cursor.getString(cursor.getColumnIndex("type")));
        modelPaymentMethod.setConfigurations(cursor.getString(cursor.getColumnIndex("configuration")));
        return modelPaymentMethod;
    }


    public void close() {
        super.closeDatabase();
    }

    /**
     * createIntegrations and getIntegrations do not call read() or write() themselves, so this
     * must run before them.
     */
    public void open() throws SQLiteException {
        write();
    }

    /**
     * Inserts the row, then returns the row read back by the row id that the insert gave.
     * Returns null if the insert fails or any step throws.
     */
    public Integrations createIntegrations(Integrations paymentMethod) {
        Integrations modelPaymentMethod = null;
        Cursor cursor = null;
        ContentValues values = values(paymentMethod);
        try {
            long insertId = database.insert("integrations", null, values);
            // The read-back is keyed on rowid. A failed insert returns -1, this query then finds
            // no row, and the method returns null.
            cursor = database.query("integrations", allColumn,
                    "rowid = ?", new String[]{String.valueOf(insertId)}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst())
                    modelPaymentMethod = cursorToIntegrations(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return modelPaymentMethod;
    }

    public ArrayList<Integrations> getIntegrations() {
        Cursor cursor;
        ArrayList<Integrations> modelPaymentMethods = new ArrayList<>();
        try {
            // If the query throws, an empty list comes back at once; otherwise every row is mapped
            // in table order.
            cursor = database.query("integrations", allColumn, null, null, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            return modelPaymentMethods;
        }
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                modelPaymentMethods.add(cursorToIntegrations(cursor));
                cursor.moveToNext();
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return modelPaymentMethods;
    }

    @Override
    public Integrations cursorData() {
        Integrations modelPaymentMethod = new Integrations();
        modelPaymentMethod.setId(sourceCursor.getCursorInt("id"));
        modelPaymentMethod.setMethod(sourceCursor.getCursorString("method"));
        modelPaymentMethod.setType(sourceCursor.getCursorString("type"));
        modelPaymentMethod.setConfigurations(sourceCursor.getCursorString("configuration"));
        return modelPaymentMethod;
    }

    @Override
    public ContentValues values(Integrations paymentMethod) {
        ContentValues values = new ContentValues();
        // id is not put, so the table assigns it on insert, and createIntegrations reads the
        // stored row back to get it.
        values.put("method", paymentMethod.getMethod());
        values.put("type", paymentMethod.getType());
        values.put("configuration", paymentMethod.getConfigurations());
        return values;
    }
}
