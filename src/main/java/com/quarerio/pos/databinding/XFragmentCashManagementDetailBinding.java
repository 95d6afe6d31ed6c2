/*
 * Declares nine view fields of x_fragment_cash_management_detail and a bindable
 * CashManagementViewModel slot, plus static factories that inflate or bind that layout. Each
 * factory reaches ViewDataBinding with R.layout.x_fragment_cash_management_detail. The overloads
 * without a component use DataBindingUtil.getDefaultComponent(). A subclass passes the views to
 * the constructor in parameter order and implements setViewModel; getViewModel returns the last
 * model that setter stored.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.cash_management.CashManagementViewModel;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.view.RekapCompleteView;

/**
 * Holds the views of x_fragment_cash_management_detail and its viewModel. The Impl subclass fills every
 * field from its bindings array.
 */
public abstract class XFragmentCashManagementDetailBinding extends ViewDataBinding {
    /**
     * Typed LinearLayout, like llCashInOutList, llRekapButton and llRightTopAction, so callers can
     * use LinearLayout methods without casting.
     */
    @NonNull
    public final LinearLayout cashInOutEmpty;
    @NonNull
    public final CustomTextView ctvCashierName;
    @NonNull
    public final CustomTextView ctvOrderDateRange;
    @NonNull
    public final CustomTextView ctvRightTopAction;
    /**
     * Typed only as View, so no methods of a more specific class are available without a cast.
     */
    @NonNull
    public final View divider;
    @NonNull
    public final LinearLayout llCashInOutList;
    @NonNull
    public final LinearLayout llRekapButton;
    @NonNull
    public final LinearLayout llRightTopAction;
    /**
     * A RekapCompleteView held as its own type, letting callers reach its methods directly.
     */
    @NonNull
    public final RekapCompleteView rekapCompleteView;
    /**
     * Writable by anyone, but only an implementation of setViewModel can also schedule the rebind.
     */
    @Bindable
    public CashManagementViewModel mViewModel;

    /**
     * The nine views are stored as received, so a subclass must pass them in this order.
     * _localFieldCount goes to ViewDataBinding unchanged.
     */
    public XFragmentCashManagementDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout cashInOutEmpty, CustomTextView ctvCashierName, CustomTextView ctvOrderDateRange, CustomTextView ctvRightTopAction, View divider, LinearLayout llCashInOutList, LinearLayout llRekapButton, LinearLayout llRightTopAction, RekapCompleteView rekapCompleteView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cashInOutEmpty = cashInOutEmpty;
        this.ctvCashierName = ctvCashierName;
        this.ctvOrderDateRange = ctvOrderDateRange;
        this.ctvRightTopAction = ctvRightTopAction;
        this.divider = divider;
        this.llCashInOutList = llCashInOutList;
        this.llRekapButton = llRekapButton;
        this.llRightTopAction = llRightTopAction;
        this.rekapCompleteView = rekapCompleteView;
    }

    /**
     * Implementations must accept null, since the parameter is nullable.
     */
    public abstract void setViewModel(@Nullable CashManagementViewModel viewModel);

    /**
     * Returns null before any model is set.
     */
    @Nullable
    public CashManagementViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * With attachToRoot true, the inflated layout is added to root; with false, root only supplies
     * layout params.
     */
    @NonNull
    public static XFragmentCashManagementDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * No parent is given, so the caller must add getRoot() to a view tree.
     */
    @NonNull
    public static XFragmentCashManagementDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes null as parent and false for attachToRoot.
     */
    @Deprecated
    @NonNull
    public static XFragmentCashManagementDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.x_fragment_cash_management_detail, null, false, bindingComponent);
    }

    /**
     * The other inflate overloads end here or at the null-parent variant.
     */
    @Deprecated
    @NonNull
    public static XFragmentCashManagementDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.x_fragment_cash_management_detail, root, attachToRoot, bindingComponent);
    }

    /**
     * Binds a view that is already inflated; it must be this layout's root for the result to be of
     * this type.
     */
    public static XFragmentCashManagementDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Casts the ViewDataBinding returned for this layout id to this class.
     */
    @Deprecated
    public static XFragmentCashManagementDetailBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        return (XFragmentCashManagementDetailBinding)bind(bindingComponent, view, R.layout.x_fragment_cash_management_detail);
    }
}
