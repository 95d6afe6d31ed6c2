/*
 * Abstract binding for the x_content_list_split_payment layout that exposes a RecyclerView for
 * split payments and a CustomTextView. The inflate and bind overloads all target that layout. The
 * overloads without a component parameter delegate to their deprecated counterparts, passing
 * DataBindingUtil's default component.
 */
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
import com.quarerio.pos.newpos.customview.base.CustomTextView;

public abstract class XContentListSplitPaymentBinding extends ViewDataBinding {

    /**
     * This is the list of split payment entries found in the inflated layout.
     */
    @NonNull
    public final RecyclerView listSplitPayment;

    @NonNull
    public final CustomTextView txvSplitPembayaran;

    /**
     * Implementations pass the two views they located, in the order list then text view.
     */
    public XContentListSplitPaymentBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RecyclerView listSplitPayment, CustomTextView txvSplitPembayaran) {
        super(_bindingComponent, _root, _localFieldCount);

        this.listSplitPayment = listSplitPayment;
        this.txvSplitPembayaran = txvSplitPembayaran;
    }

    /**
     * Inflates under root, attaching when attachToRoot is true, with the default component.
     */
    @NonNull
    public static XContentListSplitPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static XContentListSplitPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return inflateInternal(inflater, R.layout.x_content_list_split_payment, root, attachToRoot, component);
    }

    @NonNull
    public static XContentListSplitPaymentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static XContentListSplitPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return inflateInternal(inflater, R.layout.x_content_list_split_payment, null, false, component);
    }

    /**
     * Binds an existing view that came from x_content_list_split_payment, using the default
     * component.
     */
    public static XContentListSplitPaymentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static XContentListSplitPaymentBinding bind(@NonNull View view, @Nullable Object component) {
        return bind(component, view, R.layout.x_content_list_split_payment);
    }
}
