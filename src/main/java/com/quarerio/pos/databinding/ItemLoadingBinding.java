/*
 * Declares the public handle for item_loading, whose one named view is a ProgressBar, and the
 * static methods that create it. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(), all inflate paths end in ViewDataBinding.inflateInternal
 * with R.layout.item_loading, and bind wraps a view already holding the layout.
 * ItemLoadingBindingImpl builds the object and supplies pbLoading.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;

/**
 * Holds the views of item_loading. The Impl subclass fills every
 * field from its bindings array.
 */
public abstract class ItemLoadingBinding extends ViewDataBinding {
    /**
     * Final and set only in the constructor, so it keeps the same ProgressBar.
     */
    @NonNull
    public final ProgressBar pbLoading;

    /**
     * _localFieldCount is the number of observable fields for the base class; the Impl subclass
     * passes 0.
     */
    public ItemLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount, ProgressBar pbLoading) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pbLoading = pbLoading;
    }

    @NonNull
    public static ItemLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Adds the default component and calls the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // Null parent and attachToRoot false, so the caller has to attach the returned root view.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_loading, null, false, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static ItemLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // root and attachToRoot go to inflation unchanged; a non-null root supplies layout params.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_loading, root, attachToRoot, bindingComponent);
    }

    public static ItemLoadingBinding bind(@NonNull View view) {
        // Uses the same default component as the non-deprecated inflate overloads.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemLoadingBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The layout ID picks the binding the library creates; the cast narrows it to this type.
        return (ItemLoadingBinding)bind(bindingComponent, view, R.layout.item_loading);
    }
}
