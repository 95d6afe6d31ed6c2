/*
 * Lets the cashier divide a bill across several payment rows and pay them one at a time. On view
 * creation it builds the rows through the view model's setDataPayment. It binds them to a
 * RecyclerView adapter whose callbacks send amount edits, removals, method changes and pay taps
 * back into the view model, then navigates to the method picker or the payment view. The view
 * model is scoped to this fragment, while TransactionViewModel is scoped to the activity. Back is
 * blocked once the split transaction exists; otherwise the split state on the transaction is reset
 * before leaving.
 */
package com.quarerio.pos.main.ui.split.payment;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.XFragmentSplitPaymentBinding;
import com.quarerio.pos.main.ui.BaseFragmentViewModel;
import com.quarerio.pos.main.ui.transaction.BaseTransactionViewModel;
import com.quarerio.pos.main.ui.transaction.TransactionViewModel;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.newpos.callback.CallbackSplitPayment;
import com.quarerio.pos.newpos.model.splitPayment.ModelSplitPayment;

import java.util.ArrayList;

import app.util.OnSafeClickListener;

public class SplitPaymentFragment extends BaseFragmentViewModel<XFragmentSplitPaymentBinding, SplitPaymentViewModel> {

    private static final String TAG = SplitPaymentFragment.class.getSimpleName();

    private AdapterSplitPayment adapterSplitPayment;
    /**
     * Activity-scoped and set in onCreate; used to post the custom payment label event before the
     * method picker opens.
     */
    private TransactionViewModel transactionViewModel;

    private void initExtraViewModel() {
        transactionViewModel = new ViewModelProvider(getBaseActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(TransactionViewModel.class);
    }

    private void onBackPressed() {
        // Once the split transaction exists, back leaves the user on this screen.
        if (getViewModel().isSplitTransactionCreated()) {
            return;
        }
        // Otherwise the split flag, selected position and rows are cleared, so the next visit
        // starts from an empty list and setDataPayment creates fresh rows.
        getViewModel().transaction.isSplitPayment = false;
        getViewModel().transaction.splitPaymentPosition = -1;
        getViewModel().modelSplitPayments.setValue(null);
        navigateUp(this);
    }

    private void setSplitPaymentList(@Nullable ArrayList<ModelSplitPayment> lists) {
        if (null == lists) return;
        if (null != adapterSplitPayment) adapterSplitPayment.setItems(lists);
        // Five matches MAX_SPLIT; at that many rows the add action is hidden.
        if (lists.size() >= 5) {
            getViewDataBinding().xViewSplitPayment.tvAddPaymentMethod.setVisibility(View.GONE);
        } else {
            getViewDataBinding().xViewSplitPayment.tvAddPaymentMethod.setVisibility(View.VISIBLE);
        }
    }

    private void setupSplitPaymentList() {
        // The adapter is created once and reused across view recreation, while the layout manager
        // and adapter are attached again to each new RecyclerView.
        if (null == adapterSplitPayment) {
            adapterSplitPayment = new AdapterSplitPayment(getContext(), getViewModel(), new CallbackSplitPayment() {
                @Override
                public void onChangeAmount(long amount, int position, EditText editTextAmount, TextWatcher textWatcher) {
                    // refreshSplitPaymentValue calls notifyItemChanged, which RecyclerView rejects
                    // during a layout pass, so edits arriving while it computes layout are
                    // dropped.
                    if (getViewDataBinding().xViewSplitPayment.xContentListSplitPayment.listSplitPayment.isComputingLayout()) {
                        return;
                    }
                    getViewModel().changeAmount(position, amount);   // change amount at position and re-split the rest
                    // isAutoMax, set by changeAmount, tells the refresh whether the edited row
                    // itself was clamped and must be redrawn.
                    refreshSplitPaymentValue(position, getViewModel().isAutoMax);

                }

                @Override
                public void onPaymentMethodClicked(View view, int position) {
                    // Stores the chosen row on the shared transaction before the method picker
                    // opens.
                    getViewModel().transaction.splitPaymentPosition = position;
                    transactionViewModel.eventShowCustomPayment.postValue(getResources().getString(R.string.custom_label));

                    Bundle bundle = new Bundle();
                    bundle.putBoolean("is_from_pay_order", false);
                    navigateToDestination(SplitPaymentFragment.this, R.id.action_split_payment_to_payment_method, bundle);
                }

                @Override
                public void onFocusAmount(int position, EditText editTextAmount) {

                }

                @Override
                public void onOperationClicked(View view, final int position) {
                    // Removal is refused when two or fewer rows remain; the list is then rebuilt
                    // through setDataPayment(true) and shown again.
                    getViewModel().removeSplitPayment(position);
                    getViewModel().setDataPayment(true);
                    setSplitPaymentList(getViewModel().modelSplitPayments.getValue());
                }

                @Override
                public void onPayClicked(View view, final int position) {
                    // positionPaymentProcess marks the row being paid; setDataPayment(true) later
                    // removes that row when rebuilding.
                    getViewModel().positionPaymentProcess = position;
                    getViewModel().transaction.splitPaymentPosition = position;
                    // Publishes the rows on the transaction before the payment view opens.
                    getViewModel().setDataToRepository();
                    navigateToDestination(SplitPaymentFragment.this, R.id.action_split_payment_to_payment_view);
                }
            });
        }
        getViewDataBinding().xViewSplitPayment.xContentListSplitPayment.listSplitPayment.setLayoutManager(new LinearLayoutManager(getContext()));
        getViewDataBinding().xViewSplitPayment.xContentListSplitPayment.listSplitPayment.setHasFixedSize(true);
        getViewDataBinding().xViewSplitPayment.xContentListSplitPayment.listSplitPayment.setAdapter(adapterSplitPayment);
    }

    private void setupUI() {
        setupActionBarUpEnable(!getViewModel().isSplitTransactionCreated());
        setupActionBarTitle(getString(R.string.text_split_payment));
        setHasOptionsMenu(true);
        setupSplitPaymentList();
        getViewDataBinding().xViewSplitPayment.tvAddPaymentMethod.setOnClickListener(new OnSafeClickListener() {
            @Override
            public void performClick(View v) {
                // With at least four rows and at least four recorded payments (MAX_SPLIT - 1), the
                // new row is filled with the remaining balance; otherwise it is appended without
                // re-splitting.
                if (getViewModel().modelSplitPayments.getValue().size() >= SplitPaymentViewModel.MAX_SPLIT - 1 && getViewModel().modelSplitPaymentsPaid.getValue().size() >= SplitPaymentViewModel.MAX_SPLIT - 1) {
                    getViewModel().addSplitPayment(true);
                } else {
                    getViewModel().addSplitPayment(false);
                }
                setSplitPaymentList(getViewModel().modelSplitPayments.getValue());
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initExtraViewModel();
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                SplitPaymentFragment.this.onBackPressed();
            }
        };
        // Registered with the fragment as lifecycle owner, so the callback is active only while
        // the fragment is started and is removed when it is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow goes through the same guard as the system back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        trackScreen(TAG);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupUI();
        initObservers();
        // Rebuilds the rows from the order's recorded payments before they are shown.
        getViewModel().setDataPayment(false);
        // When there are five rows, four recorded payments and a balance still owed, the fifth row
        // (index 4) is set to exactly that balance.
        if (getViewModel().modelSplitPayments.getValue().size() >= SplitPaymentViewModel.MAX_SPLIT && getViewModel().modelSplitPaymentsPaid.getValue().size() >= SplitPaymentViewModel.MAX_SPLIT - 1 && getViewModel().transaction.splitPaymentBalance > 0) {
            getViewModel().modelSplitPayments.getValue().get(SplitPaymentViewModel.MAX_SPLIT - 1).setAmount(getViewModel().transaction.splitPaymentBalance);
        }
        setSplitPaymentList(getViewModel().modelSplitPayments.getValue());

    }

    /**
     * Redraws rows after an amount edit. Unclamped, the edited row keeps what the user typed and
     * only later rows are refreshed; clamped, it is refreshed too. Editing row 1 unclamped
     * refreshes rows 2 onward. Rows scrolled off screen have no holder and are skipped.
     */
    public void refreshSplitPaymentValue(int position, boolean isAutoMax) {
        if (null == adapterSplitPayment) return;

        if (!isAutoMax) position++;
        RecyclerView recyclerView = getViewDataBinding().xViewSplitPayment.xContentListSplitPayment.listSplitPayment;
        for (int i = position; i < adapterSplitPayment.getItems().size(); i++) {
            AdapterSplitPayment.SplitPaymentItem holder = (AdapterSplitPayment.SplitPaymentItem) recyclerView.findViewHolderForAdapterPosition(i);
            if (null == holder) continue;
            // Shows the net amount, amount minus change, and enables Pay only when it is positive.
            double remaining = adapterSplitPayment.getItems().get(i).getAmount() - adapterSplitPayment.getItems().get(i).getChange();
            holder.etAmount.setText(HelperCurrency.format(getContext(), remaining));
            holder.tvPay.setEnabled(remaining > 0);
            adapterSplitPayment.notifyItemChanged(i);
        }
    }

    @Override
    public SplitPaymentViewModel getViewModel() {
        // A new provider on each call still returns the same fragment-scoped instance from the
        // fragment's ViewModelStore.
        return new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(SplitPaymentViewModel.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_fragment_split_payment;
    }


    private void initObservers() {
        // Observed with the view lifecycle so updates stop when the view is destroyed; null values
        // are ignored.
        getViewModel().getFormattedBilledAmount().observe(getViewLifecycleOwner(), billedAmount -> {
            if (billedAmount == null) return;
            setBilledAmount(billedAmount);
        });
    }

    private void setBilledAmount(@NonNull String billedAmount) {
        getViewDataBinding().xViewSplitPayment.tvTotal.setText(billedAmount);
    }
}
