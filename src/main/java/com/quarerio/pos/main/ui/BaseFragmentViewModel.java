package com.quarerio.pos.main.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.main.viewmodel.BaseViewModel;

/**
 * Base implementation Fragment Base ViewModel.
 *
 * @param <VB> Fragment view data binding.
 * @param <VM> Fragment data binding variable view model.
 */
public abstract class BaseFragmentViewModel<VB extends ViewDataBinding, VM extends BaseViewModel> extends BaseFragment {
    private static final String TAG = BaseFragmentViewModel.class.getSimpleName();

    private VB mViewDataBinding;

    private VM mViewModel;

    /**
     * Get layout resource on each each fragment.
     *
     * @return layout resource ID.
     */
    @LayoutRes
    public abstract int getLayoutId();

    /**
     * Get view data binding object for fragment.
     *
     * @return view data binding object.
     */
    public VB getViewDataBinding() {
        return mViewDataBinding;
    }

    /**
     * Get view model on each fragment.
     *
     * @return view model object.
     */
    public abstract VM getViewModel();

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getViewModel is called only while the field is null, so a repeated onCreate on the same
        // instance keeps the existing view model.
        mViewModel = mViewModel == null ? getViewModel() : mViewModel;
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        // The binding is null until this runs.
        mViewDataBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return mViewDataBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 41 is the generated binding id of the view model variable.
        mViewDataBinding.setVariable(41, mViewModel);
        // Binding to the view lifecycle stops LiveData updates when the view is destroyed, even
        // while the fragment lives on in the back stack.
        mViewDataBinding.setLifecycleOwner(getViewLifecycleOwner());
        // Applies the bindings now, so the first frame already shows the view model data.
        mViewDataBinding.executePendingBindings();
    }
}
