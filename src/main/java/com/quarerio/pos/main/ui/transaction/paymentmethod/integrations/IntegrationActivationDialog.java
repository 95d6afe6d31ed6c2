/*
 * Shows a small alert for an integrated payment provider, choosing its texts from two values: a
 * position that picks the provider's name and a type that picks the situation. onViewCreated reads
 * both from the arguments bundle and passes position to setView, which fills the
 * XDialogCustomAlertBinding views and sends both buttons' clicks to onClick. The first button
 * opens a web-view dialog for activating the provider, and the second dismisses. providerName is
 * shared by setView and clickButtonOne, so the message and the web-view title name the same
 * provider.
 */
package com.quarerio.pos.main.ui.transaction.paymentmethod.integrations;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.XDialogCustomAlertBinding;
import com.quarerio.pos.main.ui.BaseDialogFragmentViewModel;
import com.quarerio.pos.newpos.dialog.DialogWebView_;

public class IntegrationActivationDialog extends
    BaseDialogFragmentViewModel<XDialogCustomAlertBinding, IntegrationActivationViewModel>
    implements View.OnClickListener {

  private final static String TAG = IntegrationActivationDialog.class.getSimpleName();
  /**
   * Fixed page loaded by the activation web view that clickButtonOne opens.
   */
  private final static String URL_PAYMENT_DIGITAL = "https://www.pos-vendor.example/digital-payment/";

  /**
   * Selects the texts in setView: 0 prompts activation, 1 and 2 show failure texts, and any other
   * value leaves every text null.
   */
  public byte type = 0;
  public int position = 0;

  @Override public int getLayoutId() {
    return R.layout.x_dialog_custom_alert;
  }

  @Override public boolean isFullScreen() {
    return false;
  }

  @Override public void onResume() {
    super.onResume();
    this.trackScreen(TAG);
  }

  @Override public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // A missing key reads as 0 from a Bundle, and without arguments the field defaults stay, so
    // newInstance alone gives position 0 and type 0.
    if (getArguments() != null) {
      position = getArguments().getInt("position");
      type = getArguments().getByte("type");
    }

    setView(position);
  }

  /**
   * Maps the position index to the provider's name. An index without a case gives an empty name.
   */
  private static String providerName(int position) {
    String name = "";

    switch (position) {
      case 0:      // GoPay
        name = "GoPay";
        break;
      case 1:      // OVO
        name = "OVO";
        break;
      case 2:      // Dana
        name = "DANA";
        break;
      case 3:      // Link Aja
        name = "LinkAja";
        break;
      case 4:     // ShopeePay
        name = "ShopeePay";
        break;
      case 5:    // EDC BNI
        name = "EDC BNI";
        break;
      case 6:    // QRIS Mandiri
        name = "Mandiri QRIS";
        break;
      case 7:    // QRIS BNI
        name = "BNI QRIS";
        break;
      case 8:    // QRIS BRI
        name = "BRI QRIS";
        break;
      case 9:    // QRIS BCA
        name = "BCA QRIS";
        break;
      case 10:    // ECR BRI
        name = "ECR BRI";
        break;
      case 12:   // ECR BCA
        name = "ECR BCA";
        break;
      case 13:   // ECR BCA QRIS
        name = "ECR BCA QRIS";
        break;
      case 14:   // ECR BCA FLAZZ
        name = "ECR BCA FLAZZ";
        break;
      case 15:    // QRIS DKI
        name = "DKI QRIS";
        break;
      case 16:    // QRIS
        name = "QRIS";
        break;
      case 17:   // ECR APOS BCA
        name = "ECR APOS BCA";
        break;
      case 18:   // ECR APOS BCA QRIS
        name = "ECR APOS BCA QRIS";
        break;
      case 19:   // ECR APOS BCA FLAZZ
        name = "ECR APOS BCA FLAZZ";
        break;
    }
    return name;
  }

  /**
   * Text resources have "$" replaced by the provider name. For example, position 3 with type 0
   * gives the inactive-integration message naming case 3's provider, with both buttons shown. Type
   * 1 hides the first button.
   */
  public void setView(int position) {
    String name = providerName(position);

    String title = null;
    String message;
    String buttonOne;
    String buttonTwo;

    switch (type) {
      case 0:
        message =
            getResources().getString(R.string.integration_payment_message_non_active).replace("$", name);
        buttonOne = getResources().getString(R.string.active_now);
        buttonTwo = getResources().getString(R.string.change_payment_method);
        break;
      case 1:
        title = getResources().getString(R.string.ovo_title_message_handphone);
        message = getResources().getString(R.string.ovo_message_handphone_unregister);
        buttonTwo = getResources().getString(R.string.coba_lagi);
        buttonOne = null;
        break;
      case 2:
        title = getResources().getString(R.string.ovo_title_failed_pay);
        message = getResources().getString(R.string.ovo_message_failed_pay);
        buttonOne = getResources().getString(R.string.coba_lagi);
        buttonTwo = getResources().getString(R.string.change_payment_method);
        break;
      default:
        message = null;
        buttonOne = null;
        buttonTwo = null;
        break;
    }

    // Compared by name rather than position, so it applies to position 5 only, and it replaces the
    // message of every type, including the null from the default case.
    if (name.equals("EDC BNI")) {
      message = getResources().getString(R.string.edc_payment_message_non_active);
    }

    // Null strings clear the views; an unused first button is hidden rather than shown empty.
    getViewDataBinding().title.setText(title);
    getViewDataBinding().message.setText(message);
    getViewDataBinding().buttonOne.setText(buttonOne);
    getViewDataBinding().buttonOne.setVisibility(buttonOne == null ? View.GONE : View.VISIBLE);
    getViewDataBinding().buttonTwo.setText(buttonTwo);

    getViewDataBinding().buttonOne.setOnClickListener(this);
    getViewDataBinding().buttonTwo.setOnClickListener(this);
  }

  /**
   * Both buttons share this listener and are told apart by view id; any other id is ignored.
   */
  @Override public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.button_one) {
      clickButtonOne();
    } else if (id == R.id.button_two) {
      clickButtonTwo();
    }
  }

  @Override public IntegrationActivationViewModel getViewModel() {
    // The factory builds the model through its Application constructor, scoped to this fragment,
    // so repeated calls return the same instance while the fragment's store lives.
    return new ViewModelProvider(this,
        ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication()))
        .get(IntegrationActivationViewModel.class);
  }

  /**
   * Sets no arguments, so a caller needs to supply a bundle with "position" and "type" to get
   * anything but the defaults.
   */
  @NonNull public static DialogFragment newInstance() {
    return new IntegrationActivationDialog();
  }

  public void clickButtonOne() {
    String name = providerName(position);


    // Shown with the child fragment manager, so the web view belongs to this dialog, and its title
    // names the same provider as setView's message.
    DialogWebView_.builder()
        .titleDialog(getResources().getString(R.string.activation_payment_integration).replace("$", name))
        .url(URL_PAYMENT_DIGITAL)
        .build()
        .show(getChildFragmentManager(), null);
  }

  public void clickButtonTwo() {
    // Only dismisses; nothing is reported back to the caller.
    dismiss();
  }
}
