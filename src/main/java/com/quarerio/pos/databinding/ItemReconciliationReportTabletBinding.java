/*
 * Holds typed references to the four views of the tablet version of the reconciliation report row:
 * its content area, the date text, a line view and an arrow image. Static factories inflate
 * R.layout.item_reconciliation_report_tablet or bind a view already built from it through the
 * data-binding library, which supplies the concrete subclass. The overloads without a component
 * use the default one from DataBindingUtil.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.R;

public abstract class ItemReconciliationReportTabletBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clSalesContent;
    @NonNull
    public final com.quarerio.pos.newpos.customview.base.CustomTextView ctvReconcilitiationDate;
    /**
     * Declared as plain View, so only View methods are available without a cast.
     */
    @NonNull
    public final View horizonLine1;
    @NonNull
    public final android.widget.ImageView imArrowRight;
    /**
     * Parameter order must match the order the subclass passes its mapped views in, since all four
     * fields are set positionally.
     */
    public ItemReconciliationReportTabletBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout clSalesContent
        , com.quarerio.pos.newpos.customview.base.CustomTextView ctvReconcilitiationDate
        , View horizonLine1
        , android.widget.ImageView imArrowRight
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clSalesContent = clSalesContent;
        this.ctvReconcilitiationDate = ctvReconcilitiationDate;
        this.horizonLine1 = horizonLine1;
        this.imArrowRight = imArrowRight;
    }


    @NonNull
    public static ItemReconciliationReportTabletBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemReconciliationReportTabletBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching; the caller adds the row later.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemReconciliationReportTabletBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ItemReconciliationReportTabletBinding>inflateInternal(inflater, R.layout.item_reconciliation_report_tablet, null, false, component);
    }

    @Deprecated
    @NonNull
    public static ItemReconciliationReportTabletBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, root must be non-null, because LayoutInflater attaches to it.
        return androidx.databinding.ViewDataBinding.<ItemReconciliationReportTabletBinding>inflateInternal(inflater, R.layout.item_reconciliation_report_tablet, root, attachToRoot, component);
    }
    public static ItemReconciliationReportTabletBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemReconciliationReportTabletBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from item_reconciliation_report_tablet.
        return (ItemReconciliationReportTabletBinding)bind(component, view, R.layout.item_reconciliation_report_tablet);
    }


}
