/*
 * Converts rows of the tables table into ModelTable objects and back. cursorData reads six of the
 * listed columns, while values writes only name, uuid, version and is_locked.
 */
package com.quarerio.waiterlibs.presenter.db.dao;

import android.content.ContentValues;
import android.content.Context;

import com.quarerio.waiterlibs.model.content.ModelTable;

public class DaoTable extends BaseDao<ModelTable> {

    public DaoTable(Context context) {
        super(context);
        tableName = "tables";
        allColumn = new String[]{
                "uuid",
                "row_id",
                "server_id",
                "name",
                "order_id",
                "is_locked",
                "updated_timestamp",
                "version"
        };
    }

    @Override
    public ModelTable cursorData() {
        ModelTable modelTable = new ModelTable();
        modelTable.setRowId(sourceCursor.getCursorInt("row_id"));
        modelTable.setUuid(sourceCursor.getCursorString("uuid"));
        modelTable.setOrderId(sourceCursor.getCursorInt("order_id"));
        modelTable.setName(sourceCursor.getCursorString("name"));
        modelTable.setLocked((sourceCursor.getCursorInt("is_locked")) != 0);
        modelTable.setVersion(sourceCursor.getCursorLong("version"));
        return modelTable;
    }

    @Override
    public ContentValues values(ModelTable modelCategory) {
        ContentValues contentValues = new ContentValues();

        // The name is stored upper-cased using the default locale, so mixed-case input reads back
        // in capitals. A null name throws a NullPointerException.
        contentValues.put("name", modelCategory.getName().toUpperCase());
        contentValues.put("uuid", modelCategory.getUuid());
        contentValues.put("version", modelCategory.getVersion());
        // is_locked is put as a boolean and read back by cursorData as an integer compared with
        // zero.
        contentValues.put("is_locked", modelCategory.isLocked());
        return contentValues;
    }
}
