/*
 * Declares the binding type for the x_fragment_register_account layout, which has one bindable
 * RegisterViewModel variable and no exposed views. Every static inflate and bind entry point
 * resolves to ViewDataBinding.inflateInternal or bind with that layout id. The overloads without a
 * component fill it in from DataBindingUtil.getDefaultComponent. A subclass supplies setViewModel
 * and decides what setting the variable does.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.auth.register.RegisterViewModel;

public abstract class XFragmentRegisterAccountBinding extends ViewDataBinding {
    /**
     * Read through getViewModel; writes go through the subclass's setViewModel, which is where any
     * refresh would have to be triggered.
     */
    @Bindable
    public RegisterViewModel mViewModel;
    public XFragmentRegisterAccountBinding(Object _bindingComponent, View _root,
        int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setViewModel(@Nullable RegisterViewModel viewModel);

    public @Nullable RegisterViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static XFragmentRegisterAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // This uses the default component, so the result matches the component-taking overload
        // given getDefaultComponent().
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static XFragmentRegisterAccountBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout is inflated detached, so layout parameters from a parent are
        // not applied to the root.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static XFragmentRegisterAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<XFragmentRegisterAccountBinding>inflateInternal(inflater, R.layout.x_fragment_register_account, null, false, component);
    }
    @Deprecated
    @NonNull
    public static XFragmentRegisterAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // All inflate paths end here or in the null-parent variant above, both with the fixed
        // layout id.
        return ViewDataBinding.<XFragmentRegisterAccountBinding>inflateInternal(inflater, R.layout.x_fragment_register_account, root, attachToRoot, component);
    }
    /**
     * This wraps a view that has already been inflated, using the default component.
     */
    public static XFragmentRegisterAccountBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static XFragmentRegisterAccountBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast assumes the view came from x_fragment_register_account, so its binding is of
        // this type.
        return (XFragmentRegisterAccountBinding)bind(component, view, R.layout.x_fragment_register_account);
    }
}
