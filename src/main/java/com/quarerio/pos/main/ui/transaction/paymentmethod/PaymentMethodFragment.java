/*
 * Builds the payment-method screen of a transaction: three grids (integrations, a pack section and
 * custom methods) filled from LiveData on this fragment's own view model. Taps go either to an
 * integration presenter or to the activity-scoped transaction and payment view models. onCreate
 * reads the arguments and binds those shared view models first, because onViewCreated observes
 * their events while it builds the grids. An integration tap is debounced, mapped to a numeric
 * code by the view model, and dispatched by goToIntegrationView, which installs a callback that
 * can open an activation dialog. A flag from the arguments, or a later event, makes the screen
 * reopen the integration flow for the transaction's current payment without any tap.
 */
package com.quarerio.pos.main.ui.transaction.paymentmethod;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import app.network.ConnectionListener;
import app.network.HttpRequest;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.XFragmentTransactionPaymentMethodBinding;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.main.data.source.local.sharedpref.transaction.TransactionSharedPref;
import com.quarerio.pos.main.ui.BaseFragmentViewModel;
import com.quarerio.pos.main.ui.transaction.BaseTransactionViewModel;
import com.quarerio.pos.main.ui.transaction.TransactionViewModel;
import com.quarerio.pos.main.ui.transaction.payment.PaymentViewModel;
import com.quarerio.pos.main.ui.transaction.paymentmethod.integrations.IntegrationActivationDialog;
import com.quarerio.pos.newpos.callback.CallbackPaymentIntegrations;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustom;

import connection.rxconnection.connection.ExceptionHttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows three grids of payment methods: integrations, Quarerio Pack and custom. It routes taps from
 * each grid to either the integration presenters or the transaction view model.
 */
public class PaymentMethodFragment extends BaseFragmentViewModel<XFragmentTransactionPaymentMethodBinding, PaymentMethodViewModel> implements PaymentMethodAdapter.PaymentMethodCallback, PaymentCustomAdapter.PaymentCustomCallback, CallbackPaymentIntegrations, ConnectionListener {

  /**
   * Simple class name, passed to trackScreen on every resume.
   */
  private static final String TAG = PaymentMethodFragment.class.getSimpleName();

  /**
   * Scoped to the host activity, so the selected payment and its events are shared with other
   * screens of the same activity; it stays null until onCreate calls initExtraViewModel.
   */
  private TransactionViewModel transactionViewModel;
  private PaymentViewModel paymentViewModel;

  /**
   * Starts as true and is pushed into the view model before the arguments are read; onNewArgument
   * then overwrites it from the bundle, where a missing key reads as false.
   */
  private boolean isFromPayOrder = true;
  /**
   * Set from the arguments or from eventContinueIntegrationPayment and never cleared in this
   * class. While it is true, checkForDestination reopens the integration flow, and every presenter
   * that takes the flag receives true, including on later manual taps.
   */
  private boolean isIntegrationAndFromSavedTransactionOnProgress = false;

  /**
   * elapsedRealtime of the last accepted integration tap, used for the 800 ms debounce; rejected
   * taps do not move it.
   */
  private long mLastClickTime = 0;

  /**
   * The adapters live on the fragment, so they survive view recreation; the setup methods create
   * each one once and attach it to the new RecyclerView. The pack adapter stays null on phones
   * while that section is hidden.
   */
  private PaymentMethodAdapter paymentMethodIntegrationAdapter;
  private PaymentMethodAdapter paymentQuarerioPackIntegrationAdapter;
  private PaymentCustomAdapter paymentMethodCustomAdapter;

  @NonNull
  public static Fragment newInstance() {
    return new PaymentMethodFragment();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Writes the default before the arguments are read, so the view model holds true even when
    // there are no arguments and onNewArgument returns early.
    getViewModel().fromPayOrder.setValue(isFromPayOrder);
    getViewModel().isTab.setValue(isTab());
    onNewArgument();
    // Must run before onViewCreated, which observes events on transactionViewModel.
    initExtraViewModel();
  }

  @Override
  public void onPaymentCustomClick(PaymentCustom paymentCustom) {
    HelperLog.d("[PaymentMethodFragment] [onPaymentCustomClick] paymentCustom:" + paymentCustom);
    // Set before the condition below, so the flag is raised even when the tap changes nothing
    // else.
    paymentViewModel.isSuggessClicked.setValue(true);
    // Proceeds only when the transaction's current custom payment still carries the generic custom
    // label, or when a split payment runs on a tablet; any other tap changes nothing but the flag
    // above.
    if (transactionViewModel.getPaymentCustom().getMName().equals(getResources().getString(R.string.custom_label)) || (getViewModel().isSplitPayment() && isTab())) {
      // The next cast requires this fragment's view model to be a BaseTransactionViewModel, and it
      // marks the transaction itself as using a custom payment.
      transactionViewModel.setCustomPayment(paymentCustom);
      ((BaseTransactionViewModel) getViewModel()).transaction.isCustomPaymentSelected = true;
      // In a tablet split payment the choice is only stored and the screen closes; otherwise the
      // transaction view model applies the method in place.
      if (getViewModel().isSplitPayment() && isTab()) {
        navigateUp(this);
      } else {
        transactionViewModel.setupPaymentCustom(paymentCustom);
      }
    }
  }

  @Override
  public void onPaymentMethodClick(PaymentCustom paymentCustom) {

    // Example: a tap accepted at 10,000 ms makes taps at 10,500 ms (difference 500) return here,
    // while a tap at 10,900 ms (difference 900) is accepted and becomes the new reference.
    if (SystemClock.elapsedRealtime() - mLastClickTime < 800 /*milis*/){
      return;
    }
    mLastClickTime = SystemClock.elapsedRealtime();

    HelperLog.d("[PaymentMethodFragment] [onPaymentMethodClick] paymentCustom:" + paymentCustom);
    // A code outside 1 to 21 makes goToIntegrationView return false, and only a long toast is
    // shown.
    if (!goToIntegrationView(getViewModel().getPaymentIntegrationCode(paymentCustom), paymentCustom, isIntegrationAndFromSavedTransactionOnProgress)) {
      Toast.makeText(getContext(), "Metode ini sedang dalam pengembangan", Toast.LENGTH_LONG).show();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    trackScreen(TAG);
    HelperLog.d("[PaymentMethodFragment][onResume]getPaymentCustom :" + String.valueOf(getViewModel().getPaymentCustom().getValue()));

    HelperLog.d("[OVO][PaymentMethodFragment][onResume] isPaymentIntegrationOnProgress:" + getViewModel().isPaymentIntegrationOnProgress());
  }

  @Override
  public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs before the grids are built, so when the saved-transaction flag is already set, the
    // presenter for the transaction's current payment opens at once.
    checkForDestination();
    setupUI();

    // In split payment, installment or split bill, the integration and pack titles are hidden and
    // their lists are never observed, so those two grids stay empty and only the custom grid is
    // filled.
    if (getViewModel().isSplitPayment() || getViewModel().isInstallment() || getViewModel().isSplitBill()) {
      getViewDataBinding().tvTitleDigitalPayment.setVisibility(View.GONE);
      getViewDataBinding().tvTitlePaymentQuarerioPack.setVisibility(View.GONE);
    } else {
      // Null emissions are skipped; each non-null list is filtered by referral code before it
      // reaches the adapter.
      getViewModel().getListPaymentMethodToUI().observe(getViewLifecycleOwner(), paymentCustomList -> {
        if (paymentCustomList == null) {
          return;
        }
        getBaseActivity().runOnUiThread(() -> {
          setPaymentMethodIntegrations(paymentCustomList);
        });
      });
      getViewModel().getListPaymentQuarerioPackToUI().observe(getViewLifecycleOwner(), paymentCustomList -> {
        if (paymentCustomList == null) {
          return;
        }
        getBaseActivity().runOnUiThread(() -> {
          setPaymentQuarerioPackIntegrations(paymentCustomList);
        });
      });
    }

    // Observed in every mode, unlike the two lists above, and passed on without filtering.
    getViewModel().getPaymentCustomToUI().observe(getViewLifecycleOwner(), list -> {
      if (list == null) {
        return;
      }
      getBaseActivity().runOnUiThread(() -> {
        setPaymentMethodCustom(list);
      });
    });

    // Only the custom and online labels are matched, case-insensitively. Any other value shows the
    // Quarerio Pack list.
    transactionViewModel.eventShowCustomPayment.observe(getViewLifecycleOwner(), type -> getBaseActivity().runOnUiThread(() -> {
      if (type.equalsIgnoreCase(getResources().getString(R.string.custom_label))) {
        getViewDataBinding().listPaymentIntegration.setVisibility(View.GONE);
        getViewDataBinding().listPayment.setVisibility(View.VISIBLE);
        getViewDataBinding().listPaymentQuarerioPack.setVisibility(View.GONE);
      } else if (type.equalsIgnoreCase(getResources().getString(R.string.online_label))) {
        getViewDataBinding().listPaymentIntegration.setVisibility(View.VISIBLE);
        getViewDataBinding().listPayment.setVisibility(View.GONE);
        getViewDataBinding().listPaymentQuarerioPack.setVisibility(View.GONE);
      }
      else {
        getViewDataBinding().listPaymentIntegration.setVisibility(View.GONE);
        getViewDataBinding().listPayment.setVisibility(View.GONE);
        getViewDataBinding().listPaymentQuarerioPack.setVisibility(View.VISIBLE);
      }
    }));

    // Only a true value acts: it sets the flag for the rest of this fragment's life and reruns
    // checkForDestination, which reopens the presenter for the transaction's current payment.
    transactionViewModel.eventContinueIntegrationPayment.observe(getViewLifecycleOwner(), flag -> {
      if (!flag) {
        return;
      }
      isIntegrationAndFromSavedTransactionOnProgress = flag;
      checkForDestination();
    });
  }

  @Override
  public PaymentMethodViewModel getViewModel() {
    // A new provider is built on each call, but it reads the fragment's ViewModelStore, so every
    // call returns the same fragment-scoped instance.
    return new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(PaymentMethodViewModel.class);
  }

  @Override
  public int getLayoutId() {
    return R.layout.x_fragment_transaction_payment_method;
  }

  private void initExtraViewModel() {
    // Activity-scoped, unlike getViewModel, so these instances are shared with other fragments
    // hosted by the same activity.
    transactionViewModel = new ViewModelProvider(getBaseActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(TransactionViewModel.class);
    paymentViewModel = new ViewModelProvider(getBaseActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(PaymentViewModel.class);
  }

  private void navigateToActivationDialog(int position) {
    // Shown as a child fragment under the tag "dialog", with the integration position and a type
    // byte of 0 in its arguments.
    DialogFragment activationDialog = IntegrationActivationDialog.newInstance();
    Bundle bundle = new Bundle();
    bundle.putInt("position", position);
    bundle.putByte("type", (byte) 0);
    activationDialog.setArguments(bundle);
    activationDialog.show(getChildFragmentManager(), "dialog");
  }

  private void checkForDestination() {
    // The result of goToIntegrationView is ignored, so an unknown code does nothing here and shows
    // no toast, unlike a tap.
    if (isIntegrationAndFromSavedTransactionOnProgress) {
      PaymentCustom paymentCustom = transactionViewModel.getPaymentCustom();
      goToIntegrationView(getViewModel().getPaymentIntegrationCode(paymentCustom), paymentCustom, isIntegrationAndFromSavedTransactionOnProgress);
    }
  }

  private void onNewArgument() {
    // With no arguments, both fields keep their current values.
    if (getArguments() == null) {
      return;
    }
    // Bundle.getBoolean returns false for a missing key, so a bundle without these keys turns both
    // flags off.
    isIntegrationAndFromSavedTransactionOnProgress = getArguments().getBoolean("is_integrations_and_from_saved_transaction_on_progress");
    isFromPayOrder = getArguments().getBoolean("is_from_pay_order");
    getViewModel().fromPayOrder.setValue(isFromPayOrder);
  }

  /**
   * Rebinds the view model's integration helper to the activity, this fragment and the payment on
   * every call, then picks a presenter by code. Each case installs a callback that opens the
   * activation dialog only when msg.arg1 equals the value tested in that case, and the callback
   * returns false. Returns true for codes 1 to 21 and false for any other code.
   */
  private boolean goToIntegrationView(int integrationCode, PaymentCustom paymentCustom, boolean isIntegrationAndFromSavedTransactionOnProgress) {
    HelperLog.d("[OVO][PaymentMethodFragment] [goToIntegrationView] paymentCustom:" + paymentCustom);
    HelperLog.d("[OVO][PaymentMethodFragment] [goToIntegrationView] integrationCode:" + integrationCode);
    getViewModel().setUtilsTransactionPaymentIntegration(getBaseActivity(), this, this, paymentCustom);
    switch (integrationCode) {
      case 1:
        getViewModel().getUtilsTransactionPaymentIntegration().setCallback(msg -> {
          if (msg.arg1 == 0) {
            navigateToActivationDialog(0);
          }
          return false;
        });
        getViewModel().getUtilsTransactionPaymentIntegration().presentGopay();
        return true;
      // Example: code 2 installs a callback that opens dialog position 1 when arg1 is 3, then
      // calls its presenter with the saved-transaction flag.
      case 2:
        getViewModel().getUtilsTransactionPaymentIntegration().setCallback(msg -> {
          if (msg.arg1 == 3) {
            navigateToActivationDialog(1);
          }
          return false;
        });
        getViewModel().getUtilsTransactionPaymentIntegration().presentOvo(isIntegrationAndFromSavedTransactionOnProgress);
        return true;
      case 3:
        getViewModel().getUtilsTransactionPaymentIntegration().setCallback(msg -> {
          if (msg.arg1 == 4) {
            navigateToActivationDialog(2);
          }
          return false;
        });
        getViewModel().getUtilsTransactionPaymentIntegration().presentDana();
        return true;
      case 4:
        getViewModel().getUtilsTransactionPaymentIntegration().setCallback(msg -> {
          if (msg.arg1 == 5) {
            navigateToActivationDialog(3);
          }
          return false;
        });
        getViewModel().getUtilsTransactionPaymentIntegration().presentLinkAja();
        return true;
      case 5:
        getViewModel().getUtilsTransactionPaymentIntegration().setCallback(msg -> {
          if (msg.arg1 == 6) {
            navigateToActivationDialog(4);
          }
          return false;
        });
        getViewModel().getUtilsTransactionPaymentIntegration().presentShopeePay();
        return true;
      case 6:
        getViewModel().getUtilsTransactionPaymentIntegration().setCallback(msg -> {
          if (msg.arg1 == 7) {
            navigateToActivationDialog(5);
          }
          return false;
        });
        getViewModel().getUtilsTransactionPaymentIntegration().presentEDCBNI();
        return true;
      case 7:
        getViewModel().getUtilsTransactionPaymentIntegration().setCallback(msg -> {
          if (msg.arg1 == 8) {
            navigateToActivationDialog(6);
          }
          return false;
        });
        getViewModel().getUtilsTransactionPaymentIntegration().presentMandiriQRIS();
        return true;
      case 8:
        getViewModel().getUtilsTransactionPaymentIntegration().setCallback(msg -> {
          if (msg.arg1 == 9) {
            navigateToActivationDialog(7);
          }
          return false;
        });
        getViewModel().getUtilsTransactionPaymentIntegration().presentBNIQRIS();
        return true;
      // Codes 1 and 9 run the same presenter with the same arg1 test of 0 and dialog position 0.
      case 9:
        getViewModel().getUtilsTransactionPaymentIntegration().setCallback(msg -> {
          if (msg.arg1 == 0) {
            navigateToActivationDialog(0);
          }
          return false;
        });
        getViewModel().getUtilsTransactionPaymentIntegration().presentGopay();
        return true;
      case 10:
        getViewModel().getUtilsTransactionPaymentIntegration().setCallback(msg -> {
          if (msg.arg1 == 10) {
            navigateToActivationDialog(8);
          }
          return false;
        });
        getViewModel().getUtilsTransactionPaymentIntegration().presentBRIQRIS();
        return true;
      case 11:
        getViewModel().getUtilsTransactionPaymentIntegration().setCallback(msg -> {
          if (msg.arg1 == 11) {
            navigateToActivationDialog(9);
          }
          return false;
        });
        getViewModel().getUtilsTransactionPaymentIntegration().presentBCAQRIS();
        return true;
      case 12:
        getViewModel().getUtilsTransactionPaymentIntegration().setCallback(msg -> {
          if (msg.arg1 == 12) {
            navigateToActivationDialog(10);
          }
          return false;
        });
        // Codes 12 and 13 share one presenter and differ only in the id and label strings passed
        // to it.
        getViewModel().getUtilsTransactionPaymentIntegration().presentECRBRI("ecr-bri", "ECR BRI");
        return true;
      case 13:
        getViewModel().getUtilsTransactionPaymentIntegration().setCallback(msg -> {
          if (msg.arg1 == 13) {
            navigateToActivationDialog(11);
          }
          return false;
        });
        getViewModel().getUtilsTransactionPaymentIntegration().presentECRBRI("ecr-bri-qris", "ECR BRI QRIS");
        return true;
      case 14:
        getViewModel().getUtilsTransactionPaymentIntegration().setCallback(msg -> {
          if (msg.arg1 == 14) {
            navigateToActivationDialog(12);
          }
          return false;
        });
        // Only codes 2 and 14 to 16 pass the saved-transaction flag to their presenter; the other
        // presenters get no flag.
        getViewModel().getUtilsTransactionPaymentIntegration().presentECRBCA("ecr-bca", "ECR BCA", isIntegrationAndFromSavedTransactionOnProgress);
        return true;
      case 15:
        getViewModel().getUtilsTransactionPaymentIntegration().setCallback(msg -> {
          if (msg.arg1 == 15) {
            navigateToActivationDialog(13);
          }
          return false;
        });
        getViewModel().getUtilsTransactionPaymentIntegration().presentECRBCA("ecr-bca-qris", "ECR BCA QRIS", isIntegrationAndFromSavedTransactionOnProgress);
        return true;
      case 16:
        getViewModel().getUtilsTransactionPaymentIntegration().setCallback(msg -> {
          if (msg.arg1 == 16) {
            navigateToActivationDialog(14);
          }
          return false;
        });
        getViewModel().getUtilsTransactionPaymentIntegration().presentECRBCA("ecr-bca-flazz", "ECR BCA FLAZZ", isIntegrationAndFromSavedTransactionOnProgress);
        return true;
      case 17:
        // Code 17 tests arg1 against 16, the same value as code 16, but opens dialog position 15.
        getViewModel().getUtilsTransactionPaymentIntegration().setCallback(msg -> {
          if (msg.arg1 == 16) {
            navigateToActivationDialog(15);
          }
          return false;
        });
        getViewModel().getUtilsTransactionPaymentIntegration().presentDKIQRIS();
        return true;
      case 18:
        getViewModel().getUtilsTransactionPaymentIntegration().setCallback(msg -> {
          if (msg.arg1 == 17) {
            navigateToActivationDialog(16);
          }
          return false;
        });
        getViewModel().getUtilsTransactionPaymentIntegration().presentYukkQRIS();
        return true;
      case 19:
        getViewModel().getUtilsTransactionPaymentIntegration().setCallback(msg -> {
          if (msg.arg1 == 18) {
            navigateToActivationDialog(17);
          }
          return false;
        });
        // Codes 19 to 21 share one presenter with different id and label strings, and they test
        // arg1 values 18 to 20.
        getViewModel().getUtilsTransactionPaymentIntegration().presentEcrAposBca("ecr-apos-bca", "ECR APOS BCA");
        return true;
      case 20:
        getViewModel().getUtilsTransactionPaymentIntegration().setCallback(msg -> {
          if (msg.arg1 == 19) {
            navigateToActivationDialog(18);
          }
          return false;
        });
        getViewModel().getUtilsTransactionPaymentIntegration().presentEcrAposBca("ecr-apos-bca-qris", "ECR APOS BCA QRIS");
        return true;
      case 21:
        getViewModel().getUtilsTransactionPaymentIntegration().setCallback(msg -> {
          if (msg.arg1 == 20) {
            navigateToActivationDialog(19);
          }
          return false;
        });
        getViewModel().getUtilsTransactionPaymentIntegration().presentEcrAposBca("ecr-apos-bca-flazz", "ECR APOS BCA FLAZZ");
        return true;
      // The helper has already been rebound above, but no callback is installed and no presenter
      // runs.
      default:
        return false;
    }
  }

  private void setPaymentMethodIntegrations(@Nullable List<PaymentCustom> paymentMethods) {
    // Updates are dropped until setupUI has created the adapter, and they are always dropped for
    // the pack grid while it is hidden.
    if (paymentMethodIntegrationAdapter != null && paymentMethods != null) {
      paymentMethodIntegrationAdapter.setItems(getListOnlinePaymentMethodsToShow(paymentMethods));
    }
  }

  private void setPaymentQuarerioPackIntegrations(@Nullable List<PaymentCustom> paymentMethods) {
    if (paymentQuarerioPackIntegrationAdapter != null && paymentMethods != null) {
      paymentQuarerioPackIntegrationAdapter.setItems(getListQuarerioPackPaymentMethodsToShow(paymentMethods));
    }
  }

  private List<PaymentCustom> getListOnlinePaymentMethodsToShow(@Nullable List<PaymentCustom> paymentMethods) {
    // Requires a non-null list, because the copy constructor throws on null; both callers check
    // this first.
    List<PaymentCustom> displayPaymentList = new ArrayList<>(paymentMethods);
    String referralCode = TransactionSharedPref.getReferralCode(getContext());
    // For one referral code, compared case-insensitively, the copy is rebuilt without the five
    // method ids tested below; for any other code the full copy is returned. Example: three
    // methods with one listed id in the middle become the other two, in the same order.
    if (referralCode.equalsIgnoreCase("pawoonxhimbara")) {
      displayPaymentList.clear();
      for (PaymentCustom paymentCustom : paymentMethods) {
        if (paymentCustom.getMPaymentMethodId().equals("mandiri-qris") ||
                paymentCustom.getMPaymentMethodId().equals("bni-qris") ||
                paymentCustom.getMPaymentMethodId().equals("bri-qris") ||
                paymentCustom.getMPaymentMethodId().equals("bca-qris") ||
                paymentCustom.getMPaymentMethodId().equals("btn-qris")) {
          continue;
        } else {
          displayPaymentList.add(paymentCustom);
        }
      }
    }
    return displayPaymentList;
  }

  private List<PaymentCustom> getListQuarerioPackPaymentMethodsToShow(@Nullable List<PaymentCustom> paymentMethods) {
    List<PaymentCustom> displayPaymentList = new ArrayList<>(paymentMethods);
    String referralCode = TransactionSharedPref.getReferralCode(getContext());
    // Same referral check as the integration list, but here only one method id is dropped.
    if (referralCode.equalsIgnoreCase("pawoonxhimbara")) {
      displayPaymentList.clear();
      for (PaymentCustom paymentCustom : paymentMethods) {
        if (paymentCustom.getMPaymentMethodId().equals("edc-bni")) {
          continue;
        } else {
          displayPaymentList.add(paymentCustom);
        }
      }
    }
    return displayPaymentList;
  }

  private void setPaymentMethodCustom(@Nullable ArrayList<PaymentCustom> paymentMethods) {
    HelperLog.d("[PaymentMethodFragment][setPaymentMethodCustom] paymentMethods:" + paymentMethods);
    // Null lists and calls made before setupUI are ignored; the list is handed to the adapter as
    // is.
    if (paymentMethodCustomAdapter == null || paymentMethods == null) {
      return;
    }
    paymentMethodCustomAdapter.setItems(paymentMethods);
  }

  private void setupUI() {
    // Needs the view binding, so it runs from onViewCreated; on each new view the existing
    // adapters are reattached.
    setupPaymentMethodIntegration();
    setupPaymentQuarerioPackIntegration();
    setupPaymentMethodCustom();
  }

  private void setupPaymentMethodIntegration() {
    if (paymentMethodIntegrationAdapter == null) {
      paymentMethodIntegrationAdapter = new PaymentMethodAdapter(this);
    }
    // Three columns on phones and four on tablets, based on the is_tablet resource; the same rule
    // is used for all three grids.
    int span = 3;
    if (getResources().getBoolean(R.bool.is_tablet)) {
      span = 4;
    }
    getViewDataBinding().listPaymentIntegration.setLayoutManager(new GridLayoutManager(getContext(), span));
    getViewDataBinding().listPaymentIntegration.setNestedScrollingEnabled(false);
    getViewDataBinding().listPaymentIntegration.setFocusable(false);
    getViewDataBinding().listPaymentIntegration.setAdapter(paymentMethodIntegrationAdapter);
  }

  private void setupPaymentQuarerioPackIntegration() {
    // On phones, the Quarerio Pack section is hidden unless an ECR BRI or ECR BCA button setting is
    // on; on tablets it is always shown. While hidden, its adapter stays null, so list updates for
    // it are ignored.
    if (!getResources().getBoolean(R.bool.is_tablet) && !isOtherThanEDCBNI()) {
      // The adapter is never created on this path, so setPaymentQuarerioPackIntegrations skips
      // every update.
      getViewDataBinding().llQuarerioPackPayment.setVisibility(View.GONE);
    } else {
      if (paymentQuarerioPackIntegrationAdapter == null) {
        paymentQuarerioPackIntegrationAdapter = new PaymentMethodAdapter(this);
      }
      int span = 3;
      if (getResources().getBoolean(R.bool.is_tablet)) {
        span = 4;
      }
      getViewDataBinding().listPaymentQuarerioPack.setLayoutManager(new GridLayoutManager(getContext(), span));
      getViewDataBinding().listPaymentQuarerioPack.setNestedScrollingEnabled(false);
      getViewDataBinding().listPaymentQuarerioPack.setFocusable(false);
      getViewDataBinding().listPaymentQuarerioPack.setAdapter(paymentQuarerioPackIntegrationAdapter);
      getViewDataBinding().llQuarerioPackPayment.setVisibility(View.VISIBLE);
    }
  }

  private boolean isOtherThanEDCBNI() {
    // True when either show-button setting is on; requireContext throws if the fragment is
    // detached, and here it is called only from setupUI during onViewCreated.
    return HelperSetting.getECRBRIShowButton(requireContext()) || HelperSetting.getEcrBCAShowButton(requireContext());
  }

  private void setupPaymentMethodCustom() {
    if (paymentMethodCustomAdapter == null) {
      paymentMethodCustomAdapter = new PaymentCustomAdapter(this);
    }
    int span = 3;
    if (getResources().getBoolean(R.bool.is_tablet)) {
      span = 4;
    }
    getViewDataBinding().listPayment.setLayoutManager(new GridLayoutManager(getContext(), span));
    getViewDataBinding().listPayment.setNestedScrollingEnabled(false);
    getViewDataBinding().listPayment.setFocusable(false);
    getViewDataBinding().listPayment.setAdapter(paymentMethodCustomAdapter);
  }

  /**
   * The connection callbacks below only write a debug log; success, error and unauthorized
   * responses change no state on this screen.
   */
  @Override
  public void onSuccessNull() { HelperLog.d("Test onSuccessNull()"); }

  @Override
  public void onSuccessWithData(Object data) { HelperLog.d("Test onSuccessWithData()"); }

  @Override
  public void onMessageSuccess(String msg) { HelperLog.d("Test onMessageSuccess()"); }

  @Override
  public void onError(Object errorMsg, HttpRequest httpRequest) { HelperLog.d("Test onError()"); }

  @Override
  public void unAuthorized(ExceptionHttpRequest e, HttpRequest httpRequest, String message) { HelperLog.d("Test unAuthorized()"); }

  /**
   * A failed integration payment is only logged, and the screen stays as it is.
   */
  @Override
  public void onFailIntegrationsPayment() { HelperLog.d("Test onFailIntegrationsPayment"); }
}
