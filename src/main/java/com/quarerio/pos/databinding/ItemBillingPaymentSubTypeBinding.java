/*
 * Gives typed access to the single tvTitle view of item_billing_payment_sub_type. The layout has
 * no variables, so unlike the report bindings there is no view model field or setter. The static
 * inflate and bind methods hand the layout id to ViewDataBinding, and the forms without a
 * component pass DataBindingUtil's default one.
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
 * Holds the views of item_billing_payment_sub_type. The Impl subclass fills every
 * field from its bindings array.
 */
public abstract class ItemBillingPaymentSubTypeBinding extends ViewDataBinding {
    /**
     * Set once from the constructor argument and never reassigned.
     */
    @NonNull
    public final TextView tvTitle;

    /**
     * _localFieldCount goes straight to ViewDataBinding.
     */
    public ItemBillingPaymentSubTypeBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static ItemBillingPaymentSubTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemBillingPaymentSubTypeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemBillingPaymentSubTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_billing_payment_sub_type, null, false, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static ItemBillingPaymentSubTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Returns the binding ViewDataBinding builds for item_billing_payment_sub_type, typed to
        // this class.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_billing_payment_sub_type, root, attachToRoot, bindingComponent);
    }

    public static ItemBillingPaymentSubTypeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemBillingPaymentSubTypeBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The cast holds only for a view inflated from this layout, whose binding extends this
        // class.
        return (ItemBillingPaymentSubTypeBinding)bind(bindingComponent, view, R.layout.item_billing_payment_sub_type);
    }
}
