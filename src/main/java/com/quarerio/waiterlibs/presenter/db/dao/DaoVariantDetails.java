/*
 * Converts rows of the variant_details table, each holding a name, a variant_uuid and its own
 * uuid, into ModelVariantDetails objects and back. cursorData reads the three columns from the row
 * the inherited sourceCursor points at, and values writes the same three under the same keys.
 */
package com.quarerio.waiterlibs.presenter.db.dao;

import android.content.ContentValues;
import android.content.Context;

import com.quarerio.waiterlibs.model.content.ModelVariantDetails;

public class DaoVariantDetails extends BaseDaoProduct<ModelVariantDetails> {

    public DaoVariantDetails(Context context) {
        super(context);
        tableName = "variant_details";
        allColumn = new String[]{
                "name",
                "variant_uuid",
                "uuid"
        };
    }

    @Override
    public ModelVariantDetails cursorData() {
        ModelVariantDetails modelVariantDetails = new ModelVariantDetails();
        modelVariantDetails.setName(sourceCursor.getCursorString("name"));
        modelVariantDetails.setVariantUUID(sourceCursor.getCursorString("variant_uuid"));
        modelVariantDetails.setUuid(sourceCursor.getCursorString("uuid"));
        return modelVariantDetails;
    }

    @Override
    public ContentValues values(ModelVariantDetails modelVariantDetails) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", modelVariantDetails.getName());
        contentValues.put("variant_uuid", modelVariantDetails.getVariantUUID());
        contentValues.put("uuid", modelVariantDetails.getUuid());
        return contentValues;
    }
}
