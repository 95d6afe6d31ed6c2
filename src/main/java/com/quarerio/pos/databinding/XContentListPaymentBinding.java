package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;

/**
 * Abstract binding for the x_content_list_payment layout that exposes its RecyclerView. The static
 * inflate and bind overloads all resolve to that layout, and the non-deprecated ones fill in
 * DataBindingUtil's default component.
 */
public abstract class XContentListPaymentBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView listInstallment;

    /**
     * Subclasses pass the RecyclerView they located in the inflated view tree.
     */
    public XContentListPaymentBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RecyclerView listInstallment) {
        super(_bindingComponent, _root, _localFieldCount);

        this.listInstallment = listInstallment;
    }

    /**
     * Inflates under root, attaching only when attachToRoot is true, and uses the default binding
     * component.
     */
    @NonNull
    public static XContentListPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static XContentListPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return inflateInternal(inflater, R.layout.x_content_list_payment, root, attachToRoot, component);
    }

    @NonNull
    public static XContentListPaymentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static XContentListPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return inflateInternal(inflater, R.layout.x_content_list_payment, null, false, component);
    }

    /**
     * Binds an already inflated view from x_content_list_payment using the default component.
     */
    public static XContentListPaymentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static XContentListPaymentBinding bind(@NonNull View view, @Nullable Object component) {
        return bind(component, view, R.layout.x_content_list_payment);
    }
}
