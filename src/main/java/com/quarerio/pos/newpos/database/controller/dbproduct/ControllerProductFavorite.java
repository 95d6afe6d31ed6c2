/*
 * Maps the product_favorite table's two columns, favorite_id and favorite_product_id, to
 * ModelProductFavorite objects and back. The base class supplies the queries.
 * cursorToProductFavorite reads any raw Cursor positioned on a row, and cursorData reads the base
 * class's sourceCursor. Both produce the same model.
 */
package com.quarerio.pos.newpos.database.controller.dbproduct;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.quarerio.pos.model.ModelProductFavorite;
import com.quarerio.pos.newpos.database.core.BaseDaoProduct;

public class ControllerProductFavorite extends BaseDaoProduct<ModelProductFavorite> {
    private Context context;

    public ControllerProductFavorite(Context context) {
        super(context);
        this.context = context;
        tableName = "product_favorite";
        allColumn = new String[]{
                "favorite_id",
                "favorite_product_id"
        };
    }

    public ModelProductFavorite cursorToProductFavorite(Cursor cursor) {
        ModelProductFavorite productFavorite = new ModelProductFavorite();
        productFavorite.setFavoriteId(cursor.getString(cursor.getColumnIndex("favorite_id")));
        productFavorite.setFavoriteProductId(cursor.getString(cursor.getColumnIndex("favorite_product_id")));
        return productFavorite;
    }

    @Override
    public ModelProductFavorite cursorData() {
        ModelProductFavorite productFavorite = new ModelProductFavorite();

        productFavorite.setFavoriteId(sourceCursor.getCursorString("favorite_id"));
        productFavorite.setFavoriteProductId(sourceCursor.getCursorString("favorite_product_id"));

        return productFavorite;
    }

    @Override
    public ContentValues values(ModelProductFavorite productFavorite) {
        // Both ids are written as given, including the favorite id, so the stored row keeps the id
        // the caller chose.
        ContentValues values = new ContentValues();
        values.put("favorite_id", productFavorite.getFavoriteId());
        values.put("favorite_product_id", productFavorite.getFavoriteProductId());
        return values;
    }
}
