/*
 * Adds data binding to BaseActivity. After the base onCreate runs, it sets the subclass's layout
 * as the content view through a binding, binds the view model supplied by getViewModel, and ties
 * the binding to the activity lifecycle so LiveData-backed expressions update the views.
 */
package com.quarerio.pos.main.ui;

import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.main.viewmodel.BaseViewModel;

@SuppressWarnings("WeakerAccess")
public abstract class BaseActivityViewModel<VB extends ViewDataBinding, VM extends BaseViewModel>
        extends BaseActivity {
    private static final String TAG = BaseActivityViewModel.class.getSimpleName();

    private VB mViewDataBinding;
    private VM mViewModel;

    private void performDataBinding() {
        mViewDataBinding = DataBindingUtil.setContentView(this, getLayoutId());
        // getViewModel is called only when no view model is cached yet.
        this.mViewModel = mViewModel == null ? getViewModel() : mViewModel;
        // 41 is the binding variable id for the view model
        mViewDataBinding.setVariable(41, mViewModel);
        mViewDataBinding.setLifecycleOwner(this);
        // Applies the initial binding values immediately instead of waiting for the next frame.
        mViewDataBinding.executePendingBindings();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        performDataBinding();
    }

    @LayoutRes
    public abstract int getLayoutId();

    public VB getViewDataBinding() {
        return mViewDataBinding;
    }

    public abstract VM getViewModel();
}
