/*
 * Gathers the reads and writes a saved-transaction screen needs, spread over several local
 * controllers: orders, tables, users, modifiers, and the tax and service lines of an order. The
 * constructor creates each controller once with the application context, and the single shared
 * instance reuses them. Most getters wrap one controller result in a fresh MutableLiveData. All
 * but the modifier getter use postValue, so the value reaches observers later on the main thread
 * instead of being readable at once. An order's tax and service lines are rewritten by deleting
 * its stored rows and inserting its current list.
 */
package com.quarerio.pos.main.data.repository;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.quarerio.pos.controller.ControllerTable;
import com.quarerio.pos.model.ModelTable;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTableV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTaxServiceOrder;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerUserV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerModifierV2;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelTableV2;
import com.quarerio.pos.newpos.model.ModelTaxServiceOrder;

import java.util.ArrayList;
import java.util.List;

public class SavedTransactionRepository {
    // DEFINE CONSTANT
    private static final String TAG = "SavedTransactionRepository";

    // DEFINE VARIABLE
    private ControllerTable controllerTable;
    private ControllerTableV2 controllerTableV2;
    private ControllerUserV2 controllerUserV2;
    private ControllerModifierV2 controllerModifier;
    private ControllerTaxServiceOrder controllerTaxServiceOrder;
    private final Context mApplicationContext;

    private DaoOrderV2 controllerOrder;

    // DEFINE VARIABLE SINGLETON
    private static volatile SavedTransactionRepository mInstance = null;

    /**
     * Every controller is built here once; the context is already the application context supplied
     * by getInstance.
     */
    private SavedTransactionRepository(@NonNull Context pContext) {
        mApplicationContext = pContext;
        controllerOrder = new DaoOrderV2(mApplicationContext);
        controllerTable = new ControllerTable(mApplicationContext);
        controllerTableV2 = new ControllerTableV2(mApplicationContext);
        controllerUserV2 = new ControllerUserV2(mApplicationContext);
        controllerModifier = new ControllerModifierV2(mApplicationContext);
        controllerTaxServiceOrder = new ControllerTaxServiceOrder(mApplicationContext);
    }

    /**
     * Double-checked locking on a volatile field, so a thread outside the lock never sees a
     * half-built instance.
     */
    public static SavedTransactionRepository getInstance(@NonNull Context pContext) {
        if (mInstance == null) {
            synchronized (SavedTransactionRepository.class) {
                if (mInstance == null) {
                    mInstance = new SavedTransactionRepository(pContext.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    //METHOD GET DATA
    public MutableLiveData<String> agetNameById(String id) {
        // The lookup runs on the calling thread; postValue only defers delivery, so getValue on
        // the returned object can still be null right after this returns.
        MutableLiveData<String> name = new MutableLiveData<>();
        name.postValue(controllerUserV2.getNameById(id));
        return name;
    }

    /**
     * Same lookup as agetNameById, returned in a separate LiveData object.
     */
    public MutableLiveData<String> bgetNameById(String id) {
        MutableLiveData<String> adminName = new MutableLiveData<>();
        adminName.postValue(controllerUserV2.getNameById(id));
        return adminName;
    }

    public List<ModelOrderV2> getOrdersByStatusPagination(int status, String visitor, int data) {

        // The last two arguments are always passed as zero here.
        return controllerOrder.getOrdersByStatusPagination(status, visitor, data, 0L, 0L);
    }

    public void updateOrder(ModelOrderV2 order) {
        controllerOrder.updateOrder(order);
    }

    public void deleteTransactionTaxServices(ModelOrderV2 modelOrder) {
        // The controller is opened for writing first and closed at the end. A failed delete or
        // insert is printed and skipped, so the later steps and the close still run.
        controllerTaxServiceOrder.write();
        try {
            // Clears all existing lines for the order before re-inserting, so the stored set
            // matches the order's current list; for an order with id 42 the condition is
            // order_id=42.
            controllerTaxServiceOrder.delete("order_id=" + modelOrder.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null list leaves the order with no stored lines after the delete.
        if (modelOrder.getListTaxService() != null) {
            for (ModelTaxServiceOrder modelTaxServiceOrder : modelOrder.getListTaxService()) {
                // Each line is stamped with the order's id before insert so it links back to this
                // order.
                modelTaxServiceOrder.setOrderId(modelOrder.getId());
                // Lines whose amount is exactly zero are not stored.
                if (modelTaxServiceOrder.getAmount() != 0) {
                    try {
                        controllerTaxServiceOrder.createData(modelTaxServiceOrder);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        controllerTaxServiceOrder.closeDatabase();
    }

    public MutableLiveData<ArrayList<ModelTable>> getAllTables() {
        // The table controller's counter is reset to zero before each read of all tables.
        controllerTable.currentTableNumber = 0;
        MutableLiveData<ArrayList<ModelTable>> tables = new MutableLiveData<>();
        tables.postValue(controllerTable.getAllTables());
        return tables;
    }

    public MutableLiveData<ArrayList<ModelModifierV2>> getModifiersByItemId(int productId) {
        MutableLiveData<ArrayList<ModelModifierV2>> dataModifier = new MutableLiveData<>();
        // Unlike the other getters, this uses setValue, so it must be called on the main thread,
        // and the list is readable from the returned object immediately.
        dataModifier.setValue(controllerModifier.getModifiersByItemId(productId));
        return dataModifier;
    }

    public MutableLiveData<String> getNameById(String id) {
        MutableLiveData<String> name = new MutableLiveData<>();
        // Builds a new ControllerUserV2 for each call instead of reusing the shared
        // controllerUserV2 field.
        name.postValue(new ControllerUserV2(mApplicationContext).getNameById(id));
        return name;
    }

    public MutableLiveData<ModelTableV2> getTableById(int tableId) {
        MutableLiveData<ModelTableV2> table = new MutableLiveData<>();
        table.postValue(controllerTableV2.getTableById(tableId));
        return table;
    }
}
