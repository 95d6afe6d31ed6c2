/*
 * Keeps the local SQLite "tables" rows in step with the server and answers lookups on them. Every
 * query goes through HelperDb.openDB and cursorToTable, and write paths rebuild a full
 * ContentValues from a ModelTable, so the same column set is used for reading and writing.
 * downloadTables fetches the server list, wipes the local rows and reinserts them with no order
 * attached. moveTable moves an order id from one table to a free one and bumps both rows'
 * versions, so getAllTablesByVersion can later pick up what changed.
 */
package com.quarerio.pos.controller;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quarerio.pos.R;
import com.quarerio.pos.facade.LoginActivity;
import com.quarerio.pos.helper.HelperCallBack;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelItem;
import com.quarerio.pos.model.ModelOrder;
import com.quarerio.pos.model.ModelTable;
import com.quarerio.pos.newpos.database.core.HelperDb;

import com.android.volley.toolbox.JsonObjectRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import org.json.JSONException;

import com.google.gson.Gson;

public class ControllerTable {

    /**
     * Static, so the value is shared by every instance and every caller in the process.
     */
    public static int currentTableNumber = 0;
    public static int lastTableNumber = 0;

    private Context context;

    /**
     * Column set for every query here; cursorToTable looks columns up by name, so their order does
     * not matter, and updated_timestamp is selected but never read.
     */
    private String[] allColumns = {
            "row_id",
            "server_id",
            "name",
            "order_id",
            "is_locked",
            "updated_timestamp",
            "version"
    };

    private String[] colName = {
            "name"
    };

    public ControllerTable(Context context) {
        this.context = context;
    }

    public void open() {
    }

    public void close() {
    }

    /**
     * Maps the cursor's current row to a ModelTable, so the caller must have positioned the cursor
     * on a row first; is_locked is stored as an integer and any non-zero value reads as locked.
     */
    private ModelTable cursorToTable(Cursor cursor) {
        ModelTable table = new ModelTable();
        table.setRowId(cursor.getInt(cursor.getColumnIndex("row_id")));
        table.setServerId(cursor.getInt(cursor.getColumnIndex("server_id")));
        table.setOrderId(cursor.getInt(cursor.getColumnIndex("order_id")));
        table.setName(cursor.getString(cursor.getColumnIndex("name")));
        table.setLocked(cursor.getInt(cursor.getColumnIndex("is_locked")) != 0);
        table.setVersion(cursor.getLong(cursor.getColumnIndex("version")));
        return table;
    }

    /**
     * Inserts the model's fields (not its row_id) and then re-reads the new row by the id that
     * insert returned, so the result carries the row_id the database assigned rather than whatever
     * the input held.
     */
    public ModelTable createTable(ModelTable table) {
        ContentValues values = new ContentValues();
        values.put("server_id", table.getServerId());
        values.put("name", table.getName());
        values.put("order_id", table.getOrderId());
        // ContentValues stores the boolean as 1 or 0, matching the non-zero test in cursorToTable.
        values.put("is_locked", table.isLocked());
        values.put("version", table.getVersion());

        SQLiteDatabase database = HelperDb.openDB(context);
        long insertId = database.insert("tables", null,
                values);
        Cursor cursor = database.query("tables",
                allColumns, "row_id" + " = " + insertId, null,
                null, null, null);
        cursor.moveToFirst();
        ModelTable newTable = cursorToTable(cursor);
        cursor.close();
        return newTable;
    }

    /**
     * Only the model's row_id is used to find the row; its other fields are ignored.
     */
    public void deleteTable(ModelTable table) {
        int id = table.getRowId();
        SQLiteDatabase database = HelperDb.openDB(context);
        database.delete("tables", "row_id"
                + " = " + id, null);
    }

    /**
     * Each step has its own catch, so a failure to delete the rows does not stop the sequence
     * reset.
     */
    public void deleteAllTables() {
        SQLiteDatabase database = HelperDb.openDB(context);

        try {
            database.delete("tables", null, null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        String[] arrSql = {"tables"};
        try {
            // Removes this table's entry from SQLite's sqlite_sequence, so that if row_id is
            // AUTOINCREMENT the ids of rows inserted afterwards start again from the beginning.
            database.delete("sqlite_sequence", "name = ?", arrSql);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public ArrayList<ModelTable> getAllTables() {
        ArrayList<ModelTable> tables = new ArrayList<>();
        SQLiteDatabase database = HelperDb.openDB(context);
        Cursor cursor = null;

        try {
            cursor = database.query("tables",
                    allColumns, null, null, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ModelTable table = cursorToTable(cursor);
                tables.add(table);
                cursor.moveToNext();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return tables;
    }

    /**
     * Returns only rows whose version is strictly greater than the given one; for example, with
     * rows at versions 4, 6 and 7, passing 5 returns the rows at 6 and 7, and passing the current
     * maximum returns an empty list.
     */
    public ArrayList<ModelTable> getAllTablesByVersion(long version) {
        ArrayList<ModelTable> tables = new ArrayList<>();
        SQLiteDatabase database = HelperDb.openDB(context);
        Cursor cursor = null;

        try {
            cursor = database.query("tables",
                    allColumns, "version" + " > " + version, null, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ModelTable table = cursorToTable(cursor);
                tables.add(table);
                cursor.moveToNext();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return tables;
    }

    /**
     * Like getAllTables, but each row whose order_id is positive also gets its order attached,
     * with the order's items and every item's modifiers; a table whose order id is -1 or 0, or
     * whose order is not found, is still returned, just without an order.
     */
    public ArrayList<ModelTable> getAllTablesWithOrder() {
        ArrayList<ModelTable> tables = new ArrayList<>();
        ControllerOrder orderSource = new ControllerOrder(context);
        SQLiteDatabase database = HelperDb.openDB(context);
        Cursor cursor = null;
        try {
            cursor = database.query("tables",
                    allColumns, null, null, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ModelTable table = cursorToTable(cursor);
                if (table.getOrderId() > 0) {
                    ModelOrder order = orderSource.getOrderById(table.getOrderId());
                    if (order != null) {
                        ControllerItem itemSource = new ControllerItem(context);
                        ControllerModifier modifierSource = new ControllerModifier(context);
                        List<ModelItem> items = itemSource.getItemsByOrderId(order.getId());
                        for (ModelItem item : items) {
                            item.setModifiers(modifierSource.getModifiersByItemId(item.getId()));
                        }
                        order.setItems(items);
                        table.setOrder(order);
                    }
                }
                tables.add(table);
                cursor.moveToNext();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return tables;
    }

    /**
     * Same loading as getAllTablesWithOrder for a single row; if no row matches, reading the empty
     * cursor throws, the catch logs it and null is returned.
     */
    public ModelTable getTablesWithOrderByTableID(int localTableId) {
        ControllerOrder orderSource = new ControllerOrder(context);
        SQLiteDatabase database = HelperDb.openDB(context);
        ModelTable table = null;
        Cursor cursor = null;
        try {
            cursor = database.query("tables",
                    allColumns, "row_id" + " = " + localTableId, null, null, null, null);
            cursor.moveToFirst();
            table = cursorToTable(cursor);
            if (table.getOrderId() > 0) {
                ModelOrder order = orderSource.getOrderById(table.getOrderId());
                if (order != null) {
                    ControllerItem itemSource = new ControllerItem(context);
                    ControllerModifier modifierSource = new ControllerModifier(context);
                    List<ModelItem> items = itemSource.getItemsByOrderId(order.getId());
                    for (ModelItem item : items) {
                        item.setModifiers(modifierSource.getModifiersByItemId(item.getId()));
                    }
                    order.setItems(items);
                    table.setOrder(order);
                }
            }
            cursor.moveToNext();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return table;
    }

    /**
     * Looks up one row by row_id with a bound argument and LIMIT 1; returns null when there is no
     * match or both query attempts fail.
     */
    public ModelTable getTableById(int localTableId) {
        ModelTable table = null;
        Cursor cursor = null;

        try {
            String[] arrSql = {String.valueOf(localTableId)};
            SQLiteDatabase database = HelperDb.openDB(context);
            try {
                cursor = database.query("tables", allColumns,
                        "row_id" + " = ?", arrSql, null, null, null, "1");
            } catch (Exception ex) {
                // retry once on a freshly opened database
                try {
                    cursor = HelperDb.openDB(context).query("tables", allColumns,
                            "row_id" + " = ?", arrSql, null, null, null, "1");
                } catch (Exception retryEx) {
                    retryEx.printStackTrace();
                    cursor = null;
                }
            }

            if (null != cursor && cursor.moveToFirst()) {
                table = cursorToTable(cursor);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return table;
    }

    /**
     * Exact name match with a bound argument; if several rows share the name, only the first the
     * query yields is returned.
     */
    public ModelTable getTableByName(String tableName) {
        SQLiteDatabase database = HelperDb.openDB(context);
        ModelTable table = null;
        Cursor cursor = null;

        try {
            String[] arrSql = {tableName};
            cursor = database.query("tables", allColumns,
                    "name" + " = ?", arrSql, null, null, null, "1");

            if (null != cursor && cursor.moveToFirst()) {
                table = cursorToTable(cursor);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return table;
    }

    /**
     * Looks up by the server-side id rather than the local row_id, returning null when the server
     * table is not stored locally.
     */
    public ModelTable getTableByServerId(int serverTableId) {
        SQLiteDatabase database = HelperDb.openDB(context);
        ModelTable table = null;
        Cursor cursor = null;

        try {
            String[] arrSql = {String.valueOf(serverTableId)};
            cursor = database.query("tables", allColumns,
                    "server_id" + " = ?", arrSql, null, null, null, "1");

            if (null != cursor && cursor.moveToFirst()) {
                table = cursorToTable(cursor);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return table;
    }

    /**
     * Both row_id and name must match, so a row whose name has changed since the caller read it is
     * not found.
     */
    public ModelTable getTableByIdAndName(int tableId, String tableName) {
        SQLiteDatabase database = HelperDb.openDB(context);
        ModelTable table = null;
        Cursor cursor = null;

        try {
            final String selection = "row_id" + " = ? AND "
                    + "name" + " = ?";
            String args[] = new String[]{String.valueOf(tableId), tableName};
            cursor = database.query("tables", allColumns,
                    selection, args, null, null, null, "1");

            if (null != cursor && cursor.moveToFirst()) {
                table = cursorToTable(cursor);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return table;
    }

    /**
     * Selects the rows whose version equals the highest version in the table and returns the first
     * one; an empty table gives no rows and so null.
     */
    public ModelTable getLatestTablesByVersion() {
        ModelTable table = null;

        SQLiteDatabase database = HelperDb.openDB(context);
        final String selection = "version" + " = (SELECT MAX(" + "version" + ") " +
                " FROM " + "tables" + ")";
        String args[] = null;
        Cursor cursor = database.query("tables", allColumns,
                selection, args, null, null, null);

        if (null != cursor) {
            if (cursor.moveToFirst()) {
                table = cursorToTable(cursor);
            }
            cursor.close();
        }

        return table;
    }

    /**
     * synchronized only covers building and queueing the request; the response is handled later on
     * the listener thread, so two calls can still have their responses processed one after the
     * other.
     */
    public synchronized void downloadTables(final HelperCallBack callBackSuccess, final HelperCallBack callBackError) {
        // Value of the "model" query parameter sent to the list endpoint.
        final String model = "meja";

        String url = HelperSetting.baseUrlV2 + "/api/list?"
                + "model=" + model
                + "&device_id=" + HelperSetting.getDevice(context)
                + "&token=" + HelperSetting.getToken(context)
                + "&user_id=" + HelperSetting.getUserId(context)
                + "&email=" + HelperSetting.getEmailUrlEncode(context)
                + "&location_id=" + HelperSetting.getLocation(context);
        // the token is masked so it does not end up in the log
        HelperLog.d("[ControllerTable] [downloadTables] url: " + url.replaceAll("token=[^&]*", "token=***"));


        // A null request body makes Volley send this as a GET.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("PosApp", "response: "+response.toString());

                        try {
                            // A false status means the server refused the request, and its
                            // "message" decides whether the device is logged out or just shown a
                            // toast.
                            if (response.getBoolean("status")) {
                                Gson gson = new Gson();
                                Type tableListType = new TypeToken<List<ModelTable>>(){}.getType();
                                // The "tables" field is itself a JSON string and is parsed by Gson
                                // into ModelTable objects.
                                List<ModelTable> lstTables = gson.fromJson(response.getString("tables"), tableListType);
                                ControllerTable controllerTable = new ControllerTable(context);
                                controllerTable.open();
                                // Local rows are replaced wholesale, so any order attached to a
                                // table before the download is dropped.
                                controllerTable.deleteAllTables();
                                for (ModelTable table : lstTables) {
                                    // -1 marks a table as free; moveTable and the order loaders
                                    // test for this value.
                                    table.setOrderId(-1);
                                    controllerTable.createTable(table);
                                }
                                controllerTable.close();
                            } else {
                                String message = response.getString("message");
                                // The device counts as unassigned only when the server message
                                // equals the localized resource string exactly.
                                if (message.equals(context.getString(R.string.api_device_unassigned_message))) {
                                    HelperSetting.logout(context);
                                    Toast.makeText(context, context.getString(R.string.device_unassigned), Toast.LENGTH_LONG).show();

                                    Intent i = new Intent(context.getApplicationContext(), LoginActivity.class);
                                    i.putExtra("unassigned", true);
                                    // NEW_TASK is needed because the context may not be an
                                    // Activity, and CLEAR_TASK drops the existing back stack so
                                    // the user lands on the login screen alone.
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    context.startActivity(i);
                                } else {
                                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The success callback runs after either status branch and even after a
                        // JSON parse error; only a Volley network or server error reaches
                        // callBackError.
                        if (null != callBackSuccess) {
                            callBackSuccess.run();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                HelperLog.d("Error: " + error.getMessage());
                Toast.makeText(context, context.getString(R.string.internal_server_error), Toast.LENGTH_SHORT).show();

                if (null != callBackError) {
                    callBackError.run();
                }
            }
        });
        // The tag lets requests queued from here be identified in the application's queue.
        QuarerioApplication.getInstance().addToRequestQueue(jsonObjectRequest, "table_data_request");
    }

    /**
     * Rewrites every stored column except updated_timestamp from the model, matching the row by
     * row_id; a row_id with no row updates nothing.
     */
    public void updateTable(ModelTable table) {
        int id = table.getRowId();

        ContentValues values = new ContentValues();
        values.put("server_id", table.getServerId());
        values.put("name", table.getName());
        values.put("order_id", table.getOrderId());
        values.put("is_locked", table.isLocked());
        values.put("version", table.getVersion());
        String[] arrSql = {String.valueOf(id)};
        SQLiteDatabase database = HelperDb.openDB(context);
        database.update("tables", values, "row_id" + " = ?", arrSql);
    }

    /**
     * Returns false without writing anything when the id has no row; otherwise it re-reads, flips
     * the flag and writes the whole row back.
     */
    public boolean lockTable(int localTableId, boolean isLocked) {
        ModelTable modelTable = getTableById(localTableId);
        if (null == modelTable) {
            return false;
        }

        modelTable.setLocked(isLocked);
        updateTable(modelTable);

        return true;
    }

    /**
     * Moves the order from one table to another and returns the destination's row_id when that row
     * exists, even if the move was not done; it returns -1 when the destination is missing or when
     * both ids are the same, because the else-if never assigns the destination then.
     */
    public int moveTable(int tableFrom, int tableTo) {
        HelperLog.d("[ControllerTable] [moveTable] from: " + tableFrom + ", to: " + tableTo);
        int estimatedTableToRowId = -1;

        open();
        List<ModelTable> tables = getAllTables();
        ModelTable from = null;
        ModelTable to = null;
        for (int i = 0; i < tables.size(); i++) {
            ModelTable t = tables.get(i);
            if (t.getRowId() == tableFrom) {
                from = t;
            } else if (t.getRowId() == tableTo) {
                estimatedTableToRowId = t.getRowId();
                to = t;
            }
        }

        // The move needs a source whose order id is anything other than -1 and a destination that
        // is free (exactly -1); otherwise neither row changes.
        if (null != from && from.getOrderId() != -1) {
            if (null != to && to.getOrderId() == -1) {
                int orderId = from.getOrderId();

                from.setOrderId(-1);
                to.setOrderId(orderId);

                //update version
                from.setVersion(getLatestTablesByVersion().getVersion()+1);
                updateTable(from);
                to.setVersion(getLatestTablesByVersion().getVersion()+1);
                updateTable(to);

                close();
                HelperLog.d("[ControllerTable] [moveTable] return " + estimatedTableToRowId);
            }
        }


        return estimatedTableToRowId;
    }

}
