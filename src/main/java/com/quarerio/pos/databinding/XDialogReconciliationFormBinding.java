/*
 * Declares typed fields for the reconciliation form dialog: save, total and tips labels, a close
 * image, a tips container and the form's RecyclerView. It also holds a ReconciliationFormViewModel
 * and the static inflate and bind entry points for R.layout.x_dialog_reconciliation_form. A
 * subclass passes mapped views into the constructor and implements setViewModel; getViewModel
 * returns the stored field. Overloads without a component use
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated variants.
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
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.reconciliation_form_dialog.ReconciliationFormViewModel;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

/**
 * Holds the views of x_dialog_reconciliation_form and its viewModel. The Impl subclass fills every
 * field from its bindings array.
 */
public abstract class XDialogReconciliationFormBinding extends ViewDataBinding {
    @NonNull
    public final CustomTextView ctvSave;
    @NonNull
    public final CustomTextView ctvTotal;
    @NonNull
    public final CustomTextView ctvTotalTips;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final LinearLayout llTotalTips;
    @NonNull
    public final RecyclerView rvReconciliationForm;
    @Bindable
    public ReconciliationFormViewModel mViewModel;

    /**
     * ctvSave, ctvTotal and ctvTotalTips are all CustomTextView, so a swapped argument would
     * compile and wire a label to the wrong field. The caller's order must follow this signature.
     */
    public XDialogReconciliationFormBinding(Object _bindingComponent, View _root, int _localFieldCount, CustomTextView ctvSave, CustomTextView ctvTotal, CustomTextView ctvTotalTips, ImageView ivClose, LinearLayout llTotalTips, RecyclerView rvReconciliationForm) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ctvSave = ctvSave;
        this.ctvTotal = ctvTotal;
        this.ctvTotalTips = ctvTotalTips;
        this.ivClose = ivClose;
        this.llTotalTips = llTotalTips;
        this.rvReconciliationForm = rvReconciliationForm;
    }

    /**
     * Each concrete layout class supplies this setter.
     */
    public abstract void setViewModel(@Nullable ReconciliationFormViewModel viewModel);

    @Nullable
    public ReconciliationFormViewModel getViewModel() {
        // Returns the field unchanged, so it shows the last assignment and may be null.
        return mViewModel;
    }

    @NonNull
    public static XDialogReconciliationFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true and a non-null root, the layout is added to root during
        // inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static XDialogReconciliationFormBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the caller must attach the returned root itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static XDialogReconciliationFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // A null parent with attachToRoot false gives the root no parent-generated layout params.
        return ViewDataBinding.inflateInternal(inflater, R.layout.x_dialog_reconciliation_form, null, false, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static XDialogReconciliationFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Every inflate overload reaches this call with the same layout resource.
        return ViewDataBinding.inflateInternal(inflater, R.layout.x_dialog_reconciliation_form, root, attachToRoot, bindingComponent);
    }

    public static XDialogReconciliationFormBinding bind(@NonNull View view) {
        // Uses the default component, the same fallback as the inflate overloads.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static XDialogReconciliationFormBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The cast throws ClassCastException if the binding found for the view is not an
        // XDialogReconciliationFormBinding.
        return (XDialogReconciliationFormBinding)bind(bindingComponent, view, R.layout.x_dialog_reconciliation_form);
    }
}
