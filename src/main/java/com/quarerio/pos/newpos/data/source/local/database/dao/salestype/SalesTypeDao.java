/*
 * Stores and reads sales types in the sales_type table through BaseDao. cursorData turns a row
 * into a SalesType and values turns a SalesType into columns. Every mutating method calls write()
 * and every query calls read() before its base-class call. Lookups and deletes match a row when
 * either its id or its name equals the given value. save builds an upsert on that match: it
 * deletes matching rows and inserts the new one, or only drops them when a fetched record is
 * flagged deleted.
 */
package com.quarerio.pos.newpos.data.source.local.database.dao.salestype;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.data.model.SalesTypeMarkup;
import com.quarerio.pos.newpos.data.utils.LiveDataFactory;
import com.quarerio.pos.newpos.database.core.BaseDao;

import java.util.ArrayList;

public class SalesTypeDao extends BaseDao<SalesType> {

    private static final String TAG = "SalesTypeDao";

    public SalesTypeDao(Context context) {
        super(context);
        this.tableName = TableSalesType.TABLE_NAME;
        // Lists the six columns that cursorData reads; the schema's _ID key is not among them.
        this.allColumn = new String[]{
                TableSalesType.COLUMN_ID,
                TableSalesType.COLUMN_NAME,
                TableSalesType.COLUMN_MODE,
                TableSalesType.COLUMN_PRODUCT_MARKUP,
                TableSalesType.COLUMN_PRODUCT_MARKUP_TYPE,
                TableSalesType.COLUMN_DELETED
        };
    }


    /**
     * The where clause "1" is true for every row in SQLite, so every sales type is removed.
     */
    public int deleteAll() {
        write();
        return super.deleteData("1", null);
    }

    public int deleteByID(@NonNull final String id) {
        // An empty or null id returns -1 without calling write() or deleteData, so callers can
        // tell a skipped delete from a real one.
        if (TextUtils.isEmpty(id)) {
            HelperLog.d(TAG, "deleteByID", "execute:preCondition", "ignored because some arguments is null");
            return -1;
        }

        final String selection = TableSalesType.COLUMN_ID + " = ?";
        final String[] selectionArgs = new String[]{
                id
        };

        write();
        return super.deleteData(selection, selectionArgs);
    }

    public int deleteByIDAndName(@NonNull final String id, @NonNull final String name) {
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(name)) {
            HelperLog.d(TAG, "deleteByIDAndName", "execute:preCondition", "ignored because some arguments is null");
            return -1;
        }

        // A row is deleted when its id matches or its name matches. So ("A1", "Dine In") also
        // removes a row with id B2 that is named Dine In.
        final String selection = TableSalesType.COLUMN_ID + " = ?" + " OR " + TableSalesType.COLUMN_NAME + " = ?";
        final String[] selectionArgs = new String[]{
                id,
                name
        };

        write();
        return super.deleteData(selection, selectionArgs);
    }

    @NonNull
    public ArrayList<SalesType> getAll(@Nullable final String mode) {
        String selection = null;
        String[] selectionArgs = null;
        // A null or empty mode leaves selection and selectionArgs null, so no filter is passed to
        // selectAllData.
        if (!TextUtils.isEmpty(mode)) {
            selectionArgs = new String[]{
                    mode
            };
            // For "manual", rows whose mode is the empty string or NULL are returned as well. Rows
            // with modes manual, '', NULL and other give the first three; any other mode needs an
            // exact match.
            if (mode.equals("manual")) {
                selection = TableSalesType.COLUMN_MODE + " = ?" +
                        " OR " + TableSalesType.COLUMN_MODE + " = ''" +
                        " OR " + TableSalesType.COLUMN_MODE + " is null";
            } else {
                selection = TableSalesType.COLUMN_MODE + " = ?";
            }
        }

        read();
        return super.selectAllData(selection, selectionArgs, null, null, null, null);
    }

    @NonNull
    public LiveData<ArrayList<SalesType>> getAllAsLiveData(@Nullable final String mode) {
        // The mode is captured by the anonymous factory, and each call to load re-runs getAll with
        // it.
        return new LiveDataFactory<ArrayList<SalesType>>() {
            @Override
            public ArrayList<SalesType> load() {
                return getAll(mode);
            }
        }.asLiveData();
    }

    @Nullable
    public SalesType getById(@NonNull final String id, @NonNull final String name) {
        // Both values are required even though a row needs to match only one of them; if either is
        // empty, the method logs and returns null.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(name)) {
            HelperLog.d(TAG, "selectByID", "execute:preCondition", "ignored because some arguments is null");
            return null;
        }

        // When several rows match, which one comes back depends on selectData in BaseDao.
        final String selection = TableSalesType.COLUMN_ID + " = ?" + " OR " + TableSalesType.COLUMN_NAME + " = ?";
        final String[] selectionArgs = new String[]{
                id,
                name
        };

        read();
        return super.selectData(selection, selectionArgs);
    }

    public long insert(@NonNull SalesType data) {
        // The id and name columns are NOT NULL in the schema, so a SalesType lacking either is
        // refused with -1 before write().
        if (TextUtils.isEmpty(data.getId()) || TextUtils.isEmpty(data.getName())) {
            HelperLog.d(TAG, "insert", "execute:preCondition", "ignored because id or name is null");
            return -1;
        }

        write();
        return super.insertData(data);
    }

    public void save(@NonNull ArrayList<SalesType> data, boolean isFetchListAPI) {
        // Items are saved one by one in list order. A later item sharing an id or a name with an
        // earlier one replaces the earlier row.
        if (data.isEmpty()) {
            HelperLog.d(TAG, "save", "execute:preCondition", "ignored because list is empty");
            return;
        }

        for (SalesType salesType : data) {
            this.save(salesType, isFetchListAPI);
        }
    }

    public int updateByID(@NonNull String id, @NonNull SalesType data) {
        // The row is chosen by the id argument, but values writes data.getId() into the id column,
        // so the stored id can change when the two differ.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(data.getName())) {
            HelperLog.d(TAG, "update", "execute:preCondition", "ignored because id or name is null");
            return -1;
        }

        final String selection = TableSalesType.COLUMN_ID + " = ?";
        final String[] selectionArgs = new String[]{
                id
        };

        write();
        return super.updateData(data, selection, selectionArgs);
    }

    @NonNull
    @Override
    public SalesType cursorData() {
        // Markup is always rebuilt from its two columns, so a SalesType read back never has a null
        // markup even if it was stored without one.
        SalesTypeMarkup salesTypeMarkup = new SalesTypeMarkup(sourceCursor.getCursorInt(TableSalesType.COLUMN_PRODUCT_MARKUP),
                sourceCursor.getCursorString(TableSalesType.COLUMN_PRODUCT_MARKUP_TYPE));

        return new SalesType(sourceCursor.getCursorString(TableSalesType.COLUMN_ID),
                sourceCursor.getCursorString(TableSalesType.COLUMN_NAME),
                sourceCursor.getCursorString(TableSalesType.COLUMN_MODE),
                salesTypeMarkup,
                sourceCursor.getCursorInt(TableSalesType.COLUMN_DELETED) == 1
        );
    }

    @NonNull
    @Override
    public ContentValues values(SalesType data) {
        ContentValues initialValues = new ContentValues();

        initialValues.put(TableSalesType.COLUMN_ID, data.getId());
        initialValues.put(TableSalesType.COLUMN_NAME, data.getName());
        initialValues.put(TableSalesType.COLUMN_MODE, data.getMode());
        // With no markup, both markup columns are left out of the values, and an insert then gets
        // the table defaults (product_markup 0, product_markup_type NULL).
        if (data.getMarkup() != null) {
            initialValues.put(TableSalesType.COLUMN_PRODUCT_MARKUP, data.getMarkup().getProductMarkup());
            initialValues.put(TableSalesType.COLUMN_PRODUCT_MARKUP_TYPE, data.getMarkup().getProductMarkupType());
        }
        initialValues.put(TableSalesType.COLUMN_DELETED, data.deleted());
        return initialValues;
    }

    @Nullable
    public SalesType save(@NonNull SalesType data, boolean isFetchListAPI) {
        boolean isIDEmpty = TextUtils.isEmpty(data.getId());
        boolean isNameEmpty = TextUtils.isEmpty(data.getName());
        // Entries without an id or name are skipped with null, never written.
        if (isIDEmpty || isNameEmpty) {
            HelperLog.d(TAG, "save", "execute:preCondition", "ignored because id or name is null");
            return null;
        }

        // The existing row is found by id or name, so a renamed record with the same id, or a new
        // id under an old name, still counts as existing.
        SalesType existingSalesType = this.getById(data.getId(), data.getName());

        if (existingSalesType == null) {
            // A deleted record from a list fetch that has no local row is simply ignored; nothing
            // is inserted.
            if (isFetchListAPI && data.deleted()) {
                return existingSalesType;
            }
            this.insert(data);
            return this.getById(data.getId(), data.getName());
        } else {
            if (isFetchListAPI && data.deleted()) {
                // A deleted record from a list fetch removes every row matching its id or name,
                // and the method then returns null.
                this.deleteByIDAndName(data.getId(), data.getName());
            } else {
                // Deleting before inserting keeps one row per id or name, since the schema has no
                // unique constraint on either. The row read back after the insert is returned.
                this.deleteByIDAndName(data.getId(), data.getName());
                this.insert(data);
                return this.getById(data.getId(), data.getName());
            }
        }
        return null;
    }
}
