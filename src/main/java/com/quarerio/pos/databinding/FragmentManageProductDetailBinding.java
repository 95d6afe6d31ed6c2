/*
 * Holds typed references to the views of the fragment_manage_product_detail layout and the bound
 * product-detail view model. Its static inflate and bind factories pass the layout id to
 * ViewDataBinding, which returns the concrete binding for the layout that was inflated. The
 * @Nullable view fields are views that not every layout variant contains, so a subclass passes
 * null for them and callers must check before use. Subclasses implement setViewModel to store the
 * model, mark it dirty and schedule a rebind.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.manageproduct.detail.ManageProductDetailViewModel;

/**
 * Fields are final and set once in the constructor, so a view missing from the inflated variant
 * stays null for the binding's whole life.
 */
public abstract class FragmentManageProductDetailBinding extends ViewDataBinding {
  @Nullable
  public final Barrier barrier;

  @Nullable
  public final Button btnEditProduct;

  @NonNull
  public final ConstraintLayout clContent;

  @Nullable
  public final ConstraintLayout clProductImage;

  @Nullable
  public final Guideline guideline;

  @NonNull
  public final ImageView ivProduct;

  @NonNull
  public final RecyclerView rvProductDetailInfo;

  @NonNull
  public final TextView tvProductDescription;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvProductPrice;

  /**
   * Written only by setViewModel in subclasses; getViewModel returns it as is, so it is null until
   * a model is set.
   */
  @Bindable
  public ManageProductDetailViewModel mViewModel;

  /**
   * _localFieldCount is how many observable slots the base class tracks; both Impl classes pass 4,
   * one per LiveData they watch.
   */
  public FragmentManageProductDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Barrier barrier, Button btnEditProduct, ConstraintLayout clContent,
      ConstraintLayout clProductImage, Guideline guideline, ImageView ivProduct,
      RecyclerView rvProductDetailInfo, TextView tvProductDescription, TextView tvProductName,
      TextView tvProductPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.btnEditProduct = btnEditProduct;
    this.clContent = clContent;
    this.clProductImage = clProductImage;
    this.guideline = guideline;
    this.ivProduct = ivProduct;
    this.rvProductDetailInfo = rvProductDetailInfo;
    this.tvProductDescription = tvProductDescription;
    this.tvProductName = tvProductName;
    this.tvProductPrice = tvProductPrice;
  }

  public abstract void setViewModel(@Nullable ManageProductDetailViewModel viewModel);

  @Nullable
  public ManageProductDetailViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component; with attachToParent false the root is returned unattached
   * and the caller must add it to a parent.
   */
  @NonNull
  public static FragmentManageProductDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentManageProductDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the layout by id and casts the binding created for it to this type.
    return ViewDataBinding.<FragmentManageProductDetailBinding>inflateInternal(inflater, R.layout.fragment_manage_product_detail, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentManageProductDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentManageProductDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attaching, layout params declared on the root element are not
    // resolved against any container.
    return ViewDataBinding.<FragmentManageProductDetailBinding>inflateInternal(inflater, R.layout.fragment_manage_product_detail, null, false, component);
  }

  /**
   * Wraps a view tree that was already inflated instead of inflating a new one.
   */
  public static FragmentManageProductDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentManageProductDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base class finds the binding by layout id, so the cast holds only for a view inflated
    // from fragment_manage_product_detail.
    return (FragmentManageProductDetailBinding)bind(component, view, R.layout.fragment_manage_product_detail);
  }
}
