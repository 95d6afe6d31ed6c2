/*
 * Shows the customer detail layout, backed by a CustomerDetailViewModel scoped to this fragment.
 * The lifecycle overrides only defer to the base class, apart from logging the screen on resume.
 * An observer field accepts a list of strings and passes any non-null list to displayDummyData.
 */
package com.quarerio.pos.main.ui.transaction.customer;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.XFragmentTransactionCustomerDetailBinding;
import com.quarerio.pos.main.ui.BaseFragmentViewModel;

import java.util.List;

public class CustomerDetailFragment extends BaseFragmentViewModel<XFragmentTransactionCustomerDetailBinding, CustomerDetailViewModel> {
    private static final String TAG = CustomerFragment.class.getSimpleName();

    @Override
    public void onResume() {
        super.onResume();
        // Logs the screen view on every resume, not only on first display.
        trackScreen(TAG);
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_fragment_transaction_customer_detail;
    }

    @Override
    public CustomerDetailViewModel getViewModel() {
        // Keyed on this fragment, not the activity, so each new fragment instance gets its own
        // view model.
        return new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity()
                .getApplication())).get(CustomerDetailViewModel.class);
    }

    @NonNull
    public static Fragment newInstance() {
        return new CustomerDetailFragment();
    }

    private final Observer<List<String>> getCustomers;

    {
        // Built in an instance initializer so the observer exists before any lifecycle method
        // runs; a null list is ignored.
        getCustomers = customers -> {
            if (customers != null) {
                displayDummyData(customers);
            }
        };
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void displayDummyData(List<String> customers) {

    }

}
