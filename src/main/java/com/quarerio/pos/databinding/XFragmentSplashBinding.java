/*
 * Declares the fields of a splash layout, a logo ImageView and a version TextView, plus a bindable
 * SplashViewModel slot. Subclasses must implement setViewModel. Static inflate and bind factories
 * tie instances to R.layout.x_fragment_splash, and the overloads without a component pass
 * DataBindingUtil's default component.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.auth.splash.SplashViewModel;

/**
 * Abstract so the concrete class can decide how setting the view model triggers a rebind.
 */
public abstract class XFragmentSplashBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final TextView textVersion;

  /**
   * Holds the current view model for binding expressions; it stays null until setViewModel is
   * called.
   */
  @Bindable
  public SplashViewModel mViewModel;

  /**
   * Stores the two views as given; _localFieldCount tells the base how many observable fields to
   * track.
   */
  public XFragmentSplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageLogo, TextView textVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageLogo = imageLogo;
    this.textVersion = textVersion;
  }

  /**
   * Implementations are expected to store the value in mViewModel; null is allowed by the
   * annotation.
   */
  public abstract void setViewModel(@Nullable SplashViewModel viewModel);

  /**
   * Returns the stored field directly, so the result is null before any view model is set.
   */
  @Nullable
  public SplashViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates with no parent through the component-taking overload.
   */
  @NonNull
  public static XFragmentSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static XFragmentSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Forwards the root and attach choice to inflateInternal along with the splash layout id.
   */
  @NonNull
  @Deprecated
  public static XFragmentSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<XFragmentSplashBinding>inflateInternal(inflater, R.layout.x_fragment_splash, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and no attachment.
   */
  @NonNull
  @Deprecated
  public static XFragmentSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<XFragmentSplashBinding>inflateInternal(inflater, R.layout.x_fragment_splash, null, false, component);
  }

  /**
   * Binds an existing splash view with the default component.
   */
  public static XFragmentSplashBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses the base bind with the splash layout id and casts the result to this type.
   */
  @Deprecated
  public static XFragmentSplashBinding bind(@NonNull View view, @Nullable Object component) {
    return (XFragmentSplashBinding)bind(component, view, R.layout.x_fragment_splash);
  }
}
