/*
 * Stores product categories as name and uuid rows, and works out which category record to save for
 * a given product.
 */
package com.quarerio.waiterlibs.presenter.db.dao;

import android.content.ContentValues;
import android.content.Context;

import com.quarerio.waiterlibs.model.content.ModelCategory;
import com.quarerio.waiterlibs.model.content.ModelProduct;
import com.quarerio.waiterlibs.presenter.manager.DatabaseManager;

public class DaoCategoryProduct extends BaseDaoProduct<ModelCategory> {

    public DaoCategoryProduct(Context context) {
        super(context);
        tableName = "category";
        allColumn = new String[] {"name", "uuid"};
    }

    /**
     * Three cases: a category with data present has that data saved; a category with null data
     * saves nothing; no category at all saves a placeholder named UnCategorized with an empty
     * uuid. Each save goes through the manager with a fresh DAO and a null last argument.
     */
    public void saveCategoryProduct(ModelProduct modelProduct, DatabaseManager databaseManager) {
        if(modelProduct.getCategory() != null) {
            ModelCategory categoryData = modelProduct.getCategory().getData();

            if(categoryData != null) {
                databaseManager.saveProductCategory(new DaoCategoryProduct(getContext()), categoryData, null);
            }
        }else {
            ModelCategory categoryData = new ModelCategory();
            categoryData.setName("UnCategorized");
            categoryData.setUuid("");
            databaseManager.saveProductCategory(new DaoCategoryProduct(getContext()), categoryData, null);
        }

    }

    @Override
    public ModelCategory cursorData() {
        ModelCategory model = new ModelCategory();
        model.setName(sourceCursor.getCursorString("name"));
        model.setUuid(sourceCursor.getCursorString("uuid"));
        return model;
    }

    @Override
    public ContentValues values(ModelCategory buildContent) {
        ContentValues result = new ContentValues();
        String name, uuid;
        // If reading the model throws, for example because buildContent is null, the row falls
        // back to Uncategorized with an empty uuid.
        try {
            name = buildContent.getName();
            uuid = buildContent.getUuid();
        } catch (Exception e) {
            name = "Uncategorized";
            uuid = "";
        }

        result.put("name", name);
        result.put("uuid", uuid);
        return result;
    }
}
