/*
 * Maps product modifiers, each with a name, uuid, price and the uuid of its modifier group, to the
 * product_modifiers table and back.
 */
package com.quarerio.waiterlibs.presenter.db.dao;

import android.content.ContentValues;
import android.content.Context;

import com.quarerio.waiterlibs.model.content.ModelProductModifiers;

public class DaoProductModifiers extends BaseDaoProduct<ModelProductModifiers> {

    public DaoProductModifiers(Context context) {
        super(context);
        tableName = "product_modifiers";
        allColumn = new String[] {"id", "uuid", "server_id", "product_id", "name", "display_name", "price", "mod_group_uuid"};
    }

    @Override
    public ModelProductModifiers cursorData() {
        ModelProductModifiers model = new ModelProductModifiers();
        model.setName(sourceCursor.getCursorString("name"));
        model.setUuid(sourceCursor.getCursorString("uuid"));
        model.setPrice(sourceCursor.getCursorLong("price"));
        // The group link is the group's uuid string from mod_group_uuid, kept through the setter
        // named ModifiersGroupId.
        model.setModifiersGroupId(sourceCursor.getCursorString("mod_group_uuid"));
        return model;
    }

    @Override
    public ContentValues values(ModelProductModifiers buildContent) {
        ContentValues result = new ContentValues();
        // Only uuid, name, price and mod_group_uuid are written; the other columns in the
        // projection get no value from this model.
        result.put("uuid", buildContent.getUuid());
        result.put("name", buildContent.getName());
        result.put("price", buildContent.getPrice());
        result.put("mod_group_uuid", buildContent.getModifiersGroupId());
        return result;
    }
}
