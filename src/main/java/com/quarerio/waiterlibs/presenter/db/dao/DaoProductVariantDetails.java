/*
 * Converts rows of the product_variant_details table, each pairing a product id with a variant
 * detail uuid, into ModelProductVariantDetails objects and back. The constructor sets the table
 * name and its two columns. cursorData reads the row that the inherited sourceCursor currently
 * points at, and values builds the ContentValues to write.
 */
package com.quarerio.waiterlibs.presenter.db.dao;

import android.content.ContentValues;
import android.content.Context;

import com.quarerio.waiterlibs.model.content.ModelProductVariantDetails;

public class DaoProductVariantDetails extends BaseDaoProduct<ModelProductVariantDetails> {

    public DaoProductVariantDetails(Context context){
        super(context);
        tableName = "product_variant_details";
        allColumn = new String[]{
                "product_id",
                "variant_detail_uuid"
        };
    }

    @Override
    public ModelProductVariantDetails cursorData() {
        ModelProductVariantDetails modelProductVariantDetails = new ModelProductVariantDetails();
        modelProductVariantDetails.setProductId(sourceCursor.getCursorString("product_id"));
        modelProductVariantDetails.setVariantDetailsUUID(sourceCursor.getCursorString("variant_detail_uuid"));
        return modelProductVariantDetails;
    }

    /**
     * The keys match the names in allColumn, so a row written from these values reads back through
     * cursorData with both fields filled.
     */
    @Override
    public ContentValues values(ModelProductVariantDetails modelProductVariantDetails) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("product_id", modelProductVariantDetails.getProductId());
        contentValues.put("variant_detail_uuid", modelProductVariantDetails.getVariantDetailsUUID());
        return contentValues;
    }
}
