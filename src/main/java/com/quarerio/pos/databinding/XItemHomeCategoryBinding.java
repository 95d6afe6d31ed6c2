/*
 * Declares the binding for a home category item: one TextView for the category name and three
 * bindable values, a name and two Boolean flags for favourite and selected state. Subclasses
 * supply the setters, and the getters return the stored fields. The static inflate and bind
 * methods create or attach an instance for the x_item_home_category layout, using the default
 * component unless one is given.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;

public abstract class XItemHomeCategoryBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCategoryName;

  /**
   * Boolean objects, so null is a possible state; the implementation reads null as false when it
   * unboxes them.
   */
  @Bindable
  public Boolean mIsFavourite;

  @Bindable
  public String mName;

  @Bindable
  public Boolean mSelected;

  /**
   * Keeps the single name view found during inflation.
   */
  public XItemHomeCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvCategoryName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCategoryName = tvCategoryName;
  }

  public abstract void setIsFavourite(@Nullable Boolean isFavourite);

  public abstract void setName(@Nullable String name);

  public abstract void setSelected(@Nullable Boolean selected);

  @Nullable
  public Boolean getIsFavourite() {
    return mIsFavourite;
  }

  @Nullable
  public String getName() {
    return mName;
  }

  @Nullable
  public Boolean getSelected() {
    return mSelected;
  }

  @NonNull
  public static XItemHomeCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent and not attached; the caller adds the returned root view itself.
   */
  @NonNull
  public static XItemHomeCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static XItemHomeCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<XItemHomeCategoryBinding>inflateInternal(inflater, R.layout.x_item_home_category, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static XItemHomeCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<XItemHomeCategoryBinding>inflateInternal(inflater, R.layout.x_item_home_category, null, false, component);
  }

  /**
   * Attaches to an existing view from x_item_home_category instead of inflating.
   */
  public static XItemHomeCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static XItemHomeCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    return (XItemHomeCategoryBinding)bind(component, view, R.layout.x_item_home_category);
  }
}
