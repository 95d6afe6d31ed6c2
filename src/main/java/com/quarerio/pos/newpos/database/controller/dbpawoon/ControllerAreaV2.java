/*
 * Keeps ModelAreaV2 records in the local SQLite table "areas" through BaseDao's database handle,
 * and matches them to server data by server_id. saveAreas is the bulk entry point: it can empty
 * the table and reset its id counter, then either updates or inserts each incoming area. Every
 * method calls BaseDao's write() or read() before touching database and closes its cursors in
 * finally blocks. Exceptions are printed and swallowed, so a failure shows up only as a null
 * result, an empty or short list, or an unchanged table.
 */
package com.quarerio.pos.newpos.database.controller.dbpawoon;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import app.network.ConnectionListener;
import app.network.HttpRequest;

import com.quarerio.pos.helper.HelperCallBack;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.database.core.BaseDao;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.ModelAreaV2;

import connection.rxconnection.connection.ExceptionHttpRequest;

import java.util.ArrayList;

public class ControllerAreaV2 extends BaseDao<ModelAreaV2> implements ConnectionListener {
    private Context context;
    private boolean isAdd = false;
    private HelperCallBack helperCallBack;
    private HttpConnectionManager httpConnectionManager;
    /**
     * Column order for the queries in this class; cursorToArea needs all five columns present. The
     * constructor also assigns this array to BaseDao's allColumn.
     */
    private String[] allColumns = { "id", "server_id", "name", "status", "total_row" };

    public static int currentTableNumber = 0;
    public static int currentTableNumberTemp = 0;
    public static int lastTableNumber = 0;
    public static String currentTableName = "";

    public ControllerAreaV2(Context context) {
        super(context);
        this.context = context;
        allColumn = allColumns;
        httpConnectionManager = new HttpConnectionManager();
        httpConnectionManager.setConnectionListener(this);
    }

    /**
     * Reads each column by name, so the order of columns in the query does not matter, but every
     * column must be in the query. For a missing column, getColumnIndex returns -1 and the getter
     * call fails.
     */
    private ModelAreaV2 cursorToArea(Cursor cursor) {
        ModelAreaV2 area = new ModelAreaV2();
        area.setId(cursor.getInt(cursor.getColumnIndex("id")));
        area.setServerId(cursor.getString(cursor.getColumnIndex("server_id")));
        area.setName(cursor.getString(cursor.getColumnIndex("name")));
        area.setStatus(cursor.getString(cursor.getColumnIndex("status")));
        area.setTotalRow(cursor.getInt(cursor.getColumnIndex("total_row")));
        return area;
    }

    /**
     * Inserts only when no row has the same server_id, then reads the new row back by its
     * generated id so the result carries the local id. When the area already exists, the table is
     * not changed.
     */
    public ModelAreaV2 createArea(ModelAreaV2 modelAreaV2) {
        write();
        ModelAreaV2 tableResult = null;
        Cursor cursor = null;
        try {
            ModelAreaV2 table = getAreaByServerId(modelAreaV2.getServerId());
            if (table == null) {
                HelperLog.d("[ControllerAreaV2][createTable] createTable: " + modelAreaV2);

                ContentValues values = this.values(modelAreaV2);
                // insert returns -1 on failure; the follow-up query for "id = -1" then finds no
                // row and the method returns null.
                long insertId = database.insert("areas", null, values);
                cursor = database.query("areas", allColumns,
                        "id = " + insertId, null, null, null, null);

                if (cursor != null && cursor.moveToFirst()) {
                    tableResult = cursorToArea(cursor);
                }
            } else {
                // An existing area is not re-inserted; the given model is returned as is
                tableResult = modelAreaV2;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return tableResult;
    }

    /**
     * Empties the table in two separately guarded steps, so a failed row delete does not stop the
     * counter reset.
     */
    public void deleteAllArea() {
        HelperLog.d("[ControllerAreaV2][deleteAllArea]");
        write();
        try {
            database.delete("areas", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String sqlQuery = "name = ?";
            String sqlName = "areas";
            // sqlite_sequence stores the AUTOINCREMENT counter under each table's name; removing
            // the "areas" entry makes the next insert into the now empty table get id 1.
            database.delete("sqlite_sequence", sqlQuery, new String[] {sqlName});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches on the local id rather than server_id, so the model must have been read from this
     * table, as createArea, getAllAreas and getAreaByServerId return them. An id that matches no
     * row deletes nothing.
     */
    public void deleteArea(ModelAreaV2 modelAreaV2) {
        HelperLog.d("[ControllerAreaV2][deleteArea] area: " + modelAreaV2);

        write();
        try {
            int id = modelAreaV2.getId();
            database.delete("areas", "id"
                    + " = " + id, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Never returns null: an empty table gives an empty list, and a query error gives the rows
     * read before the error.
     */
    public ArrayList<ModelAreaV2> getAllAreas() {
        HelperLog.d("[ControllerAreaV2][getAllAreas]");
        read();

        ArrayList<ModelAreaV2> ModelAreas = new ArrayList<ModelAreaV2>();

        Cursor cursor = null;
        try {
            cursor = database.query("areas", allColumns, null, null, null, null, null);
            if (cursor != null) {
                // On an empty cursor moveToFirst returns false and isAfterLast is true, so the
                // loop body never runs.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    ModelAreaV2 area = cursorToArea(cursor);
                    ModelAreas.add(area);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return ModelAreas;
    }

    public ModelAreaV2 getAreaByServerId(String areaId) {
        HelperLog.d("[ControllerAreaV2][getAreaByServerId] areaId:" + areaId);

        read();
        ModelAreaV2 area = null;
        Cursor cursor = null;
        try {
            // server_id is bound as an argument, and the limit "1" keeps only the first match if
            // several rows share a server_id.
            cursor = database.query("areas", allColumns, "server_id = ?",
                    new String[] { areaId }, null, null, null, "1");
            // No matching row or a failed query leaves area null, which createArea and saveAreas
            // treat as "not stored yet".
            if (cursor != null && cursor.moveToFirst()) {
                area = cursorToArea(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return area;
    }

    /**
     * Upserts each area by server_id. modelAreas must not be null, because its size is logged
     * first.
     */
    public boolean saveAreas(ArrayList<ModelAreaV2> modelAreas, boolean isDeleteAll) {
        HelperLog.d("[ControllerAreaV2][saveAreas] modelAreas: " + modelAreas.size());
        // With isDeleteAll true the table is empty afterwards, so every area goes through
        // createArea.
        if (isDeleteAll)
            deleteAllArea();

        // Duplicates in the input are handled in order: if two areas share server_id 5, the first
        // is inserted and the second then finds that row and updates it.
        for (ModelAreaV2 area : modelAreas) {
            ModelAreaV2 modelArea = getAreaByServerId(area.getServerId());
            if (modelArea != null) {
                // updateArea matches by the incoming model's local id, so it is given the id of
                // the row found through server_id.
                area.setId(modelArea.getId());
                updateArea(area);
            } else {
                createArea(area);
            }
        }

        // The result is always true, because createArea and updateArea report failures only by
        // printing them.
        return true;
    }

    /**
     * Overwrites server_id, name, status and total_row on the row whose local id matches. The id
     * column is not among the values, so it never changes, and a non-matching id updates nothing
     * without raising an error.
     */
    public void updateArea(ModelAreaV2 modelAreaV2) {
        HelperLog.d("[ControllerAreaV2][updateArea] area: " + modelAreaV2);

        write();
        try {
            int id = modelAreaV2.getId();
            ContentValues values = this.values(modelAreaV2);
            String query = "id = ?";

            database.update("areas", values, query, new String[] { String.valueOf(id) });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a model through BaseDao's sourceCursor helper; unlike cursorToArea, it leaves the
     * local id unset.
     */
    @Override
    public ModelAreaV2 cursorData() {
        ModelAreaV2 modAreaV2 = new ModelAreaV2();
        modAreaV2.setServerId(sourceCursor.getCursorString("server_id"));
        modAreaV2.setName(sourceCursor.getCursorString("name"));
        modAreaV2.setStatus(sourceCursor.getCursorString("status"));
        modAreaV2.setTotalRow(sourceCursor.getCursorInt("total_row"));
        return modAreaV2;
    }

    /**
     * Column values shared by insert and update. id is left out so SQLite assigns it on insert and
     * an update keeps the existing one.
     */
    @Override
    public ContentValues values(ModelAreaV2 modelAreaV2) {
        ContentValues values = new ContentValues();
        values.put("server_id", modelAreaV2.getServerId());
        values.put("name", modelAreaV2.getName());
        values.put("status", modelAreaV2.getStatus());
        values.put("total_row", modelAreaV2.getTotalRow());
        return values;
    }

    private void callCallBack() {
        if (helperCallBack != null)
            helperCallBack.run();
    }

    @Override
    public void onError(Object o, HttpRequest httpRequest) {

    }

    @Override
    public void onSuccessNull() {

    }

    @Override
    public void onSuccessWithData(Object o) {

    }

    @Override
    public void onMessageSuccess(String message) {

    }

    @Override
    public void unAuthorized(ExceptionHttpRequest exceptionHttpRequest, HttpRequest httpRequest, String message) {

    }
}
