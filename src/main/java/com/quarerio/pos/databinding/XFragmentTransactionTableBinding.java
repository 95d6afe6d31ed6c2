/*
 * Declares the thirteen typed views of the table screen and the TableViewModel slot that a
 * concrete subclass assigns in setViewModel. The static inflate overloads create the view tree
 * from R.layout.x_fragment_transaction_table through ViewDataBinding.inflateInternal. The bind
 * overloads attach to a view tree that already exists. Both short forms supply
 * DataBindingUtil.getDefaultComponent() and defer to the deprecated forms that take an explicit
 * component. Every view reference is final and set once by the constructor, so a binding never
 * switches view trees.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.transaction.table.TableViewModel;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

/**
 * Holds the views of x_fragment_transaction_table and its viewModel. The Impl subclass fills every
 * field from its bindings array.
 */
public abstract class XFragmentTransactionTableBinding extends ViewDataBinding {
    @NonNull
    public final Button addTable;
    /**
     * Declared as plain View, so code using this field can rely only on View methods, whatever
     * class the layout uses.
     */
    @NonNull
    public final View llCetakTagihan;
    @NonNull
    public final View llLihatOrder;
    @NonNull
    public final View llPilihMeja;
    @NonNull
    public final View llPindahMeja;
    @NonNull
    public final LinearLayout llTableAction;
    @NonNull
    public final LinearLayout llTableSubaction;
    @NonNull
    public final RecyclerView rvTable;
    @NonNull
    public final CustomTextView textLlLihatOrder;
    @NonNull
    public final CustomTextView textLlPilihMeja;
    @NonNull
    public final CustomTextView textTable;
    /**
     * Its type is LinearLayout, so TextView methods are not available on it.
     */
    @NonNull
    public final LinearLayout tvEmpty;
    @NonNull
    public final View view2;
    @Bindable
    public TableViewModel mViewModel;

    /**
     * _localFieldCount is passed unchanged to ViewDataBinding, and the thirteen views are stored
     * in the order received.
     */
    public XFragmentTransactionTableBinding(Object _bindingComponent, View _root, int _localFieldCount, Button addTable, View llCetakTagihan, View llLihatOrder, View llPilihMeja, View llPindahMeja, LinearLayout llTableAction, LinearLayout llTableSubaction, RecyclerView rvTable, CustomTextView textLlLihatOrder, CustomTextView textLlPilihMeja, CustomTextView textTable, LinearLayout tvEmpty, View view2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addTable = addTable;
        this.llCetakTagihan = llCetakTagihan;
        this.llLihatOrder = llLihatOrder;
        this.llPilihMeja = llPilihMeja;
        this.llPindahMeja = llPindahMeja;
        this.llTableAction = llTableAction;
        this.llTableSubaction = llTableSubaction;
        this.rvTable = rvTable;
        this.textLlLihatOrder = textLlLihatOrder;
        this.textLlPilihMeja = textLlPilihMeja;
        this.textTable = textTable;
        this.tvEmpty = tvEmpty;
        this.view2 = view2;
    }

    /**
     * Left to the subclass, which decides how the new model is recorded and whether a rebind
     * follows.
     */
    public abstract void setViewModel(@Nullable TableViewModel viewModel);

    @Nullable
    public TableViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static XFragmentTransactionTableBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static XFragmentTransactionTableBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach, so the caller must add the returned root to a
        // container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static XFragmentTransactionTableBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.x_fragment_transaction_table, null, false, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static XFragmentTransactionTableBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot false, root only supplies layout parameters, following
        // LayoutInflater.inflate.
        return ViewDataBinding.inflateInternal(inflater, R.layout.x_fragment_transaction_table, root, attachToRoot, bindingComponent);
    }

    public static XFragmentTransactionTableBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static XFragmentTransactionTableBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The cast assumes view is the root of a tree inflated from
        // R.layout.x_fragment_transaction_table.
        return (XFragmentTransactionTableBinding)bind(bindingComponent, view, R.layout.x_fragment_transaction_table);
    }
}
