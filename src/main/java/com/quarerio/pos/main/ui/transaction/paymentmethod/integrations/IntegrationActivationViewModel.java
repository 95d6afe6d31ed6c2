/*
 * Holds no state of its own; its Application constructor is what the dialog's
 * AndroidViewModelFactory calls.
 */
package com.quarerio.pos.main.ui.transaction.paymentmethod.integrations;

import android.app.Application;

import androidx.annotation.NonNull;

import com.quarerio.pos.main.viewmodel.BaseViewModel;

public class IntegrationActivationViewModel extends BaseViewModel {
  public IntegrationActivationViewModel(@NonNull Application application) {
    super(application);
  }
}
