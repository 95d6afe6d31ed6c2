/*
 * Holds typed view fields for the x_dialog_table_info layout, with no bindable variable. Its
 * static inflate and bind entry points hand off to ViewDataBinding with that layout id. The
 * concrete subclass supplies the views through the constructor, so every field is set before a
 * caller sees the instance.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.quarerio.pos.R;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

public abstract class XDialogTableInfoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llBatalkanContainer;

  @NonNull
  public final LinearLayout llButton;

  @NonNull
  public final MaterialButton llNegative;

  @NonNull
  public final LinearLayout llPositive;

  @NonNull
  public final CustomTextView title;

  @NonNull
  public final TextView tvTotalLabel;

  /**
   * The subclass passes llBatalkanContainer from slot 0, the root, so that field is the top view
   * of the dialog.
   */
  public XDialogTableInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClose, LinearLayout llBatalkanContainer, LinearLayout llButton,
      MaterialButton llNegative, LinearLayout llPositive, CustomTextView title,
      TextView tvTotalLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.llBatalkanContainer = llBatalkanContainer;
    this.llButton = llButton;
    this.llNegative = llNegative;
    this.llPositive = llPositive;
    this.title = title;
    this.tvTotalLabel = tvTotalLabel;
  }

  /**
   * Default-component overload; attachToRoot decides whether the inflated tree is added to root or
   * only takes root's layout parameters.
   */
  @NonNull
  public static XDialogTableInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static XDialogTableInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.x_dialog_table_info and returns the matching binding.
    return ViewDataBinding.<XDialogTableInfoBinding>inflateInternal(inflater, R.layout.x_dialog_table_info, root, attachToRoot, component);
  }

  /**
   * Detached inflation, with no parent and no attachment.
   */
  @NonNull
  public static XDialogTableInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static XDialogTableInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<XDialogTableInfoBinding>inflateInternal(inflater, R.layout.x_dialog_table_info, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from x_dialog_table_info.
   */
  public static XDialogTableInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static XDialogTableInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id argument determines the binding type, which makes this cast hold.
    return (XDialogTableInfoBinding)bind(component, view, R.layout.x_dialog_table_info);
  }
}
