/*
 * Declares typed references to twelve views of the x_dialog_split_fragment layout plus a bindable
 * PaymentViewModel, and provides static factories that build them. The inflate overloads that take
 * no component add DataBindingUtil.getDefaultComponent(), and every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id. Both bind overloads end in
 * ViewDataBinding.bind. Subclasses receive the views through the constructor and implement
 * setViewModel; getViewModel only reads the field they assign.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.transaction.payment.PaymentViewModel;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

public abstract class XDialogSplitFragmentBinding extends ViewDataBinding {
    @NonNull
    public final CustomTextView btnSelect;
    @NonNull
    public final Button btnSplitBill;
    @NonNull
    public final Button btnSplitPayment;
    @NonNull
    public final ImageView close;
    @NonNull
    public final ConstraintLayout content;
    @NonNull
    public final FrameLayout flSplitBill;
    @NonNull
    public final FrameLayout flSplitPayment;
    @NonNull
    public final FrameLayout flSplitPaymentMain;
    @NonNull
    public final LinearLayout layoutSplitBill;
    @NonNull
    public final ImageView tierSplitBill;
    @NonNull
    public final ImageView tierSplitPayment;
    @NonNull
    public final CustomTextView title;
    /**
     * This field is public and is written by subclass setViewModel implementations. It is null
     * until one of them is called.
     */
    @Bindable
    public PaymentViewModel mViewModel;

    public XDialogSplitFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, CustomTextView btnSelect,
        Button btnSplitBill, Button btnSplitPayment, ImageView close, ConstraintLayout content,
        FrameLayout flSplitBill, FrameLayout flSplitPayment, FrameLayout flSplitPaymentMain,
        LinearLayout layoutSplitBill, ImageView tierSplitBill, ImageView tierSplitPayment,
        CustomTextView title) {
        // The parent keeps the binding component, the root and the count of observed local fields;
        // each view argument is then stored in its final field.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSelect = btnSelect;
        this.btnSplitBill = btnSplitBill;
        this.btnSplitPayment = btnSplitPayment;
        this.close = close;
        this.content = content;
        this.flSplitBill = flSplitBill;
        this.flSplitPayment = flSplitPayment;
        this.flSplitPaymentMain = flSplitPaymentMain;
        this.layoutSplitBill = layoutSplitBill;
        this.tierSplitBill = tierSplitBill;
        this.tierSplitPayment = tierSplitPayment;
        this.title = title;
    }

    /**
     * Each subclass decides whether setting the model also marks flags or schedules a rebind.
     */
    public abstract void setViewModel(@Nullable PaymentViewModel viewModel);

    @Nullable
    public PaymentViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static XDialogSplitFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default binding component. The inflated view is added to root only when
        // attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static XDialogSplitFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the returned root view is detached and the caller must place it
        // in a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static XDialogSplitFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // Inflates with a null parent and attachToRoot false, so no parent layout params are
        // applied to the root view.
        return ViewDataBinding.inflateInternal(inflater, R.layout.x_dialog_split_fragment, null, false, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static XDialogSplitFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.x_dialog_split_fragment, root, attachToRoot, bindingComponent);
    }

    public static XDialogSplitFragmentBinding bind(@NonNull View view) {
        // For a view that was already inflated from this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static XDialogSplitFragmentBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The layout id tells the binding lookup which class to build; the result is cast to this
        // abstract type.
        return (XDialogSplitFragmentBinding)bind(bindingComponent, view, R.layout.x_dialog_split_fragment);
    }
}
