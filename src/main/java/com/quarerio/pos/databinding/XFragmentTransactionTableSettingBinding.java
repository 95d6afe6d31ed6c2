/*
 * Wraps the table settings layout, whose only referenced view is the rvTable list, together with a
 * TableSettingViewModel that concrete subclasses assign. inflate builds the tree from
 * R.layout.x_fragment_transaction_table_setting via ViewDataBinding.inflateInternal, while bind
 * attaches to a tree inflated earlier. The short overloads add
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated ones, so both paths end in
 * the same library call with the same layout id.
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
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.transaction.table.TableSettingViewModel;

/**
 * Holds the views of x_fragment_transaction_table_setting and its viewModel. The Impl subclass fills every
 * field from its bindings array.
 */
public abstract class XFragmentTransactionTableSettingBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rvTable;
    @Bindable
    public TableSettingViewModel mViewModel;

    /**
     * _localFieldCount is handed to ViewDataBinding as is; rvTable is stored once and never
     * reassigned.
     */
    public XFragmentTransactionTableSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvTable) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvTable = rvTable;
    }

    /**
     * Subclasses decide whether a new model marks the binding dirty and queues a rebind.
     */
    public abstract void setViewModel(@Nullable TableSettingViewModel viewModel);

    @Nullable
    public TableSettingViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static XFragmentTransactionTableSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static XFragmentTransactionTableSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached from any parent; the caller adds the root view itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static XFragmentTransactionTableSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.x_fragment_transaction_table_setting, null, false, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static XFragmentTransactionTableSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // attachToRoot false makes root a source of layout parameters only.
        return ViewDataBinding.inflateInternal(inflater, R.layout.x_fragment_transaction_table_setting, root, attachToRoot, bindingComponent);
    }

    public static XFragmentTransactionTableSettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static XFragmentTransactionTableSettingBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The cast is valid only for the root of a tree inflated from
        // R.layout.x_fragment_transaction_table_setting.
        return (XFragmentTransactionTableSettingBinding)bind(bindingComponent, view, R.layout.x_fragment_transaction_table_setting);
    }
}
