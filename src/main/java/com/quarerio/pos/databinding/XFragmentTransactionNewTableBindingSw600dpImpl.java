package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds layout-sw600dp/x_fragment_transaction_new_table: the same views and slots as the phone layout's
 * {@link XFragmentTransactionNewTableBindingImpl}.
 */
public class XFragmentTransactionNewTableBindingSw600dpImpl extends XFragmentTransactionNewTableBindingImpl {

    public XFragmentTransactionNewTableBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
