/*
 * Drives the table split/merge screen. The layout's save button opens a confirmation dialog
 * inflated from x_dialog_view_transfer_table, and that dialog's own save button only shows a
 * "Save" toast. The view model is resolved through ViewModelProvider with the Android application
 * factory, scoped to this fragment.
 */
package com.quarerio.pos.main.ui.transaction.table;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.XFragmentTransactionTableSplitMergeBinding;
import com.quarerio.pos.main.ui.BaseFragmentViewModel;

import app.util.OnSafeClickListener;

public class TableSplitMergeFragment extends BaseFragmentViewModel<XFragmentTransactionTableSplitMergeBinding, TableSplitMergeViewModel> {

    private static final String TAG = TableSplitMergeFragment.class.getSimpleName();

    /**
     * A new builder replaces this field on every showDialogConfirm call, so it holds only the most
     * recent dialog.
     */
    private AlertDialog.Builder dialog;

    private void showDialogConfirm() {
        dialog = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getLayoutInflater();
        // The parent is null because AlertDialog attaches the view itself through setView.
        View dialogView = inflater.inflate(com.quarerio.pos.R.layout.x_dialog_view_transfer_table, null);
        dialog.setView(dialogView);
        dialog.setCancelable(true);
        // This looks up the save button inside the inflated dialog view, not the one in the
        // fragment's binding.
        final Button btnRequest = (Button) dialogView.findViewById(com.quarerio.pos.R.id.save);
        btnRequest.setOnClickListener(new OnSafeClickListener() {
            @Override
            public void performClick(View v) {
                Toast.makeText(getActivity(), "Save", Toast.LENGTH_SHORT).show();
            }
        });
        // show() on the builder creates and displays a fresh AlertDialog, so repeated taps can
        // stack dialogs.
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This reports the screen under the class's simple name each time the fragment resumes.
        trackScreen(TAG);
    }


    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The binding is used here, after super.onViewCreated, because it must already exist when
        // the listener is attached.
        getViewDataBinding().save.setOnClickListener(new OnSafeClickListener() {
            @Override
            public void performClick(View v) {
                showDialogConfirm();
            }
        });
    }

    @Override
    public TableSplitMergeViewModel getViewModel() {
        // ViewModelProvider keeps instances in this fragment's store, so repeated calls return the
        // same TableSplitMergeViewModel and do not build a new one.
        return new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication()))
                .get(TableSplitMergeViewModel.class);
    }

    @NonNull
    public static Fragment newInstance() {
        return new TableSplitMergeFragment();
    }

    @Override
    public int getLayoutId() {
        return com.quarerio.pos.R.layout.x_fragment_transaction_table_split_merge;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

}
