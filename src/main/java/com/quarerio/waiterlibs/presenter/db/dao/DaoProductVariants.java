/*
 * Converts rows of the products table into ModelProduct objects and back, using the same
 * cursorData and values pair as the other DAOs. Flags are written as booleans and read back as
 * integers compared with zero. The category is kept in two columns, a display name and a uuid,
 * both taken from the product's nested category. cursorData restores only the uuid, and
 * is_favorite appears among the columns but is neither read nor written here.
 */
package com.quarerio.waiterlibs.presenter.db.dao;

import android.content.ContentValues;
import android.content.Context;

import com.quarerio.waiterlibs.model.content.ModelProduct;

public class DaoProductVariants extends BaseDao<ModelProduct> {

    public DaoProductVariants(Context context) {
        super(context);
        tableName = "products";
        // Column names appear as literal strings in the constructor, cursorData and values, so
        // renaming a column means changing all three places.
        allColumn = new String[]{
                "id",
                "name",
                "sku",
                "barcode",
                "desc",
                "price",
                "img",
                "tax",
                "category",
                "has_whole_price",
                "whole_price_1",
                "whole_price_2",
                "whole_qty_1",
                "whole_qty_2",
                "company_id",
                "parent",
                "type",
                "uuid",
                "is_favorite",
                "has_modifier",
                "has_variant",
                "use_outlet_tax",
                "category_uuid"
        };
    }

    @Override
    public ModelProduct cursorData() {
        ModelProduct modelProduct = new ModelProduct();

        modelProduct.setId(sourceCursor.getCursorString("id"));
        modelProduct.setName(sourceCursor.getCursorString("name"));
        modelProduct.setSku(sourceCursor.getCursorString("sku"));
        modelProduct.setBarcode(sourceCursor.getCursorString("barcode"));
        modelProduct.setDesc(sourceCursor.getCursorString("desc"));
        modelProduct.setPrice(sourceCursor.getCursorLong("price"));
        modelProduct.setImg(sourceCursor.getCursorString("img"));
        modelProduct.setTax(sourceCursor.getCursorInt("tax"));
        // Each flag column is true for any non-zero integer, so 1 and every other non-zero value
        // read as true.
        modelProduct.setHasWholePrice(sourceCursor.getCursorInt("has_whole_price") != 0);
        modelProduct.setWholePrice1(sourceCursor.getCursorLong("whole_price_1"));
        modelProduct.setWholePrice2(sourceCursor.getCursorLong("whole_price_2"));
        modelProduct.setWholeQty1(sourceCursor.getCursorInt("whole_qty_1"));
        modelProduct.setWholeQty2(sourceCursor.getCursorInt("whole_qty_2"));
        modelProduct.setCompanyId(sourceCursor.getCursorInt("company_id"));
        modelProduct.setParent(sourceCursor.getCursorInt("parent"));
        modelProduct.setType(sourceCursor.getCursorString("type"));
        modelProduct.setUuid(sourceCursor.getCursorString("uuid"));
        modelProduct.setHasModifier(sourceCursor.getCursorInt("has_modifier") != 0);
        modelProduct.setHasVariant(sourceCursor.getCursorInt("has_variant") != 0);
        modelProduct.setUseOutletTax(sourceCursor.getCursorInt("use_outlet_tax") != 0);
        modelProduct.setCategoryUUID(sourceCursor.getCursorString("category_uuid"));

        return modelProduct;
    }

    @Override
    public ContentValues values(ModelProduct model) {
        // The outer try stops values from throwing. If any getter fails, the exception is printed
        // and the returned ContentValues holds only the columns put before the failure.
        ContentValues values = new ContentValues();
        try {
            values.put("id", model.getId());
            values.put("name", model.getName());
            values.put("sku", model.getSku());
            values.put("barcode", model.getBarcode());
            values.put("desc", model.getDesc());
            values.put("price", model.getPrice());
            values.put("img", model.getImg());
            values.put("tax", model.getTax());
            values.put("has_whole_price", model.isHasWholePrice());
            values.put("whole_price_1", model.getWholePrice1());
            values.put("whole_price_2", model.getWholePrice2());
            values.put("whole_qty_1", model.getWholeQty1());
            values.put("whole_qty_2", model.getWholeQty2());
            values.put("company_id", model.getCompanyId());
            values.put("parent", model.getParent());
            // The string concatenation turns a null type into the text "null" rather than leaving
            // the column null.
            values.put("type", "" + model.getType());
            values.put("uuid", model.getUuid());
            values.put("has_modifier", model.isHasModifier());
            values.put("has_variant", model.isHasVariant());
            values.put("use_outlet_tax", model.isUseOutletTax());
            String category;
            String categoryUUID = "";
            // If either lookup fails, for example when the product has no category, the name
            // stored is "Uncategorized" and the category uuid is empty. The uuid is assigned last,
            // so it stays empty whichever lookup fails.
            try {
                category = model.getCategory().getData().getName();
                categoryUUID = model.getCategory().getData().getUuid();
            } catch (Exception e) {
                category = "Uncategorized";
            }
            values.put("category", category);
            values.put("category_uuid", categoryUUID);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return values;
    }
}
