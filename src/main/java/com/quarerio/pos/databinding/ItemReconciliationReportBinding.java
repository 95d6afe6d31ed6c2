/*
 * Holds typed references to the two views of the reconciliation report row and offers static ways
 * to inflate that layout or bind to a view already built from it. Every inflate and bind path ends
 * in the data-binding library with R.layout.item_reconciliation_report, which decides the concrete
 * subclass returned. The overloads without a component fall back to the default one from
 * DataBindingUtil.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.R;

public abstract class ItemReconciliationReportBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clSalesContent;
    /**
     * The field name is kept as spelled; it must match the view id used in the layout.
     */
    @NonNull
    public final com.quarerio.pos.newpos.customview.base.CustomTextView ctvReconcilitiationDate;
    public ItemReconciliationReportBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout clSalesContent
        , com.quarerio.pos.newpos.customview.base.CustomTextView ctvReconcilitiationDate
    ) {
        // The base class receives the local field count, which the subclass sets to 0 since the
        // row observes nothing.
        super(_bindingComponent, _root, _localFieldCount);
        this.clSalesContent = clSalesContent;
        this.ctvReconcilitiationDate = ctvReconcilitiationDate;
    }


    @NonNull
    public static ItemReconciliationReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemReconciliationReportBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so layout params from a parent are not applied at inflation
        // time.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemReconciliationReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ItemReconciliationReportBinding>inflateInternal(inflater, R.layout.item_reconciliation_report, null, false, component);
    }

    @Deprecated
    @NonNull
    public static ItemReconciliationReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the inflated row is added to root immediately.
        return androidx.databinding.ViewDataBinding.<ItemReconciliationReportBinding>inflateInternal(inflater, R.layout.item_reconciliation_report, root, attachToRoot, component);
    }
    public static ItemReconciliationReportBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemReconciliationReportBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view came from item_reconciliation_report; another layout's view
        // yields a different binding type.
        return (ItemReconciliationReportBinding)bind(component, view, R.layout.item_reconciliation_report);
    }


}
