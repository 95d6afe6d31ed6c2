/*
 * Empty view model for the void status dialog, holding no state and only passing the application
 * to BaseViewModel.
 */
package com.quarerio.pos.main.ui.transaction.integration_void;

import android.app.Application;

import androidx.annotation.NonNull;

import com.quarerio.pos.main.viewmodel.BaseViewModel;

public class CheckStatusVoidIntegrationViewModel extends BaseViewModel {

    public CheckStatusVoidIntegrationViewModel(@NonNull Application application) {
        super(application);
    }
}
