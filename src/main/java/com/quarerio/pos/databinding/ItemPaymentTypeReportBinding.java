/*
 * Holds typed references to the two views of the payment-type report row and offers static ways to
 * inflate that layout or bind to a view already inflated from it. The abstract class only stores
 * views; a subclass supplies the binding logic. All factories end in the data-binding library,
 * which maps R.layout.item_payment_type_report to that subclass.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.R;

public abstract class ItemPaymentTypeReportBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Fields are final and set once by the constructor from views already located in the inflated
     * tree.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clSalesContent;
    @NonNull
    public final com.quarerio.pos.newpos.customview.base.CustomTextView ctvPaymentMethode;
    public ItemPaymentTypeReportBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout clSalesContent
        , com.quarerio.pos.newpos.customview.base.CustomTextView ctvPaymentMethode
    ) {
        // _localFieldCount tells the base class how many observable fields to track; the subclass
        // in this package passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.clSalesContent = clSalesContent;
        this.ctvPaymentMethode = ctvPaymentMethode;
    }


    @NonNull
    public static ItemPaymentTypeReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Without an explicit component, the default component held by DataBindingUtil is used.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemPaymentTypeReportBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the row's root gets no layout params
        // from a parent until it is added to one.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemPaymentTypeReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ItemPaymentTypeReportBinding>inflateInternal(inflater, R.layout.item_payment_type_report, null, false, component);
    }

    @Deprecated
    @NonNull
    public static ItemPaymentTypeReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ItemPaymentTypeReportBinding>inflateInternal(inflater, R.layout.item_payment_type_report, root, attachToRoot, component);
    }
    public static ItemPaymentTypeReportBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemPaymentTypeReportBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from item_payment_type_report.
        return (ItemPaymentTypeReportBinding)bind(component, view, R.layout.item_payment_type_report);
    }


}
