/*
 * Generic SQLite data access for one table: a subclass sets tableName and allColumn and overrides
 * values and cursorData. The shared insert, update, delete and select methods use those hooks to
 * turn objects into rows and rows back into objects. Callers must first call read or write so the
 * database field holds a handle, because the table methods use that field directly, while readData
 * and writeData open it themselves. Each row is handed to cursorData through the shared
 * sourceCursor, so one instance should run one query at a time. Errors are caught and printed, and
 * the methods return -1, an empty list or null instead.
 */
package com.quarerio.pos.newpos.database.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.db.cursor.SourceCursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lombok.Getter;

public class BaseDao<T> {

    /**
     * Set by each subclass constructor; every query and write targets this table.
     */
    public String tableName;
    /**
     * Columns fetched by selectAllData and selectData; cursorData can read only columns listed
     * here.
     */
    public String[] allColumn;
    /**
     * Holder through which the row loops give cursorData the current cursor.
     */
    public SourceCursor sourceCursor = new SourceCursor();
    private HelperDb helperDb;
    /**
     * Null until read or write runs; table methods called before that throw inside their try and
     * return their failure value.
     */
    public SQLiteDatabase database;

    @Getter
    private Context context;

    public BaseDao(Context context) {
        this.context = context;
        helperDb = HelperDb.getInstance(context);
    }

    /**
     * Subclasses override this to map one object to column values for inserts and updates.
     */
    public ContentValues values(T object) {
        return null;
    }

    /**
     * Subclasses override this to build one object from the row held in sourceCursor; the select
     * methods call it once per row.
     */
    public T cursorData(){return null;};

    public void write() {
        try {
            // If opening throws, the exception is printed and the field keeps its previous value.
            database = helperDb.openDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * yg harus ditambahkan tambahkan di deffine table name dan di get field column
     * */

    public void read() {
        // Same as write: both get their handle from HelperDb, and neither has a separate read-only
        // path.
        try {
            database = helperDb.openDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the new row id, or -1 when the insert fails or throws.
     */
    public long insertData(T object) {
        long result = -1;
        try {
            result = database.insert(tableName, null, values(object));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public long createData(T object) {
        return insertData(object);
    }

    /**
     * Returns the number of rows changed, or -1 if the call throws; whereArgs fill the ?
     * placeholders in where, in order.
     */
    public int updateData(@NonNull T object, @Nullable String where, @Nullable String[] whereArgs) {
        int result = -1;
        try {
            result = database.update(tableName, values(object), where, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * No arguments are bound, so where must be complete SQL without placeholders.
     */
    public int update(@NonNull T object, @Nullable String where) {
        return updateData(object, where, null);
    }

    /**
     * Returns the number of rows removed; a null where deletes every row in the table.
     */
    public int deleteData(@Nullable String where, @Nullable String[] whereArgs) {
        int result = -1;
        try {
            result = database.delete(tableName, where, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public int delete(@Nullable String where) {
        return deleteData(where, null);
    }

    public void closeDatabase() {
    }

    @NonNull
    public ArrayList<T> getAllData(String[] projection, String selection, String sortOrder, String limit) {
        // Runs selectAllData with the selection, sort order and limit, and with no bound
        // arguments, grouping or having.
        return selectAllData(selection, null, null, null, sortOrder, limit);
    }

    @NonNull
    public ArrayList<T> getAllData(String[] projection, String selection, String sortOrder, String limit, String extra) {
        return selectAllData(selection, null, null, null, sortOrder, limit);
    }

    /**
     * Returns the first matching row as an object, or null when no row matches.
     */
    @Nullable
    public T getData(String selection) {
        return selectData(selection, null);
    }

    /**
     * Runs raw SQL and returns each row as a map from column name to value, typed by the cell's
     * storage class: TEXT becomes String, REAL becomes Double, INTEGER becomes Long and BLOB
     * becomes byte[], while NULL cells stay null. Returns an empty list when nothing matches or
     * the query fails.
     */
    @Nullable
    public List<HashMap> readData(@Nullable String query) {
        // Opens the handle itself, so callers do not need an earlier read call.
        read();
        Cursor cursor = null;
        List<HashMap> results = new ArrayList<>();
        try {
            cursor = database.rawQuery(query, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    HashMap map = new HashMap();
                    for (int i = 0; i < cursor.getColumnCount(); i++) {
                        Object res = null;
                        switch (cursor.getType(i)) {
                            case Cursor.FIELD_TYPE_STRING:
                                res = cursor.getString(i);
                                break;
                            case Cursor.FIELD_TYPE_FLOAT:
                                res = cursor.getDouble(i);
                                break;
                            case Cursor.FIELD_TYPE_INTEGER:
                                res = cursor.getLong(i);
                                break;
                            case Cursor.FIELD_TYPE_BLOB:
                                res = cursor.getBlob(i);
                                break;
                        }
                        // When two result columns share a name, such as a.id and b.id both
                        // labelled id, the later value replaces the earlier one.
                        map.put(cursor.getColumnName(i), res);
                    }

                    results.add(map);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            // Also closes any cursor that an earlier select left in sourceCursor.
            if (sourceCursor.getCursor() != null)
                sourceCursor.getCursor().close();
        }

        return results;
    }

    /**
     * Runs a statement that returns no rows; 100 means success and -1 means the statement threw.
     */
    public int writeData(@Nullable String query) {
        write();
        int result = -1;
        try {
            database.execSQL(query);
            result = 100;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @NonNull
    public ArrayList<T> selectAllData(@Nullable String selection, @Nullable String[] selectionArgs,
                                      @Nullable String groupBy, @Nullable String having,
                                      @Nullable String orderBy, @Nullable String limit) {
        ArrayList<T> data = new ArrayList<>();
        Cursor c = null;

        try {
            // A null argument leaves that clause out; limit is SQL text such as "10", or "5,10" to
            // skip 5 rows and return 10.
            c = database.query(tableName, allColumn, selection, selectionArgs, groupBy, having, orderBy, limit);
            if (c != null && c.moveToFirst()) {
                do {
                    // cursorData reads the current row through sourceCursor, so sourceCursor must
                    // point at c before each call.
                    sourceCursor.setCursor(c);
                    T object = cursorData();
                    // The base check accepts every object; a subclass can override
                    // notRedundantData to skip objects it judges duplicates of those already
                    // collected.
                    if (notRedundantData(data, object))
                        data.add(object);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
            // This is usually the same cursor as c, and closing a cursor that is already closed
            // has no effect.
            if (sourceCursor != null)
                if (sourceCursor.getCursor() != null)
                    sourceCursor.getCursor().close();
        }
        return data;
    }

    @Nullable
    public T selectData(@Nullable String selection, @Nullable String[] selectionArgs) {
        return selectData(selection, selectionArgs, null);
    }

    @Nullable
    public T selectData(@Nullable String selection, @Nullable String[] selectionArgs, @Nullable String orderBy) {
        Cursor c = null;
        T res = null;

        try {
            // The distinct flag with limit "1" yields at most one row, so the loop body runs at
            // most once; orderBy decides which row that is.
            c = database.query(true, tableName, allColumn,
                    selection,
                    selectionArgs,
                    null, null, orderBy, "1");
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
            if (sourceCursor != null)
                if (sourceCursor.getCursor() != null)
                    sourceCursor.getCursor().close();
        }

        return res;
    }

    /**
     * The base rule keeps every row; an override that returns false drops that object from
     * selectAllData's result.
     */
    public boolean notRedundantData(ArrayList<T> dataList, T data) {
        return true;
    }

}
