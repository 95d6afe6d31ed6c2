/*
 * View model with no state or behaviour of its own beyond BaseViewModel, built from the
 * Application.
 */
package com.quarerio.pos.main.ui.transaction.customer;

import android.app.Application;

import androidx.annotation.NonNull;

import com.quarerio.pos.main.viewmodel.BaseViewModel;

public class CustomerDetailViewModel extends BaseViewModel {

    private static final String TAG = CustomerViewModel.class.getSimpleName();

    public CustomerDetailViewModel(@NonNull Application application) {
        super(application);
    }
}
