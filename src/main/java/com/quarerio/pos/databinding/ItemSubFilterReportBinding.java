/*
 * Holds the content container, date text and date image of the report filter item, stored once by
 * the constructor. The static inflate and bind methods build or attach the binding for the
 * item_sub_filter_report layout. The ones without a component pass DataBindingUtil's default
 * component to the deprecated overloads, which call inflateInternal or ViewDataBinding.bind.
 */
package com.quarerio.pos.databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;

public abstract class ItemSubFilterReportBinding extends ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clContent;
    @NonNull
    public final com.quarerio.pos.newpos.customview.base.CustomTextView ctvDate;
    @NonNull
    public final android.widget.ImageView ivDate;

    public ItemSubFilterReportBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout clContent
        , com.quarerio.pos.newpos.customview.base.CustomTextView ctvDate
        , android.widget.ImageView ivDate
    ) {
        // The superclass is set up with the local field count before the three view references are
        // assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.clContent = clContent;
        this.ctvDate = ctvDate;
        this.ivDate = ivDate;
    }
    // Inflate view and obtain an instance of the binding.
    @NonNull
    public static ItemSubFilterReportBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates detached: no parent is given and attachToRoot is false.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSubFilterReportBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemSubFilterReportBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With a non-null root and attachToRoot true, the item is added to root; otherwise it
        // stays detached.
        return (ItemSubFilterReportBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_sub_filter_report, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static ItemSubFilterReportBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return (ItemSubFilterReportBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_sub_filter_report, null, false, component);
    }
    public static ItemSubFilterReportBinding bind(@NonNull android.view.View view) {
        // Binds an existing view of this layout with the default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemSubFilterReportBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The result is cast to this type, relying on the binding created for
        // item_sub_filter_report.
        return (ItemSubFilterReportBinding)bind(component, view, R.layout.item_sub_filter_report);
    }
}
