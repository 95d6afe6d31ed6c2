/*
 * Passes outlet names straight through from the outlets repository on each call, with no caching.
 * The @NonNull on getOutlets promises callers a list, which OutletAdapter sizes directly.
 */
package com.quarerio.pos.main.ui.auth.outlet;

import android.app.Application;

import androidx.annotation.NonNull;

import com.quarerio.pos.main.viewmodel.BaseViewModel;

import java.util.List;

public class OutletViewModel extends BaseViewModel {

    private static final String TAG = "OutletViewModel";

    public OutletViewModel(@NonNull Application application) {
        super(application);
    }

    @NonNull
    public List<String> getOutlets() {
        return mDataRepository.getOutletsRepository().getOutlets();
    }
}
