/*
 * Declares the two view fields of x_dialog_time_up_table_management and a bindable
 * NewTableViewModel slot, plus factories that inflate or bind that layout. The inflate and bind
 * overloads all reach ViewDataBinding with this layout's resource id. Those without a component
 * pass DataBindingUtil.getDefaultComponent(). A subclass must implement setViewModel; getViewModel
 * simply returns whatever that setter last stored.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.transaction.newtable.NewTableViewModel;

/**
 * Holds the views of x_dialog_time_up_table_management and its viewModel. The Impl subclass fills every
 * field from its bindings array.
 */
public abstract class XDialogTimeUpTableManagementBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final LinearLayout llCloseDialog;
    /**
     * Public and non-final; only setViewModel in a subclass is expected to assign it, so that a
     * rebind gets scheduled.
     */
    @Bindable
    public NewTableViewModel mViewModel;

    /**
     * Views are stored as received; _localFieldCount is handed to ViewDataBinding unchanged.
     */
    public XDialogTimeUpTableManagementBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivClose, LinearLayout llCloseDialog) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivClose = ivClose;
        this.llCloseDialog = llCloseDialog;
    }

    /**
     * Implementations store the model in mViewModel and schedule a rebind; null is allowed.
     */
    public abstract void setViewModel(@Nullable NewTableViewModel viewModel);

    /**
     * Returns null until setViewModel has been called with a model.
     */
    @Nullable
    public NewTableViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * With attachToRoot true, the inflated layout is added to root; with false, root only supplies
     * layout params.
     */
    @NonNull
    public static XDialogTimeUpTableManagementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * No parent: the caller adds getRoot() to a view tree itself.
     */
    @NonNull
    public static XDialogTimeUpTableManagementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static XDialogTimeUpTableManagementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.x_dialog_time_up_table_management, null, false, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static XDialogTimeUpTableManagementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.x_dialog_time_up_table_management, root, attachToRoot, bindingComponent);
    }

    /**
     * The view must be the root of this layout for the result to be of this type.
     */
    public static XDialogTimeUpTableManagementBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static XDialogTimeUpTableManagementBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        return (XDialogTimeUpTableManagementBinding)bind(bindingComponent, view, R.layout.x_dialog_time_up_table_management);
    }
}
