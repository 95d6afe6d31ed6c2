/*
 * Base activity that inflates its layout through data binding, puts the subclass's view model into
 * the binding and ties the binding to the activity lifecycle. Subclasses supply the layout and the
 * view model, and both are requested during onCreate.
 */
package com.quarerio.pos.newpos;

import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class BaseActivityViewModel<VB extends ViewDataBinding, VM extends BaseViewModel> extends NewBaseActivity {

    private static final String TAG = "BaseActivityViewModel";
    private VB mViewDataBinding;
    private VM mViewModel;

    @LayoutRes
    public abstract int getLayoutId();

    public abstract VM getViewModel();

    public VB getViewDataBinding() {
        return mViewDataBinding;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate, so the orientation chosen in NewBaseActivity is
        // requested before the content is set.
        performDataBinding();
    }

    private void performDataBinding() {
        mViewDataBinding = DataBindingUtil.setContentView(this, getLayoutId());
        // A model already held is reused, so getViewModel is asked only when none is set yet.
        this.mViewModel = mViewModel == null ? getViewModel() : mViewModel;
        // 41 is the generated binding id of the view model variable
        mViewDataBinding.setVariable(41, mViewModel);
        // Without a lifecycle owner, LiveData used in the layout would not update the views.
        mViewDataBinding.setLifecycleOwner(this);
        mViewDataBinding.executePendingBindings();
    }

}
