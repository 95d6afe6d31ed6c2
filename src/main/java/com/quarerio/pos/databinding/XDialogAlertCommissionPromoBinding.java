/*
 * Declares the abstract binding for the x_dialog_alert_commission_promo layout: seven public,
 * non-null view fields and static factories that return a binding of this type. The plain inflate
 * and bind overloads add DataBindingUtil's default component and call the deprecated overloads.
 * Those overloads pass the layout id to ViewDataBinding.inflateInternal or ViewDataBinding.bind.
 * Subclasses fill the fields by calling the constructor with views taken from their binding slots.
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
public abstract class XDialogAlertCommissionPromoBinding extends ViewDataBinding {
    /**
     * The FrameLayout at the top of this layout; the subclasses take it from binding slot 0, the
     * root view.
     */
    @NonNull
    public final FrameLayout contentBox;
    @NonNull
    public final CustomTextView ctvBack;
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
     * Each field is assigned exactly as passed. The subclasses supply these views already cast
     * from mapBindings' array, with _localFieldCount set to 0.
     */
    public XDialogAlertCommissionPromoBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout contentBox, CustomTextView ctvBack, CustomTextView ctvNext,
        CustomTextView ctvTitle, ImageView ivCLoveApp, ImageView ivClose,
        CustomTextView tvMessage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentBox = contentBox;
        this.ctvBack = ctvBack;
        this.ctvNext = ctvNext;
        this.ctvTitle = ctvTitle;
        this.ivCLoveApp = ivCLoveApp;
        this.ivClose = ivClose;
        this.tvMessage = tvMessage;
    }

    /**
     * When attachToRoot is true and root is not null, the inflated view is added to root.
     * Otherwise root, if given, only supplies layout parameters.
     */
    @NonNull
    public static XDialogAlertCommissionPromoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and no attachment, so the caller has to place binding.getRoot() into
     * a view tree.
     */
    @NonNull
    public static XDialogAlertCommissionPromoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps an already inflated view of this layout, using the default component.
     */
    public static XDialogAlertCommissionPromoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The component is typed as Object and is passed through to inflateInternal unchanged; this
     * overload is marked deprecated.
     */
    @Deprecated
    @NonNull
    public static XDialogAlertCommissionPromoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<XDialogAlertCommissionPromoBinding>inflateInternal(inflater, R.layout.x_dialog_alert_commission_promo, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static XDialogAlertCommissionPromoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<XDialogAlertCommissionPromoBinding>inflateInternal(inflater, R.layout.x_dialog_alert_commission_promo, null, false, component);
    }

    /**
     * Casts whatever ViewDataBinding.bind returns for this layout id, so the view should come from
     * x_dialog_alert_commission_promo.
     */
    @Deprecated
    public static XDialogAlertCommissionPromoBinding bind(@NonNull View view, @Nullable Object component) {
        return (XDialogAlertCommissionPromoBinding)bind(component, view, R.layout.x_dialog_alert_commission_promo);
    }
}
