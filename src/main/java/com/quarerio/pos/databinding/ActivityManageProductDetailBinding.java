/*
 * Declares the typed binding for the product-detail screen: it exposes the content frame and the
 * toolbar view and holds the view model. The static inflate and bind methods resolve to
 * ViewDataBinding.inflateInternal or bind with the activity_manage_product_detail layout. The
 * overloads without a component fill in DataBindingUtil's default component. Subclasses implement
 * the abstract setViewModel.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.manageproduct.detail.ManageProductDetailViewModel;

public abstract class ActivityManageProductDetailBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final View toolbarLayout;

  /**
   * Marked bindable; getViewModel returns it as is, so it stays null until setViewModel stores a
   * model.
   */
  @Bindable
  public ManageProductDetailViewModel mViewModel;

  /**
   * _localFieldCount tells the superclass how many observed fields to keep observer slots for.
   */
  public ActivityManageProductDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flContent, View toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContent = flContent;
    this.toolbarLayout = toolbarLayout;
  }

  public abstract void setViewModel(@Nullable ManageProductDetailViewModel viewModel);

  @Nullable
  public ManageProductDetailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityManageProductDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityManageProductDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the inflated layout stays unattached. The cast
    // holds because this layout's binding extends this class.
    return (ActivityManageProductDetailBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.activity_manage_product_detail, null, false, component);
  }

  @NonNull
  public static ActivityManageProductDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityManageProductDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityManageProductDetailBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.activity_manage_product_detail, root, attachToRoot, component);
  }

  public static ActivityManageProductDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityManageProductDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds to a view that is already inflated instead of inflating a new one.
    return (ActivityManageProductDetailBinding)bind(component, view, R.layout.activity_manage_product_detail);
  }
}
