/*
 * Adds data binding, without a view model, to BaseDialogFragment. onCreateView inflates
 * getLayoutId through a binding that is not attached to the container and returns its root.
 * onViewCreated then ties the binding to the view's lifecycle and applies pending values.
 * getViewDataBinding is non-null only from onCreateView on.
 */
package com.quarerio.pos.main.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("WeakerAccess")
public abstract class BaseDialogFragmentBinding<VB extends ViewDataBinding>
        extends BaseDialogFragment {
    private VB mViewDataBinding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mViewDataBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return mViewDataBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Using the view's lifecycle owner instead of the fragment's stops LiveData updates when
        // the view is destroyed while the fragment object still exists.
        mViewDataBinding.setLifecycleOwner(getViewLifecycleOwner());
        mViewDataBinding.executePendingBindings();
    }

    public abstract int getLayoutId();

    public VB getViewDataBinding() {
        return mViewDataBinding;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
