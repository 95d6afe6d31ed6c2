/*
 * Abstract binding for the best-selling-product list item layout. It exposes the item's root
 * ConstraintLayout and its one CustomTextView, and static factories either inflate that layout or
 * attach to an existing view, then return the binding the library creates for it.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

public abstract class ItemBestSellingProductReportBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final CustomTextView ctvBestSellingProduct;

  /**
   * _localFieldCount passes straight through to ViewDataBinding, and the two views are fixed once
   * at construction.
   */
  public ItemBestSellingProductReportBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clContent, CustomTextView ctvBestSellingProduct) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clContent = clContent;
    this.ctvBestSellingProduct = ctvBestSellingProduct;
  }

  @NonNull
  public static ItemBestSellingProductReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent; the overload below takes an explicit one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBestSellingProductReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ItemBestSellingProductReportBinding>inflateInternal(inflater, R.layout.item_best_selling_product_report, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBestSellingProductReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBestSellingProductReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<ItemBestSellingProductReportBinding>inflateInternal(inflater, R.layout.item_best_selling_product_report, null, false, component);
  }

  public static ItemBestSellingProductReportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBestSellingProductReportBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Expects a view inflated from item_best_selling_product_report and returns the binding for
    // that existing view.
    return (ItemBestSellingProductReportBinding)bind(component, view, R.layout.item_best_selling_product_report);
  }
}
