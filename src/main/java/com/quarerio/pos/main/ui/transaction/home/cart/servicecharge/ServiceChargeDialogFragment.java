/*
 * Shows a full-screen dialog for switching the transaction's service charge, with its state and
 * click handlers held in ServiceChargeViewModel. The dialog's only logic is to watch the view
 * model's close event and dismiss itself when it fires, so both the close button and the switch
 * end the dialog.
 */
package com.quarerio.pos.main.ui.transaction.home.cart.servicecharge;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.XDialogFragmentServiceChargeBinding;
import com.quarerio.pos.main.ui.BaseDialogFragmentViewModel;

public class ServiceChargeDialogFragment extends BaseDialogFragmentViewModel<XDialogFragmentServiceChargeBinding, ServiceChargeViewModel> {
  private static final String TAG = ServiceChargeDialogFragment.class.getSimpleName();

  @Override
  public int getLayoutId() {
    return R.layout.x_dialog_fragment_service_charge;
  }

  @Override
  public boolean isFullScreen() {
    return true;
  }

  @Override
  public void onResume() {
    super.onResume();
    trackScreen(TAG);
  }

  @Override
  public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initObserver();
  }

  @Override
  public ServiceChargeViewModel getViewModel() {
    // The view model is scoped to the hosting activity, so every call returns the same instance,
    // and it outlives the dialog; reopening the dialog reuses its state.
    return new ViewModelProvider(getBaseActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(ServiceChargeViewModel.class);
  }

  private void initObserver() {
    // Observing with the view lifecycle owner stops delivery once the dialog's view is destroyed,
    // so a close event fired after that does not reach dismiss.
    getViewModel().eClose.observe(getViewLifecycleOwner(), aVoid -> dismiss());
  }

  @NonNull
  public static DialogFragment newInstance() {
    return new ServiceChargeDialogFragment();
  }
}
