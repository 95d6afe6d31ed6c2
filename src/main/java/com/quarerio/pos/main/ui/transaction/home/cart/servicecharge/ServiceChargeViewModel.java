/*
 * Holds the on/off service-charge flag of the current transaction and turns it into display text
 * and click handlers for the service-charge dialog. The flag is the transaction's own
 * useServiceCharge LiveData, so the mapped action and message texts follow every change, including
 * the one the switch makes. A null flag counts as 0 in every reader here.
 */
package com.quarerio.pos.main.ui.transaction.home.cart.servicecharge;

import android.app.Application;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.quarerio.pos.R;
import com.quarerio.pos.main.data.model.Transaction;
import com.quarerio.pos.main.data.repository.DataRepository;
import com.quarerio.pos.newpos.SingleLiveEvent;
import com.quarerio.pos.main.viewmodel.BaseViewModel;

import app.util.OnSafeClickListener;

public class ServiceChargeViewModel extends BaseViewModel {
  private static final String TAG = "ServiceChargeViewModel";

  public final SingleLiveEvent<Void> eClose = new SingleLiveEvent<>();
  /**
   * Field initializers run after the superclass constructor, so getApplication() is already set
   * here; the transaction is fetched once per view model and then kept.
   */
  private Transaction transaction = DataRepository.getInstance(getApplication()).getTransactionRepository().getTransaction(false);
  private MutableLiveData<Integer> useServiceCharge = transaction.useServiceCharge;

  public ServiceChargeViewModel(@NonNull Application application) {
    super(application);
  }

  /**
   * Uses postValue, so the new flag lands on the main thread later; a getValue() right after this
   * call may still return the old value.
   */
  private void setServiceCharge(@IntRange(from = 0, to = 1) int status) {
    transaction.useServiceCharge.postValue(status);
  }

  /**
   * Maps 0 or null to the x_deactivate string and any other value to x_activate; each call builds
   * a new mapped LiveData.
   */
  public LiveData<String> getAction() {
    return Transformations.map(useServiceCharge, integer -> {
      int status = integer == null ? 0 : integer;
      String active = getApplication().getString(R.string.x_activate);
      return status == 0 ? getApplication().getString(R.string.x_deactivate) : active;
    });
  }

  public LiveData<String> getMessage() {
    return Transformations.map(useServiceCharge, integer -> {
      int status = integer == null ? 0 : integer;
      String active = getApplication().getString(R.string.x_activate);
      String message = status == 0 ? getApplication().getString(R.string.x_deactivate) : active;

      // The chosen word is substituted into the x_service_charge_activate format string; for
      // example, flag 1 fills the template with the x_activate text.
      return String.format(getApplication().getString(R.string.x_service_charge_activate), message);
    });
  }

  @NonNull
  public OnSafeClickListener onClickClose() {
    return new OnSafeClickListener() {
      @Override
      public void performClick(View view) {
        eClose.call();
      }
    };
  }

  @NonNull
  public OnSafeClickListener onClickSwitch() {
    return new OnSafeClickListener() {
      @Override
      public void performClick(View view) {
        // Flips the flag: 0 or null becomes 1, and any other value becomes 0. It then asks the
        // dialog to close at once, without waiting for the posted value to arrive.
        final int status = transaction.useServiceCharge.getValue() == null ? 0 : transaction.useServiceCharge.getValue();
        setServiceCharge(status == 0 ? 1 : 0);
        eClose.call();
      }
    };
  }
}
