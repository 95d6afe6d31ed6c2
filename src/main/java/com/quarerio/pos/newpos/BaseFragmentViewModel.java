/*
 * Base fragment that builds its view through data binding and binds a view model supplied by the
 * subclass. The model is requested once in onCreate, the binding is inflated in onCreateView, and
 * the variable and lifecycle owner are set in onViewCreated. Because of that order, the model
 * outlives each recreated view.
 */
package com.quarerio.pos.newpos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class BaseFragmentViewModel<VB extends ViewDataBinding, VM extends BaseViewModel> extends NewBaseFragment {

    private static final String TAG = BaseFragmentViewModel.class.getSimpleName();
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
        // The model is fetched here rather than per view, so it stays the same across view
        // recreation for as long as this fragment instance lives.
        this.mViewModel = mViewModel == null ? getViewModel() : mViewModel;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        this.mViewDataBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return mViewDataBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 41 is the generated binding id of the view model variable
        mViewDataBinding.setVariable(41, mViewModel);
        // The view lifecycle owner stops LiveData updates once the view is destroyed, even if the
        // fragment itself stays alive.
        mViewDataBinding.setLifecycleOwner(getViewLifecycleOwner());
        mViewDataBinding.executePendingBindings();
    }

}
