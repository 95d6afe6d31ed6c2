/*
 * Gives typed access to three text views of a bottom installment panel, with no bindable
 * variables. A concrete subclass resolves the views from the inflated tree and passes them to the
 * constructor. Instances come from the inflate overloads, which end in the ViewDataBinding helpers
 * with the panel's layout id, or from bind on a view already inflated from that layout.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;

/**
 * Holds the views of x_content_bottom_installment. The Impl subclass fills every
 * field from its bindings array.
 */
public abstract class XContentBottomInstallmentBinding extends ViewDataBinding {
    /**
     * Resolved by the subclass and set by callers; no binding expression writes it.
     */
    @NonNull
    public final TextView grandTotalInstallment;
    /**
     * Caller-managed text view, never written by a binding pass.
     */
    @NonNull
    public final TextView warningDp;
    /**
     * Caller-managed as well; this class only holds the reference.
     */
    @NonNull
    public final TextView warningInstallment;

    /**
     * Argument order must match the subclass's casts from slots 1 to 3.
     */
    public XContentBottomInstallmentBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView grandTotalInstallment, TextView warningDp, TextView warningInstallment) {
        super(_bindingComponent, _root, _localFieldCount);
        this.grandTotalInstallment = grandTotalInstallment;
        this.warningDp = warningDp;
        this.warningInstallment = warningInstallment;
    }

    /**
     * attachToRoot false adds nothing to root, which supplies only layout parameters.
     */
    @NonNull
    public static XContentBottomInstallmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so no container layout parameters are applied.
     */
    @NonNull
    public static XContentBottomInstallmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * No-parent form with an explicit binding component.
     */
    @Deprecated
    @NonNull
    public static XContentBottomInstallmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.x_content_bottom_installment, null, false, bindingComponent);
    }

    /**
     * Where the parent-taking overloads end.
     */
    @Deprecated
    @NonNull
    public static XContentBottomInstallmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.x_content_bottom_installment, root, attachToRoot, bindingComponent);
    }

    /**
     * Expects a view inflated from this panel layout.
     */
    public static XContentBottomInstallmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Casts the general result to the panel binding type.
     */
    @Deprecated
    public static XContentBottomInstallmentBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        return (XContentBottomInstallmentBinding)bind(bindingComponent, view, R.layout.x_content_bottom_installment);
    }
}
