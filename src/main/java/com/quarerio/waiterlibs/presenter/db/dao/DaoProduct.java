/*
 * Maps products to the products table and back, flattening the nested category into its name and
 * uuid columns. values derives the id and category fields with fallbacks, while cursorData
 * restores the scalar fields and the category uuid, keeping boolean flags as integer columns.
 */
package com.quarerio.waiterlibs.presenter.db.dao;

import android.content.ContentValues;
import android.content.Context;

import com.quarerio.waiterlibs.model.content.ModelProduct;

public class DaoProduct extends BaseDaoProduct<ModelProduct> {


    public DaoProduct(Context context) {
        super(context);
        tableName = "products";
        // This array is the projection for every query on this DAO, and cursorData reads its
        // entries by column name.
        allColumn = new String[]{"id", "name", "sku", "barcode", "desc", "price", "img", "tax", "category", "has_whole_price",
                "whole_price_1", "whole_price_2", "whole_qty_1", "whole_qty_2", "company_id", "parent", "type", "uuid",
                "is_favorite", "has_modifier", "has_variant", "use_outlet_tax", "category_uuid"};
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
        // Booleans written through ContentValues are kept by SQLite as 1 or 0, so any non-zero
        // stored value comes back as true.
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
        // Only the category uuid is restored; the category name written by values is not read back
        // into the model.
        modelProduct.setCategoryUUID(sourceCursor.getCursorString("category_uuid"));
        return modelProduct;
    }

    @Override
    public ContentValues values(ModelProduct buildContent) {
        ContentValues result = new ContentValues();
        try {

            // The id column falls back to the uuid when id is null or empty; for example id ""
            // with uuid "a1b2" stores "a1b2".
            String id = buildContent.getId() != null && buildContent.getId().length() > 0 ? buildContent.getId() : buildContent.getUuid();
            result.put("id", id);
            result.put("name", buildContent.getName());
            result.put("sku", buildContent.getSku());
            result.put("barcode", buildContent.getBarcode());
            result.put("desc", buildContent.getDesc());
            result.put("price", buildContent.getPrice());
            result.put("img", buildContent.getImg());
            result.put("tax", buildContent.getTax());
            result.put("has_whole_price", buildContent.isHasWholePrice());
            result.put("whole_price_1", buildContent.getWholePrice1());
            result.put("whole_price_2", buildContent.getWholePrice2());
            result.put("whole_qty_1", buildContent.getWholeQty1());
            result.put("whole_qty_2", buildContent.getWholeQty2());
            result.put("company_id", buildContent.getCompanyId());
            result.put("parent", buildContent.getParent());
            // Appending an empty string turns a null type into the text "null" instead of a SQL
            // NULL.
            result.put("type", buildContent.getType() + "");
            result.put("uuid", buildContent.getUuid());
            result.put("has_modifier", buildContent.isHasModifier());
            result.put("has_variant", buildContent.isHasVariant());
            result.put("use_outlet_tax", buildContent.isUseOutletTax());
            String category;
            String categoryUUID = "";
            // Any exception here, such as a null category or null category data, leaves the name
            // as Uncategorized and the uuid as the empty string it started with.
            try {
                category = buildContent.getCategory().getData().getName();
                categoryUUID = buildContent.getCategory().getData().getUuid();
            } catch (Exception e) {
                category = "Uncategorized";
            }
            result.put("category", category);
            result.put("category_uuid", categoryUUID);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
