/*
 * Exposes the six views of the payment method screen as final fields and keeps the
 * PaymentMethodViewModel that a concrete subclass receives through setViewModel. Callers get an
 * instance from the static factories. The inflate overloads build the view tree from
 * R.layout.x_fragment_transaction_payment_method through ViewDataBinding.inflateInternal, and the
 * bind overloads wrap a view already inflated from that layout. The overloads without a component
 * argument supply DataBindingUtil.getDefaultComponent() and pass through to the deprecated
 * overloads that take one. The view fields are final and set once in the constructor, so a binding
 * stays tied to one view tree for its whole life.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.transaction.paymentmethod.PaymentMethodViewModel;

/**
 * Holds the views of x_fragment_transaction_payment_method and its viewModel. The Impl subclass fills every
 * field from its bindings array.
 */
public abstract class XFragmentTransactionPaymentMethodBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView listPayment;
    @NonNull
    public final RecyclerView listPaymentIntegration;
    @NonNull
    public final RecyclerView listPaymentQuarerioPack;
    @NonNull
    public final LinearLayout llQuarerioPackPayment;
    @NonNull
    public final TextView tvTitleDigitalPayment;
    @NonNull
    public final TextView tvTitlePaymentQuarerioPack;
    @Bindable
    public PaymentMethodViewModel mViewModel;

    /**
     * _localFieldCount goes unchanged to ViewDataBinding. Each view argument is stored as
     * received, in the order the subclass passes bindings[1] to bindings[6].
     */
    public XFragmentTransactionPaymentMethodBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView listPayment, RecyclerView listPaymentIntegration, RecyclerView listPaymentQuarerioPack, LinearLayout llQuarerioPackPayment, TextView tvTitleDigitalPayment, TextView tvTitlePaymentQuarerioPack) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listPayment = listPayment;
        this.listPaymentIntegration = listPaymentIntegration;
        this.listPaymentQuarerioPack = listPaymentQuarerioPack;
        this.llQuarerioPackPayment = llQuarerioPackPayment;
        this.tvTitleDigitalPayment = tvTitleDigitalPayment;
        this.tvTitlePaymentQuarerioPack = tvTitlePaymentQuarerioPack;
    }

    /**
     * Each subclass decides how a new model is recorded and whether it triggers a rebind.
     */
    public abstract void setViewModel(@Nullable PaymentMethodViewModel viewModel);

    @Nullable
    public PaymentMethodViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static XFragmentTransactionPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static XFragmentTransactionPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false, so the caller must add binding.getRoot()
        // to a container itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static XFragmentTransactionPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.x_fragment_transaction_payment_method, null, false, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static XFragmentTransactionPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot false, root only supplies layout parameters, as with
        // LayoutInflater.inflate.
        return ViewDataBinding.inflateInternal(inflater, R.layout.x_fragment_transaction_payment_method, root, attachToRoot, bindingComponent);
    }

    public static XFragmentTransactionPaymentMethodBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static XFragmentTransactionPaymentMethodBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The cast assumes view is the root of a tree inflated from
        // R.layout.x_fragment_transaction_payment_method.
        return (XFragmentTransactionPaymentMethodBinding)bind(bindingComponent, view, R.layout.x_fragment_transaction_payment_method);
    }
}
