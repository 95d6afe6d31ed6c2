/*
 * Declares the typed view references and the bindable view model for the custom-amount dialog
 * layout. It also provides static entry points that either inflate that layout or attach to an
 * existing view of it. Each entry point ends in ViewDataBinding.inflateInternal or bind with the
 * layout id, using DataBindingUtil's default component when none is given, and casts the result to
 * this type. A subclass fills the fields through the constructor and implements setViewModel to
 * store the view model and schedule a rebind.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.quarerio.pos.main.ui.transaction.customamount.CustomAmountViewModel;
import com.quarerio.pos.newpos.customview.CalculatorView;

public abstract class XDialogFragmentCustomAmountBinding extends ViewDataBinding {

    /**
     * Nullable, unlike most fields: callers must check it, and the implementation in this document
     * always passes null.
     */
    @Nullable
    public final androidx.constraintlayout.widget.Barrier barrierInput;
    @NonNull
    public final ImageButton btnClose;
    @NonNull
    public final MaterialButton btnSave;
    @NonNull
    public final CalculatorView calculatorview;
    @NonNull
    public final ConstraintLayout clContent;
    /**
     * Also nullable, so every read needs a null check.
     */
    @Nullable
    public final ConstraintLayout clCustomAmountDialog;
    @NonNull
    public final ConstraintLayout clFooter;
    @NonNull
    public final ConstraintLayout clHeader;
    @NonNull
    public final TextInputEditText etAmount;
    @NonNull
    public final TextInputEditText etNote;
    @NonNull
    public final TextView tvResult;
    @NonNull
    public final TextView tvTitle;
    /**
     * Written by the subclass's setViewModel; getViewModel returns it as stored, which is null
     * until it is set.
     */
    @Bindable
    public CustomAmountViewModel mViewModel;

    /**
     * _localFieldCount tells the base class how many observable fields it will track; the views
     * must arrive in the same order as the fields.
     */
    public XDialogFragmentCustomAmountBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Barrier barrierInput
        , ImageButton btnClose
        , MaterialButton btnSave
        , CalculatorView calculatorview
        , ConstraintLayout clContent
        , ConstraintLayout clCustomAmountDialog
        , ConstraintLayout clFooter
        , ConstraintLayout clHeader
        , TextInputEditText etAmount
        , TextInputEditText etNote
        , TextView tvResult
        , TextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barrierInput = barrierInput;
        this.btnClose = btnClose;
        this.btnSave = btnSave;
        this.calculatorview = calculatorview;
        this.clContent = clContent;
        this.clCustomAmountDialog = clCustomAmountDialog;
        this.clFooter = clFooter;
        this.clHeader = clHeader;
        this.etAmount = etAmount;
        this.etNote = etNote;
        this.tvResult = tvResult;
        this.tvTitle = tvTitle;
    }

    public abstract void setViewModel(@Nullable CustomAmountViewModel viewModel);

    @Nullable
    public CustomAmountViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static XDialogFragmentCustomAmountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Delegates with the default component from DataBindingUtil.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static XDialogFragmentCustomAmountBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root is inflated detached and not attached anywhere.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static XDialogFragmentCustomAmountBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (XDialogFragmentCustomAmountBinding)ViewDataBinding.inflateInternal(inflater, com.quarerio.pos.R.layout.x_dialog_fragment_custom_amount, null, false, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static XDialogFragmentCustomAmountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        return (XDialogFragmentCustomAmountBinding)ViewDataBinding.inflateInternal(inflater, com.quarerio.pos.R.layout.x_dialog_fragment_custom_amount, parent, attachToParent, bindingComponent);
    }

    /**
     * view must be the root of this layout, since bind casts whatever binding the layout id
     * yields.
     */
    public static XDialogFragmentCustomAmountBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static XDialogFragmentCustomAmountBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (XDialogFragmentCustomAmountBinding)bind(bindingComponent, view, com.quarerio.pos.R.layout.x_dialog_fragment_custom_amount);
    }
}
