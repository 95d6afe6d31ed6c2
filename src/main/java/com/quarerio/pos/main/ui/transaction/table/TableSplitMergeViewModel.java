/*
 * Empty view model for the table split/merge screen, built by the Android application factory
 * through its Application constructor.
 */
package com.quarerio.pos.main.ui.transaction.table;

import android.app.Application;

import androidx.annotation.NonNull;

import com.quarerio.pos.main.viewmodel.BaseViewModel;

public class TableSplitMergeViewModel extends BaseViewModel {

    private static final String TAG = "TableSplitMergeViewModel";

    public TableSplitMergeViewModel(@NonNull Application application) {
        super(application);
    }
}
