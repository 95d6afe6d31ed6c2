package com.quarerio.pos.main.ui;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.main.viewmodel.BaseViewModel;

/**
 * Base implementation on RecyclerView.ViewHolder contained ViewModel.
 * The difference between this class and BaseViewHolder is only this class inflate ViewModel object for RecyclerView.ViewHolder.
 *
 * @param <VB> ViewDataBinding.
 * @param <VM> ViewModel.
 */
public abstract class BaseViewHolderViewModel<VB extends ViewDataBinding, VM extends BaseViewModel>
        extends BaseViewHolder {
    private static final String TAG = "BaseViewHolderViewModel";

    private VB mViewDataBinding;

    private VM mViewModel;

    public BaseViewHolderViewModel(@NonNull final VB viewDataBinding, @NonNull final VM viewModel) {
        // The binding root becomes itemView, so the click listeners sit on that root.
        super(viewDataBinding.getRoot());

        mViewDataBinding = viewDataBinding;

        // The view model is only stored here; no binding variable is set with it in this class.
        mViewModel = viewModel;
    }

    /**
     * Get ViewDataBinding of RecyclerView.ViewHolder.
     *
     * @return ViewDataBinding.
     */
    public VB getViewDataBinding() {
        return mViewDataBinding;
    }

    /**
     * Get ViewModel of RecyclerView.ViewHolder.
     *
     * @return ViewModel.
     */
    public VM getViewModel() {
        return mViewModel;
    }

    /**
     * Method use for execute data binding.
     */
    public void performDataBinding() {
        // Applies pending bindings immediately, so a recycled row does not show the old item's
        // data for a frame.
        mViewDataBinding.executePendingBindings();
    }
}
