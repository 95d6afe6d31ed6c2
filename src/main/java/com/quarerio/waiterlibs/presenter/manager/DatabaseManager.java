/*
 * Forwards database reads, saves, updates and deletes to one task object per call. Each method
 * builds that task from the shared context and callBackDB plus the caller's DAO, model data and
 * PingAddr, calls execute() on it, and returns nothing. Results reach the caller only through the
 * CallBackDB the task was given. context must be set before any call, which DatabaseManager_ does
 * on creation. The callback should be set first too, because each task takes the reference current
 * at construction.
 */
package com.quarerio.waiterlibs.presenter.manager;

import android.content.Context;

import com.quarerio.waiterlibs.model.clientServer.PingAddr;
import com.quarerio.waiterlibs.model.content.ModelCategory;
import com.quarerio.waiterlibs.model.content.ModelModifiersGroup;
import com.quarerio.waiterlibs.model.content.ModelProduct;
import com.quarerio.waiterlibs.model.content.ModelProductModifierGroups;
import com.quarerio.waiterlibs.model.content.ModelProductModifiers;
import com.quarerio.waiterlibs.model.content.ModelProductVariantDetails;
import com.quarerio.waiterlibs.model.content.ModelProductVariants;
import com.quarerio.waiterlibs.model.content.ModelTable;
import com.quarerio.waiterlibs.model.content.ModelVariantDetails;
import com.quarerio.waiterlibs.model.content.ModelVariants;
import com.quarerio.waiterlibs.model.promo.ModelPromo;
import com.quarerio.waiterlibs.presenter.callback.db.CallBackDB;
import com.quarerio.waiterlibs.presenter.db.asynctask.create.CreateModifiersGrup;
import com.quarerio.waiterlibs.presenter.db.asynctask.create.CreateProducrModifiers;
import com.quarerio.waiterlibs.presenter.db.asynctask.create.CreateProduct;
import com.quarerio.waiterlibs.presenter.db.asynctask.create.CreateProductCategory;
import com.quarerio.waiterlibs.presenter.db.asynctask.create.CreateProductModifiersGroup;
import com.quarerio.waiterlibs.presenter.db.asynctask.create.CreateProductVariant;
import com.quarerio.waiterlibs.presenter.db.asynctask.create.CreateProductVariantDetails;
import com.quarerio.waiterlibs.presenter.db.asynctask.create.CreateProductVariants;
import com.quarerio.waiterlibs.presenter.db.asynctask.create.CreatePromo;
import com.quarerio.waiterlibs.presenter.db.asynctask.create.CreateTable;
import com.quarerio.waiterlibs.presenter.db.asynctask.create.CreateVariantDetails;
import com.quarerio.waiterlibs.presenter.db.asynctask.create.CreateVariants;
import com.quarerio.waiterlibs.presenter.db.asynctask.delete.DeleteTable;
import com.quarerio.waiterlibs.presenter.db.asynctask.get.GetAllDataTable;
import com.quarerio.waiterlibs.presenter.db.asynctask.get.GetDataProductVariants;
import com.quarerio.waiterlibs.presenter.db.asynctask.update.UpdateTable;
import com.quarerio.waiterlibs.presenter.db.dao.DaoCategoryProduct;
import com.quarerio.waiterlibs.presenter.db.dao.DaoModifiersGrup;
import com.quarerio.waiterlibs.presenter.db.dao.DaoProduct;
import com.quarerio.waiterlibs.presenter.db.dao.DaoProductModifierGroup;
import com.quarerio.waiterlibs.presenter.db.dao.DaoProductModifiers;
import com.quarerio.waiterlibs.presenter.db.dao.DaoProductVariant;
import com.quarerio.waiterlibs.presenter.db.dao.DaoProductVariantDetails;
import com.quarerio.waiterlibs.presenter.db.dao.DaoPromo;
import com.quarerio.waiterlibs.presenter.db.dao.DaoTable;
import com.quarerio.waiterlibs.presenter.db.dao.DaoVariantDetails;
import com.quarerio.waiterlibs.presenter.db.dao.DaoVariants;

import java.util.ArrayList;

import lombok.Setter;

public class DatabaseManager {

    /**
     * Public so that DatabaseManager_'s init_ can copy its own context here. Every task receives
     * this value, so it stays null on a manager that never had it assigned.
     */
    public Context context;
    /**
     * Lombok generates setCallBackDB for this field. Changing it later affects only tasks built
     * after the change, since tasks already created keep the reference passed to their
     * constructor.
     */
    @Setter
    private CallBackDB callBackDB;

    /**
     * sortBy, order, activeOnly and keyword are passed straight through, so any filtering or
     * ordering they cause happens inside GetDataProductVariants, not here.
     */
    public void getAllDataProductVariant(DaoProductVariant daoProductVariant, ModelProductVariants modelProductVariants, String sortBy, String order, boolean activeOnly, String keyword, PingAddr pingAddr) {
        new GetDataProductVariants(context, daoProductVariant, modelProductVariants, sortBy, order, activeOnly, callBackDB, keyword, pingAddr).execute();
    }

    /**
     * Same pass-through as the product-variant read: the table query task alone decides how the
     * sort, order, active-only and keyword arguments shape the result.
     */
    public void getAllDataTable(DaoTable daoTable, ModelTable modelTable, String sortBy, String order, boolean activeOnly, String keyword, PingAddr pingAddr) {
        new GetAllDataTable(context, daoTable, modelTable, sortBy, order, activeOnly, callBackDB, keyword, pingAddr).execute();
    }

    /**
     * Takes a whole list and hands it to a single task, so a batch of groups costs one execute()
     * call rather than one per item.
     */
    public void saveProductModifiersGroup(DaoProductModifierGroup daoProductModifierGroup, ArrayList<ModelProductModifierGroups> modelProductModifierGroups, PingAddr pingAddr) {
        new CreateProductModifiersGroup(context, daoProductModifierGroup, modelProductModifierGroups, callBackDB, pingAddr).execute();
    }

    public void saveProductVariant(DaoProductVariant daoProductVariant, ArrayList<ModelProductVariants> modelProductVariants, PingAddr pingAddr) {
        new CreateProductVariant(context, daoProductVariant, modelProductVariants, callBackDB, pingAddr).execute();
    }

    public void saveProductVariantDetails(DaoProductVariantDetails daoProductVariantDetails, ArrayList<ModelProductVariantDetails> modelProductVariantDetails, PingAddr pingAddr) {
        new CreateProductVariantDetails(context, daoProductVariantDetails, modelProductVariantDetails, callBackDB, pingAddr).execute();
    }

    /**
     * DeleteTable takes where after callBackDB, while UpdateTable takes where before the model, so
     * check each constructor's order when changing these calls.
     */
    public void deleteTable(DaoTable daoTable, String where, PingAddr pingAddr) {
        new DeleteTable(context, daoTable, callBackDB, where, pingAddr).execute();
    }

    /**
     * Unlike the list-based saves, this one passes a single ModelModifiersGroup, so saving several
     * groups means one call and one task per group.
     */
    public void saveModifiersGroup(DaoModifiersGrup daoModifiersGrup, ModelModifiersGroup modelModifiersGroup, PingAddr pingAddr) {
        new CreateModifiersGrup(context, daoModifiersGrup, modelModifiersGroup, callBackDB, pingAddr).execute();
    }

    /**
     * The product list goes to CreateProduct as-is; no copy or check is made here, so an empty or
     * null list reaches the task unchanged.
     */
    public void saveProduct(DaoProduct daoProduct, ArrayList<ModelProduct> modelProducts, PingAddr pingAddr) {
        new CreateProduct(context, daoProduct, modelProducts, callBackDB, pingAddr).execute();
    }

    public void saveProductCategory(DaoCategoryProduct daoCategoryProduct, ModelCategory modelProductCategory, PingAddr pingAddr) {
        new CreateProductCategory(context, daoCategoryProduct, modelProductCategory, callBackDB, pingAddr).execute();
    }

    public void saveProductModifiers(DaoProductModifiers daoProductModifiers, ModelProductModifiers modelProductModifiers, PingAddr pingAddr) {
        new CreateProducrModifiers(context, daoProductModifiers, modelProductModifiers, callBackDB, pingAddr).execute();
    }

    public void savePromo(DaoPromo daoPromo, ArrayList<ModelPromo> modelPromos, PingAddr pingAddr) {
        new CreatePromo(context, daoPromo, modelPromos, callBackDB, pingAddr).execute();
    }

    public void saveTable(DaoTable daoTable, ArrayList<ModelTable> modelTables, PingAddr pingAddr) {
        new CreateTable(context, daoTable, modelTables, callBackDB, pingAddr).execute();
    }

    /**
     * Despite the name, this builds CreateProductVariants from the product DAO and one
     * ModelProduct, not from a variant DAO.
     */
    public void saveVariantChild(DaoProduct daoProduct, ModelProduct modelProduct, PingAddr pingAddr) {
        new CreateProductVariants(context, daoProduct, modelProduct, callBackDB, pingAddr).execute();
    }

    public void saveVariantDetails(DaoVariantDetails daoVariantDetails, ModelVariantDetails modelVariantDetails, PingAddr pingAddr) {
        new CreateVariantDetails(context, daoVariantDetails, modelVariantDetails, callBackDB, pingAddr).execute();
    }

    public void saveVariants(DaoVariants daoVariants, ModelVariants modelVariants, PingAddr pingAddr) {
        new CreateVariants(context, daoVariants, modelVariants, callBackDB, pingAddr).execute();
    }

    /**
     * The arguments are reordered for UpdateTable, whose constructor takes where before
     * modelTable.
     */
    public void updateTable(DaoTable daoTable, ModelTable modelTable, String where, PingAddr pingAddr) {
        new UpdateTable(context, daoTable, where, modelTable, callBackDB, pingAddr).execute();
    }
}
