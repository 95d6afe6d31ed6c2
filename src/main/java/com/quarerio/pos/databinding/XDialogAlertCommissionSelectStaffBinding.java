/*
 * Declares the abstract binding for the x_dialog_alert_commission_select_staff layout: six public,
 * non-null view fields and static factories that inflate or bind that layout. It has the same
 * shape as XDialogAlertCommissionPromoBinding but without a ctvBack field. The non-deprecated
 * overloads add DataBindingUtil's default component and delegate to the deprecated ones, which
 * call ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

/**
 * Base class for the Data Binding layout.
 */
public abstract class XDialogAlertCommissionSelectStaffBinding extends ViewDataBinding {
    /**
     * Receives the layout's root FrameLayout from whichever subclass builds this binding.
     */
    @NonNull
    public final FrameLayout contentBox;
    @NonNull
    public final CustomTextView ctvNext;
    @NonNull
    public final CustomTextView ctvTitle;
    @NonNull
    public final ImageView ivCLoveApp;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final CustomTextView tvMessage;

    /**
     * Stores each view exactly as passed; the constructor does no checks, so any subclass must
     * pass views that were already found and cast.
     */
    public XDialogAlertCommissionSelectStaffBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout contentBox, CustomTextView ctvNext, CustomTextView ctvTitle,
        ImageView ivCLoveApp, ImageView ivClose, CustomTextView tvMessage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentBox = contentBox;
        this.ctvNext = ctvNext;
        this.ctvTitle = ctvTitle;
        this.ivCLoveApp = ivCLoveApp;
        this.ivClose = ivClose;
        this.tvMessage = tvMessage;
    }

    /**
     * With attachToRoot true and a non-null root, the new view is added to root; otherwise root at
     * most supplies layout parameters.
     */
    @NonNull
    public static XDialogAlertCommissionSelectStaffBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The result is not attached anywhere; the caller adds binding.getRoot() to a parent.
     */
    @NonNull
    public static XDialogAlertCommissionSelectStaffBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds a view that was already inflated from this layout, using the default component.
     */
    public static XDialogAlertCommissionSelectStaffBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes the layout id and the Object-typed component straight to inflateInternal.
     */
    @Deprecated
    @NonNull
    public static XDialogAlertCommissionSelectStaffBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<XDialogAlertCommissionSelectStaffBinding>inflateInternal(inflater, R.layout.x_dialog_alert_commission_select_staff, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and attachToRoot set to false.
     */
    @Deprecated
    @NonNull
    public static XDialogAlertCommissionSelectStaffBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<XDialogAlertCommissionSelectStaffBinding>inflateInternal(inflater, R.layout.x_dialog_alert_commission_select_staff, null, false, component);
    }

    /**
     * The cast assumes ViewDataBinding.bind returned a binding for
     * x_dialog_alert_commission_select_staff.
     */
    @Deprecated
    public static XDialogAlertCommissionSelectStaffBinding bind(@NonNull View view, @Nullable Object component) {
        return (XDialogAlertCommissionSelectStaffBinding)bind(component, view, R.layout.x_dialog_alert_commission_select_staff);
    }
}
