/*
 * Declares the typed view handle for the void-integration status dialog, holding its cancel button
 * and a bindable CheckStatusVoidIntegrationViewModel. The inflate overloads all funnel into
 * ViewDataBinding.inflateInternal with this layout id, and the bind overloads pass the same id to
 * the parent bind, which builds the matching subclass. That subclass supplies the button through
 * the constructor and implements setViewModel to store the model and mark itself dirty;
 * getViewModel reads the stored field back.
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

import com.google.android.material.button.MaterialButton;
import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.transaction.integration_void.CheckStatusVoidIntegrationViewModel;

/**
 * Holds the views of x_dialog_check_status_void_integration and its viewModel. The Impl subclass fills every
 * field from its bindings array.
 */
public abstract class XDialogCheckStatusVoidIntegrationBinding extends ViewDataBinding {
    /**
     * Non-null because the subclass always passes the view it mapped to slot 1.
     */
    @NonNull
    public final MaterialButton btnCancel;
    /**
     * Null until setViewModel runs in the subclass.
     */
    @Bindable
    public CheckStatusVoidIntegrationViewModel mViewModel;

    /**
     * The button arrives already cast by the subclass, and _localFieldCount is forwarded unchanged
     * to the parent.
     */
    public XDialogCheckStatusVoidIntegrationBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton btnCancel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
    }

    public abstract void setViewModel(@Nullable CheckStatusVoidIntegrationViewModel viewModel);

    @Nullable
    public CheckStatusVoidIntegrationViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static XDialogCheckStatusVoidIntegrationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The three-argument form fills in the default component so callers need not pass one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static XDialogCheckStatusVoidIntegrationBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is created detached and added to a dialog later by the
        // caller.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static XDialogCheckStatusVoidIntegrationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // The deprecated form is still the path every parentless inflate takes, with root fixed to
        // null and attach to false.
        return ViewDataBinding.inflateInternal(inflater, R.layout.x_dialog_check_status_void_integration, null, false, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static XDialogCheckStatusVoidIntegrationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.x_dialog_check_status_void_integration, root, attachToRoot, bindingComponent);
    }

    public static XDialogCheckStatusVoidIntegrationBinding bind(@NonNull View view) {
        // Binds an existing root view; it must come from this layout, or the tag check inside the
        // parent rejects it.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static XDialogCheckStatusVoidIntegrationBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        return (XDialogCheckStatusVoidIntegrationBinding)bind(bindingComponent, view, R.layout.x_dialog_check_status_void_integration);
    }
}
