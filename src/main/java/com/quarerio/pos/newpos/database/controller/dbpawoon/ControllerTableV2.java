/*
 * Reads and writes the tables table through BaseDao and is also the listener for its own table
 * download. Every query goes through selectOne or selectAll, which map rows with cursorToTable,
 * and every write goes through values. moveTable and moveTableManagement move a table's order,
 * lock, visitors and start time to another row, giving both rows versions above the current
 * maximum. saveTables and saveTableManagement merge server lists into local rows by uuid.
 * downloadTable stores a callback and starts the request; onSuccessWithData merges the answer, and
 * every result except onMessageSuccess and unAuthorized then runs the callback.
 */
package com.quarerio.pos.newpos.database.controller.dbpawoon;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import app.network.ConnectionListener;
import app.network.HttpRequest;

import com.quarerio.pos.helper.HelperCallBack;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.database.core.BaseDao;
import com.quarerio.pos.newpos.database.table.TableTables;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.ModelTableV2;
import com.quarerio.pos.newpos.model.response.ResponseTable;

import connection.rxconnection.connection.ExceptionHttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the "tables" table (V2 tables, keyed by row_id). An order sits on a table
 * through order_id; -1 means the table is free. The statics hold the table the till is working on.
 */
public class ControllerTableV2 extends BaseDao<ModelTableV2> implements ConnectionListener {
    /**
     * Used to read this device's id when deciding who owns a table's occupancy.
     */
    private Context context;
    /**
     * Set by downloadTable; a second call made before the first answer replaces it, so only the
     * latest callback runs.
     */
    private HelperCallBack helperCallBack;
    private HttpConnectionManager httpConnectionManager;
    /**
     * The columns every query here reads, also handed to BaseDao as allColumn.
     */
    private String[] allColumns = { "row_id", "server_id", "uuid", "name", "order_id", "is_locked", "version",
            "capacity", "visitor_count", "time", "reminder", "is_limit_timer_active", "is_reminder_time_active",
            "status", "area_id", "ordinal", "start_time", "is_time_up", "is_time_remind", "device_id" };

    /**
     * These statics are shared by every instance in the process; nothing in this class reads or
     * writes them.
     */
    public static int currentTableNumber = 0;
    public static int currentTableNumberTemp = 0;
    public static int lastTableNumber = 0;
    public static String currentTableName = "";

    public ControllerTableV2(Context context) {
        super(context);
        this.context = context;
        tableName = TableTables.TABLE_NAME;
        allColumn = allColumns;
        // The manager reports back to this object, so answers arrive in the ConnectionListener
        // methods below.
        httpConnectionManager = new HttpConnectionManager();
        httpConnectionManager.setContext(context);
        httpConnectionManager.setConnectionListener(this);
    }

    public void open() {
        // Opening asks for the writable database.
        write();
    }

    public void close() {
        closeDatabase();
    }

    /**
     * Reads only the row the cursor already points at.
     */
    private ModelTableV2 cursorToTable(Cursor cursor) {
        ModelTableV2 table = new ModelTableV2();
        table.setRowId(cursor.getInt(cursor.getColumnIndex("row_id")));
        table.setServerId(cursor.getString(cursor.getColumnIndex("server_id")));
        table.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
        table.setName(cursor.getString(cursor.getColumnIndex("name")));
        table.setOrderId(cursor.getInt(cursor.getColumnIndex("order_id")));
        // Booleans are stored as 0 or 1 integers, so any non-zero value reads as true.
        table.setLocked(cursor.getInt(cursor.getColumnIndex("is_locked")) != 0);
        table.setVersion(cursor.getLong(cursor.getColumnIndex("version")));
        table.setCapacity(cursor.getInt(cursor.getColumnIndex("capacity")));
        table.setVisitorCount(cursor.getInt(cursor.getColumnIndex("visitor_count")));
        table.setTime(cursor.getInt(cursor.getColumnIndex("time")));
        table.setReminder(cursor.getInt(cursor.getColumnIndex("reminder")));
        table.setLimitTimerActive(cursor.getInt(cursor.getColumnIndex("is_limit_timer_active")) != 0);
        table.setLimitReminderTimeActive(cursor.getInt(cursor.getColumnIndex("is_reminder_time_active")) != 0);
        table.setStatus(cursor.getInt(cursor.getColumnIndex("status")) != 0);
        table.setAreaId(cursor.getString(cursor.getColumnIndex("area_id")));
        table.setOrdinal(cursor.getInt(cursor.getColumnIndex("ordinal")));
        table.setStartTime(cursor.getString(cursor.getColumnIndex("start_time")));
        table.setTimeUp(cursor.getInt(cursor.getColumnIndex("is_time_up")) != 0);
        table.setTimeRemind(cursor.getInt(cursor.getColumnIndex("is_time_remind")) != 0);
        table.setDeviceId(cursor.getString(cursor.getColumnIndex("device_id")));
        return table;
    }

    /**
     * The limit "1" with orderBy picks which row wins; a failed query is logged and null is
     * returned.
     */
    private ModelTableV2 selectOne(String selection, String[] args, String orderBy) {
        // read() is needed before the query so that database points at an open database.
        read();
        ModelTableV2 table = null;
        Cursor cursor = null;
        try {
            cursor = database.query(TableTables.TABLE_NAME, allColumns, selection, args, null, null, orderBy, "1");
            if (cursor != null && cursor.moveToFirst()) {
                table = cursorToTable(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return table;
    }

    private ArrayList<ModelTableV2> selectAll(String selection, String[] args) {
        read();
        ArrayList<ModelTableV2> tables = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Sorting by ordinal and then row_id gives a fixed order even when ordinals are equal.
            cursor = database.query(TableTables.TABLE_NAME, allColumns, selection, args, null, null, "ordinal, row_id");
            if (cursor != null) {
                // On an empty result moveToFirst fails and isAfterLast is true, so the loop is
                // skipped and an empty list comes back.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    tables.add(cursorToTable(cursor));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            // An exception partway through returns the rows already read.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return tables;
    }

    /**
     * Returns the stored row with its generated row_id, or null when the insert failed.
     */
    public ModelTableV2 createTable(ModelTableV2 table) {
        HelperLog.d("[ControllerTableV2][createTable] table: " + table);
        write();
        long insertId = -1;
        try {
            // insert returns -1 on failure; values leaves row_id out, so no row has -1 and the
            // lookup then gives null.
            insertId = database.insert(TableTables.TABLE_NAME, null, values(table));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getTableById((int) insertId);
    }

    public ArrayList<ModelTableV2> getAllTables() {
        return selectAll(null, null);
    }

    public ArrayList<ModelTableV2> getAllTablesByAreaId(String areaId) {
        return selectAll("area_id = ?", new String[] { areaId });
    }

    public ModelTableV2 getTableById(int rowId) {
        return selectOne("row_id = ?", new String[] { String.valueOf(rowId) }, null);
    }

    /**
     * The table number kept on orders and in currentTableNumber is the table's row_id.
     */
    public ModelTableV2 getTableByTableNumber(int tableNumber) {
        return getTableById(tableNumber);
    }

    public ModelTableV2 getTableByOrderId(int orderId) {
        return selectOne("order_id = ?", new String[] { String.valueOf(orderId) }, null);
    }

    public ModelTableV2 getTableByName(String name) {
        // Both sides are upper-cased, so "t1" matches a table stored as "T1".
        return selectOne("UPPER(name) = ?", new String[] { name.toUpperCase() }, null);
    }

    private ModelTableV2 getTableByUuid(String uuid) {
        return selectOne("uuid = ?", new String[] { uuid }, null);
    }

    /**
     * One row holding the highest version, or null when the table is empty.
     */
    public ModelTableV2 getLatestTablesByVersion() {
        // Ordered by version descending with the limit of one, so the row with the highest version
        // is returned.
        return selectOne(null, null, "version DESC");
    }

    /**
     * Overwrites every stored column of the row matching row_id.
     */
    public void updateTable(ModelTableV2 table) {
        HelperLog.d("[ControllerTableV2][updateTable] table: " + table);
        write();
        try {
            // The key comes from the model; a row_id with no matching row changes nothing and
            // raises no error.
            database.update(TableTables.TABLE_NAME, values(table), "row_id = ?",
                    new String[] { String.valueOf(table.getRowId()) });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when no row has this row_id; the version is left as it was.
     */
    public boolean lockTable(int rowId, boolean isLocked) {
        ModelTableV2 table = getTableById(rowId);
        if (table == null) {
            return false;
        }
        table.setLocked(isLocked);
        updateTable(table);
        return true;
    }

    /**
     * Moves the order of one table to a free one (order_id -1). Returns the target's row_id when
     * the target exists, -1 otherwise.
     */
    public int moveTable(int tableFrom, int tableTo) {
        HelperLog.d("[ControllerTableV2][moveTable] from: " + tableFrom + ", to: " + tableTo);
        ModelTableV2 from = getTableById(tableFrom);
        ModelTableV2 to = getTableById(tableTo);
        if (to == null) {
            return -1;
        }
        // The order moves only when the source is occupied and the target is free; in every other
        // case nothing changes, yet the target's row_id is still returned.
        if (from != null && from.getOrderId() != -1 && to.getOrderId() == -1) {
            moveOrder(from, to);
        }
        return to.getRowId();
    }

    /**
     * Unlike moveTable, this does not check whether the source is occupied or the target free, so
     * an order already on the target is overwritten.
     */
    public Boolean moveTableManagement(ModelTableV2 tableMoveFrom, ModelTableV2 tableMoveTo) {
        ModelTableV2 from = getTableById(tableMoveFrom.getRowId());
        ModelTableV2 to = getTableById(tableMoveTo.getRowId());
        if (from == null || to == null) {
            return false;
        }
        moveOrder(from, to);
        return true;
    }

    private void moveOrder(ModelTableV2 from, ModelTableV2 to) {
        // The whole occupancy (order, lock, visitors, start time) moves; the source is then reset
        // to a free table with order_id -1.
        to.setOrderId(from.getOrderId());
        to.setLocked(from.isLocked());
        to.setVisitorCount(from.getVisitorCount());
        to.setStartTime(from.getStartTime());
        from.setOrderId(-1);
        from.setLocked(false);
        from.setVisitorCount(0);
        from.setStartTime(null);
        // The source is saved first, so the target's lookup sees the source's new version: with a
        // highest version of 10, the source gets 11 and the target 12.
        from.setVersion(getLatestTablesByVersion().getVersion() + 1);
        updateTable(from);
        to.setVersion(getLatestTablesByVersion().getVersion() + 1);
        updateTable(to);
    }

    /**
     * Stores the tables the server answered for the list that was sent: the sent tables marked
     * deleted are removed, each server table updates the local one of the same uuid, else (a new
     * table, sent with uuid "") of the same name (keeping its order and lock), or is added as a free table.
     */
    public boolean saveTables(List<ModelTableV2> tablesSent, ArrayList<ModelTableV2> tablesFromServer) {
        HelperLog.d("[ControllerTableV2][saveTables]");
        if (tablesSent != null) {
            for (ModelTableV2 sent : tablesSent) {
                // Only sent tables already stored (row_id above 0) can be removed.
                if (sent.isDeleted() && sent.getRowId() > 0) {
                    deleteTable(sent.getRowId());
                }
            }
        }
        if (tablesFromServer != null) {
            for (ModelTableV2 table : tablesFromServer) {
                ModelTableV2 local = getTableByUuid(table.getUuid());
                if (local == null) {
                    // The name fallback matches a table that was sent with uuid "" to the row the
                    // server has now given a uuid.
                    local = getTableByName(table.getName());
                }
                if (local != null) {
                    // The local row_id, order and lock are kept, while the other columns come from
                    // the server.
                    table.setRowId(local.getRowId());
                    table.setOrderId(local.getOrderId());
                    table.setLocked(local.isLocked());
                    updateTable(table);
                } else {
                    // Tables not found locally are stored as free.
                    table.setOrderId(-1);
                    createTable(table);
                }
            }
        }
        return true;
    }

    /**
     * Upserts by uuid; tables flagged deleted are removed. Tables coming from the API keep the
     * order, lock and visitors the device holds for them; a table another device holds, or held
     * before, takes the API's.
     */
    public Boolean saveTableManagement(List<ModelTableV2> models, boolean isFromApiV2) {
        HelperLog.d("[ControllerTableV2][saveTableManagement] size: " + models.size());
        // Ownership is judged against this device's id.
        String deviceId = HelperSetting.getDeviceIdV2(context);
        for (ModelTableV2 model : models) {
            ModelTableV2 local = getTableByUuid(model.getUuid());
            if (model.isDeleted()) {
                if (local != null) {
                    deleteTable(local.getRowId());
                }
            } else if (local != null) {
                model.setRowId(local.getRowId());
                // The local order, lock, visitors and start time are kept only when neither record
                // is owned by another device; if the server table says device B and this is device
                // A, the server's values overwrite the local ones.
                if (isFromApiV2 && (model.getDeviceId() == null || model.getDeviceId().equals(deviceId))
                        && (local.getDeviceId() == null || local.getDeviceId().equals(deviceId))) {
                    model.setOrderId(local.getOrderId());
                    model.setLocked(local.isLocked());
                    model.setVisitorCount(local.getVisitorCount());
                    model.setStartTime(local.getStartTime());
                }
                updateTable(model);
            } else {
                // Only API data forces a new table to be free; other callers keep the order_id
                // they pass.
                if (isFromApiV2) {
                    model.setOrderId(-1);
                }
                createTable(model);
            }
        }
        return true;
    }

    /**
     * Tables are matched by uuid; unknown uuids are skipped and the result is always true.
     */
    public Boolean deleteTableManagement(ArrayList<ModelTableV2> models) {
        for (ModelTableV2 model : models) {
            ModelTableV2 local = getTableByUuid(model.getUuid());
            if (local != null) {
                deleteTable(local.getRowId());
            }
        }
        return true;
    }

    private void deleteTable(int rowId) {
        write();
        try {
            database.delete(TableTables.TABLE_NAME, "row_id = ?", new String[] { String.valueOf(rowId) });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the outlet's tables; the answer is stored in onSuccessWithData, then the callback runs.
     */
    public void downloadTable(HelperCallBack helperCallBack) {
        // The callback is stored before the request starts, so the listener methods can find it
        // when the answer comes.
        this.helperCallBack = helperCallBack;
        httpConnectionManager.getListTable();
    }

    @Override
    public ModelTableV2 cursorData() {
        ModelTableV2 table = new ModelTableV2();
        table.setRowId(sourceCursor.getCursorInt("row_id"));
        table.setServerId(sourceCursor.getCursorString("server_id"));
        table.setUuid(sourceCursor.getCursorString("uuid"));
        table.setName(sourceCursor.getCursorString("name"));
        table.setOrderId(sourceCursor.getCursorInt("order_id"));
        table.setLocked(sourceCursor.getCursorInt("is_locked") != 0);
        table.setVersion(sourceCursor.getCursorInt("version"));
        table.setAreaId(sourceCursor.getCursorString("area_id"));
        table.setOrdinal(sourceCursor.getCursorInt("ordinal"));
        return table;
    }

    /**
     * row_id is left out so SQLite assigns it on insert and an update never changes the key.
     */
    @Override
    public ContentValues values(ModelTableV2 table) {
        // row_id is never written, so an update through values cannot change a row's key.
        ContentValues values = new ContentValues();
        values.put("server_id", table.getServerId());
        values.put("uuid", table.getUuid());
        values.put("name", table.getName());
        values.put("order_id", table.getOrderId());
        values.put("is_locked", table.isLocked());
        values.put("version", table.getVersion());
        values.put("capacity", table.getCapacity());
        values.put("visitor_count", table.getVisitorCount());
        values.put("time", table.getTime());
        values.put("reminder", table.getReminder());
        values.put("is_limit_timer_active", table.isLimitTimerActive());
        values.put("is_reminder_time_active", table.isLimitReminderTimeActive());
        values.put("status", table.isStatus());
        values.put("area_id", table.getAreaId());
        values.put("ordinal", table.getOrdinal());
        values.put("start_time", table.getStartTime());
        values.put("is_time_up", table.isTimeUp());
        values.put("is_time_remind", table.isTimeRemind());
        values.put("device_id", table.getDeviceId());
        return values;
    }

    private void callCallBack() {
        // With no stored callback, a response finishes silently.
        if (helperCallBack != null)
            helperCallBack.run();
    }

    @Override
    public void onError(Object o, HttpRequest httpRequest) {
        callCallBack();
    }

    @Override
    public void onSuccessNull() {
        callCallBack();
    }

    @Override
    public void onSuccessWithData(Object o) {
        // Answers of any other type, or with no list, store nothing, but the callback still runs.
        if (o instanceof ResponseTable) {
            ArrayList<ModelTableV2> tables = ((ResponseTable) o).getData();
            if (tables != null) {
                // true marks the list as coming from the API, so new tables are stored as free and
                // the local occupancy of tables this device owns is kept.
                saveTableManagement(tables, true);
            }
        }
        callCallBack();
    }

    @Override
    public void onMessageSuccess(String message) {

    }

    /**
     * As with onMessageSuccess, the stored callback is not run here.
     */
    @Override
    public void unAuthorized(ExceptionHttpRequest exceptionHttpRequest, HttpRequest httpRequest, String message) {

    }
}
