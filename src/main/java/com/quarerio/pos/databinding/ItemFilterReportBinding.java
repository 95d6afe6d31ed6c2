/*
 * Declares the public view handle for item_filter_report, whose title is a CustomTextView, and the
 * static methods that create it. Component-free overloads use
 * DataBindingUtil.getDefaultComponent(), inflate paths end in ViewDataBinding.inflateInternal with
 * R.layout.item_filter_report, and bind wraps an existing view of that layout.
 * ItemFilterReportBindingImpl builds the object and supplies tvTitle.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

/**
 * Holds the views of item_filter_report. The Impl subclass fills every
 * field from its bindings array.
 */
public abstract class ItemFilterReportBinding extends ViewDataBinding {
    /**
     * Final and set once in the constructor, so it keeps the same view for the binding's lifetime.
     */
    @NonNull
    public final CustomTextView tvTitle;

    /**
     * _localFieldCount is how many observable fields the base class tracks; the Impl subclass
     * passes 0.
     */
    public ItemFilterReportBinding(Object _bindingComponent, View _root, int _localFieldCount, CustomTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static ItemFilterReportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Adds the default component and delegates to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFilterReportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemFilterReportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // Null parent and attachToRoot false, so the caller must attach the returned root view.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_filter_report, null, false, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static ItemFilterReportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // root and attachToRoot pass through to inflation; a non-null root supplies layout params.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_filter_report, root, attachToRoot, bindingComponent);
    }

    public static ItemFilterReportBinding bind(@NonNull View view) {
        // Uses the same default component as the non-deprecated inflate overloads.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemFilterReportBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The layout ID picks which binding the library builds; the cast narrows it to this type.
        return (ItemFilterReportBinding)bind(bindingComponent, view, R.layout.item_filter_report);
    }
}
