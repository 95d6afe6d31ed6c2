/*
 * Runs the payment step of a sale. It lets the cashier pick a payment option, enter the amount
 * paid on a keypad dialog or in a text field, redeem customer points, add a note, and branch into
 * split or installment flows. It then sends the sale to the matching finish screen. Shared state
 * sits in several activity-scoped view models and in the `transaction` object reached by casting
 * the fragment-scoped PaymentViewModel to BaseTransactionViewModel; other screens set flags there
 * that this fragment reads and clears. onCreate reads arguments and builds the view models.
 * onViewCreated handles pending redirects, builds the UI, registers observers and only then calls
 * start(). After that, view-model events and option clicks (through onPaymentClick and the
 * eSelectPayment* events) reshape the layout until eOpenFinishOrder leads to goToFinishPage.
 */
package com.quarerio.pos.main.ui.transaction.payment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import app.network.ConnectionListener;
import app.network.HttpRequest;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.quarerio.pos.R;
import com.quarerio.pos.databinding.XFragmentPaymentBinding;
import com.quarerio.pos.facade.tablet.FinishOrderActivityTablet;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.main.data.source.local.sharedpref.transaction.TransactionSharedPref;
import com.quarerio.pos.main.ui.BaseFragmentViewModel;
import com.quarerio.pos.main.ui.split.SplitDialogFragment;
import com.quarerio.pos.main.ui.split.bill.activity.finish.FinishOrderActivity;
import com.quarerio.pos.main.ui.split.bill.activity.finish.SplitFinishOrderActivity;
import com.quarerio.pos.main.ui.split.bill.activity.finish.SplitFinishOrderActivityTablet;
import com.quarerio.pos.main.ui.split.bill.activity.payorder.PayOrderActivityV2;
import com.quarerio.pos.main.ui.split.payment.SplitPaymentViewModel;
import com.quarerio.pos.main.ui.transaction.BaseTransactionViewModel;
import com.quarerio.pos.main.ui.transaction.TransactionViewModel;
import com.quarerio.pos.main.ui.transaction.home.cart.HomeCartViewModel;
import com.quarerio.pos.main.ui.transaction.paymentmethod.PaymentMethodViewModel;
import com.quarerio.pos.main.viewmodel.OrderViewModel;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.main.ui.transaction.view.CallbackInputPayment;
import com.quarerio.pos.newpos.controller.ControllerCartV2;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoBillingV2;
import com.quarerio.pos.newpos.manager.Dialogmanager;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.CountTransactionPayment;
import com.quarerio.pos.newpos.model.ModelBillingV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.PaymentOption;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustomOrder;
import com.quarerio.pos.newpos.model.response.ResponseRedeemPoint;
import com.quarerio.pos.newpos.session.SessionOnboard;
import com.quarerio.pos.newpos.utils.Constant;
import com.quarerio.pos.newpos.utils.DeviceInfoUtils;
import com.quarerio.pos.newpos.utils.SubscriptionUtils;
import com.quarerio.pos.newpos.view.InputNumberPaymentView;
import com.quarerio.pos.util.ShowCaseUtil;
import com.showcase.faizfiaz.MaterialShowcaseView;

import connection.rxconnection.connection.ExceptionHttpRequest;

import java.io.Serializable;
import java.util.ArrayList;

import com.showcase.faizfiaz.ShowCaseListener;

import app.util.OnSafeClickListener;

/**
 * Acts as the keypad listener (number, delete, pay and dismiss callbacks from
 * InputNumberPaymentView) and as the click callback of PaymentOptionAdapter. Each callback writes
 * into fields or view models shared with the observers below.
 */
public class PaymentFragment extends BaseFragmentViewModel<XFragmentPaymentBinding, PaymentViewModel> implements CallbackInputPayment,
        PaymentOptionAdapter.PaymentCallback {

    private static final String TAG = PaymentFragment.class.getSimpleName();

    /**
     * Amount typed on the keypad dialog, built one digit at a time by onNumberClicked and bounded
     * by MAX_PAYMENT. It is reset to 0 by a long press on delete or by dismissing the dialog, and
     * customPaidAmountValidate checks it against the billed amount.
     */
    public long customPaidAmount;


    /**
     * Created lazily on the first eOpenCustomInputPayment event. onPayClicked sets it to null so
     * the next opening rebuilds it, while onDismissInputNumber only hides it, so that instance is
     * reused.
     */
    private Dialog inputNumberDialog;

    /**
     * Read from the "is_integrations_and_from_saved_transaction_on_progress" argument in onCreate.
     * checkForDestination clears it right after posting the continue-integration event, so that
     * event is posted once per fragment instance.
     */
    private boolean isFromSavedTransactionAndIntegrationsOnProgress = false;

    /**
     * Order passed as "data_order"; goToFinishPage puts it into the shared transaction when paying
     * a later installment.
     */
    private ModelOrderV2 modelOrderV2;
    private CountTransactionPayment countTransactionPayment;
    /**
     * One dialog instance is reused for every split request; showSplitPaymentDialogFragment guards
     * against adding it twice.
     */
    private SplitDialogFragment splitDialogFragment = new SplitDialogFragment();
    /**
     * Holds whichever of the note, no-customer, response-message or point dialogs was built last.
     * Each builder dismisses the previous one first, so the point-dialog lookups and the
     * redeem-success dismiss act on this single reference.
     */
    private AlertDialog genericAlertDialog; //For Generic AlertDialog
    private AlertDialog selectQuarerioPackDialog;
    private PaymentMethodViewModel viewModel;
    /**
     * Bound inside createDialogInputNumber, so the keypad callbacks and setPayBackground may only
     * run after that dialog has been built.
     */
    private InputNumberPaymentView inputNumberPaymentView;
    private HomeCartViewModel cartViewModel;
    private OrderViewModel orderViewModel;

    private SplitPaymentViewModel splitPaymentViewModel;
    /**
     * Activity-scoped, so flags such as isLastSplitBill, modelPaymentOption and the custom-payment
     * events are shared with the other transaction screens of the same activity.
     */
    private TransactionViewModel viewModelTransaction;

    /**
     * Mirrors the view model's isShowErrorDialog LiveData and is forced true when the point menu
     * is tapped. It is passed to httpConnectionManager before each redeem request to decide
     * whether that manager shows errors.
     */
    private boolean isShowErrorDialog;


    private byte typePayment = 2;
    /**
     * Parcelable "sales_type" argument; it is forwarded to the split-bill finish activity only
     * when present.
     */
    private SalesType salesType;
    /**
     * Built in onCreate with the base activity as context; the redeem observer replaces its
     * connection listener before every request.
     */
    private HttpConnectionManager httpConnectionManager;

    /**
     * Created once and kept across view recreation; setPaymentMethodCustom skips its work while
     * this is still null.
     */
    private PaymentOptionAdapter adapter;

    private boolean isLastSplit = false;

    /**
     * Upper bound for keypad input. onNumberClicked accepts a digit only when the resulting value
     * stays below it, which also keeps the long multiplications far from overflow.
     */
    private final Long MAX_PAYMENT = 999999999999L;

    /**
     * Does nothing; selecting an option is handled through onPaymentClick.
     */
    @Override
    public void onPaymentMethodClicked(View view, String id) {
    }

    /**
     * Does nothing; suggestion buttons are not routed through this callback.
     */
    @Override
    public void onSuggestPaymentClicked(View view, String id) {

    }

    @Override
    public PaymentViewModel getViewModel() {
        // Scoped to this fragment, so each call returns the same PaymentViewModel instance from
        // the fragment's ViewModelStore. That is why the code can call getViewModel() repeatedly
        // instead of caching it.
        return new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(PaymentViewModel.class);
    }


    @NonNull
    public static Fragment newInstance() {
        return new PaymentFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_fragment_payment;
    }


    /**
     * Runs first in onViewCreated, before any observer exists, to redirect or resume flows left
     * pending by other screens.
     */
    private void checkForDestination() {
        // isRequestInstallment is set by the no-customer installment dialog before it opens the
        // customer picker. Coming back here with it set, and not paying a later installment, means
        // the cashier just chose a customer, so the flag is cleared and navigation continues to
        // the installment screen.
        if (((BaseTransactionViewModel) getViewModel()).transaction.isRequestInstallment && !getViewModel().isPaymentInstallment) {
            ((BaseTransactionViewModel) getViewModel()).transaction.isRequestInstallment = false;
            navigateToDestination(this, com.quarerio.pos.R.id.action_transaction_payment_to_installment);
        }
        // A saved order whose integration payment was in progress is resumed. The shared
        // transaction is marked as in progress and the activity-scoped continue event is posted,
        // so the screen handling the integration can pick it up.
        if (isFromSavedTransactionAndIntegrationsOnProgress) {
            HelperLog.d("oder: " + viewModelTransaction.getPaymentCustom());
            ((BaseTransactionViewModel) getViewModel()).transaction.isPaymentIntegrationOnProgress = true;
            viewModelTransaction.eventContinueIntegrationPayment.postValue(true);
            isFromSavedTransactionAndIntegrationsOnProgress = false;


        }

    }

    private void dismissGenericAlertDialog() {
        // Checks both null and isShowing so a dialog that was never built or is already closed is
        // left alone.
        if (genericAlertDialog != null && genericAlertDialog.isShowing()) {
            genericAlertDialog.dismiss();
        }
    }

    private void goToInstallment() {
        // Installments need a selected customer with a non-zero id. Without one, the warning
        // dialog offers the customer picker, which later returns here through checkForDestination.
        if (((BaseTransactionViewModel) getViewModel()).modelCustomer.getValue() == null || ((BaseTransactionViewModel) getViewModel()).modelCustomer.getValue().getId() == 0) {
            showNoCustomerAlertDialogForInstallment();
        } else {
            navigateToDestination(this, com.quarerio.pos.R.id.action_transaction_payment_to_installment);
        }
    }

    /**
     * Decides which toolbar actions apply to the current payment mode. The branches are tested in
     * order (PPOB product, installment, order integration, split bill, split payment) and the
     * first match wins; the isLoyaltyEnabled parameter is not read.
     */
    private void hideOptionMenu(Menu menu, Boolean isLoyaltyEnabled) {
        MenuItem menuSplit = menu.findItem(com.quarerio.pos.R.id.action_split);
        MenuItem menuInstallment = menu.findItem(com.quarerio.pos.R.id.action_installment);
        MenuItem menuNote = menu.findItem(R.id.action_note);

        // On phones the split, installment and note actions go to the overflow menu instead of the
        // toolbar.
        if (!isTab()) {
            menuInstallment.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            menuSplit.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            menuNote.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        }

        MenuItem menuPoint = menu.findItem(R.id.action_point);

        // The PPOB branch hides split, installment and point but leaves the note action as
        // inflated.
        if (getViewModel().isProductPpob()) {
            menuSplit.setVisible(false);
            menuInstallment.setVisible(false);
            menuPoint.setVisible(false);
        } else if (getViewModel().isInstallment()) {
            menuSplit.setVisible(false);
            menuInstallment.setVisible(false);
            menuPoint.setVisible(false);
        } else if (getViewModel().isOrderIntegration()) {
            menuSplit.setVisible(false);
            menuInstallment.setVisible(false);
            menuPoint.setVisible(false);
            menuNote.setVisible(false);
        } else if (getViewModel().isSplitBill()) {
            menuSplit.setVisible(false);
            menuInstallment.setVisible(false);
            menuPoint.setVisible(false);
            menuNote.setVisible(true);
        } else if (getViewModel().isSplitPayment()) {
            menuSplit.setVisible(false);
            menuInstallment.setVisible(false);
            menuPoint.setVisible(false);
            menuNote.setVisible(false);
        } else {


            // This branch runs only when none of the mode flags above hold, so these expressions
            // come out true and split, installment and note are shown. The point action keeps its
            // inflated visibility unless the low-memory check below hides it.
            menuSplit.setVisible(!getViewModel().isSplitPayment() && !getViewModel().isSplitBill() || getViewModel().isInstallment());
            menuInstallment.setVisible(!getViewModel().isSplitPayment() && !getViewModel().isSplitBill() || getViewModel().isInstallment());
            menuNote.setVisible(!getViewModel().isSplitPayment());


            // Low-memory limit: either the restricted subscription tier reported by
            // SubscriptionUtils or a 1 GB RAM device reported by DeviceInfoUtils. The same check
            // hides the point row in the modelPoint observer.
            boolean isLessMemory = SubscriptionUtils.getInstance(requireContext()).isQuarerioMild() || DeviceInfoUtils.getInstance(requireContext()).isRAM1GB();

            //Subscription Limitation
            if (isLessMemory) {
                menuSplit.setVisible(false);
                menuPoint.setVisible(false);
            }
        }
    }

    private void initExtraViewModel() {
        // These view models are scoped to the host activity, so the same instances are shared with
        // the cart, order and method screens. This runs in onCreate because setupUI and
        // initObserver read them.
        cartViewModel = new ViewModelProvider(getBaseActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(HomeCartViewModel.class);
        orderViewModel = new ViewModelProvider(getBaseActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(OrderViewModel.class);
        viewModelTransaction = new ViewModelProvider(getBaseActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(TransactionViewModel.class);
        viewModel = new ViewModelProvider(getBaseActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(PaymentMethodViewModel.class);
        splitPaymentViewModel = new ViewModelProvider(getBaseActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(SplitPaymentViewModel.class);
    }

    private void initGenericAlertDialog() {
        // Dismisses the current dialog before the reference is replaced; otherwise the old dialog
        // would stay on screen with nothing left pointing to it.
        dismissGenericAlertDialog();
        genericAlertDialog = new AlertDialog.Builder(getBaseActivity()).create();
    }


    /**
     * Every observer is bound to getViewLifecycleOwner, so the observers go away with the view and
     * are registered again each time onViewCreated runs.
     */
    private void initObserver() {
        getViewModel().eOpenFinishOrder.observe(getViewLifecycleOwner(), aVoid -> {
            // A finish event without a paid amount is ignored.
            if (getViewModel().getPaidAmount().getValue() == null) {
                return;
            }
            ((BaseTransactionViewModel) getViewModel()).transaction.backStackFromFinish = true;
            goToFinishPage();


        });

        getViewModel().isShowErrorDialog.observe(getViewLifecycleOwner(), aBoolean -> isShowErrorDialog = aBoolean);
        // A new listener is attached to the shared connection manager for each redeem request.
        // Only two callbacks report back to the view model: onError, for one exact message body,
        // and onSuccessWithData, for a ResponseRedeemPoint. The other callbacks only log.
        getViewModel().eCallRedeemPointAPI.observe(getViewLifecycleOwner(), requestRedeemPoint -> {

                    HelperLog.d("[PaymentFragment] [doRedeemPoint] isShowErrorDialog : " + isShowErrorDialog);
                    httpConnectionManager.setShowError(isShowErrorDialog);
                    httpConnectionManager.setConnectionListener(new ConnectionListener() {
                        @Override
                        public void onError(Object o, HttpRequest httpRequest) {
                            HelperLog.d("[PaymentFragment] [doRedeemPoint] [onError]");
                            HelperLog.d("[PaymentFragment] [doRedeemPoint] [onError] httpRequest : " + httpRequest.getMessage());
                            HelperLog.d("[PaymentFragment] [doRedeemPoint] [onError] o : " + o);
                            String message = o.toString();
                            HelperLog.d("[PaymentFragment] [doRedeemPoint] [onError] message : " + message);
                            // Only an error body equal to this exact JSON string is passed to
                            // actionResponseRedeem with that text; any other error is only logged
                            // here.
                            if (message.equalsIgnoreCase("{\"message\":\"Konfigurasi point tidak aktif.\"}")) {
                                getViewModel().actionResponseRedeem(null, "Konfigurasi point tidak aktif.");
                            }
                        }

                        @Override
                        public void unAuthorized(ExceptionHttpRequest exceptionHttpRequest, HttpRequest httpRequest, String s) {

                        }

                        @Override
                        public void onSuccessWithData(Object object) {
                            HelperLog.d("[PaymentFragment] [doRedeemPoint] [onSuccessWithData]");
                            if (object instanceof ResponseRedeemPoint) {
                                // A successful redeem passes the response data with an empty
                                // message and then closes the point dialog, which setUpPointDialog
                                // stored in genericAlertDialog.
                                getViewModel().actionResponseRedeem(((ResponseRedeemPoint) object).getData(), "");
                            }
                            dismissGenericAlertDialog();
                        }

                        @Override
                        public void onMessageSuccess(String s) {
                            HelperLog.d("[PaymentFragment] [doRedeemPoint] [onMessageSuccess]");

                        }

                        @Override
                        public void onSuccessNull() {
                            HelperLog.d("[PaymentFragment] [doRedeemPoint] [onSuccessNull]");

                        }
                    });

                    HelperLog.d("[PaymentFragment] [doRedeemPoint] requestRedeemPoint : " + requestRedeemPoint);
                    httpConnectionManager.redeemPoint(requestRedeemPoint);
                }
        );


        getViewModel().eShowNoCustomerWarning.observe(getViewLifecycleOwner(), aVoid -> {
            showNoCustomerAlertDialogForPoint();
        });


        // A null billing value is ignored. Otherwise the tier popup is shown with the subscription
        // type and the feature label "redeem point"; the installment observer below does the same
        // with "installment".
        getViewModel().eShowTierWarningPoint.observe(getViewLifecycleOwner(), modelBillingV2 -> {
            if (modelBillingV2 == null) {
                return;
            }
            new Dialogmanager().dialogPopUpTier(modelBillingV2.getSubscriptionType(), "redeem point", false, false, getChildFragmentManager());
        });

        getViewModel().eShowTierWarningInstallment.observe(getViewLifecycleOwner(), billing -> {
            if (billing == null) {
                return;
            }
            new Dialogmanager().dialogPopUpTier(billing.getSubscriptionType(), "installment", false, false, getChildFragmentManager());
        });

        getViewModel().eShowNoInternetWarning.observe(getViewLifecycleOwner(), stringId -> {
            // The event carries a string resource id. No dialog is built while the activity is
            // finishing, since a window cannot be attached to a finishing activity.
            if (stringId == null) return;
            if (!getBaseActivity().isFinishing()) {
                new android.app.AlertDialog.Builder(getBaseActivity())
                        .setTitle(R.string.title_error_connection)
                        .setMessage(getString(stringId))
                        .setPositiveButton(android.R.string.ok, (dialogInterface, i) -> dialogInterface.dismiss())
                        .show();
            }
        });
        getViewModel().eShowPointDialog.observe(getViewLifecycleOwner(), this::setUpPointDialog);
        getViewModel().eShowNotEnoughPointWarning.observe(getViewLifecycleOwner(), aVoid -> {
            new AlertDialog.Builder(getBaseActivity())
                    .setTitle(com.quarerio.pos.R.string.attention)
                    .setMessage(R.string.no_point_redeem)
                    .show();
        });
        // Whenever the chosen custom order changes, setSelectedButton recolours the method buttons
        // to match it.
        orderViewModel.paymentCustomOrder.observe(getViewLifecycleOwner(), s -> {
            HelperLog.d("[" + TAG + "][paymentCustomOrder]" + "paymentCustomOrder:" + s);
            if (s == null) return;
            setSelectedButton(s);
        });
        // Cash opens manual amount entry: the suggestions panel on tablets or the value panel on
        // phones, the amount label and, on phones, the text field. The list of sub-options is
        // hidden.
        getViewModel().eSelectPaymentCash.observe(getViewLifecycleOwner(), aVoid -> {
            HelperLog.d("[" + TAG + "][eSelectPaymentCash]");
            orderViewModel.setPaymentCustomOrder(getResources().getString(R.string.cash_label));
            if (isTab()) {
                getViewDataBinding().clPaymentSuggestions.setVisibility(View.VISIBLE);
            } else {
                getViewDataBinding().clPaymentValue.setVisibility(View.VISIBLE);
            }
            if (isTab()) {
                getViewDataBinding().tvPaymentAmountLabel.setText(getText(R.string.label_jumlah_pembayaran));
            } else {
                getViewDataBinding().tvPaymentAmountLabel.setText(getText(R.string.jumlah_dibayar_uc));
            }
            getViewDataBinding().listPayment.setVisibility(View.GONE);
            if (!isTab()) {
                getViewDataBinding().edittext.setVisibility(View.VISIBLE);
            }

        });
        // Card gives the same layout as cash and differs only in the custom-order label it
        // records.
        getViewModel().eSelectPaymentCard.observe(getViewLifecycleOwner(), aVoid -> {
            HelperLog.d("[" + TAG + "][eSelectPaymentCard]");
            orderViewModel.setPaymentCustomOrder(getResources().getString(R.string.card_label));
            if (isTab()) {
                getViewDataBinding().clPaymentSuggestions.setVisibility(View.VISIBLE);
            } else {
                getViewDataBinding().clPaymentValue.setVisibility(View.VISIBLE);
            }
            if (isTab()) {
                getViewDataBinding().tvPaymentAmountLabel.setText(getText(R.string.label_jumlah_pembayaran));
            } else {
                getViewDataBinding().tvPaymentAmountLabel.setText(getText(R.string.jumlah_dibayar_uc));
            }
            getViewDataBinding().listPayment.setVisibility(View.GONE);
            if (!isTab()) {
                getViewDataBinding().edittext.setVisibility(View.VISIBLE);
            }

        });
        // "Other" does not change this layout. It opens the payment-method screen with
        // is_from_pay_order set; that screen can answer through
        // viewModelTransaction.eventCustomPayment.
        getViewModel().eSelectPaymentOther.observe(getViewLifecycleOwner(), aVoid -> {
            HelperLog.d("[" + TAG + "][eSelectPaymentOther]");
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_from_pay_order", true);
            navigateToDestination(this, com.quarerio.pos.R.id.action_transaction_payment_to_transaction_payment_method, bundle);
        });
        // Online payment is the only selection here that raises isPaymentIntegration. It hides
        // manual amount entry, clears the amount label and shows the sub-option list, since the
        // amount is not typed for it.
        getViewModel().eSelectPaymentOnline.observe(getViewLifecycleOwner(), aVoid -> {
            HelperLog.d("[" + TAG + "][eSelectPaymentOnline]");
            getViewModel().isPaymentIntegration.setValue(true);
            orderViewModel.setPaymentCustomOrder(getResources().getString(R.string.online_label));
            viewModelTransaction.eventShowCustomPayment.postValue(getResources().getString(R.string.online_label));
            if (isTab()) {
                getViewDataBinding().clPaymentSuggestions.setVisibility(View.GONE);
            } else {
                getViewDataBinding().clPaymentValue.setVisibility(View.GONE);
            }
            getViewDataBinding().tvPaymentAmountLabel.setText("");
            getViewDataBinding().listPayment.setVisibility(View.VISIBLE);
            if (!isTab()) {
                getViewDataBinding().edittext.setVisibility(View.GONE);
            }
        });
        // Custom payment gives the same layout as online but leaves isPaymentIntegration
        // unchanged; it also announces the choice through eventShowCustomPayment.
        getViewModel().eSelectPaymentCustom.observe(getViewLifecycleOwner(), aVoid -> {
            HelperLog.d("[" + TAG + "][eSelectPaymentCustom]");
            orderViewModel.setPaymentCustomOrder(getResources().getString(R.string.custom_label));
            viewModelTransaction.eventShowCustomPayment.postValue(getResources().getString(R.string.custom_label));

            PaymentOption selected = ((BaseTransactionViewModel) getViewModel()).transaction.selectedPayment.getValue();
            if (isTab()) {
                getViewDataBinding().clPaymentSuggestions.setVisibility(View.GONE);
            } else {
                getViewDataBinding().clPaymentValue.setVisibility(View.GONE);
            }
            getViewDataBinding().tvPaymentAmountLabel.setText("");
            getViewDataBinding().listPayment.setVisibility(View.VISIBLE);
            if (!isTab()) {
                getViewDataBinding().edittext.setVisibility(View.GONE);
            }
        });
        // EDC gives the same layout as custom payment and posts its own title as the shown custom
        // payment.
        getViewModel().eSelectPaymentEDC.observe(getViewLifecycleOwner(), aVoid -> {
            HelperLog.d("[" + TAG + "][eSelectPaymentEDC]");
            orderViewModel.setPaymentCustomOrder(getResources().getString(R.string.title_edc));
            viewModelTransaction.eventShowCustomPayment.postValue(getResources().getString(R.string.title_edc));


            if (isTab()) {
                getViewDataBinding().clPaymentSuggestions.setVisibility(View.GONE);
            } else {
                getViewDataBinding().clPaymentValue.setVisibility(View.GONE);
            }
            getViewDataBinding().tvPaymentAmountLabel.setText("");
            getViewDataBinding().listPayment.setVisibility(View.VISIBLE);
            if (!isTab()) {
                getViewDataBinding().edittext.setVisibility(View.GONE);
            }

        });
        // The keypad dialog is built on first use. The shown total is refreshed from
        // customPaidAmount only when the dialog is not already open, so a repeated event does not
        // overwrite what is on screen.
        getViewModel().eOpenCustomInputPayment.observe(getViewLifecycleOwner(), aVoid -> {
            if (inputNumberDialog == null) {
                inputNumberDialog = createDialogInputNumber();
            }
            if (!inputNumberDialog.isShowing()) {
                inputNumberPaymentView.setTotalPay(String.valueOf(customPaidAmount));
            }
            inputNumberDialog.show();
        });

        getViewModel().eShowPointInvalidWarning.observe(getViewLifecycleOwner(), aVoid -> {
            // The red alert row and border exist only in the point dialog layout. Both lookups are
            // null-checked because genericAlertDialog may at that moment hold the note or message
            // dialog instead.
            if (genericAlertDialog != null && genericAlertDialog.isShowing()) {
                LinearLayout llAlertMaxPoint = genericAlertDialog.findViewById(com.quarerio.pos.R.id.llAlertMaxPoint);
                EditText eRedeemPoinQuarerio = genericAlertDialog.findViewById(R.id.eRedeemPoinQuarerio);
                if (llAlertMaxPoint != null && eRedeemPoinQuarerio != null) {
                    llAlertMaxPoint.setVisibility(View.VISIBLE);
                    eRedeemPoinQuarerio.setBackground(ContextCompat.getDrawable(getBaseActivity(), R.drawable.shape_bordered_textbox_red_alert));
                }
            }
        });

        getViewModel().getModelPoint().observe(getViewLifecycleOwner(), modelPoint -> {
            HelperLog.d("[PaymentFragment][initObserver] modelPoint : " + modelPoint);

            // Split payment, installment and split bill skip the point display and the grand-total
            // refresh entirely.
            if (getViewModel().isSplitPayment() || getViewModel().isInstallment() || getViewModel().isSplitBill()) {

            } else {
                cartViewModel.updateGrandTotalAndRoundAmount();
                if (modelPoint != null) {
                    boolean isLessMemory = SubscriptionUtils.getInstance(requireContext()).isQuarerioMild() || DeviceInfoUtils.getInstance(requireContext()).isRAM1GB();
                    getViewDataBinding().llPoint.setVisibility(isLessMemory ? View.GONE : View.VISIBLE);
                    // The issued figure shown is issued plus registration points; for example, 120
                    // issued and 30 registration are formatted and shown as 150.
                    getViewDataBinding().tvPointIssue.setText(String.format(getString(R.string.ponta_point), HelperNumber.format(modelPoint.getIssuedPoint() + modelPoint.getRegistraionPoint())));
                    getViewDataBinding().tvPointRedeem.setText(String.format(getString(R.string.ponta_point), HelperNumber.format(modelPoint.getRedeemedPoint())));
                }
            }

        });

        getViewModel().eShowNoInternetPointWarning.observe(getViewLifecycleOwner(), aVoid -> {
            showToastShort(getString(R.string.warning_no_internet_point));
        });

        getViewModel().eShowResponseMessageWarning.observe(getViewLifecycleOwner(), aVoid -> {
            showResponseMessageAlertDialog();
        });

        getViewModel().paidOtherEvent.observe(getViewLifecycleOwner(), aVoid -> {
            // Reads the phone text field as a whole number. Long.parseLong throws on empty or
            // non-digit text, so the field must hold digits only when this event fires; the
            // TextWatcher only toggles setShowButtonPaid by emptiness.
            customPaidAmountValidate(Long.parseLong(String.valueOf(getViewDataBinding().edittext.getText())), getView());
        });


        getViewModel().getPaymentOptionToUI().observe(getViewLifecycleOwner(), paymentOptions -> {
            // A null list is ignored. The work runs through runOnUiThread because it touches views
            // and the adapter.
            if (paymentOptions == null) {
                return;
            }

            getBaseActivity().runOnUiThread(() -> {
                viewModelTransaction.setupCustomPaymentActivation(requireActivity());
                setPaymentMethodCustom(paymentOptions);
                // During a pending installment request or a resumed integration, the first option
                // is picked unless it is "Online Payment", in which case the second is picked.
                // This needs at least two options whenever the first one is online.
                if (((BaseTransactionViewModel) getViewModel()).transaction.isRequestInstallment || isFromSavedTransactionAndIntegrationsOnProgress) {
                    if (!paymentOptions.get(0).getMName().equalsIgnoreCase("Online Payment")) {
                        getViewModel().paymentSelected.setValue(paymentOptions.get(0).getMName());
                        onPaymentClick(paymentOptions.get(0));
                    } else {
                        getViewModel().paymentSelected.setValue(paymentOptions.get(1).getMName());
                        onPaymentClick(paymentOptions.get(1));
                    }
                } else if (((BaseTransactionViewModel) getViewModel()).transaction.selectedPayment.getValue() == null) {

                    // With no remembered selection, split bills use the same skip-online rule.
                    // Phones take the first option when the list is not empty. Tablets take the
                    // first option except in split payment, where nothing is pre-selected.
                    if (getViewModel().isSplitBill()) {
                        if (!paymentOptions.get(0).getMName().equalsIgnoreCase("Online Payment")) {
                            getViewModel().paymentSelected.setValue(paymentOptions.get(0).getMName());
                            onPaymentClick(paymentOptions.get(0));
                        } else {
                            getViewModel().paymentSelected.setValue(paymentOptions.get(1).getMName());
                            onPaymentClick(paymentOptions.get(1));
                        }
                    } else {
                        if (!isTab()) {
                            if (paymentOptions != null && paymentOptions.size() > 0) {
                                getViewModel().paymentSelected.setValue(paymentOptions.get(0).getMName());
                                onPaymentClick(paymentOptions.get(0));

                            }
                        } else if (isTab() && !getViewModel().isSplitPayment()) {
                            getViewModel().paymentSelected.setValue(paymentOptions.get(0).getMName());
                            onPaymentClick(paymentOptions.get(0));
                        }
                    }

                } else {
                    // A remembered selection is applied again. If it was a payment-method entry,
                    // an option with id "3" named "Custom Payment" is built instead; when that
                    // object is not itself flagged as a payment method, it reaches case "3" in
                    // onPaymentClick and fires eSelectPaymentCustom.
                    if (((BaseTransactionViewModel) getViewModel()).transaction.selectedPayment.getValue().isPaymentMethod()) {
                        PaymentOption pay = new PaymentOption();
                        pay.setMPaymentMethodId("3");
                        pay.setMName("Custom Payment");
                        onPaymentClick(pay);
                    } else {
                        getViewModel().paymentSelected.setValue(((BaseTransactionViewModel) getViewModel()).transaction.selectedPayment.getValue().getMName());
                        onPaymentClick(((BaseTransactionViewModel) getViewModel()).transaction.selectedPayment.getValue());
                    }
                }

                //Cek jika cuman ada satu payment, ya Online Payment. Berarti blok split dan installment
                if (paymentOptions.size() == 1 && paymentOptions.get(0).getMName().equalsIgnoreCase("Online Payment")) {
                    getViewModel().isAvailableForSplitAndInstallment = false;
                } else if (paymentOptions.size() == 2 && paymentOptions.get(0).getMName().equalsIgnoreCase("Online Payment") && paymentOptions.get(1).getMName().equalsIgnoreCase("EDC")) {
                    // The same block applies when the list is exactly "Online Payment" followed by
                    // "EDC". This fragment only ever sets the flag to false, never back to true.
                    getViewModel().isAvailableForSplitAndInstallment = false;

                }
            });

        });

        // Options chosen on another screen arrive through this activity-scoped event and are
        // applied as if tapped here; null values are skipped.
        viewModelTransaction.eventCustomPayment.observe(getViewLifecycleOwner(), paymentOption -> {
            if (paymentOption != null) {
                onPaymentClick(paymentOption);
            }
        });
    }


    private void showNoCustomerAlertDialogForInstallment() {
        // Built fresh each time through initGenericAlertDialog, so any earlier generic dialog is
        // closed first.
        initGenericAlertDialog();
        genericAlertDialog.setTitle(getString(R.string.text_warning_no_customer));
        genericAlertDialog.setMessage(getString(R.string.text_content_warning_installment));
        genericAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.pilih_pelanggan), (DialogInterface.OnClickListener) (dialogInterface, i) -> {

            // Free or trial billing tiers get the tier popup instead of installments. For other
            // tiers, isRequestInstallment is set before opening the customer picker, which makes
            // checkForDestination continue to installments afterwards. If billing or its tier is
            // null, the button only closes the dialog.
            ModelBillingV2 billing = new DaoBillingV2(requireContext()).getBilling();
            if (billing != null && billing.getTier() != null) {
                if (billing.getTier().equalsIgnoreCase("free") || billing.getTier().equalsIgnoreCase("trial")) {
                    getViewModel().eShowTierWarningInstallment.postValue(billing);
                } else {
                    ((BaseTransactionViewModel) getViewModel()).transaction.isRequestInstallment = true;
                    navigateToDestination(this, com.quarerio.pos.R.id.action_transaction_payment_to_customer);
                }
            }
        });
        genericAlertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel),
                (dialogInterface, i) -> genericAlertDialog.dismiss());
        genericAlertDialog.show();
    }

    private void showNoCustomerAlertDialogForPoint() {
        initGenericAlertDialog();
        genericAlertDialog.setTitle(getString(R.string.text_warning_no_customer));
        genericAlertDialog.setMessage(getString(R.string.text_warning_point));
        // Unlike the installment variant, this opens the customer picker directly, with no tier
        // check and no request flag.
        genericAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.pilih_pelanggan), (DialogInterface.OnClickListener) (dialogInterface, i) -> {
            navigateToDestination(this, com.quarerio.pos.R.id.action_transaction_payment_to_customer);
        });
        genericAlertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), (dialogInterface, i) -> genericAlertDialog.dismiss());
        genericAlertDialog.show();
    }

    private void showResponseMessageAlertDialog() {
        initGenericAlertDialog();
        genericAlertDialog.setTitle("");
        // The message is read from responseMessageWarning when the dialog is built; the title is
        // left empty.
        genericAlertDialog.setMessage(getViewModel().responseMessageWarning.getValue());
        genericAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), (DialogInterface.OnClickListener) (dialog1, i) -> genericAlertDialog.dismiss());
        genericAlertDialog.show();
    }

    /**
     * Shared by the system back callback and the toolbar home button.
     */
    private void onBackPressed() {
        // An installment that was started but is not a later-installment payment is cancelled
        // before leaving.
        if (getViewModel().isInstallment() && !getViewModel().isPaymentInstallment) {
            getViewModel().cancelInstallment();
        }
        // Exit route by priority: integration orders go home; a newly created split bill clears
        // its flag and closes the activity; a later-installment payment closes the activity;
        // anything else pops one destination. Every route then reaches the reset of
        // selectedPayment below, so the next visit picks a default option again.
        if (((BaseTransactionViewModel) getViewModel()).transaction.isIntegrationsPayment || getViewModel().isOrderIntegration()) {
            navigateToDestination(this, R.id.action_transaction_payment_to_home);
        } else if (((BaseTransactionViewModel) getViewModel()).transaction.isSplitBillCreated) {
            ((BaseTransactionViewModel) getViewModel()).transaction.isSplitBillCreated = false;
            requireActivity().finish();
        } else if (getViewModel().isPaymentInstallment) {
            requireActivity().finish();
        } else {
            navigateUp(this);
        }
        ((BaseTransactionViewModel) getViewModel()).transaction.selectedPayment.setValue(null);
    }

    /**
     * Runs in onCreate before any view exists. Missing keys give false for the boolean flags and
     * null for the serializable values; the null installment list is what setupUI tests.
     */
    private void onNewArgument() {
        if (getArguments() == null) {
            return;
        }

        salesType = getArguments().getParcelable("sales_type");
        typePayment = getArguments().getByte("payment_type");
        // The split-bill amount starts from the cart's total price as ControllerCartV2 computes
        // it.
        getViewModel().splitBillAmount.setValue(ControllerCartV2.getTotalPrice(requireActivity(), false));
        isFromSavedTransactionAndIntegrationsOnProgress = getArguments().getBoolean("is_integrations_and_from_saved_transaction_on_progress");
        HelperLog.d("[PaymentFragment][onNewArgument] isFromSavedTransactionAndIntegrationsOnProgress : " + isFromSavedTransactionAndIntegrationsOnProgress);
        getViewModel().modelInstallments = (ArrayList) getArguments().getSerializable("data");
        modelOrderV2 = (ModelOrderV2) getArguments().getSerializable("data_order");
        countTransactionPayment = (CountTransactionPayment) getArguments().getSerializable("count_transaction_payment");
        getViewModel().isPaymentInstallment = getArguments().getBoolean("payment_installment");
    }


    /**
     * Shows a one-time onboarding spotlight on the exact-money button. The SessionOnboard key is
     * written when the spotlight is displayed, so it is not shown again once seen.
     */
    private void performShowCaseExact() {

        final View imgRequestBluetoothPermission = getViewDataBinding().btnSuggestExactMoney;

        SessionOnboard sessionOnboard = new SessionOnboard(requireActivity());
        if (sessionOnboard.getKey(SessionOnboard.buttonExact)) {
            return;
        }

        ShowCaseUtil.showCaseView(imgRequestBluetoothPermission,
                requireActivity(),
                R.layout.onboard_exact_money,
                imgRequestBluetoothPermission.getWidth(),
                imgRequestBluetoothPermission.getHeight(),
                true,
                true,
                null,
                new ShowCaseListener() {
                    @Override
                    public void onShowcaseDisplayed(MaterialShowcaseView materialShowcaseView) {
                        new SessionOnboard(requireActivity()).setKey(SessionOnboard.buttonExact, true);
                    }

                    @Override
                    public void onShowcaseDismissed(MaterialShowcaseView materialShowcaseView) {

                    }
                });
    }

    /**
     * Returns true, after showing a warning, when a voucher is applied to the transaction. The
     * split and installment actions stop on true, so the voucher has to be removed before either
     * flow starts.
     */
    private boolean reedemVoucherTransactionCheckToRemove() {
        if (orderViewModel.getRedeemVoucherTransaction().getValue() != null) {
            showDialogMustCancelVoucherFirst();
            return true;
        }
        return false;
    }

    private void setPayBackground() {
        // The pay key gets the first style while the typed amount is below the bill for a payment
        // that is not an integration payment. Example: bill 50000, typed 20000 gives the first
        // style; typed 60000 gives the yellow style.
        if ((customPaidAmount < getViewModel().getBilledAmount()) && getViewModel().isNotIntegrationsPayment())
            inputNumberPaymentView.setTextViewPayBackground(getResources().getDrawable(R.drawable.selector_number_pay), getResources().getColor(R.color.old_lavender));
        else
            inputNumberPaymentView.setTextViewPayBackground(getResources().getDrawable(R.drawable.selector_yellow), getResources().getColor(R.color.white));
    }

    private void setPaymentMethodCustom(@Nullable ArrayList<PaymentOption> data) {
        // Does nothing until setupUI has built the adapter or when no list is given. The view
        // model list is replaced too, because onPaymentClick walks and renames those same items.
        if (adapter == null || data == null) return;
        getViewModel().paymentOptionList.clear();
        getViewModel().paymentOptionList.addAll(data);
        adapter.setItems(data);

    }

    /**
     * Maps the custom order's name to a button index: "cash" 0, "card" 1, "online" 2, "EDC" 4,
     * anything else 3. The switch is case-sensitive, so "Cash" falls to the default. In that
     * default case the custom button shows the name, or "Custom Payment" when the name is "custom"
     * in any case; for example "Transfer" gives index 3 and the label "Transfer".
     */
    private void setSelectedButton(@Nullable PaymentCustomOrder paymentCustomOrder) {

        String othersPaymentMethod = getResources().getString(R.string.x_others);
        int selectedIndex = 0;
        if (paymentCustomOrder != null) {
            switch (paymentCustomOrder.getMName()) {
                case "cash":
                    getViewDataBinding().btnPaymentMethodCustom.setText("Custom Payment");
                    break;
                case "card":
                    selectedIndex = 1;
                    getViewDataBinding().btnPaymentMethodCustom.setText("Custom Payment");
                    break;
                case "online":
                    getViewDataBinding().btnPaymentMethodCustom.setText("Custom Payment");
                    selectedIndex = 2;
                    break;
                case "EDC":
                    getViewDataBinding().btnPaymentMethodCustom.setText("Custom Payment");
                    selectedIndex = 4;
                    break;
                default:
                    selectedIndex = 3;
                    getViewDataBinding().btnPaymentMethodCustom.setText(paymentCustomOrder.getMName().equalsIgnoreCase("custom") ? "Custom Payment" : paymentCustomOrder.getMName());
                    if (isTab()) {
                        getViewDataBinding().tvPaymentAmountLabel.setText(getText(R.string.label_jumlah_pembayaran));
                    } else {
                        getViewDataBinding().tvPaymentAmountLabel.setText(getText(R.string.jumlah_dibayar_uc));
                    }
                    if (!isTab()) {
                        getViewDataBinding().edittext.setVisibility(View.VISIBLE);
                    }
                    break;

            }
        }


        // Exactly one button, the one matching the index, gets the primary tint with white text;
        // the others get a white tint with primary text.
        getViewDataBinding().btnPaymentMethodCash.setBackgroundTintList(ContextCompat.getColorStateList(getBaseActivity(), selectedIndex == 0 ? R.color.design_default_color_primary : R.color.white));
        getViewDataBinding().btnPaymentMethodCash.setTextColor(getResources().getColor(selectedIndex == 0 ? R.color.white : R.color.design_default_color_primary));

        getViewDataBinding().btnPaymentMethodCard.setBackgroundTintList(ContextCompat.getColorStateList(getBaseActivity(), selectedIndex == 1 ? R.color.design_default_color_primary : R.color.white));
        getViewDataBinding().btnPaymentMethodCard.setTextColor(getResources().getColor(selectedIndex == 1 ? R.color.white : R.color.design_default_color_primary));

        getViewDataBinding().btnPaymentMethodOnline.setBackgroundTintList(ContextCompat.getColorStateList(getBaseActivity(), selectedIndex == 2 ? R.color.design_default_color_primary : R.color.white));
        getViewDataBinding().btnPaymentMethodOnline.setTextColor(getResources().getColor(selectedIndex == 2 ? R.color.white : R.color.design_default_color_primary));

        getViewDataBinding().btnPaymentMethodCustom.setBackgroundTintList(ContextCompat.getColorStateList(getBaseActivity(), selectedIndex == 3 ? R.color.design_default_color_primary : R.color.white));
        getViewDataBinding().btnPaymentMethodCustom.setTextColor(getResources().getColor(selectedIndex == 3 ? R.color.white : R.color.design_default_color_primary));

        // The EDC button is recoloured only on tablets or when isOtherThanEDCBNI reports the ECR
        // button setting as on.
        if (isTab() || isOtherThanEDCBNI()) {
            getViewDataBinding().btnPaymentMethodEdc.setBackgroundTintList(ContextCompat.getColorStateList(getBaseActivity(), selectedIndex == 4 ? R.color.design_default_color_primary : R.color.white));
            getViewDataBinding().btnPaymentMethodEdc.setTextColor(getResources().getColor(selectedIndex == 4 ? R.color.white : R.color.design_default_color_primary));
        }

    }

    /**
     * Builds the screen once per view: action bar, options menu, option list layout and the
     * initial visibilities. The mode-specific observers refine these visibilities later.
     */
    private void setupUI() {

        setupActionBarUpEnable(true);
        setupActionBarTitle(getString(R.string.x_payment));
        setHasOptionsMenu(true);
        // The tablet flag is copied into the view model so logic there can tell the layouts apart.
        getViewModel().isTab = isTab();
        if (!isTab()) {
            viewModelTransaction.isHomeOptionMenu(false);
        }

        if (adapter == null) {
            adapter = new PaymentOptionAdapter(this);
        }

        if (!isTab()) {
            // Phones lay options out in a two-column grid; tablets use a flexbox layout.
            getViewDataBinding().paymentOption.setLayoutManager(new GridLayoutManager(getContext(), 2));
        } else {
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(requireContext());
            layoutManager.setFlexDirection(0);
            layoutManager.setJustifyContent(2);
            layoutManager.setAlignItems(2);

            getViewDataBinding().paymentOption.setLayoutManager(layoutManager);
        }
        // Scrolling and focus are turned off so the option list sizes to its items inside the
        // parent layout.
        getViewDataBinding().paymentOption.setNestedScrollingEnabled(false);
        getViewDataBinding().paymentOption.setFocusable(false);
        getViewDataBinding().paymentOption.setScrollContainer(false);
        getViewDataBinding().paymentOption.setAdapter(adapter);
        adapter.setItems(getViewModel().paymentOptionList);

        if (!isTab()) {
            getViewDataBinding().clPaymentMethods.setVisibility(View.GONE);
        }

        // Split payment on tablets hides the whole method section, so no option or onboarding is
        // shown there.
        if (getViewModel().isSplitPayment() && isTab()) {

            getViewDataBinding().clPaymentMethods.setVisibility(View.GONE);
            getViewDataBinding().tvPaymentMethodLabel.setVisibility(View.GONE);
            getViewDataBinding().paymentOption.setVisibility(View.GONE);

        } else {
            getBaseActivity().runOnUiThread(() -> performShowCaseExact());
        }

        getViewDataBinding().listPayment.setVisibility(View.GONE);
        // On phones the value panel is hidden when no installment list was passed and the current
        // custom payment name matches the card label.
        if (getViewModel().modelInstallments == null && !viewModelTransaction.getPaymentCustom().getMName().equalsIgnoreCase(getString(R.string.cash_label)) && viewModelTransaction.getPaymentCustom().getMName().equalsIgnoreCase(getString(R.string.card_label))) {
            if (!isTab() && getViewDataBinding().clPaymentValue != null) {
                getViewDataBinding().clPaymentValue.setVisibility(View.GONE);
            }
        }
        // Content is revealed and the progress bar hidden one second after setup, whatever the
        // data state is then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getViewDataBinding().progressBar.setVisibility(View.GONE);
                getViewDataBinding().framePayment.setVisibility(View.VISIBLE);
            }
        }, 1000);

        if (!isTab()) {
            getViewDataBinding().tvPaymentAmountLabel.setText(getString(R.string.jumlah_dibayar_uc));
        }
    }

    /**
     * Shown when split or installment is blocked for the current option list. It uses the tag
     * "dialog", the same tag showSplitPaymentDialogFragment checks, so while this popup is open
     * the split dialog will not open either.
     */
    private void showDialogPermissionSplitAndInstallment() {
        DialogFragment dlg = PaymentCustomPopupDialog.newInstance();
        Bundle args = new Bundle();
        args.putString("title", getResources().getString(R.string.fitur_tidak_dapat_diakses));
        args.putString("button", getResources().getString(R.string.text_me_understand_small));
        dlg.setArguments(args);
        dlg.show(getChildFragmentManager(), "dialog");
    }

    private void showSplitPaymentDialogFragment() {
        // Pending fragment transactions are run first so a dialog committed moments ago is visible
        // to findFragmentByTag; this stops repeated taps from adding the reused instance twice.
        getChildFragmentManager().executePendingTransactions();

        if (getChildFragmentManager().findFragmentByTag("dialog") == null) {
            Bundle args = new Bundle();
            // PPOB products get split-bill disabled inside the dialog.
            args.putBoolean(SplitDialogFragment.DISABLE_SPLIT_BILL, getViewModel().isProductPpob());
            splitDialogFragment.setArguments(args);
            splitDialogFragment.show(getChildFragmentManager(), "dialog");
        }
    }

    /**
     * Full-screen translucent keypad dialog. It cannot be cancelled, so only the keypad's dismiss
     * or pay callbacks close it. The total line fills the {value} placeholder of the label with
     * the billed amount, formatted as currency and with the stored currency symbol removed.
     */
    public Dialog createDialogInputNumber() {
        Dialog inputNumberPayment;
        inputNumberPayment = new Dialog(getBaseActivity(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        inputNumberPayment.setContentView(R.layout.dialog_input_number_payment);
        inputNumberPayment.setCancelable(false);


        inputNumberPaymentView = inputNumberPayment.findViewById(com.quarerio.pos.R.id.inputNumberPaymentView);
        inputNumberPaymentView.setListener(this);
        inputNumberPaymentView.setTotalPay(String.valueOf(customPaidAmount));
        inputNumberPaymentView.setTotalNV(getResources().getString(com.quarerio.pos.R.string.label_total_value).replace("{value}", HelperCurrency.format(requireContext(), getViewModel().getBilledAmount())).replace(TransactionSharedPref.getCurrency(requireContext()), ""));
        return inputNumberPayment;
    }

    /**
     * Accepts an amount only when it covers the bill and the payment is not an integration
     * payment; integration payments therefore always get the not-enough toast on this path.
     * Example: bill 75000 accepts 100000 or 75000 and rejects 50000.
     */
    public void customPaidAmountValidate(long customPaidAmount, View v) {
        if (customPaidAmount >= getViewModel().getBilledAmount() && getViewModel().isNotIntegrationsPayment()) {
            getViewModel().setPaidAmountCustom(customPaidAmount);
        } else {
            Toast.makeText(v.getContext(), getResources().getText(R.string.not_enough_payment), Toast.LENGTH_SHORT).show();
        }
    }

    public void displayNoteDialog() {
        // initGenericAlertDialog closes the previous dialog; the placeholder it creates is then
        // replaced by the builder's dialog below. The field is prefilled with the stored note, and
        // OK saves whatever text is there, including empty text.
        initGenericAlertDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(getBaseActivity());
        View dialogView = LayoutInflater.from(getBaseActivity()).inflate(R.layout.view_note_dialog, null);
        final EditText edtNotes = (EditText) dialogView.findViewById(com.quarerio.pos.R.id.edtNotes);
        String notes = getViewModel().transactionNotes.getValue();
        edtNotes.setText(TextUtils.isEmpty(notes) ? "" : notes);
        edtNotes.setHint(R.string.label_input_note_for_order);

        builder.setView(dialogView);
        // Set up the buttons
        genericAlertDialog = builder.create();
        genericAlertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        genericAlertDialog.setTitle(getString(R.string.note));
        genericAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getViewModel().setNote(edtNotes.getText().toString());
                        dialog.dismiss();
                    }
                });
        genericAlertDialog.show();
    }


    /**
     * Also changes global HelperSetting state. On the last split bill the current order id goes
     * back to the parent order and split mode ends, and the plain finish activity is used.
     * Otherwise split mode stays on and the split finish activity is used; the phone or tablet
     * variant is chosen by the is_phone resource.
     */
    public Class getFinishOrderActivityClass() {
        if (viewModelTransaction.isLastSplitBill) {
            HelperSetting.currentOrderId = HelperSetting.splitParentOrderId;
            HelperSetting.inSplitBillMode = false;
            if (getResources().getBoolean(R.bool.is_phone)) {
                return FinishOrderActivity.class;
            } else {
                return FinishOrderActivityTablet.class;
            }
        } else {
            HelperSetting.inSplitBillMode = true;
            if (getResources().getBoolean(R.bool.is_phone)) {
                return SplitFinishOrderActivity.class;
            } else {
                return SplitFinishOrderActivityTablet.class;
            }
        }
    }

    /**
     * pindah ke halaman payment finish
     */
    public void goToFinishPage() {
        // Routing order: split payment, then split bill, then later-installment payment, then a
        // valid custom order. If none applies, nothing happens.
        if (getViewModel().isSplitPayment()) {
            getViewModel().checkLastSplitPayment();
            navigateToDestination(this, com.quarerio.pos.R.id.action_transaction_payment_to_transaction_payment_finish);
        } else if (getViewModel().isSplitBill()) {
            // Split bills leave this navigation graph and start a finish activity for a result.
            // Its answer is handled in onActivityResult.
            getViewModel().checkSplitBill();
            Bundle mBundle = new Bundle();
            Intent intent = new Intent(requireActivity(), getFinishOrderActivityClass());
            mBundle.putSerializable("data_installment", getViewModel().getModelInstallment());
            intent.putExtra("billed_amount", getViewModel().billedAmount.getValue());
            intent.putExtra("amount", (Serializable) getViewModel().getPaidAmount().getValue());
            intent.putExtra("redeem_point", getViewModel().getCurrentRedeemedPoint());
            intent.putExtra("isLast", viewModelTransaction.isLastSplitBill);
            intent.putExtra("split-bill", true);
            // Only "card" and "cash" get their own method label; any other selection is reported
            // as custom.
            if (getViewModel().paymentSelected.getValue().equals("card")) {
                intent.putExtra("payment_method", getString(R.string.card_uc));
            } else if (getViewModel().paymentSelected.getValue().equals("cash")) {
                intent.putExtra("payment_method", getString(R.string.cash));
            } else {
                intent.putExtra("payment_method", getString(R.string.custom));
            }
            HelperLog.d("[PayOrderActivityV2] [goToFinishOrderActivity] paymentCustomOrder " + getViewModel().paymentCustomOrder);
            intent.putExtra("payment_custom_order", (Parcelable) getViewModel().paymentCustomOrder.getValue());
            if (!TextUtils.isEmpty(getViewModel().note.getValue())) {
                // The note and order id go in the bundle while the other values are intent extras;
                // putExtras merges both into the same extras.
                mBundle.putString("note", getViewModel().note.getValue());
            }
            intent.putExtra("receipt_code", getViewModel().orderReceiptCode.getValue());
            intent.putExtra("timestamp", getViewModel().orderTimestamp.getValue());
            if (getViewModel().getModelPoint() != null) {
                intent.putExtra("point", (Parcelable) getViewModel().getModelPoint().getValue());
            }
            mBundle.putInt("order_id", HelperSetting.currentOrderId);
            // The chosen custom order is written onto the shared order before that order is
            // serialized into the bundle, so the finish screen sees it.
            if (((BaseTransactionViewModel) getViewModel()).transaction.modelOrder != null) {
                ((BaseTransactionViewModel) getViewModel()).transaction.modelOrder.getValue().setPaymentCustomOrder(getViewModel().paymentCustomOrder.getValue());
            }
            mBundle.putSerializable("data_order", ((BaseTransactionViewModel) getViewModel()).transaction.modelOrder.getValue());
            if (salesType != null) {
                mBundle.putParcelable("sales_type", salesType);
            }
            intent.putExtras(mBundle);
            startActivityForResult(intent, PayOrderActivityV2.REQ_FINISH_ORDER);

        } else if (getViewModel().isPaymentInstallment) {
            // The new till collects a later installment on its own finish page, for the sale whose installments are paid.
            ((BaseTransactionViewModel) getViewModel()).transaction.modelOrder.setValue(modelOrderV2);
            // The order passed in the "data_order" argument replaces the shared order before
            // moving to the finish destination.
            navigateToDestination(this, com.quarerio.pos.R.id.action_transaction_payment_to_transaction_payment_finish);
        } else if (getViewModel().isPaymentCustomOrderValid()) {

            // For a normal sale, the finish destination is reached only when the view model
            // accepts the chosen custom order.
            navigateToDestination(this, com.quarerio.pos.R.id.action_transaction_payment_to_transaction_payment_finish);
        }
    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the split-bill finish activity is passed up to the host
        // activity, which then closes. Any other result leaves the cashier on this screen.
        if (resultCode == Activity.RESULT_OK && requestCode == PayOrderActivityV2.REQ_FINISH_ORDER) {
            requireActivity().setResult(Activity.RESULT_OK, data);
            requireActivity().finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read before the view models are created, so flags such as
        // isPaymentInstallment are set before anything observes them.
        onNewArgument();
        initExtraViewModel();
        httpConnectionManager = (HttpConnectionManager) new HttpConnectionManager().setContext(getBaseActivity());


        OnBackPressedCallback onFinishPayment = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                onBackPressed();
            }
        };
        // The callback is bound to this fragment's lifecycle, so it handles back presses only
        // while the fragment is started.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, onFinishPayment);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.x_menu_payment, menu);
        super.onCreateOptionsMenu(menu, inflater);
        // The menu must be inflated before hideOptionMenu looks up its items.
        hideOptionMenu(menu, HelperSetting.getLoyaltyEnabled(getBaseActivity()));
    }

    @Override
    public void onDeleteClicked(View view) {
        // Integer division drops the last digit; for example 1250 becomes 125, and a single digit
        // such as 7 becomes 0.
        customPaidAmount /= 10;
        inputNumberPaymentView.setTotalPay(HelperCurrency.format(requireContext(), customPaidAmount));
        setPayBackground();
    }

    @Override
    public void onDeleteLongPressed(View view) {
        // A long press clears the whole amount.
        customPaidAmount = 0;
        inputNumberPaymentView.setTotalPay(HelperCurrency.format(requireContext(), customPaidAmount));
        setPayBackground();
    }

    @Override
    public void onDismissInputNumber() {

        // Clears the amount and hides the dialog but keeps the instance, so the next opening
        // reuses the same keypad view.
        customPaidAmount = 0;
        inputNumberPaymentView.setTotalPay("0");
        setPayBackground();
        inputNumberDialog.dismiss();
    }

    @Override
    public void onNumberClicked(View view, String data) {
        // "00" appends two zeros when the result stays below MAX_PAYMENT; for example 12 becomes
        // 1200. Otherwise one digit is appended if that still fits; for example 12 with "5"
        // becomes 125. Near the limit, "00" can fall through and add a single zero, and input that
        // fits neither way is ignored.
        if (data.equalsIgnoreCase("00") && (customPaidAmount * 100) < MAX_PAYMENT) {
            customPaidAmount = customPaidAmount * 100;
            inputNumberPaymentView.setTotalPay(HelperCurrency.format(requireContext(), customPaidAmount));
        } else if ((customPaidAmount * 10) < MAX_PAYMENT) {
            long digit = Integer.parseInt(data);
            customPaidAmount = customPaidAmount * 10 + digit;
            inputNumberPaymentView.setTotalPay(HelperCurrency.format(requireContext(), customPaidAmount));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case com.quarerio.pos.R.id.action_split:
                // A voucher on the transaction blocks split and installment. When the option list
                // allows them, the remembered selection is cleared before opening, so the next
                // visit picks a default option.
                if (!reedemVoucherTransactionCheckToRemove()) {
                    if (getViewModel().isAvailableForSplitAndInstallment) {
                        ((BaseTransactionViewModel) getViewModel()).transaction.selectedPayment.setValue(null);
                        showSplitPaymentDialogFragment();
                    } else {
                        showDialogPermissionSplitAndInstallment();
                    }
                }
                return true;
            case com.quarerio.pos.R.id.action_installment:
                if (!reedemVoucherTransactionCheckToRemove()) {
                    if (getViewModel().isAvailableForSplitAndInstallment) {
                        ((BaseTransactionViewModel) getViewModel()).transaction.selectedPayment.setValue(null);
                        goToInstallment();
                    } else {
                        showDialogPermissionSplitAndInstallment();
                    }
                }
                return true;
            case R.id.action_note:
                displayNoteDialog();
                return true;
            case R.id.action_point:
                // Point redemption errors are displayed whenever the request comes from this menu.
                isShowErrorDialog = true;
                getViewModel().onMenuPointSelected();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPayClicked(View view) {
        // The dialog is discarded instead of kept, so the next eOpenCustomInputPayment builds a
        // new one with a fresh total line.
        if (inputNumberDialog != null && inputNumberDialog.isShowing()) {
            inputNumberDialog.dismiss();
            inputNumberDialog = null;
        }
        customPaidAmountValidate(customPaidAmount, view);
    }

    /**
     * Central handler for every option selection: adapter taps, the auto-selection in the options
     * observer and options sent from other screens.
     */
    @Override
    public void onPaymentClick(PaymentOption data) {
        HelperLog.d("[PaymentFragment] onPaymentClick getViewModel().isSuggessClicked: " + getViewModel().isSuggessClicked.getValue());

        // Ignored while a suggested-amount click is being handled, as flagged by isSuggessClicked.
        if (Boolean.TRUE.equals(getViewModel().isSuggessClicked.getValue())) {
            return;
        }
        // A payment-method entry renames the currently selected items to its name instead of
        // changing which item is selected. It then shows either the sub-option list or the amount
        // panel, depending on isCustomPaymentSelected.
        if (data.isPaymentMethod()) {
            for (PaymentOption item : getViewModel().paymentOptionList) {
                if (item.isSelected()) {
                    item.setMName(data.getMName());
                }
            }

            if (!((BaseTransactionViewModel) getViewModel()).transaction.isCustomPaymentSelected) {
                getViewDataBinding().listPayment.setVisibility(View.VISIBLE);
                if (isTab()) {
                    getViewDataBinding().clPaymentSuggestions.setVisibility(View.GONE);
                } else {
                    getViewDataBinding().clPaymentValue.setVisibility(View.GONE);
                }
                getViewDataBinding().tvPaymentAmountLabel.setVisibility(View.GONE);

            } else {
                getViewDataBinding().listPayment.setVisibility(View.GONE);
                if (isTab()) {
                    getViewDataBinding().clPaymentSuggestions.setVisibility(View.VISIBLE);
                } else {
                    getViewDataBinding().clPaymentValue.setVisibility(View.VISIBLE);
                }
                getViewDataBinding().tvPaymentAmountLabel.setVisibility(View.VISIBLE);
            }

            // The custom order comes from the option remembered on the transaction view model, or
            // from the first list item when none is remembered; that fallback needs a non-empty
            // list.
            if (viewModelTransaction.modelPaymentOption == null) {
                orderViewModel.setPaymentCustomOrder(getViewModel().paymentOptionList.get(0).getMName());

            } else {
                orderViewModel.setPaymentCustomOrder(viewModelTransaction.modelPaymentOption.getMName());
            }


        } else {

            for (PaymentOption item : getViewModel().paymentOptionList) {
                // Selection follows the payment method id, so exactly the items sharing the tapped
                // id end up selected.
                item.setSelected(item.getMPaymentMethodId().equals(data.getMPaymentMethodId()));
            }

            HelperLog.d("[PaymentFragment] onPaymentClick paymentOptionList: " + getViewModel().paymentOptionList);

            HelperLog.d("[PaymentFragment] onPaymentClick selected: " + data);
            HelperLog.d("[PaymentFragment] onPaymentClick paymentCustomOrder.getValue(): " + getViewModel().paymentCustomOrder.getValue());

            // A pending return from the finish screen is used up here: it forces custom-payment
            // mode once and then clears itself.
            if (((BaseTransactionViewModel) getViewModel()).transaction.backStackFromFinish) {
                ((BaseTransactionViewModel) getViewModel()).transaction.isCustomPaymentSelected = true;
                ((BaseTransactionViewModel) getViewModel()).transaction.backStackFromFinish = false;
            } else {
                ((BaseTransactionViewModel) getViewModel()).transaction.isCustomPaymentSelected = false;
            }


            //Reset each option's name from its payment method id
            for (PaymentOption item : getViewModel().paymentOptionList) {
                // Names are rebuilt from the ids because the method branch above may have renamed
                // items; for example an item with id "1" goes back to "card". Items with other ids
                // keep their names.
                if (item.getMPaymentMethodId().equalsIgnoreCase("0")) item.setMName("cash");
                else if (item.getMPaymentMethodId().equalsIgnoreCase("1")) item.setMName("card");
                else if (item.getMPaymentMethodId().equalsIgnoreCase("2"))
                    item.setMName("Online Payment");
                else if (item.getMPaymentMethodId().equalsIgnoreCase("3"))
                    item.setMName("Custom Payment");
                else if (item.getMPaymentMethodId().equalsIgnoreCase("4")) item.setMName("EDC/ECR");
            }

            // Each known id fires its layout event; an id outside "0" to "4" fires none and leaves
            // the layout as it was.
            switch (data.getMPaymentMethodId()) {

                case "0":
                    getViewModel().eSelectPaymentCash.call();
                    break;
                case "1":
                    getViewModel().eSelectPaymentCard.call();
                    break;
                case "2":
                    getViewModel().eSelectPaymentOnline.call();
                    break;
                case "3":
                    getViewModel().eSelectPaymentCustom.call();
                    break;
                case "4":
                    getViewModel().eSelectPaymentEDC.call();
                    break;

            }

        }

        // Sets a global back key and records the choice both in the view model and in the shared
        // transaction; the adapter is redrawn to show the new selection and names.
        Constant.KEY_BACK = "x";
        getViewModel().paymentSelected.setValue(data.getMName());
        ((BaseTransactionViewModel) getViewModel()).transaction.selectedPayment.setValue(data);
        adapter.notifyDataSetChanged();

    }


    @Override
    public void onResume() {
        super.onResume();
        // Screen tracking is reported on every resume.
        trackScreen(TAG);
        HelperLog.d("[PaymentFragment][onResume] modelOrder : " + ((BaseTransactionViewModel) getViewModel()).modelOrder.getValue());
        HelperLog.d("[PaymentFragment][onResume] isFromSavedTransactionAndIntegrationsOnProgress : " + isFromSavedTransactionAndIntegrationsOnProgress);
        HelperLog.d("[PaymentFragment][onResume] argument : " + getArguments());
        boolean isFromSavedAndIntegrationsOnProgress = false;
        if (getArguments() != null) {
            isFromSavedAndIntegrationsOnProgress = getArguments().getBoolean("is_integrations_and_from_saved_transaction_on_progress");
        }
        HelperLog.d("[PaymentFragment][onResume] isFromSavedAndIntegrationsOnProgress : " + isFromSavedAndIntegrationsOnProgress);
        // The resume-integration argument is switched off after it is first seen, so later resumes
        // are not treated as resumed saved transactions.
        if (isFromSavedAndIntegrationsOnProgress) {
            getArguments().putBoolean("is_integrations_and_from_saved_transaction_on_progress", false);
        } else if (((BaseTransactionViewModel) getViewModel()).modelOrder.getValue() != null && ((BaseTransactionViewModel) getViewModel()).modelOrder.getValue().getPaymentCustomOrder() != null && ((BaseTransactionViewModel) getViewModel()).modelOrder.getValue().getPaymentCustomOrder().getMethod() != null
                && (((BaseTransactionViewModel) getViewModel()).modelOrder.getValue().getPaymentCustomOrder().getMethod().equals("ecr-bca")
                || ((BaseTransactionViewModel) getViewModel()).modelOrder.getValue().getPaymentCustomOrder().getMethod().equals("ecr-bca-qris")
                || ((BaseTransactionViewModel) getViewModel()).modelOrder.getValue().getPaymentCustomOrder().getMethod().equals("ecr-bca-flazz")
                || ((BaseTransactionViewModel) getViewModel()).modelOrder.getValue().getPaymentCustomOrder().getMethod().equals("ecr-apos-bca")
                || ((BaseTransactionViewModel) getViewModel()).modelOrder.getValue().getPaymentCustomOrder().getMethod().equals("ecr-apos-bca-qris")
                || ((BaseTransactionViewModel) getViewModel()).modelOrder.getValue().getPaymentCustomOrder().getMethod().equals("ecr-apos-bca-flazz"))
                && ((BaseTransactionViewModel) getViewModel()).modelOrder.getValue().getPaymentCustomOrder().getDataJson() != null && !isFromSavedAndIntegrationsOnProgress) {
            // If the current order's custom payment uses one of the six listed ECR methods and
            // already carries response data, the transaction is reset and the cashier is sent
            // home.
            HelperLog.d("[PaymentFragment][onResume] getPaymentCustomOrder : " + ((BaseTransactionViewModel) getViewModel()).modelOrder.getValue().getPaymentCustomOrder());
            HelperLog.d("[PaymentFragment][onResume] getDataJson : " + ((BaseTransactionViewModel) getViewModel()).modelOrder.getValue().getPaymentCustomOrder().getDataJson());
            viewModelTransaction.resetTransaction();
            navigateToDestination(this, com.quarerio.pos.R.id.action_transaction_payment_to_home);
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Steps run in order: pending redirects, UI and adapter, observers, and finally start().
        // start() comes last so any events it raises reach observers that are already registered.
        checkForDestination();

        setupUI();
        initObserver();
        // Only phones have the free-text amount field; the pay button is shown exactly when that
        // field is not empty.
        if (!isTab()) {
            getViewDataBinding().edittext.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (TextUtils.isEmpty(s)) {
                        getViewModel().setShowButtonPaid(false);
                    } else {
                        getViewModel().setShowButtonPaid(true);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
        getViewModel().start();
    }


    /**
     * Expects a non-null customer. It builds the redeem dialog with the customer's name, current
     * points and the view model's maximum redeemable points, and prefills any amount already
     * redeemed.
     */
    public void setUpPointDialog(ModelCustomer modelCustomer) {
        HelperLog.d("[PaymentFragment] [setUpPointDialog]");
        View dialogView = View.inflate(getBaseActivity(), com.quarerio.pos.R.layout.dialog_quarerio_point, null);
        CustomTextView ctvUserNamePoint = dialogView.findViewById(R.id.ctvUserNamePoint);
        TextView tvPoinMemberPoint = dialogView.findViewById(R.id.tvPoinMemberPoint);
        TextView tvMaksMemberPoint = dialogView.findViewById(R.id.tvMaksMemberPoint);
        EditText eRedeemPoinQuarerio = dialogView.findViewById(R.id.eRedeemPoinQuarerio);


        ctvUserNamePoint.setText(getString(com.quarerio.pos.R.string.poin).concat(" ").concat(modelCustomer.getName()));
        tvPoinMemberPoint.setText(String.format(getString(R.string.quarerio_point), HelperNumber.format(modelCustomer.getPoint())));
        tvMaksMemberPoint.setText(String.format(getString(R.string.quarerio_point), HelperNumber.format(getViewModel().getMaxPointRedeem())));

        long pointRedeem = getViewModel().getCurrentRedeemedPoint();

        if (pointRedeem > 0) {
            eRedeemPoinQuarerio.setText(String.valueOf(pointRedeem));
        }


        dialogView.findViewById(R.id.redeem).setOnClickListener(new OnSafeClickListener() {
            @Override
            public void performClick(View v) {
                // Dots are removed before parsing and empty text counts as zero; for example
                // "1.500" gives 1500 and "" gives 0. The view model then decides between redeeming
                // and warning.
                String point = eRedeemPoinQuarerio.getText().toString().replace(".", "");
                if (point.equals("")) point = "0";
                long pointValue = Long.parseLong(point);
                getViewModel().onClickRedeemPoint(pointValue);
            }
        });

        dialogView.findViewById(R.id.ivClose).setOnClickListener(new OnSafeClickListener() {
            @Override
            public void performClick(View v) {
                if (genericAlertDialog.isShowing()) {
                    genericAlertDialog.dismiss();
                }
            }
        });


        // Any dialog on screen is closed and replaced with this one, so the invalid-point observer
        // and the redeem-success callback can find and close it through genericAlertDialog.
        if (genericAlertDialog != null && genericAlertDialog.isShowing()) {
            genericAlertDialog.dismiss();
        }

        genericAlertDialog = new AlertDialog.Builder(getBaseActivity())
                .setView(dialogView)
                .create();

        genericAlertDialog.show();

    }

    /**
     * Tells the cashier to remove the applied voucher first. The dialog is shown only when the
     * context is an activity that is not finishing.
     */
    public void showDialogMustCancelVoucherFirst() {
        final Context context = requireContext();
        if (context != null) {
            if (context instanceof Activity) {
                if (!((Activity) context).isFinishing()) {
                    AlertDialog.Builder builder;
                    builder = new AlertDialog.Builder(context);

                    builder.setTitle(R.string.info);
                    builder.setMessage(R.string.text_content_warning_voucher);
                    builder.setPositiveButton(R.string.ok, (dialog, which) -> {
                        dialog.dismiss();
                    });
                    builder.show();
                }
            }
        }
    }


    /**
     * Returns the ECR button setting from HelperSetting; setSelectedButton uses it to decide
     * whether the EDC button is recoloured on phones.
     */
    private boolean isOtherThanEDCBNI() {
        return HelperSetting.getECRBRIShowButton(requireContext());
    }

}
