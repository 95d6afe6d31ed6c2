/*
 * Full-screen dialog shown while a void's status is checked; its only action is a cancel button
 * that posts true to cancelCheckStatusVoidMddEDCProcess on HistoryTransactionViewModel. Both view
 * models come from the activity's ViewModelStore, so their state outlives the dialog and is shared
 * with the activity.
 */
package com.quarerio.pos.main.ui.transaction.integration_void;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.util.OnSafeClickListener;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.XDialogCheckStatusVoidIntegrationBinding;
import com.quarerio.pos.main.ui.BaseDialogFragmentViewModel;
import com.quarerio.pos.main.ui.transaction.historytransaction.HistoryTransactionViewModel;

public class CheckStatusVoidIntegrationDialogFragment extends BaseDialogFragmentViewModel<XDialogCheckStatusVoidIntegrationBinding, CheckStatusVoidIntegrationViewModel> {

    private HistoryTransactionViewModel historyTransactionViewModel;

    /**
     * Scoped to the activity, so the dialog gets the same instance as anything else in this
     * activity that asks for HistoryTransactionViewModel.
     */
    private void initExtraViewModel(){
        historyTransactionViewModel = new ViewModelProvider(requireActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication())).get(HistoryTransactionViewModel.class);
    }

    @NonNull
    public static CheckStatusVoidIntegrationDialogFragment newInstance() {
        Bundle args = new Bundle();
        CheckStatusVoidIntegrationDialogFragment fragment = new CheckStatusVoidIntegrationDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView can run before initExtraViewModel because the listener reads
        // historyTransactionViewModel only when the button is clicked.
        initView();
        initExtraViewModel();
    }

    @Override
    public CheckStatusVoidIntegrationViewModel getViewModel() {
        // Each call builds a new provider, but it returns the one instance kept in the activity's
        // store.
        return new ViewModelProvider(requireActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication())).get(CheckStatusVoidIntegrationViewModel.class);
    }

    private void initView(){
        getViewDataBinding().btnCancel.setOnClickListener(new OnSafeClickListener() {
            @Override
            public void performClick(View view) {
                // Whoever observes the flag decides how the check is cancelled; the dialog does
                // not dismiss itself here.
                historyTransactionViewModel.cancelCheckStatusVoidMddEDCProcess.postValue(true);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_dialog_check_status_void_integration;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }
}
