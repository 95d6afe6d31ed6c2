/*
 * Declares typed fields for the empty-table dialog's six views and its NewTableViewModel, plus the
 * static inflate and bind entry points for R.layout.x_dialog_empty_table. A subclass passes the
 * mapped views into the constructor and implements setViewModel; getViewModel only reads
 * mViewModel back. The overloads without a component use DataBindingUtil.getDefaultComponent() and
 * delegate to the deprecated variants that reach ViewDataBinding.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.transaction.newtable.NewTableViewModel;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

/**
 * Holds the views of x_dialog_empty_table and its viewModel. The Impl subclass fills every
 * field from its bindings array.
 */
public abstract class XDialogEmptyTableBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final LinearLayout llBatalkanContainer;
    @NonNull
    public final MaterialButton llKembali;
    @NonNull
    public final LinearLayout saveEmpty;
    @NonNull
    public final CustomTextView title;
    @NonNull
    public final TextView tvTotalLabel;
    @Bindable
    public NewTableViewModel mViewModel;

    /**
     * Stores the views in the order they are passed. llBatalkanContainer and saveEmpty are both
     * LinearLayout, so swapping them at the call site would compile and silently bind the wrong
     * views.
     */
    public XDialogEmptyTableBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivClose, LinearLayout llBatalkanContainer, MaterialButton llKembali, LinearLayout saveEmpty, CustomTextView title, TextView tvTotalLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivClose = ivClose;
        this.llBatalkanContainer = llBatalkanContainer;
        this.llKembali = llKembali;
        this.saveEmpty = saveEmpty;
        this.title = title;
        this.tvTotalLabel = tvTotalLabel;
    }

    /**
     * Each concrete layout class supplies the setter for this property.
     */
    public abstract void setViewModel(@Nullable NewTableViewModel viewModel);

    @Nullable
    public NewTableViewModel getViewModel() {
        // Returns the field unchanged, so the result reflects the last assignment and may be null.
        return mViewModel;
    }

    @NonNull
    public static XDialogEmptyTableBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true and a non-null root, the layout is added to root during
        // inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static XDialogEmptyTableBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the caller must attach the returned root itself, for example as
        // dialog content.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static XDialogEmptyTableBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // A null parent and attachToRoot false mean the root view gets no parent-generated layout
        // params.
        return ViewDataBinding.inflateInternal(inflater, R.layout.x_dialog_empty_table, null, false, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static XDialogEmptyTableBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // All inflate overloads end here with the same layout resource, differing only in parent,
        // attach flag and component.
        return ViewDataBinding.inflateInternal(inflater, R.layout.x_dialog_empty_table, root, attachToRoot, bindingComponent);
    }

    public static XDialogEmptyTableBinding bind(@NonNull View view) {
        // Uses the default component, the same fallback as the inflate overloads.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static XDialogEmptyTableBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The cast throws ClassCastException if the binding found for view is not an
        // XDialogEmptyTableBinding.
        return (XDialogEmptyTableBinding)bind(bindingComponent, view, R.layout.x_dialog_empty_table);
    }
}
