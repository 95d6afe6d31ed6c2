/*
 * Adds data binding and a view model to BaseDialogFragment. The view model comes from getViewModel
 * in onCreate, before any view exists, and is cached, so a recreated view of the same fragment
 * binds the same object. onCreateView inflates the layout through a binding. onViewCreated sets
 * the view model on it, ties it to the view lifecycle and applies pending values. A separate
 * activity-scoped TransactionViewModel is fetched in onCreate, and onDismiss posts true to its
 * onBaseDialogDismissed after the base class's own dismissal handling.
 */
package com.quarerio.pos.main.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.quarerio.pos.main.ui.transaction.TransactionViewModel;
import com.quarerio.pos.main.viewmodel.BaseViewModel;

@SuppressWarnings("WeakerAccess")
public abstract class BaseDialogFragmentViewModel<VB extends ViewDataBinding, VM extends BaseViewModel>
        extends BaseDialogFragment {
    private static final String TAG = BaseDialogFragmentViewModel.class.getSimpleName();

    private VB mViewDataBinding;
    private VM mViewModel;
    private TransactionViewModel transactionViewModelDialog;

    private void initExtraViewModel() {
        transactionViewModelDialog = new ViewModelProvider(requireActivity(),
                ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication())
        ).get(TransactionViewModel.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached, so getViewModel is asked only once per fragment instance.
        this.mViewModel = mViewModel == null ? getViewModel() : mViewModel;
        initExtraViewModel();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        mViewDataBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return mViewDataBinding.getRoot();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Posts only when onCreate has already fetched the view model.
        if (transactionViewModelDialog != null) {
            transactionViewModelDialog.onBaseDialogDismissed.postValue(true);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 41 is the binding variable id for the view model
        mViewDataBinding.setVariable(41, mViewModel);
        // Ties updates to the view's lifecycle, so bound observers stop when the dialog view is
        // destroyed.
        mViewDataBinding.setLifecycleOwner(getViewLifecycleOwner());
        mViewDataBinding.executePendingBindings();
    }

    @LayoutRes
    public abstract int getLayoutId();

    public VB getViewDataBinding() {
        return mViewDataBinding;
    }

    public abstract VM getViewModel();
}
