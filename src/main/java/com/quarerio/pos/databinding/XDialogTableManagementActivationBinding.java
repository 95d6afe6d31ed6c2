/*
 * Exposes the views of the x_dialog_table_management_activation layout as final typed fields. Its
 * static inflate and bind entry points are keyed by that layout id. It has the same field set as
 * the table-info binding plus three more TextViews, tvTotalLabelP2 to tvTotalLabelP4, and declares
 * no bindable variable.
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

public abstract class XDialogTableManagementActivationBinding extends ViewDataBinding {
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
   * These three labels sit in slots 4 to 6 of the subclass's array.
   */
  @NonNull
  public final TextView tvTotalLabelP2;

  @NonNull
  public final TextView tvTotalLabelP3;

  @NonNull
  public final TextView tvTotalLabelP4;

  /**
   * Field order follows the parameter order; the subclass passes the root LinearLayout as
   * llBatalkanContainer and slot 9 as llPositive.
   */
  public XDialogTableManagementActivationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivClose, LinearLayout llBatalkanContainer,
      LinearLayout llButton, MaterialButton llNegative, LinearLayout llPositive,
      CustomTextView title, TextView tvTotalLabel, TextView tvTotalLabelP2,
      TextView tvTotalLabelP3, TextView tvTotalLabelP4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.llBatalkanContainer = llBatalkanContainer;
    this.llButton = llButton;
    this.llNegative = llNegative;
    this.llPositive = llPositive;
    this.title = title;
    this.tvTotalLabel = tvTotalLabel;
    this.tvTotalLabelP2 = tvTotalLabelP2;
    this.tvTotalLabelP3 = tvTotalLabelP3;
    this.tvTotalLabelP4 = tvTotalLabelP4;
  }

  /**
   * Default-component overload; attachToRoot chooses between adding the tree to root and only
   * using root's layout parameters.
   */
  @NonNull
  public static XDialogTableManagementActivationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static XDialogTableManagementActivationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates by layout id and returns the binding created for that layout.
    return ViewDataBinding.<XDialogTableManagementActivationBinding>inflateInternal(inflater, R.layout.x_dialog_table_management_activation, root, attachToRoot, component);
  }

  @NonNull
  public static XDialogTableManagementActivationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the caller to attach the root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static XDialogTableManagementActivationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<XDialogTableManagementActivationBinding>inflateInternal(inflater, R.layout.x_dialog_table_management_activation, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout.
   */
  public static XDialogTableManagementActivationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static XDialogTableManagementActivationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id passed selects the binding type, so the cast holds.
    return (XDialogTableManagementActivationBinding)bind(component, view, R.layout.x_dialog_table_management_activation);
  }
}
