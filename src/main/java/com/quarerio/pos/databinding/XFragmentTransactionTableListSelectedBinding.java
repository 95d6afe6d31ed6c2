/*
 * Declares the abstract binding for the x_fragment_transaction_table_list_selected layout. It
 * holds the content ConstraintLayout, the rvTable RecyclerView and a bindable
 * TableListSelectedViewModel, and offers static inflate and bind entry points. Overloads without a
 * component use DataBindingUtil's default component, and the library returns whichever concrete
 * subclass matches the layout variant that was inflated. Callers therefore work only with this
 * type and set the model through setViewModel.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.transaction.table.TableListSelectedViewModel;

public abstract class XFragmentTransactionTableListSelectedBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final RecyclerView rvTable;

    @Bindable
    public TableListSelectedViewModel mViewModel;

    /**
     * _localFieldCount tells the base class how many observable fields a subclass tracks; both
     * subclasses shown pass 0.
     */
    public XFragmentTransactionTableListSelectedBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout content
        , RecyclerView rvTable
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.rvTable = rvTable;
    }

    @NonNull
    public static XFragmentTransactionTableListSelectedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static XFragmentTransactionTableListSelectedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout resource and returns the binding created for its root view.
        return ViewDataBinding.<XFragmentTransactionTableListSelectedBinding>inflateInternal(inflater, R.layout.x_fragment_transaction_table_list_selected, root, attachToRoot, component);
    }
    @NonNull
    public static XFragmentTransactionTableListSelectedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static XFragmentTransactionTableListSelectedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the root's layout params from the XML are not applied and
        // the caller must attach the view itself.
        return ViewDataBinding.<XFragmentTransactionTableListSelectedBinding>inflateInternal(inflater, R.layout.x_fragment_transaction_table_list_selected, null, false, component);
    }
    public static XFragmentTransactionTableListSelectedBinding bind(@NonNull View view) {
        // Binds a view already inflated from this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static XFragmentTransactionTableListSelectedBinding bind(@NonNull View view, @Nullable Object component) {
        return (XFragmentTransactionTableListSelectedBinding)ViewDataBinding.bind(component, view, R.layout.x_fragment_transaction_table_list_selected);
    }

    @Nullable
    public TableListSelectedViewModel getViewModel() {
        // Null until setViewModel is called.
        return mViewModel;
    }

    /**
     * Each layout variant's subclass decides what storing the model triggers.
     */
    public abstract void setViewModel(@Nullable TableListSelectedViewModel vm);

}
