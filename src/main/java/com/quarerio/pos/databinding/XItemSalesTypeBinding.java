/*
 * Declares the binding for the sales-type item layout: the RadioButton handle, the bindable name
 * text, and static factories that inflate R.layout.x_item_sales_type or bind an existing view. The
 * short factories pass DataBindingUtil's default component to the deprecated overloads, which call
 * into ViewDataBinding. Subclasses implement setName so that a new name schedules a text update.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;

public abstract class XItemSalesTypeBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final RadioButton rbSalesType;

  @Bindable
  public String mName;

  public XItemSalesTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton rbSalesType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rbSalesType = rbSalesType;
  }

  public abstract void setName(@Nullable String name);

  @Nullable
  public String getName() {
    return mName;
  }

  @NonNull
  public static XItemSalesTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static XItemSalesTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static XItemSalesTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static XItemSalesTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the caller adds the
    // view.
    return ViewDataBinding.<XItemSalesTypeBinding>inflateInternal(inflater, R.layout.x_item_sales_type, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static XItemSalesTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the returned root is in no hierarchy until
    // the caller adds it.
    return ViewDataBinding.<XItemSalesTypeBinding>inflateInternal(inflater, R.layout.x_item_sales_type, null, false, component);
  }

  @Deprecated
  public static XItemSalesTypeBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of ViewDataBinding.bind for this layout id is cast to this type.
    return (XItemSalesTypeBinding)bind(component, view, R.layout.x_item_sales_type);
  }
}
