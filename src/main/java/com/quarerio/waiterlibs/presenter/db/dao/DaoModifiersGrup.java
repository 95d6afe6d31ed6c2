/*
 * Maps modifier groups, each a name, uuid and single-option flag, to rows of the modifier_groups
 * table and back.
 */
package com.quarerio.waiterlibs.presenter.db.dao;

import android.content.ContentValues;
import android.content.Context;

import com.quarerio.waiterlibs.model.content.ModelModifiersGroup;

public class DaoModifiersGrup extends BaseDaoProduct<ModelModifiersGroup> {

    public DaoModifiersGrup(Context context) {
        super(context);
        tableName = "modifier_groups";
        allColumn = new String[]{"name", "uuid", "is_one_option"};
    }

    @Override
    public ModelModifiersGroup cursorData() {
        ModelModifiersGroup model = new ModelModifiersGroup();
        model.setName(sourceCursor.getCursorString("name"));
        model.setUuid(sourceCursor.getCursorString("uuid"));
        // SQLite keeps a boolean put through ContentValues as 1 or 0, so any non-zero stored value
        // reads back as true.
        model.setOneOption(sourceCursor.getCursorInt("is_one_option") != 0);
        return model;
    }

    @Override
    public ContentValues values(ModelModifiersGroup buildContent) {
        ContentValues result = new ContentValues();

        result.put("name", buildContent.getName());
        result.put("uuid", buildContent.getUuid());
        result.put("is_one_option", buildContent.isOneOption());
        return result;
    }
}
