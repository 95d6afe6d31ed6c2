/*
 * Holds references to the container and two text views of the tablet out-reconciliation item,
 * assigned once in the constructor. Static inflate and bind methods create or attach the binding
 * for the item_sub_out_reconciliation_report_tablet layout. Overloads without a component supply
 * DataBindingUtil's default component and delegate to the deprecated ones, which call
 * inflateInternal or ViewDataBinding.bind.
 */
package com.quarerio.pos.databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;

public abstract class ItemSubOutReconciliationReportTabletBinding extends ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clSalesContent;
    @NonNull
    public final com.quarerio.pos.newpos.customview.base.CustomTextView ctvProductName;
    @NonNull
    public final com.quarerio.pos.newpos.customview.base.CustomTextView ctvTotalAmount;

    public ItemSubOutReconciliationReportTabletBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout clSalesContent
        , com.quarerio.pos.newpos.customview.base.CustomTextView ctvProductName
        , com.quarerio.pos.newpos.customview.base.CustomTextView ctvTotalAmount
    ) {
        // ViewDataBinding receives the local field count first. The view references are then
        // stored as given, without null checks.
        super(_bindingComponent, _root, _localFieldCount);
        this.clSalesContent = clSalesContent;
        this.ctvProductName = ctvProductName;
        this.ctvTotalAmount = ctvTotalAmount;
    }
    // Inflate view and obtain an instance of the binding.
    @NonNull
    public static ItemSubOutReconciliationReportTabletBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Returns a detached item: with no parent and attachToRoot false, no container layout
        // parameters apply.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSubOutReconciliationReportTabletBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // A non-null root with attachToRoot true adds the item to root during inflation.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemSubOutReconciliationReportTabletBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemSubOutReconciliationReportTabletBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_sub_out_reconciliation_report_tablet, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static ItemSubOutReconciliationReportTabletBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // The cast holds because inflateInternal builds the binding for this layout id.
        return (ItemSubOutReconciliationReportTabletBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_sub_out_reconciliation_report_tablet, null, false, component);
    }
    public static ItemSubOutReconciliationReportTabletBinding bind(@NonNull android.view.View view) {
        // Binds a view inflated from this layout with the default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemSubOutReconciliationReportTabletBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Casts the result of ViewDataBinding.bind for this layout id to this type.
        return (ItemSubOutReconciliationReportTabletBinding)bind(component, view, R.layout.item_sub_out_reconciliation_report_tablet);
    }
}
