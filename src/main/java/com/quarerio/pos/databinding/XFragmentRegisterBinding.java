/*
 * Declares the binding type for the x_fragment_register layout. It exposes the app bar, content
 * container, frame, banner image, progress bar and toolbar as final fields, set once by the
 * constructor, plus one bindable RegisterViewModel. The static inflate and bind methods all
 * resolve to ViewDataBinding.inflateInternal or bind with that layout id. When no component is
 * given, they use DataBindingUtil.getDefaultComponent. A subclass maps the actual views and
 * implements setViewModel.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.auth.register.RegisterViewModel;

public abstract class XFragmentRegisterBinding extends ViewDataBinding {
    /**
     * The view fields are final and marked non-null; the subclass must pass a mapped view for each
     * one.
     */
    @NonNull
    public final AppBarLayout appbar;
    @NonNull
    public final ConstraintLayout content;
    @NonNull
    public final FrameLayout frameContent;
    @NonNull
    public final ImageView imageBanner;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final Toolbar toolbar;
    @Bindable
    public RegisterViewModel mViewModel;
    /**
     * The parameter order (appbar, content, frameContent, imageBanner, progressBar, toolbar) is
     * the contract a subclass must follow when it casts its bindings array.
     */
    public XFragmentRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppBarLayout appbar, ConstraintLayout content, FrameLayout frameContent, ImageView imageBanner,
        ProgressBar progressBar, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appbar = appbar;
        this.content = content;
        this.frameContent = frameContent;
        this.imageBanner = imageBanner;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
    }
    /**
     * Subclasses decide whether setting the view model triggers any refresh.
     */
    public abstract void setViewModel(@Nullable RegisterViewModel viewModel);

    public @Nullable RegisterViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static XFragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // This fills in the default component and delegates to the four-argument inflate.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static XFragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        // This fills in the default component and inflates without a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static XFragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null parent and attachToRoot false, the root is returned detached.
        return ViewDataBinding.<XFragmentRegisterBinding>inflateInternal(inflater, R.layout.x_fragment_register, null, false, component);
    }
    @Deprecated
    @NonNull
    public static XFragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Both inflate paths end in inflateInternal with the fixed x_fragment_register layout id.
        return ViewDataBinding.<XFragmentRegisterBinding>inflateInternal(inflater, R.layout.x_fragment_register, root, attachToRoot, component);
    }
    public static XFragmentRegisterBinding bind(@NonNull View view) {
        // This wraps an already-inflated view, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static XFragmentRegisterBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from x_fragment_register.
        return (XFragmentRegisterBinding)bind(component, view, R.layout.x_fragment_register);
    }
}
