/*
 * Declares the typed view fields and the view model slot for the new-manage-product layout, plus
 * static factories that inflate or bind that layout and cast the result to this type. Concrete
 * subclasses supply setViewModel and the binding logic that fills the views.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.manageproduct.NewManageProductViewModel;

public abstract class ActivityNewManageProductBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAddProduct;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView ivManageProduct;

  @NonNull
  public final View toolbarLayout;

  @NonNull
  public final TextView tvNotice;

  /**
   * Holds the view model last passed to a subclass's setViewModel; getViewModel returns it as is,
   * so it may be null.
   */
  @Bindable
  public NewManageProductViewModel mViewModel;

  /**
   * Stores the views resolved by the subclass; _localFieldCount tells the base class how many
   * observable fields the subclass tracks.
   */
  public ActivityNewManageProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAddProduct, ConstraintLayout clContent, ImageView ivManageProduct,
      View toolbarLayout, TextView tvNotice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddProduct = btnAddProduct;
    this.clContent = clContent;
    this.ivManageProduct = ivManageProduct;
    this.toolbarLayout = toolbarLayout;
    this.tvNotice = tvNotice;
  }

  public abstract void setViewModel(@Nullable NewManageProductViewModel viewModel);

  @Nullable
  public NewManageProductViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityNewManageProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component and inflates without a parent, so the returned root is
    // not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNewManageProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Parent is null and attachToRoot is false, so the caller must add the returned root to a view
    // hierarchy itself.
    return (ActivityNewManageProductBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_new_manage_product, null, false, component);
  }

  @NonNull
  public static ActivityNewManageProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same layout with the default component; the root is added to root only when attachToRoot is
    // true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNewManageProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityNewManageProductBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_new_manage_product, root, attachToRoot, component);
  }

  public static ActivityNewManageProductBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNewManageProductBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view of this layout that is already inflated instead of inflating a new one; the
    // cast expects that view to come from this layout.
    return (ActivityNewManageProductBinding)bind(component, view, R.layout.activity_new_manage_product);
  }
}
