/*
 * Declares the binding for an area item in the new table screen: a LinearLayout, a FrameLayout, a
 * second LinearLayout and three TextViews, all @NonNull. Three bindable values, isActive, status
 * and title, have abstract setters and plain getters that read the m-prefixed fields. The static
 * bind and inflate methods resolve to R.layout.x_item_area_transaction_new_table. They forward
 * DataBindingUtil.getDefaultComponent() when no component is given.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;

public abstract class XItemAreaTransactionNewTableBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnArea;

  @NonNull
  public final FrameLayout fmLine;

  @NonNull
  public final LinearLayout lIndicatorSelected;

  @NonNull
  public final TextView textItemAreaActive;

  @NonNull
  public final TextView textItemAreaNonActive;

  @NonNull
  public final TextView textTitleArea;

  /**
   * The booleans start false and mTitle starts null, so the getters return those values until a
   * subclass setter stores something.
   */
  @Bindable
  public boolean mIsActive;

  @Bindable
  public boolean mStatus;

  @Bindable
  public String mTitle;

  /**
   * Stores all six views exactly as passed, after ViewDataBinding has taken the component, root
   * and local field count.
   */
  public XItemAreaTransactionNewTableBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout btnArea, FrameLayout fmLine,
      LinearLayout lIndicatorSelected, TextView textItemAreaActive, TextView textItemAreaNonActive,
      TextView textTitleArea) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnArea = btnArea;
    this.fmLine = fmLine;
    this.lIndicatorSelected = lIndicatorSelected;
    this.textItemAreaActive = textItemAreaActive;
    this.textItemAreaNonActive = textItemAreaNonActive;
    this.textTitleArea = textTitleArea;
  }

  /**
   * Left abstract, so the concrete binding decides how a new value is kept; getIsActive only reads
   * mIsActive back.
   */
  public abstract void setIsActive(boolean isActive);

  public boolean getIsActive() {
    return mIsActive;
  }

  public abstract void setStatus(boolean status);

  public boolean getStatus() {
    return mStatus;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public static XItemAreaTransactionNewTableBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static XItemAreaTransactionNewTableBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (XItemAreaTransactionNewTableBinding)bind(component, view, R.layout.x_item_area_transaction_new_table);
  }

  @NonNull
  public static XItemAreaTransactionNewTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static XItemAreaTransactionNewTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument form with the default component; with attachToRoot true, the
    // inflated root is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static XItemAreaTransactionNewTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (XItemAreaTransactionNewTableBinding)inflateInternal(inflater, R.layout.x_item_area_transaction_new_table, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static XItemAreaTransactionNewTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must attach the returned root
    // view itself.
    return (XItemAreaTransactionNewTableBinding)inflateInternal(inflater, R.layout.x_item_area_transaction_new_table, null, false, component);
  }
}
