/*
 * Stores and reads the key, value and type rows of the global_settings table as
 * ModelGlobalSettings objects, building on BaseDao. Each public method first calls read() or
 * write() from the base class and then works through the inherited database. The read paths point
 * the inherited sourceCursor at each row before calling cursorData(), which maps the three named
 * columns, while writes build their columns through values(). Errors during an insert or a query
 * are printed and swallowed, so callers get back the model they passed in, an empty or partial
 * list, or null instead of an exception.
 */
package com.quarerio.pos.newpos.database.controller.dbpawoon;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.quarerio.pos.newpos.database.core.BaseDao;
import com.quarerio.pos.newpos.model.ModelGlobalSettings;

import java.util.ArrayList;
import java.util.List;

public class ControllerGlobalSettings extends BaseDao<ModelGlobalSettings> {

    private Context context;

    /**
     * Both queries select this list, and cursorData() reads these same names, so a column added
     * here also needs a setter call there and a put in values().
     */
    public static final String[] allColumns = {
            "key",
            "value",
            "type"
    };


    public ControllerGlobalSettings(Context context) {
        super(context);
        this.context = context;
        tableName = "global_settings";
    }

    /**
     * The model comes back as given whether or not the insert worked; SQLiteDatabase.insert
     * signals failure by returning -1, and that result is not kept here.
     */
    public ModelGlobalSettings create(ModelGlobalSettings model) {
        write();
        try {
            ContentValues values = values(model);
            database.insert("global_settings", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    public List<ModelGlobalSettings> getAll() {
        read();
        List<ModelGlobalSettings> modelGlobalSettings = new ArrayList<>();
        Cursor cursor = null;

        try {
            cursor = database.query("global_settings", allColumns, null, null, null, null, null);

            // On an empty table moveToFirst() returns false, so the list stays empty.
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // cursorData() takes no cursor argument and reads from sourceCursor, so
                    // sourceCursor must point at the current row before each call.
                    sourceCursor.setCursor(cursor);
                    ModelGlobalSettings sourceResponse = cursorData();
                    modelGlobalSettings.add(sourceResponse);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (cursor != null) {
                cursor.close();
            }
            if (sourceCursor != null && sourceCursor.getCursor() != null)
                sourceCursor.getCursor().close();
        }
        return modelGlobalSettings;
    }

    public ModelGlobalSettings getByKey(String key) {
        read();
        ModelGlobalSettings modelGlobalSettings = null;
        Cursor cursor = null;
        String where = "key = ? ";
        String[] whereArgs = {key};

        try {
            cursor = database.query("global_settings", allColumns, where, whereArgs, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                // Each matching row overwrites the one before it, so if several rows share a key
                // the last one returned wins; with no match the result stays null.
                while (!cursor.isAfterLast()) {
                    sourceCursor.setCursor(cursor);
                    ModelGlobalSettings sourceResponse = cursorData();
                    modelGlobalSettings = sourceResponse;
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (cursor != null) {
                cursor.close();
            }
            if (sourceCursor != null && sourceCursor.getCursor() != null)
                sourceCursor.getCursor().close();
        }
        return modelGlobalSettings;
    }


    public int updateGlobalSettings(ModelGlobalSettings input) {
        write();
        // Matches on key alone, so every row with that key is updated; the int returned is
        // whatever the inherited updateData reports.
        return updateData(input, "key = ? ", new String[]{input.getKey()});
    }

    @Override
    public ModelGlobalSettings cursorData() {
        ModelGlobalSettings modelGlobalSettings = new ModelGlobalSettings();
        modelGlobalSettings.setKey(sourceCursor.getCursorString("key"));
        modelGlobalSettings.setValue(sourceCursor.getCursorString("value"));
        modelGlobalSettings.setType(sourceCursor.getCursorString("type"));
        return modelGlobalSettings;
    }

    @Override
    public ContentValues values(ModelGlobalSettings modelGlobalSettings) {
        ContentValues values = new ContentValues();
        values.put("key", modelGlobalSettings.getKey());
        values.put("value", modelGlobalSettings.getValue());
        values.put("type", modelGlobalSettings.getType());
        return values;
    }
}
