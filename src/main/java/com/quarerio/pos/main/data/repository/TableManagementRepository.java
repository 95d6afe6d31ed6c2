/*
 * Keeps an in-memory LiveData list of tables that screens observe. fetchTablesFromDatabase fills
 * it from the local table controller, and setTables replaces it directly. createNewTables appends
 * to that held list in memory only and writes nothing to the database. getTablesFromDatabase and
 * getTableById read the controller directly and bypass the LiveData.
 */
package com.quarerio.pos.main.data.repository;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTableV2;
import com.quarerio.pos.newpos.model.ModelTableV2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import lombok.NonNull;

public class TableManagementRepository {
    // DEFINE CONSTANT
    private static final String TAG = "TableManagementRepository";

    // DEFINE VARIABLE
    private ControllerTableV2 mControllerTable;
    private MutableLiveData<List<ModelTableV2>> tables = new MutableLiveData<>();

    // DEFINE VARIABLE SINGLETON
    private static volatile TableManagementRepository mInstance = null;

    private TableManagementRepository(@NonNull Context applicationContext) {
        mControllerTable = new ControllerTableV2(applicationContext);
    }

    public static TableManagementRepository getInstance(@NonNull Context context) {
        // A null context fails here with this message before the singleton check.
        Objects.requireNonNull(context, "context is marked non-null but is null");
        if (mInstance == null) {
            synchronized (TableManagementRepository.class) {
                if (mInstance == null) {
                    mInstance = new TableManagementRepository(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    //METHOD SET DATA
    public void setTables(List<ModelTableV2> tables) {
        // setValue must run on the main thread and notifies active observers at once.
        this.tables.setValue(tables);
    }

    //METHOD GET DATA
    public void createNewTables(ModelTableV2 newTable) {
        // A list must already be held, from setTables or a completed fetch; before that, getValue
        // returns null. The held list is changed in place, so anyone already holding it sees the
        // new table too.
        List<ModelTableV2> tablesList = tables.getValue();
        tablesList.add(newTable);
        // Setting the current list again notifies active observers of the added table.
        tables.setValue(tablesList);
    }

    @NonNull
    public ArrayList<ModelTableV2> getTablesFromDatabase() {
        return mControllerTable.getAllTables();
    }

    @NonNull
    public void fetchTablesFromDatabase() {
        // postValue lets this database read run on a background thread; observers get the list
        // later on the main thread.
        tables.postValue(mControllerTable.getAllTables());
    }

    public ModelTableV2 getTableById(int tableId) {
        return mControllerTable.getTableById(tableId);
    }

    public LiveData<List<ModelTableV2>> getTables() {
        return tables;
    }
}
