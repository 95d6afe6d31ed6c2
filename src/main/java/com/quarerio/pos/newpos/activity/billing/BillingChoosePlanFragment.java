/*
 * Shows the billing plan screen, where the user picks a one-month or one-year subscription, may
 * type a voucher code and then starts subscribing. On view creation it resets two view-model flags
 * and loads the trial end date and prices. It then observes the shared BillingViewModel, copying
 * the billing type, subscription length and voucher validity into local fields and highlighting
 * the matching plan layout. The start button checks connectivity, shows a blocking progress dialog
 * and has the view model check the price. After a fixed delay it either moves on to payment method
 * selection or marks the voucher as not valid. init must run before setListener, because the
 * listener uses etVoucher, which init assigns.
 */
package com.quarerio.pos.newpos.activity.billing;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.FragmentChoosePlanBinding;
import com.quarerio.pos.helper.HelperConnection;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.newpos.BaseFragmentViewModel;

public class BillingChoosePlanFragment extends BaseFragmentViewModel<FragmentChoosePlanBinding, BillingViewModel>{
    private static final String TAG = BillingChoosePlanFragment.class.getSimpleName();

    /**
     * Subscription length copied from the view model; 0 means no value has arrived yet, 1 selects
     * the one-month layout and any other value the one-year layout.
     */
    private int longSubscription = 0;
    /**
     * Billing type copied from the view model; startSubscribing goes past its progress dialog only
     * once both this and longSubscription are non-zero.
     */
    private int billingType = 0;
    /**
     * Latest text of etVoucher; an empty string sends startSubscribing down the no-voucher path.
     */
    private String voucher = "";
    /**
     * Mirror of the view model's voucher validity, with null read as false; it is read only when
     * the delayed step in startSubscribing fires.
     */
    private boolean voucherIsValid = false;

    public LinearLayout llOneYear;
    public LinearLayout llOneMonth;
    public  EditText etVoucher;

    public ProgressDialog progressDialog;

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupActionBarTitle(getString(R.string.label_billing));
        getViewModel().flagToChoosePlan.setValue(false);
        getViewModel().fromPaymentInstructonsPage.setValue(false);
        getViewModel().setTrialEndDate(getActivity());
        getViewModel().initPrice();
        init();
        setListener();
    }

    /**
     * Each call builds a provider scoped to the hosting activity, so it returns the one
     * BillingViewModel kept for that activity, shared with the other billing fragments.
     */
    @Override
    public BillingViewModel getViewModel() {
        return new ViewModelProvider(getBaseActivity(),
                ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication()))
                .get(BillingViewModel.class);
    }

    private void init() {
        llOneMonth = getViewDataBinding().llOneMonth;
        llOneYear = getViewDataBinding().llOneYear;
        etVoucher = getViewDataBinding().etVoucher;

        // Observers are bound to the view lifecycle, so they stop when the view is destroyed and
        // are attached again on the next onViewCreated.
        getViewModel().getBillingTypeUpgrade().observe(getViewLifecycleOwner(), type -> {
            if (type != null)
                billingType = type;
        });

        getViewModel().getLongSubscription().observe(getViewLifecycleOwner(), longSubscription -> {
            if (longSubscription != null) {
                this.longSubscription = longSubscription;
                // For example, 1 highlights llOneMonth, while 12 or any other non-null value
                // highlights llOneYear.
                if (longSubscription == 1) {
                    oneMonthSelected();
                } else {
                    oneYearSelected();
                }
            }
        });
        getViewModel().getVoucherIsValid().observe(getViewLifecycleOwner(), isValid -> {
            if (isValid != null) {
                this.voucherIsValid = isValid;
            } else {
                this.voucherIsValid = false;
            }
        });

        getViewModel().countPriceOneYearPerMonth.observe(getViewLifecycleOwner(), price -> countPriceOneYearPerMonth((int) price));
    }

    @NonNull
    public static Fragment newInstance() {
        return new BillingChoosePlanFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_choose_plan;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Converts the yearly price to a monthly one and posts the formatted text back to the view
     * model. The division is on ints and truncates before Math.round, so 1,200,000 and 1,200,011
     * both give 100,000.
     */
    private void countPriceOneYearPerMonth(int price) {
        int countPriceOneYearPerMonth = Math.round(price/12);
        String sPriceOneYearPerMonth = String.format(getResources().getString(R.string.x_price_per_month), HelperCurrency.format(this.getContext(), countPriceOneYearPerMonth));
        getViewModel().sPriceOneYearPerMonth.postValue(sPriceOneYearPerMonth);
    }

    public void oneMonthSelected() {
        setLayoutSelected(llOneMonth);
    }

    public void oneYearSelected() {
        setLayoutSelected(llOneYear);
    }

    /**
     * The layout passed in is marked selected and the other is cleared, so at most one plan
     * appears chosen.
     */
    private void setLayoutSelected(View view){
        llOneMonth.setSelected(view == getViewDataBinding().llOneMonth);
        llOneYear.setSelected(view == getViewDataBinding().llOneYear);
    }

    private void setListener() {
        etVoucher.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                voucher = s.toString();
                enterVoucherCode(voucher);

                getViewDataBinding().etVoucher.setBackgroundResource(R.drawable.shape_bordered_textbox);
                getViewDataBinding().tvIsNotValidVoucher.setVisibility(View.GONE);

            }
        });

        getViewDataBinding().btnStartSubscribing.setOnClickListener(view -> {
            // With no connection only the alert appears; no progress dialog is shown and no price
            // check starts.
            if (HelperConnection.isInternetAvailable(getActivity())) {
                startSubscribing();
            } else {
                needInternetConnectionDialog();
            }
        });
    }

    private void needInternetConnectionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.need_connection_billing).setTitle(R.string.not_connected);
        builder.setNegativeButton(R.string.label_kembali, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialogBuilder = builder.create();
        dialogBuilder.show();
    }

    private void startSubscribing() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Mohon tunggu sebentar...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        getViewModel().flagTransactionCanceled.setValue(false);

        // Both values come only from the observers in init; while either is still 0, none of the
        // steps below runs.
        if (billingType != 0 && longSubscription != 0) {

            if (!voucher.equals("")) {
                getViewModel().checkBillingPrice(billingType, longSubscription, 1, voucher);
                // Give the voucher check time to report its result before continuing
                new Handler().postDelayed(() -> {
                    // Uses whatever voucherIsValid holds when the timer fires. Both branches call
                    // checkBillingPrice again with the same arguments before dismissing the
                    // dialog.
                    if (voucherIsValid) {
                        getViewModel().checkBillingPrice(billingType, longSubscription, 1, voucher);
                        progressDialog.dismiss();

                        getViewDataBinding().etVoucher.setBackgroundResource(R.drawable.shape_bordered_textbox);
                        getViewDataBinding().tvIsNotValidVoucher.setVisibility(View.GONE);

                        getViewModel().choosePaymentMethod.call();
                    } else {
                        getViewModel().checkBillingPrice(billingType, longSubscription, 1, voucher);
                        progressDialog.dismiss();
                        // On the invalid path the screen stays put, showing the red border and
                        // message until the next edit of the voucher field.
                        getViewDataBinding().etVoucher.setBackgroundResource(R.drawable.shape_bordered_textbox_red);
                        getViewDataBinding().tvIsNotValidVoucher.setVisibility(View.VISIBLE);
                    }
                }, 2000);
            } else {
                // Without a voucher, the price is checked with an empty code after the same 2000
                // ms wait, and then the flow goes straight to payment method selection.
                new Handler().postDelayed(() -> {
                    getViewModel().checkBillingPrice(billingType, longSubscription, 1, "");
                    progressDialog.dismiss();

                    getViewModel().choosePaymentMethod.call();
                }, 2000);
            }
        }
    }

    private void enterVoucherCode(String voucherCode) {
        getViewModel().setVoucherCode(voucherCode);
    }
}
