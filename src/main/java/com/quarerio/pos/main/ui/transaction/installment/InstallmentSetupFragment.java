/*
 * Collects an installment plan for a transaction: a down payment, the number of installments and
 * the period from two spinners, plus an editable amount and due date for each installment in a
 * list. Every calculation and the installment data live in InstallmentSetupViewModel, which
 * onCreate loads before the view exists. Edits to the down payment or the installment count
 * rebuild the plan and the list. A period change resets the due dates, and row edits from the
 * adapter update the grand total and warnings. Saving passes the warning visibilities and spinner
 * texts to the view model and navigates up on success.
 */
package com.quarerio.pos.main.ui.transaction.installment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.XFragmentInstallmentPaymentBinding;
import com.quarerio.pos.main.data.source.local.sharedpref.transaction.TransactionSharedPref;
import com.quarerio.pos.main.ui.BaseFragmentViewModel;
import com.quarerio.pos.newpos.adapter.recycler.AdapterInstallment;
import com.quarerio.pos.newpos.callback.CallbackInstallmentSetup;
import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.model.installments.ModelInstallments;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment displayed for the transaction installment feature.
 */
public class InstallmentSetupFragment extends BaseFragmentViewModel<XFragmentInstallmentPaymentBinding, InstallmentSetupViewModel>
        implements AdapterView.OnItemSelectedListener, TextWatcher, RecyclerListener, CallbackInstallmentSetup {

    /**
     * Screen name passed to trackScreen in onResume.
     */
    private static final String TAG = InstallmentSetupFragment.class.getSimpleName();

    /**
     * Adapter Installment for recycler view
     * @see AdapterInstallment
     * */
    public AdapterInstallment adapterInstallment;

    /**Position from spinner installment*/
    public int positionSpinner = 1;

    /**
     * <p> Set the list for the recycler view </p>
     * @param refresh if true, the due dates are reset and the list is set again
     * */
    private void setList(boolean refresh) {
        // The layout manager and fixed size are reapplied on each call, and the adapter is built
        // from the next non-null value of modelInstallments.
        getViewDataBinding().xContentListPayment.listInstallment
                .setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        getViewDataBinding().xContentListPayment.listInstallment.setHasFixedSize(true);
        // The observer is one-shot: it removes itself after the first non-null list. Each setList
        // call therefore builds one adapter, and repeated calls do not pile up observers.
        getViewModel().modelInstallments.observe(getViewLifecycleOwner(), new Observer<ArrayList<ModelInstallments>>() {
            @Override
            public void onChanged(@Nullable ArrayList<ModelInstallments> modelInstallments) {
                if (modelInstallments != null) {
                    // The first installment is left out, so the list needs at least one element;
                    // with five installments the adapter gets four rows. Copying into a new
                    // ArrayList keeps the adapter off the sublist view of the view model's list.
                    List<ModelInstallments> installmentsAfterFirst = modelInstallments.subList(1, modelInstallments.size());
                    adapterInstallment =
                            new AdapterInstallment(new ArrayList<>(installmentsAfterFirst),
                                    InstallmentSetupFragment.this, InstallmentSetupFragment.this, positionSpinner);

                    // Runs after the adapter is created, so the markup flag reaches the new
                    // instance before it is attached to the RecyclerView.
                    setMarkupCondition();
                    getViewDataBinding().xContentListPayment.listInstallment.setAdapter(adapterInstallment);

                    // With refresh set, due dates are recomputed for the current period, and
                    // setList(false) runs once more to show them. The nested call passes false, so
                    // it does not recurse again.
                    if (refresh) {
                        getViewModel().resetDueDate(positionSpinner);
                        if (adapterInstallment != null) {
                            setList(false);
                        }
                    }

                    getViewModel().modelInstallments.removeObserver(this);
                }
            }
        });

    }

    /**
     * Set the Markup Condition
     * @see InstallmentSetupViewModel
     * */
    private void setMarkupCondition() {
        // Only switches markup on, never off, and does nothing before an adapter exists.
        if (getViewModel().isMarkupAvailable()) {
            if (adapterInstallment != null) {
                adapterInstallment.isMarkupTransaction(true);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after each edit of the down payment field, so every keystroke recomputes the plan.
        resetInstallment();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public void initViews() {
        setupActionBarTitle("Pembayaran Cicilan");
        setHasOptionsMenu(true);
        setupActionBarUpEnable(true);

        // The field starts as the currency prefix followed by 0. The full text, prefix included,
        // is what resetInstallment later hands to the view model.
        getViewDataBinding().xContentTopInstallmentPayment.downPayment.setPrefix(TransactionSharedPref
                .getCurrency(getContext()));
        getViewDataBinding().xContentTopInstallmentPayment.downPayment.setText(TransactionSharedPref
                .getCurrency(getContext()) + "0");
        // Listeners are attached only after the down payment text is set, so that initial value
        // does not trigger resetInstallment.
        getViewDataBinding().xContentTopInstallmentPayment.totalInstallment.setOnItemSelectedListener(this);
        getViewDataBinding().xContentTopInstallmentPayment.downPayment.addTextChangedListener(this);
        getViewDataBinding().xContentTopInstallmentPayment.periodInstallment.setOnItemSelectedListener(this);
    }

    @Override
    public void notifyData(int position) {

    }

    @Override
    public void onChangeAmount(long amount, int position, EditText editText, TextWatcher textWatcher) {
        // Called by the adapter when a row's amount changes. It stores the amount, recomputes the
        // grand total, then refreshes the total text and the installment warning from the view
        // model's updated fields.
        getViewModel().onChangeAmount(position, amount);
        getViewModel().resetGrandTotalInstallment();
        getViewDataBinding().xContentBottomInstallment.grandTotalInstallment.setText(getViewModel().getFormattedTotalInstallment());
        showHideWarningInstallment(getViewModel().installmentWarningMessage, getViewModel().installmentWarningVisible);
    }

    @Override
    public void onChangeDate(String date, int position) {
        // notifyDataSetChanged redraws all rows. It relies on adapterInstallment already existing,
        // which holds when this callback comes from that adapter.
        getViewModel().onChangeDate(date, position);
        adapterInstallment.notifyDataSetChanged();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads the installment data into the view model before onViewCreated reads customerName
        // and the billed amount.
        getViewModel().setDataInstallment();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.x_menu_installment, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onItemClick(Object object) {

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Spinners are told apart by identity. The installment-count spinner rebuilds the whole
        // plan, and any other spinner is treated as the period spinner.
        if (parent == getViewDataBinding().xContentTopInstallmentPayment.totalInstallment) {
            resetInstallment();
        } else {
            // The chosen period is stored so later setList(true) rebuilds reset due dates with the
            // same period. Before the first adapter exists, only the view model is updated.
            positionSpinner = position;
            getViewModel().resetDueDate(position);
            if (adapterInstallment != null) {
                setList(false);
            }
        }

        // Both branches end by refreshing the grand total and the installment warning.
        getViewModel().resetGrandTotalInstallment();
        getViewDataBinding().xContentBottomInstallment.grandTotalInstallment.setText(getViewModel().getFormattedTotalInstallment());

        showHideWarningInstallment(getViewModel().installmentWarningMessage, getViewModel().installmentWarningVisible);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isSaved = false;

        switch (item.getItemId()) {
            case R.id.action_save:
                if (getBaseActivity().getCurrentFocus() != null) {
                    hideKeyboard();
                }

                // The save check reads the warning views' current visibility and the spinners'
                // displayed text, and the view model decides whether saving succeeds.
                isSaved = getViewModel().saveInstallments(getViewDataBinding().xContentBottomInstallment.warningDp.getVisibility(),
                        getViewDataBinding().xContentBottomInstallment.warningInstallment.getVisibility(),
                        getViewDataBinding().xContentTopInstallmentPayment.totalInstallment.getSelectedItem().toString(),
                        getViewDataBinding().xContentTopInstallmentPayment.periodInstallment.getSelectedItem().toString());

                // Navigates up only on success. The item is consumed either way, so a failed save
                // keeps the user on this screen.
                if (isSaved) {
                    navigateUp(this);
                }

                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem item = menu.findItem(R.id.action_save);

        // When isTab() is false, the save item shows its word without the icon.
        if (!isTab()) {
            item.setIcon(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        trackScreen(TAG);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters. The customer check reads data loaded in onCreate, and initViews attaches
        // listeners before setDataInstallmentToView selects the period spinner and builds the
        // first list.
        checkForDestination();
        initObserver();
        initViews();
        setDataInstallmentToView();

    }

    /**
     * Reset the Installment
     * */
    public void resetInstallment() {
        if (getViewModel().resetInstallment(getViewDataBinding().xContentTopInstallmentPayment.totalInstallment.getSelectedItem().toString(),
                getViewDataBinding().xContentTopInstallmentPayment.downPayment.getText().toString())) {
            // The warning, list and total update only when the view model returns true for the new
            // count and down payment; otherwise none of these views change here.
            showHideWarningDp(getViewModel().dpWarningMessage, getViewModel().dpWarningVisible);
            setList(true);
            getViewDataBinding().xContentBottomInstallment.grandTotalInstallment.setText(getViewModel().getFormattedTotalInstallment());
        }
    }

    /**Set the Data Installment to view*/
    public void setDataInstallmentToView() {
        getViewDataBinding().xContentTopInstallmentPayment.customerName.setText(getViewModel().customerName);
        getViewDataBinding().xContentTopInstallmentPayment.billedAmountText.setText(getViewModel().getFormattedBilledAmount());
        // The grand total first shows the billed amount, then is replaced by the total recomputed
        // after resetGrandTotalInstallment.
        getViewDataBinding().xContentBottomInstallment.grandTotalInstallment.setText(getViewModel().getFormattedBilledAmount());
        // Index 1 matches the default of positionSpinner, so the period used for due dates agrees
        // with the shown selection.
        getViewDataBinding().xContentTopInstallmentPayment.periodInstallment.setSelection(1);
        getViewModel().resetGrandTotalInstallment();
        getViewDataBinding().xContentBottomInstallment.grandTotalInstallment.setText(getViewModel().getFormattedTotalInstallment());

        showHideWarningInstallment(getViewModel().installmentWarningMessage, getViewModel().installmentWarningVisible);

        // Builds the first list with due dates reset for positionSpinner.
        setList(true);
    }

    /**
     * Show or Hide the warning down payment
     * @param message the warning message for down payment
     * @param visible represents visibility from the warning down payment
     * */
    public void showHideWarningDp(String message, int visible) {
        getViewDataBinding().xContentBottomInstallment.warningDp.setText(message);
        getViewDataBinding().xContentBottomInstallment.warningDp.setVisibility(visible);
    }

    /**
     * Show or Hide the warning installment, hidden while the down payment warning is visible
     *
     * @param message the warning message for installment
     * @param visibility represents visibility from the warning installment
     * */
    public void showHideWarningInstallment(String message, int visibility) {
        getViewDataBinding().xContentBottomInstallment.warningInstallment.setText(message);
        // The down payment warning wins: while it is visible, the installment warning stays hidden
        // whatever visibility the view model asked for. So showHideWarningDp must run first for
        // its state to count.
        getViewDataBinding().xContentBottomInstallment.warningInstallment.setVisibility((getViewDataBinding().xContentBottomInstallment.warningDp.getVisibility() == View.VISIBLE) ? View.GONE : visibility);
    }

    @Override
    public void showDialogError() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.x_fragment_installment_payment;
    }

    @Override
    public InstallmentSetupViewModel getViewModel() {
        // A provider is built on each call, but it is keyed to this fragment's ViewModelStore.
        // Every call therefore returns the same InstallmentSetupViewModel instance for the
        // fragment's lifetime.
        return new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(InstallmentSetupViewModel.class);
    }

    /**Navigates up when there is no customer name*/
    private void checkForDestination() {
        // TextUtils.isEmpty treats null and empty alike, so either one sends the user back.
        if (TextUtils.isEmpty(getViewModel().customerName)) {
            navigateUp(this);
        }
    }

    @Override
    public ArrayList<String> getResultBefore() {
        return null;
    }

    /**Initialize the observer*/
    public void initObserver() {
        // Shows a toast each time the view model emits this event while the view is alive.
        getViewModel().showToastPointCancled.observe(getViewLifecycleOwner(), v -> {
            Toast.makeText(getContext(), getResources().getString(R.string.cancle_point_redeem), Toast.LENGTH_SHORT).show();
        });
    }
}
