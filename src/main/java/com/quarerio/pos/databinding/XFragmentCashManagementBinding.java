/*
 * Declares the single RecyclerView field of x_fragment_cash_management and a bindable
 * CashManagementViewModel slot, plus factories for that layout. Every inflate and bind overload
 * ends in ViewDataBinding with R.layout.x_fragment_cash_management. The overloads without a
 * component use DataBindingUtil.getDefaultComponent(). Subclasses implement setViewModel, and
 * getViewModel returns the value that setter last stored.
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
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.cash_management.CashManagementViewModel;

/**
 * Holds the views of x_fragment_cash_management and its viewModel. The Impl subclass fills every
 * field from its bindings array.
 */
public abstract class XFragmentCashManagementBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rvCashManagement;
    /**
     * Public and writable, but a direct assignment schedules no rebind; setViewModel does both.
     */
    @Bindable
    public CashManagementViewModel mViewModel;

    /**
     * Stores the RecyclerView as passed; _localFieldCount goes straight to ViewDataBinding.
     */
    public XFragmentCashManagementBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvCashManagement) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvCashManagement = rvCashManagement;
    }

    /**
     * Implementations accept null and are expected to schedule a rebind.
     */
    public abstract void setViewModel(@Nullable CashManagementViewModel viewModel);

    @Nullable
    public CashManagementViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * attachToRoot true makes LayoutInflater add the inflated layout to root.
     */
    @NonNull
    public static XFragmentCashManagementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent; the caller must attach getRoot() itself.
     */
    @NonNull
    public static XFragmentCashManagementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static XFragmentCashManagementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.x_fragment_cash_management, null, false, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static XFragmentCashManagementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.x_fragment_cash_management, root, attachToRoot, bindingComponent);
    }

    /**
     * The view must be this layout's root for the returned binding to have this type.
     */
    public static XFragmentCashManagementBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static XFragmentCashManagementBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        return (XFragmentCashManagementBinding)bind(bindingComponent, view, R.layout.x_fragment_cash_management);
    }
}
