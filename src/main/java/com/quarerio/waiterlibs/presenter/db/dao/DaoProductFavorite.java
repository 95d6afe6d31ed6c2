/*
 * Stores favorite products by product reference in product_favorite, writing only
 * favorite_product_id and reading it back into the model.
 */
package com.quarerio.waiterlibs.presenter.db.dao;

import android.content.ContentValues;
import android.content.Context;

import com.quarerio.waiterlibs.model.content.ModelProductFavorite;

public class DaoProductFavorite extends BaseDaoProduct<ModelProductFavorite> {

    public DaoProductFavorite(Context context) {
        super(context);
        tableName = "product_favorite";
        allColumn = new String[] {"favorite_id", "favorite_product_id"};
    }

    @Override
    public ModelProductFavorite cursorData() {
        ModelProductFavorite model = new ModelProductFavorite();
        // Reads favorite_product_id as an int and passes it to setProductUUID; no other field of
        // the model is set.
        model.setProductUUID(sourceCursor.getCursorInt("favorite_product_id"));
        return model;
    }

    @Override
    public ContentValues values(ModelProductFavorite buildContent) {
        ContentValues result = new ContentValues();
        result.put("favorite_product_id", buildContent.getProductUUID());
        return result;
    }
}
