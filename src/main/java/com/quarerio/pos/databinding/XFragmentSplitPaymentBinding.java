/*
 * Gives callers typed access to the split-payment layout. xViewSplitPayment is the nested binding
 * for its included view, and mViewModel holds the SplitPaymentViewModel. The static inflate and
 * bind methods name x_fragment_split_payment and leave construction to ViewDataBinding, which
 * builds the subclass for the inflated layout folder. The overloads that take no component first
 * fetch DataBindingUtil's default one.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.split.payment.SplitPaymentViewModel;

/**
 * Holds the views of x_fragment_split_payment and its viewModel. The Impl subclass fills every
 * field from its bindings array.
 */
public abstract class XFragmentSplitPaymentBinding extends ViewDataBinding {
    @NonNull
    public final XViewSplitPaymentBinding xViewSplitPayment;
    @Bindable
    public SplitPaymentViewModel mViewModel;

    /**
     * Subclasses call this with views already taken from their bindings array; _localFieldCount is
     * the number of fields ViewDataBinding observes for them.
     */
    public XFragmentSplitPaymentBinding(Object _bindingComponent, View _root, int _localFieldCount, XViewSplitPaymentBinding xViewSplitPayment) {
        super(_bindingComponent, _root, _localFieldCount);
        this.xViewSplitPayment = xViewSplitPayment;
    }

    /**
     * Each subclass stores the model, sets dirty bit 0x1, notifies property id 41 and requests a
     * rebind.
     */
    public abstract void setViewModel(@Nullable SplitPaymentViewModel viewModel);

    @Nullable
    public SplitPaymentViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static XFragmentSplitPaymentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes root and attachToRoot straight through; when attachToRoot is true the inflated
        // view is added to that parent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static XFragmentSplitPaymentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the caller must add the returned root to a
        // view tree itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static XFragmentSplitPaymentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.x_fragment_split_payment, null, false, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static XFragmentSplitPaymentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.x_fragment_split_payment, root, attachToRoot, bindingComponent);
    }

    public static XFragmentSplitPaymentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static XFragmentSplitPaymentBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // Binds a view already inflated from x_fragment_split_payment; the cast assumes the
        // binding found belongs to this layout.
        return (XFragmentSplitPaymentBinding)bind(bindingComponent, view, R.layout.x_fragment_split_payment);
    }
}
