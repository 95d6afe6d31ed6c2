/*
 * Declares the view references of the tablet best-selling report item and the static entry points
 * that create or attach one. The inflate overloads without a component fall back to
 * DataBindingUtil's default component and end in inflateInternal with the
 * item_sub_best_selling_report_tablet layout. The bind overloads end in ViewDataBinding.bind with
 * the same layout id. A subclass supplies the view references through the constructor, which
 * stores them unchanged.
 */
package com.quarerio.pos.databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;

public abstract class ItemSubBestSellingReportTabletBinding extends ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clAmount;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clName;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clProduct;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clSalesContent;
    @NonNull
    public final com.quarerio.pos.newpos.customview.base.CustomTextView ctvProductName;
    @NonNull
    public final com.quarerio.pos.newpos.customview.base.CustomTextView ctvTotalAmount;
    @NonNull
    public final com.quarerio.pos.newpos.customview.base.CustomTextView ctvTotalProduct;
    /**
     * Guidelines are ConstraintLayout helpers, exposed here like the other views.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guideline1;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guideline2;

    public ItemSubBestSellingReportTabletBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout clAmount
        , androidx.constraintlayout.widget.ConstraintLayout clName
        , androidx.constraintlayout.widget.ConstraintLayout clProduct
        , androidx.constraintlayout.widget.ConstraintLayout clSalesContent
        , com.quarerio.pos.newpos.customview.base.CustomTextView ctvProductName
        , com.quarerio.pos.newpos.customview.base.CustomTextView ctvTotalAmount
        , com.quarerio.pos.newpos.customview.base.CustomTextView ctvTotalProduct
        , androidx.constraintlayout.widget.Guideline guideline1
        , androidx.constraintlayout.widget.Guideline guideline2
    ) {
        // The local field count is passed straight to ViewDataBinding, which sizes its
        // observed-field tracking from it. The references are then stored without null checks.
        super(_bindingComponent, _root, _localFieldCount);
        this.clAmount = clAmount;
        this.clName = clName;
        this.clProduct = clProduct;
        this.clSalesContent = clSalesContent;
        this.ctvProductName = ctvProductName;
        this.ctvTotalAmount = ctvTotalAmount;
        this.ctvTotalProduct = ctvTotalProduct;
        this.guideline1 = guideline1;
        this.guideline2 = guideline2;
    }
    // Inflate view and obtain an instance of the binding.
    @NonNull
    public static ItemSubBestSellingReportTabletBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates without a parent, so the item gets no layout parameters from a container and is
        // not attached to one.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSubBestSellingReportTabletBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true and a non-null root, the inflated item is added to root. A null
        // root leaves it detached.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemSubBestSellingReportTabletBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemSubBestSellingReportTabletBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_sub_best_selling_report_tablet, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static ItemSubBestSellingReportTabletBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Same as the four-argument form with a null parent and attachToRoot false. The cast holds
        // because inflateInternal returns the binding created for this layout id.
        return (ItemSubBestSellingReportTabletBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_sub_best_selling_report_tablet, null, false, component);
    }
    public static ItemSubBestSellingReportTabletBinding bind(@NonNull android.view.View view) {
        // Expects the root view of an inflated item_sub_best_selling_report_tablet layout and uses
        // the default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemSubBestSellingReportTabletBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (ItemSubBestSellingReportTabletBinding)bind(component, view, R.layout.item_sub_best_selling_report_tablet);
    }
}
