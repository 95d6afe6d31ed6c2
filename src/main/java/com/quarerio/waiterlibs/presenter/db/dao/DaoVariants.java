/*
 * Converts rows of the variants table, each a name and a uuid, into ModelVariants objects and
 * back. cursorData reads both columns from the row the inherited sourceCursor points at, and
 * values writes them under the same keys.
 */
package com.quarerio.waiterlibs.presenter.db.dao;

import android.content.ContentValues;
import android.content.Context;

import com.quarerio.waiterlibs.model.content.ModelVariants;

public class DaoVariants extends BaseDaoProduct<ModelVariants> {

    public DaoVariants(Context context) {
        super(context);
        tableName = "variants";
        allColumn = new String[]{
                "name",
                "uuid"
        };
    }

    @Override
    public ModelVariants cursorData() {
        ModelVariants modelVariants = new ModelVariants();
        modelVariants.setName(sourceCursor.getCursorString("name"));
        modelVariants.setUuid(sourceCursor.getCursorString("uuid"));
        return modelVariants;
    }

    @Override
    public ContentValues values(ModelVariants modelVariants) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", modelVariants.getName());
        contentValues.put("uuid", modelVariants.getUuid());
        return contentValues;
    }
}
