/*
 * Holds references to the container and two text views of the tablet early-reconciliation item,
 * set once through the constructor. Static inflate and bind methods create or attach the binding
 * for the item_sub_early_reconciliation_report_tablet layout. The overloads that lack a component
 * pass DataBindingUtil's default component to the deprecated ones.
 */
package com.quarerio.pos.databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;

public abstract class ItemSubEarlyReconciliationReportTabletBinding extends ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clSalesContent;
    @NonNull
    public final com.quarerio.pos.newpos.customview.base.CustomTextView ctvProductName;
    @NonNull
    public final com.quarerio.pos.newpos.customview.base.CustomTextView ctvTotalAmount;

    public ItemSubEarlyReconciliationReportTabletBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout clSalesContent
        , com.quarerio.pos.newpos.customview.base.CustomTextView ctvProductName
        , com.quarerio.pos.newpos.customview.base.CustomTextView ctvTotalAmount
    ) {
        // Passes the local field count to ViewDataBinding before the view references are stored.
        // The references are not null-checked.
        super(_bindingComponent, _root, _localFieldCount);
        this.clSalesContent = clSalesContent;
        this.ctvProductName = ctvProductName;
        this.ctvTotalAmount = ctvTotalAmount;
    }
    // Inflate view and obtain an instance of the binding.
    @NonNull
    public static ItemSubEarlyReconciliationReportTabletBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false, so the item is returned detached and
        // without container layout parameters.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSubEarlyReconciliationReportTabletBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true and a root is given, the item is added to root as it is
        // inflated.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemSubEarlyReconciliationReportTabletBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemSubEarlyReconciliationReportTabletBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_sub_early_reconciliation_report_tablet, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static ItemSubEarlyReconciliationReportTabletBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return (ItemSubEarlyReconciliationReportTabletBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_sub_early_reconciliation_report_tablet, null, false, component);
    }
    public static ItemSubEarlyReconciliationReportTabletBinding bind(@NonNull android.view.View view) {
        // Binds a view inflated from this layout, using the default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemSubEarlyReconciliationReportTabletBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The cast relies on ViewDataBinding.bind creating the binding registered for this layout
        // id.
        return (ItemSubEarlyReconciliationReportTabletBinding)bind(component, view, R.layout.item_sub_early_reconciliation_report_tablet);
    }
}
