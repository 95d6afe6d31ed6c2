/*
 * Declares the views of the left installment detail layout, which are the RecyclerView listHistory
 * and the viewModel slot, and offers static inflate and bind entry points. A subclass for each
 * screen-width layout fills listHistory through the constructor and implements setViewModel.
 * getViewModel just returns the field that setViewModel writes. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.x_content_detail_left_installment, using
 * DataBindingUtil's default component when the caller gives none.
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
import com.quarerio.pos.main.ui.transaction.installment.InstallmentDetailViewModel;

/**
 * Holds the views of x_content_detail_left_installment and its viewModel. The Impl subclass fills every
 * field from its bindings array.
 */
public abstract class XContentDetailLeftInstallmentBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView listHistory;
    /**
     * Written by the subclasses' setViewModel, which also flags a rebind; assigning the field
     * directly does not.
     */
    @Bindable
    public InstallmentDetailViewModel mViewModel;

    /**
     * _localFieldCount is the number of observed fields, and the subclasses shown pass 0.
     */
    public XContentDetailLeftInstallmentBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView listHistory) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listHistory = listHistory;
    }

    public abstract void setViewModel(@Nullable InstallmentDetailViewModel viewModel);

    @Nullable
    public InstallmentDetailViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static XContentDetailLeftInstallmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static XContentDetailLeftInstallmentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated view comes back detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static XContentDetailLeftInstallmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // A null root with attachToRoot false leaves the view detached, with no layout params from
        // a parent.
        return ViewDataBinding.inflateInternal(inflater, R.layout.x_content_detail_left_installment, null, false, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static XContentDetailLeftInstallmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.x_content_detail_left_installment, root, attachToRoot, bindingComponent);
    }

    public static XContentDetailLeftInstallmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static XContentDetailLeftInstallmentBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The base bind returns a ViewDataBinding, which is cast here to this type.
        return (XContentDetailLeftInstallmentBinding)bind(bindingComponent, view, R.layout.x_content_detail_left_installment);
    }
}
