/*
 * Gives typed access to every view of the product-edit layout, plus the ManageProductEditViewModel
 * currently bound to it. The static inflate and bind methods are the only ways to get an instance,
 * and each one ends in the data binding library's inflateInternal or bind for
 * R.layout.activity_manage_product_edit. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones. A concrete subclass implements
 * setViewModel and does the actual binding work.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.quarerio.pos.R;
import com.quarerio.pos.newpos.manageproduct.edit.ManageProductEditViewModel;

public abstract class ActivityManageProductEditBinding extends ViewDataBinding {
  /**
   * Unlike the other views this one is nullable, because ActivityManageProductEditBindingImpl
   * passes null for it, so callers must null-check it.
   */
  @Nullable
  public final Barrier barrier;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final TextInputEditText etProductCategory;

  @NonNull
  public final TextInputEditText etProductName;

  @NonNull
  public final TextInputEditText etProductPrice;

  @NonNull
  public final ImageView ivProduct;

  @NonNull
  public final ScrollView svContent;

  @NonNull
  public final TextInputLayout tilProductCategory;

  @NonNull
  public final TextInputLayout tilProductName;

  @NonNull
  public final TextInputLayout tilProductPrice;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View toolbarLayout;

  @NonNull
  public final TextView tvNotice;

  /**
   * Holds the model that setViewModel stores and that executeBindings reads; null until a model is
   * set.
   */
  @Bindable
  public ManageProductEditViewModel mViewModel;

  /**
   * Stores the views exactly as handed in. _localFieldCount tells ViewDataBinding how many
   * observable slots to reserve; the subclass passes 8, one for each LiveData it watches.
   */
  public ActivityManageProductEditBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Barrier barrier, Button btnDelete, Button btnSubmit,
      ConstraintLayout clContent, TextInputEditText etProductCategory,
      TextInputEditText etProductName, TextInputEditText etProductPrice, ImageView ivProduct,
      ScrollView svContent, TextInputLayout tilProductCategory, TextInputLayout tilProductName,
      TextInputLayout tilProductPrice, View toolbarLayout, TextView tvNotice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.btnDelete = btnDelete;
    this.btnSubmit = btnSubmit;
    this.clContent = clContent;
    this.etProductCategory = etProductCategory;
    this.etProductName = etProductName;
    this.etProductPrice = etProductPrice;
    this.ivProduct = ivProduct;
    this.svContent = svContent;
    this.tilProductCategory = tilProductCategory;
    this.tilProductName = tilProductName;
    this.tilProductPrice = tilProductPrice;
    this.toolbarLayout = toolbarLayout;
    this.tvNotice = tvNotice;
  }

  /**
   * The subclass stores the model, marks every model-dependent binding dirty and schedules a
   * rebind.
   */
  public abstract void setViewModel(@Nullable ManageProductEditViewModel viewModel);

  @Nullable
  public ManageProductEditViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * When attachToRoot is true, the inflated layout is added to root; root may be null only if
   * attachToRoot is false.
   */
  @NonNull
  public static ActivityManageProductEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without any parent, so the returned root view is not attached anywhere.
   */
  @NonNull
  public static ActivityManageProductEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityManageProductEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, which is the same as the parentless overload above.
    return ViewDataBinding.<ActivityManageProductEditBinding>inflateInternal(inflater, R.layout.activity_manage_product_edit, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivityManageProductEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityManageProductEditBinding>inflateInternal(inflater, R.layout.activity_manage_product_edit, root, attachToRoot, component);
  }

  /**
   * The view must be the root of an already inflated activity_manage_product_edit layout; bind
   * looks up the views from it rather than inflating new ones.
   */
  public static ActivityManageProductEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityManageProductEditBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because the base bind returns a general ViewDataBinding.
    return (ActivityManageProductEditBinding)bind(component, view, R.layout.activity_manage_product_edit);
  }
}
