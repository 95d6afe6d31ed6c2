/*
 * Exposes the repository's table list LiveData to the table-selection screen.
 */
package com.quarerio.pos.main.ui.transaction.table;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.quarerio.pos.main.viewmodel.BaseViewModel;
import com.quarerio.pos.newpos.model.ModelTableV2;

import java.util.List;

public class TableListSelectedViewModel extends BaseViewModel {
    private static final String TAG = "TableListSelectedViewModel";

    public TableListSelectedViewModel(@NonNull Application application) {
        super(application);
    }

    @NonNull
    public LiveData<List<ModelTableV2>> getTable() {
        // The LiveData is fetched from the repository on every call; this view model caches
        // nothing.
        return mDataRepository.getTableRepository().getTables();
    }
    @NonNull
    public LiveData<List<ModelTableV2>> getTableToUI() {
        // Delegates to getTable, so the fragment observes the repository's own LiveData.
        return getTable();
    }
}
