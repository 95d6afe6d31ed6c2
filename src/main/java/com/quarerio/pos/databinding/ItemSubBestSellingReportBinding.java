/*
 * Holds typed references to the seven views of a best-selling report sub-row: four constraint
 * containers and three custom text views for the product name, total amount and total product.
 * Static factories inflate R.layout.item_sub_best_selling_report or bind an existing view from it
 * through the data-binding library, which supplies the concrete subclass that fills these fields.
 * Overloads without a component use the default one from DataBindingUtil.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.R;

public abstract class ItemSubBestSellingReportBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Each field is final and non-null, set once from the view found under its id, and is the only
     * typed handle callers get to that view.
     */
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
     * The seven views arrive in alphabetical field order, and the subclass must pass them in
     * exactly that order, since assignment is positional.
     */
    public ItemSubBestSellingReportBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout clAmount
        , androidx.constraintlayout.widget.ConstraintLayout clName
        , androidx.constraintlayout.widget.ConstraintLayout clProduct
        , androidx.constraintlayout.widget.ConstraintLayout clSalesContent
        , com.quarerio.pos.newpos.customview.base.CustomTextView ctvProductName
        , com.quarerio.pos.newpos.customview.base.CustomTextView ctvTotalAmount
        , com.quarerio.pos.newpos.customview.base.CustomTextView ctvTotalProduct
    ) {
        // The local field count goes to the base class before the view fields are stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.clAmount = clAmount;
        this.clName = clName;
        this.clProduct = clProduct;
        this.clSalesContent = clSalesContent;
        this.ctvProductName = ctvProductName;
        this.ctvTotalAmount = ctvTotalAmount;
        this.ctvTotalProduct = ctvTotalProduct;
    }


    @NonNull
    public static ItemSubBestSellingReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component so callers need not pass one.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSubBestSellingReportBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so parent layout params are not applied here.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemSubBestSellingReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ItemSubBestSellingReportBinding>inflateInternal(inflater, R.layout.item_sub_best_selling_report, null, false, component);
    }

    @Deprecated
    @NonNull
    public static ItemSubBestSellingReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Passing the layout id ties this binding type to item_sub_best_selling_report; the
        // library returns whichever subclass it maps to that id.
        return androidx.databinding.ViewDataBinding.<ItemSubBestSellingReportBinding>inflateInternal(inflater, R.layout.item_sub_best_selling_report, root, attachToRoot, component);
    }
    public static ItemSubBestSellingReportBinding bind(@NonNull View view) {
        // Delegates with the default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemSubBestSellingReportBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from item_sub_best_selling_report.
        return (ItemSubBestSellingReportBinding)bind(component, view, R.layout.item_sub_best_selling_report);
    }


}
