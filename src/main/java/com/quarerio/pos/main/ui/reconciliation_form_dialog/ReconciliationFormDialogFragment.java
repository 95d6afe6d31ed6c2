/*
 * Hosts the reconciliation form as a non-cancelable dialog. newInstance stores the listener and
 * item list in fields. onViewCreated builds the adapter, loads a copy of the list, computes the
 * starting total and wires the close and save buttons. The copy is a new list holding the same
 * item objects, so amounts edited in rows also change the caller's items. The caller reads the
 * edited items back through getFormListItems and decides through Listener what closing and saving
 * do.
 */
package com.quarerio.pos.main.ui.reconciliation_form_dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.XDialogReconciliationFormBinding;
import com.quarerio.pos.main.ui.BaseDialogFragmentViewModel;
import com.quarerio.pos.newpos.data.model.ReconciliationFormItem;

import java.util.ArrayList;
import java.util.List;

public class ReconciliationFormDialogFragment extends BaseDialogFragmentViewModel <
        XDialogReconciliationFormBinding,
        ReconciliationFormViewModel
        > {
    
    private static final String TAG = ReconciliationFormDialogFragment.class.getSimpleName();
    
    private Listener mListener;
    private List<ReconciliationFormItem> reconciliationFormItems;
    private ReconciliationFormAdapter reconciliationFormAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.x_dialog_reconciliation_form;
    }

    @Override
    public boolean isFullScreen() {
        // Full screen only where the is_phone resource flag is true.
        return requireActivity().getResources().getBoolean(R.bool.is_phone);
    }

    @Override
    public void onViewCreated(
            @NonNull final View view,
            @Nullable final Bundle savedInstanceState
    ) {
        super.onViewCreated(view, savedInstanceState);
        // A dialog the framework recreated has no items or listener, so it closes.
        if (reconciliationFormItems == null) {
            dismiss();
            return;
        }
        setupUI();
        initObserver();
    }

    @Override
    public ReconciliationFormViewModel getViewModel() {
        // Returns null while detached. Otherwise ViewModelProvider returns the same instance
        // scoped to this fragment on each call, so the adapter and this fragment share one view
        // model.
        if (getActivity() == null) {
            return null;
        }
        
        return new ViewModelProvider(
                this,
                ViewModelProvider.AndroidViewModelFactory
                        .getInstance(getActivity().getApplication())
                )
                .get(ReconciliationFormViewModel.class);
    }

    private void initObserver() {

    }

    private void setupUI() {
        setupAdapter();
        setTotalAmount();
        initListenerAction();
    }

    private void setTotalAmount() {
        // calculateTotalTips sums each item's amount from the fragment's own list into
        // totalAmountTips.
        getViewModel().calculateTotalTips(this.reconciliationFormItems);
    }

    private void initListenerAction() {
        // Both buttons do nothing without a listener, and neither dismisses the dialog itself.
        getViewDataBinding().ivClose.setOnClickListener(view -> {
            if (mListener == null) {
                return;
            }
            mListener.onCloseForm();
        });

        getViewDataBinding().ctvSave.setOnClickListener(view -> {
            if (mListener == null) {
                return;
            }
            mListener.onSave();
        });
    }

    private void setupAdapter() {
        // Created once and reused if the view is rebuilt, so its enteredItems set carries over.
        if (reconciliationFormAdapter == null) {
            reconciliationFormAdapter = ReconciliationFormAdapter.newAdapter(getViewModel());
        }
        getViewDataBinding().rvReconciliationForm.setLayoutManager(
                new LinearLayoutManager(this.getContext())
        );
        
        getViewDataBinding().rvReconciliationForm.setAdapter(reconciliationFormAdapter);
        setReconciliationList(reconciliationFormItems);
    }

    @Nullable
    public List<ReconciliationFormItem> getFormListItems() {
        // Null until the view has been set up; otherwise it is the adapter's list, whose items the
        // rows edit in place.
        if (reconciliationFormAdapter == null) {
            return null;
        }
        return reconciliationFormAdapter.getItems();
    }

    public void setListItems(@NonNull List<ReconciliationFormItem> reconciliationFormItems) {
        this.reconciliationFormItems = reconciliationFormItems;
    }

    private void setReconciliationList(@NonNull List<ReconciliationFormItem> items) {
        if (reconciliationFormAdapter == null) {
            return;
        }
        // The adapter gets its own list object, but the items in it are the same instances.
        reconciliationFormAdapter.clearAndAddItems(new ArrayList<>(items));
    }

    @NonNull
    public static ReconciliationFormDialogFragment newInstance(
            @Nullable Listener listener,
            @NonNull List<ReconciliationFormItem> reconciliationItemsList
    ) {
        ReconciliationFormDialogFragment dialogFragment = new ReconciliationFormDialogFragment();
        // Back presses and outside taps leave the dialog open, so closing it is left to the
        // listener.
        dialogFragment.setCancelable(false);
        dialogFragment.setListener(listener);
        // Stored in a field rather than in the fragment arguments.
        dialogFragment.setListItems(reconciliationItemsList);
        return dialogFragment;
    }

    public void setListener(@Nullable Listener listener) {
        mListener = listener;
    }

    public interface Listener {
        void onCloseForm();
        void onSave();
    }

}
