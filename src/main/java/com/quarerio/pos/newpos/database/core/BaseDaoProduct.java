/*
 * Generic SQLite data access like BaseDao, except that read and write choose the database for each
 * call. When HelperSetting.isV2User is true the handle comes from DatabaseProductManager;
 * otherwise it comes from HelperDb. Subclasses set tableName and allColumn and override values and
 * cursorData. The insert, update and select methods then work against whichever handle the last
 * read or write stored. Errors are caught and printed, and the methods return 0, an empty list or
 * null.
 */
package com.quarerio.pos.newpos.database.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.db.cursor.SourceCursor;
import com.quarerio.pos.helper.HelperSetting;

import java.util.ArrayList;

import lombok.Getter;

public class BaseDaoProduct<T> {

    public SourceCursor sourceCursor = new SourceCursor();
    @Getter
    public Context context;
    public String tableName;
    public String[] allColumn;
    public SQLiteDatabase database;
    /**
     * Both managers are fetched at construction so read and write can switch between them on any
     * call.
     */
    private final DatabaseProductManager databaseProductManager;
    private final HelperDb helperDb;

    public BaseDaoProduct(Context context) {
        this.context = context;
        databaseProductManager = DatabaseProductManager.getInstance(context);
        helperDb = HelperDb.getInstance(context);
    }

    public ContentValues values(T object) {
        return null;
    }

    public T cursorData(){return null;};

    public void write() {
        try {
            // The setting is checked on every call, so a change takes effect at the next read or
            // write.
            if (HelperSetting.isV2User(context))
                database = databaseProductManager.openDatabase();
            else
                database = helperDb.openDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * yg harus ditambahkan tambahkan di deffine table name dan di get field column
     * */

    public void read() {
        try {
            if (HelperSetting.isV2User(context))
                database = databaseProductManager.openDatabase();
            else
                database = helperDb.openDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the new row id, -1 if the insert fails, or 0 if it throws.
     */
    public long createData(T object) {
        long id = 0;
        try {
            id = database.insert(tableName, null, values(object));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return id;
    }

    /**
     * replace first deletes any existing row that conflicts on a primary or unique key, then
     * inserts; it returns the new row id.
     */
    public long createOrReplaceData(T object) {
        long id = 0;
        try {
            id = database.replace(tableName, null, values(object));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Returns the number of rows changed, or 0 if the update throws; no arguments are bound, so
     * where must hold its values inline.
     */
    public long update(T object, String where) {
        long id = 0;
        try {
            id = database.update(tableName, values(object), where, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }
    public int delete(String where) {
        // Unlike the other writes, an exception here is not caught and reaches the caller.
        database.delete(tableName, where, null);
        return 0;
    }

    public void resetRowId() {
        String[] whereArgs = new String[]{tableName};
        try {
            // Removing this table's entry from sqlite_sequence resets its AUTOINCREMENT counter,
            // so ids start again from 1 once the table is empty.
            database.delete("sqlite_sequence", "name = ?", whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void closeDatabase() {
    }

    public ArrayList<T> getAllData(String[] cols, String where, String sort, String limit) {
        ArrayList<T> data = new ArrayList<>();
        Cursor c = null;
        try {
            // Unlike selectAllData, the caller chooses the columns: null cols fetches every
            // column, and cursorData must read only the columns present.
            c = database.query(tableName,
                    cols,
                    where,
                    null, null, null,
                    sort, limit);
            if (c != null && c.moveToFirst()) {
                do {
                    // cursorData reads the row through sourceCursor, so sourceCursor is pointed at
                    // c before each call.
                    sourceCursor.setCursor(c);
                    T object = cursorData();
                    if (notRedundant(data, object))
                        data.add(object);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
            if (sourceCursor != null)
                if (sourceCursor.getCursor() != null)
                    sourceCursor.getCursor().close();
        }
        return data;
    }

    public T getData(String where) {
        Cursor c = null;
        T res = null;
        try {
            // Distinct query with no limit: the loop visits every match and res keeps the last
            // one, so with several matches the result is the final row in SQLite's order.
            c = database.query(true,
                    tableName,
                    allColumn,
                    where,
                    null, null, null, null, null);
            if (c != null && c.moveToFirst()) {
                do {
                    sourceCursor.setCursor(c);
                    res = cursorData();
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
            // Also closes any cursor an earlier query left in the holder.
            if (sourceCursor != null)
                if (sourceCursor.getCursor() != null)
                    sourceCursor.getCursor().close();
        }

        return res;
    }

    @NonNull
    public ArrayList<T> selectAllData(@Nullable String selection, @Nullable String[] selectionArgs,
                                      @Nullable String groupBy, @Nullable String having,
                                      @Nullable String orderBy, @Nullable String limit) {
        ArrayList<T> data = new ArrayList<>();
        Cursor c = null;

        try {
            // Same loop as getAllData, but always with allColumn, and it takes bound
            // selectionArgs, grouping and having.
            c = database.query(tableName, allColumn, selection, selectionArgs, groupBy, having, orderBy, limit);
            if (c != null && c.moveToFirst()) {
                do {
                    sourceCursor.setCursor(c);
                    T object = cursorData();
                    if (notRedundant(data, object))
                        data.add(object);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
            if (sourceCursor != null)
                if (sourceCursor.getCursor() != null)
                    sourceCursor.getCursor().close();
        }
        return data;
    }

    /**
     * The base rule keeps every object; an override that returns false drops that row from the
     * getAllData and selectAllData results.
     */
    public boolean notRedundant(ArrayList<T> data, T obj) {
        return true;
    }

}
