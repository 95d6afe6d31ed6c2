/*
 * Shows payment instructions for a billing invoice and lets the user expand or collapse each group
 * of steps. On view creation it sets a flag on the shared BillingViewModel, then observes the
 * invoice response held in that model. Each non-null invoice is saved through HelperSetting and
 * copied into the model's display fields. Its payment method then picks which instruction group to
 * show and which toggle handlers to wire. The view model is scoped to the host activity, so the
 * invoice and flag live in the same instance any other fragment of that activity gets for this
 * class.
 */
package com.quarerio.pos.newpos.activity.billing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.FragmentPaymentIntructionsBinding;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.BaseFragmentViewModel;
import com.quarerio.pos.newpos.activity.MainActivity2;
import com.quarerio.pos.newpos.model.billing.invoice.ResponseBillingInvoice;

import com.google.gson.Gson;

/**
 * The generic arguments tie the base class to this screen's binding type and to BillingViewModel,
 * which getViewModel supplies.
 */
public class BillingPaymentIntructionFragment extends BaseFragmentViewModel<FragmentPaymentIntructionsBinding, BillingViewModel> {
    private static final String TAG = BillingPaymentIntructionFragment.class.getSimpleName();
    /**
     * Used only to turn the invoice into JSON for the debug log.
     */
    private Gson gson = new Gson();

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupActionBarTitle(getString(R.string.label_billing_payment_intruction));

        // The flag is written to the activity-scoped model rather than to the fragment, so it
        // persists there after this view is gone.
        getViewModel().fromPaymentInstructonsPage.setValue(true);

        // Observers are bound to the view lifecycle owner, so they stop when the view is destroyed
        // and are registered again for each new view.
        setListener();
    }

    @Override
    public BillingViewModel getViewModel() {
        // A new provider is built on every call, but it reads the activity's store, so every call
        // returns the same model instance for as long as the activity lives.
        return new ViewModelProvider(
                getBaseActivity(),
                ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())
        ).get(BillingViewModel.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_payment_intructions;
    }

    @NonNull
    public static Fragment newInstance() {
        // Takes no arguments; everything the screen shows arrives through the shared view model.
        return new BillingPaymentIntructionFragment();
    }

    private void setListener() {
        // LiveData hands an active observer its latest value, so an invoice loaded before this
        // fragment appeared is still processed here.
        getViewModel().getResponseBillingInvoice().observe(getViewLifecycleOwner(), (ResponseBillingInvoice data) -> {
            if (data != null) {
                HelperLog.d("billingInvoice : " + gson.toJson(data));
                // Stores the order flag, id and status in settings, so they remain available
                // outside this screen and the view model.
                HelperSetting.setCheckOrderBilling(getActivity(), true);
                HelperSetting.setIdOrderBilling(getActivity(), data.getData().getId());
                HelperSetting.setStatusOrderBilling(getActivity(), data.getData().getStatus());

                getViewModel().setPaymentMethodSelected(data.getData().getPaymentMethod());
                getViewModel().setAmount(data.getData().getAmount());
                getViewModel().setPaymentCode(data.getData().getVirtualAccount());
                // Receives the due time together with the current time, captured when the invoice
                // is delivered rather than when the view was created.
                getViewModel().setTimeAhead(data.getData().getDueAt(), HelperDate.currentDateTime());

                // The due time is parsed and reformatted as full weekday name, two-digit day, full
                // month name, four-digit year and 24-hour time with seconds.
                String indDate = HelperDate.formatString(HelperDate.parseString(data.getData().getDueAt()),
                        "EEEE dd MMMM yyyy HH:mm:ss");
                // The Indonesian prefix means "please pay before", so the result reads as a
                // payment deadline sentence.
                getViewModel().setDueAt(("Segera lakukan pembayaran sebelum " + indDate));

                // Methods are matched ignoring case. Any other method leaves both groups at their
                // layout-defined visibility and registers no toggle handlers.
                if (data.getData().getPaymentMethod().equalsIgnoreCase("bca-va")) {
                    showBCAInstructions();
                    expandableBCA();
                } else if (data.getData().getPaymentMethod().equalsIgnoreCase("va-permata")) {
                    showOtherBankInstructions();
                    expandableOtherBank();
                }
            } else {
                HelperLog.d("billingInvoice is null");
            }
        });
    }

    private void showBCAInstructions() {
        // Each show method sets both groups, so a later invoice with the other method fully swaps
        // the visible group.
        getViewDataBinding().llBcaInstructions.setVisibility(View.VISIBLE);
        getViewDataBinding().llOtherBankInstructions.setVisibility(View.GONE);
    }

    private void showOtherBankInstructions() {
        getViewDataBinding().llBcaInstructions.setVisibility(View.GONE);
        getViewDataBinding().llOtherBankInstructions.setVisibility(View.VISIBLE);
    }

    /**
     * setOnClickListener replaces any earlier listener, so repeated invoices do not stack
     * duplicate handlers on the BCA arrows.
     */
    private void expandableBCA() {
        expandableViewATMBCA();
        expandableViewMBCA();
        expandableViewKlikBCA();
        expandableViewBankBCA();
    }

    private void expandableViewATMBCA() {
        // The down arrow expands and the up arrow collapses. Each handler hides the arrow that was
        // tapped and shows its opposite, so only one of the pair is visible once either is used.
        getViewDataBinding().ivArrowDownAtmBca.setOnClickListener(v -> {
            getViewDataBinding().ivArrowDownAtmBca.setVisibility(View.GONE);
            getViewDataBinding().ivArrowUpAtmBca.setVisibility(View.VISIBLE);
            getViewDataBinding().llAtmBcaInstructions.setVisibility(View.VISIBLE);
        });

        // Collapsing restores the down arrow so the section can be reopened. The starting state of
        // each pair comes from the layout.
        getViewDataBinding().ivArrowUpAtmBca.setOnClickListener(v -> {
            getViewDataBinding().ivArrowUpAtmBca.setVisibility(View.GONE);
            getViewDataBinding().ivArrowDownAtmBca.setVisibility(View.VISIBLE);
            getViewDataBinding().llAtmBcaInstructions.setVisibility(View.GONE);
        });
    }

    /**
     * Same toggle pattern as the ATM section, applied to the mobile-banking instruction block.
     */
    private void expandableViewMBCA() {
        getViewDataBinding().ivArrowDownMBca.setOnClickListener(v -> {
            getViewDataBinding().ivArrowDownMBca.setVisibility(View.GONE);
            getViewDataBinding().ivArrowUpMBca.setVisibility(View.VISIBLE);
            getViewDataBinding().llMBcaInstructions.setVisibility(View.VISIBLE);
        });

        getViewDataBinding().ivArrowUpMBca.setOnClickListener(v -> {
            getViewDataBinding().ivArrowUpMBca.setVisibility(View.GONE);
            getViewDataBinding().ivArrowDownMBca.setVisibility(View.VISIBLE);
            getViewDataBinding().llMBcaInstructions.setVisibility(View.GONE);
        });
    }

    private void expandableViewKlikBCA() {
        getViewDataBinding().ivArrowDownKlikBca.setOnClickListener(v -> {
            getViewDataBinding().ivArrowDownKlikBca.setVisibility(View.GONE);
            getViewDataBinding().ivArrowUpKlikBca.setVisibility(View.VISIBLE);
            getViewDataBinding().llKlikBcaInstructions.setVisibility(View.VISIBLE);
        });

        getViewDataBinding().ivArrowUpKlikBca.setOnClickListener(v -> {
            getViewDataBinding().ivArrowUpKlikBca.setVisibility(View.GONE);
            getViewDataBinding().ivArrowDownKlikBca.setVisibility(View.VISIBLE);
            getViewDataBinding().llKlikBcaInstructions.setVisibility(View.GONE);
        });
    }

    /**
     * The fourth and last BCA section uses the same arrow pair and instruction block arrangement.
     */
    private void expandableViewBankBCA() {
        getViewDataBinding().ivArrowDownBankBca.setOnClickListener(v -> {
            getViewDataBinding().ivArrowDownBankBca.setVisibility(View.GONE);
            getViewDataBinding().ivArrowUpBankBca.setVisibility(View.VISIBLE);
            getViewDataBinding().llBankBcaInstructions.setVisibility(View.VISIBLE);
        });

        getViewDataBinding().ivArrowUpBankBca.setOnClickListener(v -> {
            getViewDataBinding().ivArrowUpBankBca.setVisibility(View.GONE);
            getViewDataBinding().ivArrowDownBankBca.setVisibility(View.VISIBLE);
            getViewDataBinding().llBankBcaInstructions.setVisibility(View.GONE);
        });
    }

    /**
     * Wires the four non-BCA sections with the same replaceable listeners; they live inside the
     * group that showOtherBankInstructions makes visible.
     */
    private void expandableOtherBank() {
        expandableViewPermataBank();
        expandableViewATMPrima();
        expandableViewATMBersama();
        expandableViewAlto();
    }

    /**
     * The down arrow opens the Permata steps and the up arrow closes them. Both arrows keep their
     * listeners until the next invoice rewires them.
     */
    private void expandableViewPermataBank() {
        getViewDataBinding().ivArrowDownPermataBank.setOnClickListener(v -> {
            getViewDataBinding().ivArrowDownPermataBank.setVisibility(View.GONE);
            getViewDataBinding().ivArrowUpPermataBank.setVisibility(View.VISIBLE);
            getViewDataBinding().llPermataBankInstructions.setVisibility(View.VISIBLE);
        });

        getViewDataBinding().ivArrowUpPermataBank.setOnClickListener(v -> {
            getViewDataBinding().ivArrowUpPermataBank.setVisibility(View.GONE);
            getViewDataBinding().ivArrowDownPermataBank.setVisibility(View.VISIBLE);
            getViewDataBinding().llPermataBankInstructions.setVisibility(View.GONE);
        });
    }

    private void expandableViewATMPrima() {
        getViewDataBinding().ivArrowDownAtmPrima.setOnClickListener(v -> {
            getViewDataBinding().ivArrowDownAtmPrima.setVisibility(View.GONE);
            getViewDataBinding().ivArrowUpAtmPrima.setVisibility(View.VISIBLE);
            getViewDataBinding().llAtmPrimaInstructions.setVisibility(View.VISIBLE);
        });

        getViewDataBinding().ivArrowUpAtmPrima.setOnClickListener(v -> {
            getViewDataBinding().ivArrowUpAtmPrima.setVisibility(View.GONE);
            getViewDataBinding().ivArrowDownAtmPrima.setVisibility(View.VISIBLE);
            getViewDataBinding().llAtmPrimaInstructions.setVisibility(View.GONE);
        });
    }

    private void expandableViewATMBersama() {
        getViewDataBinding().ivArrowDownAtmBersama.setOnClickListener(v -> {
            getViewDataBinding().ivArrowDownAtmBersama.setVisibility(View.GONE);
            getViewDataBinding().ivArrowUpAtmBersama.setVisibility(View.VISIBLE);
            getViewDataBinding().llAtmBersamaInstructions.setVisibility(View.VISIBLE);
        });

        getViewDataBinding().ivArrowUpAtmBersama.setOnClickListener(v -> {
            getViewDataBinding().ivArrowUpAtmBersama.setVisibility(View.GONE);
            getViewDataBinding().ivArrowDownAtmBersama.setVisibility(View.VISIBLE);
            getViewDataBinding().llAtmBersamaInstructions.setVisibility(View.GONE);
        });
    }

    /**
     * The last section follows the same pattern, so expanding it leaves the other sections' states
     * unchanged.
     */
    private void expandableViewAlto() {
        getViewDataBinding().ivArrowDownAlto.setOnClickListener(v -> {
            getViewDataBinding().ivArrowDownAlto.setVisibility(View.GONE);
            getViewDataBinding().ivArrowUpAlto.setVisibility(View.VISIBLE);
            getViewDataBinding().llAltoInstructions.setVisibility(View.VISIBLE);
        });

        getViewDataBinding().ivArrowUpAlto.setOnClickListener(v -> {
            getViewDataBinding().ivArrowUpAlto.setVisibility(View.GONE);
            getViewDataBinding().ivArrowDownAlto.setVisibility(View.VISIBLE);
            getViewDataBinding().llAltoInstructions.setVisibility(View.GONE);
        });
    }

    private void redirectToHome() {
        // Launches MainActivity2 with a plain intent and no flags, so the current activity stays
        // on the back stack.
        startActivity(new Intent(getActivity(), MainActivity2.class));
    }
}
