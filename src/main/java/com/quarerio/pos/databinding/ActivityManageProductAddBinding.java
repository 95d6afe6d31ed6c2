/*
 * Holds typed references to the views of the activity_manage_product_add layout, plus the bindable
 * ManageProductAddViewModel that feeds them. The static inflate and bind factories all route
 * through ViewDataBinding with the layout id, using the default binding component unless one is
 * given. The abstract setViewModel is left to the concrete binding, which turns the assignment
 * into view updates.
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
import com.quarerio.pos.newpos.manageproduct.add.ManageProductAddViewModel;

/**
 * The constructor takes every view already resolved from the layout, so all view fields are final
 * and set exactly once, before the subclass wires any listeners.
 */
public abstract class ActivityManageProductAddBinding extends ViewDataBinding {
  /**
   * Only nullable view field: ActivityManageProductAddBindingImpl passes null here.
   */
  @Nullable
  public final Barrier barrier;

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

  @NonNull
  public final View toolbarLayout;

  @NonNull
  public final TextView tvNotice;

  /**
   * Written by the subclass's setViewModel and read back through getViewModel; it stays null until
   * a view model is assigned.
   */
  @Bindable
  public ManageProductAddViewModel mViewModel;

  public ActivityManageProductAddBinding(Object _bindingComponent, View _root,
      int _localFieldCount, @Nullable Barrier barrier, Button btnSubmit,
      ConstraintLayout clContent, TextInputEditText etProductCategory,
      TextInputEditText etProductName, TextInputEditText etProductPrice, ImageView ivProduct,
      ScrollView svContent, TextInputLayout tilProductCategory, TextInputLayout tilProductName,
      TextInputLayout tilProductPrice, View toolbarLayout, TextView tvNotice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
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

  @Nullable
  public ManageProductAddViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Implementations must store the model and schedule a rebind so the views reflect it.
   */
  public abstract void setViewModel(@Nullable ManageProductAddViewModel viewModel);

  @NonNull
  public static ActivityManageProductAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument inflate, with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityManageProductAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach the root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityManageProductAddBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityManageProductAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed, so every factory here yields a binding for
    // activity_manage_product_add only.
    return ViewDataBinding.<ActivityManageProductAddBinding>inflateInternal(inflater, R.layout.activity_manage_product_add, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityManageProductAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and attachToRoot false give a detached view tree.
    return ViewDataBinding.<ActivityManageProductAddBinding>inflateInternal(inflater, R.layout.activity_manage_product_add, null, false, component);
  }

  @Deprecated
  public static ActivityManageProductAddBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks the binding up by layout id; the cast relies on the view having been
    // inflated from this layout.
    return (ActivityManageProductAddBinding)bind(component, view, R.layout.activity_manage_product_add);
  }
}
