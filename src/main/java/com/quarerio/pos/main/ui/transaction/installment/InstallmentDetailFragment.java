/*
 * Shows one order's installments: unpaid ones in a checkable list and paid ones in a history list,
 * both filled from InstallmentDetailViewModel LiveData. onViewCreated loads the shared
 * transaction, passes the order id to the view model, gets the activity-wide TransactionViewModel,
 * builds the views and then attaches the observers. That order matters because the observers write
 * into adapters that initViews creates. Row checks go through onChecked to the view model. The pay
 * event bundles the chosen installments, the order and its sales type, marks the transaction as an
 * installment request and navigates to payment.
 */
package com.quarerio.pos.main.ui.transaction.installment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.XFragmentInstallmentDetailBinding;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.main.data.model.Transaction;
import com.quarerio.pos.main.data.repository.DataRepository;
import com.quarerio.pos.main.ui.BaseFragmentViewModel;
import com.quarerio.pos.main.ui.transaction.TransactionViewModel;
import com.quarerio.pos.newpos.callback.CallbackCheckInstallment;
import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.data.model.SalesType;

import java.util.ArrayList;

import com.google.gson.Gson;

public class InstallmentDetailFragment extends BaseFragmentViewModel<XFragmentInstallmentDetailBinding,
        InstallmentDetailViewModel> implements RecyclerListener, CallbackCheckInstallment {

    private static final String TAG = InstallmentDetailFragment.class.getSimpleName();

    private AdapterHistoryInstallment adapterHistoryInstallment;
    private AdapterListInstallments adapterListInstallments;
    private TransactionViewModel transactionViewModel;
    /**
     * Shared transaction from the repository; the pay observer sets its isRequestInstallment flag
     * before navigating.
     */
    private Transaction transaction;

    private void initExtraViewModel() {
        // Scoped to the activity, so fragments in the same activity get the same
        // TransactionViewModel instance.
        transactionViewModel = new ViewModelProvider(getBaseActivity(),ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication()))
                .get(TransactionViewModel.class);
    }

    private void initObservers() {
        // Redraws all unpaid rows in place, from position 0 to the current count, without
        // replacing the list. Errors are only printed.
        getViewModel().getRefreshRecyclerViewAction().observe(getViewLifecycleOwner(), unused -> {
            try {
                adapterListInstallments.notifyItemRangeChanged(0, adapterListInstallments.getItemCount());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        getViewModel().getPaidInstallments().observe(getViewLifecycleOwner(), modelInstallments -> {
            // A null value is ignored, so the history list keeps what it last showed.
            if (modelInstallments != null){
                adapterHistoryInstallment.setItems(modelInstallments);
            }
        });

        getViewModel().getUnpaidInstallments().observe(getViewLifecycleOwner(), modelInstallments -> {
            if (modelInstallments != null){
                adapterListInstallments.setItems(modelInstallments);
            }
        });

        getViewModel().getGoToPayOrderAction().observe(getViewLifecycleOwner(), unused -> {
            Bundle bundle = new Bundle();
            // The payment destination reads these keys: "data" holds the installments chosen to
            // pay and "data_order" holds the order.
            bundle.putSerializable("data", getViewModel().getWantToPay().getValue());
            bundle.putSerializable("data_order", getViewModel().getOrder().getValue());

            // The sales type is parsed from the order's JSON with Gson, and it is added only when
            // the order exists and that JSON is non-empty.
            if ((getViewModel().getOrder().getValue() != null) && (!TextUtils.isEmpty(getViewModel().getOrder().getValue().getSalesTypeJson())))
                bundle.putSerializable("sales_type",new Gson().fromJson(getViewModel().getOrder().getValue().getSalesTypeJson(), SalesType.class));

            // Both this bundle flag and the transaction flag on the next line are set before
            // navigating, so the payment flow can see the request from either source.
            bundle.putBoolean("payment_installment", true);
            transaction.isRequestInstallment = true;
            navigateToDestination(this, R.id.action_installment_detail_to_graph_payment, bundle);
        });
    }

    private void initViews() {
        setupActionBarUpEnable(true);
        setupActionBarTitle(getString(R.string.text_detail_installment));
        setHasOptionsMenu(true);
        // The home option menu is turned off only for the non-tablet layout.
        if (!isTab())
            transactionViewModel.isHomeOptionMenu(false);
        //Unpaid Installment
        getViewDataBinding().xContentDetailRightInstallment.listInstallment.setLayoutManager(new LinearLayoutManager(getContext()));
        // The fragment serves both as the row listener and as the check callback.
        adapterListInstallments = new AdapterListInstallments(new ArrayList<>(), this, this);
        getViewDataBinding().xContentDetailRightInstallment.listInstallment.setAdapter(adapterListInstallments);
        //Paid Installment
        getViewDataBinding().xContentDetailLeftInstallment.listHistory.setLayoutManager(new LinearLayoutManager(getContext()));
        adapterHistoryInstallment = new AdapterHistoryInstallment(new ArrayList<>(), this);
        getViewDataBinding().xContentDetailLeftInstallment.listHistory.setAdapter(adapterHistoryInstallment);

        // Enabled from the start and registered with the view lifecycle owner, so it is removed
        // when the view is destroyed.
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                onBackPressed();
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(),onBackPressedCallback);
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_fragment_installment_detail;
    }

    /**
     * The RecyclerListener callbacks here do nothing, and getResultBefore returns null.
     */
    @Override
    public void onItemClick(Object object) {

    }

    @Override
    public void notifyData(int position) {

    }

    @Override
    public void showDialogError() {

    }

    @Override
    public ArrayList<String> getResultBefore() {
        return null;
    }

    @Override
    public void onChecked(int position, boolean flag) {
        HelperLog.d("[InstallmentDetailFragment] [flag] = " + flag);
        // Forwards the row position and new checked state so the view model can update which
        // installments are selected.
        getViewModel().onChecked(position,flag);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        transaction = DataRepository.getInstance(getContext()).getTransactionRepository().getTransaction(false);
        // order_id falls back to 0 when it is missing; with no arguments at all, setData is never
        // called.
        if (getArguments() != null) {
            getViewModel().setData(requireArguments().getInt("order_id", 0));
        }
        initExtraViewModel();
        initViews();
        initObservers();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public InstallmentDetailViewModel getViewModel() {
        // A new provider is built on each call, but ViewModelProvider returns the same
        // fragment-scoped instance from the store, so repeated calls share state.
        return new ViewModelProvider(this,ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication()))
                .get(InstallmentDetailViewModel.class);
    }

    /**
     * Back and Up both finish the whole activity rather than popping the navigation back stack.
     */
    private void onBackPressed(){
        requireActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        trackScreen(TAG);
    }
}
