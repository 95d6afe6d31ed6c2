/*
 * Declares the base binding for the table split/merge screen: eleven public view fields and a
 * bindable viewModel. A concrete subclass calls the constructor with views pulled from its layout,
 * and the constructor sets every field once. The static inflate overloads create the layout
 * x_fragment_transaction_table_split_merge through ViewDataBinding.inflateInternal. The bind
 * overloads wrap a view that was already inflated from that layout. Overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent() to the deprecated forms that take one
 * explicitly.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.transaction.table.TableSplitMergeViewModel;

/**
 * Holds the views of x_fragment_transaction_table_split_merge and its viewModel. The Impl subclass fills every
 * field from its bindings array.
 */
public abstract class XFragmentTransactionTableSplitMergeBinding extends ViewDataBinding {
    @NonNull
    public final Button cancel;
    @NonNull
    public final ConstraintLayout content;
    @NonNull
    public final RecyclerView listItemOrigin;
    @NonNull
    public final RecyclerView listItemTableDestination;
    @NonNull
    public final Button moveAllTableDestination;
    @NonNull
    public final Button moveAllTableOrigin;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final Button save;
    @NonNull
    public final TextView tableInfo;
    @NonNull
    public final TextView titleTableDestination;
    @NonNull
    public final TextView titleTableOrigin;
    /**
     * Holds the last value a subclass's setViewModel stored. getViewModel returns this same
     * reference.
     */
    @Bindable
    public TableSplitMergeViewModel mViewModel;

    /**
     * Stores each view exactly as given. Several parameters share a type (four Buttons, two
     * RecyclerViews, three TextViews), so a subclass that passes them in the wrong order still
     * compiles but wires the wrong view to a field.
     */
    public XFragmentTransactionTableSplitMergeBinding(Object _bindingComponent, View _root, int _localFieldCount, Button cancel, ConstraintLayout content, RecyclerView listItemOrigin, RecyclerView listItemTableDestination, Button moveAllTableDestination, Button moveAllTableOrigin, ProgressBar progressBar, Button save, TextView tableInfo, TextView titleTableDestination, TextView titleTableOrigin) {
        // _localFieldCount tells the base class how many observable local fields the binding
        // tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.cancel = cancel;
        this.content = content;
        this.listItemOrigin = listItemOrigin;
        this.listItemTableDestination = listItemTableDestination;
        this.moveAllTableDestination = moveAllTableDestination;
        this.moveAllTableOrigin = moveAllTableOrigin;
        this.progressBar = progressBar;
        this.save = save;
        this.tableInfo = tableInfo;
        this.titleTableDestination = titleTableDestination;
        this.titleTableOrigin = titleTableOrigin;
    }

    /**
     * Abstract, so each layout variant decides whether a new model marks dirty flags and schedules
     * a rebind.
     */
    public abstract void setViewModel(@Nullable TableSplitMergeViewModel viewModel);

    @Nullable
    public TableSplitMergeViewModel getViewModel() {
        // Returns null until a subclass's setViewModel has stored a model.
        return mViewModel;
    }

    @NonNull
    public static XFragmentTransactionTableSplitMergeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates into root, attaching only when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static XFragmentTransactionTableSplitMergeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and attachToRoot false, so the caller must add the root view
        // to a hierarchy itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static XFragmentTransactionTableSplitMergeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // Same as the two-argument inflate with no parent, but uses the given binding component,
        // which may be null.
        return ViewDataBinding.inflateInternal(inflater, R.layout.x_fragment_transaction_table_split_merge, null, false, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static XFragmentTransactionTableSplitMergeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Every inflate overload ends here or in the forms above, all with the same layout id.
        return ViewDataBinding.inflateInternal(inflater, R.layout.x_fragment_transaction_table_split_merge, root, attachToRoot, bindingComponent);
    }

    public static XFragmentTransactionTableSplitMergeBinding bind(@NonNull View view) {
        // Wraps an existing view instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static XFragmentTransactionTableSplitMergeBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The cast holds only when the binding the library builds for this layout id is a subclass
        // of this type.
        return (XFragmentTransactionTableSplitMergeBinding)bind(bindingComponent, view, R.layout.x_fragment_transaction_table_split_merge);
    }
}
