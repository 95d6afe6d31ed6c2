/*
 * Declares typed fields for the views of the new-register layout and a slot for a
 * NewRegisterViewModel, plus static factories that inflate or bind that layout and cast the result
 * to this type. A concrete subclass implements setViewModel and the binding itself.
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
import com.quarerio.pos.newpos.register.NewRegisterViewModel;

public abstract class ActivityNewRegisterBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final FrameLayout flContent;

  @Nullable
  public final ImageView imageViewLogo;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Set through a subclass's setViewModel; getViewModel returns it and may return null.
   */
  @Bindable
  public NewRegisterViewModel mViewModel;

  /**
   * Assigns each resolved view to its final field in parameter order; _localFieldCount goes to the
   * base class unchanged.
   */
  public ActivityNewRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, ConstraintLayout clContent, FrameLayout flContent,
      ImageView imageViewLogo, ImageView ivBanner, ProgressBar progressBar, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.clContent = clContent;
    this.flContent = flContent;
    this.imageViewLogo = imageViewLogo;
    this.ivBanner = ivBanner;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable NewRegisterViewModel viewModel);

  @Nullable
  public NewRegisterViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityNewRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with the default binding component and no parent view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNewRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the caller must attach the returned root itself.
    return (ActivityNewRegisterBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_new_register, null, false, component);
  }

  @NonNull
  public static ActivityNewRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same layout with the default component; the root is added to root only when attachToRoot is
    // true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNewRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityNewRegisterBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_new_register, root, attachToRoot, component);
  }

  public static ActivityNewRegisterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNewRegisterBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view of this layout rather than inflating a new one; the cast expects the
    // view to come from this layout.
    return (ActivityNewRegisterBinding)bind(component, view, R.layout.activity_new_register);
  }
}
