/*
 * Holds the editable table list for the table settings screen, plus the snapshot that is saved
 * after upload. The tables LiveData is loaded from the database by fetchTables; add, update and
 * delete change its elements in place, post the same list again and store a Gson deep copy in
 * tablesToSend. Deletion only sets a deleted flag, so adding a deleted name again revives that
 * row. saveToDB passes the snapshot and the server's reply to the database controller and, on
 * success, asks the repository to reload.
 */
package com.quarerio.pos.main.ui.transaction.table;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quarerio.pos.main.data.model.Transaction;
import com.quarerio.pos.main.data.repository.DataRepository;
import com.quarerio.pos.main.data.repository.TableRepository;
import com.quarerio.pos.main.viewmodel.BaseViewModel;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTableV2;
import com.quarerio.pos.newpos.model.ModelTableV2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TableSettingViewModel extends BaseViewModel {

    private static final String TAG = "TableSettingViewModel";
    public ControllerTableV2 controllerTable;

    private Transaction transaction;
    /**
     * Snapshot taken after the last successful edit; it stays an empty list until an add, update
     * or delete succeeds.
     */
    private List<ModelTableV2> tablesToSend = new ArrayList<>();
    private final MutableLiveData<List<ModelTableV2>> tables = new MutableLiveData<>();
    private TableRepository tableRepository;

    public TableSettingViewModel(@NonNull Application application) {
        super(application);
        controllerTable = new ControllerTableV2(application.getBaseContext());
        // The current transaction is read once here, and deleteTable uses its selected table to
        // block deleting a table in use.
        transaction = DataRepository.getInstance(application).getTransactionRepository().getTransaction(false);
        tableRepository = mDataRepository.getTableRepository();
    }

    public boolean addTable(@NonNull String tableName) {
        List<ModelTableV2> tableListToSend = tables.getValue();

        if(tableListToSend == null) {
            return false;
        }

        ModelTableV2 tableToSend = null;
        for (ModelTableV2 table : tableListToSend) {
            // Only the first name match is taken, ignoring case. Example: with "A1" marked
            // deleted, adding "a1" revives it and returns true; with "A1" active, it returns
            // false.
            if (table.getName().toLowerCase().equalsIgnoreCase(tableName)) {
                tableToSend = table;
                break;
            }
        }

        if(tableToSend != null) {
            if(tableToSend.isDeleted() && tableToSend.isDeleted() && tableToSend.getName().equalsIgnoreCase(tableName)) {
                // Every row with that name is revived, not just the first match.
                for (ModelTableV2 table : tableListToSend) {
                    if (table.getName().toLowerCase().equalsIgnoreCase(tableName)) {
                        table.setDeleted(false);
                    }
                }

                tables.postValue(tableListToSend);
                setTablesToSend(tableListToSend);
                return true;
            }

            return false;
        }

        ModelTableV2 newTable = new ModelTableV2();
        newTable.setUuid("");
        // An order id of -1 passes deleteTable's order check, so a table added here can be deleted
        // again.
        newTable.setOrderId(-1);
        newTable.setName(tableName);
        tableListToSend.add(newTable);

        tables.postValue(tableListToSend);
        setTablesToSend(tableListToSend);
        return true;
    }

    public boolean deleteTable(ModelTableV2 selectedTable) {
        if(selectedTable == null) {
            return false;
        }

        // The table chosen for the current transaction, compared against the selected table by row
        // id.
        ModelTableV2 selectedTransactionTable = transaction.modelTable.getValue();

        // Deletion is allowed only when the order id is 0 or below and the table is not the
        // transaction's selected table. Example: a table with order id 5 returns false, and the
        // fragment shows a toast.
        if((selectedTable.getOrderId() <= 0) && (selectedTransactionTable == null || selectedTransactionTable.getRowId() != selectedTable.getRowId())) {
            List<ModelTableV2> tableList = tables.getValue();

            if(tableList == null) {
                return false;
            }

            for (ModelTableV2 table : tableList) {
                // Rows must match on both name and row id before they are flagged.
                if (table.getName().equalsIgnoreCase(selectedTable.getName()) && table.getRowId() == selectedTable.getRowId()) {
                    table.setDeleted(true);
                }
            }

            tables.postValue(tableList);
            setTablesToSend(tableList);
            return true;
        }

        return false;
    }

    @NonNull
    public List<ModelTableV2> getTablesToSend() {
        // Never returns null, so callers need no null check.
        if(tablesToSend == null) {
            tablesToSend = new ArrayList<>();
        }

        return tablesToSend;
    }

    public boolean saveToDB(ArrayList<ModelTableV2> tableFromServer) {
        // Uses the snapshot from the last edit, not the live list, together with the rows from the
        // server.
        if(controllerTable.saveTables(tablesToSend, tableFromServer)) {
            // Reloading the repository lets anything observing its tables pick up the saved data.
            mDataRepository.getTableRepository().fetchTablesFromDatabase();

            return true;
        }

        return false;
    }

    public void setTablesToSend(List<ModelTableV2> tableListTemp) {
        // Serializing to JSON and parsing it back creates new objects, so later in-place edits of
        // the live list leave the snapshot unchanged.
        String tempOrderString = new Gson().toJson(tableListTemp);
        tablesToSend = new ArrayList<>();
        tablesToSend = new Gson().fromJson(tempOrderString, new TypeToken<ArrayList<ModelTableV2>>(){}.getType());
    }

    public boolean updateTable(@NonNull ModelTableV2 selectedTable, @NonNull String updatedTableName) {
        List<ModelTableV2> tableListToSend = tables.getValue();

        if(tableListToSend == null) {
            return false;
        }

        ModelTableV2 tableToCheck = null;
        for (ModelTableV2 table : tableListToSend) {
            // Deleted rows count as conflicts too, because this check ignores the deleted flag.
            // Example: renaming row 3 to "b1" fails while row 7 is named "B1", even if row 7 is
            // deleted.
            if (table.getName().toLowerCase().equalsIgnoreCase(updatedTableName) && table.getRowId() != selectedTable.getRowId()) {
                tableToCheck = table;
                break;
            }
        }

        if(tableToCheck != null) {
            return false;
        }

        for (ModelTableV2 table : tableListToSend) {
            // The row is matched by id and its current exact name; renaming it also clears its
            // deleted flag.
            if (table.getRowId() == selectedTable.getRowId() && table.getName().equals(selectedTable.getName())) {
                table.setName(updatedTableName);
                table.setDeleted(false);
                break;
            }
        }

        tables.postValue(tableListToSend);
        setTablesToSend(tableListToSend);
        return true;
    }

    public void fetchTables() {
        // postValue delivers on the main thread later, so observers do not see the list at once.
        tables.postValue(tableRepository.getTablesFromDatabase());
    }

    @NonNull
    public LiveData<List<ModelTableV2>> getTable() {
        return tables;
    }

    @NonNull
    public LiveData<List<ModelTableV2>> getTableNotDeleted() {
        // Each call wraps tables in a new mapped LiveData. Filtering a copy keeps the filter from
        // removing rows from the list that add, update and delete edit.
        return Transformations.map(tables, table -> {
            List<ModelTableV2> newList = new ArrayList<>(table);

            Iterator<ModelTableV2> tableIterator = newList.iterator();
            while (tableIterator.hasNext()) {
                ModelTableV2 tableV2 = tableIterator.next();
                if (tableV2.isDeleted()) tableIterator.remove();
            }

            return newList;
        });
    }
}
