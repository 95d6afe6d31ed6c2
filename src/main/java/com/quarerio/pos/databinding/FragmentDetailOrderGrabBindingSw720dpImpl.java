package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds layout-sw720dp/fragment_detail_order_grab: the same views, tags and bindings as the phone layout's
 * {@link FragmentDetailOrderGrabBindingImpl}.
 */
public class FragmentDetailOrderGrabBindingSw720dpImpl extends FragmentDetailOrderGrabBindingImpl {

    public FragmentDetailOrderGrabBindingSw720dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
