/*
 * Maps links between products and variants, stored as product_id and variant_uuid pairs in
 * product_variants, and checks whether a given pair exists.
 */
package com.quarerio.waiterlibs.presenter.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;

import com.quarerio.waiterlibs.model.content.ModelProductVariants;

public class DaoProductVariant extends BaseDaoProduct<ModelProductVariants> {

    /**
     * Holds the row found by the last getProductVariant call, or null when that call found none.
     */
    private ModelProductVariants modelProductVariants;

    public DaoProductVariant(Context context) {
        super(context);
        tableName = "product_variants";
        allColumn = new String[] {"product_id", "variant_uuid"};
    }

    public boolean getProductVariant(String variantUUID, String productID) {
        // The lookup runs on a fresh DAO opened for reading, so it does not depend on whether this
        // instance has an open database.
        BaseDao<ModelProductVariants> daoProductVariants = new DaoProductVariant(getContext());
        daoProductVariants.read();
        // sqlEscapeString quotes each value and doubles inner quotes, so product "p'1" becomes
        // 'p''1'; String.valueOf turns a null argument into the text null.
        modelProductVariants = daoProductVariants.getData("variant_uuid = " + DatabaseUtils.sqlEscapeString(String.valueOf(variantUUID))
                + " AND product_id = " + DatabaseUtils.sqlEscapeString(String.valueOf(productID)));
        return modelProductVariants != null;
    }

    @Override
    public ModelProductVariants cursorData() {
        ModelProductVariants model = new ModelProductVariants();
        model.setProductId(sourceCursor.getCursorString("product_id"));
        model.setVariantsUUID(sourceCursor.getCursorString("variant_uuid"));
        return model;
    }

    @Override
    public ContentValues values(ModelProductVariants buildContent) {
        ContentValues result = new ContentValues();

        result.put("product_id", buildContent.getProductId());
        result.put("variant_uuid", buildContent.getVariantsUUID());
        return result;
    }
}
