/*
 * Stores and reads modifier groups in the modifier_groups SQLite table, using the database handle,
 * write()/read() and sourceCursor inherited from BaseDaoProduct. createModifierGroup upserts a
 * whole list in one transaction: for each group a lookup by uuid picks a hand-built INSERT or
 * UPDATE, with every value escaped through DatabaseUtils.sqlEscapeString. The two product queries
 * join through product_modifier_groups to find groups linked to a product uuid and map rows with
 * cursorToModifierGroups. Every method here that touches database calls write() or read() first.
 */
package com.quarerio.pos.newpos.database.controller.dbproduct.modifier;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.database.core.BaseDaoProduct;
import com.quarerio.pos.newpos.model.ModelModifiersGroup;

import java.util.ArrayList;
import java.util.List;

public class ControllerModifierGroups extends BaseDaoProduct<ModelModifiersGroup> {

    private static final String CLASS_NAME = "ControllerModifierGroups";

    public Context context;

    /**
     * Column order here differs from the INSERT column list; the array is also handed to the
     * inherited allColumn so base-class queries use the same columns.
     */
    private String[] allColumns = {"uuid", "is_one_option", "name"};

    public ControllerModifierGroups(Context context) {
        super(context);
        this.context = context;
        tableName = "modifier_groups";
        allColumn = allColumns;
    }

    /**
     * The order uuid, name, is_one_option must match the column list written in
     * createModifierGroup, not allColumns. Concatenating with "" turns a null uuid or name into
     * the text "null" before the escaping step sees it, and turns the boolean into the text "true"
     * or "false".
     */
    private String buildModifierGroups(ModelModifiersGroup modelModifiersGroup) {
        String[] values = new String[3];
        values[0] = modelModifiersGroup.getUuid() + "";
        values[1] = modelModifiersGroup.getName() + "";
        values[2] = modelModifiersGroup.getIs_one_option() + "";

        return buildQueryInsertValue(values);
    }

    /**
     * Rewrites the array in place: a null becomes "", then each value is wrapped in single quotes
     * with inner quotes doubled, so {"a", "O'k", "true"} yields ('a','O''k','true').
     */
    private String buildQueryInsertValue(String[] values) {
        for (int i = 0; i < values.length; i++) {
            if (values[i] == null) {
                values[i] = "";
            }
            values[i] = DatabaseUtils.sqlEscapeString(values[i]);
        }
        return "(" + TextUtils.join(",", values) + ")";
    }


    /**
     * Returns true when no row has this uuid, so the caller inserts; a null cursor is also treated
     * as new. The uuid is bound as a parameter rather than concatenated.
     */
    private boolean isInsertModifierGroups(SQLiteDatabase database, String ModifierGroupsUUID) {
        boolean isNew = true;
        String WhereClause = "uuid = ?";
        String[] args = {ModifierGroupsUUID};

        Cursor cursor = database.query("modifier_groups", allColumns, WhereClause, args, null, null, null);
        if (cursor != null) {
            if (cursor.getCount() > 0)
                isNew = false;
            cursor.close();
        }
        return isNew;
    }

    /**
     * All groups go through one transaction. Any exception is caught and printed, which skips
     * setTransactionSuccessful, so endTransaction rolls back every row of the list and the caller
     * gets no signal. An empty list commits nothing.
     */
    public void createModifierGroup(List<ModelModifiersGroup> listModifierGroup) {
        write();
        database.beginTransaction();
        try {
            for (ModelModifiersGroup modifiersGroup : listModifierGroup) {
                if (isInsertModifierGroups(database, modifiersGroup.getUuid())) {
                    String queryInseriModifierGroups = "INSERT INTO modifier_groups"
                            + "(uuid, name, is_one_option) VALUES "
                            + buildModifierGroups(modifiersGroup);
                    database.execSQL(queryInseriModifierGroups);
                    String message =  "[SYNC][ControllerProductModifiersV2][insert] Modifiers Group Name:" + modifiersGroup.getName();
                    HelperLog.d(message);
                } else {
                    // The update path escapes each value inline instead of using
                    // buildQueryInsertValue.
                    String uuid = DatabaseUtils.sqlEscapeString(modifiersGroup.getUuid());
                    String is_one_option = DatabaseUtils.sqlEscapeString(modifiersGroup.getIs_one_option() + "");
                    String queryUpdateModifierGroups = "UPDATE modifier_groups SET name = "
                            +DatabaseUtils.sqlEscapeString(modifiersGroup.getName())+", is_one_option = "+is_one_option
                            +" WHERE uuid = "+uuid;
                    database.execSQL(queryUpdateModifierGroups);
                    String message =  "[SYNC][ControllerProductModifiersV2][update] Modifiers Group Name:" + modifiersGroup.getName();
                    HelperLog.d(message);
                }
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Reads columns by name, so any column order in the cursor works; any non-zero is_one_option
     * maps to true.
     */
    public ModelModifiersGroup cursorToModifierGroups(Cursor cursor) {
        ModelModifiersGroup mg = new ModelModifiersGroup();
        mg.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
        mg.setIs_one_option(cursor.getInt(cursor.getColumnIndex("is_one_option")) != 0);
        mg.setName(cursor.getString(cursor.getColumnIndex("name")));

        return mg;
    }

    /**
     * Deletes only rows whose uuid matches and returns how many were removed; a null argument
     * becomes the text "null" and matches nothing unless such a uuid exists.
     */
    public int deleteAllModifierGroups(String uuid) {
        HelperLog.d(CLASS_NAME, "deleteAllModifierGroups", "in");
        write();
        String uuidFilter = uuid + "";
        String WhereClause = "uuid = ?";
        String[] args = {uuidFilter};
        return database.delete("modifier_groups", WhereClause, args);
    }


    /**
     * Returns only the first matching group, or null when nothing matches or the query throws.
     * Although the joins are LEFT JOINs, the WHERE on product_modifier_groups.product_uuid drops
     * groups with no link row, so only groups linked to this product come back.
     */
    public ModelModifiersGroup getItemModifierGroupsV2ByProductUUId(String uuid) {
        read();

        StringBuilder query = new StringBuilder();
        query.append("SELECT ")
                .append("modifier_groups.uuid , ")
                .append("modifier_groups.name , ")
                .append("modifier_groups.is_one_option")
                .append(" FROM modifier_groups")
                .append(" LEFT JOIN product_modifier_groups")
                .append(" ON modifier_groups.uuid = product_modifier_groups.modifier_group_uuid")
                .append(" LEFT JOIN products")
                .append(" ON products.uuid = product_modifier_groups.product_uuid")
                .append(" WHERE product_modifier_groups.product_uuid = ?");

        String rawQuery = query.toString();
        rawQuery = rawQuery.trim();
        HelperLog.d("[ControllerModifierGroupsV2] Tasa rawQuery\n" + rawQuery);
        ModelModifiersGroup modifierGroup = null;
        Cursor cursor = null;
        try {
            // product uuid is bound as a parameter
            cursor = database.rawQuery(rawQuery, new String[]{uuid + ""});
            if (cursor != null && cursor.moveToFirst()) {
                modifierGroup = cursorToModifierGroups(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
            String message = "[ControllerProductModifiersV2] SQL Error: " + e.getMessage();
            HelperLog.d(message);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return modifierGroup;
    }

    /**
     * Same query as getItemModifierGroupsV2ByProductUUId but collects every row; on any exception
     * the list built so far is returned.
     */
    public ArrayList<ModelModifiersGroup> getModifierGroupsV2ByroductUUId(String uuid) {
        ArrayList<ModelModifiersGroup> listModifierGroups = new ArrayList<ModelModifiersGroup>();
        read();

        StringBuilder query = new StringBuilder();
        query.append("SELECT ")
                .append("modifier_groups.uuid , ")
                .append("modifier_groups.name , ")
                .append("modifier_groups.is_one_option")
                .append(" FROM modifier_groups")
                .append(" LEFT JOIN product_modifier_groups")
                .append(" ON modifier_groups.uuid = product_modifier_groups.modifier_group_uuid")
                .append(" LEFT JOIN products")
                .append(" ON products.uuid = product_modifier_groups.product_uuid")
                .append(" WHERE product_modifier_groups.product_uuid = ?");

        String rawQuery = query.toString();
        rawQuery = rawQuery.trim();
        HelperLog.d("[ControllerProductModifiersV2]Tasa rawQuery\n" + rawQuery);
        Cursor cursor = null;
        try {
            // product uuid is bound as a parameter
            cursor = database.rawQuery(rawQuery, new String[]{uuid + ""});
            // If rawQuery returned null, this call throws inside the try and the method returns an
            // empty list.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ModelModifiersGroup modifierGroup = cursorToModifierGroups(cursor);
                listModifierGroups.add(modifierGroup);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
            String message = "[ControllerProductModifiersV2] SQL Error: " + e.getMessage();
            HelperLog.d(message);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return listModifierGroups;
    }

    @Override
    public ModelModifiersGroup cursorData() {
        ModelModifiersGroup data = new ModelModifiersGroup();
        data.setUuid(sourceCursor.getCursorString("uuid"));
        data.setName(sourceCursor.getCursorString("name"));
        data.setIs_one_option(sourceCursor.getCursorInt("is_one_option") == 1);
        return data;
    }

    @Override
    public ContentValues values(ModelModifiersGroup value) {
        ContentValues values = new ContentValues();
        values.put("uuid", value.getUuid());
        values.put("name", value.getName());
        values.put("is_one_option", value.getIs_one_option() ? 1 : 0);
        return values;
    }

    /**
     * The where clause "1" matches every row. Removing the modifier_groups entry from
     * sqlite_sequence restarts any AUTOINCREMENT counter; that delete can fail when the database
     * has no sqlite_sequence table, so its error is caught and the row count from the first delete
     * is still returned.
     */
    public int deleteAllModifierGroups() {
        HelperLog.d(CLASS_NAME, "deleteAllModifierGroups", "in");
        write();
        String whereClause = "1";
        String[] whereArgs = null;
        int count = database.delete("modifier_groups", whereClause, whereArgs);
        try{
            whereClause = "name = ?";
            whereArgs    = new String[] {"modifier_groups"};
            database.delete("sqlite_sequence", whereClause, whereArgs);
        } catch (Exception ex){
            ex.printStackTrace();
        }
        return count;
    }

    /**
     * Only logs; the connection is neither opened nor closed here.
     */
    public void close() {
        HelperLog.d("[ControllerProductModifiersV2] [close]");
    }

    /**
     * Only logs, like close.
     */
    public void open() throws SQLiteException {
        HelperLog.d("[ControllerProductModifiersV2] [open]");
    }
}
