/*
 * Declares the typed binding for the x_fragment_device layout. The static inflate and bind methods
 * turn a LayoutInflater or an existing View into an instance, and the constructor stores the
 * layout's five views as final fields. The short overloads fetch DataBindingUtil's default
 * component and delegate to the overloads that take an explicit component, which call into
 * ViewDataBinding for R.layout.x_fragment_device. The view model sits in a public bindable field
 * that getViewModel reads, while a subclass supplies setViewModel.
 */
package com.quarerio.pos.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.auth.device.DeviceViewModel;

/**
 * DataBinding base class for the x_fragment_device layout.
 */
public abstract class XFragmentDeviceBinding extends ViewDataBinding {

    /**
     * A subclass must store the value into mViewModel, because getViewModel reads only that field.
     */
    public abstract void setViewModel(@Nullable DeviceViewModel viewModel);

    /**
     * Null until a view model is stored; getViewModel returns it as it is, with no default.
     */
    @Bindable
    public DeviceViewModel mViewModel;

    /**
     * Returns the view model bound to this binding.
     */
    @Nullable
    public DeviceViewModel getViewModel() {
        return mViewModel;
    }

    // Views:
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appbar;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout content;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvDevices;
    @NonNull
    public final com.facebook.shimmer.ShimmerFrameLayout shimmerViewContainer;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    /**
     * localFieldCount goes to ViewDataBinding unchanged, and each view argument is stored as
     * given. The caller must pass views in the declared order: appbar, content, rvDevices,
     * shimmerViewContainer, toolbar.
     */
    public XFragmentDeviceBinding(@Nullable java.lang.Object bindingComponent, @NonNull android.view.View root_, int localFieldCount
        , com.google.android.material.appbar.AppBarLayout appbar
        , androidx.constraintlayout.widget.ConstraintLayout content
        , androidx.recyclerview.widget.RecyclerView rvDevices
        , com.facebook.shimmer.ShimmerFrameLayout shimmerViewContainer
        , androidx.appcompat.widget.Toolbar toolbar
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.appbar = appbar;
        this.content = content;
        this.rvDevices = rvDevices;
        this.shimmerViewContainer = shimmerViewContainer;
        this.toolbar = toolbar;
    }

    @NonNull
    public static XFragmentDeviceBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated layout is added to root; with false, root only
        // supplies layout params. The default binding component is used.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static XFragmentDeviceBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object bindingComponent) {
        // inflateInternal inflates R.layout.x_fragment_device and returns the binding for its root
        // view, typed as this class.
        return androidx.databinding.ViewDataBinding.<XFragmentDeviceBinding>inflateInternal(inflater, R.layout.x_fragment_device, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static XFragmentDeviceBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent, so the caller decides where the root view goes.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static XFragmentDeviceBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable java.lang.Object bindingComponent) {
        // A null root with attachToRoot false gives a detached view that gets no layout params
        // from a parent.
        return androidx.databinding.ViewDataBinding.<XFragmentDeviceBinding>inflateInternal(inflater, R.layout.x_fragment_device, null, false, bindingComponent);
    }

    public static XFragmentDeviceBinding bind(@NonNull android.view.View view) {
        // Wraps a view already inflated from this layout instead of inflating a new one.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static XFragmentDeviceBinding bind(@NonNull android.view.View view,
            @Nullable java.lang.Object bindingComponent) {
        // The cast assumes view is the root of x_fragment_device, since the lookup is keyed by
        // that layout id.
        return (XFragmentDeviceBinding)bind(bindingComponent, view, R.layout.x_fragment_device);
    }
}
