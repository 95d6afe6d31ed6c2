/*
 * Holds a shared LiveData list of tables backed by the local table controller.
 * fetchTablesFromDatabase loads all rows into it, setTables replaces it, and createNewTables
 * appends one table to it without writing to the database. getTablesFromDatabase and getTableById
 * read the controller directly and return plain values that do not pass through the LiveData.
 */
package com.quarerio.pos.main.data.repository;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTableV2;
import com.quarerio.pos.newpos.model.ModelTableV2;

import java.util.ArrayList;
import java.util.List;

public class TableRepository {
    // DEFINE CONSTANT
    private static final String TAG = "TableRepository";

    // DEFINE VARIABLE
    private ControllerTableV2 mControllerTable;
    private MutableLiveData<List<ModelTableV2>> tables = new MutableLiveData<>();

    // DEFINE VARIABLE SINGLETON
    private static volatile TableRepository mInstance = null;

    private TableRepository(@NonNull Context applicationContext) {
        mControllerTable = new ControllerTableV2(applicationContext);
    }

    /**
     * Double-checked locking on a volatile field; only the application context is passed on to the
     * controller.
     */
    public static TableRepository getInstance(@NonNull Context context) {
        if (mInstance == null) {
            synchronized (TableRepository.class) {
                if (mInstance == null) {
                    mInstance = new TableRepository(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    //METHOD SET DATA
    public void setTables(List<ModelTableV2> tables) {
        this.tables.setValue(tables);
    }

    //METHOD GET DATA
    public void createNewTables(ModelTableV2 newTable) {
        // Needs a list already held, from setTables or a finished fetchTablesFromDatabase, because
        // getValue is null until one arrives.
        List<ModelTableV2> tablesList = tables.getValue();
        tablesList.add(newTable);
        // Setting the held list again notifies observers of the added table.
        tables.setValue(tablesList);
    }

    @NonNull
    public ArrayList<ModelTableV2> getTablesFromDatabase() {
        return mControllerTable.getAllTables();
    }

    @NonNull
    public void fetchTablesFromDatabase() {
        // Reads on the calling thread, which may be a background one, and delivers the list to
        // observers on the main thread.
        tables.postValue(mControllerTable.getAllTables());
    }

    public ModelTableV2 getTableById(int tableId) {
        // Goes to the controller on each call rather than searching the held list, so it reflects
        // stored rows, not tables added only by createNewTables.
        return mControllerTable.getTableById(tableId);
    }

    public LiveData<List<ModelTableV2>> getTables() {
        return tables;
    }
}
