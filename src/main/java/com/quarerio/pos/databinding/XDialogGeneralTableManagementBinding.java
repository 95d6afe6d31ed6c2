/*
 * Declares the typed view holder for the x_dialog_general_table_management layout, plus the static
 * methods that create it. Each inflate overload delegates to ViewDataBinding.inflateInternal with
 * that layout and a binding component, and bind wraps a view that is already inflated. The
 * concrete subclass fills the six view fields through the constructor. The layout has no bound
 * variables, so the class exposes views only.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

public abstract class XDialogGeneralTableManagementBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivClose;

    /**
     * The subclass passes slot 0, the layout root, into this field.
     */
    @NonNull
    public final LinearLayout llBatalkanContainer;

    @NonNull
    public final LinearLayout llCloseDialog;

    @NonNull
    public final LinearLayout llKembali;

    @NonNull
    public final CustomTextView title;

    @NonNull
    public final TextView tvTotalLabel;

    /**
     * Stores the views the subclass looked up. _localFieldCount tells the base class how many
     * observed-field slots to reserve.
     */
    public XDialogGeneralTableManagementBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivClose, LinearLayout llBatalkanContainer, LinearLayout llCloseDialog,
        LinearLayout llKembali, CustomTextView title, TextView tvTotalLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivClose = ivClose;
        this.llBatalkanContainer = llBatalkanContainer;
        this.llCloseDialog = llCloseDialog;
        this.llKembali = llKembali;
        this.title = title;
        this.tvTotalLabel = tvTotalLabel;
    }

    @NonNull
    public static XDialogGeneralTableManagementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default component set through DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static XDialogGeneralTableManagementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent) {
        return ViewDataBinding.<XDialogGeneralTableManagementBinding>inflateInternal(
                inflater, R.layout.x_dialog_general_table_management, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static XDialogGeneralTableManagementBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is not attached and no parent layout params apply
        // to it.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static XDialogGeneralTableManagementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        return ViewDataBinding.<XDialogGeneralTableManagementBinding>inflateInternal(
                inflater, R.layout.x_dialog_general_table_management, null, false, bindingComponent);
    }

    /**
     * The view must come from this layout, because bind resolves the binding class by the layout
     * id and the result is cast to this type.
     */
    public static XDialogGeneralTableManagementBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static XDialogGeneralTableManagementBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        return (XDialogGeneralTableManagementBinding)bind(bindingComponent, view, R.layout.x_dialog_general_table_management);
    }
}
