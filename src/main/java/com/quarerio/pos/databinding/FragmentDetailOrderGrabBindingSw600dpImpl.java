package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds layout-sw600dp/fragment_detail_order_grab: the same views, tags and bindings as the phone layout's
 * {@link FragmentDetailOrderGrabBindingImpl}.
 */
public class FragmentDetailOrderGrabBindingSw600dpImpl extends FragmentDetailOrderGrabBindingImpl {

    public FragmentDetailOrderGrabBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
