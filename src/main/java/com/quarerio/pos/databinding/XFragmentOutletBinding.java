/*
 * Declares the views and the view model slot of the x_fragment_outlet layout for data binding: a
 * subclass passes the views found in the inflated tree to the constructor, which keeps them in
 * public final fields, and supplies setViewModel. Every inflate overload ends in inflateInternal
 * with that layout id, and bind wraps a view already inflated; the overloads without a component
 * use DataBindingUtil's default component.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.main.ui.auth.outlet.OutletViewModel;

public abstract class XFragmentOutletBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appbar;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout content;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvOutlets;
    @NonNull
    public final com.facebook.shimmer.ShimmerFrameLayout shimmerViewContainer;
    @NonNull
    public final Toolbar toolbar;
    // variables
    @Bindable
    public OutletViewModel mViewModel;

    /**
     * _localFieldCount tells ViewDataBinding how many observable fields to track; the view
     * arguments are stored exactly as given, with no checks.
     */
    public XFragmentOutletBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appbar
        , androidx.constraintlayout.widget.ConstraintLayout content
        , androidx.recyclerview.widget.RecyclerView rvOutlets
        , com.facebook.shimmer.ShimmerFrameLayout shimmerViewContainer
        , Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appbar = appbar;
        this.content = content;
        this.rvOutlets = rvOutlets;
        this.shimmerViewContainer = shimmerViewContainer;
        this.toolbar = toolbar;
    }
    /**
     * Abstract, so the subclass decides how the view model is stored and whether a rebind follows.
     */
    public abstract void setViewModel(@Nullable OutletViewModel viewModel);
    @Nullable
    public OutletViewModel getViewModel() {
      return mViewModel;
    }

    @NonNull
    public static XFragmentOutletBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Adds the default component and goes through the four-argument overload, which supplies
        // the layout id.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static XFragmentOutletBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and attachToRoot false through the component overload, so the returned
        // root view is attached to nothing.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static XFragmentOutletBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (XFragmentOutletBinding)inflateInternal(inflater, com.quarerio.pos.R.layout.x_fragment_outlet, null, false, component);
    }
    @Deprecated
    @NonNull
    public static XFragmentOutletBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (XFragmentOutletBinding)inflateInternal(inflater, com.quarerio.pos.R.layout.x_fragment_outlet, root, attachToRoot, component);
    }
    /**
     * Expects a view whose tree came from x_fragment_outlet; the cast in the component overload
     * assumes the binding created for it is of this type.
     */
    public static XFragmentOutletBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static XFragmentOutletBinding bind(@NonNull View view, @Nullable Object component) {
        // The inherited bind takes component, view and layout id in that order, unlike this
        // method's view then component.
        return (XFragmentOutletBinding)bind(component, view, com.quarerio.pos.R.layout.x_fragment_outlet);
    }
}
