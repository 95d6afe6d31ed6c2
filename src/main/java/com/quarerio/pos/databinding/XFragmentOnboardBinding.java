/*
 * Typed handle for the onboarding layout: it exposes three cloud image views and a ViewPager, plus
 * the OnBoardViewModel slot that a concrete subclass sets. Every static inflate and bind overload
 * resolves to the x_fragment_onboard layout id, and those without a component argument fill in
 * DataBindingUtil's default component.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.auth.onboard.OnBoardViewModel;

public abstract class XFragmentOnboardBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCloudBottom;

  @NonNull
  public final ImageView ivCloudMid;

  @NonNull
  public final ImageView ivCloudTop;

  @NonNull
  public final ViewPager vpOnboard;

  /**
   * Set only through the subclass's setViewModel; getViewModel returns null until then.
   */
  @Bindable
  public OnBoardViewModel mViewModel;

  /**
   * The views arrive already looked up by the subclass and are held in final fields, so they stay
   * fixed for the life of the binding.
   */
  public XFragmentOnboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCloudBottom, ImageView ivCloudMid, ImageView ivCloudTop, ViewPager vpOnboard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCloudBottom = ivCloudBottom;
    this.ivCloudMid = ivCloudMid;
    this.ivCloudTop = ivCloudTop;
    this.vpOnboard = vpOnboard;
  }

  public abstract void setViewModel(@Nullable OnBoardViewModel viewModel);

  @Nullable
  public OnBoardViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static XFragmentOnboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static XFragmentOnboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default component; attachToRoot true adds the
    // inflated layout to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static XFragmentOnboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Shared end point of the inflate overloads; root and attachToRoot behave as in
    // LayoutInflater.inflate.
    return ViewDataBinding.<XFragmentOnboardBinding>inflateInternal(inflater, R.layout.x_fragment_onboard, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static XFragmentOnboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<XFragmentOnboardBinding>inflateInternal(inflater, R.layout.x_fragment_onboard, null, false, component);
  }

  public static XFragmentOnboardBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static XFragmentOnboardBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view; the cast relies on the view having been inflated from
    // x_fragment_onboard.
    return (XFragmentOnboardBinding)bind(component, view, R.layout.x_fragment_onboard);
  }
}
