/*
 * Declares the binding for the activity_billing layout. It holds typed references to the layout's
 * app bar, toolbar, content containers, optional logo and progress bar, plus the bindable
 * BillingViewModel. Subclasses supply setViewModel and the binding logic. The static factories
 * either inflate the layout or attach to an existing view. The overloads without a component add
 * DataBindingUtil's default component and forward to the component-taking overloads, and those
 * pass R.layout.activity_billing to ViewDataBinding.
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
import com.quarerio.pos.newpos.activity.billing.BillingViewModel;

public abstract class ActivityBillingBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final FrameLayout flContent;

  /**
   * Nullable because not every layout variant has this view. ActivityBillingBindingImpl passes
   * null here, while the sw600dp and sw720dp subclasses pass the mapped ImageView from slot 4.
   */
  @Nullable
  public final ImageView imageViewLogo;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Subclasses read this field when binding. Assign it through setViewModel, because writing it
   * directly sets no dirty flag, sends no property notification and requests no rebind.
   */
  @Bindable
  public BillingViewModel mViewModel;

  /**
   * _localFieldCount is how many observable fields the subclass watches. The view arguments are
   * cast by the subclass from its mapped bindings array, so their order must match that array.
   */
  public ActivityBillingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, ConstraintLayout clContent, FrameLayout flContent,
      ImageView imageViewLogo, ProgressBar progressBar, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.clContent = clContent;
    this.flContent = flContent;
    this.imageViewLogo = imageViewLogo;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable BillingViewModel viewModel);

  @Nullable
  public BillingViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot true, the inflated layout is added to root, which must then be non-null.
   * With false, root only supplies layout parameters.
   */
  @NonNull
  public static ActivityBillingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityBillingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityBillingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBillingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBillingBinding>inflateInternal(inflater, R.layout.activity_billing, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityBillingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityBillingBinding>inflateInternal(inflater, R.layout.activity_billing, null, false, component);
  }

  @Deprecated
  public static ActivityBillingBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityBillingBinding)bind(component, view, R.layout.activity_billing);
  }
}
