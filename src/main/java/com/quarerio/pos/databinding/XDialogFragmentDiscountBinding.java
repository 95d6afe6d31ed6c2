/*
 * Declares the binding type for the discount dialog layout. It holds the AddDiscountDialogView
 * found in that layout, plus two bindable slots, isTab and the DiscountViewModel, whose setters
 * are left to concrete subclasses. Static inflate and bind methods create or attach a binding for
 * R.layout.x_dialog_fragment_discount. The overloads without a component use DataBindingUtil's
 * default component.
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

public abstract class XDialogFragmentDiscountBinding extends ViewDataBinding {


    @NonNull
    public final com.quarerio.pos.main.ui.transaction.home.AddDiscountDialogView view;
    /**
     * These public bindable fields are what getIsTab and getViewModel return. They are not final,
     * so a subclass setter or a direct write can change them.
     */
    @Bindable
    public Boolean mIsTab;
    @Bindable
    public com.quarerio.pos.main.ui.transaction.discount.DiscountViewModel mViewModel;

    /**
     * The subclass passes the view it mapped from the layout. _localFieldCount tells the base type
     * how many observable slots this binding may register.
     */
    public XDialogFragmentDiscountBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.quarerio.pos.main.ui.transaction.home.AddDiscountDialogView view
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.view = view;
    }
    public abstract void setIsTab(@Nullable Boolean IsTab);

    @Nullable
    public Boolean getIsTab() {
        return mIsTab;
    }
    public abstract void setViewModel(@Nullable com.quarerio.pos.main.ui.transaction.discount.DiscountViewModel ViewModel);

    @Nullable
    public com.quarerio.pos.main.ui.transaction.discount.DiscountViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Passes the default component to the four-argument overload, which inflates into root and
     * attaches only when attachToRoot is true.
     */
    @NonNull
    public static XDialogFragmentDiscountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static XDialogFragmentDiscountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static XDialogFragmentDiscountBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (XDialogFragmentDiscountBinding)inflateInternal(inflater, R.layout.x_dialog_fragment_discount, null, false, component);
    }
    @Deprecated
    @NonNull
    public static XDialogFragmentDiscountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (XDialogFragmentDiscountBinding)inflateInternal(inflater, R.layout.x_dialog_fragment_discount, root, attachToRoot, component);
    }
    /**
     * Attaches a binding to a view already inflated from the discount layout, using the default
     * component, and casts the result to this type.
     */
    public static XDialogFragmentDiscountBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static XDialogFragmentDiscountBinding bind(@NonNull View view, @Nullable Object component) {
        return (XDialogFragmentDiscountBinding)bind(component, view, com.quarerio.pos.R.layout.x_dialog_fragment_discount);
    }
}
