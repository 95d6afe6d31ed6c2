/*
 * Maps rows of one SQLite table to objects of type T and back. Subclasses set tableName and
 * allColumn in their constructors and override cursorData, which builds one object from the row in
 * sourceCursor, and values, which turns an object into columns. Callers must call read or write
 * before any query or change, then closeDatabase when finished.
 */
package com.quarerio.waiterlibs.presenter.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.quarerio.waiterlibs.presenter.db.cursor.SourceCursor;
import com.quarerio.waiterlibs.presenter.db.helper.news.HelperDb;

import java.util.ArrayList;

import lombok.Getter;

public class BaseDao<T> {

    @Getter
    private Context context;
    /**
     * Shared holder for the row being mapped; the query methods point it at each row before
     * calling cursorData, so one DAO instance should run one query at a time.
     */
    public SourceCursor sourceCursor = new SourceCursor();
    private HelperDb helperDb;

    public SQLiteDatabase database;
    public String tableName;
    public String allColumn[];

    public BaseDao(Context context) {
        this.context = context;
        // getDBName is called during construction, so an override such as the one in
        // BaseDaoProduct picks the database file.
        helperDb = new HelperDb(this.context, instanceDBName(this.context));
    }

    public void closeDatabase() {
        if(database != null)
            database.close();
    }

    /**
     * @param buildContent content to be saved on database
     * @return row ID of the inserted row, 0 on failure
     */
    public long createData(T buildContent) {
        long result = 0;
        try {
            // SQLiteDatabase.insert reports its own failures as -1, so 0 comes back only when an
            // exception is thrown, for example when read or write was never called and database is
            // null.
            result = database.insert(tableName, null, values(buildContent));
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        return result;
    }

    public long createDataNoDuplicate(T buildContent) {
        long result = 0;
        try {
            // CONFLICT_REPLACE removes any existing row that clashes with a unique constraint of
            // the table, then inserts this one and returns its new row ID.
            result = database.insertWithOnConflict(tableName, null, values(buildContent), SQLiteDatabase.CONFLICT_REPLACE);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Queries all rows matching the where clause; the second argument is used as the ORDER BY clause.
     */
    public ArrayList<T> getAllData(String where, String groupBy, String orderBy) {
        ArrayList<T> result = new ArrayList<T>();
        Cursor cursor = null;
        try {
            // No selection arguments are bound, so the where text must already hold escaped
            // literals, as DaoProductVariant builds with sqlEscapeString.
            cursor = database.query(tableName, allColumn, where,
                    null, null, null, groupBy, null);
            // An empty result yields an empty list, not null; only SQLException is caught, so a
            // null database reaches the caller as an exception.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    sourceCursor.setCursor(cursor);
                    result.add(cursorData());
                } while (cursor.moveToNext());
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }finally {
            if(cursor != null){
                cursor.close();
            }
            if(sourceCursor != null && sourceCursor.getCursor() != null){
                sourceCursor.getCursor().close();
            }
        }
        return result;
    }

    public int delete(String where) {
        database.delete(tableName, where, null);
        return 0;
    }

    public T getData(String where) {
        T result = null;
        Cursor cursor = null;
        try {
            cursor = database.query(false, tableName,
                    allColumn, where, null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Each matching row is mapped in turn and overwrites result, so with several
                // matches the last one wins; with none the method returns null.
                do {
                    sourceCursor.setCursor(cursor);
                    result = cursorData();
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }finally {
            if(cursor != null){
                cursor.close();
            }
            if(sourceCursor != null && sourceCursor.getCursor() != null){
                sourceCursor.getCursor().close();
            }
        }
        return result;
    }

    /**
     * @param buildContent content to be saved on database
     * @return number of rows updated, 0 on failure
     */
    public long update(T buildContent, String where) {
        long result = 0;
        try {
            // Returns the number of rows changed; a null where applies the values to every row.
            result = database.update(tableName, values(buildContent), where, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private String instanceDBName(Context context) {
        return "" + getDBName();
    }

    public String getDBName() {
        return "newQuarerio.db";
    }

    public void read() {
        database = helperDb.getReadableDatabase();
    }

    public void write() {
        try {
            // On failure the exception is only printed and database keeps its previous value,
            // which may be null.
            database = helperDb.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null here; each subclass overrides it to build an object from the current
     * sourceCursor row.
     */
    public T cursorData() {
        return null;
    }

    public ContentValues values(T buildContent) {
        return null;
    }

}
