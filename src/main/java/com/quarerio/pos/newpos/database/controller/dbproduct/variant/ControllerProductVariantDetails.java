/*
 * Maps product_variant_details rows, which link a product id to a variant detail uuid, between
 * cursors and ModelProductVariantDetails for the BaseDaoProduct base class.
 * ControllerProductVariant also inserts and deletes rows in this table.
 */
package com.quarerio.pos.newpos.database.controller.dbproduct.variant;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.quarerio.pos.newpos.database.core.BaseDaoProduct;
import com.quarerio.pos.newpos.model.ModelProductVariantDetails;

public class ControllerProductVariantDetails extends BaseDaoProduct<ModelProductVariantDetails> {
    private Context context;

    public ControllerProductVariantDetails(Context context) {
        super(context);
        this.context = context;
        tableName = "product_variant_details";
        allColumn = allProductVariantDetailsColumns;
    }

    /**
     * Initialised right after super(context), before the constructor body hands it to the base
     * class as allColumn.
     */
    private String[] allProductVariantDetailsColumns = {
            "id",
            "product_id",
            "variant_detail_uuid"
    };

    /**
     * Needs id, product_id and variant_detail_uuid in the cursor; the product_id column goes into
     * product_uuid.
     */
    public ModelProductVariantDetails cursorToProductVariantDetails(Cursor cursor) {
        ModelProductVariantDetails mpvd = new ModelProductVariantDetails();
        mpvd.setId(cursor.getString(cursor.getColumnIndex("id")));
        mpvd.setProduct_uuid(cursor.getString(cursor.getColumnIndex("product_id")));
        mpvd.setVariantDetailsUUID(cursor.getString(cursor.getColumnIndex("variant_detail_uuid")));

        return mpvd;
    }

    @Override
    public ModelProductVariantDetails cursorData() {
        ModelProductVariantDetails mpvd = new ModelProductVariantDetails();
        mpvd.setId(sourceCursor.getCursorString("id"));
        mpvd.setProduct_uuid(sourceCursor.getCursorString("product_id"));
        mpvd.setVariantDetailsUUID(sourceCursor.getCursorString("variant_detail_uuid"));
        return mpvd;
    }

    @Override
    public ContentValues values(ModelProductVariantDetails mpvd) {
        ContentValues values = new ContentValues();
        values.put("id", mpvd.getId());
        values.put("product_id", mpvd.getProduct_uuid());
        values.put("variant_detail_uuid", mpvd.getVariantDetailsUUID());
        return values;
    }

}
