/*
 * Shows a full-screen voucher dialog whose state lives in activity-scoped view models. The close
 * button and back press post false to HomeViewModel.addVoucherPopupState instead of dismissing.
 * The QR button posts the scanner listener to TransactionViewModel.showQRScannerEvent.
 * HomeViewModel events show an invalid-code error on the voucher field or a no-customer warning.
 * Create it with newInstance so it carries a ScannerListener, and fetch view models in
 * onViewCreated before the handlers that use them can run.
 */
package com.quarerio.pos.main.ui.transaction.home;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import app.util.OnSafeClickListener;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.XDialogFragmentAddVoucherBinding;
import com.quarerio.pos.main.ui.BaseDialogFragmentViewModel;
import com.quarerio.pos.main.ui.transaction.TransactionViewModel;
import com.quarerio.pos.main.ui.transaction.home.addon.HomeAddonViewModel;
import com.quarerio.pos.newpos.callback.ScannerListener;
import com.quarerio.pos.newpos.utils.UtilsLayout;

public class AddVoucherDialogFragment extends BaseDialogFragmentViewModel<XDialogFragmentAddVoucherBinding, HomeViewModel> {

    private TransactionViewModel transactionViewModel;
    private HomeAddonViewModel homeAddonViewModel;

    /**
     * Set through the setter, not a Bundle, and forwarded unchanged with the scanner event.
     */
    private ScannerListener scannerListener;

    private static final String TAG = AddVoucherDialogFragment.class.getSimpleName();

    /**
     * Used to show the invalid-voucher error on the voucher input.
     */
    private final UtilsLayout utilsLayout = new UtilsLayout(getContext());

    @NonNull
    public static DialogFragment newInstance(ScannerListener scannerListener) {
        AddVoucherDialogFragment addVoucherDialogFragment = new AddVoucherDialogFragment();
        addVoucherDialogFragment.setScannerListener(scannerListener);

        return addVoucherDialogFragment;
    }

    private void initView() {
        // Passes the tablet flag from the base class to the layout binding.
        getViewDataBinding().setIsTab(isTab());

        getViewDataBinding().close.setOnClickListener(new OnSafeClickListener() {
            @Override
            public void performClick(View view) {
                // Only reports the closed state; dismissal is left to whoever observes
                // addVoucherPopupState.
                getViewModel().addVoucherPopupState.postValue(false);
            }
        });

        getViewDataBinding().qrcode.setOnClickListener(new OnSafeClickListener() {
            @Override
            public void performClick(View view) {
                openQRScanner(scannerListener);
            }
        });
    }

    private void initViewModelAndObserver() {
        // Scoped to the activity, so this fragment shares the instances other screens of the same
        // activity use.
        transactionViewModel = new ViewModelProvider(
                getBaseActivity(),
                ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())
        ).get(TransactionViewModel.class);

        homeAddonViewModel = new ViewModelProvider(
                getBaseActivity(),
                ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())
        ).get(HomeAddonViewModel.class);

        // Observed with the view lifecycle owner, so these observers stop when the dialog's view
        // is destroyed.
        getViewModel().showVoucherCodeInvalidWarningEvent.observe(getViewLifecycleOwner(), invalidVoucherCode -> {
            utilsLayout.setError(getViewDataBinding().editTextVoucher, invalidVoucherCode);
        });

        getViewModel().showNoCustomerWarningEvent.observe(getViewLifecycleOwner(), aVoid -> {
            showDialogErrorNoCustomer();
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog the framework recreated has no scanner listener and HomeFragment no longer holds
        // it to close it, so it closes; HomeFragment opens a new one while the popup state asks.
        if (scannerListener == null) {
            dismiss();
        }
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_dialog_fragment_add_voucher;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Overriding onBackPressed replaces the default cancel, so back only posts the closed
        // state and the dialog stays until its observer reacts.
        Dialog dialog = new Dialog(getBaseActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                getViewModel().addVoucherPopupState.postValue(false);
            }
        };

        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView();
        initViewModelAndObserver();
    }

    public void showDialogErrorNoCustomer() {
        Context context = getBaseActivity();
        // Skips the warning when the activity is finishing, so no dialog is attached to an
        // activity that is going away.
        if (!getBaseActivity().isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.text_warning_no_customer);
            builder.setMessage(R.string.text_warning_voucher);
            builder.setPositiveButton(R.string.pilih_pelanggan, (dialogInterface, i) -> {
                // The positive button fires eOpenCustomer on the addon view model for customer
                // selection.
                homeAddonViewModel.eOpenCustomer.call();
            });
            builder.setNegativeButton(R.string.cancel, (dialogInterface, i) -> {
                dialogInterface.dismiss();
            });
            builder.show();
        }
    }

    @Override
    public HomeViewModel getViewModel() {
        // A new provider is built on each call, but it returns the same activity-scoped
        // HomeViewModel, so every call here sees one instance.
        return new ViewModelProvider(getBaseActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(HomeViewModel.class);
    }

    private void openQRScanner(ScannerListener scannerListener) {
        // postValue delivers the listener to showQRScannerEvent observers on the main thread.
        transactionViewModel.showQRScannerEvent.postValue(scannerListener);
    }

    public void setScannerListener(ScannerListener scannerListener) {
        this.scannerListener = scannerListener;
    }
}
