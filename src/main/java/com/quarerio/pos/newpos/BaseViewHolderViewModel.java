/*
 * View holder base that keeps a binding and a view model passed in by its creator, and uses the
 * binding's root as the item view.
 */
package com.quarerio.pos.newpos;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BaseViewHolderViewModel<VB extends ViewDataBinding, VM extends BaseViewModel> extends NewBaseViewHolder {

    private static final String TAG = "BaseViewHolderViewModel";
    private VB mViewDataBinding;
    private VM mViewModel;

    public BaseViewHolderViewModel(@NonNull VB viewDataBinding, @NonNull VM viewModel) {
        super(viewDataBinding.getRoot());
        this.mViewDataBinding = viewDataBinding;
        this.mViewModel = viewModel;
    }

    public VB getViewDataBinding() {
        return mViewDataBinding;
    }

    public VM getViewModel() {
        return mViewModel;
    }

    /**
     * This only flushes pending bindings, so variables must be set on the binding before the call
     * for them to appear at once.
     */
    public void performDataBinding() {
        mViewDataBinding.executePendingBindings();
    }

}
