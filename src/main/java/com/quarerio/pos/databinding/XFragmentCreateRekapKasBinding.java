/*
 * Exposes typed references to five views of x_fragment_create_rekap_kas, a bindable
 * CashManagementViewModel slot, and static factories that inflate or bind that layout. The
 * overloads without a component pass DataBindingUtil.getDefaultComponent() to the deprecated
 * overloads. Those call ViewDataBinding.inflateInternal, or the base bind, with
 * R.layout.x_fragment_create_rekap_kas. getViewModel returns the stored field directly, and
 * subclasses must supply setViewModel.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.cash_management.CashManagementViewModel;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

/**
 * Holds the views of x_fragment_create_rekap_kas and its viewModel. The Impl subclass fills every
 * field from its bindings array.
 */
public abstract class XFragmentCreateRekapKasBinding extends ViewDataBinding {
    @NonNull
    public final CustomTextView ctvSave;
    @NonNull
    public final CustomTextView ctvTotal;
    @NonNull
    public final CustomTextView ctvTotalTips;
    @NonNull
    public final LinearLayout llFormContainer;
    @NonNull
    public final LinearLayout llTotalTips;
    @Bindable
    public CashManagementViewModel mViewModel;

    /**
     * Hands _localFieldCount to ViewDataBinding, then stores each view as a final field. These
     * references never change for the life of the binding.
     */
    public XFragmentCreateRekapKasBinding(Object _bindingComponent, View _root, int _localFieldCount, CustomTextView ctvSave, CustomTextView ctvTotal, CustomTextView ctvTotalTips, LinearLayout llFormContainer, LinearLayout llTotalTips) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ctvSave = ctvSave;
        this.ctvTotal = ctvTotal;
        this.ctvTotalTips = ctvTotalTips;
        this.llFormContainer = llFormContainer;
        this.llTotalTips = llTotalTips;
    }

    /**
     * Implementations store the value in mViewModel, mark it dirty, notify listeners and request a
     * rebind.
     */
    public abstract void setViewModel(@Nullable CashManagementViewModel viewModel);

    @Nullable
    public CashManagementViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static XFragmentCreateRekapKasBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static XFragmentCreateRekapKasBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the result is not attached and gets no layout params from
        // a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static XFragmentCreateRekapKasBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // A null root together with attachToRoot false returns the layout's own root, detached.
        return ViewDataBinding.inflateInternal(inflater, R.layout.x_fragment_create_rekap_kas, null, false, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static XFragmentCreateRekapKasBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When attachToRoot is true, the inflated views are added to root before the binding is
        // returned.
        return ViewDataBinding.inflateInternal(inflater, R.layout.x_fragment_create_rekap_kas, root, attachToRoot, bindingComponent);
    }

    /**
     * For a view already inflated from this layout; uses the default component.
     */
    public static XFragmentCreateRekapKasBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static XFragmentCreateRekapKasBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The base bind is given the layout id so it builds the binding for that layout. The
        // result is then cast to this type.
        return (XFragmentCreateRekapKasBinding)bind(bindingComponent, view, R.layout.x_fragment_create_rekap_kas);
    }
}
