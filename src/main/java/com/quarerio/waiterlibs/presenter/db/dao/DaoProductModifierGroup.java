/*
 * Maps links between products and modifier groups to model objects and back, with each row in
 * product_modifier_groups pairing a product uuid with a modifier group uuid.
 */
package com.quarerio.waiterlibs.presenter.db.dao;

import android.content.ContentValues;
import android.content.Context;

import com.quarerio.waiterlibs.model.content.ModelProductModifierGroups;

public class DaoProductModifierGroup extends BaseDaoProduct<ModelProductModifierGroups> {

    public DaoProductModifierGroup(Context context) {
        super(context);
        tableName = "product_modifier_groups";
        allColumn = new String[] {"product_uuid", "modifier_group_uuid"};
    }

    @Override
    public ModelProductModifierGroups cursorData() {
        ModelProductModifierGroups model = new ModelProductModifierGroups();
        model.setModifierGroupUUID(sourceCursor.getCursorString("modifier_group_uuid"));
        // Both columns are strings that values writes and this reads, so a link round-trips
        // unchanged.
        model.setProductUUID(sourceCursor.getCursorString("product_uuid"));
        return model;
    }

    @Override
    public ContentValues values(ModelProductModifierGroups buildContent) {
        ContentValues result = new ContentValues();
        result.put("product_uuid", buildContent.getProductUUID());
        result.put("modifier_group_uuid", buildContent.getModifierGroupUUID());
        return result;
    }
}
