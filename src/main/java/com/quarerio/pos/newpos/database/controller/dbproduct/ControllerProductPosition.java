/*
 * Maps rows of the product_position table to ModelProductPosition objects and back. A row holds a
 * product id, a category, an order_by value, an asc_dsc value and a custom flag.
 * cursorToProductPosition reads a raw Cursor, while cursorData reads the base class's
 * sourceCursor. Both use the same column-to-property mapping and the same flag rule.
 */
package com.quarerio.pos.newpos.database.controller.dbproduct;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.quarerio.pos.model.ModelProductPosition;
import com.quarerio.pos.newpos.database.core.BaseDaoProduct;

public class ControllerProductPosition extends BaseDaoProduct<ModelProductPosition> {
    private Context context;

    public ControllerProductPosition(Context context) {
        super(context);
        this.context = context;
        tableName = "product_position";
        allColumn = new String[]{
                "product_id",
                "category_product",
                "order_by",
                "asc_dsc",
                "is_custom"
        };
    }

    public ModelProductPosition cursorToProductPosition(Cursor cursor) {
        ModelProductPosition productPosition = new ModelProductPosition();
        // product_id is read as an int into the model's id, so a non-numeric stored value cannot
        // round-trip.
        productPosition.setId(cursor.getInt(cursor.getColumnIndex("product_id")));
        productPosition.setCategory(cursor.getString(cursor.getColumnIndex("category_product")));
        productPosition.setOrder_by(cursor.getString(cursor.getColumnIndex("order_by")));
        productPosition.setAsc_dsc(cursor.getString(cursor.getColumnIndex("asc_dsc")));
        // true only when the stored integer is exactly 1; 0, NULL or any other number reads as
        // false.
        productPosition.setIs_custom(cursor.getInt(cursor.getColumnIndex("is_custom")) == 1);
        return productPosition;
    }

    @Override
    public ModelProductPosition cursorData() {
        ModelProductPosition productPosition = new ModelProductPosition();

        productPosition.setId(sourceCursor.getCursorInt("product_id"));
        productPosition.setCategory(sourceCursor.getCursorString("category_product"));
        productPosition.setOrder_by(sourceCursor.getCursorString("order_by"));
        productPosition.setAsc_dsc(sourceCursor.getCursorString("asc_dsc"));
        productPosition.setIs_custom(sourceCursor.getCursorInt("is_custom") == 1);

        return productPosition;
    }

    @Override
    public ContentValues values(ModelProductPosition productPosition) {
        ContentValues values = new ContentValues();
        values.put("product_id", productPosition.getId());
        values.put("category_product", productPosition.getCategory());
        values.put("order_by", productPosition.getOrder_by());
        values.put("asc_dsc", productPosition.getAsc_dsc());
        // The flag is written as 1 or 0, matching the "== 1" test used when reading it back.
        values.put("is_custom", productPosition.is_custom() ? 1 : 0);
        return values;
    }
}
