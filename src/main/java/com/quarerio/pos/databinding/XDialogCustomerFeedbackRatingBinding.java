/*
 * Declares the typed field for the rating dialog's close image and the static entry points that
 * inflate or attach R.layout.x_dialog_customer_feedback_rating. The overloads without a component
 * fall back to DataBindingUtil.getDefaultComponent(). They then forward to the deprecated
 * variants, which call into ViewDataBinding.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;

/**
 * Holds the views of x_dialog_customer_feedback_rating. The Impl subclass fills every
 * field from its bindings array.
 */
public abstract class XDialogCustomerFeedbackRatingBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivClose;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks; the Impl classes
     * pass 0. ivClose is stored as given, so it is whatever view the subclass cast from its
     * bindings.
     */
    public XDialogCustomerFeedbackRatingBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivClose) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivClose = ivClose;
    }

    @NonNull
    public static XDialogCustomerFeedbackRatingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true and a non-null root, the inflated layout is added to root during
        // inflation. Otherwise root only informs the layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static XDialogCustomerFeedbackRatingBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is supplied, so the returned root is detached and the caller must add it to a
        // view hierarchy itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static XDialogCustomerFeedbackRatingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // A null parent with attachToRoot false means no parent layout params are generated for
        // the root view.
        return ViewDataBinding.inflateInternal(inflater, R.layout.x_dialog_customer_feedback_rating, null, false, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static XDialogCustomerFeedbackRatingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.x_dialog_customer_feedback_rating, root, attachToRoot, bindingComponent);
    }

    public static XDialogCustomerFeedbackRatingBinding bind(@NonNull View view) {
        // Uses the default component, the same fallback as the inflate overloads.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static XDialogCustomerFeedbackRatingBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The cast throws ClassCastException if the binding found for the view is of another type.
        return (XDialogCustomerFeedbackRatingBinding)bind(bindingComponent, view, R.layout.x_dialog_customer_feedback_rating);
    }
}
