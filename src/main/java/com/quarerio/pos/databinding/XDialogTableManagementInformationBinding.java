/*
 * Declares the five view fields of the x_dialog_table_management_information layout, plus the
 * static factories that create a binding for it. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with this layout's resource id. The overloads without a
 * component argument supply DataBindingUtil.getDefaultComponent(). The fields are final and set
 * once in the constructor, so callers can read them straight off any returned binding.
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

/**
 * Holds the views of x_dialog_table_management_information. The Impl subclass fills every
 * field from its bindings array.
 */
public abstract class XDialogTableManagementInformationBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final LinearLayout llPositive;
    @NonNull
    public final CustomTextView title;
    @NonNull
    public final TextView tvInfo;
    @NonNull
    public final TextView tvWarning;

    /**
     * _localFieldCount goes to ViewDataBinding unchanged; the five views are stored exactly as the
     * subclass passes them, in this parameter order.
     */
    public XDialogTableManagementInformationBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivClose, LinearLayout llPositive, CustomTextView title, TextView tvInfo, TextView tvWarning) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivClose = ivClose;
        this.llPositive = llPositive;
        this.title = title;
        this.tvInfo = tvInfo;
        this.tvWarning = tvWarning;
    }

    /**
     * Forwards with the default component. When attachToRoot is true, LayoutInflater adds the
     * inflated layout to root.
     */
    @NonNull
    public static XDialogTableManagementInformationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and attachToRoot false, so the caller must add getRoot() to a view
     * hierarchy itself.
     */
    @NonNull
    public static XDialogTableManagementInformationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passing null as the parent means layout params from a parent are not applied to the root.
     */
    @Deprecated
    @NonNull
    public static XDialogTableManagementInformationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.x_dialog_table_management_information, null, false, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static XDialogTableManagementInformationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.x_dialog_table_management_information, root, attachToRoot, bindingComponent);
    }

    /**
     * Uses the default component; the view must be the root of this layout for the returned
     * binding to be of this type.
     */
    public static XDialogTableManagementInformationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Casts whatever ViewDataBinding.bind returns for this layout id to this class.
     */
    @Deprecated
    public static XDialogTableManagementInformationBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        return (XDialogTableManagementInformationBinding)bind(bindingComponent, view, R.layout.x_dialog_table_management_information);
    }
}
