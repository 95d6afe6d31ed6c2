/*
 * Declares the typed handle for the customer search screen: public references to its search field,
 * clear icon, layouts, customer list and fast scroller, plus the bound CustomerViewModel. Each
 * static inflate and bind overload ends in one of two ViewDataBinding calls keyed to the
 * x_fragment_transaction_customer layout, and the overloads without a component argument fill in
 * DataBindingUtil's default component. Subclasses receive the located views through the
 * constructor and implement setViewModel, which stores the model that getViewModel later returns.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.transaction.customer.CustomerViewModel;
import com.quarerio.pos.newpos.customview.base.CustomEdittext;
import com.quarerio.pos.newpos.utils.RecyclerViewFastScroller;

/**
 * layout : x_fragment_transaction_customer.xml
 */
public abstract class XFragmentTransactionCustomerBinding extends ViewDataBinding {
    /**
     * Nullable because not every layout variant provides this view: the default and sw600dp
     * subclasses pass null here, while the sw720dp subclass passes a ConstraintLayout.
     */
    @Nullable
    public final ConstraintLayout content;
    @NonNull
    public final CustomEdittext edtSearch;
    @NonNull
    public final ImageView ivClear;
    @NonNull
    public final RelativeLayout rlParent;
    @NonNull
    public final RelativeLayout rlSearch;
    @NonNull
    public final RecyclerView rvCustomerList;
    @NonNull
    public final RecyclerViewFastScroller rvFastScroller;
    /**
     * Null until a subclass's setViewModel stores a model; the subclasses read it when binding the
     * search text and when writing typed text back.
     */
    @Bindable
    public CustomerViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable slots the subclass tracks; each subclass here
     * passes 1, the slot used for the keyword LiveData.
     */
    public XFragmentTransactionCustomerBinding(Object _bindingComponent, View _root,
                                                  int _localFieldCount, ConstraintLayout content, CustomEdittext edtSearch,
                                                  ImageView ivClear, RelativeLayout rlParent, RelativeLayout rlSearch,
                                                  RecyclerView rvCustomerList, RecyclerViewFastScroller rvFastScroller) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.edtSearch = edtSearch;
        this.ivClear = ivClear;
        this.rlParent = rlParent;
        this.rlSearch = rlSearch;
        this.rvCustomerList = rvCustomerList;
        this.rvFastScroller = rvFastScroller;
    }

    @NonNull
    public static XFragmentTransactionCustomerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root supplies layout params for the inflated view but does not
        // become its parent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static XFragmentTransactionCustomerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static XFragmentTransactionCustomerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object dataBindingComponent) {
        // No parent is given, so the returned root view is detached and gets no layout params from
        // a container.
        return (XFragmentTransactionCustomerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.x_fragment_transaction_customer, null, false, dataBindingComponent);
    }

    @Deprecated
    @NonNull
    public static XFragmentTransactionCustomerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object dataBindingComponent) {
        return (XFragmentTransactionCustomerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.x_fragment_transaction_customer, root, attachToRoot, dataBindingComponent);
    }

    public static XFragmentTransactionCustomerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static XFragmentTransactionCustomerBinding bind(@NonNull View view, @Nullable Object dataBindingComponent) {
        // The view passed in should be the root of an inflated x_fragment_transaction_customer
        // layout, because the layout id selects how the views are looked up.
        return (XFragmentTransactionCustomerBinding) ViewDataBinding.bind(dataBindingComponent, view, R.layout.x_fragment_transaction_customer);
    }

    /**
     * Abstract so each layout variant's subclass can mark its own dirty flags and schedule a
     * rebind.
     */
    public abstract void setViewModel(@Nullable CustomerViewModel viewModel);

    @Nullable
    public CustomerViewModel getViewModel() {
        // Returns whatever the last setViewModel call stored, possibly null.
        return mViewModel;
    }
}
