/*
 * Declares the binding type for the sales-type dialog layout. It exposes that layout's containers,
 * title, sales-type list and close and submit buttons as final view fields. It also holds bindable
 * isTab and SalesTypeViewModel slots whose setters subclasses implement. Static inflate and bind
 * methods create or attach a binding for R.layout.x_dialog_fragment_sales_type, and
 * DataBindingUtil's default component is used where none is passed.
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

public abstract class XDialogFragmentSalesTypeBinding extends ViewDataBinding {

    /**
     * Each view field is assigned once in the constructor from the view passed in by the subclass,
     * and is never reassigned.
     */
    @NonNull
    public final android.widget.ImageButton btnClose;
    @NonNull
    public final com.google.android.material.button.MaterialButton btnSubmit;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clContent;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clFooter;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clHeader;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutDialogSalesType;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvSalesTypes;
    @NonNull
    public final android.widget.TextView tvTitle;
    /**
     * Bindable fields read back by getIsTab and getViewModel. Whether setting them triggers a
     * rebind depends on the subclass setter.
     */
    @Bindable
    public Boolean mIsTab;
    @Bindable
    public com.quarerio.pos.main.ui.transaction.salestype.SalesTypeViewModel mViewModel;

    /**
     * Views are passed by position, so this parameter order must match the order of the casts in
     * the subclass constructor.
     */
    public XDialogFragmentSalesTypeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageButton btnClose
        , com.google.android.material.button.MaterialButton btnSubmit
        , androidx.constraintlayout.widget.ConstraintLayout clContent
        , androidx.constraintlayout.widget.ConstraintLayout clFooter
        , androidx.constraintlayout.widget.ConstraintLayout clHeader
        , androidx.constraintlayout.widget.ConstraintLayout layoutDialogSalesType
        , androidx.recyclerview.widget.RecyclerView rvSalesTypes
        , android.widget.TextView tvTitle
    ) {
        // _localFieldCount sizes the observation slots the subclass later fills with
        // updateLiveDataRegistration.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnClose = btnClose;
        this.btnSubmit = btnSubmit;
        this.clContent = clContent;
        this.clFooter = clFooter;
        this.clHeader = clHeader;
        this.layoutDialogSalesType = layoutDialogSalesType;
        this.rvSalesTypes = rvSalesTypes;
        this.tvTitle = tvTitle;
    }
    public abstract void setIsTab(@Nullable Boolean IsTab);

    @Nullable
    public Boolean getIsTab() {
        return mIsTab;
    }
    public abstract void setViewModel(@Nullable com.quarerio.pos.main.ui.transaction.salestype.SalesTypeViewModel ViewModel);

    @Nullable
    public com.quarerio.pos.main.ui.transaction.salestype.SalesTypeViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Passes the default component to the four-argument overload, which inflates into root and
     * attaches only when attachToRoot is true.
     */
    @NonNull
    public static XDialogFragmentSalesTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static XDialogFragmentSalesTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static XDialogFragmentSalesTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (XDialogFragmentSalesTypeBinding)inflateInternal(inflater, R.layout.x_dialog_fragment_sales_type, null, false, component);
    }
    @Deprecated
    @NonNull
    public static XDialogFragmentSalesTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (XDialogFragmentSalesTypeBinding)inflateInternal(inflater, R.layout.x_dialog_fragment_sales_type, root, attachToRoot, component);
    }
    /**
     * Attaches a binding to a view already inflated from the sales-type layout, using the default
     * component, and casts the result to this type.
     */
    public static XDialogFragmentSalesTypeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static XDialogFragmentSalesTypeBinding bind(@NonNull View view, @Nullable Object component) {
        return (XDialogFragmentSalesTypeBinding)bind(component, view, com.quarerio.pos.R.layout.x_dialog_fragment_sales_type);
    }
}
