/*
 * Drives the screen shown after a payment is taken: it shows the change and a success title, lets
 * the cashier switch receipt printing, email and WhatsApp on or off, and saves the order when Done
 * is pressed. Done runs onDoneClicked, then an optional promo lookup, then doneClickHandle, which
 * checks the contact fields, asks PaymentFinishViewModel to save and waits for an EventOrderSaved,
 * sent over EventBus or through the isSyncInstallmentDone and isSendQuarerioOrderTransaction
 * LiveData. finishOrder then either goes straight home or queues a JobPrint. While that job runs,
 * onEventPrintFinished and the TaskPrinting timer race to end the wait through goToHomePage. The
 * isPrinting flag and the progress dialogs are the state these paths share. The activity-scoped
 * TransactionViewModel is reset on the way home.
 */
package com.quarerio.pos.main.ui.transaction.paymentfinish;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.controller.ControllerOrderList;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.databinding.XFragmentTransactionPaymentFinishBinding;
import com.quarerio.pos.event.EventOrderSaved;
import com.quarerio.pos.event.EventPrintFinished;
import com.quarerio.pos.helper.HelperConnection;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperPrinter;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.helper.printerstar.PrintingStar;
import com.quarerio.pos.job.JobPrint;
import com.quarerio.pos.main.data.source.local.sharedpref.transaction.TransactionSharedPref;
import com.quarerio.pos.main.ui.BaseFragmentViewModel;
import com.quarerio.pos.main.ui.transaction.BaseTransactionViewModel;
import com.quarerio.pos.main.ui.transaction.TransactionViewModel;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.model.ModelTransactionPonta;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.data.source.local.database.AppDatabase;
import com.quarerio.pos.newpos.integrationpayment.paymentQR.model.ModelTransactionsIntegrationsPayment;
import com.quarerio.pos.newpos.manager.Dialogmanager;
import com.quarerio.pos.newpos.model.ModelBillingV2;
import com.quarerio.pos.newpos.model.ModelFinishTransaction;
import com.quarerio.pos.newpos.model.ModelNewConfigUser;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustomOrder;
import com.quarerio.pos.newpos.model.point.ModelPoint;
import com.quarerio.pos.newpos.model.splitPayment.ModelSplitPayment;
import com.quarerio.pos.newpos.presentationscreen.RoutePresentation;
import com.quarerio.pos.newpos.storage.SharedPreferenceProvider;
import com.quarerio.pos.newpos.utils.DeviceInfoUtils;
import com.quarerio.pos.newpos.utils.HelperUtils;
import com.quarerio.pos.newpos.utils.SubscriptionUtils;
import com.quarerio.pos.newpos.utils.UtilsLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.util.OnSafeClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to its own switches, to the email field's text and to Saripaar validation results, so
 * ViewHandler can register this fragment as the listener for all three.
 */
public class PaymentFinishFragment
        extends BaseFragmentViewModel<XFragmentTransactionPaymentFinishBinding, PaymentFinishViewModel>
        implements CompoundButton.OnCheckedChangeListener, TextWatcher, Validator.ValidationListener {
    private static final String TAG = PaymentFinishFragment.class.getSimpleName();
    /**
     * Created in the ViewHandler constructor; onTextChanged and onValidationFailed use it to set
     * or clear field errors.
     */
    private UtilsLayout utilsLayout;
    private Validator validator;

    /**
     * Blocking dialog shown while the order is saved and printed; it is created in onViewCreated
     * and closed by dismissProgressDialog on every exit path.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Shown while the promo lookup in onDoneClicked runs; its Cancel button skips the lookup and
     * saves anyway.
     */
    private ProgressDialog mProgressDialogVoucher;
    /**
     * Shares transaction state with the other transaction screens because it comes from the
     * activity's ViewModelStore; set in onCreate before any other method reads it.
     */
    private TransactionViewModel transactionViewModel;
    /**
     * Kept so that onEventPrintFinished can cancel the pending print timeout once a printer
     * reports back.
     */
    private TaskPrinting taskPrinting;
    /**
     * True while this screen waits for printers. It is read by the TaskPrinting loop on a
     * background thread and by onEventPrintFinished. goToHomePage sets it false, which ends the
     * wait.
     */
    private boolean isPrinting = false;
    /**
     * Stays true until the installment sync observer in doneClickHandle reports success and sets
     * it false; finishOrder reads it to pick the print path.
     */
    private boolean isPrintFromInstallment = true;
    /**
     * Null until onViewCreated; finishOrder checks for null because it can run from an EventBus
     * callback.
     */
    private ViewHandler viewHandler;

    @NonNull
    public static Fragment newInstance() {
        return new PaymentFinishFragment();
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    /**
     * Counts finished transactions in the stored billing config to decide when the app-rating
     * dialog appears. A config with limit 0 and count 0 starts at limit 3 and count 1 with the
     * dialog armed. Each later call adds one, so the dialog shows on the third sale if the device
     * is online then. The count is saved before the check, so an offline third sale moves it to 4
     * and equality is never met again. Nothing happens when there is no billing row or no config.
     */
    private void cekCountTransction() {
        // Both the new ModelBillingV2 and the new ModelNewConfigUser are replaced before use; when
        // there is no config, nothing is written back.
        ModelBillingV2 modelBillingV2 = new ModelBillingV2();
        modelBillingV2 = transactionViewModel.getDaoBilling().getBilling();
        ModelNewConfigUser modelNewConfigUser = new ModelNewConfigUser();
        if (modelBillingV2 != null
                && modelBillingV2.getIsNewConfig() != null) {
            modelNewConfigUser = modelBillingV2.getIsNewConfig();
            HelperLog.d("[PaymentFinishFragment][cekCountTransction] "
                    + "isNewConfig : " + modelNewConfigUser);
            if (modelBillingV2.getIsNewConfig().getQtyTransactionLimit() == 0
                    && modelBillingV2.getIsNewConfig().getQtyTransaction() == 0) {
                modelNewConfigUser.setShowAppRatesDialog(true);
                modelNewConfigUser.setQtyTransactionLimit(3);
                modelNewConfigUser.setQtyTransaction(1);
            } else {
                modelNewConfigUser.setQtyTransaction(modelBillingV2.getIsNewConfig().getQtyTransaction() + 1);
            }
            HelperLog.d("[PaymentFinishFragment][cekCountTransction] "
                    + "isNewConfig 2 : " + modelNewConfigUser);
            modelBillingV2.setIsNewConfig(modelNewConfigUser);
            // Written back before the rating check, so the count advances even when the dialog is
            // not shown.
            transactionViewModel.getDaoBilling().setBilling(modelBillingV2);
            if (HelperConnection.isInternetAvailable(getContext())) {
                if (modelBillingV2.getIsNewConfig().getQtyTransaction()
                        == modelBillingV2.getIsNewConfig().getQtyTransactionLimit()
                        && modelBillingV2.getIsNewConfig().isShowAppRatesDialog()) {
                    transactionViewModel.showDialogRating();
                }
            }
        }
    }

    /**
     * On a free subscription, the email and WhatsApp switches are swapped for the tier badges;
     * paid tiers keep the layout's own visibility.
     */
    private void checkTierEmail() {
        if (getViewModel().isFreeSubscription()) {
            viewHandler.setVisibleSendEmail(View.GONE);
            viewHandler.setVisibleSendWhatsApp(View.GONE);
            viewHandler.setVisibleTier(View.VISIBLE);
            viewHandler.setVisibleTierWhatsApp(View.VISIBLE);
        }
    }

    /**
     * Null-safe, because a save failure or print event can arrive before onViewCreated has built
     * the dialog.
     */
    private void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    private void dismissProgressDialogVoucher() {
        if (mProgressDialogVoucher != null) {
            mProgressDialogVoucher.dismiss();
        }
    }

    /**
     * Runs the save after the promo check. It first blocks the Done button against double taps. It
     * then copies the email and phone into the view model only when their switches are on,
     * otherwise blank. A split payment that is not the last one is stored and sent back to the
     * split screen without contact checks. Otherwise the contact data is checked, the progress
     * dialog is shown and the save is started. The observers set up here pick the result. Each
     * early return re-enables Done so the cashier can correct the field.
     */
    private void doneClickHandle() {
        HelperLog.d("[PaymentFinishFragment] [doneClickHandle]");
        // Stops before touching the UI if the view model finds no usable connection for a new
        // table.
        if (!getViewModel().checkConnectionForNewTable()) return;
        viewHandler.disableButtonFinish();

        ((BaseTransactionViewModel) getViewModel()).transaction.selectedPayment.setValue(null);

        if (!SharedPreferenceProvider.getInstance().isSendEmail(getContext()))
            getViewModel().customerEmail = "";
        else getViewModel().customerEmail = viewHandler.getEmail();
        if (!SharedPreferenceProvider.getInstance().isSendWhatsApp(getContext()))
            getViewModel().customerPhone = "";
        else getViewModel().customerPhone = viewHandler.getWhatsApp();

        getViewModel().updateScreenMainSunmi(true, null);

        // Runs for split and full payments alike, before the branch, so each split part is
        // recorded even when the flow goes back to the split screen.
        getViewModel().addSplitOrderAndTransactionToStorage();

        if (getViewModel().isSplitPayment() && !getViewModel().isLastSplitPayment) {
            getViewModel().setPaidSplitPaymentData();
            navigateToDestination(this, R.id.action_transaction_payment_finish_to_split_payment);
        } else {
            // An empty email is allowed and means no email receipt; only a non-empty value that
            // fails Patterns.EMAIL_ADDRESS stops the save.
            if (!TextUtils.isEmpty(getViewModel().customerEmail) && !Patterns.EMAIL_ADDRESS.matcher(getViewModel().customerEmail).matches()) {
                viewHandler.enableButtonFinish();
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getBaseActivity());
                dialogBuilder
                        .setTitle(R.string.attention)
                        .setMessage(R.string.email_invalid)
                        .setPositiveButton(R.string.ok, null)
                        .show();

                return;
            }

            if (!TextUtils.isEmpty(getViewModel().customerPhone) && !Patterns.PHONE.matcher(getViewModel().customerPhone).matches()) {
                viewHandler.enableButtonFinish();
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getBaseActivity());
                dialogBuilder
                        .setTitle(R.string.attention)
                        .setMessage(R.string.phone_invalid)
                        .setPositiveButton(R.string.ok, null)
                        .show();
                return;
            }
            // Beyond Patterns.PHONE, 1 to 8 characters are rejected. For example, "81234567" (8
            // digits) shows phone_invalid, while "812345678" (9) goes on; an empty string passes
            // as no WhatsApp receipt.
            if (getViewModel().customerPhone.length() > 0 && getViewModel().customerPhone.length() < 9) {
                viewHandler.enableButtonFinish();
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getBaseActivity());
                dialogBuilder
                        .setTitle(R.string.attention)
                        .setMessage(R.string.phone_invalid)
                        .setPositiveButton(R.string.ok, null)
                        .show();
                return;
            }

            // Sticky events left from an earlier order are dropped, so registering below cannot
            // replay an old EventOrderSaved into this save.
            EventBus.getDefault().removeAllStickyEvents();
            // Guarded because EventBus refuses to register the same subscriber twice, and Done can
            // be pressed again after a failure.
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);

            showProgressDialog(getString(R.string.saving_order));
            // Reset to null before saving because LiveData hands its last value to a new observer
            // at once; a stale true or false from an earlier sync would otherwise finish this
            // order early.
            getViewModel().isSyncInstallmentDone.setValue(null);
            // A false return means the save did not start, so the dialog is closed and Done is
            // usable again right away.
            if (!getViewModel().saveOrderAfterDoneButtonClicked(getBaseActivity())) {
                dismissProgressDialog();
                viewHandler.enableButtonFinish();
            }

            getViewModel().isSyncInstallmentDone.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
                @Override
                public void onChanged(@Nullable Boolean isDone) {
                    if (isDone != null) {
                        // Removed before handling so the stored event is processed only once
                        // per sync; Done pressed again observes anew.
                        getViewModel().isSyncInstallmentDone.removeObserver(this);
                        if (isDone) {
                            // don't repeat print
                            isPrintFromInstallment = false;
                            // Goes through the same handler as an EventBus delivery, with the
                            // event the view model stored during the sync.
                            onEventOrderSaved(getViewModel().event);
                        } else {
                            // The sync failed: the save failure is shown and Done can be pressed again.
                            finishOrder(new EventOrderSaved(getViewModel().orderId, "", false, true));
                        }
                    }
                }
            });

            // Registered only once per view model, so repeated Done presses do not stack observers
            // that would each call finishOrder.
            if (!getViewModel().isSendQuarerioOrderTransaction.hasObservers())
                getViewModel().isSendQuarerioOrderTransaction.observe(getViewLifecycleOwner(), desc -> {
                // Only results flagged isQuarerioOrder are handled here; onEventOrderSaved
                // finishes the other orders itself.
                if (desc != null && desc.isQuarerioOrder()) {
                    transactionViewModel.getRemainingUploadTransaction();
                    HelperSetting.setIsAfterRekap(requireActivity(), false);
                    dismissProgressDialog();

                    if (desc.isSucceed()) {
                        finishOrder(getViewModel().event);
                    } else {
                        showErrorInternal();
                    }
                }
            });

            // Shows the table-management connection error whenever the view model posts one.
            getViewModel().eventShowErrorConnection.observe(getViewLifecycleOwner(), isError -> {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
                builder.setTitle(R.string.title_error_connection)
                        .setMessage(R.string.error_connection_table_management)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                            dialog.dismiss();
                        })
                        .show();
            });
        }

        // On phone layouts the transaction panel is closed once saving or split navigation has
        // begun; validation failures return before this point and keep it open.
        if (!isTab()) transactionViewModel.closeFragmentView.call();
    }

    /**
     * Shows the outcome of a save on the UI thread, since it is reached from EventBus and LiveData
     * callbacks. On failure it re-enables Done and shows save_order_failed. On success with
     * printing turned on, or once the fragment is detached, it queues the print job and starts the
     * TaskPrinting timeout. Otherwise it goes straight home.
     */
    private void finishOrder(EventOrderSaved event) {
        HelperLog.d("[PaymentFinishFragment][finishOrder] event:" + event);
        getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HelperLog.d("[PaymentFinishFragment][finishOrder] run:" + event);
                if (!event.isSucceed()) {
                    if (viewHandler != null) {
                        viewHandler.enableButtonFinish();
                    }
                    dismissProgressDialog();
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getBaseActivity());
                    dialogBuilder
                            .setTitle(R.string.attention)
                            .setMessage(R.string.save_order_failed)
                            .setPositiveButton(R.string.ok, null)
                            .show();
                } else {
                    HelperLog.d("[PaymentFinishFragment][finishOrder] [run]");
                    // The print switch writes this preference through onPrintStruckChecked, so it
                    // holds what the cashier chose on this screen.
                    final boolean isPrint = SharedPreferenceProvider.getInstance().isPrint(getBaseActivity());
                    boolean printReceipt = isPrint;

                    // don't repeat print if just done paying installment
                    if (!isPrintFromInstallment) {
                        isPrinting = true;  // before the jobs: their EventPrintFinished may come before the wait task starts
                        printKitchenAndReceipt(event);
                        taskPrinting = new TaskPrinting();
                        taskPrinting.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        printReceipt = false;
                    }

                    // A detached fragment cannot navigate, so it takes the print-and-wait path
                    // even when printing is off.
                    if (!isAdded() || printReceipt) {
                        isPrinting = true;
                        printKitchenAndReceipt(event);
                        taskPrinting = new TaskPrinting();
                        taskPrinting.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        HelperLog.d("[PaymentFinishFragment][finishOrder] [goToHomePage]");
                        // No print will report back on this path, so navigation happens at once.
                        goToHomePage();
                    }
                }
            }
        });
    }

    /**
     * Ends the order flow: stops the print wait, unregisters from EventBus, clears order and
     * transaction state, runs the subscription and rating checks, and returns to the transaction
     * home with refresh_adapter_product_list set. When the activity is already gone, only the
     * first three steps run.
     */
    private void goToHomePage() {
        isPrinting = false;  // ends the wait for the printers: no print result reaches this screen from now on
        EventBus.getDefault().unregister(this);
        dismissProgressDialog();
        if (getBaseActivity() == null) {
            return;
        }
        // Order data is cleared before resetTransaction so the next screen sees an empty order;
        // onResume relies on that empty state to leave this screen.
        getViewModel().clearOrderData();
        transactionViewModel.resetTransaction();
        transactionViewModel.checkAndShowReportSuccess();
        transactionViewModel.checkSubscription();
        cekCountTransction();
        getViewModel().blastNewTable();

        Bundle bundle = new Bundle();
        bundle.putBoolean("refresh_adapter_product_list", true);
        navigateToDestination(this, R.id.action_transaction_payment_finish_to_transaction_home, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_fragment_transaction_payment_finish;
    }

    /**
     * Scoped to the activity so this fragment and the other transaction screens share one
     * TransactionViewModel.
     */
    private void initExtraViewModel() {
        transactionViewModel = new ViewModelProvider(
                getBaseActivity(),
                ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())
        ).get(TransactionViewModel.class);
    }

    /**
     * Builds a new provider on every call, but ViewModelProvider.get returns the same
     * activity-scoped PaymentFinishViewModel each time, so fields set through one call are seen by
     * the next.
     */
    @Override
    public PaymentFinishViewModel getViewModel() {
        return new ViewModelProvider(
                getBaseActivity(),
                ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())
        ).get(PaymentFinishViewModel.class);
    }

    private void onBackPressed() {
        // back navigation is blocked during an integration payment
        if (((BaseTransactionViewModel) getViewModel()).transaction.isIntegrationsPayment) {
            return;
        }
        navigateUp(this);
    }

    /**
     * Fills the screen from the view model. It sets the title or the split-payment summary, fills
     * the email and phone from the order's customer, shows issued points and the change, and sets
     * the switches from preferences. It also shows the next-installment text. It needs
     * viewHandler, so onViewCreated calls it only after building ViewHandler.
     */
    private void setContentTablet() {
        if (getViewModel().isSplitPayment()) {
            // Handles the first non-null split selection and then removes its observers, so the
            // summary is written once per view.
            getViewModel().selectedModelSplitPayment.observe(getViewLifecycleOwner(), new Observer<ModelSplitPayment>() {
                @Override
                public void onChanged(@Nullable ModelSplitPayment modelSplitPayment) {
                    if (modelSplitPayment != null) {
                        // For a split part that is not the last, the layout switches to the
                        // moving-to-next-payment mode; the last part gets the normal success
                        // title.
                        if (!getViewModel().isLastSplitPayment)
                            viewHandler.modeSplitPayment();
                        else setTitlePaySuccess();
                        viewHandler.showTitlePaySuccess(true);
                        HelperLog.d("selected Amount = " + modelSplitPayment.getAmount());
                        // Example: a part of 50,000 paid by card with 30,000 left fills the
                        // template as 50,000, the card label and 30,000, each formatted by
                        // HelperCurrency.
                        viewHandler.setTextSplitPayment(HelperCurrency.format(getContext(), modelSplitPayment.getAmount()), modelSplitPayment.getPaymentMethodName(), HelperCurrency.format(getContext(), getViewModel().splitPaymentBalance));
                        getViewModel().selectedModelSplitPayment.removeObservers(getViewLifecycleOwner());
                    }
                }
            });
        } else {
            viewHandler.showTitlePaySuccess(false);
            setTitlePaySuccess();
        }

        // Prefers the customer stored on the order. When there is none, it falls back to the
        // customer chosen on the transaction screen. When neither exists, the fields keep what the
        // user typed.
        getViewModel().getModelCustomerById().observe(getViewLifecycleOwner(), modelCustomer -> {
            if (modelCustomer != null) {
                HelperLog.d("[PaymentFinishFragment][setContentTablet] customer : " + new Gson().toJson(modelCustomer));
                viewHandler.setEmail(modelCustomer.getEmail());
                viewHandler.setWhatsApp(modelCustomer.getPhone());
            } else if (transactionViewModel.getModelCustomer().getValue() != null) {
                viewHandler.setEmail(transactionViewModel.getModelCustomer().getValue().getEmail());
                viewHandler.setWhatsApp(transactionViewModel.getModelCustomer().getValue().getPhone());
            }

            // Points are shown only when the view model counted more than zero; setIssuedPoint
            // then shows them at most once.
            if (getViewModel().issuedQuarerioPoin > 0) {
                viewHandler.setIssuedPoint(String.valueOf(getViewModel().issuedQuarerioPoin));
            }
        });

        // A customer linked to the order's table overwrites the email and phone when it arrives.
        getViewModel().getCustomerByOrderTable().observe(getViewLifecycleOwner(), modelCustomer -> {
            if (modelCustomer != null) {
                viewHandler.setEmail(modelCustomer.getEmail());
                viewHandler.setWhatsApp(modelCustomer.getPhone());
            }
        });

        viewHandler.setChangeMoney(HelperCurrency.format(getContext(), getViewModel().getChange()));
        // The listeners are already registered by ViewHandler, so this setChecked fires
        // onCheckedChanged if the state changes, which writes the same value back to preferences.
        viewHandler.setCheckPrint(SharedPreferenceProvider.getInstance().isPrint(getBaseActivity()));

        boolean isSendMail = SharedPreferenceProvider.getInstance().isSendEmail(getBaseActivity());
        boolean isSendWhatsApp = SharedPreferenceProvider.getInstance().isSendWhatsApp(getBaseActivity());
        viewHandler.setCheckSendEmail(isSendMail);
        // Each field is editable only while its switch is on, matching what doneClickHandle reads.
        viewHandler.setEnableEmail(isSendMail);
        viewHandler.setCheckSendWhatsApp(isSendWhatsApp);
        viewHandler.setEnableWhatsApp(isSendWhatsApp);

        // penjualan tenor
        viewHandler.setVisibilityNextInstallment(getViewModel().isNextInstallmentExist());
        viewHandler.setTextNextInstallment(getViewModel().getTextIfPaidStatusAndZeroDPAmount());
    }

    /**
     * Puts the payment icon into the title by replacing the single character at index with an
     * ImageSpan. For "Paid with $ success", the span covers only the "$". The drawable gets its
     * intrinsic bounds before resizeImage, and INCLUSIVE_EXCLUSIVE sets how the span grows when
     * text is inserted at its edges. Without a drawable, the plain title with the payment name is
     * used.
     */
    private void setImageTitlePaySuccess(Drawable drawable, Spannable spannable, int index, String url) {
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ImageSpan span = new ImageSpan(getViewModel().resizeImage(drawable, url), ImageSpan.ALIGN_BASELINE);
            spannable.setSpan(span, index, index + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            viewHandler.setTitlePaySuccess(spannable);
        } else {
            setDefaultTitlePaySuccess(getViewModel().getPaymentCustomOrderMName());
        }
    }

    /**
     * Chooses the title in three steps: a ready title from the view model, then the icon version
     * when a success title exists, then plain text with the payment name.
     */
    private void setTitlePaySuccess() {
        String titlePaySuccess = getViewModel().getTitlePaySuccess();

        if (!titlePaySuccess.equals("")) {
            viewHandler.setTitlePaySuccess(titlePaySuccess);
        } else if (!getViewModel().getSuccessTitlePayment().equals("")) {
            // "$" marks where the payment icon is placed
            String text = getString(R.string.label_payment_with) + " $ " + getString(R.string.label_payment_success);
            int index = text.indexOf("$");
            final Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
            final Drawable drawable = getViewModel().getSuccessDrawablePayment();
            setImageTitlePaySuccess(drawable, spannable, index, getViewModel().getSuccessTitlePayment());
        } else {
            setDefaultTitlePaySuccess(getViewModel().getPaymentCustomOrderMName());
        }
    }

    private void setupSplitBill() {
        Bundle bundle = requireActivity().getIntent().getExtras();
        if (bundle != null) {
            getViewModel().modelTransactionIntegrationsPayment = (ModelTransactionsIntegrationsPayment) bundle.getSerializable("integration_data");
            getViewModel().isPayInstallmentIntegration = bundle.getBoolean("pay_installment_integration");
            getViewModel().modelFinishTransaction = (ModelFinishTransaction) bundle.getSerializable("data");
            getViewModel().modelInstallments = (ArrayList) bundle.getSerializable("data_installment");
            getViewModel().modelSplitPayment = (ModelSplitPayment) bundle.getSerializable("split_payment");
            getViewModel().typePayment = bundle.getByte("payment_type");
            getViewModel().lastSplitPayment = bundle.getBoolean("last_split_payment");
            getViewModel().modelOrderV2 = (ModelOrderV2) bundle.getSerializable("data_order");
            getViewModel().splitPaymentBalance = bundle.getDouble("split_payment_balance");
            getViewModel().salesType = (SalesType) bundle.getParcelable("sales_type");
        }


        Bundle bundlePonta = requireActivity().getIntent().getExtras();
        if (bundlePonta != null) {
            this.getViewModel().ponta.setValue((ModelTransactionPonta) bundlePonta.getSerializable("ponta"));
        }

        if (HelperSetting.customerUUID != null) {
            ControllerCustomer controllerCustomer = new ControllerCustomer(requireContext());
            ModelCustomer modelCustomer = controllerCustomer.getCustomerByUUID(HelperSetting.customerUUID);
            ControllerOrderList.setCurrentCustomerId(modelCustomer.getId());
        }

        if (getViewModel().modelFinishTransaction != null) {
            getViewModel().orderId = getViewModel().modelFinishTransaction.getOrderId();
            getViewModel().billedAmount = getViewModel().modelFinishTransaction.getBilledAmount();
            getViewModel().paidAmount = getViewModel().modelFinishTransaction.getPaidAmount();
            if (getViewModel().modelFinishTransaction.getPaymentCustomOrder() != null) {
                getViewModel().paymentCustomOrder = getViewModel().modelFinishTransaction.getPaymentCustomOrder();
                getViewModel().paymentCustomOrder.setMAmount(getViewModel().paidAmount);
                getViewModel().paymentCustomOrder.setChange(getViewModel().change.getValue().longValue());
            }
            getViewModel().checkPaymentMethod(getViewModel().modelFinishTransaction.getPaymentMethod());
            getViewModel().receiptCode = getViewModel().modelFinishTransaction.getReceiptCode();
            getViewModel().note = getViewModel().modelFinishTransaction.getNote();

            if (getViewModel().modelPoint.getValue() == null) {
                getViewModel().modelPoint.setValue(getViewModel().modelFinishTransaction.getModelPoint());
            }

        } else if (getViewModel().modelTransactioIntegrationsPayment != null) {
            getViewModel().orderId = getViewModel().modelTransactioIntegrationsPayment.getOrderId();
            getViewModel().paidAmount = getViewModel().modelTransactioIntegrationsPayment.getGrossAmount();

            getViewModel().paymentCustomOrder = getViewModel().modelTransactioIntegrationsPayment.getPaymentCustomOrder();
            getViewModel().paymentCustomOrder.setMAmount(getViewModel().paidAmount);
            getViewModel().paymentCustomOrder.setChange(getViewModel().change.getValue().longValue());
            getViewModel().checkPaymentMethod(getViewModel().modelTransactioIntegrationsPayment.getPaymentMethod());
            getViewModel().receiptCode = getViewModel().modelTransactioIntegrationsPayment.getReceiptCode();


            if (getViewModel().modelFinishTransaction != null) {
                if (getViewModel().modelFinishTransaction.getModelTransactionPonta() != null) {
                    this.getViewModel().ponta.setValue(getViewModel().modelFinishTransaction.getModelTransactionPonta());
                }
                getViewModel().modelInstallments = getViewModel().modelFinishTransaction.getInstallments();
                getViewModel().modelOrderV2 = getViewModel().modelFinishTransaction.getModelOrderV2();
            }

            if (getViewModel().modelPoint.getValue() == null) {
                getViewModel().modelPoint.setValue(getViewModel().modelTransactioIntegrationsPayment.getModelPoint());
            }

        } else {
            getViewModel().orderId = requireActivity().getIntent().getIntExtra("order_id", HelperSetting.currentOrderId);
            getViewModel().billedAmount = requireActivity().getIntent().getLongExtra("billed_amount", 0);
            getViewModel().redeemPoint = requireActivity().getIntent().getLongExtra("redeem_point", 0);
            getViewModel().paidAmount = requireActivity().getIntent().getLongExtra("amount", 0);
            try {
                getViewModel().strPaymentMethod = requireActivity().getIntent().getStringExtra("payment_method");
            } catch (Exception e) {
                e.printStackTrace();
            }

            Bundle bundlePoint = requireActivity().getIntent().getExtras();
            if (bundlePoint != null) {
                getViewModel().modelPoint.setValue((ModelPoint) bundlePoint.getSerializable("point"));
                if (getViewModel().modelPoint.getValue() != null) {
                    if (getViewModel().modelPoint.getValue().getRegistraionPoint() > 0) {
                        getViewModel().issuedQuarerioPoin = getViewModel().modelPoint.getValue().getIssuedPoint() + getViewModel().modelPoint.getValue().getRegistraionPoint();
                    } else {
                        getViewModel().issuedQuarerioPoin = getViewModel().modelPoint.getValue().getIssuedPoint();
                    }
                }
            }
            if (getViewModel().strPaymentMethod == null)
                getViewModel().strPaymentMethod = getString(R.string.cash_uc);
            getViewModel().receiptCode = requireActivity().getIntent().getStringExtra("receipt_code");
            getViewModel().timestamp = requireActivity().getIntent().getLongExtra("timestamp", 0);

            getViewModel().note = requireActivity().getIntent().getStringExtra("note");
            getViewModel().orderId = requireActivity().getIntent().getIntExtra("order_id", HelperSetting.currentOrderId);

            if (HelperSetting.isV2User(requireContext())) {
                getViewModel().paymentCustomOrder = (PaymentCustomOrder) requireActivity().getIntent().getParcelableExtra("payment_custom_order");
                if (getViewModel().modelOrderV2 != null) {
                    if (getViewModel().modelOrderV2.getPaymentCustomOrder() != null) {
                        getViewModel().paymentCustomOrder = getViewModel().modelOrderV2.getPaymentCustomOrder();
                    }
                }
                getViewModel().paymentCustomOrder.setMAmount(getViewModel().paidAmount);
                getViewModel().checkPaymentMethod(getViewModel().paymentCustomOrder.getMName());
                getViewModel().paymentCustomOrder.setChange(getViewModel().change.getValue().longValue());
                HelperLog.d("[FinishOrderActivity] [onCreate] KEY_PAYMENT_CUSTOM_ORDER paymentCustomOrder: " + getViewModel().paymentCustomOrder);
            } else {
                getViewModel().checkPaymentMethod(getViewModel().strPaymentMethod);
            }
        }


        if (getViewModel().modelFinishTransaction != null) {
            if (getViewModel().modelFinishTransaction.getPaymentMethod().equals(getString(R.string.ecash)) ||
                    getViewModel().modelFinishTransaction.getPaymentMethod().equals(getString(R.string.bni_mopay))) {
                if (getViewModel().modelInstallments == null) {
                    if (getViewModel().isPayInstallmentIntegration) {
                        getViewModel().payTransactionInstallment();
                    } else {
                        getViewModel().syncTransactionInstallment();
                    }
                } else {
                    // pay transaction installment tenor
                    getViewModel().payTransactionInstallment();
                }
            }
        }

        mProgressDialog = new ProgressDialog(requireContext());
        mProgressDialog.setCancelable(false);

        if (getViewModel().modelOrderV2 != null) {
            if (getViewModel().modelOrderV2.getId() > 0) {
                getViewModel().orderId = getViewModel().modelOrderV2.getId();
            }
        }

        HelperLog.d("[FinishOrderActivity] [onCreate] modelFinishTransaction:" + getViewModel().modelFinishTransaction);
        HelperLog.d("[FinishOrderActivity] [onCreate] modelTransactioIntegrationsPayment:" + getViewModel().modelTransactioIntegrationsPayment);
        HelperLog.d("[FinishOrderActivity] [onCreate] modelOrderV2:" + getViewModel().modelOrderV2);
        HelperLog.d("[FinishOrderActivity] [onCreate] paymentMethod:" + getViewModel().paymentMethod);
        HelperLog.d("[FinishOrderActivity] [onCreate] paymentCustomOrder:" + getViewModel().paymentCustomOrder);

        checkTierEmail();

        if (HelperSetting.isSunmiDevice()) {
            RoutePresentation.getInstance()
                    .updateScreenMain(104, getViewModel().modelOrderV2, getViewModel().paymentCustomOrder);
        }
    }

    /**
     * Builds the plain "label, payment name, success" title with single spaces between the parts.
     */
    private void setDefaultTitlePaySuccess(String paymentMethodString) {
        StringBuilder sb = new StringBuilder();
        sb.append(getString(R.string.label_payment_with)).append(" ").append(paymentMethodString).append(" ");
        sb.append(getString(R.string.label_payment_success));
        viewHandler.setTitlePaySuccess(sb.toString());
    }

    /**
     * Only updates the message when the dialog is already up, so a second call changes the text
     * without showing the dialog twice.
     */
    private void showProgressDialog(String message) {
        if (mProgressDialog != null) {
            mProgressDialog.setMessage(message);
            if (!mProgressDialog.isShowing()) mProgressDialog.show();
        }
    }

    /**
     * Same as showProgressDialog, for the voucher dialog.
     */
    private void showProgressDialogVoucher(String message) {
        if (mProgressDialogVoucher != null) {
            mProgressDialogVoucher.setMessage(message);
            if (!mProgressDialogVoucher.isShowing()) mProgressDialogVoucher.show();
        }
    }

    /**
     * Routes the three switches to their handlers; other ids are ignored.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {
            case R.id.scPrintStruck:
                onPrintStruckChecked(compoundButton, b);
                break;
            case R.id.scSendStruck:
                onSendEmailChecked(compoundButton, b);
                break;

            case R.id.scSendStruckWhatsApp:
                onSendWhatsAppChecked(compoundButton, b);
                break;
        }
    }

    /**
     * transactionViewModel is created before any view exists. The back callback is tied to this
     * fragment's lifecycle, so the dispatcher drops it when the fragment is destroyed and back
     * presses go through onBackPressed only while this screen lives.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initExtraViewModel();
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                onBackPressed();
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(PaymentFinishFragment.this, onBackPressedCallback);
    }

    /**
     * Entry point for Done. When the order has no voucher transaction id and printable vouchers
     * are flagged in preferences, a promo is looked up first. The matching promo id is put on the
     * order and the save starts from the DAO callback. Otherwise it saves at once. It assumes
     * modelOrder holds a value.
     */
    public void onDoneClicked() {
        HelperLog.d("[fragment/PaymentFinishFragment]");
        HelperLog.d("[PaymentFinishFragment] [onDoneClicked]");
        HelperLog.d("[PaymentFinishFragment] [onDoneClicked] modelOrder: " + ((BaseTransactionViewModel) getViewModel()).modelOrder.getValue());
        hideKeyboard();

        if (TextUtils.isEmpty(((BaseTransactionViewModel) getViewModel()).modelOrder.getValue().getTransIdVoucher()) &&
                TransactionSharedPref.getHasPrintableVouchers(getContext())
        ) {
            showProgressDialogVoucher(getString(R.string.check_voucher_able));
            AppDatabase.getInstance(getContext()).getPromoAbleDao().getPromoAble(model -> {
                HelperLog.d("[PaymentFinishFragment] [onDoneClicked] getActivity(): " + getActivity());
                // The DAO answers asynchronously, so the callback stops if the activity has gone
                // in the meantime.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // It is also dropped when the voucher dialog was cancelled, since Cancel already
                // goes on with saving.
                if (mProgressDialogVoucher != null && !mProgressDialogVoucher.isShowing()) {
                    return;
                }

                HelperLog.d("[PaymentFinishFragment] [onDoneClicked] getActivity().isFinishing(): " + getActivity().isFinishing());
                HelperLog.d("[PaymentFinishFragment] [onDoneClicked] getActivity().isDestroyed(): " + getActivity().isDestroyed());

                HelperLog.d("[PaymentFinishFragment] [onDoneClicked] model: " + model);
                dismissProgressDialogVoucher();
                // No match leaves the promo id untouched, and saving still goes on.
                if (model != null) {
                    ((BaseTransactionViewModel) getViewModel()).modelOrder.getValue().setPromoAbleId(String.valueOf(model.getMId()));
                }

                doneClickHandle();
            });
        } else {
            doneClickHandle();
        }
    }

    /**
     * On a free subscription, a tap on the receipt rows opens the upgrade pop-up instead of
     * editing.
     */
    public void onEditTextClicked() {
        if (this.getViewModel().isFreeSubscription()) {
            Dialogmanager dialogmanager = new Dialogmanager();
            dialogmanager.dialogPopUpTier(getViewModel().modelBillingV2.getSubscriptionType(), "limit transactions", true, true, getFragmentManager());
        }
    }

    /**
     * Receives the saved order from EventBus and also directly from the installment observer. It
     * stores the event and id in the view model, sends the transaction, and then either waits for
     * updateMultipleTransaction or finishes at once.
     */
    @Subscribe
    public void onEventOrderSaved(EventOrderSaved event) {
        HelperLog.d("[PaymentFinishFragment][onEventOrderSaved] event:" + event);
        getViewModel().event = event;
        getViewModel().orderId = event.getId();

        getViewModel().sendTransactionToServer(event);

        // Orders flagged isQuarerioOrder finish in the isSendQuarerioOrderTransaction observer once
        // updateMultipleTransaction reports back. Other orders finish here straight away.
        if (event.isQuarerioOrder()) {
            getViewModel().updateMultipleTransaction(event.getModelOrderV2());
        } else {
            HelperSetting.setIsAfterRekap(getActivity(), false);
            dismissProgressDialog();

            if (event.isSucceed()) {
                finishOrder(getViewModel().event);
            } else {
                showErrorInternal();
            }
        }
    }


    /**
     * A printer reported back, so the timeout task is cancelled first. Once cancelled, AsyncTask
     * skips onPostExecute and the printing_too_long dialog does not appear. The event is ignored
     * when this screen is not waiting. Otherwise any message is shown as a toast, and the screen
     * goes home only when HelperPrinter reports every printer idle. With several printers, earlier
     * events therefore only show their messages.
     */
    @Subscribe
    public void onEventPrintFinished(EventPrintFinished event) {
        HelperLog.d("[PaymentFinishFragment][onEventPrintFinished] event:" + event + ", isPrinting :" + isPrinting);

        if (taskPrinting != null) {
            taskPrinting.cancel(true);
            taskPrinting = null;
        }

        if (isPrinting) {
            // Subscribers without a thread mode run on the posting thread under EventBus, so UI
            // work is moved to the main thread.
            getBaseActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(event.getMessage())) {
                        Toast.makeText(getContext(), event.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    HelperPrinter.getInstance().setContext(getContext());
                    if (HelperPrinter.isAllPrinterIdle()) {
                        goToHomePage();
                    }
                }
            });
        }
    }

    /**
     * The toolbar up arrow follows the same rule as the back button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * An order that is not status 'p' and has no payment, no payment type and a final amount of
     * zero has already been reset, so returning to this screen sends the user home. Otherwise the
     * print-history flag is cleared.
     */
    @Override
    public void onResume() {
        super.onResume();
        trackScreen(TAG);
        if (((BaseTransactionViewModel) getViewModel()).modelOrder.getValue().getStatus() != 'p' && ((BaseTransactionViewModel) getViewModel()).modelOrder.getValue().getPayment() == 0
                && ((BaseTransactionViewModel) getViewModel()).modelOrder.getValue().getPaymentType() == null
                && ((BaseTransactionViewModel) getViewModel()).modelOrder.getValue().getFinalAmount() == 0
        ) {
            goToHomePage();
        } else {
            SharedPreferenceProvider.getInstance().setPrintHistory(getContext(), false);
        }
    }

    /**
     * Stored at once, so finishOrder reads the current choice through isPrint.
     */
    public void onPrintStruckChecked(View view, boolean isChecked) {
        SharedPreferenceProvider.getInstance().setPrintActive(getBaseActivity(), isChecked);
    }

    /**
     * Saves the choice, locks or unlocks the email field, and hides the keyboard when the field is
     * turned off or when this is a non-last split part, where the field is not used.
     */
    public void onSendEmailChecked(View view, boolean isChecked) {
        SharedPreferenceProvider.getInstance().setSendEmailActive(getBaseActivity(), isChecked);
        viewHandler.setEnableEmail(isChecked);
        if (!isChecked || (getViewModel().isSplitPayment() && !getViewModel().isLastSplitPayment))
            HelperUtils.closeKeyboard(getBaseActivity(), getViewDataBinding().edtEmail);
    }

    /**
     * Same as onSendEmailChecked, for the WhatsApp field.
     */
    public void onSendWhatsAppChecked(View view, boolean isChecked) {
        SharedPreferenceProvider.getInstance().setSendWhatsAppActive(getBaseActivity(), isChecked);
        viewHandler.setEnableWhatsApp(isChecked);

        if (!isChecked || (getViewModel().isSplitPayment() && !getViewModel().isLastSplitPayment))
            HelperUtils.closeKeyboard(getBaseActivity(), getViewDataBinding().edtWhatsApp);
    }

    @Override
    public void onStart() {
        super.onStart();
        com.google.android.gms.analytics.GoogleAnalytics.getInstance(getBaseActivity()).reportActivityStart(getBaseActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        com.google.android.gms.analytics.GoogleAnalytics.getInstance(getBaseActivity()).reportActivityStop(getBaseActivity());
    }

    /**
     * goToHomePage normally unregisters, but leaving the screen another way would keep this
     * fragment subscribed; the check avoids unregistering twice.
     */
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Attached only to the email field, yet any typed text clears the errors on both the email and
     * WhatsApp fields.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (charSequence.length() > 0) {
            utilsLayout.setError(getViewDataBinding().edtEmail, null);
            utilsLayout.setError(getViewDataBinding().edtWhatsApp, null);
        }
    }

    /**
     * Shows each failed rule's collated message on the view it belongs to.
     */
    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(getContext());

            utilsLayout.setError(view, message);
        }
    }

    /**
     * A successful validation goes through the same Done path as a button tap.
     */
    @Override
    public void onValidationSucceeded() {
        onDoneClicked();
    }

    /**
     * Order matters here. ViewHandler is built first because it binds the listeners and creates
     * utilsLayout. getViewModel().init() runs before setContentTablet, which reads the view
     * model's state. The progress dialogs are created after that, and Done is enabled again in
     * case a shared view model kept it disabled from an earlier order.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewHandler = new ViewHandler();
        // Resets the print helper's dialog and listener, so state from an earlier screen does not
        // act on this one.
        PrintingStar.getInstance().setShowStarDialog(false);
        PrintingStar.getInstance().setFinishListener(null);
        QuarerioApplication app = (QuarerioApplication) getBaseActivity().getApplication();
        app.getTracker(QuarerioApplication.TrackerName.APP_TRACKER, "Finish Order", QuarerioApplication.TrackerHitType.SCREEN_VIEW);
        setupActionBarTitle(getResources().getString(R.string.pembayaran_sukses));
        validator = new Validator(this);
        validator.setValidationListener(this);
        getViewModel().init();
        setupActionBarUpEnable(getViewModel().isActionbarDisplayHomeEnabled);
        setContentTablet();
        mProgressDialog = new ProgressDialog(getBaseActivity());
        mProgressDialog.setCancelable(false);

        mProgressDialogVoucher = new ProgressDialog(getBaseActivity());
        mProgressDialogVoucher.setCancelable(false);
        // Cancel skips the promo lookup and saves straight away; the lookup callback then finds
        // the dialog closed and drops its result.
        mProgressDialogVoucher.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dismissProgressDialogVoucher();
                doneClickHandle();
            }
        });

        getViewModel().setOrderId();
        checkTierEmail();
        getViewModel().updateScreenMainSunmi();

        getViewDataBinding().tvDone.setEnabled(true);

        initObserver();
    }

    /**
     * Records isCreate on the view model before asking it for the print type, then queues a
     * background JobPrint for the order id and table. The wait for the result runs through
     * onEventPrintFinished and TaskPrinting.
     */
    public void printKitchenAndReceipt(EventOrderSaved event) {
        HelperLog.d("[PaymentFinishFragment][printKitchenAndReceipt] event:" + event);
        getViewModel().isCreate = event.isCreate();
        JobPrint.PRINT_TYPE printType = getViewModel().getPrintType();
        QuarerioApplication.getInstance().getJobManager().addJobInBackground(new JobPrint(printType, event.getId(), event.getTableName()));
        getViewModel().tableName = event.getTableName();
    }

    public void showErrorInternal() {
        Dialogmanager dialogmanager = new Dialogmanager();
        dialogmanager.errorDialog(getString(R.string.error_internal), getBaseActivity());
    }

    /**
     * Shows the table-management connection error for the whole life of the view, also before Done
     * is pressed.
     */
    private void initObserver(){
        getViewModel().eventShowErrorConnection.observe(getViewLifecycleOwner(), isError -> {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.title_error_connection)
                    .setMessage(R.string.error_connection_table_management)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        dialog.dismiss();
                    })
                    .show();
        });
    }

    /**
     * Background timer that ends the wait for printers. It polls isPrinting once per second. When
     * the wait runs out, onPostExecute shows printing_too_long and goes home after OK.
     */
    public class TaskPrinting extends AsyncTask<String, Void, Boolean> {

        private TaskPrinting() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Set again on the UI thread before the loop starts; finishOrder has already set it,
            // so an early print result still counts.
            isPrinting = true;
        }

        // waits up to about 30 seconds while printing is in progress
        @Override
        public Boolean doInBackground(String... strings) {
            // Example: with isPrinting staying true, the check sees second 30 on the 31st pass,
            // sleeps once more and exits at 31, so stop comes back true after about 31 seconds. If
            // goToHomePage clears isPrinting first, the loop ends with stop false and nothing is
            // shown.
            boolean stop = false;
            int second = 0;
            while (isPrinting && !stop) {
                if (second >= 30) {
                    stop = true;
                }
                try {
                    // An interrupt from cancel(true) is caught here, so the loop goes on until
                    // isPrinting turns false or the time runs out; AsyncTask still skips
                    // onPostExecute after a cancel.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                second++;
            }
            return stop;
        }

        @Override
        public void onPostExecute(Boolean stop) {
            super.onPostExecute(stop);
            if (stop) {
                dismissProgressDialog();
                // Building the dialog can throw if the activity is gone by now; the error is
                // logged, and the order was already saved.
                try {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getBaseActivity());
                    dialogBuilder
                            .setTitle(R.string.attention)
                            .setMessage(R.string.printing_too_long)
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    goToHomePage();
                                }
                            })
                            .show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Wraps all view access to the binding. It must be built after the binding exists, since the
     * constructor binds the switch, click and text listeners and creates utilsLayout.
     */
    public class ViewHandler {
        public ViewHandler() {
            getViewDataBinding().scPrintStruck.setOnCheckedChangeListener(PaymentFinishFragment.this);
            getViewDataBinding().scSendStruck.setOnCheckedChangeListener(PaymentFinishFragment.this);
            getViewDataBinding().scSendStruckWhatsApp.setOnCheckedChangeListener(PaymentFinishFragment.this);
            // OnSafeClickListener wraps the tap, and doneClickHandle disables the button while a
            // save runs.
            getViewDataBinding().tvDone.setOnClickListener(new OnSafeClickListener() {
                @Override
                public void performClick(View v) {
                    onDoneClicked();
                }
            });
            getViewDataBinding().edtEmail.addTextChangedListener(PaymentFinishFragment.this);

            getViewDataBinding().rlSendStruck.setOnClickListener(new OnSafeClickListener() {
                @Override
                public void performClick(View view) {
                    onEditTextClicked();
                }
            });

            getViewDataBinding().rlSendStruckWhatsApp.setOnClickListener(new OnSafeClickListener() {
                @Override
                public void performClick(View view) {
                    onEditTextClicked();
                }
            });

            setCustomFont();

            utilsLayout = new UtilsLayout(getBaseActivity());
        }

        /**
         * Done is made both disabled and unclickable, so taps stop while a save is in progress.
         */
        public void disableButtonFinish() {
            getViewDataBinding().tvDone.setEnabled(false);
            getViewDataBinding().tvDone.setClickable(false);
        }

        public void enableButtonFinish() {
            getViewDataBinding().tvDone.setEnabled(true);
            getViewDataBinding().tvDone.setClickable(true);
        }

        /**
         * Sets Done to the move-on label and hides the receipt rows and main title, which only
         * apply to the final payment.
         */
        public void modeSplitPayment() {
            getViewDataBinding().tvDone.setText(R.string.text_split_payment_moving_payment);
            getViewDataBinding().rlSendStruck.setVisibility(View.GONE);
            getViewDataBinding().rlSendStruckWhatsApp.setVisibility(View.GONE);
            getViewDataBinding().tvTitlePaySuccess.setVisibility(View.GONE);
        }

        /**
         * Loads the condensed-light font from the assets path held in strings and applies it to
         * the labels and both input fields.
         */
        public void setCustomFont() {
            Typeface fontRobotoCondesnseLight = Typeface.createFromAsset(requireContext().getAssets(), getResources().getString(R.string.font_assets_roboto_condensed_light));
            getViewDataBinding().tvLabelChangeMoney.setTypeface(fontRobotoCondesnseLight);
            getViewDataBinding().tvTitlePaySuccess.setTypeface(fontRobotoCondesnseLight);
            getViewDataBinding().tvPrintStruck.setTypeface(fontRobotoCondesnseLight);
            getViewDataBinding().edtEmail.setTypeface(fontRobotoCondesnseLight);
            getViewDataBinding().edtWhatsApp.setTypeface(fontRobotoCondesnseLight);
            getViewDataBinding().tvSendStruckToEmail.setTypeface(fontRobotoCondesnseLight);
            getViewDataBinding().tvSendStruckToWhatsApp.setTypeface(fontRobotoCondesnseLight);
        }

        /**
         * Shows the points line only when it is still hidden and the device is neither on the mild
         * subscription nor a 1 GB RAM device; later calls leave the first text in place.
         */
        public void setIssuedPoint(String point) {
            boolean limitedAdvance = SubscriptionUtils.getInstance(requireContext()).isQuarerioMild() || DeviceInfoUtils.getInstance(requireContext()).isRAM1GB();
            boolean isHide = limitedAdvance;
            if (getViewDataBinding().issuedPoint.getVisibility() == View.GONE && !isHide) {
                getViewDataBinding().issuedPoint.setVisibility(View.VISIBLE);
                getViewDataBinding().issuedPoint.setText(String.format(requireContext().getString(R.string.issued_point), point));
            }
        }

        /**
         * Maps the cash and card labels to their display words. It then fills ####1 with the paid
         * amount, ####2 with the method and ####3 with the remaining balance in the template.
         */
        public void setTextSplitPayment(String paidAmount, String paymentMethod, String balance) {
            if (paymentMethod.equalsIgnoreCase(getResources().getString(R.string.cash_label)))
                paymentMethod = getResources().getString(R.string.cash);
            else if (paymentMethod.equalsIgnoreCase(getResources().getString(R.string.card_label)))
                paymentMethod = getResources().getString(R.string.card);
            getViewDataBinding().tvTitlePaySuccess2.setText(getResources().getString(R.string.text_split_finish_order).replace("####1", paidAmount).replace("####2", paymentMethod).replace("####3", balance));
        }

        public void setTitlePaySuccess(String title) {
            getViewDataBinding().tvTitlePaySuccess.setText(title);
        }

        /**
         * The second title line carries the split summary, so it is visible only for split
         * payments.
         */
        public void showTitlePaySuccess(boolean isSplitPayment) {
            if (isSplitPayment) {
                getViewDataBinding().tvTitlePaySuccess2.setVisibility(View.VISIBLE);
            } else {
                getViewDataBinding().tvTitlePaySuccess2.setVisibility(View.GONE);
            }
        }

        public void setTitlePaySuccess(Spannable spannable) {
            getViewDataBinding().tvTitlePaySuccess.setText(spannable);
        }

        /**
         * Returns the raw text; doneClickHandle checks it against the email pattern.
         */
        public String getEmail() {
            return getViewDataBinding().edtEmail.getText().toString();
        }

        /**
         * Returns the raw text; doneClickHandle checks it against the phone pattern and the
         * 9-character minimum.
         */
        public String getWhatsApp() {
            return getViewDataBinding().edtWhatsApp.getText().toString();
        }

        public void setChangeMoney(String money) {
            getViewDataBinding().tvChangeMoney.setText(money);
        }

        /**
         * Fires onCheckedChanged if the state changes, because the constructor registered the
         * fragment as listener.
         */
        public void setCheckPrint(boolean isCheck) {
            getViewDataBinding().scPrintStruck.setChecked(isCheck);
        }

        public void setCheckSendEmail(boolean isChecked) {
            getViewDataBinding().scSendStruck.setChecked(isChecked);
        }

        public void setCheckSendWhatsApp(boolean isChecked) {
            getViewDataBinding().scSendStruckWhatsApp.setChecked(isChecked);
        }


        /**
         * Replaces whatever the user typed; the customer observers in setContentTablet call it
         * when data arrives.
         */
        public void setEmail(String email) {
            getViewDataBinding().edtEmail.setText(email);
        }

        public void setEnableEmail(boolean isEnabled) {
            getViewDataBinding().edtEmail.setEnabled(isEnabled);
        }

        public void setEnableWhatsApp(boolean isEnabled) {
            getViewDataBinding().edtWhatsApp.setEnabled(isEnabled);
        }

        // there is installment for next transaction or not
        public void setTextNextInstallment(String text) {
            getViewDataBinding().nextInstallment.setText(text);
        }

        // there is installment for next transaction or not
        public void setVisibilityNextInstallment(int visibilty) {
            getViewDataBinding().nextInstallment.setVisibility(visibilty);
        }

        public void setVisibilityTitlePaySuccess(int visible) {
            getViewDataBinding().tvTitlePaySuccess.setVisibility(visible);
        }

        /**
         * Hides or shows only the switch; tierEmail is set separately by checkTierEmail.
         */
        public void setVisibleSendEmail(int visible) {
            getViewDataBinding().scSendStruck.setVisibility(visible);
        }

        public void setVisibleSendWhatsApp(int visible) {
            getViewDataBinding().scSendStruckWhatsApp.setVisibility(visible);
        }

        public void setVisibleTier(int visible) {
            getViewDataBinding().tierEmail.setVisibility(visible);
        }

        public void setVisibleTierWhatsApp(int visible) {
            getViewDataBinding().tierWhatsApp.setVisibility(visible);
        }

        public void setWhatsApp(String phone) {
            getViewDataBinding().edtWhatsApp.setText(phone);
        }
    }
}
