/*
 * View model for the custom payment popup; it only passes the Application on to BaseViewModel.
 */
package com.quarerio.pos.main.ui.transaction.payment;

import android.app.Application;

import androidx.annotation.NonNull;

import com.quarerio.pos.main.viewmodel.BaseViewModel;

public class PaymentCustomPopupViewModel extends BaseViewModel {
    public PaymentCustomPopupViewModel(@NonNull Application application) {
        super(application);
    }
}
