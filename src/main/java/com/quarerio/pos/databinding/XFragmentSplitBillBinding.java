/*
 * Exposes typed references to the bill detail view, the item list view and the sliding panel of
 * x_fragment_split_bill, plus a bindable SplitBillViewModel slot. The static inflate and bind
 * overloads without a component fill in DataBindingUtil.getDefaultComponent() and delegate to the
 * deprecated overloads. Those reach ViewDataBinding.inflateInternal or the base bind with
 * R.layout.x_fragment_split_bill. Subclasses implement setViewModel; getViewModel just returns
 * mViewModel.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.split.bill.SplitBillViewModel;
import com.quarerio.pos.newpos.view.OrderBillDetailView;
import com.quarerio.pos.newpos.view.OrderItemListView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * Holds the views of x_fragment_split_bill and its viewModel. The Impl subclass fills every
 * field from its bindings array.
 */
public abstract class XFragmentSplitBillBinding extends ViewDataBinding {
    @NonNull
    public final OrderBillDetailView orderBillDetailView;
    @NonNull
    public final OrderItemListView orderItemListView;
    /**
     * In the Impl subclass this is the layout's root view, taken from bindings slot 0.
     */
    @NonNull
    public final SlidingUpPanelLayout slidingLayout;
    @Bindable
    public SplitBillViewModel mViewModel;

    /**
     * Passes _localFieldCount to ViewDataBinding and keeps the three views as final fields, fixed
     * for the binding's lifetime.
     */
    public XFragmentSplitBillBinding(Object _bindingComponent, View _root, int _localFieldCount, OrderBillDetailView orderBillDetailView, OrderItemListView orderItemListView, SlidingUpPanelLayout slidingLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.orderBillDetailView = orderBillDetailView;
        this.orderItemListView = orderItemListView;
        this.slidingLayout = slidingLayout;
    }

    /**
     * Implementations store the view model, mark it dirty, notify listeners and schedule a rebind.
     */
    public abstract void setViewModel(@Nullable SplitBillViewModel viewModel);

    @Nullable
    public SplitBillViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static XFragmentSplitBillBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static XFragmentSplitBillBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static XFragmentSplitBillBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // With a null root and attachToRoot false, the inflated layout is returned detached, with
        // no parent layout params.
        return ViewDataBinding.inflateInternal(inflater, R.layout.x_fragment_split_bill, null, false, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static XFragmentSplitBillBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.x_fragment_split_bill, root, attachToRoot, bindingComponent);
    }

    /**
     * Binds a view already inflated from this layout, using the default component.
     */
    public static XFragmentSplitBillBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static XFragmentSplitBillBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The base bind receives the layout id, and its result is cast to this binding type.
        return (XFragmentSplitBillBinding)bind(bindingComponent, view, R.layout.x_fragment_split_bill);
    }
}
