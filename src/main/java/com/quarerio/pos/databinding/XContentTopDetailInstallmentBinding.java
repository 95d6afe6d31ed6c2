/*
 * Declares the binding for the x_content_top_detail_installment layout: five CustomTextView
 * references (billed, customerName, paid, receiptCode, unpaid) and one bindable
 * InstallmentDetailViewModel. The view model is read through getViewModel and written through an
 * abstract setter that the implementing class provides. The static inflate and bind helpers create
 * instances for that layout, using DataBindingUtil.getDefaultComponent() wherever no component is
 * given.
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
import com.quarerio.pos.main.ui.transaction.installment.InstallmentDetailViewModel;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

public abstract class XContentTopDetailInstallmentBinding extends ViewDataBinding {

        @NonNull
        public final CustomTextView billed;
        @NonNull
        public final CustomTextView customerName;
        @NonNull
        public final CustomTextView paid;
        @NonNull
        public final CustomTextView receiptCode;
        @NonNull
        public final CustomTextView unpaid;

    /**
     * Holds whatever was last passed to setViewModel, possibly null; getViewModel returns it
     * unchanged.
     */
    @Bindable
        public InstallmentDetailViewModel mViewModel;

    /**
     * The five views are stored in parameter order, and _localFieldCount goes unchanged to
     * ViewDataBinding.
     */
    public XContentTopDetailInstallmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CustomTextView billed, CustomTextView customerName, CustomTextView paid
        , CustomTextView receiptCode, CustomTextView unpaid
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.billed = billed;
        this.customerName = customerName;
        this.paid = paid;
        this.receiptCode = receiptCode;
        this.unpaid = unpaid;
    }

        public abstract void setViewModel(@Nullable InstallmentDetailViewModel viewModel);
    @Nullable
    public InstallmentDetailViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static XContentTopDetailInstallmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards to the four-argument overload with the default component, so attachToRoot
        // decides whether the inflated view is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static XContentTopDetailInstallmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static XContentTopDetailInstallmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes a null parent and attachToRoot false, so the inflated root view is returned
        // detached.
        return (XContentTopDetailInstallmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.x_content_top_detail_installment, null, false, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static XContentTopDetailInstallmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (XContentTopDetailInstallmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.x_content_top_detail_installment, root, attachToRoot, bindingComponent);
    }
    public static XContentTopDetailInstallmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static XContentTopDetailInstallmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds an existing view against the x_content_top_detail_installment layout id and casts
        // the result to this type.
        return (XContentTopDetailInstallmentBinding)bind(bindingComponent, view, R.layout.x_content_top_detail_installment);
    }
}
