/*
 * Stores and reads print jobs in the transaction_printer table, converting rows to
 * ModelTransactionPrinter with cursorData and models back to rows with values. Every method first
 * calls the inherited write() or read() and then works on the inherited database. The three list
 * queries share one loop: they point the inherited sourceCursor at each row of their own cursor
 * and call cursorData. Status 0 matters throughout: getAll returns only status-0 rows,
 * updateTransactionPrinter changes only status-0 rows, and deleteAll removes only old rows whose
 * status is not 0.
 */
package com.quarerio.pos.newpos.database.controller.dbpawoon;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import androidx.annotation.Nullable;

import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.database.core.BaseDao;
import com.quarerio.pos.newpos.model.ModelTransactionPrinter;

import java.util.ArrayList;
import java.util.List;

public class ControllerTransactionPrinter extends BaseDao<ModelTransactionPrinter> {

    /**
     * Projection used by every list query here. cursorData looks up each of these names, so a
     * column dropped from this list is no longer available to cursorData.
     */
    public static final String[] allColumns = {
            "id",
            "order_id",
            "type",
            "status",
            "created_at",
            "table_name",
            "source_type",
            "port",
            "manufacturer",
            "model",
            "from_history",
            "retry",
            "data",
    };

    private Context context;

    /**
     * Sets tableName to transaction_printer for the inherited BaseDao, while the queries in this
     * class also name that table directly.
     */
    public ControllerTransactionPrinter(Context context) {
        super(context);
        this.context = context;
        this.tableName = "transaction_printer";
    }

    /**
     * Inserts the model and writes the new row id back into the same object, which is then
     * returned. SQLiteDatabase.insert returns -1 on failure, so a failed insert leaves the id at
     * -1. An exception is only printed, and the model comes back with whatever id it had before.
     */
    public ModelTransactionPrinter create(ModelTransactionPrinter modelTransactionPrinter) {
        write();
        try {
            ContentValues values = values(modelTransactionPrinter);
            long insertId = database.insert("transaction_printer", null, values);
            modelTransactionPrinter.setId(insertId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return modelTransactionPrinter;
    }

    public void deleteAll() {
        write();
        // removes entries older than seven days whose status is not 0
        String selection = "created_at < " + (System.currentTimeMillis() - 604800000L)
                + " AND status!=0";
        delete(selection);
    }

    /**
     * Returns a new list holding only status-0 rows. The list is empty when no row matches or when
     * the query throws.
     */
    public List<ModelTransactionPrinter> getAll() {
        read();
        List<ModelTransactionPrinter> tickets = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query(
                    "transaction_printer",
                    allColumns,
                    "status = 0 ",
                    null,
                    null,
                    null,
                    null
            );
            // moveToFirst returns false on an empty result, so the loop is skipped. Otherwise
            // sourceCursor is pointed at this cursor on each row, because cursorData reads through
            // sourceCursor and not through the local variable.
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    sourceCursor.setCursor(cursor);
                    ModelTransactionPrinter ticket = cursorData();
                    tickets.add(ticket);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on exception alike, so the query cursor is closed even when
            // mapping a row fails.
            if (cursor != null) {
                cursor.close();
            }
            if (sourceCursor != null && sourceCursor.getCursor() != null) {
                sourceCursor.getCursor().close();
            }
        }
        return tickets;
    }

    /**
     * Returns a list rather than a single model; the list is empty when no row has this id.
     */
    public List<ModelTransactionPrinter> getById(long id) {
        read();
        List<ModelTransactionPrinter> tickets = new ArrayList<>();
        String[] selectionArgs = {String.valueOf(id)};
        Cursor cursor = null;
        try {
            cursor = database.query(
                    "transaction_printer",
                    allColumns,
                    "id = ? ",
                    selectionArgs,
                    null,
                    null,
                    null
            );
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    sourceCursor.setCursor(cursor);
                    ModelTransactionPrinter ticket = cursorData();
                    tickets.add(ticket);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (sourceCursor != null && sourceCursor.getCursor() != null) {
                sourceCursor.getCursor().close();
            }
        }
        return tickets;
    }

    /**
     * Collects every row for the order whatever its status, unlike getAll.
     */
    public List<ModelTransactionPrinter> getByOrderId(long orderId) {
        read();
        List<ModelTransactionPrinter> tickets = new ArrayList<>();
        String[] selectionArgs = {String.valueOf(orderId)};
        Cursor cursor = null;
        try {
            cursor = database.query(
                    "transaction_printer",
                    allColumns,
                    "order_id = ? ",
                    selectionArgs,
                    null,
                    null,
                    null
            );
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    sourceCursor.setCursor(cursor);
                    ModelTransactionPrinter ticket = cursorData();
                    tickets.add(ticket);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (sourceCursor != null && sourceCursor.getCursor() != null) {
                sourceCursor.getCursor().close();
            }
        }
        return tickets;
    }

    /**
     * Annotated nullable, so callers must allow for no match. When several rows share the order
     * id, which one comes back is decided by selectData.
     */
    @Nullable
    public ModelTransactionPrinter getTransactionPrinter(long orderId) {
        write();
        return selectData("order_id = ?", new String[]{String.valueOf(orderId)});
    }

    /**
     * Logs the model, then returns the long result of the inherited insertData unchanged.
     */
    public long insertTransactionPrinter(ModelTransactionPrinter modelTransactionPrinter) {
        HelperLog.d("[ControllerTransactionPrinter][insertTransactionPrinter]modelTransactionPrinter\n" + modelTransactionPrinter);
        write();
        return insertData(modelTransactionPrinter);
    }

    public int updateTransactionPrinter(ModelTransactionPrinter modelTransactionPrinter) {
        write();
        // A row is updated only when its id and order id both match and its status is still 0, so
        // a row whose status has left 0 is not changed here. updateTransactionPrinterById matches
        // on id alone and has no status guard.
        String selection = "id = ? AND order_id = ? AND status = 0";
        String[] selectionArgs = new String[]{String.valueOf(modelTransactionPrinter.getId()), String.valueOf(modelTransactionPrinter.getOrderId())};
        return updateData(modelTransactionPrinter, selection, selectionArgs);
    }

    public int updateTransactionPrinterById(ModelTransactionPrinter modelTransactionPrinter) {
        HelperLog.d("[ControllerTransactionPrinter][updateTransactionPrinterById]modelTransactionPrinter\n" + modelTransactionPrinter);
        write();
        String selection = "id = ?";
        String[] selectionArgs = new String[]{String.valueOf(modelTransactionPrinter.getId())};
        return updateData(modelTransactionPrinter, selection, selectionArgs);
    }

    @Override
    public ModelTransactionPrinter cursorData() {
        // Builds one model from the row sourceCursor currently points at. from_history becomes
        // true only for a stored 1; any other value gives false.
        ModelTransactionPrinter modelTransactionPrinter = new ModelTransactionPrinter();
        modelTransactionPrinter.setId(sourceCursor.getCursorLong("id"));
        modelTransactionPrinter.setOrderId(sourceCursor.getCursorLong("order_id"));
        modelTransactionPrinter.setType(sourceCursor.getCursorString("type"));
        modelTransactionPrinter.setStatus(sourceCursor.getCursorInt("status"));
        modelTransactionPrinter.setCreatedAt(sourceCursor.getCursorLong("created_at"));
        modelTransactionPrinter.setTableName(sourceCursor.getCursorString("table_name"));
        modelTransactionPrinter.setSourceType(sourceCursor.getCursorInt("source_type"));
        modelTransactionPrinter.setPort(sourceCursor.getCursorString("port"));
        modelTransactionPrinter.setManufacturer(sourceCursor.getCursorString("manufacturer"));
        modelTransactionPrinter.setModel(sourceCursor.getCursorString("model"));
        modelTransactionPrinter.setFromHistory(sourceCursor.getCursorInt("from_history") == 1);
        modelTransactionPrinter.setRetry(sourceCursor.getCursorInt("retry"));
        modelTransactionPrinter.setData(sourceCursor.getCursorString("data"));
        return modelTransactionPrinter;
    }

    @Override
    public ContentValues values(ModelTransactionPrinter modelTransactionPrinter) {
        // id is left out of these values, so an insert built from them lets the database assign
        // it. from_history is written as 1 or 0 to match the check in cursorData.
        ContentValues values = new ContentValues();
        values.put("order_id", modelTransactionPrinter.getOrderId());
        values.put("type", modelTransactionPrinter.getType());
        values.put("status", modelTransactionPrinter.getStatus());
        values.put("created_at", modelTransactionPrinter.getCreatedAt());
        values.put("table_name", modelTransactionPrinter.getTableName());
        values.put("source_type", modelTransactionPrinter.getSourceType());
        values.put("port", modelTransactionPrinter.getPort());
        values.put("manufacturer", modelTransactionPrinter.getManufacturer());
        values.put("model", modelTransactionPrinter.getModel());
        values.put("from_history", (modelTransactionPrinter.isFromHistory() ? 1 : 0));
        values.put("retry", modelTransactionPrinter.getRetry());
        values.put("data", modelTransactionPrinter.getData());
        return values;
    }
}
