/*
 * Shows a dialog that uploads pending orders before opening the report screen. It reacts to three
 * events on an activity-scoped ReportDialogViewModel. The upload-started event shows a loader. The
 * upload-complete event calls the shared TransactionViewModel and then requests the report page.
 * The open-report event either launches ReportActivity or dismisses the dialog. initExtraViewModel
 * must run before initObserver, because the complete-event observer uses transactionViewModel.
 */
package com.quarerio.pos.main.ui.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.XDialogReportSuccessBinding;
import com.quarerio.pos.main.ui.BaseDialogFragmentViewModel;
import com.quarerio.pos.main.ui.transaction.TransactionViewModel;
import com.quarerio.pos.newpos.report.ReportActivity;

public class ReportDialogFragment extends BaseDialogFragmentViewModel<XDialogReportSuccessBinding, ReportDialogViewModel> {

    private TransactionViewModel transactionViewModel;

    public static ReportDialogFragment newInstance() {
        Bundle args = new Bundle();

        ReportDialogFragment fragment = new ReportDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initExtraViewModel();
        initObserver();
    }

    /**
     * Each call builds a new provider but returns the same instance from the activity's store, so
     * this dialog and the rest of that activity share one view model and its events.
     */
    @Override
    public ReportDialogViewModel getViewModel() {
        return new ViewModelProvider(getBaseActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(ReportDialogViewModel.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_dialog_report_success;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    private void initObserver(){
        // A false value hides the loader, and the reset in the open-report observer relies on that
        // to close it.
        getViewModel().onUploadOrderEvent.observe(getViewLifecycleOwner(), event -> {
            if(event == null) return;
            if (event) showLoaderDialog("Membuka laporan");
            else hideLoaderDialog();
        });

        getViewModel().onUploadOrderCompleteEvent.observe(getViewLifecycleOwner(), event -> {
            if(event == null) return;
            if (event) {
                transactionViewModel.getRemainingUploadTransaction();
                getViewModel().isOpenReportPage.postValue(true);
            }
        });

        getViewModel().isOpenReportPage.observe(getViewLifecycleOwner(), event -> {
            if(event == null) return;
            if(event) {
                // The view model outlives this dialog, so both upload events are set back to false
                // before leaving; that way a later dialog does not start from a true value.
                getViewModel().onUploadOrderCompleteEvent.postValue(false);
                getViewModel().onUploadOrderEvent.postValue(false);
                requireActivity().runOnUiThread(this::goToReport);
            }else{
                dismiss();
            }
        });

    }

    private void initExtraViewModel(){
        transactionViewModel = new ViewModelProvider(getBaseActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(TransactionViewModel.class);
    }

    private void goToReport() {
        // The activity is started while the fragment is still attached, and only then is the
        // dialog dismissed.
        startActivity(new Intent(getContext(), ReportActivity.class));
        dismiss();
    }
}
