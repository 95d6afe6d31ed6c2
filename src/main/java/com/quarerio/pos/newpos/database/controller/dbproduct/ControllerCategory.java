/*
 * Maps the category table's id, uuid and name columns to ModelCategory objects and back. The uuid
 * column is carried on the model's ProductUUID property. cursorToCategory reads a raw Cursor,
 * while cursorData reads the base class's sourceCursor and gives the same mapping.
 */
package com.quarerio.pos.newpos.database.controller.dbproduct;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.quarerio.pos.newpos.database.core.BaseDaoProduct;
import com.quarerio.pos.newpos.model.ModelCategory;

public class ControllerCategory extends BaseDaoProduct<ModelCategory> {
    private Context context;

    public ControllerCategory(Context context) {
        super(context);
        this.context = context;
        tableName = "category";
        allColumn = new String[]{
                "id",
                "uuid",
                "name"
        };
    }

    public ModelCategory cursorToCategory(Cursor cursor) {
        ModelCategory category = new ModelCategory();
        category.setId(cursor.getString(cursor.getColumnIndex("id")));
        category.setName(cursor.getString(cursor.getColumnIndex("name")));
        category.setProductUUID(cursor.getString(cursor.getColumnIndex("uuid")));
        return category;
    }

    @Override
    public ModelCategory cursorData() {
        ModelCategory category = new ModelCategory();

        category.setId(sourceCursor.getCursorString("id"));
        category.setProductUUID(sourceCursor.getCursorString("uuid"));
        category.setName(sourceCursor.getCursorString("name"));

        return category;
    }

    @Override
    public ContentValues values(ModelCategory category) {
        // The id is written as well, so an inserted row keeps the model's own id and does not get
        // a new one.
        ContentValues values = new ContentValues();
        values.put("id", category.getId());
        values.put("uuid", category.getProductUUID());
        values.put("name", category.getName());
        return values;
    }
}
